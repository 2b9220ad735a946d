package com.tencent.pengyou.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cannon.Profile;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.model.MessageRecordInfo;
import com.tencent.pengyou.provider.MessageDbHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unread counts the chat tabs show follow the messages stored and read. */
@RunWith(RobolectricTestRunner.class)
public class UnreadCountManagerTest {

    @Test
    public void storedAndReadMessagesReachTheCountListeners() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileCache.getInstance().setUin("10001");
        Profile me = new Profile();
        me.hash = "7a1f0c10001";
        ProfileCache.getInstance().setProfile(me);
        // the process-wide manager watches the provider of the application it was made in: make
        // it anew for this test's application
        Field instance = UnreadCountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        final List<HashMap> maps = new ArrayList<HashMap>();
        final int[] total = { -1 };
        UnreadCountManager.getInstance().addMapListener(new UnreadMapListener() {
            public void onUnreadMapChanged(HashMap unreadMap) {
                maps.add(unreadMap);
            }
        });
        UnreadCountManager.getInstance().setMemberCountListener(new UnreadCountListener() {
            public void onUnreadCountChanged(int count) {
                total[0] = count;
            }
        });
        assertEquals(0, total[0]);

        MessageRecordInfo m = new MessageRecordInfo();
        m.selfUin = "7a1f0c10001";
        m.friendUin = "7a1f0c10002";
        m.time = 100;
        m.msg = "晚上一起吃饭？";
        MessageDbHelper.insertMessage(context, m, 0, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, maps.get(maps.size() - 1).get("7a1f0c10002"));
        assertEquals(1, total[0]);

        MessageDbHelper.markMessagesRead(context, "7a1f0c10001", "7a1f0c10002", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new HashMap(), maps.get(maps.size() - 1));
        assertEquals(0, total[0]);
    }
}
