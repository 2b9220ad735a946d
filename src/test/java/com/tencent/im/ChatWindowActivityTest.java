package com.tencent.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.logic.ServerConfigManager;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.activity.ScreenTestBase;
import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.qphone.base.kernel.SsoFrame;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowStatFs;

import pengyou.GrpMsg;
import pengyou.MsgItem;
import pengyou.MsgType;
import pengyou.ReqDownGrpMsg;
import pengyou.RichMsg;
import pengyou.SvrMsg;
import standin.server.Store;

/**
 * One-to-one chat as the signed-in app (李明) does it on its chat screen, with 王芳 on a second
 * connection to the stand-in server: a message typed and sent reaches her as a push, and her
 * answer is pushed to the app, stored and shown on the open chat screen; a group made of two
 * friends from the member screen opens its chat, whose messages go both ways the same; a picture
 * sent goes to the file server and reaches her as its key, and one received is fetched on a tap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatWindowActivityTest extends ScreenTestBase {

    private static final String LIMING_MID = "7a1f0c10001";
    private static final String WANGFANG = "10002";
    private static final String WANGFANG_MID = "7a1f0c10002";

    private Socket wang;
    private int seq = 1;
    private final BlockingQueue<SsoFrame> frames = new LinkedBlockingQueue<SsoFrame>();

    @Before
    public void wangfangSignsIn() throws Exception {
        wang = new Socket("127.0.0.1", server.ssoPort());
        Thread reader = new Thread(() -> {
            try {
                SsoFrame f;
                while ((f = SsoFrame.readFrom(wang.getInputStream())) != null) {
                    frames.add(f);
                }
            } catch (Exception closed) {
                // the test is over
            }
        });
        reader.setDaemon(true);
        reader.start();
        byte[] login = AccountManager.buildLoginBytes("wangfang", MD5.toMD5Byte("wf2012"), false, 0, 0, false, new byte[0]);
        assertEquals(SsoFrame.RESULT_SUCCESS, send("login.auth", login).resultCode);
    }

    @After
    public void wangfangLeaves() throws Exception {
        wang.close();
        // the app's sign-out teardown, so the next test's sign-in starts the chat channel afresh
        AppSessionManager.getInstance().logoutCleanup();
    }

    /** the next frame for 王芳 that matches, while the app runs (others are passed over) */
    private SsoFrame next(String what, Predicate<SsoFrame> wanted) throws Exception {
        for (int t = 0; t < 200; t++) {
            SsoFrame f = frames.poll(50, TimeUnit.MILLISECONDS);
            if (f != null && wanted.test(f)) {
                return f;
            }
            idle();
        }
        throw new AssertionError("nothing came for 王芳: " + what);
    }

    /** sends a request on 王芳's connection and returns its reply */
    private SsoFrame send(String cmd, byte[] body) throws Exception {
        int mySeq = seq++;
        new SsoFrame(SsoFrame.KIND_REQUEST, mySeq, 1, cmd, WANGFANG, body).writeTo(wang.getOutputStream());
        return next("reply to " + cmd, f -> f.kind == SsoFrame.KIND_REPLY && f.ssoSeq == mySeq);
    }

    /** the next push of the command that reaches 王芳, as a packet */
    private UniPacket nextPush(String cmd) throws Exception {
        SsoFrame f = next(cmd, x -> x.kind == SsoFrame.KIND_PUSH && cmd.equals(x.serviceCmd));
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        packet.decode(f.wup);
        return packet;
    }

    /** the next item of that type that 李明 sends 王芳 (other pushes are passed over) */
    private MsgItem nextItemFromLiming(int cType) throws Exception {
        while (true) {
            SvrMsg m = nextPush("PYIMServer.Push").getByClass("SvrMsg", new SvrMsg());
            if (m != null && m.stMsg != null && LIMING_MID.equals(m.stMsg.strFromMid)) {
                MsgItem item = itemOf(m.stMsg.strMsg);
                if (item.cType == cType) {
                    return item;
                }
            }
        }
    }

    private static MsgItem itemOf(byte[] richMsg) {
        RichMsg rich = new RichMsg();
        JceInputStream in = new JceInputStream(richMsg);
        in.setServerEncoding("utf-8");
        rich.readFrom(in);
        return rich.VecMsg.get(0);
    }

    private static String textOf(byte[] richMsg) throws Exception {
        MsgItem item = itemOf(richMsg);
        assertEquals(1, item.cType);
        return new String(item.MsgContent, "utf-8");
    }

    @Test
    public void sentMessageReachesTheFriendAndHerAnswerIsShown() throws Exception {
        Intent intent = new Intent().putExtra("uinType", 0).putExtra("hash", WANGFANG_MID).putExtra("name", "王芳");
        ChatWindowActivity chat = start(ChatWindowActivity.class, intent);

        ((EditText) chat.findViewById(R.id.entry)).setText("周六香山见！");
        chat.findViewById(R.id.ButtonSend).performClick();
        idle();
        SvrMsg got = nextPush("PYIMServer.Push").getByClass("SvrMsg", new SvrMsg());
        assertEquals(LIMING_MID, got.stMsg.strFromMid);
        assertEquals("周六香山见！", textOf(got.stMsg.strMsg));
        waitForText(chat, "周六香山见！");
        assertEquals("", ((EditText) chat.findViewById(R.id.entry)).getText().toString());

        send("PYIMServer.ClientMsg", ImPacketBuilder.encodeClientMsg(WANGFANG, WANGFANG_MID, LIMING_MID, (byte) 1, "好的，不见不散"));
        waitForText(chat, "好的，不见不散");
    }

    @Test
    public void messagesReceivedOutsideTheChatAreListedWithTheirUnreadCount() throws Exception {
        IMChatActivity recent = start(IMChatActivity.class, new Intent());
        send("PYIMServer.ClientMsg", ImPacketBuilder.encodeClientMsg(WANGFANG, WANGFANG_MID, LIMING_MID, (byte) 1, "在吗？"));
        send("PYIMServer.ClientMsg", ImPacketBuilder.encodeClientMsg(WANGFANG, WANGFANG_MID, LIMING_MID, (byte) 1, "晚上一起吃饭"));
        waitForText(recent, "晚上一起吃饭");
        // her row counts the two and the one that waited for the app while it was away
        waitUntil("three unread", () -> {
            List<String> t = texts(recent);
            return t.indexOf("晚上一起吃饭") > 0 && "3".equals(t.get(t.indexOf("晚上一起吃饭") - 1));
        });
        // rows with nothing unread show no count
        assertFalse(texts(recent).toString(), texts(recent).contains("0"));
    }

    @Test
    public void groupOfTwoFriendsCarriesMessagesBothWays() throws Exception {
        Intent picked = new Intent()
                .putStringArrayListExtra("hashs", new ArrayList<String>(Arrays.asList(WANGFANG_MID, "7a1f0c10003")))
                .putStringArrayListExtra("names", new ArrayList<String>(Arrays.asList("王芳", "张伟")));
        MemberProcessActivity members = start(MemberProcessActivity.class, picked);
        waitUntil("group created", () -> members.isFinishing());
        ChatWindowActivity chat = (ChatWindowActivity) startNext(members);
        long grpId = chat.getIntent().getLongExtra("grpId", 0L);
        assertTrue(grpId > 0);

        ((EditText) chat.findViewById(R.id.entry)).setText("大家周六有空吗？");
        chat.findViewById(R.id.ButtonSend).performClick();
        idle();
        GrpMsg got;
        do {
            got = nextPush("PYGroupSvc.Push").getByClass("ReqDownGrpMsg", new ReqDownGrpMsg()).stMsg;
        } while (got.shMsgType != MsgType.MsgTypeRich.value());
        assertEquals(grpId, got.lGrpId);
        assertEquals(LIMING_MID, got.lFromMid);
        assertEquals("大家周六有空吗？", textOf(got.strMsg));
        waitForText(chat, "大家周六有空吗？");

        send("PYIMServer.ReqUpGrpMsg", ImPacketBuilder.encodeUpGrpMsg(WANGFANG, WANGFANG_MID, grpId, (byte) 1, "我有空"));
        waitForText(chat, "我有空");
    }

    @Test
    public void pictureIsUploadedToTheFileServerAndAReceivedOneFetched() throws Exception {
        ChatWindowActivity chat = start(ChatWindowActivity.class,
                new Intent().putExtra("uinType", 0).putExtra("hash", WANGFANG_MID).putExtra("name", "王芳"));
        // a grainy photo of more than 1 MiB: it goes up and comes down in several chunks
        int[] grain = new int[1600 * 1200];
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < grain.length; i++) {
            grain[i] = Color.rgb(30 + random.nextInt(200), 140, random.nextInt(256));
        }
        Bitmap bm = Bitmap.createBitmap(grain, 1600, 1200, Bitmap.Config.ARGB_8888);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/xiangshan.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        assertTrue(photo.length() > 1024 * 1024);

        // the file server comes with the chat configuration the app asks for once signed in
        waitUntil("file server known", () -> ServerConfigManager.getInstance().pickServer(0) != null
                && ServerConfigManager.getInstance().pickServer(0).iPort == server.httpPort());
        chat.onSendPic(photo.getPath());
        MsgItem item = nextItemFromLiming(3);
        // the message names the file the server keeps, with the picture's bytes
        String key = new String(item.MsgContent, "utf-8");
        Store.Record file = server.store.find("chat_file", "key", key);
        assertNotNull("no file stored under " + key, file);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        assertTrue(Arrays.equals(bytes, Base64.getDecoder().decode(file.str("bytes"))));

        // 王芳 sends it back: it comes as a balloon that fetches the picture when tapped
        send("PYIMServer.ClientMsg", ImPacketBuilder.encodeClientMsg(WANGFANG, WANGFANG_MID, LIMING_MID, (byte) 3, key));
        View[] balloon = new View[1];
        waitUntil("a picture to fetch", () -> (balloon[0] = viewTagged(chat.getWindow().getDecorView(), "DownloadTask")) != null);
        balloon[0].performClick();
        File fetched = new File(FilePaths.chatDir);
        waitUntil("picture fetched", () -> sameFile(fetched, key, bytes));
    }

    @Test
    public void voiceHeldOnTheTalkButtonIsRecordedAndSent() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 9000, 9000);
        // the microphone hears a 440 Hz tone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, sample++) {
                    short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 8000.0));
                    buf[offset + i] = (byte) v;
                    buf[offset + i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
        // the device's AMR-NB encoder: each 20 ms frame of 320 PCM bytes becomes a 32-byte frame
        ShadowMediaCodec.addEncoder("audio/3gpp", new ShadowMediaCodec.CodecConfig(320, 32, (in, out) -> {
            while (in.remaining() >= 320) {
                out.put((byte) 0x3c);
                for (int k = 0; k < 31; k++) {
                    out.put(in.get(in.position() + k * 10));
                }
                in.position(in.position() + 320);
            }
        }));
        ChatWindowActivity chat = start(ChatWindowActivity.class,
                new Intent().putExtra("uinType", 0).putExtra("hash", WANGFANG_MID).putExtra("name", "王芳"));
        waitUntil("file server known", () -> ServerConfigManager.getInstance().pickServer(0) != null
                && ServerConfigManager.getInstance().pickServer(0).iPort == server.httpPort());

        View talk = chat.findViewById(R.id.textaudio);
        talk.performLongClick();
        Thread.sleep(1800);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1800, MotionEvent.ACTION_UP, 1, 1, 0));

        MsgItem item = nextItemFromLiming(4);
        Store.Record file = server.store.find("chat_file", "key", new String(item.MsgContent, "utf-8"));
        assertNotNull(file);
        byte[] voice = Base64.getDecoder().decode(file.str("bytes"));
        assertEquals("#!AMR\n", new String(voice, 0, 6, "ISO-8859-1"));
        assertEquals(0, (voice.length - 6) % 32);
        assertTrue("only " + voice.length + " bytes", voice.length > 6 + 80 * 32);
        for (int i = 6; i < voice.length; i += 32) {
            assertEquals(0x3c, voice[i]);
        }
    }

    /** the view whose tag is of the named class, under v */
    private static View viewTagged(View v, String tagClass) {
        if (v.getTag() != null && v.getTag().getClass().getSimpleName().equals(tagClass)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewTagged(((ViewGroup) v).getChildAt(i), tagClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** whether a file of that name with those bytes is under dir */
    private static boolean sameFile(File dir, String name, byte[] bytes) {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            try {
                if (f.isDirectory() ? sameFile(f, name, bytes)
                        : f.getName().equals(name) && Arrays.equals(bytes, Files.readAllBytes(f.toPath()))) {
                    return true;
                }
            } catch (java.io.IOException e) {
                return false;
            }
        }
        return false;
    }
}
