package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.server.ServerTestKit.dispatch;

import android.app.Application;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.tencent.qphone.base.kernel.SsoFrame;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qqservice.sub.im.ImPacketBuilder;
import com.tencent.qqservice.sub.im.handler.FriendsClientMsgHandler;
import com.tencent.qqservice.sub.im.handler.FriendsReqGetOffLineMsgHandler;

import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    @Rule
    public final ServerTestKit kit = new ServerTestKit();
    private Socket a;
    private Socket b;

    @Before
    public void setUp() throws Exception {
        a = kit.signIn("liming", "123456");
        b = kit.signIn("wangfang", "wf2012");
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
        SsoFrame reply = kit.send(a, LIMING, "PYIMServer.ClientMsg",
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
        b = kit.signIn("wangfang", "wf2012");
        java.util.List<SsoFrame> pushes = new java.util.ArrayList<SsoFrame>();
        SsoFrame reply = kit.send(b, WANGFANG, "PYIMServer.ReqGetOffLineMsg",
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
        reply = kit.send(b, WANGFANG, "PYIMServer.ReqGetOffLineMsg", ImPacketBuilder.encodeOffLineMsg(WANGFANG, 150), pushes);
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
