package com.tencent.pengyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // the page's shared refresh mark stays for the other tabs
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.img_loading).getVisibility());

        tabs = noticesOpenedOn(NoticeTabActivity.TabType.FRIENDREQUEST);
        Activity requests = startInTab(tabs, FriendRequestActivity.class, new Intent());
        waitForText(requests, "孙丽");
        waitForText(requests, "北京大学");
    }

    @Test
    public void theLeftPanelCountsUnreadNoticesAndRequestsOnceTheHomeFeedComesUp() throws Exception {
        ModuleNavActivity.clean();
        ModuleNavActivity nav = start(ModuleNavActivity.class, new Intent());
        start(FriendFeedActivity.class, new Intent());
        TextView count = (TextView) nav.findViewById(R.id.nav_notice_count);
        waitUntil("notice count shown", () -> count.getVisibility() == View.VISIBLE);
        assertEquals(2, ModuleNavActivity.noticeCount); // the seed's notices 81 and 82
        assertEquals(1, ModuleNavActivity.friendreqCount); // 孙丽's request
        assertEquals(String.valueOf(ModuleNavActivity.getUnreadTotalCount() - ModuleNavActivity.imCount), count.getText().toString());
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

    /** The results of a search by name on 找朋友. */
    private Activity searchFor(String name) throws Exception {
        Activity nav = start(FriendNavActivity.class, new Intent());
        ((TextView) nav.findViewById(R.id.edit_search)).setText(name);
        nav.findViewById(R.id.img_search).performClick();
        return startNext(nav);
    }

    @Test
    public void aSentRequestShowsAsAppliedOnTheNextSearch() throws Exception {
        Activity result = searchFor("周杰");
        waitForText(result, "周杰");
        result.findViewById(R.id.list_add_friend).performClick();
        waitUntil("request sent", () -> !server.store.where("apply", "from", "10001").isEmpty());
        waitForText(searchFor("周杰"), "已申请");
    }

    @Test
    public void schoolmatesOfTheProfilesCollegeDepartmentAndYear() throws Exception {
        // the form comes filled from the profile: 北京大学, 计算机系, 2008
        Activity form = start(SearchSchoolmateActivity.class, new Intent());
        form.findViewById(R.id.search_schoolmate).performClick();
        Activity result = startNext(form);
        waitForText(result, "刘洋");
        assertTrue("孙丽 has no department", !shows(result, "孙丽"));
    }

    @Test
    public void peopleYouMayKnowAreListed() throws Exception {
        Activity maybe = start(RecommentlFriendActivity.class, new Intent());
        waitForText(maybe, "赵磊");
    }

    /** The phone's address book: keeps the names the app writes to it. */
    public static final class AddressBook extends ContentProvider {
        static final List<String> names = new ArrayList<String>();
        private long id;

        @Override
        public boolean onCreate() {
            names.clear();
            return true;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
                names.add(values.getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
            }
            return ContentUris.withAppendedId(uri, ++id);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theFriendsThePhoneLacksAreImportedByName() throws Exception {
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // the sync step: the phone holds 王芳's number only
        Object[] synced = new Object[1];
        AppSessionManager.getInstance().getSendManager().sendListB(new ArrayList<String>(Arrays.asList("13800010002")),
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        synced[0] = msg.obj;
                    }
                });
        waitUntil("contacts synced", () -> synced[0] != null);
        Intent intent = new Intent();
        intent.putExtra("synResult", (java.io.Serializable) synced[0]);
        intent.putExtra("isReplace", true);
        Activity page = start(ContactImportContectActivity.class, intent);
        waitForText(page, "张伟");
        waitForText(page, "刘洋");
        waitForText(page, "陈静");
        page.findViewById(R.id.contect_allsel).performClick();
        page.findViewById(R.id.contect_import).performClick();
        waitUntil("imported", () -> AddressBook.names.size() == 3);
        assertEquals(new HashSet<String>(Arrays.asList("张伟", "刘洋", "陈静")), new HashSet<String>(AddressBook.names));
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
