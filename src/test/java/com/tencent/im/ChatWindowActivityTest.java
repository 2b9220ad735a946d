package com.tencent.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.provider.GroupDataHelper;
import com.tencent.pengyou.provider.MessageDbHelper;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pengyou.GrpMsg;
import pengyou.MsgItem;
import pengyou.MsgType;
import pengyou.ReqDownGrpMsg;
import standin.server.Store;

/**
 * Chat as the signed-in app (李明) does it on its screens, with 王芳 on a second connection: a chat
 * opens with the earlier conversation, a message typed and sent reaches her as a push, and her
 * answer is stored and shown; messages received elsewhere are listed in the recent chats with
 * their unread count; a group made of two friends carries messages both ways, and a group shows
 * its history and is renamed and left from its member screen; a picture goes to the file server
 * and reaches her as its key, and one received is fetched.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatWindowActivityTest extends ChatTestBase {

    @Test
    public void sentMessageReachesTheFriendAndHerAnswerIsShown() throws Exception {
        Intent intent = new Intent().putExtra("uinType", 0).putExtra("hash", WANGFANG_MID).putExtra("name", "王芳");
        ChatWindowActivity chat = start(ChatWindowActivity.class, intent);
        // the earlier conversation is fetched from the server as the chat opens
        waitForText(chat, "早上八点，东门见。");

        ((EditText) chat.findViewById(R.id.entry)).setText("周六香山见！");
        chat.findViewById(R.id.ButtonSend).performClick();
        idle();
        assertEquals("周六香山见！", new String(nextItemFromLiming(1).MsgContent, "utf-8"));
        waitForText(chat, "周六香山见！");
        assertEquals("", ((EditText) chat.findViewById(R.id.entry)).getText().toString());

        send("PYIMServer.ClientMsg", ImPacketBuilder.encodeClientMsg(WANGFANG, WANGFANG_MID, LIMING_MID, (byte) 1, "好的，不见不散"));
        waitForText(chat, "好的，不见不散");
    }

    @Test
    public void aWhitespaceOnlyEntryIsNotSent() throws Exception {
        ChatWindowActivity chat = start(ChatWindowActivity.class,
                new Intent().putExtra("uinType", 0).putExtra("hash", WANGFANG_MID).putExtra("name", "王芳"));
        waitForText(chat, "早上八点，东门见。");
        int before = MessageDbHelper.getMessageCount(chat, chat.selHash, chat.friendHash, chat.chatType);
        ((EditText) chat.findViewById(R.id.entry)).setText("   ");
        chat.findViewById(R.id.ButtonSend).performClick();
        idle();
        // no empty message is stored, shown or sent
        assertEquals(before, MessageDbHelper.getMessageCount(chat, chat.selHash, chat.friendHash, chat.chatType));
    }

    @Test
    public void aMessageToOneWhoBlockedMeShowsTheReasonAndTheResendMark() throws Exception {
        // 王芳 has put 李明 on her black list
        server.store.add("im_black", new Store.Record().with("mid", WANGFANG_MID).with("black", LIMING_MID));
        ChatWindowActivity chat = start(ChatWindowActivity.class,
                new Intent().putExtra("uinType", 0).putExtra("hash", WANGFANG_MID).putExtra("name", "王芳"));
        ((EditText) chat.findViewById(R.id.entry)).setText("你收到我的消息了吗？");
        chat.findViewById(R.id.ButtonSend).performClick();
        waitForText(chat, chat.getString(R.string.chat_black));
        View text = viewShowing(chat.getWindow().getDecorView(), "你收到我的消息了吗？");
        assertEquals(View.VISIBLE, ((View) text.getParent()).findViewById(R.id.rricon).getVisibility());
    }

    @Test
    public void aMessagePushedOutsideItsChatIsNotifiedWithTheChatCount() throws Exception {
        IMChatActivity recent = start(IMChatActivity.class, new Intent());
        // what waited for the app while it was away has come: four messages of friends and a
        // stranger, five of others in the two groups (seed)
        waitUntil("nine unread", () -> MessageDbHelper.getUnreadMessageCount(app, LIMING_MID) == 9);
        send("PYIMServer.ClientMsg", ImPacketBuilder.encodeClientMsg(WANGFANG, WANGFANG_MID, LIMING_MID, (byte) 1, "好啊，十二点见！"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("chat notification", () -> shadowOf(nm).getNotification(1003) != null
                && shadowOf(nm).getNotification(1003).tickerText.toString().endsWith(":好啊，十二点见！"));
        // with the count of the unread messages of all chats
        int unread = MessageDbHelper.getUnreadMessageCount(app, LIMING_MID);
        assertEquals("您有" + unread + "条新的聊天消息.",
                shadowOf(nm).getNotification(1003).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theStrangerWhoWroteIsListedAndChatsUnderHerName() throws Exception {
        IMAccostActivity strangers = start(IMAccostActivity.class, new Intent());
        waitForText(strangers, "何倩");
        pick((AdapterView<?>) strangers.findViewById(R.id.recent_list), "何倩");
        ChatWindowActivity chat = (ChatWindowActivity) startNext(strangers);
        waitForText(chat, "你好，在跑步群里看到你的照片，能请教一下路线吗？");
        assertTrue(texts(chat).toString(), texts(chat).contains("何倩"));
    }

    @Test
    public void messagesReceivedOutsideTheChatAreListedWithTheirUnreadCount() throws Exception {
        IMChatActivity recent = start(IMChatActivity.class, new Intent());
        send("PYIMServer.ClientMsg", ImPacketBuilder.encodeClientMsg(WANGFANG, WANGFANG_MID, LIMING_MID, (byte) 1, "在吗？"));
        send("PYIMServer.ClientMsg", ImPacketBuilder.encodeClientMsg(WANGFANG, WANGFANG_MID, LIMING_MID, (byte) 1, "晚上一起吃饭"));
        waitForText(recent, "晚上一起吃饭");
        // her row (count, name, last message) counts the two and the two (a text, a voice) that
        // waited for the app while it was away
        waitUntil("four unread", () -> {
            List<String> t = texts(recent);
            int i = t.indexOf("晚上一起吃饭");
            return i > 1 && "王芳".equals(t.get(i - 1)) && "4".equals(t.get(i - 2));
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
    public void groupHistoryIsShownAndTheGroupRenamedAndLeft() throws Exception {
        ChatWindowActivity chat = start(ChatWindowActivity.class, new Intent().putExtra("uinType", 2).putExtra("grpId", 800001L));
        waitForText(chat, "天气预报说周六有雨，大家带伞。");

        Intent intent = new Intent().putExtra("ChatType", 1).putExtra("GroupId", 800001L);
        IMChatMemberActivity members = start(IMChatMemberActivity.class, intent);
        ((EditText) members.findViewById(R.id.imchatmember_groupname_edittext)).setText("香山徒步队");
        members.findViewById(R.id.imchatmember_groupname_button).performClick();
        waitUntil("renamed on the server", () -> "香山徒步队".equals(server.store.find("chat_group", "id", "800001").str("name")));
        waitUntil("renamed here", () -> "香山徒步队".equals(GroupDataHelper.getGroupName(app, 800001L, LIMING_MID)));

        members.findViewById(R.id.imchatmember_quit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("left the group", () -> members.isFinishing());
        assertFalse(server.store.find("chat_group", "id", "800001").str("members").contains(LIMING_MID));
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
    }

    @Test
    public void everyMemberOfAGroupOfSixtyIsKept() throws Exception {
        // more members than one page of the member list (50)
        StringBuilder mids = new StringBuilder(LIMING_MID + "," + WANGFANG_MID);
        for (int i = 0; i < 58; i++) {
            mids.append(",7a1f0c2").append(String.format("%04d", i));
        }
        server.store.find("chat_group", "id", "800001").with("members", mids.toString());

        start(IMChatMemberActivity.class, new Intent().putExtra("ChatType", 1).putExtra("GroupId", 800001L));
        waitUntil("all 60 members stored", () -> GroupDataHelper.getGroupMembers(app, 800001L).size() == 60);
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

        waitForFileServer();
        chat.onSendPic(photo.getPath());
        MsgItem item = nextItemFromLiming(3);
        // the message names the file the server keeps, with the picture's bytes
        String key = new String(item.MsgContent, "utf-8");
        Store.Record file = server.store.find("chat_file", "key", key);
        assertNotNull("no file stored under " + key, file);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        assertTrue(Arrays.equals(bytes, Base64.getDecoder().decode(file.str("bytes"))));

        // 王芳 sends it back: on Wi-Fi it is fetched at once, otherwise a tap on its balloon fetches it
        send("PYIMServer.ClientMsg", ImPacketBuilder.encodeClientMsg(WANGFANG, WANGFANG_MID, LIMING_MID, (byte) 3, key));
        File fetched = new File(FilePaths.chatDir);
        waitUntil("picture fetched", () -> {
            View balloon = viewTagged(chat.getWindow().getDecorView(), "DownloadTask");
            if (balloon != null) {
                balloon.performClick();
            }
            return sameFile(fetched, key, bytes);
        });
    }

    /** the text view that shows the text, under v */
    private static View viewShowing(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewShowing(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
}
