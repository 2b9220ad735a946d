/*
 * Opens a person's page and its section screens (moods, messages, blogs, profile, portrait
 * editing) and checks what they show from the server's seeded store. Most tests build an intent
 * with IntentHelper or section, start the screen, then poll with waitForText, because the data
 * arrives asynchronously; startNext follows whatever the previous screen started. The comment,
 * reply and message tests post through the screens and wait for the new text to come back, and one
 * test adds records to server.store before opening a board. The private walkers tapCell and
 * assertNameUnderPicture search the view tree recursively, and assertNameUnderPicture uses topIn
 * to compare positions inside one row.
 */
package com.tencent.pengyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.view.CertSpaceSlideItemView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.server.Store;

/** A friend's page and its sections, each read from the stand-in server's seeded store. */
@RunWith(RobolectricTestRunner.class)
public class PersonScreensTest extends ScreenTestBase {

    /** 王芳 in stubs/server/seed.txt */
    private static final String FRIEND_HASH = "7a1f0c10002";

    /**
     * Section screens read username, hash and type; in this file type 0 goes with the signed-in
     * account's own hash and 1 with a friend's.
     */
    private Intent section(String name, String hash, int type) {
        Intent intent = new Intent();
        intent.putExtra("username", name);
        intent.putExtra("hash", hash);
        intent.putExtra("type", type);
        return intent;
    }

    /** My own page, as the home screen's 我的主页 opens it. */
    private Activity myPage() throws Exception {
        // The account's own hash from ProfileCache with type 0 opens the page as its owner;
        // waiting for a visitor's name makes sure the visitor row has loaded before any test
        // inspects it.
        Activity page = start(PersonPageNewActivity.class, IntentHelper.buildPersonPageIntent(app, "李明",
                ProfileCache.getInstance().getHash(), "", 0));
        waitForText(page, "赵磊");
        return page;
    }

    /** Taps the person cell that shows the text, in the page's visitor or friend cells. */
    private static void tapCell(View v, String text) {
        // Depth-first: a grid whose texts include the label gets the pick and that branch stops
        // there, but grids elsewhere showing the same label would each be picked too.
        if (v instanceof GridView && texts(v).contains(text)) {
            pick((GridView) v, text);
            return;
        }
        // A GridView without the label is still a ViewGroup, so its cells are searched as well.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tapCell(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    /** The top of v, in the row's coordinates. */
    private static int topIn(View row, View v) {
        int top = 0;
        // v must lie inside row, or the walk passes the root and fails with an exception. Each
        // step adds the view's top less its parent's scroll: a name at top 80 in a cell at top 12
        // of an unscrolled row gives 92.
        for (; v != row; v = (View) v.getParent()) {
            top += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        return top;
    }

    /** The person cell's name shows whole on one line inside the row of cells, under the cell's picture. */
    private static void assertNameUnderPicture(View row, View v, String name) {
        // Every TextView whose whole text equals the name is checked, not only the first, and each
        // must sit inside a CertSpaceSlideItemView, or the upward walk runs off the tree.
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
            View cell = v;
            while (!(cell instanceof CertSpaceSlideItemView)) {
                cell = (View) cell.getParent();
            }
            View icon = cell.findViewById(R.id.certspaceicon);
            // The icon's bottom may touch the name's top but not overlap it, and the name's bottom
            // must stay within the row's height; a line count of one means the label does not
            // wrap.
            assertTrue(name + " beside its picture", topIn(row, icon) + icon.getHeight() <= topIn(row, v));
            assertTrue(name + " cut off by the row", topIn(row, v) + v.getHeight() <= row.getHeight());
            assertEquals(1, ((TextView) v).getLineCount());
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                assertNameUnderPicture(row, ((ViewGroup) v).getChildAt(i), name);
            }
        }
    }

    /**
     * Native graphics gives real text measurement, which the heights and line counts checked here
     * need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myPageOffersNeitherAddNorChatAndAVisitorOpensHerPage() throws Exception {
        Activity page = myPage();
        // The owner's own page hides the add-friend and chat actions.
        assertFalse(shows(page, "加为好友"));
        assertFalse(shows(page, "聊天"));
        waitForText(page, "更多访客");
        View row = page.findViewById(R.id.AuthSpaceIntro);
        assertNameUnderPicture(row, row, "王芳");
        // The more-visitors cell is laid out like a person cell and held to the same rules.
        assertNameUnderPicture(row, row, "更多访客");
        tapCell(page.findViewById(R.id.AuthSpaceIntro), "王芳");
        // Tapping a visitor records an intent carrying her hash and name extras, and only that
        // intent is inspected.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FRIEND_HASH, next.getStringExtra("hash"));
        assertEquals("王芳", next.getStringExtra("name"));
    }

    @Test
    public void moreVisitorsListsMyVisitors() throws Exception {
        Activity page = myPage();
        waitForText(page, "更多访客");
        tapCell(page.findViewById(R.id.AuthSpaceIntro), "更多访客");
        // The more-visitors cell starts the full visitor list, which shows both seeded visitors.
        Activity visitors = startNext(page);
        waitForText(visitors, "王芳");
        waitForText(visitors, "赵磊");
    }

    @Test
    public void friendsPageShowsHerProfile() throws Exception {
        Intent intent = IntentHelper.buildPersonPageIntent(app, "王芳", FRIEND_HASH, "", 1);
        Activity page = start(PersonPageNewActivity.class, intent);
        waitForText(page, "王芳");
        waitForText(page, "爱读书，也爱做饭。");
        // back closes the page (no emoticon panel or comment bar is open)
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageOpenedWithoutANameStillShowsHerProfile() throws Exception {
        // With a null name the profile still loads from the hash alone.
        Intent intent = IntentHelper.buildPersonPageIntent(app, null, FRIEND_HASH, "", 1);
        Activity page = start(PersonPageNewActivity.class, intent);
        waitForText(page, "爱读书，也爱做饭。");
    }

    @Test
    public void aCommentOnAMoodOfHerPageShowsUnderTheMood() throws Exception {
        Intent intent = IntentHelper.buildPersonPageIntent(app, "王芳", FRIEND_HASH, "", 1);
        PersonPageNewActivity page = start(PersonPageNewActivity.class, intent);
        waitForText(page, "今天的晚霞真美");
        // every answer in (a later feed answer would rebuild the rows), then her newest feed, the mood, is the first row
        waitUntil("page loaded", () -> page.requestSeq <= 0);
        // Opens the comment bar of the first row, which the wait above has made the newest mood.
        page.findViewById(R.id.layout_comment_cnt).performClick();
        ((TextView) page.findViewById(R.id.replyInput)).setText("下次带上我一起拍。");
        page.findViewById(R.id.replyButton).performClick();
        waitForText(page, "下次带上我一起拍。");
    }

    @Test
    public void moodDetailShowsItsCommentsAndTakesANewOne() throws Exception {
        Activity moods = start(PersonMoodsActivity.class, section("王芳", FRIEND_HASH, 1));
        waitForText(moods, "今天的晚霞真美");
        tap(moods, "今天的晚霞真美");
        Activity detail = startNext(moods);
        waitForText(detail, "真漂亮，在哪儿拍的？");
        // The seeded mood has one comment, so the count reads 1 before posting and 2 after.
        waitForText(detail, "评论(1)");

        detail.findViewById(R.id.FrameComment).performClick();
        ((TextView) detail.findViewById(R.id.replyInput)).setText("明天我也去拍。");
        // The reply button is enabled once the input holds text.
        assertTrue(detail.findViewById(R.id.replyButton).isEnabled());
        detail.findViewById(R.id.replyButton).performClick();
        waitForText(detail, "明天我也去拍。");
        waitForText(detail, "评论(2)");
    }

    @Test
    public void aMoodDetailOpenedAgainCountsTheNewReply() throws Exception {
        Activity moods = start(PersonMoodsActivity.class, section("王芳", FRIEND_HASH, 1));
        waitForText(moods, "今天的晚霞真美");
        tap(moods, "今天的晚霞真美");
        Activity detail = startNext(moods);
        // The comment's reply count; the replies screen below adds one, so reopening must show 2.
        waitForText(detail, "1条回复");
        // the emoji panel waits for its button (else the first back only hides it)
        assertFalse(detail.findViewById(R.id.emowindow_gv_emo).isShown());
        // a reply to the comment, from its replies screen
        pick((ListView) detail.findViewById(R.id.ListViewComments), "真漂亮，在哪儿拍的？");
        // Picking the comment row opens its replies screen.
        Activity replies = startNext(detail);
        ((TextView) replies.findViewById(R.id.replyInput)).setText("那下次一起去国贸桥拍。");
        replies.findViewById(R.id.replyButton).performClick();
        waitForText(replies, "共有2条回复");

        // opened again: first from the cache, then the fresh answer replaces it
        tap(moods, "今天的晚霞真美");
        Activity again = startNext(moods);
        waitForText(again, "2条回复");
        assertFalse("the old count is gone", shows(again, "1条回复"));
    }

    @Test
    public void aMoodCommentsRepliesScreenTakesAReply() throws Exception {
        Activity moods = start(PersonMoodsActivity.class, section("王芳", FRIEND_HASH, 1));
        waitForText(moods, "今天的晚霞真美");
        tap(moods, "今天的晚霞真美");
        Activity detail = startNext(moods);
        waitForText(detail, "1条回复");
        pick((ListView) detail.findViewById(R.id.ListViewComments), "真漂亮，在哪儿拍的？");
        Activity replies = startNext(detail);
        // the mood takes replies, so its comment's replies screen does too
        assertTrue(replies.findViewById(R.id.replyInput).isEnabled());
        ((TextView) replies.findViewById(R.id.replyInput)).setText("周末一起去。");
        // Typing enables the send button on this screen as well.
        assertTrue(replies.findViewById(R.id.replyButton).isEnabled());
    }

    @Test
    public void eachKindOfShareOpensFromTheFeedAndTakesAComment() throws Exception {
        Activity feed = start(FriendFeedActivity.class, new Intent());
        // the sharers' words on the shares of stubs/server/seed.txt: blog, link, photo, album,
        // video, mood
        String[] shares = {"推荐大家看看。", "准备来杭州的朋友可以看看。", "这张晚霞拍得真好。", "王芳的新相册。",
                "学吉他的朋友看这个。", "好想去杭州。"};
        // Each share goes feed, then detail, then comment in turn; the detail is whatever the feed
        // last started, so each one must come from the tap just made.
        for (String share : shares) {
            waitForText(feed, share);
            tap(feed, share);
            Activity detail = startNext(feed);
            waitForText(detail, share);
            detail.findViewById(R.id.FrameComment).performClick();
            ((TextView) detail.findViewById(R.id.replyInput)).setText("看过了：" + share);
            detail.findViewById(R.id.replyButton).performClick();
            waitForText(detail, "看过了：" + share);
        }
    }

    @Test
    public void aVideoSharesSummaryShowsOnce() throws Exception {
        Activity feed = start(FriendFeedActivity.class, new Intent());
        waitForText(feed, "学吉他的朋友看这个。");
        tap(feed, "学吉他的朋友看这个。");
        Activity detail = startNext(feed);
        waitForText(detail, "从认识六根弦开始。");
        // A repeated summary would show as one doubled string; the failure message lists every
        // text shown.
        assertFalse(texts(detail).toString(), shows(detail, "从认识六根弦开始。从认识六根弦开始。"));
    }

    @Test
    public void theSharersIconOnAShareOpensTheirPage() throws Exception {
        // as my feed opens a comment on a share of 陈静's that is gone from the server: her icon
        // still leads to her page
        Intent intent = new Intent();
        // Share id 99 is absent on the server, so the detail has no loaded share, and the icon
        // must fall back on the hash and name extras.
        intent.putExtra("shareid", 99);
        intent.putExtra("hash", "7a1f0c10005");
        intent.putExtra("name", "陈静");
        Activity share = start(ShareActivity.class, intent);
        share.findViewById(R.id.ImageUserIcon).performClick();
        Activity page = startNext(share);
        // The started screen must be the person page itself.
        assertEquals(PersonPageNewActivity.class, page.getClass());
        waitForText(page, "陈静");
    }

    @Test
    public void messageBoardShowsTheMessagesLeftForMe() throws Exception {
        Activity board = start(PersonMessagesActivity.class,
                section("李明", ProfileCache.getInstance().getHash(), 0));
        waitForText(board, "老同学，好久不见，什么时候来深圳玩？");
        waitForText(board, "1条回复");
    }

    @Test
    public void aRefreshedBoardLoadsTheSamePageMoreAgain() throws Exception {
        // Adds 70 messages to the account's board, ids 901 to 970; ago grows with i, and with
        // pages of 20 the expected last row after two pages is the 40th added.
        for (int i = 1; i <= 70; i++) {
            server.store.add("message", new Store.Record().with("id", 900 + i).with("owner", "10001")
                    .with("uin", "10004").with("content", "第" + i + "条留言").with("ago", i * 60));
        }
        PersonMessagesActivity board = start(PersonMessagesActivity.class,
                section("李明", ProfileCache.getInstance().getHash(), 0));
        // The first page holds 20 rows.
        waitUntil("the first page", () -> board.mMessageList.size() == 20);
        board.onLoadMore();
        waitUntil("one page more", () -> board.mMessageList.size() > 20);
        // Rows are cannon.Message objects, and their content field is compared.
        Object last = ((cannon.Message) board.mMessageList.get(board.mMessageList.size() - 1)).content;
        assertEquals("第40条留言", last);
        // A refresh must reset paging to the first page, so the next load-more ends at the same
        // row rather than a page further on.
        board.onRefresh();
        waitUntil("the first page again", () -> board.mMessageList.size() == 20);
        board.onLoadMore();
        waitUntil("one page more", () -> board.mMessageList.size() > 20);
        assertEquals(last, ((cannon.Message) board.mMessageList.get(board.mMessageList.size() - 1)).content);
    }

    @Test
    public void aMessageLeftOnAFriendsBoardShowsThere() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("hash", FRIEND_HASH);
        intent.putExtra("name", "王芳");
        Activity publish = start(PublishMessageActivity.class, intent);
        ((TextView) publish.findViewById(R.id.entry)).setText("下周一起吃饭吧！");
        publish.findViewById(R.id.publish_message_ok).performClick();
        // The screen finishing is the sign that the message was accepted.
        waitUntil("the message is sent", () -> publish.isFinishing());

        // The friend's board shows the new message alongside a seeded one.
        Activity board = start(PersonMessagesActivity.class, section("王芳", FRIEND_HASH, 1));
        waitForText(board, "下周一起吃饭吧！");
        waitForText(board, "书看完了记得借我。");
    }

    @Test
    public void blogListOpensTheBlogWithItsComments() throws Exception {
        Activity blogs = start(PersonBlogsActivity.class, section("李明", ProfileCache.getInstance().getHash(), 0));
        waitForText(blogs, "香山秋游记");
        // Picking the row opens the blog's detail, whose comments load as list text.
        pick((ListView) blogs.findViewById(R.id.ListViewFeeds), "香山秋游记");
        Activity blog = startNext(blogs);
        waitForText(blog, "照片呢？快发出来看看。");
        // the blog's text is HTML in a web view
        ShadowWebView web = shadowOf((WebView) blog.findViewById(R.id.webview));
        // The shadow keeps the last loadDataWithBaseURL call, and the wait ends once its data
        // holds the blog's body.
        waitUntil("the blog's text", () -> web.getLastLoadDataWithBaseURL() != null
                && web.getLastLoadDataWithBaseURL().data.contains("十月的香山，红叶正好。"));
    }

    @Test
    public void friendsProfileShowsHerDetails() throws Exception {
        // The friend's profile details, read with type 1.
        Activity info = start(ProfileInfoActivity.class, section("王芳", FRIEND_HASH, 1));
        waitForText(info, "北京大学");
        waitForText(info, "青禾出版社");
    }

    @Test
    public void aPortraitPictureThatIsGoneClosesTheCropScreen() throws Exception {
        ModifyPortraitActivity portrait = start(ModifyPortraitActivity.class, new Intent());
        // the gallery's row still names a picture that was deleted from the SD card
        portrait.imageUri = new File(app.getCacheDir(), "deleted.jpg").getPath();
        // The path set just above is never created, so it names a picture that does not exist.
        portrait.showPhotoCutActivity();
        Activity crop = startNext(portrait);
        // The crop screen finishes at once, and the portrait screen keeps its confirm button
        // disabled.
        assertTrue(crop.isFinishing());
        assertFalse(portrait.findViewById(R.id.modify_portrait_comfirm).isEnabled());
    }

    @Test
    public void confirmingAPortraitBeforeAnyPhotoIsPickedSaysTheUploadFailed() throws Exception {
        UploadPortraitActivity upload = start(UploadPortraitActivity.class, new Intent());
        // Confirming with no photo reports the failure by toast.
        upload.findViewById(R.id.upload_portrait_ok).performClick();
        waitUntil("the failure told", () -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The publish progress dialog is not left showing after the failure.
        assertFalse(upload.publishDialog.isShowing());
    }
}
