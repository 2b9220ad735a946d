package com.tencent.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.ScreenTestBase;
import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.qphone.base.kernel.SsoFrame;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pengyou.GrpMsg;
import pengyou.MsgType;
import pengyou.ReqDownGrpMsg;
import pengyou.RichMsg;
import pengyou.SvrMsg;

/**
 * One-to-one chat as the signed-in app (李明) does it on its chat screen, with 王芳 on a second
 * connection to the stand-in server: a message typed and sent reaches her as a push, and her
 * answer is pushed to the app, stored and shown on the open chat screen; a group made of two
 * friends from the member screen opens its chat, whose messages go both ways the same.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatWindowActivityTest extends ScreenTestBase {

    private static final String LIMING_MID = "7a1f0c10001";
    private static final String WANGFANG = "10002";
    private static final String WANGFANG_MID = "7a1f0c10002";

    private Socket wang;
    private int seq = 1;

    @Before
    public void wangfangSignsIn() throws Exception {
        wang = new Socket("127.0.0.1", server.ssoPort());
        wang.setSoTimeout(10000);
        byte[] login = AccountManager.buildLoginBytes("wangfang", MD5.toMD5Byte("wf2012"), false, 0, 0, false, new byte[0]);
        assertEquals(SsoFrame.RESULT_SUCCESS, send("login.auth", login).resultCode);
    }

    @After
    public void wangfangLeaves() throws Exception {
        wang.close();
    }

    /** sends a request on 王芳's connection and returns its reply (pushes on the way are skipped) */
    private SsoFrame send(String cmd, byte[] body) throws Exception {
        int mySeq = seq++;
        new SsoFrame(SsoFrame.KIND_REQUEST, mySeq, 1, cmd, WANGFANG, body).writeTo(wang.getOutputStream());
        while (true) {
            SsoFrame f = SsoFrame.readFrom(wang.getInputStream());
            assertNotNull("connection closed waiting for " + cmd, f);
            if (f.kind == SsoFrame.KIND_REPLY && f.ssoSeq == mySeq) {
                return f;
            }
        }
    }

    /** the next push of the command that reaches 王芳, as a packet */
    private UniPacket nextPush(String cmd) throws Exception {
        while (true) {
            SsoFrame f = SsoFrame.readFrom(wang.getInputStream());
            assertNotNull("connection closed waiting for a push", f);
            if (f.kind == SsoFrame.KIND_PUSH && cmd.equals(f.serviceCmd)) {
                UniPacket packet = new UniPacket(true);
                packet.setEncodeName("utf-8");
                packet.decode(f.wup);
                return packet;
            }
        }
    }

    private static String textOf(byte[] richMsg) throws Exception {
        RichMsg rich = new RichMsg();
        JceInputStream in = new JceInputStream(richMsg);
        in.setServerEncoding("utf-8");
        rich.readFrom(in);
        return new String(rich.VecMsg.get(0).MsgContent, "utf-8");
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
}
