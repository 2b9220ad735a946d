/*
 * Robolectric tests that drive the community screens of the signed-in account against a local test
 * server whose record store they seed, change and read back. Most tests start a screen through
 * base-class helpers, act on it with clicks, typed text and menu items, follow the next activity
 * it starts, and then wait for text on screen, a toast, or a record in server.store. A few build
 * activities or views directly and call their methods to reach a single case. State crosses
 * screens through the store, through static fields of ModuleNavActivity and AddressBook, and
 * through Robolectric's latest toast and dialog, so the order of steps inside each test matters.
 */
package com.tencent.pengyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.FeedEntry;
import com.tencent.pengyou.view.giftview.ViewFlow;
import com.qq.jce.wup.UniAttribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.pengyou.model.UserBasicInfo;
import com.tencent.pengyou.logic.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

/**
 * Notices, search, circles, albums, places, gifts and sound-code cards of the signed-in account,
 * as the stand-in server keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest extends ScreenTestBase {

    /** The notice screen as the side menu opens it on the tab that has something unread. */
    private NoticeTabActivity noticesOpenedOn(NoticeTabActivity.TabType tab) {
        // Builds the intent the notice screen reads its starting tab from: the tab enum's
        // getValue() goes under the "curTab" extra, so a test can land on any tab without tapping
        // it.
        Intent intent = new Intent();
        intent.putExtra("curTab", tab.getValue());
        return start(NoticeTabActivity.class, intent);
    }

    /**
     * Opens the notice screen twice, once per tab, and starts each tab's own activity inside it;
     * the seeded notice texts must appear on one, and the requester's name and school on the
     * other.
     */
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
        // The counts checked below are static fields of ModuleNavActivity, shared by every
        // instance and by earlier tests in the same process, so clean() runs before the panel
        // starts and the home feed is started only after it.
        ModuleNavActivity.clean();
        ModuleNavActivity nav = start(ModuleNavActivity.class, new Intent());
        start(FriendFeedActivity.class, new Intent());
        TextView count = (TextView) nav.findViewById(R.id.nav_notice_count);
        // The badge stays hidden until the counts arrive, so its visibility signals that both
        // unread lists have been fetched.
        waitUntil("notice count shown", () -> count.getVisibility() == View.VISIBLE);
        assertEquals(2, ModuleNavActivity.noticeCount); // the seed's notices 81 and 82
        assertEquals(1, ModuleNavActivity.friendreqCount); // 孙丽's request
        // The badge leaves out chat messages: it shows the total unread count minus imCount, so
        // with a total of 3 and no chat unread it must read "3".
        assertEquals(String.valueOf(ModuleNavActivity.getUnreadTotalCount() - ModuleNavActivity.imCount), count.getText().toString());
    }

    /**
     * No screen is started here; the notifications must arrive without any action by the test.
     */
    @Test
    public void theNoticesWaitingForMeArePushedAndNotifiedOnceSignedIn() throws Exception {
        // signing in registers the notice push; the stand-in pushes the two notices waiting
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both notices are posted under the same id 1000, so only one is held at the end; either
        // ticker passes, and the test doesn't depend on which push arrived last.
        waitUntil("notice notification", () -> shadowOf(nm).getNotification(1000) != null);
        String ticker = shadowOf(nm).getNotification(1000).tickerText.toString();
        assertTrue(ticker, ticker.equals("资料提醒：你的个人资料已被12位好友查看。")
                || ticker.equals("欢迎来到朋友网：完善资料，找到更多老同学和同事。"));
    }

    @Test
    public void acceptingAFriendRequestMakesAFriend() throws Exception {
        NoticeTabActivity tabs = noticesOpenedOn(NoticeTabActivity.TabType.FRIENDREQUEST);
        Activity requests = startInTab(tabs, FriendRequestActivity.class, new Intent());
        waitForText(requests, "孙丽");
        ListView list = (ListView) requests.findViewById(R.id.request_list);
        // Only rows laid out at the moment are children of the list; each one whose agree button
        // exists and is visible is clicked, and rows in other request states are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View agree = list.getChildAt(i).findViewById(R.id.agree_friend_button);
            if (agree != null && agree.getVisibility() == View.VISIBLE) {
                agree.performClick();
            }
        }
        waitForText(requests, "你们已是好友");

        // The friend list is refreshed from its title bar so that it asks the server again rather
        // than showing what it held before the accept.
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
        // Shared by the search tests: each call starts a fresh search screen, types the name, taps
        // the search icon and returns the results screen that tap opened.
        Activity nav = start(FriendNavActivity.class, new Intent());
        ((TextView) nav.findViewById(R.id.edit_search)).setText(name);
        nav.findViewById(R.id.img_search).performClick();
        return startNext(nav);
    }

    /**
     * A tap on the result row's add button must file an "apply" record from 10001, the uin the
     * signed-in account's own records carry in these tests, and a fresh search must then label the
     * person as already applied to.
     */
    @Test
    public void aSentRequestShowsAsAppliedOnTheNextSearch() throws Exception {
        Activity result = searchFor("周杰");
        waitForText(result, "周杰");
        result.findViewById(R.id.list_add_friend).performClick();
        waitUntil("request sent", () -> !server.store.where("apply", "from", "10001").isEmpty());
        waitForText(searchFor("周杰"), "已申请");
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() throws Exception {
        // 41 people named 吴: three pages of 20
        for (int i = 1; i <= 41; i++) {
            server.store.add("user", new standin.server.Store.Record().with("uin", 20000 + i)
                    .with("hash", "7a1f0c2" + i).with("name", "吴" + i));
        }
        SearchResultActivity result = (SearchResultActivity) searchFor("吴");
        // The adapter's count is read directly; a count of 20 means exactly the first page is in.
        waitUntil("the first page", () -> result.adapter.getCount() == 20);
        // a record the server can't read fails its next search reply
        standin.server.Store.Record wu = server.store.find("user", "uin", "20001").with("online", "x");
        // onLoadMore is called directly, in place of a scroll to the end of the list.
        result.onLoadMore();
        waitUntil("the failure shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("刷新失败"));
        wu.with("online", "0");
        result.onLoadMore();
        waitUntil("one page more", () -> result.adapter.getCount() > 20);
        // Exactly 40 proves the retry asked for the second page again: had the failed request
        // moved the page on, the retry would have brought the third page's single record and the
        // count would be 21.
        assertEquals(40, result.adapter.getCount());
    }

    @Test
    public void schoolmatesOfTheProfilesCollegeDepartmentAndYear() throws Exception {
        // the form comes filled from the profile: 北京大学, 计算机系, 2008
        Activity form = start(SearchSchoolmateActivity.class, new Intent());
        // The form opens already filled, so one tap searches; a schoolmate with the same college
        // but no department must not be listed.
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

    /**
     * Reads the progress dialog's text right after the tap, before the server replies, so it
     * checks the wording shown while the accept is in flight.
     */
    @Test
    public void acceptingAPersonYouMayKnowSaysItAccepts() throws Exception {
        // 孙丽 has asked me (stubs/server/seed.txt), so her row offers 同意
        RecommentlFriendActivity maybe = start(RecommentlFriendActivity.class, new Intent());
        waitForText(maybe, "孙丽");
        tap(maybe, "同意");
        assertEquals("正在同意好友请求…",
                ((TextView) maybe.friendRequestDialog.findViewById(R.id.dialogText)).getText().toString());
    }

    /**
     * The same accept followed to its end: once the row shows 已添加, the dialog held in
     * friendRequestDialog must no longer be showing.
     */
    @Test
    public void anAcceptedPersonYouMayKnowClosesTheProgressDialog() throws Exception {
        RecommentlFriendActivity maybe = start(RecommentlFriendActivity.class, new Intent());
        waitForText(maybe, "孙丽");
        tap(maybe, "同意");
        waitForText(maybe, "已添加");
        assertTrue("the progress dialog is still up", !maybe.friendRequestDialog.isShowing());
    }

    /** The phone's address book: keeps the names the app writes to it. */
    public static final class AddressBook extends ContentProvider {
        /**
         * Static so the test can read the names without a handle on the provider instance;
         * onCreate clears it, so each registration starts empty.
         */
        static final List<String> names = new ArrayList<String>();
        /**
         * Row id counter for the uris that insert returns; it is pre-incremented, so the first row
         * gets id 1.
         */
        private long id;

        @Override
        public boolean onCreate() {
            names.clear();
            return true;
        }

        /**
         * Synchronized so inserts from more than one thread can't interleave the counter and list
         * updates.
         */
        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // Only rows whose mimetype is a structured name are recorded; phone or other data rows
            // from the same import still get a new row id but leave names untouched.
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
        // setupContentProvider creates the provider, runs its onCreate and registers it under the
        // contacts authority, so the app's writes to the address book land in AddressBook.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // the sync step: the phone holds 王芳's number only
        Object[] synced = new Object[1];
        // The sync reply arrives as a message on a handler tied to the main looper, whose obj is
        // stored for the import screen.
        AppSessionManager.getInstance().getSendManager().getSynContacts(new ArrayList<String>(Arrays.asList("13800010002")),
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        synced[0] = msg.obj;
                    }
                });
        waitUntil("contacts synced", () -> synced[0] != null);
        Intent intent = new Intent();
        // The cast picks the Serializable overload of putExtra, and fails with a
        // ClassCastException if the reply object is not serializable.
        intent.putExtra("synResult", (java.io.Serializable) synced[0]);
        intent.putExtra("isReplace", true);
        Activity page = start(ContactImportContectActivity.class, intent);
        waitForText(page, "张伟");
        waitForText(page, "刘洋");
        waitForText(page, "陈静");
        // Select-all then import should write three structured-name rows, one for each friend the
        // phone lacks.
        page.findViewById(R.id.contect_allsel).performClick();
        page.findViewById(R.id.contect_import).performClick();
        waitUntil("imported", () -> AddressBook.names.size() == 3);
        // Compared as sets, so the order of inserts doesn't matter; the size check above rules out
        // a duplicate hiding in the set.
        assertEquals(new HashSet<String>(Arrays.asList("张伟", "刘洋", "陈静")), new HashSet<String>(AddressBook.names));
    }

    @Test
    public void circleListOpensTheCirclesFeed() throws Exception {
        // The list must show both seeded circles; picking one opens its feed with the seeded posts
        // and the mood's author.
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
        // my page's menu (top right), then 相册
        Activity page = start(PersonPageNewActivity.class, IntentHelper.buildPersonPageIntent(app, "李明",
                ProfileCache.getInstance().getHash(), "", 0));
        // The intent names the account's own hash from ProfileCache, so the person page opened is
        // the signed-in user's own.
        page.findViewById(R.id.right_image_button).performClick();
        idle();
        // The latest dialog is the menu opened by the button; its first content row is the album
        // entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.LayoutContent1).performClick();
        idle();
        Activity albums = startNext(page);
        waitForText(albums, "香山秋色");
        pick((ListView) albums.findViewById(R.id.ListViewFeeds), "香山秋色");
        Activity album = startNext(albums);
        waitForText(album, "香山秋色");
        GridView grid = (GridView) album.findViewById(R.id.AlbumsGrid);
        // The grid gets its adapter only after loading, so the wait checks that it exists before
        // counting the three photos.
        waitUntil("the album's photos", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        // the oldest photo (the album lists the newest first), then its comments
        texts(album);
        // Position 2 is the third cell, and the id passed is the adapter's own id for that
        // position.
        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
        Activity photo = startNext(album);
        waitForText(photo, "香炉峰");
        TextView size = (TextView) photo.findViewById(R.id.photo_size);
        // The size label is filled once the picture has loaded, and ends in "k" then.
        waitUntil("the photo's picture", () -> size.getText().toString().endsWith("k"));
        photo.findViewById(R.id.comment_num_text).performClick();
        Activity comments = startNext(photo);
        waitForText(comments, "风景真好！");
        // the back key leaves the comments at once (the emoticon panel starts hidden)
        comments.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // isFinishing is true only if a single back press closed the screen, instead of first
        // closing the emoticon panel.
        assertTrue(comments.isFinishing());
    }

    /** The module the left panel's item opens, as HomeActivity starts it in its centre. */
    private Activity fromPanel(int item) throws Exception {
        // Opens the panel, clicks the given item and reads the intent it started; the module's own
        // intent rides inside it under "destIntent".
        Activity nav = start(ModuleNavActivity.class, new Intent());
        nav.findViewById(item).performClick();
        Intent home = shadowOf(nav).getNextStartedActivity();
        Intent module = (Intent) home.getExtras().get("destIntent");
        // The module class is loaded by its component name and started directly with that inner
        // intent, outside its container; an item whose click starts no intent, or one without that
        // extra, fails here with a NullPointerException.
        return start((Class<? extends Activity>) Class.forName(module.getComponent().getClassName()), module);
    }

    @Test
    public void cardsAreListedRemarkedAndDeletedForGood() throws Exception {
        // Lists cards, adds a remark, deletes one card by long-press and confirmation, and checks
        // that the deletion holds when the list is opened again.
        Activity cards = fromPanel(R.id.nav_chirp);
        waitForText(cards, "张伟");
        tap(cards, "添加备注");
        waitUntil("the remark kept", () -> "已添加备注".equals(ShadowToast.getTextOfLatestToast()));

        ListView list = (ListView) cards.findViewById(R.id.chirp_list_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows with a tag are card rows; a matching one gets the long-click call the
            // list's listener would receive.
            if (row.getTag() != null && texts(row).contains("张伟")) {
                // Child indexes count from the first visible row, so the adapter position adds
                // getFirstVisiblePosition(): with row 3 first on screen, child 1 is position 4.
                // The same number is passed as the id.
                int pos = list.getFirstVisiblePosition() + i;
                list.getOnItemLongClickListener().onItemLongClick(list, row, pos, pos);
            }
        }
        // The long-press opens a confirmation; the latest alert dialog is that one, and its
        // positive button confirms the delete.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the card gone", () -> !shows(cards, "张伟"));

        // the list shown again: the cached page first, then the server's, without the card
        Activity again = fromPanel(R.id.nav_chirp);
        waitUntil("the deleted card gone from the list shown again", () -> !shows(again, "张伟"));
    }

    @Test
    public void aClosedCardListHearsNoMoreNetworkChanges() throws Exception {
        // two cards heard while offline wait to be asked for
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(ChirpListActivity.KEY_RECV_ITEM_COUNT_NO_NET, 2).commit();
        Intent intent = new Intent(app, ChirpListActivity.class).putExtra("chirp_first_show", false);
        // setup() runs create, start and resume, so the screen is fully running when its view is
        // read.
        ActivityController<ChirpListActivity> c = Robolectric.buildActivity(ChirpListActivity.class, intent).setup();
        View noNet = c.get().findViewById(R.id.chirp_list_no_net_item);
        assertEquals(View.GONE, noNet.getVisibility());
        // The controller takes the screen through pause, stop and destroy, while the test keeps
        // its noNet view to check later.
        c.pause().stop().destroy();
        // the phone goes offline
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is cleared before the connectivity broadcast goes out, so anything
        // still listening would read the offline state.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The view must stay hidden: a listener left behind by the destroyed screen would show it.
        assertEquals("the closed screen is not told", View.GONE, noNet.getVisibility());
    }

    @Test
    public void myCardIsSentUnderACardKey() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("type", "type_my_card");
        CardDetailActivity card = start(CardDetailActivity.class, intent);
        // The wait ends only on a positive key, which also means bit 31 is clear.
        waitUntil("a key for my card", () -> card.myKey > 0);
        // >>> 29 keeps bits 29 to 31 only, so the check passes for keys below 2^29 (536870912); a
        // key of 0x20000000 would give 1 and fail.
        assertEquals("bits 29-31 say a card", 0, card.myKey >>> 29);
        waitForText(card, "李明");
    }

    @Test
    public void myCardsScreenCopesWithAPageWithoutItsInfoOrOfAnotherKind() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("type", "type_my_card");
        CardDetailActivity card = start(CardDetailActivity.class, intent);
        waitForText(card, "李明");
        // a failed friend request on a page that has neither its card nor its photo
        RalleRo.FeedsItem shown = (RalleRo.FeedsItem) card.cardList.get((int) card.gallery.getSelectedItemId());
        RalleRo.CardInfo cardinfo = shown.cardinfo;
        // Both infos are cleared so the failure path runs on a page lacking them; the handler then
        // gets message code -100 carrying the server's text.
        shown.cardinfo = null;
        shown.photoinfo = null;
        card.handlerAddFriend.handleMessage(Message.obtain(card.handlerAddFriend, -100, "服务器忙"));
        shown.cardinfo = cardinfo; // the card view drawn next needs it
        idle();
        // The toast must end with the server's text, whatever the screen puts before it.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("服务器忙"));

        // the gallery asks for position 0 without a view to reuse; the card view is cached there
        assertTrue(card.cardAdapter.getView(0, null, card.gallery) instanceof com.tencent.pengyou.view.ChirpCardItemView);
        // A type 2 item with only a photo url replaces position 0; asking again with no view to
        // reuse must give a photo view, not the card view cached for that position.
        RalleRo.FeedsItem photo = new RalleRo.FeedsItem();
        photo.type = 2;
        photo.photoinfo = new RalleRo.PhotoInfo();
        photo.photoinfo.lurl = "http://127.0.0.1/p.jpg";
        card.cardList.set(0, photo);
        assertTrue("a photo page gets a photo view",
                card.cardAdapter.getView(0, null, card.gallery) instanceof com.tencent.pengyou.view.ChirpPhotoItemView);
    }

    @Test
    public void thePhotoSendScreenOpenedWithoutItsLocalPictureOffersNoSend() throws Exception {
        ChirpSendPicActivity send = start(ChirpSendPicActivity.class, new Intent());
        // Started with an empty intent, the send button must be disabled.
        assertTrue(!send.ivsendCard.isEnabled());
    }

    @Test
    public void giftsForBirthdaysGoToPickedFriendsAndAReceivedOneShows() throws Exception {
        Activity gifts = fromPanel(R.id.nav_gift);
        waitForText(gifts, "王芳");
        waitForText(gifts, "送礼物");
        gifts.findViewById(R.id.gift_sendbutton).performClick();
        Activity pick = startNext(gifts);
        waitForText(pick, "刘洋");
        tap(pick, "刘洋");
        tap(pick, "王芳");
        pick.findViewById(R.id.btn_ok).performClick();
        assertTrue("the friends picked go back to the gift screen", pick.isFinishing());
        ((GiftMainActivity) gifts).onActivityResult(0, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        Activity send = startNext(gifts);
        waitForText(send, "生日蛋糕");
        GridView grid = (GridView) send.findViewById(R.id.GiftGrid);
        texts(send);
        // The first gift in the grid is chosen, and its confirmation screen sends it.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity giving = startNext(send);
        giving.findViewById(R.id.ok).performClick();
        // Two friends were picked, so sending writes one gift record from 10001 for each friend.
        waitUntil("the gift sent", () -> server.store.where("gift", "from", "10001").size() == 2);

        // The gift received back shows as its greeting text on the MYFEED tab.
        NoticeTabActivity tabs = noticesOpenedOn(NoticeTabActivity.TabType.MYFEED);
        Activity myFeed = startInTab(tabs, MyFeedActivity.class, new Intent());
        waitForText(myFeed, "生日快乐，老同学！");
    }

    @Test
    public void aRepostedMoodFromCampusOpensItsDetailFromMyFeed() throws Exception {
        NoticeTabActivity tabs = noticesOpenedOn(NoticeTabActivity.TabType.MYFEED);
        MyFeedActivity myFeed = startInTab(tabs, MyFeedActivity.class, new Intent());
        // Builds a repost feed by hand: the payload is encoded with UniAttribute under the key
        // "bl_t_refer", the same string as feedtype, and its twitter's source is "campus".
        cannon.BlTReferFeed repost = new cannon.BlTReferFeed();
        repost.tid = "12";
        repost.twitter = new cannon.BlTReferTwitter();
        repost.twitter.from = "campus";
        repost.twitter.content = "周末去香山看红叶，有人一起吗？";
        UniAttribute data = new UniAttribute();
        // UTF-8 encoding so the Chinese content survives the round trip.
        data.setEncodeName("utf8");
        data.put("bl_t_refer", repost);
        cannon.PengyouFeed feed = new cannon.PengyouFeed();
        feed.feedtype = "bl_t_refer";
        feed.feeddata = data.encode();
        myFeed.toDetail(new FeedEntry(feed));
        // toDetail must start the mood detail screen itself; the intent is read from the
        // application's shadow.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("tid"));
        // getIntExtra's default of 0 means a missing "from" extra fails; a campus repost must
        // carry 2.
        assertEquals(2, detail.getIntExtra("from", 0));
    }

    /**
     * NATIVE graphics mode gives real text drawing and metrics, so the strip's draw() runs on a
     * real canvas.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGiftScreenShowsTheTitleOfItsGiftKindInItsStrip() throws Exception {
        Activity send = start(GiftSendActivity.class, IntentHelper.buildGiftSendIntent(app,
                new ArrayList<>(Arrays.asList("7a1f0c10004")), new ArrayList<>(Arrays.asList("刘洋")),
                GiftSendActivity.TYPE_FROM_OTHER));
        waitForText(send, "生日蛋糕");
        View strip = send.findViewById(R.id.viewflowindic);
        // the strip draws the kinds' titles itself (the layout gives no size for the current one)
        List<float[]> drawn = new ArrayList<>();
        // The canvas records each drawText of the first kind's title as its baseline y and paint
        // text size, drawing nothing; the 480 by 100 bitmap only backs the canvas.
        strip.draw(new Canvas(Bitmap.createBitmap(480, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if ("生日".equals(text)) {
                    drawn.add(new float[] { y, paint.getTextSize() });
                }
            }
        });
        // Exactly one draw of the current title, with a positive size, on a baseline between the
        // top and the strip's measured height.
        assertEquals("the current kind's title is drawn once", 1, drawn.size());
        assertTrue("in a size that shows", drawn.get(0)[1] > 0);
        assertTrue("on a baseline inside the strip", drawn.get(0)[0] > 0 && drawn.get(0)[0] <= strip.getHeight());
    }

    @Test
    public void theGiftKindsRefreshedOnTheSecondKindShowTheFirstKindInView() throws Exception {
        GiftSendActivity send = start(GiftSendActivity.class, IntentHelper.buildGiftSendIntent(app,
                new ArrayList<>(Arrays.asList("7a1f0c10004")), new ArrayList<>(Arrays.asList("刘洋")),
                GiftSendActivity.TYPE_FROM_OTHER));
        waitForText(send, "生日蛋糕");
        ViewFlow flow = (ViewFlow) send.findViewById(R.id.viewflow);
        flow.setSelection(1); // the second kind, 问候, swiped to
        // The old adapter object is kept so the wait can tell, by identity, when the refresh has
        // installed a new one.
        Object kinds = flow.getAdapter();
        shadowOf(send).clickMenuItem(R.id.menu_refresh);
        waitUntil("the kinds loaded again", () -> flow.getAdapter() != kinds);
        // After the reload the selected index and the scroll must both be back on the first kind,
        // so view and selection agree.
        assertEquals(0, flow.getSelectedItemPosition());
        assertEquals("the first kind in view", 0, flow.getScrollX());
    }

    @Test
    public void aFlowWhosePagesDropBelowTheOneShownShowsItsLastPage() throws Exception {
        // A ViewFlow built outside any screen, with three string pages through a plain
        // ArrayAdapter.
        ArrayAdapter<String> pages = new ArrayAdapter<>(app, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("一", "二", "三")));
        ViewFlow flow = new ViewFlow(app);
        flow.setAdapter(pages);
        // Measured and laid out at exactly 480 by 100, so each page is 480 pixels wide and page n
        // sits at scroll n × 480.
        flow.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        flow.layout(0, 0, 480, 100);
        // Selecting page 2 scrolls to 960; removing the third page notifies the flow, which must
        // fall back to index 1 and a scroll of 480.
        flow.setSelection(2);
        pages.remove("三");
        assertEquals(1, flow.getSelectedItemPosition());
        assertEquals("the last page left in view", 480, flow.getScrollX());
    }

    @Test
    public void aLikedCircleMoodShowsLikedAndItsSettingsAddMembers() throws Exception {
        Activity circles = start(CircleListActivity.class, new Intent());
        waitForText(circles, "跑步小分队");
        pick((ListView) circles.findViewById(R.id.circle_listview), "跑步小分队");
        // peekNextStartedActivity leaves the intent in place for startNext, and a copy is kept to
        // open the same circle's feed again later.
        Intent opened = new Intent(shadowOf(circles).peekNextStartedActivity());
        CircleFeedActivity feed = (CircleFeedActivity) startNext(circles);
        waitForText(feed, "周六早上七点，奥森南门集合！");
        ListView moods = (ListView) feed.findViewById(R.id.pullrefershlistview);
        texts(feed);
        View praise = null;
        // Stops at the first row that has a like-count view.
        for (int i = 0; praise == null && i < moods.getChildCount(); i++) {
            praise = moods.getChildAt(i).findViewById(R.id.layout_praise_cnt);
        }
        praise.performClick();
        waitUntil("the like kept", () -> server.store.where("circle_like", "uin", "10001").size() > 0);

        // the circle's feed again, from the server: the mood shows as liked
        CircleFeedActivity again = (CircleFeedActivity) start(CircleFeedActivity.class, opened);
        // likeType 2 on any item in the feed list marks a mood the server reports as liked.
        waitUntil("a mood shown as liked", () -> {
            for (Object o : again.mFeedList) {
                if (((CircleFeedItem) o).likeType == 2) {
                    return true;
                }
            }
            return false;
        });

        // its settings, and the member editor from the add icon
        again.findViewById(R.id.CircleFeedSetting).performClick();
        Activity settings = startNext(again);
        waitForText(settings, "跑步小分队");
        ViewGroup grid = (ViewGroup) settings.findViewById(R.id.egv_member_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View icon = grid.getChildAt(i).findViewById(R.id.image_icon);
            // Only cells whose icon tag is a UserBasicInfo of itemKind 1, the add icon, are
            // clicked; member cells are skipped.
            if (icon.getTag() instanceof UserBasicInfo && ((UserBasicInfo) icon.getTag()).itemKind == 1) {
                icon.performClick();
            }
        }
        assertEquals(CircleMembersEditorActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMoodEditorPostsToTheCircleOfTheIntentItWasHandedLast() throws Exception {
        // the circle's feed under the editor sends what the editor posts
        Activity circles = start(CircleListActivity.class, new Intent());
        waitForText(circles, "跑步小分队");
        pick((ListView) circles.findViewById(R.id.circle_listview), "跑步小分队");
        startNext(circles);
        // The editor is built with circle 501, then handed a new intent for 502 as a running
        // screen would be; the post must go to the latest one.
        ActivityController<CirclePublishMoodActivity> editor = Robolectric.buildActivity(CirclePublishMoodActivity.class,
                new Intent(app, CirclePublishMoodActivity.class).putExtra("groupid", 501)).setup();
        // the editor on top takes another circle's intent (SINGLE_TOP, as menuCircleFeed sends it)
        editor.newIntent(new Intent(app, CirclePublishMoodActivity.class).putExtra("groupid", 502));
        ((TextView) editor.get().findViewById(R.id.entry)).setText("这本书读完了。");
        editor.get().findViewById(R.id.ok).performClick();
        // Stored content may run on past the typed text, so matching is by prefix.
        waitUntil("the mood posted", () -> server.store.where("circle_topic", "uin", "10001").stream()
                .anyMatch(t -> t.str("content").startsWith("这本书读完了。")));
        // Every stored topic with that content must carry gid 502, not 501.
        for (standin.server.Store.Record t : server.store.where("circle_topic", "uin", "10001")) {
            if (t.str("content").startsWith("这本书读完了。")) {
                assertEquals("502", t.str("gid"));
            }
        }
    }

    @Test
    public void aPhoneContactWithAnEmptyMobileIsAddedToACircleByEmail() throws Exception {
        // Built but not started: only its request builder is used.
        CircleMembersEditorActivity editor = Robolectric.buildActivity(CircleMembersEditorActivity.class).get();
        UserBasicInfo contact = new UserBasicInfo();
        contact.type = 2;
        contact.name = "王芳";
        contact.mobile = new String(""); // as read back from a parcel
        // new String("") above gives an empty mobile that is a different object from the literal,
        // so a check by reference would not see it as empty.
        contact.email = "wangfang@example.com";
        // With an empty mobile the contact goes into the email map, keyed by address with the name
        // as value, and the mobile list stays empty.
        circle.AddGroupMemberRequest request = editor.CreateAddRequestParameter(new ArrayList<UserBasicInfo>(Arrays.asList(contact)));
        assertTrue(request.mobile_list.isEmpty());
        assertEquals("王芳", request.email_list.get("wangfang@example.com"));
    }

    @Test
    public void searchingCircleMembersSkipsAFriendWithoutPinyin() throws Exception {
        // Built but not started: only searchFriend is called.
        CircleMembersPengyouActivity members = Robolectric.buildActivity(CircleMembersPengyouActivity.class).get();
        cannon.Friend named = new cannon.Friend();
        named.name = "张伟";
        cannon.Friend noPinyin = new cannon.Friend();
        noPinyin.name = "王芳";
        // One friend has a null pinyin; the search must skip it without throwing and count only
        // the match.
        noPinyin.pinyin = null;
        com.tencent.qqservice.sub.wup.model.FriendList friends = new com.tencent.qqservice.sub.wup.model.FriendList();
        friends.friends = new ArrayList<cannon.Friend>(Arrays.asList(named, noPinyin));
        com.tencent.qqservice.sub.wup.model.FriendList found = members.searchFriend("张", friends);
        // Both friends_count and the returned list must reflect the single match.
        assertEquals(1, found.friends_count);
        assertEquals(named, found.friends.get(0));
    }

    @Test
    public void aPlacesWallTakesAPostAndAForwardAndShowsItsVisitors() throws Exception {
        cannon.POIInfo place = new cannon.POIInfo();
        place.poi_id = "601";
        place.name = "星巴克咖啡";
        Intent intent = new Intent();
        // The place goes in as the "selectedPoi" extra, and each start gets its own copy of that
        // intent.
        intent.putExtra("selectedPoi", place);
        PoiDetailPageActivity wall = start(PoiDetailPageActivity.class, new Intent(intent));
        // mPoiInfo set means the wall has loaded its place.
        waitUntil("the wall", () -> wall.mPoiInfo != null);
        wall.findViewById(R.id.poi_detail_say_something).performClick();
        Activity add = startNext(wall);
        ((TextView) add.findViewById(R.id.entry)).setText("周末来这儿看书，人不多。");
        add.findViewById(R.id.ok).performClick();
        // The add screen finishes once the post is sent, so finishing marks success.
        waitUntil("the post sent", () -> add.isFinishing());

        // the wall again: the post, forwarded with a few words
        PoiDetailPageActivity again = start(PoiDetailPageActivity.class, new Intent(intent));
        waitForText(again, "周末来这儿看书，人不多。");
        // the forward input shows only once a post's forward is tapped (back leaves the wall)
        assertEquals(View.GONE, again.findViewById(R.id.poi_forward_layout).getVisibility());
        again.findViewById(R.id.poi_forward_btn).performClick();
        ((TextView) again.findViewById(R.id.replyInput)).setText("同感！");
        again.findViewById(R.id.replyButton).performClick();
        // The forward is stored as a place message whose content is the typed words, and exactly
        // one such message must exist.
        waitUntil("the forward sent", () -> server.store.where("place_msg", "content", "同感！").size() == 1);

        // its visitors: the poster among them
        again.findViewById(R.id.poi_detail_interest_people_more_layout).performClick();
        Activity visitors = startNext(again);
        waitForText(visitors, "李明");
    }
}
