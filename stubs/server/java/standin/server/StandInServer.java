/*
 * Stand-in for the social network's servers, which can't be had: one plain Java program that
 * listens on loopback. The SSO port takes the frames of com.tencent.qphone.base.kernel.SsoFrame
 * (the same class the app sends with) and answers each command from an in-memory Store seeded
 * from stubs/server/seed.txt; the HTTP port (SSO port + 1) serves stored photos and takes
 * uploads. Commands are registered by group: SocialCommands (sign-in, profiles, friends, feeds,
 * ...), PhotoCommands (photos, uploads, circles, places, gifts, cards), ChatCommands (chat,
 * groups, strangers, pushes, file transfer); Commands holds what the first two (and the circle
 * commands) share.
 *
 * Start: main [ssoPort] [seedFile]; tests start it in-process with new StandInServer(...).start().
 */
package standin.server;

import com.sun.net.httpserver.HttpServer;
import com.tencent.qphone.base.kernel.SsoFrame;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {

    public static final int DEFAULT_PORT = 18080;

    /** Answers one request frame with its reply frame. */
    public interface Command {
        SsoFrame handle(Session session, SsoFrame request) throws Exception;
    }

    /** One app connection; uin is set once the app has signed in on it. */
    public static class Session {
        public final Socket socket;
        public volatile String uin = "";

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(SsoFrame frame) throws IOException {
            frame.writeTo(socket.getOutputStream());
        }
    }

    public final Store store;
    private final Map<String, Command> commands = new ConcurrentHashMap<String, Command>();
    private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    private ServerSocket serverSocket;
    private HttpServer http;
    private int pushSeq = 1;

    public StandInServer(Store store) {
        this.store = store;
        SocialCommands.register(this);
        PhotoCommands.register(this);
        ChatCommands.register(this);
    }

    public void register(String serviceCmd, Command command) {
        commands.put(serviceCmd, command);
    }

    public boolean handles(String serviceCmd) {
        return commands.containsKey(serviceCmd);
    }

    /** Listens on 127.0.0.1:port (SSO) and port + 1 (HTTP); port 0 picks free ports. */
    public StandInServer start(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        serverSocket = new ServerSocket(port, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, port == 0 ? 0 : port + 1), 0);
        PhotoCommands.registerHttp(this, http);
        ChatFiles.registerHttp(this, http);
        http.start();
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public int ssoPort() {
        return serverSocket.getLocalPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** The base of the URLs this server's photos are served under. */
    public String httpBase() {
        return "http://127.0.0.1:" + httpPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions) {
            try {
                s.socket.close();
            } catch (IOException ignored) {
            }
        }
        if (http != null) {
            http.stop(0);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Session session = new Session(serverSocket.accept());
                sessions.add(session);
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        serve(session);
                    }
                }, "standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Session session) {
        try {
            BufferedInputStream in = new BufferedInputStream(session.socket.getInputStream());
            byte[] start = new byte[5];
            in.mark(start.length);
            int n = in.read(start);
            while (n > 0 && n < start.length) {
                int r = in.read(start, n, start.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            in.reset();
            if (n == start.length && (start[0] != 0 || start[4] > SsoFrame.KIND_PUSH || start[4] < 0)) {
                // not an SSO frame (a 0 byte, then a kind after the length): an upload packet, or
                // a web request
                PhotoCommands.serveOther(this, session.socket, in);
                return;
            }
            while (true) {
                SsoFrame request = SsoFrame.readFrom(in);
                if (request == null) {
                    break;
                }
                session.send(answer(session, request));
            }
        } catch (IOException e) {
            // the app went away
        } finally {
            sessions.remove(session);
            try {
                session.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The reply to one request; an unknown command or a handler's failure is a failed reply. */
    SsoFrame answer(Session session, SsoFrame request) {
        Command command = commands.get(request.serviceCmd);
        if (command == null) {
            return fail(request, -1, "unknown command " + request.serviceCmd);
        }
        try {
            return command.handle(session, request);
        } catch (Throwable e) {
            e.printStackTrace();
            return fail(request, -2, String.valueOf(e));
        }
    }

    /** A successful reply carrying the given body. */
    public static SsoFrame reply(SsoFrame request, byte[] wup) {
        return request.reply(SsoFrame.RESULT_SUCCESS, 0, "", wup);
    }

    /** A business failure: the server refuses the request with its own code and text. */
    public static SsoFrame fail(SsoFrame request, int bizCode, String message) {
        return request.reply(SsoFrame.RESULT_BUSINESS_FAIL, bizCode, message, null);
    }

    /** Sends an unasked frame to every connection signed in as uin; false if none is. */
    public boolean push(String uin, String serviceCmd, byte[] wup) {
        boolean sent = false;
        for (Session s : sessions) {
            if (uin.equals(s.uin)) {
                SsoFrame f;
                synchronized (this) {
                    f = new SsoFrame(SsoFrame.KIND_PUSH, pushSeq++, 0, serviceCmd, uin, wup);
                }
                f.resultCode = SsoFrame.RESULT_SUCCESS;
                try {
                    s.send(f);
                    sent = true;
                } catch (IOException ignored) {
                }
            }
        }
        return sent;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.txt");
        StandInServer server = new StandInServer(Store.load(seed)).start(port);
        System.out.println("stand-in server on 127.0.0.1:" + server.ssoPort() + " (sso), "
                + server.httpBase() + " (http)");
        Thread.currentThread().join();
    }
}
