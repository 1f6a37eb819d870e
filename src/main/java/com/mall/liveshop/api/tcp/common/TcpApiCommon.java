/*
 * Sends a heartbeat over the shared TcpClient connection as a JSON object carrying only the
 * CMD_HEARTBEAT command. It sends nothing while no user is logged in.
 */
package com.mall.liveshop.api.tcp.common;

import com.mall.liveshop.app.app;
import com.mall.liveshop.constant.NetworkProtocol;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.tcp.TcpClient;

public class TcpApiCommon {


    //发送心跳包
    public static void doHeartbeat() {
        if (app.me==null){
            return;
        }
        JObject jo=new JObject();
        jo.put("cmd", NetworkProtocol.CMD_HEARTBEAT);
        TcpClient.getInstance().doSend(jo);
    }
}
