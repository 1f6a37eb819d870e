// Stand-in for Tencent IM SDK TIMManager: an in-process chat service (logins, message listeners, delivery).
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    // Several identities may be logged in at once; the last login is the one that acts.
    static final Set<String> logins = new HashSet<>();
    static String current;
    // Each listener belongs to the user who was acting when it was added (null: whoever acts).
    private static final Map<TIMMessageListener, String> listeners = new LinkedHashMap<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            done(callback, 6017, "invalid identifier or userSig");
            return;
        }
        logins.add(identifier);
        current = identifier;
        done(callback, 0, null);
    }

    public void logout(TIMCallBack callback) {
        logins.remove(current);
        current = null;
        done(callback, 0, null);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.put(listener, current);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    // Hands msg to the listeners of every logged-in member except its sender, on the main thread.
    static void deliver(Collection<String> members, String sender, TIMMessage msg) {
        post(() -> {
            Set<String> claimed = new HashSet<>();
            for (Map.Entry<TIMMessageListener, String> e : new ArrayList<>(listeners.entrySet())) {
                String user = e.getValue() != null ? e.getValue() : current;
                if (user == null || user.equals(sender) || !logins.contains(user)
                        || !members.contains(user) || claimed.contains(user)) {
                    continue;
                }
                List<TIMMessage> list = new ArrayList<>();
                list.add(msg);
                if (e.getKey().onNewMessages(list)) {
                    claimed.add(user);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void done(TIMCallBack callback, int code, String desc) {
        if (callback == null) {
            return;
        }
        post(() -> {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, desc);
            }
        });
    }

    static <T> void done(TIMValueCallBack<T> callback, int code, String desc, T value) {
        if (callback == null) {
            return;
        }
        post(() -> {
            if (code == 0) {
                callback.onSuccess(value);
            } else {
                callback.onError(code, desc);
            }
        });
    }
}
