// Stand-in for Tencent IM SDK TIMGroupMemberInfo.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    final String identifier;

    public TIMGroupMemberInfo(String identifier) {
        this.identifier = identifier;
    }
}
