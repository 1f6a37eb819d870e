// Stand-in for the app's TCP chat server (utils/tcp/TcpClient), on loopback only.
// Lines in: "JSON {...}\r\n"; lines out: "{...}\n". Greets with CMD_CONNECT_SUCCESSFUL, answers
// login 999, echoes heartbeats, relays 1001/1002 to the other connections in the named room.
package com.mall.liveshop.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mall.liveshop.constant.NetworkProtocol;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TcpStubServer {
    private final int port;
    private ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    private static class Conn {
        final Socket socket;
        final Writer out;
        int userid;
        int room = -1;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized void send(JsonObject jo) {
            try {
                out.write(jo.toString() + "\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public TcpStubServer(int port) {
        this.port = port;
    }

    public void start() {
        try {
            server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        daemon(this::acceptLoop);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) {
            c.close();
        }
        conns.clear();
    }

    private void acceptLoop() {
        try {
            while (true) {
                Conn c = new Conn(server.accept());
                conns.add(c);
                daemon(() -> serve(c));
            }
        } catch (IOException ignored) {
            // server socket closed
        }
    }

    private void serve(Conn c) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8))) {
            c.send(cmd(NetworkProtocol.CMD_CONNECT_SUCCESSFUL));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("JSON ")) line = line.substring(5);
                try {
                    handle(c, JsonParser.parseString(line).getAsJsonObject());
                } catch (RuntimeException ignored) {
                    // not a JSON object: dropped, like the client drops unparsable lines
                }
            }
        } catch (IOException ignored) {
        } finally {
            conns.remove(c);
            c.close();
        }
    }

    private void handle(Conn c, JsonObject msg) {
        int cmd = msg.get("cmd").getAsInt();
        if (cmd == 999) {
            c.userid = msg.has("userid") ? msg.get("userid").getAsInt() : 0;
            JsonObject res = cmd(999);
            res.addProperty("code", c.userid > 0 ? 200 : 401);
            c.send(res);
        } else if (cmd == NetworkProtocol.CMD_HEARTBEAT) {
            c.send(cmd(NetworkProtocol.CMD_HEARTBEAT));
        } else if (cmd == 1001 || cmd == 1002) {
            c.room = msg.has("roomid") ? msg.get("roomid").getAsInt() : 0;
            msg.remove("token");
            if (!msg.has("userid")) msg.addProperty("userid", c.userid);
            if (!msg.has("nickname")) msg.addProperty("nickname", "用户" + msg.get("userid").getAsInt());
            for (Conn o : conns) {
                if (o != c && o.room == c.room) o.send(msg);
            }
        }
    }

    private static JsonObject cmd(int cmd) {
        JsonObject jo = new JsonObject();
        jo.addProperty("cmd", cmd);
        return jo;
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }
}
