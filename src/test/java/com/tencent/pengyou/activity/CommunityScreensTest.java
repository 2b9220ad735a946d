package com.tencent.pengyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notices, search, circles and albums of the signed-in account, as the stand-in server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest extends ScreenTestBase {

    /** The notice screen as the side menu opens it on the tab that has something unread. */
    private NoticeTabActivity noticesOpenedOn(NoticeTabActivity.TabType tab) {
        Intent intent = new Intent();
        intent.putExtra("curTab", tab.getValue());
        return start(NoticeTabActivity.class, intent);
    }

    @Test
    public void noticeTabsListMyNoticesAndFriendRequests() throws Exception {
        NoticeTabActivity tabs = noticesOpenedOn(NoticeTabActivity.TabType.SYSTEMNOTICE);
        Activity notices = startInTab(tabs, SystemNoticeActivity.class, new Intent());
        waitForText(notices, "你的个人资料已被12位好友查看。");
        waitForText(notices, "完善资料，找到更多老同学和同事。");

        tabs = noticesOpenedOn(NoticeTabActivity.TabType.FRIENDREQUEST);
        Activity requests = startInTab(tabs, FriendRequestActivity.class, new Intent());
        waitForText(requests, "孙丽");
        waitForText(requests, "北京大学");
    }

    @Test
    public void acceptingAFriendRequestMakesAFriend() throws Exception {
        NoticeTabActivity tabs = noticesOpenedOn(NoticeTabActivity.TabType.FRIENDREQUEST);
        Activity requests = startInTab(tabs, FriendRequestActivity.class, new Intent());
        waitForText(requests, "孙丽");
        ListView list = (ListView) requests.findViewById(R.id.request_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View agree = list.getChildAt(i).findViewById(R.id.agree_friend_button);
            if (agree != null && agree.getVisibility() == View.VISIBLE) {
                agree.performClick();
            }
        }
        waitForText(requests, "你们已是好友");

        Activity friends = start(MyFriendsActivity.class, new Intent());
        friends.findViewById(R.id.img_loading).performClick(); // the title bar's refresh
        waitForText(friends, "孙丽");
    }

    @Test
    public void searchForAPersonByNameFindsHim() throws Exception {
        Activity nav = start(FriendNavActivity.class, new Intent());
        ((TextView) nav.findViewById(R.id.edit_search)).setText("张伟");
        nav.findViewById(R.id.img_search).performClick();
        Activity result = startNext(nav);
        waitForText(result, "张伟");
        waitForText(result, "复旦大学");
    }

    @Test
    public void circleListOpensTheCirclesFeed() throws Exception {
        Activity circles = start(CircleListActivity.class, new Intent());
        waitForText(circles, "跑步小分队");
        waitForText(circles, "读书会");
        pick((ListView) circles.findViewById(R.id.circle_listview), "跑步小分队");
        Activity feed = startNext(circles);
        waitForText(feed, "周六早上七点，奥森南门集合！");
        waitForText(feed, "今天跑了十公里，配速五分半。");
        waitForText(feed, "王芳"); // the mood's author, who has no comment or other post there
    }

    @Test
    public void albumOpensItsPhotosAndAPhotosComments() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("username", "李明");
        intent.putExtra("hash", ProfileCache.getInstance().getHash());
        intent.putExtra("type", 0);
        Activity albums = start(PersonAlbumsActivity.class, intent);
        waitForText(albums, "香山秋色");
        pick((ListView) albums.findViewById(R.id.ListViewFeeds), "香山秋色");
        Activity album = startNext(albums);
        waitForText(album, "香山秋色");
        GridView grid = (GridView) album.findViewById(R.id.AlbumsGrid);
        waitUntil("the album's photos", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        // the oldest photo (the album lists the newest first), then its comments
        texts(album);
        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
        Activity photo = startNext(album);
        waitForText(photo, "香炉峰");
        photo.findViewById(R.id.comment_num_text).performClick();
        Activity comments = startNext(photo);
        waitForText(comments, "风景真好！");
    }
}
