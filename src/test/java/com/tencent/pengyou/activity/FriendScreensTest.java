package com.tencent.pengyou.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendScreensTest extends ScreenTestBase {

    @Test
    public void myFriendsListsTheFriendsOnTheServer() throws Exception {
        MyFriendsActivity a = start(MyFriendsActivity.class, new Intent());
        waitForText(a, "王芳");
        waitForText(a, "陈静");
    }
}
