// Stand-in for Tencent IM SDK TIMElemType.
package com.tencent.imsdk;

public enum TIMElemType {
    Text
}
