package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the signed-in account posts goes to the server and comes back on its pages. */
@RunWith(RobolectricTestRunner.class)
public class PublishScreensTest extends ScreenTestBase {

    private Intent myPage() {
        Intent intent = new Intent();
        intent.putExtra("username", "李明");
        intent.putExtra("hash", ProfileCache.getInstance().getHash());
        intent.putExtra("type", 0);
        return intent;
    }

    @Test
    public void aPublishedMoodShowsInTheFeedAndAmongMyMoods() throws Exception {
        // the home screen's feed, which takes what the publisher hands on and sends it
        Activity feed = start(FriendFeedActivity.class, new Intent());
        Activity publish = start(PublishMoodActivity.class, new Intent());
        ((TextView) publish.findViewById(R.id.entry)).setText("周末去爬香山/e100");
        publish.findViewById(R.id.ok).performClick();
        waitUntil("the mood is sent", () -> publish.isFinishing());
        waitForText(feed, "周末去爬香山");

        Activity moods = start(PersonMoodsActivity.class, myPage());
        moods.findViewById(R.id.img_loading).performClick(); // the title bar's refresh
        waitForText(moods, "周末去爬香山");
        waitForText(moods, "新的一周，从晨跑开始。");
    }
}
