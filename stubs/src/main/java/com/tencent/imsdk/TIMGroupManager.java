// Stand-in for Tencent IM SDK TIMGroupManager: groups of the in-process chat service.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();
    static final Map<String, Group> groups = new HashMap<>();

    static class Group {
        final String owner;
        final Set<String> members = new LinkedHashSet<>();

        Group(String owner) {
            this.owner = owner;
        }
    }

    public static class CreateGroupParam {
        final String type;
        final String name;
        String groupId;
        List<TIMGroupMemberInfo> members = new ArrayList<>();

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setMembers(List<TIMGroupMemberInfo> members) {
            this.members = members;
        }
    }

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * A null group ID is stored under the null key and handed back as it is, whereas the real SDK
     * lets the server assign an ID; type and name are kept but never read.
     */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callback) {
        String me = TIMManager.current;
        if (me == null) {
            TIMManager.done(callback, 6014, describe(6014), null);
        } else if (groups.containsKey(param.groupId)) {
            TIMManager.done(callback, 10025, "group id has been used", null);
        } else {
            Group group = new Group(me);
            group.members.add(me);
            for (TIMGroupMemberInfo m : param.members) {
                group.members.add(m.identifier);
            }
            groups.put(param.groupId, group);
            TIMManager.done(callback, 0, null, param.groupId);
        }
    }

    public void deleteGroup(String groupId, TIMCallBack callback) {
        Group group = groups.get(groupId);
        int code = check(group);
        if (code == 0 && !group.owner.equals(TIMManager.current)) {
            code = 10007;
        }
        if (code == 0) {
            groups.remove(groupId);
        }
        TIMManager.done(callback, code, describe(code));
    }

    /**
     * Joins at once, with no approval and whatever the group type, whereas real groups can require
     * approval or refuse applications.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        Group group = groups.get(groupId);
        int code = check(group);
        if (code == 0 && !group.members.add(TIMManager.current)) {
            code = 10013;
        }
        TIMManager.done(callback, code, describe(code));
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        Group group = groups.get(groupId);
        int code = check(group);
        if (code == 0 && !group.members.remove(TIMManager.current)) {
            code = 10007;
        }
        TIMManager.done(callback, code, describe(code));
    }

    private static int check(Group group) {
        return TIMManager.current == null ? 6014 : group == null ? 10015 : 0;
    }

    static String describe(int code) {
        switch (code) {
            case 0: return null;
            case 6014: return "not logged in";
            case 10015: return "group not found";
            case 10013: return "already a group member";
            default: return "no permission or not a member";
        }
    }
}
