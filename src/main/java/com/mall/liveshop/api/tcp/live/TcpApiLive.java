/*
 * Room messages over the shared TcpClient connection. Each builds a JSON object with a command
 * number and a room id and skips sending while app.me is null.
 */
package com.mall.liveshop.api.tcp.live;

import com.mall.liveshop.app.app;
import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.tcp.TcpClient;

public class TcpApiLive {

    //发送房间消息
    public static void sendGroupMessage(int roomid, String msg,CommonCallback callback) {
        if (app.me == null) {
            return;
        }

        JObject jo = new JObject();
        jo.put("cmd", 1001);
        jo.put("roomid", roomid);
        jo.put("msg", msg);

        // This overload hands over the callback as well, unlike inRoom, which sends without one.
        TcpClient.getInstance().doSend(jo,callback);
    }

    //进入房间
    public static void inRoom(int roomid, int userType, int sort) {
        if (app.me == null) {
            return;
        }
        int userid = app.me.userId;
        // Only the user id and room id go into command 1002. userType and sort are not sent.
        JObject jo = new JObject();
        jo.put("cmd", 1002);
        jo.put("userid", userid);
        jo.put("roomid", roomid);
        TcpClient.getInstance().doSend(jo);
    }
}
