package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static standin.server.ServerTestKit.dispatch;

import android.app.Application;

import cannon.PengyouFeed;
import cannon.TwitterFeed;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.qphone.base.kernel.SsoFrame;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.handler.AddTwitter;
import com.tencent.qqservice.sub.pengyou.handler.GetFeedNews;
import com.tencent.qqservice.sub.wup.model.FeedList;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stand-in server in-process on a free port: signs in with the seeded account (a wrong
 * password refused), posts a mood and reads the news feed, each request built by the app's own
 * builders and each reply read by the app's own handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialCommandsTest {

    @Rule
    public final ServerTestKit kit = new ServerTestKit();

    @Test
    public void signInPostMoodAndReadItInTheFeed() throws Exception {
        byte[] wrong = AccountManager.buildLoginBytes("10001", MD5.toMD5Byte("654321"), false, 0, 0, false, new byte[0]);
        SsoFrame refused = kit.send("10001", "login.auth", wrong);
        assertEquals(SsoFrame.RESULT_BUSINESS_FAIL, refused.resultCode);
        assertEquals(AccountManager.CODE_PASS_ERROR, refused.bizCode);

        byte[] right = AccountManager.buildLoginBytes("liming", MD5.toMD5Byte("123456"), false, 0, 0, false, new byte[0]);
        SsoFrame signedIn = kit.send("liming", "login.auth", right);
        assertEquals(SsoFrame.RESULT_SUCCESS, signedIn.resultCode);
        UniPacket login = new UniPacket(true);
        login.setEncodeName("UTF-8");
        login.decode(signedIn.wup);
        assertEquals("10001", login.get("uin"));
        assertFalse(((String) login.get("sid")).isEmpty());

        // an empty mood is refused with the server's text, a real one is stored
        FromServiceMsg empty = dispatch(new AddTwitter(), kit.send("10001", "PengyouSvc.FSaddTwitter",
                PengyouRequests.saveTwitter("10001", " ", false, 0, null, 0, 0, null, null, null)));
        assertFalse(empty.isSuccess());
        assertEquals("内容不能为空", empty.getBusinessFailMsg());
        FromServiceMsg posted = dispatch(new AddTwitter(), kit.send("10001", "PengyouSvc.FSaddTwitter",
                PengyouRequests.saveTwitter("10001", "测试的新心情", false, 0, null, 0, 0, null, null, null)));
        assertTrue(posted.isSuccess());

        FromServiceMsg feed = dispatch(new GetFeedNews(), kit.send("10001", "PengyouSvc.FSnews",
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
