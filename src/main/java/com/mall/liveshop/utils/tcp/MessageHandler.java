/*
 * Routes socket messages by integer command code. A static table maps each code to one string
 * handler, and a static queue holds beans waiting for dispatch. start() runs a worker thread that
 * drains the queue and calls the handler for each bean's cmd with its raw JSON, on that worker
 * thread. Beans with no handler are logged and dropped. Both the table and the queue are static,
 * so every instance shares them, and stop() empties both.
 */
package com.mall.liveshop.utils.tcp;

import com.mall.liveshop.utils.log.log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 网络事件类
 */
public class MessageHandler {

    public interface MessageItemHandler<T> {
        void apply(T sockdata);
    }

    private static final Map<Integer, MessageItemHandler<String>> map = new HashMap<>();
    private static final ConcurrentLinkedQueue<SocketDataBean> data = new ConcurrentLinkedQueue<>();
    private Thread thread = null;


    public MessageHandler(){

    }

    public void start(){
        thread = new Thread(() -> {
            try {
                // An interrupt that arrives during sleep throws and ends the loop through the
                // catch below. Any exception from a handler also ends it, and the worker is not
                // restarted.
                while (!thread.isInterrupted()) {
                    if (data.isEmpty()) {
                        Thread.sleep(10);
                        continue;
                    }

                    // The null check covers the queue emptying between isEmpty and poll.
                    SocketDataBean curr = data.poll();
                    if (curr == null) {
                        Thread.sleep(10);
                        continue;
                    }

                    log.write("handler a message start:" + curr.json);

                    MessageItemHandler<String> handler = getHandler(curr.cmd);
                    if (handler != null) {
                        handler.apply(curr.json);
                    }

                    log.write("handler a message end:" + curr.json);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        thread.start();
    }

    public void stop(){
        thread.interrupt();
        map.clear();
        data.clear();
    }

    public void put(SocketDataBean bean){
        data.add(bean);
    }

    /**
     * 注册网络事件处理器
     * @param cmd
     * @param handler
     */
    public static void registerMessage(int cmd, MessageItemHandler<String> handler) {
        // getIndex returns cmd unchanged, so these keys match the ones removeMessage and
        // getHandler use. The last registration wins: registering h1 and then h2 for code 5 leaves
        // only h2.
        MessageItemHandler<String> item = map.get(getIndex(cmd));
        if (item != null) {
            removeMessage(cmd);
        }

        map.put(getIndex(cmd), handler);
    }

    public  static int getIndex(int cmd) {
        return cmd;
    }

    public  static void removeMessage(int cmd) {
        map.remove(cmd);
    }

    public  static void removeAll() {
        map.clear();
    }

    public static MessageItemHandler<String> getHandler(int cmd) {
        return map.get(cmd);
    }
}
