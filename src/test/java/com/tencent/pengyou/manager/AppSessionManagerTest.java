package com.tencent.pengyou.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;

import cannon.ContactsProfile;
import cannon.Profile;

import com.qq.jce.wup.UniPacket;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.contacts.ContactManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.model.VerifyCodeInfo;
import com.tencent.pengyou.provider.MessageDbHelper;
import com.tencent.qqservice.sub.wup.model.BaseInfo;
import com.tencent.qqservice.sub.wup.model.SynContactsList;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
            for (int i = 0; i < 400 && got.size() == seen; i++) {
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

        assertTrue(sender.loginAccount("liming", "123456", login));
        Message signedIn = login.next();
        assertEquals(1000, signedIn.what);
        assertEquals("10001", signedIn.obj);
        AppSessionManager.getInstance().switchAccount((String) signedIn.obj);
        // the account is stored as the one the next start signs in with
        assertEquals("10001", AppSessionManager.getInstance().getCurrentUin());
        assertTrue(AppSessionManager.getInstance().isSessionValid("10001"));

        Screen profile = new Screen();
        int id = sender.getBaseInfo("7a1f0c10002", profile);
        assertTrue(id > 0);
        Message reply = profile.next();
        assertEquals(1, reply.what);
        assertEquals(id, reply.arg1);
        assertEquals("PengyouSvc.FSgetBaseInfo", reply.getData().getString("cmd"));
        BaseInfo info = (BaseInfo) reply.obj;
        assertEquals("王芳", info.profile.name);
        assertEquals(Boolean.TRUE, info.is_friend);

        // the profile's picture, as the screen asks for it: loaded over HTTP into the image cache
        final String pic = info.profile.pic;
        final List<PhotoItem> loaded = new ArrayList<PhotoItem>();
        ResourceManager.getInstance().addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                if (pic.equals(((PhotoItem) arg).label)) {
                    loaded.add((PhotoItem) arg);
                }
            }
        });
        assertTrue(ResourceManager.getInstance().enqueueUrl(info.profile.pic, ResourceManager.FRIEND_ICON));
        for (int i = 0; i < 400 && loaded.isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertEquals(3, loaded.get(0).index);
        assertNotNull(ResourceManager.getInstance().getBitmap(ResourceManager.FRIEND_ICON, pic));
        // with memory low the caches are emptied: the picture is read back from its file
        ResourceManager.getInstance().clearAllCaches();
        assertNotNull(ResourceManager.getInstance().getBitmap(ResourceManager.FRIEND_ICON, pic));

        // a profile the server does not know: its refusal reaches the screen as a failure
        Screen unknown = new Screen();
        sender.getBaseInfo("nosuchhash", unknown);
        Message failed = unknown.next();
        assertEquals(-100, failed.what);
        assertTrue(((String) failed.obj).length() > 0);
    }

    @Test
    public void aChallengedSignInEndsAtTheLoginScreenOnceTheCodeIsTyped() throws Exception {
        SocialRequestSender sender = AppSessionManager.getInstance().getSendManager();
        Screen login = new Screen();
        sender.loginAccount("zhoujie", "zj2012", login);
        Message challenge = login.next();
        assertEquals(2002, challenge.what);
        VerifyCodeInfo info = (VerifyCodeInfo) challenge.obj;
        assertTrue(info.bmData.length > 0);

        // as VerifyCodeActivity submits what the user typed: a wrong code is challenged again
        sender.sendVerifyCode(info, "AAAA");
        Message again = login.next();
        assertEquals(2002, again.what);
        assertEquals("验证码错误，请重新输入", ((VerifyCodeInfo) again.obj).notice);
        sender.sendVerifyCode((VerifyCodeInfo) again.obj, "7k3p");
        Message signedIn = login.next();
        assertEquals(1000, signedIn.what);
        assertEquals("10008", signedIn.obj);
    }

    /** The phone's address book: two friends under three spellings of their mobiles, and a hotline. */
    public static class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                c.addRow(new Object[] { 1L, "芳芳" });
                c.addRow(new Object[] { 2L, "张伟" });
                c.addRow(new Object[] { 3L, "快递" });
            } else if (uri.equals(ContactsContract.Data.CONTENT_URI)) {
                String phone = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
                String[][] numbers = { {}, { "+8613800010002", "138 0001 0002" }, { "138-0001-0003" }, { "95546" } };
                for (String n : numbers[Integer.parseInt(args[0])]) {
                    c.addRow(new Object[] { phone, n, "2", null, null });
                }
            }
            return c;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theAddressBookIsMatchedWithTheServersUsers() throws Exception {
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // the process-wide manager reads the contacts of the application it was made in
        Field instance = ContactManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SocialRequestSender sender = AppSessionManager.getInstance().getSendManager();
        Screen login = new Screen();
        sender.loginAccount("liming", "123456", login);
        assertEquals(1000, login.next().what);
        AppSessionManager.getInstance().switchAccount("10001");

        // as the friend feed's UploadContactsRunnable does
        ArrayList mobiles = ContactManager.getInstance().getMobileNumbers(false);
        assertEquals(Arrays.asList("13800010002", "13800010003"), mobiles);
        Screen screen = new Screen();
        sender.getSynContacts(mobiles, screen);
        Message reply = screen.next();
        assertEquals(1, reply.what);
        StringBuilder names = new StringBuilder();
        for (Object o : ((SynContactsList) reply.obj).synContactsList) {
            names.append(((ContactsProfile) o).name).append('|');
        }
        assertEquals("王芳|张伟|", names.toString());
    }

    @Test
    public void aPushedChatMessageReachesItsRegisteredListenerAndIsStored() throws Exception {
        SocialRequestSender sender = AppSessionManager.getInstance().getSendManager();
        Screen login = new Screen();
        sender.loginAccount("liming", "123456", login);
        assertEquals(1000, login.next().what);
        AppSessionManager.getInstance().switchAccount("10001");
        Profile me = new Profile();
        me.hash = "7a1f0c10001";
        ProfileCache.getInstance().setProfile(me);
        // as IMManager does when the chat session starts
        AppSessionManager.getInstance().registerPush("PYIMServer.Push");

        Msg msg = new Msg();
        msg.strFromMid = "7a1f0c10004";
        msg.strToMid = "7a1f0c10001";
        msg.iMsgTime = (int) (System.currentTimeMillis() / 1000) - 60; // sent a minute ago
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

        // the handler stores the message, then its recent contact: wait for both, as the chat
        // notice reads them once the push is stored
        Context context = RuntimeEnvironment.getApplication();
        ChatMessageInfo latest = null;
        for (int i = 0; i < 400 && latest == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            latest = MessageDbHelper.getLatestRecentContact(context, "7a1f0c10001");
        }
        assertEquals(1, MessageDbHelper.getUnreadFriendCounts(context, "7a1f0c10001").get("7a1f0c10004"));
        // what the chat notice shows
        assertNotNull(latest);
        assertEquals("推送来的消息", latest.msg);
    }
}
