/*
 * Logs in to the TCP server by sending command 999 with the current user's id and the username and
 * password kept in LocalStorage.
 */
package com.mall.liveshop.api.tcp.common;

import android.text.TextUtils;

import com.mall.liveshop.app.app;
import com.mall.liveshop.utils.LocalStorage;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.tcp.TcpClient;

public class TcpApiUser {


    //登录服务器
    public static void doLogin() {
        if (app.me == null) {
            return;
        }
        String username = LocalStorage.getItem("username");
        String password = LocalStorage.getItem("password");
        String loginTypeStr = LocalStorage.getItem("loginType");

        // An empty or missing stored loginType stops the send. The value is only checked and is
        // never put into the message.
        if (TextUtils.isEmpty(loginTypeStr)) {
            return;
        }

        JObject jo = new JObject();
        jo.put("cmd", 999);
        jo.put("userid", app.me.userId);
        jo.put("username", username);
        jo.put("password", password);

        TcpClient.getInstance().doSend(jo);

    }

}
