package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.pengyou.base.App;
import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.qphone.base.kernel.SsoFrame;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qqservice.support.CachedServiceHandler;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * What the stand-in server's tests share, as a rule: the server in-process on free ports with the
 * seed for each test, its connections, a request frame sent and its reply read, and a reply
 * handed to the app's handler as the service layer does.
 */
final class ServerTestKit extends ExternalResource {

    StandInServer server;
    private final List<Socket> sockets = new ArrayList<Socket>();
    private Socket connection;
    private int seq = 1;

    @Override
    protected void before() throws Throwable {
        // the request builders read the app's settings through App's stored context
        Field context = App.class.getDeclaredField("appContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        server = new StandInServer(Store.load(new File("stubs/server/seed.txt"))).start(0);
    }

    @Override
    protected void after() {
        try {
            for (Socket s : sockets) {
                s.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        } finally {
            server.stop();
        }
    }

    /** A new connection to the SSO port (closed by stop). */
    Socket connect() throws IOException {
        Socket s = new Socket("127.0.0.1", server.ssoPort());
        sockets.add(s);
        return s;
    }

    /** A new connection signed in with the account's password. */
    Socket signIn(String account, String password) throws Exception {
        Socket s = connect();
        s.setSoTimeout(5000);
        byte[] login = AccountManager.buildLoginBytes(account, MD5.toMD5Byte(password), false, 0, 0, false, new byte[0]);
        SsoFrame reply = send(s, account, "login.auth", login);
        assertEquals(SsoFrame.RESULT_SUCCESS, reply.resultCode);
        return s;
    }

    /** Sends a request and returns its reply; pushes that come first are collected in pushes. */
    SsoFrame send(Socket s, String uin, String cmd, byte[] body, List<SsoFrame> pushes) throws Exception {
        assertNotNull("request of " + cmd + " not built", body);
        int mySeq = seq++;
        new SsoFrame(SsoFrame.KIND_REQUEST, mySeq, 1, cmd, uin, body).writeTo(s.getOutputStream());
        while (true) {
            SsoFrame f = SsoFrame.readFrom(s.getInputStream());
            assertNotNull("connection closed waiting for " + cmd, f);
            if (f.kind == SsoFrame.KIND_PUSH) {
                if (pushes != null) {
                    pushes.add(f);
                }
                continue;
            }
            assertEquals(SsoFrame.KIND_REPLY, f.kind);
            assertEquals(mySeq, f.ssoSeq);
            return f;
        }
    }

    SsoFrame send(Socket s, String uin, String cmd, byte[] body) throws Exception {
        return send(s, uin, cmd, body, null);
    }

    /** Sends a request on the test's one connection (opened at the first request). */
    SsoFrame send(String uin, String cmd, byte[] body) throws Exception {
        if (connection == null) {
            connection = connect();
        }
        return send(connection, uin, cmd, body);
    }

    /** Hands a reply to a handler as the service layer does and returns what its listener gets. */
    static FromServiceMsg dispatch(CachedServiceHandler handler, SsoFrame frame) throws Exception {
        FromServiceMsg from = new FromServiceMsg(frame.appId, frame.ssoSeq, frame.uin, frame.serviceCmd);
        from.putWupBuffer(frame.wup);
        if (frame.resultCode == SsoFrame.RESULT_SUCCESS) {
            from.setMsgSuccess();
        } else {
            from.setBusinessFail(frame.resultCode, frame.bizCode, frame.message);
        }
        final FromServiceMsg[] got = new FromServiceMsg[1];
        handler.dispatchResponse(from, new IBaseActionListener.Stub() {
            public void onActionResult(FromServiceMsg msg) {
                got[0] = msg;
            }

            public void onRecvFromMsg(FromServiceMsg msg) {
            }
        });
        assertNotNull("handler delivered nothing for " + frame.serviceCmd, got[0]);
        return got[0];
    }
}
