/*
 * Shows the friend feed list with a push banner header, a recommended-friend card header and an
 * inline comment bar, and connects them to the send manager and the publish queue. onCreate builds
 * the views, registers the unread broadcast receiver and the send callback, and posts a delayed
 * first load. Replies are matched by request sequence in mSeqMap and merged into mFeedList by
 * createItemList; the adapter wraps that same list, so the screen updates on notifyDataSetChanged.
 * Posts still being published come from PublishManager through taskListChanged and are merged at
 * the top of the list by refreshFakeFeeds on the main thread. onDestroy undoes the registrations
 * and drops pending handler messages.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.BannerInfo;
import cannon.BlogFeed;
import cannon.Friend;
import cannon.PengyouFeed;
import cannon.PhotoUploadFeed;
import cannon.Profile;
import cannon.ShareFeed;
import cannon.TwitterFeed;
import cannon.User;

import circle.FetchGroupInfoRequest;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.TaskListListener;
import com.tencent.component.publisher.impl.PraiseTask;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.AppConfig;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.logic.UnreadCounter;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ChatEditText;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.ResizeLayout;
import com.tencent.util.ImageUtil;
import com.tencent.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Acts as the click listener for the three bottom operation buttons, as the PublishManager
 * task-list listener, and as the pull-to-refresh listener whose onRefresh and onLoadMore start
 * network requests.
 */
public class FriendFeedActivity extends MsgListActivity implements View.OnClickListener, TaskListListener, com.tencent.pengyou.view.PullRefreshListViewListener {

    private static final String TAG			 	= "FriendFeedActivity";
    private static final int LOADMORE_PAGE_NUM_DEFAULT = 1;
    /**
     * Request code for the local album picker; onActivityResult handles its result the same way as
     * request code 604.
     */
    public static final int REQUESTCODE_MULTYUPLOADPHOTO = 9999;

    public static final int REQUEST_CACHE_SEQ = -1000;

    /**
     * Raw list that the adapter is built over in initUI, so every change here must be followed by
     * notifyDataSetChanged. It holds FeedItem objects; locally published items (newItem true) are
     * inserted at the front.
     */
    ArrayList                                    mFeedList;
    com.tencent.pengyou.adapter.FeedItemAdapter  mAdapter;

    /**
     * Keyed by the sequence number the send manager returns for each feed request. doRefresh and
     * doLoadMore store different RequestState values, which createItemList reads to choose between
     * prepend, append and replace.
     */
    ConcurrentHashMap<Integer, com.tencent.pengyou.model.RequestState>  mSeqMap = new ConcurrentHashMap<Integer, com.tencent.pengyou.model.RequestState>();
    /**
     * Page cursor passed unchanged to refreshNews by doLoadMore; a full refresh always asks for
     * page 0 with an empty parameter.
     */
    int mCurPageNum = 1;
    String mCurPageParam = "";
    /**
     * Feed that doComment posts against; doComment shows a toast and sends nothing while this is
     * null.
     */
    FeedItem mCommentItem;
    /**
     * Item whose like state is overwritten when the detail screen (request 599) returns like
     * extras.
     */
    FeedItem mFeedItem = null;

    // 点赞
    ConcurrentHashMap<Integer, FeedItem> mSeqPraiseMap = new ConcurrentHashMap<Integer, FeedItem>();

    /**
     * Bound to the main looper so taskListChanged can hand list updates to the UI thread whatever
     * thread calls it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private RelativeLayout emptyView;
    private ResizeLayout mRootViewLayout;

    /**
     * Order matters: mFeedList must exist before initUI builds the adapter over it, and initUI
     * must run before initUIComment, whose hideLayoutComment touches the bottom bar. The receiver
     * and message handler registered here are released in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter broadcastFilter = new IntentFilter("pengyou.intent_broadcast_unread");
        this.registerReceiver(this.broadcastUnread, broadcastFilter);
        appEntity.setMessageHandler(fakeFeedListener);
        setShowTopbarTips(true);
        inf = LayoutInflater.from(this);
        mFeedList = new ArrayList();
        initUI();
        initUIComment();
        // The first load runs 100 ms after creation through FriendFeedRefreshRunnable instead of
        // inline.
        handler.postDelayed(new FriendFeedRefreshRunnable(this), 100L);
        // Reading the cached banner first fills bannerInfoCache, which isSame later compares with
        // the banner delivered to handlerPushBanner.
        doReadCachePushBanner();
        com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().getPushBanner(handlerPushBanner);

        // Only with a known user hash: recount unread IM messages from the database and broadcast
        // them as "type_unread_im", which this activity's own broadcastUnread receiver also gets.
        if (!TextUtils.isEmpty(com.tencent.pengyou.base.ProfileCache.getInstance().getHash())) {
            ModuleNavActivity.imCount = com.tencent.pengyou.provider.MessageDbHelper.getUnreadMessageCount(this, com.tencent.pengyou.base.ProfileCache.getInstance().getHash());
            Intent intent3 = new Intent("pengyou.intent_broadcast_unread");
            intent3.putExtra("para_type_unread", "type_unread_im");
            this.sendBroadcast(intent3);
        }
        // the unread notices, friend requests and my feeds: NoticeCountHandler broadcasts them
        com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().getNoticeCount(new NoticeCountHandler(this));

        // Sent with a null handler, so no reply to this request is handled here.
        com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().fetchGroupInfo(new FetchGroupInfoRequest(), null);
    }

    /**
     * Removes the PublishManager listener (added in initUI and again in each onResume) and clears
     * every handler's queue, so delayed runnables such as the 100 ms first load or the resume tips
     * cannot run after destruction.
     */
    @Override
    public void onDestroy() {
        PublishManager.getInstance().removeListener(this);
        super.onDestroy();
        appEntity.setMessageHandler((MessageCallback) null);
        handler.removeCallbacksAndMessages(null);
        commentHandler.removeCallbacksAndMessages(null);
        mSeqMap.clear();
        mSeqPraiseMap.clear();
        handlerRecommendFriend.removeCallbacksAndMessages(null);
        handlerAddFriend.removeCallbacksAndMessages(null);
        if (handlerPushBanner != null) {
            handlerPushBanner.removeCallbacksAndMessages(null);
        }
        this.unregisterReceiver(this.broadcastUnread);
    }

    /**
     * Stores upload_type 1 and opens the album list; the result arrives as
     * REQUESTCODE_MULTYUPLOADPHOTO. onClick's "more" branch does the same steps inline.
     */
    private void multiMapSelect() {
        Intent intentAlbum = new Intent(FriendFeedActivity.this, LocalAlbumListActivity.class);
        ConfigPrefs.getInstance().putInt2("upload_type",1);
        startActivityForResult(intentAlbum, REQUESTCODE_MULTYUPLOADPHOTO);
    }

    /**
     * For DLG_CHOOSE_PHOTO builds a list of three entries; FeedOptionListener receives the chosen
     * index, so reordering the array changes which action each entry runs. Other ids go to the
     * superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DLG_CHOOSE_PHOTO:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.mood_input_choose)
                        .setItems(new CharSequence[]{getResources().getString(R.string.dialog_item_multyupload),getResources().getString(R.string.mood_input_photo), getResources().getString(R.string.mood_input_pintu)},
                                new FeedOptionListener(this))
                        .create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * Runs only while the activity is in front and the "fresh_guide_chirp" preference reads false;
     * with the default of true nothing is posted. The guide itself is posted 200 ms later.
     */
    final void showFreshGuide() {
        if (mIsFront) {
            boolean bFresh = ConfigPrefs.getInstance().getBoolean2("fresh_guide_chirp", true);
            if (!bFresh) {
                handler.postDelayed(new FreshGuideRunnable(this), 200);
            }
        }
    }

    private LayoutInflater inf;
    PullRefreshListView mListView;

    LinearLayout mMainOperateLinearLayout;
    private ImageView mMainOperateMore;
    private ImageView mMainOperateCamera;
    private TextView mMainOperateMood;

    LinearLayout listHeaderPushBanner;
    LinearLayout listHeaderRecommentFeed;

    private ImageView unreadFeed;
    ImageView imgUnread;
    private TextView unreadPassive;
    private ImageView imgFunc;
    private ImageView imgGroup;
    /**
     * The push banner header is added before the recommended-friend header, so the banner sits
     * above the card. Both headers are empty LinearLayouts at first and are filled later by
     * addPushBanner and addRecommendFriendFeed.
     */
    private void initUI() {
        setContentView(R.layout.friend_feed_list);
        mRootViewLayout = (ResizeLayout) this.findViewById(R.id.main);
        mRootViewLayout.setOnResizeListener(new FriendFeedResizeListener(this));
        emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
        imgFunc = (ImageView) this.findViewById(R.id.ImageViewFunc);
        imgFunc.setOnClickListener(new FriendFeedLeftViewClickListener(this));

        imgGroup = (ImageView) this.findViewById(R.id.ImageViewGroup);
        imgGroup.setOnClickListener(new FriendFeedCircleClickListener(this));

        imgUnread = (ImageView) this.findViewById(R.id.unread_cnt);
        // Hidden at start; upDateUnread shows it while the total unread count is above zero.
        imgUnread.setVisibility(View.GONE);

        mListView = (PullRefreshListView) findViewById(R.id.pullrefershlistview);
        mListView.setFooterBackground(getResources().getColor(R.color.friendfeed_item_backgournd));
        // The list shows emptyView in place of rows while the adapter has no items.
        mListView.setEmptyView(emptyView);

        // push banner layout
        listHeaderPushBanner = new LinearLayout(this);
        // Views placed directly into a ListView as headers need AbsListView.LayoutParams.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
        listHeaderPushBanner.setLayoutParams(params);
        mListView.addHeaderView(listHeaderPushBanner);

        // recommend friend feed layout
        listHeaderRecommentFeed = new LinearLayout(this);
        listHeaderRecommentFeed.setBackgroundColor(getResources().getColor(R.color.friendfeed_item_backgournd));
        mListView.addHeaderView(listHeaderRecommentFeed);

        mListView.setPullRefreshListViewListener(this);
        mAdapter = new com.tencent.pengyou.adapter.FeedItemAdapter(this, mFeedList, true);
        // With automatic notification off, every change to mFeedList in this class has to call
        // notifyDataSetChanged itself.
        mAdapter.setNotifyOnChange(false);
        mAdapter.setCommentButtonClickListener(onCommentClickListener);
        mAdapter.setPraiseButtonClickListener(onPraiseClickListener);
        mAdapter.setCommentRowClickListener(itemClickListener);
        mAdapter.setRepostClickListener(onSendContentClickListener);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        // The refresh header is shown at once to match the delayed first load; onLoad stops it.
        mListView.showRefreshHeader();
        unreadFeed = (ImageView) findViewById(R.id.imageview_circle_unread);
        unreadPassive = (TextView) this.findViewById(R.id.textview_circle_passive);

        initScrollTop(findViewById(R.id.LinearLayoutTitle), mListView, 1);

        View textViewTitle = findViewById(R.id.TextViewTitle);
        textViewTitle.setOnClickListener(new FriendFeedClickListener(this));
        mMainOperateLinearLayout = (LinearLayout) findViewById(R.id.friendfeed_mainoperate_layout);
        mMainOperateMore = (ImageView) findViewById(R.id.friendfeed_mainoperate_more);
        mMainOperateMore.setOnClickListener(this);
        mMainOperateCamera = (ImageView) findViewById(R.id.friendfeed_mainoperate_camera);
        mMainOperateCamera.setOnClickListener(this);
        mMainOperateMood = (TextView) findViewById(R.id.friendfeed_mainoperate_mood);
        mMainOperateMood.setOnClickListener(this);

        // publish box
        ImageView imgPublisherBox = (ImageView)findViewById(R.id.img_publishBox);
        // The publish box icon starts hidden although its click listener is attached; visibility
        // is changed elsewhere.
        imgPublisherBox.setVisibility(View.GONE);
        imgPublisherBox.setOnClickListener(new FriendFeedPublishBoxClickListener(this));

        textViewPublishBoxSendingTextView = (TextView)findViewById(R.id.text_publishBox_unread);
        textViewPublishBoxSendingTextView.setVisibility(View.GONE);
        publishBoxYellowBarContent = (TextView)findViewById(R.id.publish_box_yellow_bar_content);
        publishBoxYellowBar = (RelativeLayout) findViewById(R.id.publish_box_yellow_bar);
        publishBoxYellowBar.setVisibility(View.GONE);
        publishBoxYellowBar.setOnClickListener(new FriendFeedPublishClickListener(this));
        // Subscribes to task list changes; onResume subscribes again and onDestroy unsubscribes.
        PublishManager.getInstance().addListener(this);
    }

    protected LinearLayout layoutComment;
    protected ChatEditText edit;
    protected Button sendButton;
    protected ImageView btnSmiley;
    protected EditTextControl editTextControl;
    
    /**
     * Binds the reply bar: the send button starts disabled with SendButtonTextWatcher attached to
     * the input, and the bar is hidden at the end (hideLayoutComment acts only if the bar is
     * showing).
     */
    private void initUIComment() {
        editTextControl = new EditTextControl(this);
        layoutComment = (LinearLayout) this.findViewById(R.id.layout_comment);
        edit = (ChatEditText)findViewById(R.id.replyInput);
        edit.addTextChangedListener(new SendButtonTextWatcher(this));
        sendButton = (Button) findViewById(R.id.replyButton);
        sendButton.setText(R.string.comment);
        sendButton.setOnClickListener(new FriendFeedCommentSendClickListener(this));
        sendButton.setEnabled(false);
        btnSmiley = (ImageView) findViewById(R.id.ButtonSmiley);
        hideLayoutComment();
    }

    /**
     * Jumps the list to position 1 rather than 0.
     */
    final void goBackTop() {
        mListView.setSelection(1);
    }

    /**
     * Guard for doRefresh; it is set there and not cleared there, so the reply handling has to
     * clear it before another refresh can start.
     */
    boolean refreshing = false;

    /**
     * Action 0 reads the news from the cache; action 1 asks the server for page 0 with an empty
     * page parameter. In both cases the returned sequence is recorded with the action so the reply
     * can be merged correctly.
     */
    final void doRefresh(int actionType) {
        if (refreshing)
            return;
        refreshing = true;

        int seq;
        switch (actionType) {
            case 0: {// 更新最新feed
                seq = com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().newsFromCache(handler);
                mSeqMap.put(seq, new com.tencent.pengyou.model.RequestState(0, 0, actionType));
                break;
            }
            case 1: {// 刷新feed
                seq = com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().refreshNews(0, "", handler);
                mSeqMap.put(seq, new com.tencent.pengyou.model.RequestState(0, 0, actionType));
                break;
            }
        }
    }

    /**
     * Not blocked by the refreshing flag; records a RequestState different from the refresh one so
     * createItemList appends the results.
     */
    private void doLoadMore() {
        int seq = com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().refreshNews(mCurPageNum, mCurPageParam, handler);
        mSeqMap.put(seq, new com.tencent.pengyou.model.RequestState(0, 1, 1));
    }

    /**
     * Time of the first adapter row, or 0 when the adapter is missing or empty.
     */
    private int getFirstFeedTime() {

        int time = 0;
        if (mAdapter != null && mAdapter.getCount() > 0) {
            FeedItem buffer = (FeedItem) mAdapter.getItem(0);
            time = buffer.time;
        }
        return time;
    }

    /**
     * Time of the last adapter row, or 0 when the adapter is missing or empty. For example with 12
     * rows it reads row 11.
     */
    private int getLastFeedTime() {

        int time = 0;
        if (mAdapter != null && mAdapter.getCount() > 0) {
            int cnt = mAdapter.getCount();
            FeedItem buffer = (FeedItem) mAdapter.getItem(cnt - 1);
            time = buffer.time;
        }
        return time;
    }

    /**
     * Both handlers have their queues cleared in onDestroy.
     */
    Handler handlerAddFriend = new FriendFeedAddFriendHandler(this);
    Handler handlerRecommendFriend = new RecommendFeedHandler(this);

    /*----  recommend  START---------*/
    RecommendFriendViewHolder recommendFriend;

    /**
     * Requests a suggestion only while isShowRecommendFriend is true; the reply goes to
     * handlerRecommendFriend.
     */
    final void getRecommendFriend() {
        if(isShowRecommendFriend){
            com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().recommendFriendForFeed(handlerRecommendFriend);
        }
    }


    /**
     * A null friend empties the header. Otherwise the card is inflated once (when the header has
     * no children), the holder is reset and then filled with a field mapping that does not follow
     * the holder names: pic into name (used as the icon key), name into content (shown as the
     * name), hash into imageUrl, samefriend into type (the mutual count), com_friends into items,
     * and the first reason into time. The Friend is set as the tag on the icon, the add button and
     * the content area so their listeners can read it.
     */
    final void loadRecommendFeed(Friend f) {
        if(f==null){
            if(listHeaderRecommentFeed!=null)
                listHeaderRecommentFeed.removeAllViews();
        }else{
            if(listHeaderRecommentFeed.getChildCount()==0)
                addRecommendFriendFeed(listHeaderRecommentFeed);
            recommendFriend.name = "";
            recommendFriend.content = "";
            recommendFriend.time = "";
            recommendFriend.imageUrl = "";
            recommendFriend.type = 0;

            if (this.recommendFriend.items != null) {
                this.recommendFriend.items.clear();
            }

            recommendFriend.name = f.pic;
            recommendFriend.content = f.name;
            recommendFriend.imageUrl = f.hash;
            recommendFriend.type = f.samefriend;
            recommendFriend.items = f.com_friends;

            if(f.reason!=null&&f.reason.size()>0)
                recommendFriend.time = (String) f.reason.get(0);
            recommendFriend.picView.setTag(f);
            recommendFriend.commentView.setTag(f);
            recommendFriend.commentLayout.setTag(f);
            updateUIRecommendFeed();
        }
    }

    /**
     * Empty time hides both the reason and the right-mark views. A positive type shows the mutual
     * count text, for example type 4 gives "4个共同好友"; zero or less hides it. An empty or null items
     * list clears the avatar strip.
     */
    private void updateUIRecommendFeed() {
        if (recommendFriend == null) {
            return;
        }

        if (recommendFriend.picView != null) {
            this.updateUserIcon(recommendFriend.picView,
                    recommendFriend.name);
        }

        if (recommendFriend.nameView != null) {
            recommendFriend.nameView.setText(recommendFriend.content);
        }

        if (!TextUtils.isEmpty(recommendFriend.time)) {
            if (recommendFriend.timeView != null) {
                recommendFriend.timeView.setText(recommendFriend.time);
                recommendFriend.timeView.setVisibility(View.VISIBLE);
            }
            if (recommendFriend.contentView != null) {
                recommendFriend.contentView.setVisibility(View.VISIBLE);
            }
        } else {// 隐藏时间和内容区域
            if (recommendFriend.timeView != null) {
                recommendFriend.timeView.setVisibility(View.GONE);
            }
            if (recommendFriend.contentView != null) {
                recommendFriend.contentView.setVisibility(View.GONE);
            }
        }

        // 显示共同好友数
        if (recommendFriend.type > 0) {
            if (recommendFriend.likeView != null) {
                recommendFriend.likeView.setText(recommendFriend.type
                        + "个共同好友");
                recommendFriend.likeView.setVisibility(View.VISIBLE);
            }
        } else if (recommendFriend.likeView != null) {
            recommendFriend.likeView.setVisibility(View.GONE);
        }

        if (recommendFriend.items == null || recommendFriend.items.isEmpty()) {
            if (recommendFriend.actionLayout != null) {
                recommendFriend.actionLayout.removeAllViews();
            }
        } else {
            showMutualFriendList(recommendFriend.items,
                    recommendFriend.actionLayout);
        }
    }

    /**
     * Clears the layout first so repeated calls do not pile up avatars, then shows at most three:
     * 7 mutual friends give 3 avatars, 2 give 2. Returns without change on a null or empty list or
     * a null layout.
     */
    private void showMutualFriendList(ArrayList<User> alike,
                                      LinearLayout layout) {
        if (alike == null || alike.isEmpty() || layout == null) {
            return;
        }

        layout.removeAllViews();
        layout.setFocusable(false);
        layout.setClickable(false);

        int end = Math.min(alike.size(), 3);
        for (int i = 0; i < end; i++) {
            addMutualFriendItemView(layout, alike.get(i));
        }

        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the praise-row layout with its praise icon hidden; the User is set as the avatar tag
     * so FeedUserClickListener knows who was tapped.
     */
    private void addMutualFriendItemView(LinearLayout layout, User like) {

        View v = inf.inflate(R.layout.feed_praise_item, null);
        View iconPraise = v.findViewById(R.id.icon_praise);
        iconPraise.setVisibility(View.GONE);

        ImageView userIcon = (ImageView)v.findViewById(R.id.image_praise_usericon);
        this.updateUserIcon(userIcon, like.pic);
        userIcon.setTag(like);
        userIcon.setOnClickListener(new FeedUserClickListener(this));
        layout.addView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Empties the header; the next non-null loadRecommendFeed sees zero children and inflates a
     * new card.
     */
    final void refreshRecommendFriendFeed() {
        if (listHeaderRecommentFeed != null) {
            listHeaderRecommentFeed.removeAllViews();
        }
    }

    /**
     * Creates the holder once but rebinds all of its view fields to a newly inflated card on each
     * call. Several holder fields hold views unrelated to their names: avatarView is the ignore
     * button, commentView the add-friend button and shareView the more-friends button. Nothing is
     * inflated while mListView is null.
     */
    private void addRecommendFriendFeed(LinearLayout layout) {
        if (recommendFriend == null) {
            recommendFriend = new RecommendFriendViewHolder(this);
        }

        // layout
        if (layout == null) {
            layout = new LinearLayout(this);
        }
        if (mListView != null) {
            View v = inf.inflate(R.layout.feed_recommend_friend, null);
            // content
            recommendFriend.commentLayout = (LinearLayout) v.findViewById(R.id.layout_content);
            recommendFriend.commentLayout.setOnClickListener(new FeedFriendClickListener(this));
            recommendFriend.avatarView = (ImageView) v.findViewById(R.id.btn_ignore);
            recommendFriend.avatarView.setOnClickListener(new RecommendFriendDismissListener(this));
            // image
            recommendFriend.picView = (ImageView) v.findViewById(R.id.icon_recommend_friend);
            recommendFriend.picView.setOnClickListener(new FeedRecommendClickListener(this));
            // name
            recommendFriend.nameView = (TextView) v.findViewById(R.id.text_name);
            // reason
            recommendFriend.timeView = (TextView) v.findViewById(R.id.text_title);
            recommendFriend.contentView = (TextView) v.findViewById(R.id.text_rightmark);
            recommendFriend.actionLayout = (LinearLayout) v.findViewById(R.id.mutual_friend_list);
            // friend count
            recommendFriend.likeView = (TextView) v.findViewById(R.id.mutual_friend_cnt);
            // add friend
            recommendFriend.commentView = (TextView) v.findViewById(R.id.add_friend_button);
            recommendFriend.commentView.setOnClickListener(new FriendFeedAddFriendClickListener(this));
            // more friend
            recommendFriend.shareView = (TextView) v.findViewById(R.id.more_friend_button);
            recommendFriend.shareView.setOnClickListener(new MoreFriendClickListener(this));

            layout.addView(v);
        }
    }
    /*---------recommend END----------------*/

    Handler handler = new FriendFeedRefreshHandler(this);

    /**
     * Returns false for a null or empty input; invalid FeedItems are always skipped. With loadType
     * 0 and source 0, items are appended only if dst does not already contain an equal one. With
     * loadType 0 and source 1, fake feeds with sendStatus 2 are dropped, then the input is walked
     * backwards and each item is put at index 0 after removing any older copy, so [A,B,C] ends up
     * as A,B,C ahead of the old rows. With loadType 1, items are built with true and appended, and
     * an existing copy is moved to the end.
     */
    final boolean createItemList(ArrayList<PengyouFeed> list, ArrayList<FeedItem> dst, com.tencent.pengyou.model.RequestState state) {
        boolean newItemAdded = false;
        if (list == null || list.size() == 0) {
            return newItemAdded;
        }
        switch (state.loadType) {
            case 0:
                switch (state.source) {
                    case 0:
                        for (PengyouFeed buffer : list) {
                            FeedItem item = new FeedItem(buffer, false);
                            if (!item.invalid) {
                                if (!dst.contains(item)) {
                                    dst.add(item);
                                    newItemAdded = true;
                                }
                            }
                        }
                        break;
                    case 1:
                        int cnt = list.size();
                        removeFakeFeedByStatus(2);
                        for (int i = cnt - 1; i >= 0; i--) {
                            PengyouFeed buffer = list.get(i);
                            FeedItem item = new FeedItem(buffer, false);
                            if (!item.invalid) {
                                if (dst.contains(item)) {
                                    dst.remove(item);
                                }
                                dst.add(0, item);
                                newItemAdded = true;
                            }
                        }
                        break;
                }
                break;
            case 1:
                for (PengyouFeed buffer : list) {
                    FeedItem item = new FeedItem(buffer, true);
                    if (!item.invalid) {
                        if (dst.contains(item)) {
                            dst.remove(item);
                        }
                        dst.add(item);
                        newItemAdded = true;
                    }
                }
                break;
        }
        return newItemAdded;
    }

    /**
     * Fake feeds are found by newItem plus sortOrder equal to the request id; returns the first
     * match or null.
     */
    final FeedItem getFakeFeedByReqid(int reqid) {
        FeedItem ret = null;
        for (FeedItem item : (ArrayList<FeedItem>) mFeedList) {
            if (item.newItem && item.sortOrder == reqid) {
                ret = item;
                break;
            }
        }
        return ret;
    }

    /**
     * Removes through the iterator so deleting while looping does not throw
     * ConcurrentModificationException; only fake feeds (newItem) with the given sendStatus are
     * removed.
     */
    private void removeFakeFeedByStatus(int status) {
        java.util.Iterator<FeedItem> iter = mFeedList.iterator();
        while (iter.hasNext()) {
            FeedItem item = iter.next();
            if (item.newItem) {
                if (item.sendStatus == status) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Opened with request code 599, whose result writes like counts back into mFeedItem in
     * onActivityResult. Nothing starts when IntentHelper returns null.
     */
    protected void toDetail(FeedItem item) {

        Intent intent = IntentHelper.buildFeedDetailIntent(this, item);
        if (intent != null) {
            startActivityForResult(intent, 599);
        }
    }

    /**
     * Work for the idle list is posted to handler instead of run inside the scroll callback.
     */
    @Override
    public void onListViewIdle() {
        handler.post(new ListIdleRunnable(this));
    }

    final void upDateUnread() {
        if (ModuleNavActivity.getUnreadTotalCount() > 0) {
            imgUnread.setVisibility(View.VISIBLE);
        } else {
            imgUnread.setVisibility(View.GONE);
        }
    }

    /**
     * Any list scroll closes the reply bar and the keyboard.
     */
    @Override
    public void onListViewScroll() {
        hideLayoutComment();
    }

    /**
     * Static, so the chosen image path is shared by all instances and survives the round trips
     * through the picker, camera and preview screens.
     */
    public static String imageUri = "";
    public static final int DLG_CHOOSE_PHOTO = 1;
    /**
     * When imageUri does not lie under the type-5 directory, the preview is given a new target
     * path of that directory plus a separator plus the current time in milliseconds, and the
     * directories are created. The preview result returns as request 604.
     */
    public void showPhotoPreviewActivity() {
        File dir = ImageUtil.getDirByType(5);
        String path = imageUri;
        if (imageUri.indexOf(dir.getAbsolutePath()) < 0) {
            path = dir.getAbsolutePath() + File.separatorChar + new Date().getTime();
            ImageUtil.ensureDirs();
        }
        Intent intent = IntentHelper.buildUploadPreviewIntent(this, imageUri, path, PublishMoodActivity.upImgFrom, isFromShare);
        startActivityForResult(intent, 604);
    }


    /**
     * bannerInfo is the banner from the server and bannerInfoCache the one read from cache at
     * startup; isSame compares the two.
     */
    BannerInfo bannerInfo;
    BannerInfo bannerInfoCache;

    private boolean isFromShare = false;

    /**
     * Cancelled results are dropped entirely, including ones that would go to the superclass. 599
     * needs both like extras, since -1 marks a missing one. 600 takes the data URI's real path,
     * falling back to tmpPath when there is no URI, and opens PublishMoodActivity. 604 and the
     * album code either reset upImgFrom to 0 when IsDel is set or upload ImagePath when it is not
     * empty. 605 resolves the picked URI and opens the preview with upImgFrom 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            String str = "FriendFeedActivity\tdata:" + data;
        }

        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 599:
                    if (mFeedItem != null && data != null) {
                        int likeType = data.getIntExtra("like_type", -1);
                        int likeCounts = data.getIntExtra("like_counts", -1);
                        if (likeType != -1 && likeCounts != -1) {
                            mFeedItem.likeCount = likeCounts;
                            mFeedItem.likeType = likeType;
                            addFadePriaseDate(mFeedItem);
                            mIsFront = true;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 600:
                    Uri uri = null;
                    if (data != null) {
                        uri = data.getData();
                    }
                    if (uri == null) {
                        imageUri = tmpPath;
                    } else {
                        imageUri = ImageUtil.getRealPathFromUri(this, uri);
                    }

                    if (!TextUtils.isEmpty(imageUri)) {
                        PublishMoodActivity.upImgFrom = 1;
                        Intent intent = new Intent(this, PublishMoodActivity.class);
                        intent.putExtra("from", "main");
                        intent.putExtra("tmpPath", imageUri);
                        startActivity(intent);
                    }
                    break;
                case 604:
                    if (data != null) {
                        PublishMoodActivity.upImgFrom = data.getIntExtra("UpImgFromLocal", 2);
                        Boolean bDel = data.getBooleanExtra("IsDel", false);
                        isFromShare = data.getBooleanExtra("IsShare",false);
                        if (bDel){
                            PublishMoodActivity.upImgFrom = 0;
                        }else{
                            imageUri = data.getStringExtra("ImagePath");
                            if(!TextUtils.isEmpty(imageUri)){
                                FriendFeedPhotoUploadTask photoUploadTask = new FriendFeedPhotoUploadTask(this);
                                photoUploadTask.execute(imageUri);
                            }

                        }
                    }
                    break;
                case 605:
                    if (data != null && !TextUtils.isEmpty(imageUri = ImageUtil.getRealPathFromUri(this, data.getData()))) {
                        PublishMoodActivity.upImgFrom = 2;
                        showPhotoPreviewActivity();
                    }
                    break;
                case 642:
                    if (data != null && data.getBooleanExtra("result_sync_to_circle", false)) {
                    }
                    break;
                case REQUESTCODE_MULTYUPLOADPHOTO:
                    if (data != null) {
                        PublishMoodActivity.upImgFrom = data.getIntExtra("UpImgFromLocal", 2);
                        Boolean bDel = data.getBooleanExtra("IsDel", false);
                        isFromShare = data.getBooleanExtra("IsShare",false);
                        if (bDel){
                            PublishMoodActivity.upImgFrom = 0;
                        }else{
                            imageUri = data.getStringExtra("ImagePath");
                            if(imageUri != null && imageUri.length() > 0){
                                FriendFeedPhotoUploadTask photoUploadTask = new FriendFeedPhotoUploadTask(this);
                                photoUploadTask.execute(imageUri);
                            }
                        }
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * The same receiver instance is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastUnread = new FriendFeedCircleReceiver(this);

    /**
     * Re-registers with PublishManager, refreshes the adapter and the circle badges, recreates the
     * send callback if it is null, and posts the upload tip 300 ms later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateCircleEntry();
        PublishManager.getInstance().addListener(this);
        mAdapter.notifyDataSetChanged();
        updateCircleEntry();
        imgGroup.setVisibility(View.VISIBLE);

        if(fakeFeedListener == null) {
            fakeFeedListener = new FriendFeedSendCallback(this);
            appEntity.setMessageHandler(fakeFeedListener);
        }

        handler.postDelayed(new FriendFeedUploadTipRunnable(this), 300);

        // A dirty list scrolls back to the top 500 ms after resume.
        if(datadirty) {
            handler.postDelayed(new DirtyRefreshRunnable((FriendFeedSendCallback) fakeFeedListener), 500L);
        }

    }

	/**
	 * Kept after the first dialog is built, so the tip shows at most once per activity instance
	 * even when the checker would allow it again.
	 */
	AlertDialog.Builder tipContactBuilder = null;
	/**
	 * The connection checker decides whether to show the tip and records that it was shown; the
	 * buttons and dismissal are handled by the ContactsTip listeners.
	 */
	public void showUploadContactsTip() {
		if (!appEntity.getConnectionChecker().shouldShowContactsTip(FriendFeedActivity.this))
			return;

		if (tipContactBuilder == null) {
			tipContactBuilder = new AlertDialog.Builder(this);
			tipContactBuilder.setMessage("上传你的通讯录，第一时间找到通讯录里的好友");
			tipContactBuilder.setTitle("提示");
			tipContactBuilder.setPositiveButton("确认",
					new ContactsTipConfirmListener(this));
			tipContactBuilder.setNegativeButton("取消",
					new ContactsTipCancelListener(this));
			AlertDialog tipDialog = tipContactBuilder.create();
			// 设定Dialog的边框
			tipDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_background);
			tipDialog.setOnDismissListener(new ContactsTipDismissListener(this));
			tipDialog.show();
			appEntity.getConnectionChecker().recordTipShown(FriendFeedActivity.this);
		}
	}

    Handler uploadAddressbookHandler = new FriendFeedErrorHandler(this);

    /**
     * Runs the upload on a one-thread pool; shutdown right after submit lets the queued task
     * finish and then lets the thread end.
     */
    final void doUploadContacts() {
        java.util.concurrent.ExecutorService uploadExecutor = Executors.newFixedThreadPool(1);
        uploadExecutor.submit(new UploadContactsRunnable(this));
        uploadExecutor.shutdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The menu refresh always uses action 1, a server request.
     */
    @Override
    public void menuRefresh() {
        doRefresh(1);
    }

    /***
     * 手机上的back键 被按了
     */
    @Override
    protected boolean onBack() {
        // The emotion panel closes first, then an open reply bar; only when neither was open does
        // the default back handling run.
        if (editTextControl.hideEmotionPanel()) {
            return true;
        }
        else if (layoutComment.getVisibility() == View.VISIBLE) {
            hideLayoutComment();
            return true;
        } else {
            return super.onBack();
        }
    }

    /**
     * Each button first records a report event; the "more" branch repeats multiMapSelect, the
     * camera branch calls doCamer and the mood branch menuFeed.
     */
    @Override
    public void onClick(View arg0) {
        if(arg0==null){
            return ;
        }
        switch (arg0.getId()){
            case R.id.friendfeed_mainoperate_more:{//多图上传
                ReportManager.getInstance().addReport(100703L);
                Intent intentAlbum = new Intent(FriendFeedActivity.this, LocalAlbumListActivity.class);
                ConfigPrefs.getInstance().putInt2("upload_type",1);
                startActivityForResult(intentAlbum, REQUESTCODE_MULTYUPLOADPHOTO);
            }break;
            case R.id.friendfeed_mainoperate_camera:{//照相
                ReportManager.getInstance().addReport(100702L);
                doCamer();
            }break;
            case R.id.friendfeed_mainoperate_mood:{//说说
                ReportManager.getInstance().addReport(100701L);
                menuFeed();
            }break;
        }
    }

    /**
     * Shows the standard items and hides the home item; when flag 03 is disabled, the refresh item
     * is hidden again after being shown.
     */
    @Override
    protected void optionMenuValid(Menu menu) {
        super.optionMenuValid(menu);
        MenuItem refresh = menu.findItem(R.id.menu_update);
        refresh.setVisible(true);
        MenuItem config = menu.findItem(R.id.menu_set);
        config.setVisible(true);
        MenuItem feedback = menu.findItem(R.id.menu_feedback);
        feedback.setVisible(true);
        MenuItem changeaccount = menu.findItem(R.id.menu_account_change);
        changeaccount.setVisible(true);
        MenuItem exit = menu.findItem(R.id.menu_exit);
        exit.setVisible(true);

        MenuItem pyHome = menu.findItem(R.id.menu_main);
        pyHome.setVisible(false);

        if (!AppConfig.isFlag03Enabled()) {
            refresh.setVisible(false);
        }
    }

    /**
     * Updates the item optimistically (likeType 2, count plus one) before sending, so the list
     * reflects the like at once. If the returned sequence matches a PraiseTask in the publish
     * queue, its title is set to the feed's display text. The reply goes to handlerPraise.
     */
    final int doPraise(FeedItem item) {
        int likeType = 2;
        item.likeType = likeType;
        item.likeCount += 1;
        int seq = com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().addLike(item.userHash, item.metaAppId, item.metaTypeId, item.metaKey, item.counterKey, handlerPraise);
        BasePublishTask task = PublishManager.getInstance().findByIdentity(seq);
        if (task != null && task instanceof PraiseTask) {
            PraiseTask pt = (PraiseTask)task;
            pt.titleTitle = item.getDisplayText();
        }

        // 发送点赞前，先显示点赞操作
        return seq;
    }

    /**
     * Mirror of doPraise: likeType 1 and count minus one before sending delLike, with the same
     * PraiseTask title step.
     */
    final int doCanclePraise(FeedItem item) {

        int likeType = 1;
        item.likeType = likeType;
        item.likeCount -= 1;
        int seq = com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().delLike(item.userHash, item.metaAppId, item.metaTypeId, item.metaKey, item.counterKey, handlerPraise);

        BasePublishTask task = PublishManager.getInstance().findByIdentity(seq);
        if (task != null && task instanceof PraiseTask) {
            PraiseTask pt = (PraiseTask)task;
            pt.titleTitle = item.getDisplayText();
        }
        // 发送取消点赞前，先显示取消点赞操作
        return seq;
    }
    
    /**
     * Swaps the bottom operation bar for the reply bar and focuses the input.
     */
    final void showLayoutComment() {
        mMainOperateLinearLayout.setVisibility(View.GONE);
        layoutComment.setVisibility(View.VISIBLE);
        edit.requestFocus();
    }

    /**
     * Acts only while the bar is on screen: restores the operation bar, hides the reply bar and
     * closes the soft keyboard.
     */
    final void hideLayoutComment() {
    	if (layoutComment.isShown()) {
    		mMainOperateLinearLayout.setVisibility(View.VISIBLE);
    		layoutComment.setVisibility(View.GONE);
    		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    	}
    }

    /**
     * Content is trimmed and emoji-encoded; empty text calls notifyEmpty and keeps the bar open.
     * Item types 1 to 4 pick the blog, twitter, photo-upload or share comment call, all replying
     * to commentHandler. Afterwards the comment count is raised and, when a profile is cached, a
     * local FeedItemInfo is appended as an echo: pic and name from the profile, text holding the
     * user hash, time holding the display text and source holding the formatted current time.
     */
    final void doComment() {
        if (mCommentItem == null) {
        	appEntity.showToast("请重新选择评论feed！");
        	return;
        }
        String content = edit.getText().toString();
        String trim = EmojiTextParser.encode(StringUtil.trimText(content));
        if (TextUtils.isEmpty(trim)) {
        	notifyEmpty();
            return;
        }
        
        // The text was already read into content, so clearing the input here does not lose it.
        edit.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        editTextControl.hideEmotionPanel();
        
        Integer reqSeq = 0;
        switch (mCommentItem.getItemType()) {
            case 1:
                BlogFeed blogfeed = mCommentItem.getBlogFeed();
                reqSeq = com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().addBlogComment(blogfeed.bid, trim, mCommentItem.userHash, commentHandler);

                break;
            case 2:
                TwitterFeed tWeet = mCommentItem.getTwitterFeed();
                reqSeq = com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().addTwitterComment(tWeet.tid, trim, tWeet.from, mCommentItem.userHash, commentHandler);
                break;
            case 3:
                PhotoUploadFeed photoUpload = mCommentItem.getPhotoUploadFeed();
                reqSeq = com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().sendTextQuintB(photoUpload.aid, photoUpload.lid, mCommentItem.feedType, trim, mCommentItem.userHash, commentHandler);
                break;
            case 4: {
                ShareFeed sharefeed = mCommentItem.getShareFeed();
                reqSeq = com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().addShareComment(sharefeed.shareid, trim, mCommentItem.userHash, commentHandler);
                break;
            }
        }
        
        mCommentItem.commentCount++;
        com.tencent.pengyou.model.FeedItemInfo item = new com.tencent.pengyou.model.FeedItemInfo(Objects.requireNonNull(mCommentItem));
        Profile profile = com.tencent.pengyou.base.ProfileCache.getInstance().getProfile();
        if (profile != null) {
            item.pic = profile.pic;
            item.name = profile.name;
            item.text = profile.hash;
            item.time = StringUtil.toDisplayText(EmojiTextParser.encode(StringUtil.trimText(content)));
            item.source = DATEFORMAT.format(new Date());
            mCommentItem.comments.add(item);
        }

        hideLayoutComment();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Pull-down refreshes the circle badges and then sends a server refresh.
     */
    @Override
    public void onRefresh() {
        updateCircleEntry();
        doRefresh(1);
    }

    @Override
    public void onLoadMore() {
        doLoadMore();
    }

    /**
     * Stops both the pull-down and the load-more indicators.
     */
    final void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    
    /**
     * Uses the view's current size minus one; before layout the size is 0, so the drawable is
     * asked for -1 by -1.
     */
    protected void updateUserIcon(ImageView userIcon, String hashid) {

        int width = userIcon.getWidth();
        int height = userIcon.getHeight();

        CachedImageDrawable bd = CachedImageDrawable.createDefaultDrawable(hashid, width-1, height-1);
        userIcon.setImageDrawable(bd);
    }

    /**
     * Rebinds the recommendation card when it is enabled, and retries the banner image only while
     * its container is not visible and isShowPushBanner allows it.
     */
    protected void updateImage() {

        if (isShowRecommendFriend) {
            updateUIRecommendFeed();
        }

        if(pushBanner!=null&&pushBanner.container != null) {
            if(pushBanner.container.getVisibility() != View.VISIBLE)
                if(isShowPushBanner()) {
                    showPushBannerImg();
                }
        }
    }


    /**
     * Keeps the current user's entry at the end of likeUsers in step with likeType. For likeType 2
     * the user is added when the list is empty or its last entry has another hash. For any other
     * type the last entry is removed only if it is the user: [A, me] becomes [A], while [me, A] is
     * left as it is.
     */
    final void addFadePriaseDate(FeedItem item) {
        String hash = com.tencent.pengyou.base.ProfileCache.getInstance().getHash();
        String name = com.tencent.pengyou.base.ProfileCache.getInstance().getProfile().getName();
        String pic = com.tencent.pengyou.base.ProfileCache.getInstance().getProfile().getPic();
        if (item.likeType == 2) {
            if (item.likeUsers == null) {
                item.likeUsers = new ArrayList<User>();
            }
            if (item.likeUsers.size() == 0) {
                User user = new User(hash, name, pic, "", "");
                item.likeUsers.add(user);
            }
            if (!((User) item.likeUsers.get(item.likeUsers.size() - 1)).hash.equals(hash)) {
                User user = new User(hash, name, pic, "", "");
                item.likeUsers.add(user);
            }
        } else {
            if (item.likeUsers != null && item.likeUsers.size() != 0) {
                if (((User) item.likeUsers.get(item.likeUsers.size() - 1)).hash.equals(hash)) {
                    item.likeUsers.remove(item.likeUsers.size() - 1);
                }
            }
    	}
    }

    /**
     * A null bannerInfo empties the banner header. Otherwise a new banner view is inflated and
     * bound to the holder, with the image URL kept in pushBanner.text, then added to the layout,
     * after which the image is shown and a report event is recorded.
     */
    final void addPushBanner(LinearLayout layout) {
        if (bannerInfo == null) {
            if(listHeaderPushBanner!=null)
                listHeaderPushBanner.removeAllViews();
        } else {
            if (mListView != null) {
                // layout
                if (layout == null) {
                    layout = new LinearLayout(FriendFeedActivity.this);
                }
                if (pushBanner == null) {
                    pushBanner = new FriendFeedViewHolder(this);
                }
                pushBanner.text = bannerInfo.img_url;
                View pushBannerView = inf.inflate(R.layout.push_banner, null);
                pushBanner.container = (FrameLayout) pushBannerView.findViewById(R.id.layout_push_banner);
                pushBanner.primaryImage = (ImageView) pushBannerView.findViewById(R.id.img);
                pushBanner.secondaryImage = (ImageView) pushBannerView.findViewById(R.id.img_onclick_rect);
                pushBanner.secondaryImage.setOnClickListener(new BannerClickListener(this));
                ImageView x = (ImageView) pushBannerView.findViewById(R.id.btn_ignore);
                x.setOnClickListener(new BannerIgnoreListener(this));

                layout.addView(pushBannerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                showPushBannerImg();
                ReportManager.getInstance().addReportOfType(10020L, 1);
            }
        }
    }

    final void removePushBannerData() {
        if (listHeaderPushBanner != null) {
            listHeaderPushBanner.removeAllViews();
        }
    }


    /**
     * 返回带sid的url
     *
     * @param url
     * @return
     */
    final String getUrlHasSid(String url) {
        // Appends the session key as sid with the right separator: "a" becomes "a?sid=" plus the
        // key, and "a?b=1" becomes "a?b=1&sid=" plus the key. A null or empty url gives "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        StringBuffer sb = new StringBuffer(url);
        if (url.contains("?")) {
            sb.append("&sid=");
        } else {
            sb.append("?sid=");
        }
        sb.append(com.tencent.pengyou.manager.AppSessionManager.getInstance().getSessionKey());
        return sb.toString();
    }

    /**
     * Receives the push banner reply requested in onCreate; its queue is cleared in onDestroy.
     */
    private Handler handlerPushBanner = new BannerHandler(this);

    /**
     * 首页push banner广告
     *
     */
    private boolean doReadCachePushBanner() {
        // Returns true whenever a cached message exists, even if its obj is not a BannerInfo and
        // bannerInfoCache stays unchanged.
        boolean ret = false;

        Message msg = com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().readCachedPushBanner();
        if (msg != null) {
            ret = true;
            if (msg.obj instanceof BannerInfo) {
                bannerInfoCache = (BannerInfo) msg.obj;
            }
        }
        return ret;
    }

    /**
     * Both null counts as the same, one null as different, and two banners are compared with
     * equals.
     */
    private boolean isSame(){
        if(bannerInfo==null&&bannerInfoCache==null){
            return true;
        }else if(bannerInfo!=null&&bannerInfoCache!=null){
            if(bannerInfo.equals(bannerInfoCache))
                return true;
            else
                return false;
        }else{
            return false;
        }
    }

    /**
     * 判断push banner是否在前端显示
     */
    final boolean isShowPushBanner() {
        // No banner means hidden. A banner that differs from the cached one turns the banner
        // preference back on and is shown. The same banner is shown only if the per-user
        // "push_banner_" preference is true (it stays true when the hash is empty or the read
        // throws) and the current second lies in the inclusive range from start to end: with start
        // 100 and end 200, 200 shows and 201 does not.
        boolean ret = false;

        if (bannerInfo == null) {
            return ret;
        }

        if(!isSame()){
            try{
                ConfigPrefs.getInstance().setPushBannerEnabled(true);
            } catch(RuntimeException e) {
                e.printStackTrace();
            }
            ret = true;
        }
        else{
            int time = (int) (System.currentTimeMillis() / 1000);
            if (time == 0) {
                return ret;
            }

            boolean isPushBanner = true;
            String hash = "";
            try{
                ConfigPrefs configPrefs = ConfigPrefs.getInstance();
                hash = com.tencent.pengyou.base.ProfileCache.getInstance().getHash();
                if (TextUtils.isEmpty(hash))
                    throw new RuntimeException("myHash is null");
                isPushBanner = configPrefs.getBoolean2("push_banner_"+hash, true);
            } catch(RuntimeException e) {
                e.printStackTrace();
            }

            if (isPushBanner) {
                if (time >= bannerInfo.start && time <= bannerInfo.end) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * 加载push banner 数据
     *
     */
    final boolean loadPushBannerData(BannerInfo info) {
        // A null info is ignored, keeping the previous banner; returns whether a banner was
        // stored.
        boolean ret = false;
        if (info != null) {
            ret = true;
            bannerInfo = info;
        }
        return ret;
    }

    /**
     * Holder for the banner views; text carries the image URL.
     */
    FriendFeedViewHolder pushBanner;

    /**
     * 显示push banner图片
     */
    private void showPushBannerImg() {
        // Returns if the holder or any of its views is missing. An empty URL hides the banner
        // container.
        if(pushBanner==null||pushBanner.primaryImage ==null
                ||pushBanner.secondaryImage ==null||pushBanner.container ==null){
            return;
        }
        if(TextUtils.isEmpty(pushBanner.text)){
            pushBanner.container.setVisibility(View.GONE);
        }else{
            CachedImageDrawable imgB = CachedImageDrawable.createBitmapSizedDrawable(pushBanner.text, -1, -1);
            // While getLoadState() returns 0, the container is hidden and a load callback is
            // registered. The drawable is still set on the image.
            if (imgB.getLoadState() == 0) {
                pushBanner.container.setVisibility(View.GONE);
                imgB.setCallback(new PushBannerIconListener(this));
            }
            pushBanner.primaryImage.setImageDrawable(imgB);
        }
    }

    /**
     * Replies to the comment requests sent by doComment; cleared in onDestroy.
     */
    private Handler commentHandler = new NoopHandler(this);

    /**
     * Set as appEntity's message handler in onCreate, cleared in onDestroy and recreated in
     * onResume if it has become null.
     */
    private MessageCallback fakeFeedListener = new FriendFeedSendCallback(this);
	/**
	 * When set, onResume posts DirtyRefreshRunnable.
	 */
	boolean datadirty = false;

    /**
     * Resends an item only when its sendStatus is not 2, and only for item types 1 (blog) and 2
     * (twitter).
     */
    final void sendContent(FeedItem item) {
        if(item.sendStatus!=2){
               switch (item.getItemType()) {
                    case 1:
                        com.tencent.pengyou.manager.AppSessionManager.getInstance();
                        com.tencent.pengyou.manager.AppSessionManager.sendBlogFeed(item);
                        break;
                    case 2:
                        com.tencent.pengyou.manager.AppSessionManager.getInstance();
                        com.tencent.pengyou.manager.AppSessionManager.sendTwitterFeed(item);
                        break;
               }
        }
    }

    /**
     * The second count wins: it is shown as a number capped at "99+" (99 shows "99", 100 shows
     * "99+") and the dot is hidden. With no second count a positive first count shows only the
     * dot, and with neither both are hidden.
     */
    final void updateCircleEntry() {
        int nCountFirst = UnreadCounter.getInstance().getTotalFirstCount();
        int nCountSecond = UnreadCounter.getInstance().getTotalSecondCount();
        if (nCountSecond > 0) {
            unreadPassive.setVisibility(View.VISIBLE);
            unreadPassive.setText(nCountSecond < 100 ? String.valueOf(nCountSecond) : "99+");
            unreadFeed.setVisibility(View.GONE);
        } else if (nCountFirst > 0) {
            unreadFeed.setVisibility(View.VISIBLE);
            unreadPassive.setVisibility(View.GONE);
        } else {
            unreadPassive.setVisibility(View.GONE);
            unreadFeed.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * 发送中提示条。
     */
    TextView textViewPublishBoxSendingTextView;
    /**
     * Yellow bar with its text view for publish status; it starts hidden and opens the publish box
     * on tap.
     */
    RelativeLayout publishBoxYellowBar;
    TextView       publishBoxYellowBarContent;
    
    /**
     * 接口的实现。PublishManager的任务状态变化。
     */
    @Override
    public void taskListChanged(List taskList, Boolean bFlag, boolean bUseUpload) {
        // The task list and upload flag are handed to PublishBoxUpdateRunnable on the main thread,
        // so no view is touched from the calling thread.
        mainHandler.post(new PublishBoxUpdateRunnable(this, taskList, bUseUpload));
    }
    
    /**
     * Snapshot of the publish queue's FeedItems that refreshFakeFeeds puts at the top of
     * mFeedList.
     */
    private ArrayList<FeedItem> fakeFeedList = new ArrayList<FeedItem>();
    
    /**
     * Passed to the adapter as the repost listener in initUI.
     */
    private View.OnClickListener onSendContentClickListener = new FeedItemClickListener(this);

    /**
     * Matches by sortOrder and skips entries that are not FeedItem, so it works on the mixed task
     * list from PublishManager.
     */
    private boolean existFakeFeed(FeedItem item, List list){
    	if(list != null){
	    	for(Object obj : list){
	    		if(obj instanceof FeedItem){
	    			FeedItem _item = (FeedItem)obj;
	    			if(_item.sortOrder == item.sortOrder){
	    				return true;
	    			}
	    		}
	    	}
    	}
    	return false;
    }
    
    /**
     * Same sortOrder match as existFakeFeed but casts every element, so it is only given
     * fakeFeedList, which holds FeedItem alone.
     */
    private boolean existFakeFeed1(FeedItem item, List list){
    	if(list != null){
	    	for(Object obj : list){
	    		FeedItem _item = (FeedItem)obj;
	    		if(_item.sortOrder == item.sortOrder){
	    			return true;
	    		}
	    	}
    	}
    	return false;
    }
    
    /**
     * 发送feed主界面信息更新。
     */
    @SuppressWarnings("unchecked")
    final void refreshFakeFeeds(boolean bUseUpload) {
    	// Steps in order: remove hidden fake feeds from mFeedList, stepping the index back after
    	// each removal so the next element is not skipped; when bUseUpload, empty the snapshot;
    	// drop snapshot entries whose sortOrder is gone from the task list; add task items not yet
    	// in the snapshot; when bUseUpload, drop entries with sendStatus 2; then put each
    	// remaining entry whose sendStatus is not 3 at index 0. Because of that last step a
    	// snapshot [X, Y] appears in the list as Y, X.
    	List othertaskList = PublishManager.getInstance().getFeedItems(bUseUpload);

    	for(int i=0;i<mFeedList.size();i++){
    		if(((FeedItem)mFeedList.get(i)).newItem&&((FeedItem)mFeedList.get(i)).hidden){
    			mFeedList.remove(mFeedList.get(i));
    			i--;
    		}
    	}
    	if(bUseUpload){
    		fakeFeedList.clear();
    	}
    	for(int i=0;i<fakeFeedList.size();i++){
    		if(!existFakeFeed(fakeFeedList.get(i), othertaskList)){
    			fakeFeedList.remove(i);
    			i--;
    		}
    	}
        for (Object obj : othertaskList) {
        	if(obj instanceof FeedItem){
        		FeedItem item = (FeedItem)obj;
	    		if(!existFakeFeed1(item, fakeFeedList)){
	    			fakeFeedList.add(item);
	    		}
        	}
        }

        if(bUseUpload){
	        for(int i=0;i<fakeFeedList.size();i++){
	    		if(fakeFeedList.get(i).sendStatus==2){
	    			fakeFeedList.remove(i);
	    			i--;
	    		}
	    	}
        }
    	
        for (FeedItem item : fakeFeedList) {
        	if(item.sendStatus!=3)
                mFeedList.add(0, item);
        }

        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Checked by getRecommendFriend and updateImage before any recommendation work is done.
     */
    boolean isShowRecommendFriend = true; // 是否显示“你可能认识的朋友”
    
    /**
     * Passed to the adapter as the comment-row listener in initUI.
     */
    private View.OnClickListener itemClickListener = new FriendFeedDetailClickListener(this);

    /**
     * Passed to the adapter as the praise button listener in initUI.
     */
    private View.OnClickListener onPraiseClickListener = new FriendFeedPraiseClickListener(this);

    /**
     * Receives the replies of addLike and delLike sent by doPraise and doCanclePraise.
     */
    private Handler handlerPraise = new FriendFeedPraiseHandler(this);

    /**
     * Passed to the adapter as the comment button listener in initUI.
     */
    private View.OnClickListener onCommentClickListener = new FriendFeedCommentClickListener(this);
}
