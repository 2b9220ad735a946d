package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cannon.PengyouFeed;
import cannon.TwitterFeed;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.pengyou.base.App;
import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.qphone.base.kernel.SsoFrame;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.handler.AddTwitter;
import com.tencent.qqservice.sub.pengyou.handler.GetFeedNews;
import com.tencent.qqservice.sub.wup.model.FeedList;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stand-in server in-process on a free port: signs in with the seeded account (a wrong
 * password refused), posts a mood and reads the news feed, each request built by the app's own
 * builders and each reply read by the app's own handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialCommandsTest {

    private StandInServer server;
    private Socket socket;
    private int seq = 1;

    @Before
    public void setUp() throws Exception {
        // the request builders read the app's settings through App's stored context
        Field context = App.class.getDeclaredField("appContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        server = new StandInServer(Store.load(new File("stubs/server/seed.txt"))).start(0);
        socket = new Socket("127.0.0.1", server.ssoPort());
    }

    @After
    public void tearDown() throws Exception {
        socket.close();
        server.stop();
    }

    private SsoFrame send(String uin, String cmd, byte[] body) throws Exception {
        assertNotNull("request of " + cmd + " not built", body);
        new SsoFrame(SsoFrame.KIND_REQUEST, seq++, 1, cmd, uin, body).writeTo(socket.getOutputStream());
        SsoFrame reply = SsoFrame.readFrom(socket.getInputStream());
        assertNotNull(reply);
        assertEquals(SsoFrame.KIND_REPLY, reply.kind);
        return reply;
    }

    /** Hands a reply to a handler as the service layer does and returns what its listener gets. */
    private static FromServiceMsg dispatch(PengyouSubHandler handler, SsoFrame frame) throws Exception {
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

    @Test
    public void signInPostMoodAndReadItInTheFeed() throws Exception {
        byte[] wrong = AccountManager.buildLoginBytes("10001", MD5.toMD5Byte("654321"), false, 0, 0, false, new byte[0]);
        SsoFrame refused = send("10001", "login.auth", wrong);
        assertEquals(SsoFrame.RESULT_BUSINESS_FAIL, refused.resultCode);
        assertEquals(AccountManager.CODE_PASS_ERROR, refused.bizCode);

        byte[] right = AccountManager.buildLoginBytes("liming", MD5.toMD5Byte("123456"), false, 0, 0, false, new byte[0]);
        SsoFrame signedIn = send("liming", "login.auth", right);
        assertEquals(SsoFrame.RESULT_SUCCESS, signedIn.resultCode);
        UniPacket login = new UniPacket(true);
        login.setEncodeName("UTF-8");
        login.decode(signedIn.wup);
        assertEquals("10001", login.get("uin"));
        assertFalse(((String) login.get("sid")).isEmpty());

        // an empty mood is refused with the server's text, a real one is stored
        FromServiceMsg empty = dispatch(new AddTwitter(), send("10001", "PengyouSvc.FSaddTwitter",
                PengyouRequests.saveTwitter("10001", " ", false, 0, null, 0, 0, null, null, null)));
        assertFalse(empty.isSuccess());
        assertEquals("内容不能为空", empty.getBusinessFailMsg());
        FromServiceMsg posted = dispatch(new AddTwitter(), send("10001", "PengyouSvc.FSaddTwitter",
                PengyouRequests.saveTwitter("10001", "测试的新心情", false, 0, null, 0, 0, null, null, null)));
        assertTrue(posted.isSuccess());

        FromServiceMsg feed = dispatch(new GetFeedNews(), send("10001", "PengyouSvc.FSnews",
                PengyouRequests.getNewsFeed("10001", false, 0, "", null)));
        assertTrue(feed.getBusinessFailMsg(), feed.isSuccess());
        FeedList list = (FeedList) feed.extraData.getSerializable("feed_list");
        assertNotNull(list);
        assertTrue(list.feedList.size() > 5);
        // newest first: the signed-in user's latest mood is the one just posted
        TwitterFeed mood = null;
        for (Object o : list.feedList) {
            PengyouFeed f = (PengyouFeed) o;
            if (mood == null && "李明".equals(f.user_name) && "twitter_post".equals(f.feedtype)) {
                UniAttribute data = new UniAttribute();
                data.setEncodeName("utf8");
                data.decode(f.feeddata);
                mood = (TwitterFeed) data.get("twitter_post");
            }
        }
        assertNotNull(mood);
        assertEquals("测试的新心情", mood.content);
        // a seeded friend's mood with its seeded comment and reply is in the feed too
        boolean seenFriend = false;
        for (Object o : list.feedList) {
            PengyouFeed f = (PengyouFeed) o;
            if ("王芳".equals(f.user_name) && "twitter_post".equals(f.feedtype)) {
                UniAttribute d = new UniAttribute();
                d.setEncodeName("utf8");
                d.decode(f.feeddata);
                TwitterFeed t = (TwitterFeed) d.get("twitter_post");
                seenFriend = t.comm_count == 1 && t.like_counts == 1;
            }
        }
        assertTrue(seenFriend);
    }
}
