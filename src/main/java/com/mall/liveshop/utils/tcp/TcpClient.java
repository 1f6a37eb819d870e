/*
 * Keeps one process-wide TCP link to a host and port taken from system properties, and supervises
 * it. start() runs once. It registers the handlers for the login reply, connect success and
 * heartbeat codes, then starts the MessageHandler worker. It also starts a thread that calls
 * connect() every 5 s while disconnected, and a thread that sends heartbeats and drops a silent
 * link. connect() opens the socket, a UTF-8 writer and a fresh ReceiveThread. disconnect()
 * interrupts that reader and closes the socket. A connect-success message triggers login.
 */
package com.mall.liveshop.utils.tcp;

import android.os.SystemClock;

import com.mall.liveshop.api.tcp.common.TcpApiCommon;
import com.mall.liveshop.api.tcp.common.TcpApiUser;
import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.constant.NetworkProtocol;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.log.log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Date;

public class TcpClient {
    private static final TcpClient instance = new TcpClient();
    public static TcpClient getInstance(){
        return instance;
    }
    private String host;
    private int port;
    /**
     * connect() sets this to true and disconnect() sets it to false. isConnected() also requires a
     * non-null socket.
     */
    private boolean isConnected = false;
    private Socket client;
    private BufferedWriter out = null;
    private Thread connectThread;
    /**
     * Holds the epoch seconds of the last heartbeat reply or successful connect.
     */
    private long keepalive = 0;
    /**
     * While this is true, the heart thread neither sends heartbeats nor checks the timeout.
     */
    private boolean relogin = false;
    public Object lock = new Object();
    public boolean isSend = true;
    private MessageHandler handler;
    private ReceiveThread receiveThread;
    private Thread heartThread;


    public TcpClient()
    {
        handler = new MessageHandler();
        receiveThread = new ReceiveThread(this);
    }

    public void setReLogin(boolean relogin)
    {
        this.relogin = relogin;
    }

    public void start(){
        if (this.connectThread != null) return; // started once, at the first login
        MessageHandler.registerMessage(999, this::onUserLogin);
        MessageHandler.registerMessage(NetworkProtocol.CMD_CONNECT_SUCCESSFUL, this::onConnectSuccessful);
        MessageHandler.registerMessage(NetworkProtocol.CMD_HEARTBEAT, this::onHeartBeat);
        this.handler.start();

        // connect() can block for up to its 10 s timeout, and the 5 s sleep runs after it returns.
        this.connectThread = new Thread(()-> {
            while (!this.connectThread.isInterrupted()) {
                if(!isConnected())
                {
                    this.connect();
                }
                sleep(5000);
            }
        });
        this.connectThread.start();

        this.heartThread = new Thread(()-> {
            //心跳
            keepalive = (new Date()).getTime() / 1000;
            while (!this.heartThread.isInterrupted()) {

                if(relogin)
                {
                    sleep(100);
                    continue;
                }

                if(isConnected())
                {
                    TcpApiCommon.doHeartbeat();
                }

                //检测当前时间和心跳时间之间间隔是否超过规定时间，超过则认为链接断开
                long currtime = (new Date()).getTime() / 1000;
                // Example: if keepalive is 1000 and no replies come, the checks at 1015 through
                // 1060 pass, because 60 is not over 60. The check at 1075 disconnects.
                if (currtime - keepalive > 60) {
                    disconnect();
                }

                sleep(15000);
            }
        });
        this.heartThread.start();
    }

    private void onHeartBeat(String s) {
        // Any heartbeat reply restarts the 60 s timeout.
        keepalive = (new Date()).getTime() / 1000;
        log.write("log.write(onHeartBeat);");
    }

    private void onConnectSuccessful(String s) {
        TcpApiUser.doLogin();
    }

    private void onUserLogin(String s)
    {
        JObject jo = new JObject(s);
        int code = jo.getInt("code");
        // Only code 200 is logged; any other code is ignored here.
        if (code == 200)
        {
            //登录验证成功
            log.write("登录验证成功!");
        }
    }

    private void onUpdateAccessToken(String s)
    {
    }

    /**
     * 连接服务器
     */
    public void connect() {
        try {
            // Uses the same lock as disconnect(), so opening and closing the socket never
            // interleave.
            synchronized (this) {
                this.host = System.getProperty("liveshop.tcp.host", "127.0.0.1");
                this.port = Integer.getInteger("liveshop.tcp.port", 4999);
                this.client = new Socket();
                this.client.setTcpNoDelay(true);//true不延时，否侧延时!!!
                this.client.connect(new InetSocketAddress(this.host, this.port), 10000);
                log.write("网络连接成功!");
                this.isConnected = true;
                // Gives the new link a full 60 s before the heartbeat timeout can fire.
                this.keepalive = (new Date()).getTime() / 1000;
                // Stops the previous reader first. Interrupting the reader made in the
                // constructor, which never started, does nothing.
                if(!receiveThread.isInterrupted()) {
                    receiveThread.interrupt();
                }
                // The writer is ready before the new reader starts, so handlers that send replies
                // can use it.
                this.out = new BufferedWriter(new OutputStreamWriter(client.getOutputStream(), "UTF-8"));
                receiveThread = new ReceiveThread(this);
                receiveThread.start();
            }
        } catch (SocketException ex) {
            log.write("TcpClient Connect SocketException:" + ex.getMessage());
            // disconnect() closes a half-opened socket and clears it, so the connect thread
            // retries.
            this.disconnect();
        } catch (IOException ex) {
            log.write("TcpClient Connect IOException:" + ex.getMessage());
            this.disconnect();
        } catch (Exception ex) {
            log.write("TcpClient Connect Exception:" + ex.getMessage());
            this.disconnect();
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        log.write("socket disconnect");
        try {
            synchronized (this) {
                // Acting only when a socket exists makes repeat calls, such as the reader's own
                // call after this close, do nothing.
                if (this.client != null) {
                    if(receiveThread!=null){
                        receiveThread.interrupt();
                    }
                    client.close();
                    this.isConnected = false;
                    this.client = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public boolean isConnected() {
        // Socket.isConnected stays true after close, so the flag and the null check are what
        // report a dropped link.
        if (!this.isConnected || this.client == null || !this.client.isConnected()) {
            return false;
        }
        return true;
    }


    /**
     * 发送 消息
     * @param jo
     */
    public void doSend(JObject jo) {
        // Each send runs on its own short-lived thread. When the client is not connected, the
        // message is dropped without an error.
        new Thread(()->{
           try {
               jo.put("token", "");
               String msg = jo.toString();
               // Each message goes out as one line: the prefix "JSON ", then the object text, then
               // CRLF.
               msg = "JSON " + msg + "\r\n";
               if (!isConnected()) {
                   return;
               }
               this.out.write(msg);
           } catch (Exception ex) {
               ex.printStackTrace();
               log.write("TcpClient Send Exception:" + ex.getMessage());
               this.disconnect();
           } finally {
               try {
                   // The flush is what pushes the buffered text onto the socket, and it runs on
                   // the not-connected path as well.
                   this.out.flush();
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
        }).start();
    }

    /**
     * 发送消息 带回调
     * @param jo
     * @param callback
     */
    public void doSend(JObject jo, CommonCallback callback) {
        doSend(jo);
        if(callback!=null){
            // The callback runs at once on the caller's thread with null, not after the write or
            // after any reply.
            callback.apply(null);
        }
    }

    /**
     * 将消息转换为 utf-8
     * @param msg
     * @return
     */
    public byte[] toByteArray(String msg){
        byte[] data = null;
        try {
            data = msg.getBytes( "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    public InputStream getInputStream(){
        try {
            return client.getInputStream();
        } catch (Exception ex) {
            // Returns null when no socket exists, and ReceiveThread then ends.
            return null;
        }
    }

    public MessageHandler getMessageHandler() {
        return this.handler;
    }

    // SystemClock.sleep does not wait on a Robolectric host
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restoring the flag lets the isInterrupted checks in the connect and heart loops end
            // those threads.
            Thread.currentThread().interrupt();
        }
    }
}
