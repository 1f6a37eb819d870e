/*
 * Reads newline-terminated messages from the TcpClient socket on its own thread. Each line is
 * parsed into a SocketDataBean to get its cmd, and the handler for that cmd is posted to the
 * Android main thread with the whole line. TcpClient starts a new reader for each connection and
 * interrupts the old one.
 */
package com.mall.liveshop.utils.tcp;

import android.os.Handler;
import android.os.Looper;

import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.log.log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;

public class ReceiveThread extends Thread implements Runnable {

    private BufferedReader in;
    /**
     * One main-looper Handler is shared by all readers, so every handler runs on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private TcpClient client;

    public ReceiveThread(TcpClient c) {
        this.client = c;
    }

    public void run() {
        // This is null when the client has no socket, and the reader then ends without reading.
        InputStream is = client.getInputStream();
        if(is == null)
        {
            return;
        }
        InputStreamReader isr = new InputStreamReader(is);
        in = new BufferedReader(isr);
        String data;
        while(!this.isInterrupted()) {
            try {
                if (!client.isConnected()) {
                    sleep(1000);
                    continue;
                }

                // This call blocks until a line arrives. An interrupt does not wake it, but
                // disconnect() closing the socket makes it throw.
                data = this.in.readLine();
                // Null means the peer closed the stream. disconnect() interrupts this thread, so
                // the next sleep throws InterruptedException and the reader returns.
                if (data == null) {
                    client.disconnect();
                    continue;
                }
                log.write("recvice a message:" + data);

                SocketDataBean bean = JsonUtils.convert(data, SocketDataBean.class);
                if (bean == null) {
                    sleep(100);
                    continue;
                }
                bean.json = data;
                // The handler is looked up at receive time, so later changes to the table do not
                // affect a message that is already posted.
                MessageHandler.MessageItemHandler<String> handler = MessageHandler.getHandler(bean.cmd);
                mHandler.post(()->{
                    if (handler != null) {
                        handler.apply(bean.json);
                    }
                });
            } catch (InterruptedException ex) {
                // Interrupted by a disconnect or a reconnect: this thread's connection is over.
                return;
            } catch (SocketException ex) {
                client.disconnect();
            } catch (IOException ex) {
                client.disconnect();
            } catch (Exception ex) {
                client.disconnect();
            }
        }
    }
}
