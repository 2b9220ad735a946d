package com.tencent.im;

import static org.junit.Assert.assertEquals;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.tencent.pengyou.logic.ServerConfigManager;
import com.tencent.pengyou.activity.ScreenTestBase;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.qphone.base.kernel.SsoFrame;
import com.tencent.qphone.base.util.MD5;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;

import pengyou.MsgItem;
import pengyou.RichMsg;
import pengyou.SvrMsg;

/**
 * The signed-in app (李明) with 王芳 on a second connection to the stand-in server, read by a
 * thread of its own while the app runs; what reaches her is read as the app's push listener
 * decodes it.
 */
public abstract class ChatTestBase extends ScreenTestBase {

    static final String LIMING_MID = "7a1f0c10001";
    static final String WANGFANG = "10002";
    static final String WANGFANG_MID = "7a1f0c10002";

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
    SsoFrame next(String what, Predicate<SsoFrame> wanted) throws Exception {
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
    SsoFrame send(String cmd, byte[] body) throws Exception {
        int mySeq = seq++;
        new SsoFrame(SsoFrame.KIND_REQUEST, mySeq, 1, cmd, WANGFANG, body).writeTo(wang.getOutputStream());
        return next("reply to " + cmd, f -> f.kind == SsoFrame.KIND_REPLY && f.ssoSeq == mySeq);
    }

    /** the next push of the command that reaches 王芳, as a packet */
    UniPacket nextPush(String cmd) throws Exception {
        SsoFrame f = next(cmd, x -> x.kind == SsoFrame.KIND_PUSH && cmd.equals(x.serviceCmd));
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        packet.decode(f.wup);
        return packet;
    }

    /** the next item of that type that 李明 sends 王芳 (other pushes are passed over) */
    MsgItem nextItemFromLiming(int cType) throws Exception {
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

    static MsgItem itemOf(byte[] richMsg) {
        RichMsg rich = new RichMsg();
        JceInputStream in = new JceInputStream(richMsg);
        in.setServerEncoding("utf-8");
        rich.readFrom(in);
        return rich.VecMsg.get(0);
    }

    static String textOf(byte[] richMsg) throws Exception {
        MsgItem item = itemOf(richMsg);
        assertEquals(1, item.cType);
        return new String(item.MsgContent, "utf-8");
    }

    /** waits for the file server, which comes with the chat configuration the app asks for once signed in */
    void waitForFileServer() throws Exception {
        waitUntil("file server known", () -> ServerConfigManager.getInstance().pickServer(0) != null
                && ServerConfigManager.getInstance().pickServer(0).iPort == server.httpPort());
    }

    /** whether a file of that name with those bytes is under dir */
    static boolean sameFile(File dir, String name, byte[] bytes) {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            try {
                if (f.isDirectory() ? sameFile(f, name, bytes)
                        : f.getName().equals(name) && Arrays.equals(bytes, Files.readAllBytes(f.toPath()))) {
                    return true;
                }
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }
}
