package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;

import com.tencent.pengyou.logic.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My friends, and a friend's friends with the ones we have in common. */
@RunWith(RobolectricTestRunner.class)
public class FriendScreensTest extends ScreenTestBase {

    @Test
    public void myFriendsListsTheFriendsOnTheServer() throws Exception {
        MyFriendsActivity a = start(MyFriendsActivity.class, new Intent());
        waitForText(a, "王芳");
        waitForText(a, "陈静");
    }

    @Test
    public void aFriendsFriendsAndTheOnesWeShare() throws Exception {
        // as her page opens it: 王芳 (stubs/server/seed.txt) with the tab of all her friends
        Intent intent = IntentHelper.buildFriendListIntent(app, "王芳", "7a1f0c10002", FriendListActivity.TAB_ALL);
        FriendListActivity tabs = start(FriendListActivity.class, intent);

        Intent page = new Intent();
        page.putExtra("hash", tabs.gethash());
        page.putExtra("type", tabs.getType());
        Activity all = startInTab(tabs, OthersAllFriendActivity.class, page);
        waitForText(all, "赵磊");
        waitForText(all, "周杰");

        Activity common = startInTab(tabs, CommonFriendActivity.class, new Intent(page));
        waitForText(common, "张伟");
    }
}
