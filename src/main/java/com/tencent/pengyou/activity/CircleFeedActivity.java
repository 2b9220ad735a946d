/*
 * Shows the topic feed of one circle in a pull-to-refresh list, with posting, praising, commenting
 * and a slide-over panel of related feeds. Topic pages are requested through the session send
 * manager. Each request id is stored with a RequestState in mSeqMap so the reply handler can pass
 * it to createItemList, which merges topics into mFeedList, the list behind the adapter. Items
 * still being published come from PublishManager, and refreshFakeFeeds places them at the top.
 * Praise changes items locally before the server replies.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import circle.AddCommentRequest;
import circle.FetchGroupInfoRequest;
import circle.FetchTopicInfoRequest;
import circle.ModifyLikeRequest;
import circle.stTopic;
import circle.stTopicUserInfo;

import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.TaskListListener;
import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.CircleFeedAdapter;
import com.tencent.pengyou.adapter.CirclePassiveFeedAdapter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppConfig;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.logic.UnreadCounter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.pengyou.model.CircleInfo;
import com.tencent.pengyou.model.RequestState;
import com.tencent.pengyou.provider.CircleProvider;
import com.tencent.pengyou.provider.MessageDbHelper;
import com.tencent.pengyou.view.ChatEditText;
import com.tencent.pengyou.view.CircleMyFeedView;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.ResizeLayout;
import com.tencent.util.ImageUtil;
import com.tencent.util.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CircleFeedActivity extends MsgListActivity implements OnClickListener, TaskListListener,
        PullRefreshListViewListener
{
    private static final String TAG = "CircleFeedActivity";

    /**
     * Page number that load-more counts up from; mCurPageNum starts here, so the first load-more
     * asks for page 2.
     */
    private static final int LOADMORE_PAGE_NUM_DEFAULT = 1;

    public static final int REQUESTCODE_MULTYUPLOADPHOTO = 9999;

    public static final int DLG_CHOOSE_PHOTO = 1;

    /**
     * Path of the image chosen for posting. It is static, so every instance of this screen shares
     * one value; onActivityResult writes it and showPhotoPreviewActivity reads it.
     */
    public static String imageUri = "";

    public static final int ACTIVITY_REQUEST_CODE_CIRCLE_SETTING = 1;

    public static final int REQUEST_CACHE_SEQ = -1000;

    /**
     * Maps the id returned by fetchTopicInfo to the RequestState of that request, so the reply
     * delivered to handler can be matched to what was asked; cleared in onDestroy.
     */
    ConcurrentHashMap mSeqMap = new ConcurrentHashMap();

    /**
     * Last page asked for by doLoadMore, which pre-increments it before each request.
     */
    int mCurPageNum = LOADMORE_PAGE_NUM_DEFAULT;

    PullRefreshListView mListView;

    CircleFeedAdapter mAdapter;

    /**
     * Backing list shared with mAdapter; createItemList, refreshFakeFeeds and
     * removeFakeFeedByStatus change it in place, so the adapter has to be told to redraw
     * afterwards.
     */
    ArrayList mFeedList;

    TextView tvTitle;

    /**
     * Item that receives the returned like state of a detail screen (request code 599); toDetail
     * itself does not set it.
     */
    CircleFeedItem mFeedItem = null;

    CircleMyFeedView mMyFeedView;

    TextView textViewCover;

    private final long DELAY_TIME = 100;


    private ResizeLayout mRootViewLayout;

    /**
     * Topic that doComment posts to; while it is null, doComment shows a toast and sends nothing.
     */
    CircleFeedItem mCommentItem;

    ConcurrentHashMap mSeqPraiseMap = new ConcurrentHashMap();

    /**
     * Keyed by feed item; toDetail passes the stored value to the detail screen as
     * circle_item_reqid, and a missing entry passes null.
     */
    ConcurrentHashMap mItem2SeqPraiseMap = new ConcurrentHashMap();

    private RelativeLayout emptyView;

    /**
     * Circle shown by this screen; onCreate replaces it with the extra or its cached copy, and
     * topic page and comment requests sent here use its circleId.
     */
    volatile CircleInfo circleInfo = new CircleInfo();

    private Context ctx;

    /**
     * True from onCreate until the end of the first onResume, so a notification extra handled on
     * that first resume does not start a refresh on top of the posted initial load.
     */
    private boolean isCreate;

    /**
     * Bound to the main looper, so work posted from PublishManager callbacks runs on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private LinearLayout mMainOperateLinearLayout;

    private ImageView mMainOperateMore;

    private ImageView mMainOperateCamera;

    private TextView mMainOperateMood;

    private ImageView ivBackGroupList;
    
    /**
     * One request object reused by doRefresh and doLoadMore; each call rewrites group_id, pagesize
     * and pagenum before sending it.
     */
    private FetchTopicInfoRequest request = new FetchTopicInfoRequest();

    /**
     * Reused by doPraise and doCanclePraise, which overwrite all three fields on each call.
     */
    private ModifyLikeRequest likeRequest = new ModifyLikeRequest();

    private AddCommentRequest addCommentRequest = new AddCommentRequest();

    protected LinearLayout layoutComment;

    protected ChatEditText edit;

    protected Button sendButton;

    protected ImageView btnSmiley;

    protected EditTextControl editTextControl;

    private Animation opaqueAni, transparentAni;

    /**
     * Set from the create_circle extra; when true, initUI hides the list footer until doRefresh or
     * doLoadMore shows it again.
     */
    boolean bFromCreateCicle = false;

    /**
     * Receives circle_action_detail_modify_priase broadcasts; registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver priaseActionFromDetailActivityReceiver = new PraiseBroadcastReceiver(this);

    private long alphaAnimationTime = 250;
    
    /**
     * Guard set by doRefresh; while it stays true, further doRefresh calls return early without
     * sending a request.
     */
    boolean refreshing = false;
    
    Handler handler = new CircleFeedHandler(this);

    private ArrayList deleteFeedItemList = new ArrayList();

    private OnClickListener itemClickListener = new CircleFeedItemClickListener(this);
    /**
     * Set when doRefresh is called with force true.
     */
    boolean bBroadcastMsg = false;

    private BroadcastReceiver broadcastUnread = new CircleFeedUnreadReceiver(this);

    private boolean isFromShare = false;
    /**
     * Set after a refresh started from the options menu.
     */
    boolean bMenuRefresh = false;

    
    private OnClickListener onPraiseClickListener = new CircleFeedPraiseClickListener(this);

    private Handler circleInfoHandler = new CircleFeedGroupInfoHandler(this);

    private Handler handlerPraise = new CircleFeedPraiseHandler(this);

    private OnClickListener onCommentClickListener = new CircleFeedCommentClickListener(this);

    /**
     * Raw text of the last comment sent by doComment, kept before the input is cleared.
     */
    String commentString = "";

    private Handler commentHandler = new CircleFeedCommentHandler(this);

    /**
     * Push callback installed on appEntity in onCreate and cleared there in onDestroy; onResume
     * installs it again only if this field is null.
     */
    private TaskMessageCallback fakeFeedListener = new CircleFeedCallback(this);

    /**
     * When set, the next onResume clears it and reloads the feed 500 ms later.
     */
    boolean datadirty = false;

    private OnClickListener onSendContentClickListener = new CircleFeedResendClickListener(this);

    private Handler circleMyFeedViewHandler = new CircleFeedMessageHandler(this);

    RelativeLayout publishBoxYellowBar;

    TextView publishBoxYellowBarContent;

    public ListView listView;

    /**
     * Pending publish-box items of this circle, kept between refreshFakeFeeds calls and matched by
     * reqId.
     */
    private ArrayList fakeFeedList = new ArrayList();

    /**
     * Sets up in a fixed order. The CircleInfo extra is read first and, if it has no name,
     * resolved through doGetCircleInfo, because initUI shows the name and initMyFeed passes the id
     * on. initUIComment runs before initMyFeed, which hands the comment views to the panel. The
     * two receivers registered here are unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        isCreate = true;
        registerReceiver(broadcastUnread, new IntentFilter("pengyou.intent_broadcast_unread"));

        appEntity.setPushHandler(fakeFeedListener);
        setShowTopbarTips(true);
        mFeedList = new ArrayList();
        Bundle bundle = getIntent().getExtras();

        bFromCreateCicle = getIntent().getBooleanExtra("create_circle", false);
        // The extras bundle and the CircleInfo are dereferenced directly, so the launching intent
        // must carry extras with a CircleInfo.
        circleInfo = bundle.getParcelable("CircleInfo");
        if (needDoGetInfo(circleInfo))
        {
            circleInfo = doGetCircleInfo(circleInfo);
        }

        ctx = this;
        initUI();
        initUIComment();
        initMyFeed();

        PublishManager.getInstance().addListener(this);
        // The first feed load is posted to handler 100 ms later instead of running inside
        // onCreate.
        handler.postDelayed(new CircleFeedInitialLoadRunnable(this), DELAY_TIME);


        // The unread message count is recomputed and announced only when a user hash is cached.
        // The broadcast uses the action that broadcastUnread listens for, so this screen's own
        // receiver gets it too.
        if(!TextUtils.isEmpty(ProfileCache.getInstance().getHash()))
        {
            ModuleNavActivity.imCount = MessageDbHelper
                    .getUnreadMessageCount(this, ProfileCache.getInstance().getHash());
            Intent intent = new Intent("pengyou.intent_broadcast_unread");
            intent.putExtra("para_type_unread", "type_unread_im");
            sendBroadcast(intent);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("circle_action_detail_modify_priase");
        registerReceiver(priaseActionFromDetailActivityReceiver, filter);
    }

    /**
     * Undoes what onCreate and onResume set up: the publish listener, the push handler, the
     * pending callbacks on handler and commentHandler, the request-id maps and both receivers.
     * Removing pending callbacks stops delayed runnables from reaching views after the activity is
     * gone.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        PublishManager.getInstance().removeListener(this);
        mMyFeedView.setDestroy(true);
        mMyFeedView.release();
        appEntity.setPushHandler((TaskMessageCallback)null);
        handler.removeCallbacksAndMessages(null);
        mAdapter.release();
        commentHandler.removeCallbacksAndMessages(null);

        mSeqMap.clear();
        mSeqPraiseMap.clear();
        mItem2SeqPraiseMap.clear();
        deleteFeedItemList.clear();
        deleteFeedItemList = null;

        likeRequest = null;
        addCommentRequest = null;

        unregisterReceiver(broadcastUnread);

        unregisterReceiver(priaseActionFromDetailActivityReceiver);
    }


    /**
     * Only RESULT_OK results are handled; every other result code returns before the switch.
     * Request codes not listed below go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (data == null)
        {
            String debugMsg = TAG + "\tdata:" + data;
        }
        if (resultCode == RESULT_CANCELED)
            return;
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode)
        {
        // The new name from the settings screen is shortened for the title only: "abcdefgh" (8
        // chars) shows as "abcdef..", and a name of 6 chars or fewer shows unchanged. circleInfo
        // keeps its old value.
        case ACTIVITY_REQUEST_CODE_CIRCLE_SETTING:
        {
            if (null != data)
            {
                String name = data.getStringExtra("circlename");
                if (name != null && name.length() > 6)
                {
                    name = name.substring(0, 6) + "..";
                }
                if (name != null)
                    tvTitle.setText(name);
            }
            break;
        }
        // Album result: IsDel resets upImgFrom to 0 and uploads nothing; otherwise a non-empty
        // ImagePath is uploaded by CircleFeedPhotoUploadTask. Request code 604 below gets the same
        // handling.
        case REQUESTCODE_MULTYUPLOADPHOTO:
        {
            if (null == data)
                break;

            CirclePublishMoodActivity.upImgFrom = data.getIntExtra("UpImgFromLocal", 2);
            Boolean isDel = data.getBooleanExtra("IsDel", false);
            isFromShare = data.getBooleanExtra("IsShare", false);
            if (isDel)
            {
                CirclePublishMoodActivity.upImgFrom = 0;
            } else
            {
                imageUri = data.getStringExtra("ImagePath");
                if (null != imageUri && imageUri.length() > 0)
                    new CircleFeedPhotoUploadTask(this).execute(new String[] { imageUri });
            }
            break;
        }
        // Result of a detail screen started by toDetail. Both extras default to -1, so the item is
        // updated only when the detail screen returned both. addFadePriaseDate then moves the user
        // into or out of the head of the praise list to match the new like type.
        case 599:
            if ((mFeedItem != null) && (data != null))
            {
                int like_type = data.getIntExtra("like_type", -1);
                int like_counts = data.getIntExtra("like_counts", -1);
                if ((like_type != -1) && (like_counts != -1))
                {
                    mFeedItem.loveCount = like_counts;
                    mFeedItem.likeType = like_type;
                    addFadePriaseDate(mFeedItem);
                    mIsFront = true;
                    mAdapter.notifyDataSetChanged();
                }
            }
            break;
        case 600:
        {
            // When the result has no data Uri, the inherited tmpPath is taken as the image path.
            // Either way, a non-empty path opens the mood publisher with upImgFrom 1 and this
            // circle's id.
            Uri photoUri = null;
            if (data != null)
            {
                photoUri = data.getData();
            }

            if (photoUri == null)
            {
                imageUri = tmpPath;
            } else
            {
                imageUri = ImageUtil.getRealPathFromUri(this, photoUri);
            }

            if (!TextUtils.isEmpty(imageUri))
            {
                CirclePublishMoodActivity.upImgFrom = 1;
                Intent intent = new Intent(this, CirclePublishMoodActivity.class);
                intent.putExtra("from", "main");
                intent.putExtra("tmpPath", imageUri);
                intent.putExtra("groupid", circleInfo.circleId);
                startActivity(intent);
            }
            break;
        }
        case 605:
        {
            // A picked image is resolved to a file path and sent to the preview screen, whose
            // result comes back as request code 604.
            if (data != null)
            {
                imageUri = ImageUtil.getRealPathFromUri(this, data.getData());
                if (!TextUtils.isEmpty(imageUri))
                {
                    CirclePublishMoodActivity.upImgFrom = 2;
                    showPhotoPreviewActivity();
                }
            }
            break;
        }
        case 604:
            if (null == data)
                break;

            CirclePublishMoodActivity.upImgFrom = data.getIntExtra("UpImgFromLocal", 2);
            Boolean isDel = data.getBooleanExtra("IsDel", false);
            isFromShare = data.getBooleanExtra("IsShare", false);
            if (isDel)
            {
                CirclePublishMoodActivity.upImgFrom = 0;
            } else
            {
                imageUri = data.getStringExtra("ImagePath");
                if (!TextUtils.isEmpty(imageUri))
                    new CircleFeedPhotoUploadTask(this).execute(new String[] { imageUri });
            }
            break;

        default:
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Merges the new extras into the stored intent instead of replacing it, so the onResume that
     * follows reads the flags from getIntent() and earlier extras are kept.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            getIntent().putExtras(bundle);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Recreates the push callback only when the field is null, and registers it with appEntity
        // again.
        if (fakeFeedListener == null)
        {
            fakeFeedListener = new CircleFeedCallback(this);
            appEntity.setPushHandler(fakeFeedListener);
        }
        PublishManager.getInstance().addListener(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        CircleInfo temp = bundle.getParcelable("CircleInfo");
        // A CircleInfo extra naming a different circle restarts this screen for that circle and
        // finishes this instance. Only the CircleInfo and the passive-feed push flag are passed
        // on. The rest of onResume still runs for the finishing instance.
        if ((temp != null) && (temp.circleId != circleInfo.circleId))
        {
            Intent intenttemp = new Intent();
            intenttemp.setClass(ctx, CircleFeedActivity.class);
            Bundle b1 = new Bundle();
            b1.putParcelable("CircleInfo", temp);
            b1.putBoolean(FilePaths.isPushPassiveFeedKey, bundle.getBoolean(FilePaths.isPushPassiveFeedKey, false));
            intenttemp.putExtras(b1);
            startActivity(intenttemp);
            finish();
        }
        // Both flags are cleared in the stored intent, so the same push or notification is acted
        // on once. A passive-feed push opens the panel after 100 ms. A plain notification closes
        // an open panel and refreshes, except on the resume right after onCreate, whose initial
        // load is already posted.
        if (bundle.getBoolean(FilePaths.isPushPassiveFeedKey, false))
        {
            bundle.putBoolean(FilePaths.isPushPassiveFeedKey, false);
            bundle.putBoolean(FilePaths.fromNotificationKey, false);
            intent.putExtras(bundle);
            handler.postDelayed(new CircleFeedFirstOpenRunnable(this), DELAY_TIME);
        } else
        {
            if (bundle.getBoolean(FilePaths.fromNotificationKey, false))
            {
                bundle.putBoolean(FilePaths.isPushPassiveFeedKey, false);
                bundle.putBoolean(FilePaths.fromNotificationKey, false);
                intent.putExtras(bundle);

                if (mMyFeedView.isOpen())
                    mMyFeedView.hideContent();

                if (!isCreate)
                {
                    doRefresh(1, false);
                }
                else
                {
                    isCreate = false;
                }

            }
        }
        isCreate = false;

        // is_change_name starts a fresh group info fetch for the id in the CircleInfo extra, and
        // circleInfoHandler receives the reply. temp is dereferenced here, so the extra must be
        // present whenever this flag is set.
        if (bundle.getBoolean("is_change_name", false))
        {
            bundle.putBoolean("is_change_name", false);
            intent.putExtras(bundle);

            ArrayList group_id_list = new ArrayList();
            group_id_list.add(temp.circleId);
            FetchGroupInfoRequest request = new FetchGroupInfoRequest(group_id_list);
            AppSessionManager.getInstance().getSendManager().fetchGroupInfo(request, circleInfoHandler);
        }

        mAdapter.notifyDataSetChanged();
        // The reload runs 500 ms after resume (DELAY_TIME * 5).
        if (datadirty)
        {
            datadirty = false;
            handler.postDelayed(new CircleFeedLoadRunnable(this), DELAY_TIME * 5);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Starts a first-page refresh and marks it as started from the menu. The flag is set even when
     * doRefresh drops the request because one is still in progress.
     */
    @Override
    public void menuRefresh()
    {
        doRefresh(1, false);
        bMenuRefresh = true;
    }


    /**
     * Back closes one layer per press, in this order: emotion panel, comment bar, my-feed panel.
     * Only when none of them is open does the superclass handle it.
     */
    @Override
    protected boolean onBack()
    {
        if (this.editTextControl.hideEmotionPanel())
        {
            return true;
        }

        if (this.layoutComment.getVisibility() == View.VISIBLE)
        {
            hideLayoutComment();
            return true;
        }
        else if (mMyFeedView.isOpen())
        {
            mMyFeedView.hideContent();
            return true;
        }

        return super.onBack();
    }

    /**
     * Each bottom button records a report event and then opens its action: album multi-select,
     * mood publishing for this circle, or the camera. Other ids do nothing.
     */
    @Override
    public void onClick(View view)
    {
        if (view == null)
            return;
        switch (view.getId())
        {
        case R.id.friendfeed_mainoperate_more:
            ReportManager.getInstance().addReport(101007L);
            multiMapSelect();
            break;
        case R.id.friendfeed_mainoperate_mood:
            ReportManager.getInstance().addReport(101005L);
            menuCircleFeed(circleInfo.circleId);
            break;
        case R.id.friendfeed_mainoperate_camera:
            ReportManager.getInstance().addReport(101006L);
            doCamer();
            break;
        
        }
    }

    private void initUI()
    {
        setContentView(R.layout.circle_feed_list);
        mRootViewLayout = (ResizeLayout)findViewById(R.id.main);
        mRootViewLayout.setOnResizeListener(new CircleFeedResizeListener(this));

        emptyView = (RelativeLayout)findViewById(R.id.nonewrelative);
        mListView = (PullRefreshListView)findViewById(R.id.pullrefershlistview);
        mListView.setFooterBackground(getResources().getColor(R.color.friendfeed_item_backgournd));
        mListView.setEmptyView(emptyView);
        // A spacer footer 10 dp high. The 20 passed to the constructor is overwritten, so with
        // density 2.0 the footer is 20 px and with 1.5 it is 15 px.
        View view = new View(this);
        AbsListView.LayoutParams layoutparam = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 20);
        layoutparam.height = (int)(10.0f * App.density);
        view.setLayoutParams(layoutparam);
        mListView.addFooterView(view);
        mListView.setPullRefreshListViewListener(this);
        
        if(bFromCreateCicle)
            mListView.setFooterVisible(View.GONE);
        mAdapter = new CircleFeedAdapter(this, mFeedList);
        // Automatic change notification is turned off; methods that change mFeedList, such as
        // refreshFakeFeeds, call notifyDataSetChanged explicitly.
        mAdapter.setNotifyOnChange(false);
        mAdapter.setCommentClickListener(onCommentClickListener);
        mAdapter.setPraiseClickListener(onPraiseClickListener);
        mAdapter.setItemClickListener(itemClickListener);
        mAdapter.setResendClickListener(onSendContentClickListener);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        initScrollTop(findViewById(R.id.LinearLayoutTitle), mListView, 1);

        tvTitle = (TextView)findViewById(R.id.CircleFeedTitle);
        
        // Unlike the settings result, this shortens circleInfo.circleName itself, so later readers
        // see the shortened form: "ABCDEFGHI" becomes "ABCDEF..".
        if (this.circleInfo.circleName != null && this.circleInfo.circleName.length() > 6)
        {
            this.circleInfo.circleName = this.circleInfo.circleName.substring(0, 6);
            this.circleInfo.circleName += "..";
        }

        tvTitle.setText(circleInfo.circleName);
        tvTitle.setOnClickListener(new CircleFeedTopClickListener(this));

        ivBackGroupList = (ImageView)findViewById(R.id.CircleFeedPengyou);
        ivBackGroupList.setOnClickListener(new FinishClickListener(this));

        mMainOperateLinearLayout = (LinearLayout)findViewById(R.id.friendfeed_mainoperate_layout);
        mMainOperateMore = (ImageView)findViewById(R.id.friendfeed_mainoperate_more);
        mMainOperateMore.setOnClickListener(this);
        mMainOperateCamera = (ImageView)findViewById(R.id.friendfeed_mainoperate_camera);
        mMainOperateCamera.setOnClickListener(this);
        mMainOperateMood = (TextView)findViewById(R.id.friendfeed_mainoperate_mood);
        mMainOperateMood.setOnClickListener(this);

        findViewById(R.id.CircleFeedSetting).setOnClickListener(new CircleSettingClickListener(this));

        showNotifyPopUpWindows();

        publishBoxYellowBarContent = (TextView)findViewById(R.id.publish_box_yellow_bar_content);
        publishBoxYellowBar = (RelativeLayout)findViewById(R.id.publish_box_yellow_bar);
        // The draft bar starts hidden; taskListChanged posts the updates that change it later.
        publishBoxYellowBar.setVisibility(View.GONE);
        publishBoxYellowBar.setOnClickListener(new CircleFeedPublishClickListener(this));
        PublishManager.getInstance().addListener(this);

    }

    /**
     * Builds the my-feed panel with its own passive-feed adapter over the panel's list, and shares
     * the comment bar created by initUIComment with it, so this method must run after that one.
     */
    private void initMyFeed()
    {
        initAni();

        textViewCover = (TextView)findViewById(R.id.textViewCover);
        mMyFeedView = (CircleMyFeedView)findViewById(R.id.myfeedview);
        mMyFeedView.setCircleMyFeedViewHandler(circleMyFeedViewHandler);
        mMyFeedView.setParentActivity(this);

        CirclePassiveFeedAdapter mCirclePassiveFeedAdapter = new CirclePassiveFeedAdapter(this,
                mMyFeedView.getmCircleMyFeedList(), mMyFeedView);
        mMyFeedView.setmCirclePassiveFeedAdapter(mCirclePassiveFeedAdapter);

        // Extras must be present here too. The open state of the my-feed view follows
        // the passive-feed push flag (FilePaths.isPushPassiveFeedKey).
        boolean firstOpen = getIntent().getExtras().getBoolean(FilePaths.isPushPassiveFeedKey, false);
        if (firstOpen)
        {

            mMyFeedView.setOpen(true);

        } else
        {
            mMyFeedView.setOpen(false);

        }

        mMyFeedView.setEdit(edit);
        mMyFeedView.setEditTextControl(editTextControl);
        mMyFeedView.setLayoutComment(layoutComment);
        mMyFeedView.setBtnSmiley(btnSmiley);
        mMyFeedView.setSendButton(sendButton);
        mMyFeedView.setGroupId(circleInfo.circleId);
        // The cover and then the panel are raised above the list, so the panel draws over the
        // cover and the cover draws over the feed. Touches on the cover go to
        // CircleFeedTouchListener.
        textViewCover.bringToFront();
        mMyFeedView.bringToFront();
        textViewCover.setOnTouchListener(new CircleFeedTouchListener(this));
    }

    /**
     * The fade-out lasts 250 ms and the fade-in 1000 ms (250 * 4); fillAfter keeps each animation
     * at its final alpha once it ends.
     */
    private void initAni()
    {
        transparentAni = new AlphaAnimation(1f, 0);
        transparentAni.setDuration(alphaAnimationTime);
        transparentAni.setFillAfter(true);

        opaqueAni = new AlphaAnimation(0f, 1);
        opaqueAni.setDuration(alphaAnimationTime * 4);

        opaqueAni.setFillAfter(true);
    }

    /**
     * The visibility check makes repeated calls harmless: the fade-in starts only when the cover
     * was GONE, and clearAnimation first stops a fade-out that is still running.
     */
    public void showCover()
    {
        if ((textViewCover != null) && (textViewCover.getVisibility() == View.GONE))
        {
            textViewCover.clearAnimation();
            textViewCover.setVisibility(View.VISIBLE);
            textViewCover.startAnimation(opaqueAni);
        }
    }

    /**
     * Mirror of showCover: acts only when the cover is VISIBLE, hides it and runs the fade-out.
     */
    public void hideCover()
    {
        if ((textViewCover != null) && (textViewCover.getVisibility() == View.VISIBLE))
        {
            textViewCover.clearAnimation();
            textViewCover.setVisibility(View.GONE);
            textViewCover.startAnimation(transparentAni);
        }
    }

    /**
     * True when the name is null or empty, for example a CircleInfo that carries only an id. info
     * itself must not be null.
     */
    private boolean needDoGetInfo(CircleInfo info)
    {
        if (info.circleName == null)
            return true;
        else if (info.circleName.length() == 0)
            return true;

        return false;
    }

    /**
     * Looks for the id among the locally cached primary circles and returns the cached object on a
     * match, which replaces the caller's instance.
     */
    private CircleInfo doGetCircleInfo(CircleInfo info)
    {
         List circles = CircleProvider.getPrimaryCircles(this);
         for(Iterator i = circles.iterator(); i.hasNext();)
        {
            CircleInfo temp = (CircleInfo)i.next();
            if(temp.circleId == info.circleId)
                return temp;
        }
        // Not cached locally: request the group info from the server
        ArrayList group_id_list = new ArrayList();
        // Until the reply reaches circleInfoHandler, the caller keeps the passed info, still
        // without a name.
        group_id_list.add(info.circleId);
        FetchGroupInfoRequest request = new FetchGroupInfoRequest(group_id_list);
        AppSessionManager.getInstance().getSendManager().fetchGroupInfo(request, circleInfoHandler);
        return info;
    }
    
    /**
     * Sets up the comment bar hidden and the send button disabled; CircleFeedTextWatcher watches
     * the input.
     */
    private void initUIComment()
    {
        editTextControl = new EditTextControl(this );

        layoutComment = (LinearLayout)findViewById(R.id.layout_comment);
        edit = (ChatEditText)findViewById(R.id.replyInput);
        edit.setOnClickListener(new CircleFeedStatClickListener(this));

        edit.addTextChangedListener(new CircleFeedTextWatcher(this));

        sendButton = (Button)findViewById(R.id.replyButton);
        sendButton.setText(R.string.comment);
        
        sendButton.setOnClickListener(new CircleFeedRefreshClickListener(this));
        sendButton.setEnabled(false);
        btnSmiley = (ImageView)findViewById(R.id.ButtonSmiley);

        layoutComment.setVisibility(View.GONE);
        hideLayoutComment();

    }

    /**
     * Scrolls by selecting list position 1, not 0.
     */
    void goBackTop()
    {
        mListView.setSelection(1);
    }

    /**
     * Both actions send the same first-page request for this circle (page 1, pagesize 0) and store
     * RequestState(1, 0, action) under the returned id, so only the stored action differs. The
     * footer is shown again before the refreshing check, so a call that is dropped still reveals
     * it.
     */
    final void doRefresh(int action, boolean force)
    {
        if(mListView.getFooterVisibility() == View.GONE)
            mListView.setFooterVisible(View.VISIBLE);
        if (refreshing)
            return;
        refreshing = true;

        if (force == true)
            bBroadcastMsg = true;
        switch (action)
        {
        case 0:
        {
            request.group_id = circleInfo.circleId;
            request.pagesize = 0;

            request.pagenum = 1;

            int reqId = AppSessionManager.getInstance().getSendManager().fetchTopicInfo(request, handler);
            mSeqMap.put(reqId, new RequestState(1, 0, action));
        }
        break;
        case 1:
        {
            request.group_id = circleInfo.circleId;
            request.pagesize = 0;

            request.pagenum = 1;

            int reqId = AppSessionManager.getInstance().getSendManager().fetchTopicInfo(request, handler);
            mSeqMap.put(reqId, new RequestState(1, 0, action));
        }
        break;
        default:
            break;
        }
    }

    /**
     * Requests the next page. With mCurPageNum at 1, the first call asks for page 2 and the next
     * for page 3. Unlike doRefresh, it has no in-progress guard, and it stores RequestState(1, 1,
     * 1).
     */
    private void doLoadMore()
    {
        if(mListView.getFooterVisibility() == View.GONE)
            mListView.setFooterVisible(View.VISIBLE);
        request.group_id = circleInfo.circleId;
        request.pagesize = 0;
        request.pagenum = ++mCurPageNum;

        int reqId = AppSessionManager.getInstance().getSendManager().fetchTopicInfo(request, handler);
        mSeqMap.put(reqId, new RequestState(1, 1, 1));
    }

    // Merges the received topics into retList according to the request state; returns true if it changed
    final boolean createItemList(ArrayList list, ArrayList retList, RequestState rs)
    {
        // Null or empty input returns false and leaves retList unchanged. The contains and remove
        // checks rely on CircleFeedItem equality, so an item counts as present when retList holds
        // an equal one.
        boolean bUpdated = false;
        if (list == null || list.size() == 0)
            return bUpdated;

        switch (rs.loadType)
        {
        // loadType 1 appends. An item already present is removed first, so it moves to the end
        // instead of appearing twice. Filtered items are skipped.
        case 1:
        {
            for (Iterator topi = list.iterator(); topi.hasNext();)
            {
                stTopic topic = (stTopic)topi.next();
                CircleFeedItem item = new CircleFeedItem(topic, true, circleInfo.circleId);
                if (!item.isFilter)
                {
                    if (retList.contains(item))
                        retList.remove(item);

                    retList.add(item);
                    bUpdated = true;
                }
            }
        }
        break;
        case 0:
        {
            switch (rs.source)
            {
            // source 0 keeps existing items in place and appends only topics not yet present, so a
            // repeated topic keeps its old entry.
            case 0:
            {
                for (Iterator topi = list.iterator(); topi.hasNext();)
                {
                    stTopic topic = (stTopic)topi.next();
                    CircleFeedItem item = new CircleFeedItem(topic, false, circleInfo.circleId);
                    if (!item.isFilter)
                    {
                        if(!retList.contains(item))
                        {
                            retList.add(item);
                            bUpdated = true;
                        }
                    }
                }

            }
            break;
            case 1:
            {
                // source 1 first drops fake feeds with status 12 from mFeedList. It then inserts
                // each topic at index 0, from last to first: topics [A, B, C] on [X] give [A, B,
                // C, X], and an older copy of B is removed before B is inserted.
                int len = list.size();
                removeFakeFeedByStatus(12);
                
                String log = "#### begin create,  feedItems size is " +retList.size();
                for(int i=0; i<retList.size(); i++)
                {
                    String bManual = "\tfakefeed size type is " +((CircleFeedItem)retList.get(i)).isFakeFeed;
                    String lolla = ", status is " +((CircleFeedItem)retList.get(i)).status;
                    String content = ", content is " +((CircleFeedItem)retList.get(i)).content;
                    log += bManual +lolla +content;
                }
                // Iterate backwards so the newest topics end up at the top
                for (int i = len - 1; i >= 0; i--)
                {
                    stTopic topic = (stTopic)list.get(i);
                    CircleFeedItem item = new CircleFeedItem(topic, false, circleInfo.circleId);
                    if (!item.isFilter)
                    {
                        if (retList.contains(item))
                        {
                            retList.remove(item);
                        }

                        retList.add(0, item);
                        bUpdated = true;
                    }
                }

                log = "#### after create,  feedItems size is " +retList.size();
                for(int i=0; i<retList.size(); i++)
                {
                    String bManual = "\tfakefeed size type is " +((CircleFeedItem)retList.get(i)).isFakeFeed;
                    String lolla = ", status is " +((CircleFeedItem)retList.get(i)).status;
                    String content = ", content is " +((CircleFeedItem)retList.get(i)).content;
                    log += bManual +lolla +content;
                }
            }
            break;
            }
        }
        break;
        default:
            break;
        }
        return bUpdated;
    }

    /**
     * Passes the item's author, counters, praise list and comments as extras, then picks the
     * detail screen by item type: 2 mood, 3 photo, 4 share link (shareType 4) or video (shareType
     * 5). Any other combination shows a toast with the item's stype and opens nothing. The screen
     * is started for result 599, which onActivityResult handles.
     */
    protected void toDetail(CircleFeedItem item)
    {
        Intent intent = new Intent();
        int itemType = item.getType();
        intent.putExtra("hash", item.userHash);
        intent.putExtra("name", item.userName);
        intent.putExtra("logo_url", item.userPic);
        intent.putExtra("appid", item.meta_appid);
        intent.putExtra("typeid", item.meta_typeid);
        intent.putExtra("key", item.meta_key);
        intent.putExtra("like_counts", item.loveCount);
        intent.putExtra("like_type", item.likeType);
        intent.putExtra("front_key", item.counter_key);
        intent.putExtra("praise_list", item.praiseUsers);
        intent.putExtra("tid", item.topicId);
        intent.putExtra("group_id", item.group_id);
        intent.putExtra("circle_detail_comment_count", item.commCount);
        intent.putExtra("lbs_data", (item.lbs != null) ? item.lbs.point_name : "");

        // The comment list extra is left out when there are no comments, so the detail screen then
        // gets no such key.
        if ((item.comments != null) && (item.comments.size() > 0))
            intent.putExtra("circle_detail_comment_list", item.comments);
        intent.putExtra("circle_detail_item_type", itemType);
        switch (itemType)
        {
        case 2:
            intent.putExtra("title", item.content);
            intent.putExtra("time", item.splitTime);
            intent.setClass(this, CircleDetailMoodActivity.class);
            break;
        case 3:
        {
            intent.putExtra("type", 0);
            intent.putExtra("stype", item.stype);
            intent.putExtra("title", item.content);
            intent.putExtra("circle_detail_photo_list", item.mediaImage);
            intent.putExtra("circle_detail_photo_count", item.mediaCount);
            intent.putExtra("circle_detail_photo_index", 0);
            intent.setClass(this, CircleDetailPhotoActivity.class);
        }
        break;
        case 4:
            switch (item.shareType)
            {
            case 4:
                intent.putExtra("type", 1);
                intent.putExtra("title", item.campus_share_title);
                intent.putExtra("summary", item.campus_share_summary);
                intent.putExtra("time", item.splitTime);
                intent.putExtra("desc", item.campus_share_desc);
                intent.putExtra("content", item.content);
                intent.putExtra("circle_detail_share_url", item.campus_share_url);
                if ((item.photoUrls != null) && (item.photoUrls.size() > 0))
                    intent.putExtra("circle_detail_share_pic_url",
                            item.photoUrls.get(0).url);
                intent.setClass(this, CircleDetailShareLinkActivity.class);
                break;
            case 5:
                intent.putExtra("type", 1);
                intent.putExtra("title", item.campus_share_title);
                intent.putExtra("summary", item.campus_share_summary);
                intent.putExtra("time", item.splitTime);
                intent.putExtra("desc", item.campus_share_desc);
                if ((item.photoUrls != null) && (item.photoUrls.size() > 0))
                    intent.putExtra("circle_detail_share_pic_url",
                            item.photoUrls.get(0).url);
                intent.putExtra("circle_detail_video", item.campus_share_url);
                intent.setClass(this, CircleDetailShareVideoActivity.class);
                break;
            default:
                Toast.makeText(this, "暂未实现该类详情，type=" + item.stype, Toast.LENGTH_SHORT).show();
                intent = null;
                break;
            }
            break;
        default:
            Toast.makeText(this, "暂未实现该类详情，type=" + item.stype, Toast.LENGTH_SHORT).show();
            intent = null;
            break;
        }

        if (intent != null)
        {
            // The value stored in mItem2SeqPraiseMap for this item goes along as
            // circle_item_reqid; with no entry it is null.
            intent.putExtra("circle_item_reqid", (Serializable)mItem2SeqPraiseMap.get(item));
            startActivityForResult(intent, 599);
        }
    }

    /**
     * The redraw is posted to handler instead of run inline, so it runs after the current list
     * callback has returned.
     */
    @Override
    public void onListViewIdle()
    {
        handler.post(new CircleFeedRedrawRunnable(this));
    }

    /**
     * Acts only when UnreadCounter has a second-level count above zero for this circle. An open
     * panel reloads its first page; a closed one gets setFirstOpen(true) instead.
     */
    final void upDateUnread()
    {

        if (UnreadCounter.getInstance().getSecondCount(circleInfo.circleId) > 0)
        {
            if (mMyFeedView.isOpen())
            {
                mMyFeedView.loadFeeds(1);
            } else
                mMyFeedView.setFirstOpen(true);
        }
    }

    /**
     * Any scroll of the list closes the comment bar and the keyboard.
     */
    @Override
    public void onListViewScroll()
    {
        hideLayoutComment();
    }

    /**
     * Reads the static imageUri. If the path already lies inside the directory from
     * getDirByType(5), the preview writes back to that path. Otherwise the target is a new file in
     * that directory named by the current time in ms, such as <dir>/<millis>. The local tmpPath
     * hides the inherited field that case 600 reads and does not change it. The preview returns as
     * request 604.
     */
    public void showPhotoPreviewActivity()
    {
        File file = ImageUtil.getDirByType(5);
        String tmpPath;
        tmpPath = imageUri;
        if (imageUri.indexOf(file.getAbsolutePath()) < 0)
        {
            tmpPath = file.getAbsolutePath() + File.separatorChar + (new Date().getTime());
            ImageUtil.ensureDirs();
        }
        Intent intent = IntentHelper.buildUploadPreviewIntent(this, imageUri, tmpPath,
                CirclePublishMoodActivity.upImgFrom, isFromShare);

        startActivityForResult(intent, 604);
    }

    /**
     * DLG_CHOOSE_PHOTO builds a three-item chooser, and CircleFeedPickerListener receives the
     * chosen index. Other ids go to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog retDialog = null;
        switch (id)
        {
        case DLG_CHOOSE_PHOTO:
            retDialog = new AlertDialog.Builder(CircleFeedActivity.this).setTitle(R.string.mood_input_choose)
                    .setItems(
                            new CharSequence[] {
                                    getResources().getString(R.string.dialog_item_multyupload),
                                    getResources().getString(R.string.mood_input_photo),
                                    getResources().getString(R.string.mood_input_pintu) }, new CircleFeedPickerListener(this))
                    .create();
            break;
        default:
            retDialog = super.onCreateDialog(id);
            break;
        }
        return retDialog;
    }

    /**
     * Stores upload type 2 and this circle's id in ConfigPrefs before starting the album list,
     * whose result comes back under REQUESTCODE_MULTYUPLOADPHOTO.
     */
    private void multiMapSelect()
    {
        Intent i = new Intent(this, LocalAlbumListActivity.class);
        ConfigPrefs.getInstance().putInt2("upload_type", 2);
        ConfigPrefs.getInstance().putInt2("circle_id", circleInfo.circleId);
        startActivityForResult(i, REQUESTCODE_MULTYUPLOADPHOTO);
    }

    /**
     * menu_update is shown only when AppConfig.isFlag03Enabled returns true; menu_main is hidden
     * on this screen in every case.
     */
    @Override
    protected void optionMenuValid(Menu menu)
    {
        super.optionMenuValid(menu);

        menu.findItem(R.id.menu_update).setVisible(true);
        menu.findItem(R.id.menu_set).setVisible(true);
        menu.findItem(R.id.menu_feedback).setVisible(true);
        menu.findItem(R.id.menu_account_change).setVisible(true);
        menu.findItem(R.id.menu_exit).setVisible(true);
        menu.findItem(R.id.menu_main).setVisible(false);
        if (!AppConfig.isFlag03Enabled())
            menu.findItem(R.id.menu_update).setVisible(false);
    }

	/**
	 * Updates the item before the server answers: likeType becomes 2 and loveCount rises by one,
	 * for example from 4 to 5. The returned id comes from modifyLike, and handlerPraise receives
	 * the reply.
	 */
	final int doPraise(CircleFeedItem item)
	{
        item.likeType = 2;
        item.loveCount++;
        
        likeRequest.group_id = item.group_id;
        likeRequest.like_or_not = 1;
        likeRequest.topic_id = item.topicId;

        return AppSessionManager.getInstance().getSendManager().modifyLike(likeRequest, handlerPraise);
	}
	
    /**
     * Counterpart of doPraise: likeType becomes 1, loveCount drops by one (5 to 4), and cancelLike
     * is sent with like_or_not 0. The shared likeRequest is rewritten on each call.
     */
    final int doCanclePraise(CircleFeedItem item)
    {
        item.likeType = 1;
        item.loveCount--;
        
        likeRequest.group_id = item.group_id;
        likeRequest.like_or_not = 0;
        likeRequest.topic_id = item.topicId;
        
        return AppSessionManager.getInstance().getSendManager().cancelLike(likeRequest, handlerPraise);
    }

    /**
     * Swaps the bottom operation bar for the comment bar and moves focus into the input.
     */
    public void showLayoutComment()
    {
    	mMainOperateLinearLayout.setVisibility(View.GONE);
        layoutComment.setVisibility(View.VISIBLE);
        edit.requestFocus();
    }

    /**
     * Does nothing unless the comment bar is shown, which is why it can run on every scroll.
     * Otherwise it restores the operation bar and hides the keyboard.
     */
    public void hideLayoutComment()
    {
        if (layoutComment.isShown())
        {
        	mMainOperateLinearLayout.setVisibility(View.VISIBLE);
            layoutComment.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * When the my-feed panel is open, the comment is sent through the panel; otherwise doComment
     * sends it to mCommentItem.
     */
    void doCommentChoose()
    {
        if (mMyFeedView.isOpen())
        {
            mMyFeedView.sendComment();
        } else
        {
            doComment();
        }
    }

    /**
     * The text is normalized and emoji-encoded before sending. If the encoded result is empty,
     * nothing is sent and notifyEmpty runs. On send, the input is cleared, the keyboard and
     * emotion panel close, and commentHandler gets the reply; the raw text is kept in
     * commentString.
     */
    final void doComment()
    {
        if (mCommentItem == null)
        {
            appEntity.showToast("请重新选择评论feed！");
            return;
        }
        String sourceText = edit.getText().toString();
        String notifyText = StringUtil.normalize(sourceText);
        String content = EmojiTextParser.encode(notifyText);
        if (TextUtils.isEmpty(content))
        {
            notifyEmpty();
        } else
        {
            edit.setText("");
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);

            editTextControl.hideEmotionPanel();
            
             addCommentRequest.group_id = circleInfo.circleId;
             addCommentRequest.topic_id = mCommentItem.topicId;
             addCommentRequest.content_text = content;
            
             AppSessionManager.getInstance().getSendManager().addComment(addCommentRequest,commentHandler);

            commentString = sourceText;
            hideLayoutComment();
        }
    }

    @Override
    public void onRefresh()
    {
    	doRefresh(1, false);
    }

    @Override
    public void onLoadMore()
    {
    	doLoadMore();
    }

    /**
     * Stops both the pull-refresh indicator and the load-more indicator of the list.
     */
    void onLoad()
    {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    // Keeps the current user at the head of the praise list in line with the like state
    final void addFadePriaseDate(CircleFeedItem item)
    {
        // likeType 2 is the liked state set by doPraise. When liked, an empty list first gets a
        // self entry; otherwise a self entry is put in front when the head is someone else, so [B,
        // C] becomes [self, B, C]. In that case the new entry is marked as having a logo even if
        // selfPhoto is empty.
        String selfHash = ProfileCache.getInstance().getHash();
        String selfName = ProfileCache.getInstance().getProfile().getName();
        String selfPhoto = ProfileCache.getInstance().getProfile().getPic();
        int sex = ProfileCache.getInstance().getProfile().getSex();

        if (item.likeType == 2)
        {
            if (item.praiseUsers == null)
                item.praiseUsers = new ArrayList<stTopicUserInfo>();


            boolean hasLogo = false; 
            if(item.praiseUsers.size() == 0)
            {
                hasLogo = (TextUtils.isEmpty(selfPhoto) ? false : true);
                stTopicUserInfo newUserInfo = new stTopicUserInfo("Android", selfName, sex,
                        selfHash, hasLogo, selfPhoto);
                item.praiseUsers.add(newUserInfo);
            }
            else
                hasLogo = true;
            
            if (!selfHash.equals(((stTopicUserInfo)item.praiseUsers.get(0)).u))
            {
                ArrayList list = new ArrayList();
                list.add(new stTopicUserInfo("Android", selfName, sex, selfHash, hasLogo,
                        selfPhoto));
                list.addAll(1, item.praiseUsers);

                item.praiseUsers.clear();

                item.praiseUsers.addAll(list);

                list.clear();
            }
        } else
        {
            // Unliked: only a self entry at the head is dropped, so [self, B] becomes [B]. Null or
            // empty lists are left as they are.
            if (item.praiseUsers == null || item.praiseUsers.size() == 0)
                return;

          if (selfHash.equals(((stTopicUserInfo)item.praiseUsers.get(0)).u))
            {
                ArrayList list = new ArrayList();
                for (int i = 1, iLen = item.praiseUsers.size(); i < iLen; i++)
                {
                    list.add(item.praiseUsers.get(i));
                }

                item.praiseUsers.clear();


                item.praiseUsers.addAll(list);
                list.clear();
            }
        }

    }

    private void showNotifyPopUpWindows()
    {
        SharedPreferences defaultsp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean bShow = defaultsp.getBoolean("notify", true);
        if (!bShow)
        {

        }

        return;
    }

    /**
     * Returns the first fake feed in mFeedList with this reqId, or null when none matches or the
     * list is null.
     */
    final CircleFeedItem getFakeFeedByReqid(int reqId)
    {
        CircleFeedItem destFeed = null;
        if (mFeedList == null)
            return destFeed;

        for (Iterator i = mFeedList.iterator(); i.hasNext();)
        {
            CircleFeedItem temp = (CircleFeedItem)i.next();
            if (temp.isFakeFeed && temp.reqId == reqId)
            {
                destFeed = temp;
                break;
            }
        }
        String log = "getFakeFeedByReqid destFeed is " +destFeed;
        return destFeed;
    }

    /**
     * Removes through the iterator, since removing from mFeedList directly while iterating would
     * throw ConcurrentModificationException. Only fake feeds with exactly this status are removed,
     * and the adapter is not notified here.
     */
    private void removeFakeFeedByStatus(int status)
    {
        for (Iterator i = mFeedList.iterator(); i.hasNext();)
        {
            CircleFeedItem feed = (CircleFeedItem)i.next();
            String log = "";
            if(feed.isFakeFeed)
            {
                log = "feed is fakefeed, content is " +feed.content +", status is " +feed.status +", now status is " +status;
            }
            
            if(feed.isFakeFeed && feed.status == status)
            {
                log = "removeFakeFeedByStatus is " +feed.content +", status is " +feed.status;
                i.remove();
            }
        }
    }
    
    /**
     * Items in status 12 are not sent again. Of the rest, only types 2 and 3 are passed to
     * AppSessionManager.sendCircleFeed; other types do nothing.
     */
    final void sendContent(CircleFeedItem item)
    {
        if (item.status != 12)
        {
            switch (item.getType())
            {
            case 2:
            {
                AppSessionManager.getInstance();
                AppSessionManager.sendCircleFeed(item);
            }
                break;
            case 3:
            {
                AppSessionManager.getInstance();
                AppSessionManager.sendCircleFeed(item);
            }
                break;
            }
        }

    }

    /**
     * Checks fakeFeedList by reqId only, so two different items with the same reqId count as the
     * same.
     */
    private boolean existFakeFeed(CircleFeedItem feedItem)
    {
        boolean exist = false;
        for (Iterator i = fakeFeedList.iterator(); i.hasNext();)
        {
            CircleFeedItem feedtemp = (CircleFeedItem)i.next();
            if (feedtemp.reqId == feedItem.reqId)
            {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * Same reqId check over any list. A null list gives false, and entries that are not
     * CircleFeedItem are skipped.
     */
    private boolean existFakeFeed(CircleFeedItem feedItem, List feeds)
    {
        if (feeds == null)
            return false;
        for (Iterator i = feeds.iterator(); i.hasNext();)
        {
            Object feedtemp = i.next();
            if ((feedtemp instanceof CircleFeedItem)
                    && (((CircleFeedItem)feedtemp).reqId == feedItem.reqId))
            {
                return true;
            }
        }
        return false;
    }

    // Rebuilds the locally published (not yet confirmed) feeds of this circle on top of the list
    final void refreshFakeFeeds(boolean bManual)
    {
        // Publish-box fakes are removed from mFeedList first. Stepping i back after each removal
        // keeps the element that slid into slot i from being skipped, so [F1, F2, X] loses both F1
        // and F2.
        List fakeFeedsnow = PublishManager.getInstance().getFeedItems(bManual);
        for (int i = 0; i < mFeedList.size(); i++)
        {
            if (((CircleFeedItem)mFeedList.get(i)).isFakeFeed
                    && ((CircleFeedItem)mFeedList.get(i)).isFromPublishBox)
            {
                mFeedList.remove(mFeedList.get(i));
                i--;
            }
        }

        // A manual refresh rebuilds the cache from scratch.
        if (bManual)
        {
            fakeFeedList.clear();
        }

        // Cached items no longer in PublishManager's list, matched by reqId, are dropped.
        for (int i = 0; i < fakeFeedList.size(); i++)
        {
            if (!existFakeFeed((CircleFeedItem)fakeFeedList.get(i), fakeFeedsnow))
            {
                fakeFeedList.remove(i);
                i--;
            }
        }

        // New items are added only when they belong to this circle and are not cached yet.
        for (Iterator fakeIterator = fakeFeedsnow.iterator(); fakeIterator.hasNext();)
        {
            Object o = fakeIterator.next();
            if (!(o instanceof CircleFeedItem))
            {
                continue;
            }

            CircleFeedItem feedItem = (CircleFeedItem)o;
            if ((feedItem.group_id == circleInfo.circleId) && !existFakeFeed(feedItem))
            {
                fakeFeedList.add(feedItem);
            }
        }

        // On a manual refresh, items in status 2 are also left out.
        if (bManual)
        {
            for (int i = 0; i < fakeFeedList.size(); i++)
            {
                if (((CircleFeedItem)fakeFeedList.get(i)).status == 2)
                {
                    fakeFeedList.remove(i);
                    i--;
                }
            }
        }

        // Each cached item not in status 3 is inserted at index 0, which reverses the cache order:
        // cache [P, Q] puts Q above P at the top of the feed.
        for (Iterator i = fakeFeedList.iterator(); i.hasNext();)
        {
            CircleFeedItem feedItem = (CircleFeedItem)i.next();
            if (feedItem.status != 3)
            {
                mFeedList.add(0, feedItem);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * PublishManager calls this when its task list changes. Posting to mainHandler runs
     * CircleFeedDraftBarUpdater on the UI thread, whatever thread the call comes from.
     */
    @Override
    public void taskListChanged(List taskList, Boolean bManual, boolean taskChanged)
    {
        mainHandler.post(new CircleFeedDraftBarUpdater(this, taskList, taskChanged));
    }

}
