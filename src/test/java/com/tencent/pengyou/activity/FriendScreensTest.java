/*
 * Drives the friend screens against the server's seeded data through the ScreenTestBase helpers.
 * start launches a screen, startInTab runs one inside a tab host, startNext follows the intent
 * last started, and waitForText or waitUntil poll until the loaded rows show. The friend-list
 * tests pass identity and tab extras between a host and its tab screens as the app does.
 */
package com.tencent.pengyou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.AdapterView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My friends, a friend's friends with the ones we have in common, and my QQ groups. */
@RunWith(RobolectricTestRunner.class)
public class FriendScreensTest extends ScreenTestBase {

    @Test
    public void myFriendsListsTheFriendsOnTheServer() throws Exception {
        MyFriendsActivity a = start(MyFriendsActivity.class, new Intent());
        waitForText(a, "王芳");
        waitForText(a, "陈静");
    }

    @Test
    public void theLeftPanelsFriendsShowTheOnlineOnesAndALongPressDeletes() throws Exception {
        // 我的好友 in the left panel: HomeActivity gets the module to show in its centre
        ModuleNavActivity nav = start(ModuleNavActivity.class, new Intent());
        nav.findViewById(R.id.nav_my_friend).performClick();
        // The navigation item does not open the friends module itself; it starts an activity whose
        // destIntent extra carries the module's intent, which the test then starts.
        Intent module = shadowOf(nav).getNextStartedActivity().getParcelableExtra("destIntent");
        assertEquals(FriendTabActivity.class.getName(), module.getComponent().getClassName());
        FriendTabActivity tabs = start(FriendTabActivity.class, module);

        // Each tab's screen is started before its tab is clicked, so the click has a started
        // screen to show.
        Activity online = startInTab(tabs, OnlineFriendActivity.class, new Intent());
        tabs.findViewById(R.id.tab_friend_online).performClick();
        waitForText(online, "王芳");
        waitForText(online, "刘洋");

        Activity all = startInTab(tabs, MyFriendsActivity.class, new Intent());
        tabs.findViewById(R.id.tab_friend_all).performClick();
        waitForText(all, "陈静");
        ListView list = (ListView) all.findViewById(R.id.friend_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("陈静")) {
                // A child index counts only visible rows, so the adapter position adds the first
                // visible position: with the list scrolled to row 3, child 1 is position 4.
                int pos = list.getFirstVisiblePosition() + i;
                list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), pos, list.getItemIdAtPosition(pos));
            }
        }
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button of the dialog that the long press opened confirms the delete; the
        // row goes only once the server has answered, hence the wait.
        waitUntil("陈静 gone from the list", () -> !shows(all, "陈静"));
    }

    @Test
    public void aFriendsFriendsAndTheOnesWeShare() throws Exception {
        // as her page opens it: 王芳 (stubs/server/seed.txt) with the tab of all her friends
        Intent intent = IntentHelper.buildFriendListIntent(app, "王芳", "7a1f0c10002", FriendListActivity.TAB_ALL);
        FriendListActivity tabs = start(FriendListActivity.class, intent);

        Intent page = new Intent();
        // The tab screens take hash and type from the host's getters rather than building them,
        // matching what the host hands its tabs.
        page.putExtra("hash", tabs.gethash());
        page.putExtra("type", tabs.getType());
        Activity all = startInTab(tabs, OthersAllFriendActivity.class, page);
        waitForText(all, "赵磊");
        waitForText(all, "周杰");
        waitForText(all, "加为好友");

        // A copy keeps the common-friends screen's extras apart from the first tab's intent.
        Activity common = startInTab(tabs, CommonFriendActivity.class, new Intent(page));
        waitForText(common, "张伟");
    }

    @Test
    public void myQQGroupAndItsMembers() throws Exception {
        SearchQQGroupActivity groups = start(SearchQQGroupActivity.class, new Intent());
        waitForText(groups, "北大计算机08级");
        pick((AdapterView<?>) groups.findViewById(R.id.friend_list), "北大计算机08级");
        // Tapping a group starts its members screen, which startNext picks up.
        Activity members = startNext(groups);
        waitForText(members, "刘洋");
        waitForText(members, "孙丽");
    }
}
