package com.tencent.pengyou.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.jce.wup.UniPacket;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.provider.MessageDbHelper;
import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.qqservice.sub.wup.model.BaseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pengyou.Msg;
import pengyou.ReqHeader;
import pengyou.SvrMsg;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * Commands sent the way the screens send them, through AppSessionManager's sender: the app's
 * own App binds its sub-service (a real bind of the manifest's service, as the phone does), the
 * request travels to the stand-in server and its reply comes back through the command's handler
 * to the screen's Handler.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSessionManagerTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(Store.load(new File("stubs/server/seed.txt"))).start(0);
        System.setProperty("pengyou.server", "127.0.0.1:" + server.ssoPort());
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("robolectric.bindRealServices");
        server.stop();
    }

    /** A screen's Handler: keeps a copy of each message it is sent. */
    static final class Screen extends Handler {
        final List<Message> got = new ArrayList<Message>();

        Screen() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Message copy = Message.obtain(msg);
            copy.setData(msg.getData());
            got.add(copy);
        }

        /** Lets the app and the server work until the next message arrives. */
        Message next() throws InterruptedException {
            int seen = got.size();
            for (int i = 0; i < 200 && got.size() == seen; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no reply reached the screen", got.size() > seen);
            return got.get(seen);
        }
    }

    @Test
    public void signInThenAProfileComesBackFromTheServer() throws Exception {
        SocialRequestSender sender = AppSessionManager.getInstance().getSendManager();
        Screen login = new Screen();

        assertTrue(sender.checkTextPair("liming", "654321", login));
        Message refused = login.next();
        assertEquals(1001, refused.what);
        assertEquals(AccountManager.CODE_PASS_ERROR, refused.arg1);

        assertTrue(sender.checkTextPair("liming", "123456", login));
        Message signedIn = login.next();
        assertEquals(1000, signedIn.what);
        assertEquals("10001", signedIn.obj);
        AppSessionManager.getInstance().switchAccount((String) signedIn.obj);
        // the account is stored as the one the next start signs in with
        assertEquals("10001", AppSessionManager.getInstance().getCurrentUin());
        assertTrue(AppSessionManager.getInstance().isSessionValid("10001"));

        Screen profile = new Screen();
        int id = sender.sendTextG("7a1f0c10002", profile);
        assertTrue(id > 0);
        Message reply = profile.next();
        assertEquals(1, reply.what);
        assertEquals(id, reply.arg1);
        assertEquals("PengyouSvc.FSgetBaseInfo", reply.getData().getString("cmd"));
        BaseInfo info = (BaseInfo) reply.obj;
        assertEquals("王芳", info.profile.name);
        assertEquals(Boolean.TRUE, info.is_friend);

        // a profile the server does not know: its refusal reaches the screen as a failure
        Screen unknown = new Screen();
        sender.sendTextG("nosuchhash", unknown);
        Message failed = unknown.next();
        assertEquals(-100, failed.what);
        assertTrue(((String) failed.obj).length() > 0);
    }

    @Test
    public void aPushedChatMessageReachesItsRegisteredListenerAndIsStored() throws Exception {
        SocialRequestSender sender = AppSessionManager.getInstance().getSendManager();
        Screen login = new Screen();
        sender.checkTextPair("liming", "123456", login);
        assertEquals(1000, login.next().what);
        AppSessionManager.getInstance().switchAccount("10001");
        // as IMManager does when the chat session starts
        AppSessionManager.getInstance().setSessionState("PYIMServer.Push");

        Msg msg = new Msg();
        msg.strFromMid = "7a1f0c10004";
        msg.strToMid = "7a1f0c10001";
        msg.iMsgTime = (int) (System.currentTimeMillis() / 1000);
        msg.strMsg = "推送来的消息".getBytes("UTF-8");
        SvrMsg svr = new SvrMsg();
        svr.stHeader = new ReqHeader();
        svr.stMsg = msg;
        UniPacket push = new UniPacket(true);
        push.setEncodeName("utf-8");
        push.setServantName("PYIMServer");
        push.setFuncName("SvrMsg");
        push.put("SvrMsg", svr);
        assertTrue(server.push("10001", "PYIMServer.Push", push.encode()));

        Context context = RuntimeEnvironment.getApplication();
        Object count = null;
        for (int i = 0; i < 200 && count == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            count = MessageDbHelper.getUnreadFriendCounts(context, "7a1f0c10001").get("7a1f0c10004");
        }
        assertEquals(1, count);
        assertEquals("推送来的消息", MessageDbHelper.getLatestRecentContact(context, "7a1f0c10001").msg);
    }
}
