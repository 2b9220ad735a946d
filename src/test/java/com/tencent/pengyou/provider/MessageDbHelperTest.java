package com.tencent.pengyou.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.tencent.pengyou.model.MessageRecordInfo;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat messages stored through the app's provider, read back as the chat screens read them. */
@RunWith(RobolectricTestRunner.class)
public class MessageDbHelperTest {

    private static final String ME = "7a1f0c10001";

    private static MessageRecordInfo message(String friend, int time, String text, int isRead, boolean sent) {
        MessageRecordInfo m = new MessageRecordInfo();
        m.selfUin = ME;
        m.friendUin = friend;
        m.time = time;
        m.msg = text;
        m.isRead = isRead;
        m.isSend = sent;
        return m;
    }

    @Test
    public void messagesAreStoredListedCountedAndMarkedRead() {
        Context context = RuntimeEnvironment.getApplication();
        MessageRecordInfo first = message("7a1f0c10002", 100, "在吗？", 0, false);
        MessageDbHelper.insertMessage(context, first, 0, true);
        assertTrue(first.id > 0);
        MessageDbHelper.insertMessage(context, message("7a1f0c10002", 200, "周末去爬山吧", 0, false), 0, true);
        MessageDbHelper.insertMessage(context, message("7a1f0c10002", 150, "在的", 1, true), 0, true);
        MessageDbHelper.insertMessage(context, message("7a1f0c10003", 300, "球赛几点？", 0, false), 0, true);

        HashMap counts = MessageDbHelper.getUnreadFriendCounts(context, ME);
        assertEquals(2, counts.get("7a1f0c10002"));
        assertEquals(1, counts.get("7a1f0c10003"));
        assertEquals(3, MessageDbHelper.getUnreadMessageCount(context, ME));

        // the conversation, oldest first, the newest 20 of it
        Cursor list = MessageDbHelper.queryMessageList(context, ME, "7a1f0c10002", 20, 0);
        try {
            assertEquals(3, list.getCount());
            StringBuilder texts = new StringBuilder();
            while (list.moveToNext()) {
                texts.append(list.getString(list.getColumnIndex("msg"))).append('|');
            }
            assertEquals("在吗？|在的|周末去爬山吧|", texts.toString());
        } finally {
            list.close();
        }

        assertEquals(2, MessageDbHelper.markMessagesRead(context, ME, "7a1f0c10002", 0));
        assertEquals(1, MessageDbHelper.getUnreadMessageCount(context, ME));
        assertEquals("周末去爬山吧", MessageDbHelper.getLatestMessage(context, ME, "7a1f0c10002", 0).msg);
    }
}
