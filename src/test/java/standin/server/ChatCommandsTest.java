package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.tencent.pengyou.base.App;
import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.qphone.base.kernel.SsoFrame;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qqservice.sub.im.IMSubHandler;
import com.tencent.qqservice.sub.im.ImPacketBuilder;
import com.tencent.qqservice.sub.im.handler.FriendsClientMsgHandler;
import com.tencent.qqservice.sub.im.handler.FriendsReqGetOffLineMsgHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pengyou.Msg;
import pengyou.MsgItem;
import pengyou.RespClientMsg;
import pengyou.RespGetOffLineMsg;
import pengyou.RichMsg;
import pengyou.SvrMsg;

/**
 * The stand-in server in-process on a free port with two signed-in connections (李明 10001 and
 * 王芳 10002): a chat message built by the app's ImPacketBuilder from one reaches the other as a
 * push while it is connected, and waits as an offline message, pushed on its offline fetch, while
 * it is not. Replies are read by the app's own handlers, pushes as the app's push listener decodes
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatCommandsTest {

    private static final String LIMING = "10001";
    private static final String LIMING_MID = "7a1f0c10001";
    private static final String WANGFANG = "10002";
    private static final String WANGFANG_MID = "7a1f0c10002";

    private StandInServer server;
    private Socket a;
    private Socket b;
    private int seq = 1;

    @Before
    public void setUp() throws Exception {
        // the request builders read the app's settings through App's stored context
        Field context = App.class.getDeclaredField("appContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        server = new StandInServer(Store.load(new File("stubs/server/seed.txt"))).start(0);
        a = signIn("liming", "123456", LIMING);
        b = signIn("wangfang", "wf2012", WANGFANG);
    }

    @After
    public void tearDown() throws Exception {
        a.close();
        b.close();
        server.stop();
    }

    private Socket signIn(String account, String password, String uin) throws Exception {
        Socket s = new Socket("127.0.0.1", server.ssoPort());
        s.setSoTimeout(5000);
        byte[] login = AccountManager.buildLoginBytes(account, MD5.toMD5Byte(password), false, 0, 0, false, new byte[0]);
        SsoFrame reply = send(s, account, "login.auth", login);
        assertEquals(SsoFrame.RESULT_SUCCESS, reply.resultCode);
        return s;
    }

    /** Sends a request and returns its reply; pushes that come first are collected in pushes. */
    private SsoFrame send(Socket s, String uin, String cmd, byte[] body, java.util.List<SsoFrame> pushes)
            throws Exception {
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

    private SsoFrame send(Socket s, String uin, String cmd, byte[] body) throws Exception {
        return send(s, uin, cmd, body, null);
    }

    /** Hands a reply to an IM handler as the service layer does and returns what its listener gets. */
    private static FromServiceMsg dispatch(IMSubHandler handler, SsoFrame frame) throws Exception {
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

    /** Reads a chat push as the app's push listener does (PYIMServer.Push, a SvrMsg packet). */
    private static SvrMsg svrMsgOf(SsoFrame push) {
        assertEquals(SsoFrame.KIND_PUSH, push.kind);
        assertEquals("PYIMServer.Push", push.serviceCmd);
        assertEquals(SsoFrame.RESULT_SUCCESS, push.resultCode);
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        packet.decode(push.wup);
        assertEquals("SvrMsg", packet.getFuncName());
        SvrMsg m = packet.getByClass("SvrMsg", new SvrMsg());
        assertNotNull(m);
        return m;
    }

    /** the text of a rich message, as ServerMsgHandler reads it */
    private static String textOf(Msg msg) throws Exception {
        RichMsg rich = new RichMsg();
        JceInputStream in = new JceInputStream(msg.strMsg);
        in.setServerEncoding("utf-8");
        rich.readFrom(in);
        MsgItem item = rich.VecMsg.get(0);
        assertEquals(1, item.cType);
        return new String(item.MsgContent, "utf-8");
    }

    private RespClientMsg sendChat(String text, String toMid) throws Exception {
        SsoFrame reply = send(a, LIMING, "PYIMServer.ClientMsg",
                ImPacketBuilder.encodeClientMsg(LIMING, LIMING_MID, toMid, (byte) 1, text));
        FromServiceMsg msg = dispatch(new FriendsClientMsgHandler(), reply);
        assertTrue(msg.getBusinessFailMsg(), msg.isSuccess());
        RespClientMsg resp = (RespClientMsg) msg.extraData.getSerializable("info");
        assertNotNull(resp);
        return resp;
    }

    @Test
    public void messageIsPushedToConnectedFriendAndKeptOfflineOtherwise() throws Exception {
        // connected: the message is pushed to 王芳 at once
        RespClientMsg sent = sendChat("周六香山见！", WANGFANG_MID);
        assertEquals(0, sent.stHeader.iReplyCode);
        assertTrue(sent.stMsg.iMsgTime > 0);
        SvrMsg pushed = svrMsgOf(SsoFrame.readFrom(b.getInputStream()));
        assertEquals(LIMING_MID, pushed.stMsg.strFromMid);
        assertEquals(WANGFANG_MID, pushed.stMsg.strToMid);
        assertEquals(sent.stMsg.iMsgTime, pushed.stMsg.iMsgTime);
        assertEquals("周六香山见！", textOf(pushed.stMsg));
        assertEquals(Long.parseLong(WANGFANG), pushed.stHeader.lMID);

        // a message to nobody is refused with the server's reason
        RespClientMsg refused = sendChat("在吗", "nobody");
        assertEquals(ChatCommands.RC_PARAM, refused.stHeader.iReplyCode);
        assertEquals("对方不存在", refused.stHeader.strResult);

        // 王芳 goes away: the server closes her connection once it has read its end
        b.shutdownOutput();
        assertNull(SsoFrame.readFrom(b.getInputStream()));
        b.close();
        sendChat("照片收到了吗？", WANGFANG_MID);

        // back again: her offline fetch pushes the waiting message, then tells how many came
        b = signIn("wangfang", "wf2012", WANGFANG);
        java.util.List<SsoFrame> pushes = new java.util.ArrayList<SsoFrame>();
        SsoFrame reply = send(b, WANGFANG, "PYIMServer.ReqGetOffLineMsg",
                ImPacketBuilder.encodeOffLineMsg(WANGFANG, 150), pushes);
        FromServiceMsg offline = dispatch(new FriendsReqGetOffLineMsgHandler(), reply);
        assertTrue(offline.getBusinessFailMsg(), offline.isSuccess());
        RespGetOffLineMsg counts = (RespGetOffLineMsg) offline.extraData.getSerializable("info");
        assertEquals(1, counts.iMsgNum);
        assertEquals(0, counts.iLeftMsgNum);
        assertEquals(1, pushes.size());
        SvrMsg waited = svrMsgOf(pushes.get(0));
        assertEquals(LIMING_MID, waited.stMsg.strFromMid);
        assertEquals("照片收到了吗？", textOf(waited.stMsg));

        // delivered now: a second fetch finds nothing more
        pushes.clear();
        reply = send(b, WANGFANG, "PYIMServer.ReqGetOffLineMsg", ImPacketBuilder.encodeOffLineMsg(WANGFANG, 150), pushes);
        counts = (RespGetOffLineMsg) dispatch(new FriendsReqGetOffLineMsgHandler(), reply).extraData.getSerializable("info");
        assertEquals(0, counts.iMsgNum);
        assertTrue(pushes.isEmpty());
        try {
            b.setSoTimeout(300);
            assertNull("no further push expected", SsoFrame.readFrom(b.getInputStream()));
        } catch (SocketTimeoutException expected) {
            // nothing more came
        }
    }
}
