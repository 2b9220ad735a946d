/*
 * Shows a horizontally scrolling gallery of cards and handles sending, receiving and saving them,
 * for either the user's own card or cards received from others, chosen by the intent's "type"
 * extra. Each gallery entry is a FeedsItem: type 1 carries card info keyed by its hash, and type 2
 * carries a photo keyed by its large-image url. On creation the screen inserts a placeholder
 * entry, reads cached data for the user's own hash and then issues fresh requests through the
 * shared request sender. Replies come back on handlers built around this activity; keyMap caches
 * each hash's key, and sequenceMap records which hash each request sequence belongs to. onResume
 * starts the sound receiver and onPause stops it, while the isAnimating and isSending flags gate
 * animations and the back action.
 */
package com.tencent.pengyou.activity;

import RalleRo.CardInfo;
import RalleRo.ChirpCardinfoResponse;
import RalleRo.ChirpGetkeyResponse;
import RalleRo.FeedsItem;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.ChirpCardAdapter;
import com.tencent.pengyou.audio.SoundFacade;
import com.tencent.pengyou.audio.ToneController;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.contacts.ContactInfo;
import com.tencent.pengyou.contacts.api.Contact;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.provider.SafeCacheStore;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ChirpPhotoItemView;
import com.tencent.qphone.base.util.MD5;
import com.tencent.util.FlipAnimation;
import com.tencent.util.ImageUtil;
import com.tencent.util.ResizeAnimation;
import com.tencent.util.cache.ChirpImageCache;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CardDetailActivity extends BaseActivity {

    private static final String TAG = "CardDetailActivity";

    private static final int GUIDE_NOT_SHOW = 200;
    private static final int GUIDE_SHOW = 100;
    private static final String KEY_SHOW_USER_GUIDE = "carddetail_key_show_user_guide";
    /**
     * Message codes that savePhoto2SystemAlbum posts to handler when saving fails or succeeds.
     */
    static final int MSG_SAVE_FAIL = 130;
    static final int MSG_SAVE_SUCCESS = 129;

    // 传递卡片类型
    public static final String TYPE_MY_CARD = "type_my_card"; // 我的名片类型
    public static final String TYPE_OTHERS_CARD = "type_others_card"; // 其他名片类型
    /**
     * Static, so all instances share it. It is re-read from the intent in both onCreate and
     * onResume; when the extra is missing it is null and neither the own-card nor the others-card
     * setup runs.
     */
    static String currentType; // 当前界面的卡片类型（是我的还是其他用户的）

    long myUin;
    /**
     * Overwritten in initUI from the screen height, so this initial value only holds until the
     * layout is built.
     */
    int PHOTO_PADDING = 10;
    /**
     * Created in onCreate as a single-thread pool and shut down in onDestroy.
     */
    ExecutorService threadPool;        // 定义一个线程池实例
    /**
     * Posted to handler with a 3000 ms delay by doYellowAnimation.
     */
    static final int MSG_RESTORE_RECEIVE_ANIMATION = 10002;

    /**
     * Overwritten by every doRefreshSelf or doRefreshOthers call with the sequence that the sender
     * returned for the newest request.
     */
    private int currentSeq = -1; // 当前loading状态的请求sequence
    /**
     * Filled from the cached card-detail response in doRefreshSelf.
     */
    Long myKey = 0L; // 我的名片key
    /**
     * Keys are card hashes for type 1 items and photo urls for type 2 items, and values are Long
     * keys. It is created in onCreate before the first refresh, which reads and writes it.
     */
    HashMap keyMap;  // OpenHash -> Key
    Context ctx;
    SharedPreferences sp;

    private RelativeLayout layoutFeed; // 整个界面
    private RelativeLayout rlReceiveCard; // 点亮所在view
    private TextView tvYellowBarText; // 点亮黄条里的文字
    Gallery gallery;     // 名片
    /**
     * The adapter wraps this same list, so code changes it in place and then calls
     * notifyDataSetChanged rather than replacing it.
     */
    ArrayList cardList = new ArrayList(); // 名片数据
    private ArrayList cardListSpliteTime = new ArrayList(); // 名片分割时间点
    private HashMap hash2isNewMap = new HashMap(); // 存放名片是否为今天这组分割名片的标识
    ChirpCardAdapter cardAdapter = null; // 名片适配器
    private ResizeAnimation yellowBarAnimationStart; // 闪光点亮开始动画
    private ResizeAnimation yellowBarAnimationEnd; // 闪光点亮结束动画

    ToneController player = null; // 音频播放控制器
    SoundFacade receiver = null; // 音频接收控制器
    Bitmap defaultBmp; // 自己的默认头像
    /**
     * doSendAnimation and doYellowAnimation return at once while this is true and set it when they
     * start, so neither starts over an animation that is already flagged.
     */
    boolean isAnimating = false; // 是否正在播放动画
    /**
     * startTime and endTime come from the cached responses and are passed unchanged into every
     * later card or key request.
     */
    long startTime; // 名片刷新开始时间
    long endTime;   // 名片刷新结束时间

    // 我上传的名片
    SocialRequestSender sender; // 请求发送者
    SafeCacheStore dbStorage; // 数据库
    private ImageView ivBackMainActivity; // 返回按钮
    ImageView ivsendCard;   // 上传按钮
    private ImageView uploadFlagImage; // 对话框中的状态图片
    ImageView ivShowRecv;   // 收到所有CHIRP按钮

    // 收到的名片
    LinearLayout llAddFriend;    // 添加好友按钮
    ImageView ivAddFriend;    // 加号图标
    TextView tvAddFriend;    // 添加好友文字
    LinearLayout llSaveAs;    // 另存为按钮
    ImageView ivSaveAs;    // 下载图标
    TextView tvSaveAs;    // 另存为文字

    Dialog friendRequestDialog;
    private ProgressBar friendRequestDialogPb;
    private TextView friendRequestDialogText;
    AlertDialog mAlert;

    ArrayList mContactList = new ArrayList(); // 本地联系人列表

    /**
     * Timestamps in milliseconds used for throttling; showToastWithLimit compares lastToastTime
     * against the current time.
     */
    long lastToastTime = 0L;
    long lastSaveAsTime = 0L;
    long lastClickPhotoTime = 0L;

    /**
     * The first onResume skips the refresh because onCreate has just issued one; later resumes
     * refresh the user's own card again.
     */
    private boolean firstLoad = true;
    /**
     * Request sequence mapped to the openHash it was sent for, so a reply carrying that sequence
     * can be traced back to its card or photo.
     */
    HashMap sequenceMap = new HashMap<Integer, String>();
    private boolean guideOn = false;
    /**
     * Set by doSendAnimation; while it is true onBack returns true.
     */
    boolean isSending = false;

    /**
     * Bitmaps and animated drawables keyed by url, checked by updateCurrentPhoto before any load
     * and recycled in onDestroy.
     */
    public ChirpImageCache imageCache = new ChirpImageCache(10);
    /**
     * The most recent asynchronous photo load; updateCurrentPhoto cancels it while it is still
     * running before starting another.
     */
    public CardDetailPhotoLoadTask photoTask = null;
    boolean isDownload;

    protected final AppEnvironment appEntity = (AppEnvironment) App.getAppDelegate();
    HashMap addFriendMap = new HashMap();
    /**
     * Each listener and handler is given this activity so it can call back into its
     * package-visible members.
     */
    private AdapterView.OnItemClickListener itemClkLnr = new CardDetailItemClickListener(this);
    private View.OnClickListener clickListener = new CardDetailClickListener(this);
    Handler handlerAddFriend = new CardDetailHandler(this);
    Handler handler = new CardDetailMessageHandler(this);
    private Handler fetchKeyHandler = new ChirpKeyHandler(this);
    private AdapterView.OnItemSelectedListener selectedListener = new CardSpinnerListener(this);

    /**
     * Reset to false at the start of each updateCurrentPhoto call, and set to true there only on a
     * usable cache hit.
     */
    boolean loadPhotoSuccessful = false;

    @Override
    protected boolean onBack() {
        return isSending; // 正在发送时拦截返回
    }

    /**
     * 当Activity第一次被创建时调用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        // Default shared preferences for this activity's context.
        sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        cardAdapter = new ChirpCardAdapter(this, cardList);

        try {
            // Falls back to 0 when the cached uin is null or not numeric, because Long.valueOf
            // throws for either.
            myUin = Long.valueOf(ProfileCache.getInstance().getUin());
        } catch (Exception e) {
            myUin = 0;
        }
        player = new ToneController(this);
        sender = AppSessionManager.getInstance().getSendManager();
        dbStorage = new SafeCacheStore(this);

        Intent it = getIntent();
        currentType = it.getStringExtra("type"); // 是我的界面，还是别人的界面

        defaultBmp = ImageUtil.decodeResource(this, R.drawable.defaultphoto);
        if (defaultBmp == null) { // 加载默认头像失败时清理缓存
            ResourceManager.getInstance().clearAllCaches();
        }
        // initUI must run before the refresh: it creates the gallery and adds the placeholder
        // entry that the later code replaces or clears.
        initUI();
        // keyMap has to exist before doRefreshSelf, which reads it and may write to it.
        keyMap = new HashMap();
        // The user's own profile hash is used as the openHash for the own-card request.
        String myuin = ProfileCache.getInstance().getProfile().hash;
        doRefreshSelf(0, myuin);

        if (TYPE_OTHERS_CARD.equals(currentType)) { // 是别人的界面
            Bundle bundle = it.getExtras();
            if (null != bundle) {
                ArrayList dataList = null;
                try {
                    dataList = (ArrayList) bundle.getSerializable("chirp_list_data");
                } catch (SecurityException e) {
                    e.printStackTrace();
                    String errDataMsg = "get chirp_list_data error" + e.getMessage();
                }

                // Removes the placeholder entry that initUI added before loading the passed-in
                // list.
                cardList.clear();
                if (dataList != null) {
                    cardList.addAll(dataList); // 添加卡片数据

                    int position = bundle.getInt("chirp_list_position", 0);
                    // The position is applied only when it indexes the new list; for example, with
                    // 3 cards a position of 3 is ignored and the gallery keeps its current
                    // selection. The adapter is notified first so the gallery knows the new count
                    // before it selects.
                    if (position >= 0 && position < cardList.size()) {
                        cardAdapter.notifyDataSetChanged();
                        gallery.setSelection(position);
                    }
                }
            }
            if (cardList.size() > 0) {
                // Uses the gallery's selected item id as the list index. A photo item passes its
                // large url both as the hash and as the url, other item types send no request, and
                // replies go to fetchKeyHandler.
                FeedsItem item = (FeedsItem) cardList.get((int) gallery.getSelectedItemId());
                if (item.type == 1) {
                    doRefreshOthers(0, item.cardinfo.hash, null);
                } else if (item.type == 2) {
                    doRefreshOthers(0, item.photoinfo.lurl, item.photoinfo.lurl);
                }
            }
        }
        isAnimating = false;
        // Single worker, so tasks submitted to it run one after another.
        threadPool = Executors.newFixedThreadPool(1);
        isDownload = false;
    }

    /**
     * 当Activity可使用用户交互时调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the type because currentType is static and another instance may have changed
        // it.
        currentType = getIntent().getStringExtra("type"); // 是我的界面，还是别人的界面
        if (!firstLoad) {
            String myuin = ProfileCache.getInstance().getProfile().hash;
            doRefreshSelf(0, myuin);
        } else {
            firstLoad = false;
        }
        if (cardList == null) {
            cardList = new ArrayList();
        }
        // Posts CardLayoutRunnable to run 1000 ms after resume.
        handler.postDelayed(new CardLayoutRunnable(this), 1000);
        // The receiver is handed handler, so its results are delivered as messages to
        // CardDetailMessageHandler; SoundFacade.start runs on every resume and stop on every
        // pause.
        receiver = SoundFacade.getInstance(handler);

        // 启动接收者
        SoundFacade.start();
    }

    /**
     * 当Activity暂停时调用
     */
    @Override
    protected void onPause() {
        super.onPause();
        SoundFacade.stop();
    }

    /**
     * 当Activity被关闭时调用
     */
    @Override
    public void onDestroy() {
        // Releases resources in a fixed order before super.onDestroy: audio, stored cache, default
        // bitmap, all maps and lists, animations, the photo task, cached images and the thread
        // pool.
        player.restoreAudio();
        dbStorage.deleteAll();
        if (defaultBmp != null) {
            defaultBmp.recycle();
        }
        if (keyMap != null) {
            keyMap.clear();
        }
        if (sequenceMap != null) {
            sequenceMap.clear();
        }
        if (addFriendMap != null) {
            addFriendMap.clear();
        }
        if (this.cardList != null) {
            this.cardList.clear();
        }
        if (hash2isNewMap != null) {
            hash2isNewMap.clear();
        }
        if (yellowBarAnimationStart != null) {
            // Animation.cancel only exists from API level 8, so older devices only get reset.
            if (Build.VERSION.SDK_INT >= 8) {
                yellowBarAnimationStart.cancel();
            }
            yellowBarAnimationStart.reset();
        }
        if (yellowBarAnimationEnd != null) {
            if (Build.VERSION.SDK_INT >= 8) {
                yellowBarAnimationEnd.cancel();
            }
            yellowBarAnimationEnd.reset();
        }
        if (photoTask != null) {
            photoTask.cancel();
        }
        if (imageCache != null) {
            imageCache.recycleAll();
        }
        if (threadPool != null) {
            threadPool.shutdown();
        }
        super.onDestroy();
    }

    /**
     * 当某个按键按下，该Activity被调用用户交互函数去处理按键时调用-用户点击了键盘
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, broadcasts the current card list with the list-refresh extra so a receiver for
        // that action can update, then finishes. The event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_chirp_list_detail_refresh_list", cardList);
            intent.putExtras(bundle);
            intent.setAction("action_chirp_list_detail_gallery");
            ctx.sendBroadcast(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initUI() {
        setContentView(R.layout.chirp_feed);
        this.layoutFeed = (RelativeLayout) findViewById(R.id.chirp_feed);

        ivBackMainActivity = (ImageView) findViewById(R.id.backmain);
        ivBackMainActivity.setOnClickListener(clickListener);

        this.rlReceiveCard = (RelativeLayout) findViewById(R.id.chirp_recevie_card);
        this.rlReceiveCard.setOnClickListener(clickListener);
        this.rlReceiveCard.setFocusable(true);

        this.tvYellowBarText = (TextView) findViewById(R.id.chirp_yellow_bar_text);

        gallery = (Gallery)findViewById(R.id.chirp_card_gallery);
        // The adapter was created in onCreate before initUI, so it can be attached here.
        gallery.setAdapter(cardAdapter);
        gallery.setAnimationDuration(200);
        gallery.setOnItemSelectedListener(selectedListener);

        // Only others' cards respond to taps on a gallery item.
        if (TYPE_OTHERS_CARD.equals(currentType)) { // 是别人的界面
            gallery.setOnItemClickListener(this.itemClkLnr); // 别人界面的话显示点击大图
        }
        // 在名片为空时，默认放一个空图，来占位
        FeedsItem item = new FeedsItem();
        item.type = 1;
        item.cardinfo = new CardInfo();
        cardList.add(item);
        cardAdapter.notifyDataSetChanged();

        // 底部发送image
        ivsendCard = (ImageView)findViewById(R.id.chirp_user_sendcard);
        ivsendCard.setOnClickListener(clickListener);

        // 底部添加好友
        tvAddFriend = (TextView)findViewById(R.id.chirp_add_friend_text);
        ivAddFriend = (ImageView) findViewById(R.id.chirp_add_friend_pic);

        this.llAddFriend = (LinearLayout) findViewById(R.id.chirp_add_friend);
        this.llAddFriend.setOnClickListener(clickListener);

        this.llSaveAs = (LinearLayout) findViewById(R.id.chirp_save_as);
        ivSaveAs = (ImageView)findViewById(R.id.chirp_save_pic);

        tvSaveAs = (TextView)findViewById(R.id.chirp_save_text);

        llSaveAs.setOnClickListener(clickListener);

        ivShowRecv = (ImageView) findViewById(R.id.chirp_show_recv);
        ivShowRecv.setOnClickListener(clickListener);

        // The own-card screen hides the add-friend, save-as and received-list controls; with a
        // null type they all stay visible.
        if (TYPE_MY_CARD.equals(currentType)) { // 是我的界面，则隐藏“添加好友”“另存为”和显示接收列表按钮
            ivAddFriend.setVisibility(View.GONE);
            llAddFriend.setVisibility(View.GONE);
            llSaveAs.setVisibility(View.GONE);
            ivShowRecv.setVisibility(View.GONE);
        }
        // One dialog is built once here and reused; showRequestDialog only changes its text and
        // indicator visibility.
        this.friendRequestDialog = new Dialog(this, R.style.qZoneInputDialog);
        this.friendRequestDialog.setContentView(R.layout.publishdialog);
        this.friendRequestDialogText = (TextView) this.friendRequestDialog.findViewById(R.id.dialogText);
        this.uploadFlagImage = (ImageView) this.friendRequestDialog.findViewById(R.id.uploadDialogImage);
        this.friendRequestDialogPb = (ProgressBar) this.friendRequestDialog.findViewById(R.id.footLoading);

        // 根据屏幕尺寸调整图片padding大小
        if (App.screenHeight > 1000) {
            PHOTO_PADDING = 50;
        } else if (App.screenHeight >= 800) {
            PHOTO_PADDING = 30;
        } else if (App.screenHeight >= 480) {
            PHOTO_PADDING = 5;
        } else {
            PHOTO_PADDING = 1;
        }
    }

    /**
     * 刷新卡片(我的信息)
     */
    private void doRefreshSelf(int msg, String openHash) {
        // msg 0 reads the cached detail and then deliberately falls through to msg 1, which only
        // sends the network request; any other msg does nothing. A cache hit sets the time window
        // and myKey, and on the own-card screen it also caches the key and replaces the whole list
        // with the single cached card.
        Message response = null;
        switch(msg) {
        case 0: // 获取startTime和endTime，随后继续执行case 1
            response = sender.readCachedChirpGetCardDetailInfo(openHash);
            if (response != null) {
                ChirpCardinfoResponse rsp = (ChirpCardinfoResponse)response.obj;
                CardInfo cardinfo = rsp.getCardinfo();
                this.startTime = rsp.start_time;
                this.endTime = rsp.end_time;
                myKey = rsp.chirp_key;
                if (TYPE_MY_CARD.equals(currentType)) { // 若是我的主界面，先缓存自己的key并显示自己的名片
                    keyMap.put(openHash, rsp.chirp_key);
                    cardList.clear();
                    FeedsItem item = new FeedsItem();
                    item.type = 1;
                    item.cardinfo = cardinfo;
                    cardList.add(item);
                    cardAdapter.notifyDataSetChanged();
                }
            }
        case 1:
            Long curkey = (Long) keyMap.get(openHash);
            // Sends the cached key for this hash when one is known, and 0 otherwise; the reply
            // goes to handler.
            if (curkey != null) {
                currentSeq = sender.chirpGetCardDetailInfo(openHash, curkey.longValue(), startTime, endTime, handler);
            } else {
                currentSeq = sender.chirpGetCardDetailInfo(openHash, 0L, startTime, endTime, handler);
            }
            sequenceMap.put(currentSeq, openHash);
            break;
        default:
            break;
        }
    }

    /**
     * Same two-step pattern as doRefreshSelf but for fetching a key: msg 0 applies a cached key
     * response, then falls through to msg 1, which requests it again with the known key or 0. url
     * is null for cards and the photo url for photos, and replies go to fetchKeyHandler.
     */
    final void doRefreshOthers(int msg, String openHash, String url) {
        Message response;
        Long curkey;
        switch(msg) {
        case 0: // 获取key，随后继续执行case 1
            response = sender.readCachedChirpGetKey(openHash);
            if (response != null) {
                ChirpGetkeyResponse rsp = (ChirpGetkeyResponse)response.obj;
                this.startTime = rsp.start_time;
                this.endTime = rsp.end_time;
                keyMap.put(openHash, rsp.chirp_key);
            }
        case 1:
            curkey = (Long) keyMap.get(openHash);
            if (curkey != null) {
                currentSeq = sender.chirpGetKey(openHash, curkey.longValue(), 0, startTime, endTime, url, 0, this.fetchKeyHandler);
            } else {
                currentSeq = sender.chirpGetKey(openHash, 0, 0, startTime, endTime, url, 0, this.fetchKeyHandler);
            }
            sequenceMap.put(currentSeq, openHash);
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Requires a selected view and no running animation. It sets both isAnimating and isSending
     * and disables the top-bar buttons, then plays four 1 s animations together on the gallery;
     * CardDetailAnimationListener receives the set's lifecycle callbacks.
     */
    public void doSendAnimation(Handler handler) {
        View view = getCurrentCardView();
        if (this.isAnimating || view == null) {
            return;
        }
        this.isAnimating = true;
        this.isSending = true;
        setTopBarStatusEnable(false);  // 禁用返回、显示接收列表按钮

        final float fromDeltaY = 0.0F;
        // Moves up by twice the card's height; for example, a 300 px card travels 600 px upward.
        final float toDeltaY = -2 * view.getHeight();
        // Fetches the selected view a second time and marks it clickable while the animation
        // plays.
        getCurrentCardView().setClickable(true);
        TranslateAnimation tAnimation = new TranslateAnimation(0.0F, 0.0F, fromDeltaY, toDeltaY);
        tAnimation.setDuration(1000); // 1s
        tAnimation.setInterpolator(new AccelerateInterpolator(3.0F));

        AlphaAnimation aAnimation = new AlphaAnimation(1.0F, 0.1F);
        aAnimation.setDuration(1000); // 1s
        aAnimation.setInterpolator(new AccelerateInterpolator(3.0F));

        // Flips from 0 to 45 degrees around the card's centre, for example (150, 150) for a
        // 300×300 card.
        FlipAnimation fAnimation = new FlipAnimation(0.0F, 45.0F, view.getWidth() / 2, view.getHeight() / 2, 200F, true);
        fAnimation.setDuration(1000); // 1s
        fAnimation.setInterpolator(new AccelerateInterpolator(0.3F));

        // Shrinks to 30 percent of the card's size around its top-centre point, while the alpha
        // animation fades it to 10 percent opacity.
        ScaleAnimation sAnimation = new ScaleAnimation(1.0F, 0.3F, 1.0F, 0.3F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.0F);
        sAnimation.setDuration(1000); // 1s
        sAnimation.setInterpolator(new AccelerateInterpolator(3.0F));

        AnimationSet aniSet = new AnimationSet(false);// false：各动画使用各自的interpolator
        aniSet.addAnimation(tAnimation);
        aniSet.addAnimation(aAnimation);
        aniSet.addAnimation(sAnimation);
        aniSet.addAnimation(fAnimation);
        aniSet.setAnimationListener(new CardDetailAnimationListener(this));
        gallery.startAnimation(aniSet);
    }

    /**
     * Stretches the bar to the full width of the feed layout and grows its height from 0 to 50,
     * showing the string resource res. A 3000 ms delayed message then asks handler to restore it;
     * the call is skipped while another animation is flagged.
     */
    final void doYellowAnimation(int res) {
        if (this.isAnimating) {
            return;
        }
        this.isAnimating = true;

        ViewGroup.LayoutParams params = rlReceiveCard.getLayoutParams();
        params.width = this.layoutFeed.getWidth();
        this.yellowBarAnimationStart = new ResizeAnimation(rlReceiveCard, params.width, 0.0F, params.width, 50.0F);
        // Re-selects the item that is already selected, so the gallery keeps its current card.
        gallery.setSelection((int) gallery.getSelectedItemId());
        tvYellowBarText.setText(res);
        rlReceiveCard.startAnimation(this.yellowBarAnimationStart);
        handler.sendEmptyMessageDelayed(MSG_RESTORE_RECEIVE_ANIMATION, 3000);
    }

    /**
     * Shrinks the bar from its current height down to 0 at the same width, and
     * UndoYellowAnimationListener receives its callbacks.
     */
    final void undoYellowAnimation() {
        ViewGroup.LayoutParams params = rlReceiveCard.getLayoutParams();
        this.yellowBarAnimationEnd = new ResizeAnimation(rlReceiveCard, params.width, params.height, params.width, 0.0F);
        this.yellowBarAnimationEnd.setAnimationListener(new UndoYellowAnimationListener(this));
        rlReceiveCard.startAnimation(this.yellowBarAnimationEnd);
    }

    /**
     * Shows the progress indicator and hides the status image, so the dialog always opens in its
     * waiting state.
     */
    final void showRequestDialog(String txt) {
        this.friendRequestDialogText.setText(txt);
        this.friendRequestDialogPb.setVisibility(View.VISIBLE);
        this.uploadFlagImage.setVisibility(View.GONE);
        this.friendRequestDialog.show();
    }

    /**
     * Returns null before initUI has created the gallery, and whenever the gallery has no selected
     * view.
     */
    final View getCurrentCardView() {
        if (gallery != null) {
            View view = gallery.getSelectedView();
            return view;
        }
        return null;
    }

    /**
     * Collects the local contacts whose display name exactly matches the card's name, holding the
     * list's lock because other code may fill it. When there are matches it offers three choices,
     * including adding to an existing contact; otherwise it offers two. Both dialogs get the same
     * ContactInfo built from the card's hash, photo bytes, mobile number and name.
     */
    final void addLocalContact(CardInfo info) {
        ArrayList dupList = new ArrayList();
        synchronized (this.mContactList) {
            int size = this.mContactList.size();
            for (int i = 0; i < size; i++) {
                final Contact contact = (Contact) this.mContactList.get(i);
                final String name = contact.getDisplayName();
                if (name != null && name.equals(info.name)) {
                    dupList.add(contact);
                }
            }
        }

        ContactInfo cinfo = new ContactInfo();
        cinfo.hash = info.hash;
        cinfo.photo = CachedImageDrawable.getBitmapBytes(info.pic);
        cinfo.phone = info.mobile;
        cinfo.name = info.name;
        if (dupList.size() > 0) {
            String[] items = new String[] {"新建联系人", "添加到原有联系人", "取消"};
            this.mAlert = new AlertDialog.Builder(this)
            .setTitle("添加到手机联系人")
            .setItems(items, new SaveContactsDialogListener(this, cinfo, dupList))
            .create();
            mAlert.show();
        } else {
            String[] items = new String[] {"新建联系人", "取消"};
            this.mAlert = new AlertDialog.Builder(this)
            .setTitle("添加到手机联系人")
            .setItems(items, new SaveContactDialogListener(this, cinfo))
            .create();
            mAlert.show();
        }
        // Cleared as soon as the choice dialog is shown, without waiting for the user to pick an
        // option.
        isDownload = false;
    }
    /**
     * 加个定时器，太快的toast没有意义
     */
    private void showToastWithLimit(int res) {
        // For example, after a toast at 1000 ms, a request at 2500 ms is dropped because the gap
        // is only 1500, while one at 3100 ms is shown and becomes the new reference time.
        long curTime = System.currentTimeMillis();
        if (curTime - lastToastTime > 2000) {
            this.appEntity.showToastRes(res);
            lastToastTime = curTime;
        }
    }

    /**
     * Returns -1 when there is no gallery, the selected id is outside the list, or no key is
     * cached for the item. Type 1 items are looked up by card hash and every other type by photo
     * url.
     */
    final long getCurrentKey() {
        if (gallery != null) {
            int id = (int) gallery.getSelectedItemId(); // 取出当前卡片的位置
            if (id >= 0 && id < cardList.size()) {
                FeedsItem item = (FeedsItem) cardList.get(id); // 取出当前卡片信息
                String openhash = (item.type == 1) ? item.cardinfo.hash : item.photoinfo.lurl; //区分图片还是名片
                Long curkey = (Long) keyMap.get(openhash); // 取出当前卡片的key
                if (curkey != null) {
                    return curkey;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the photo view only when the selected entry is a photo item view, and null for card
     * views.
     */
    public ImageView getCurrentImageView() {
        if (gallery != null) {
            View view = gallery.getSelectedView();
            if (view instanceof ChirpPhotoItemView) {
                ChirpPhotoItemView cPView = (ChirpPhotoItemView) view;
                return cPView.photoView;
            }
        }
        return null;
    }

    public ImageView getSpecifiedImageView(int currLocalIdx) {
        if (gallery != null) {
            // getChildAt indexes the gallery's currently attached child views, not adapter
            // positions.
            View view = gallery.getChildAt(currLocalIdx);
            if (view instanceof ChirpPhotoItemView) {
                ChirpPhotoItemView cPView = (ChirpPhotoItemView) view;
                return cPView.photoView;
            }
        }
        return null;
    }

    private void initViewStub() {
    }

    private void closeViewStub() {
    }

    final void showLoadingView(int pos) {
        // The spinner is shown only when pos is the selected item, but the bottom buttons are
        // disabled in every case.
        if (gallery != null && ((int) gallery.getSelectedItemId()) == pos) {
            View view = gallery.getSelectedView();
            if (view instanceof ChirpPhotoItemView) {
                ChirpPhotoItemView v = (ChirpPhotoItemView) view;
                v.progressBar.setVisibility(View.VISIBLE);
            }
        }
        setBottomButtonEnable(false); // 禁用发送/添加好友/另存为按钮
    }

    /**
     * Hides the spinner only; the bottom buttons stay disabled until setBottomButtonEnable(true)
     * is called.
     */
    final void cancelLoading() {
        if (gallery != null) {
            View view = gallery.getSelectedView();
            if (view instanceof ChirpPhotoItemView) {
                ChirpPhotoItemView v = (ChirpPhotoItemView) view;
                v.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 将图片保存到系统相册
     */
    public void savePhoto2SystemAlbum(String lurl, int type) {
        // 取得图片缓存文件路径
        String cacheKey = PengyouUtils.toCacheKey(lurl);
        try {
            // The MD5 of the url is used as the image title, so the query below can tell whether
            // this url was already inserted.
            String fNameEx = MD5.toMD5(lurl);
            // 未保存过本图片时才插入
            ContentResolver cr = getContentResolver();
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.TITLE + "=?", new String[] { fNameEx }, null);
            try {
                if (!cursor.moveToFirst()) {
                    // 插入数据库，存入sd卡
                    MediaStore.Images.Media.insertImage(this.getContentResolver(), cacheKey, fNameEx, "");
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Success is reported even when the image already existed and nothing was inserted.
            handler.sendEmptyMessage(MSG_SAVE_SUCCESS);
            tvSaveAs.setText(R.string.chirp_already_save);
        } catch (final FileNotFoundException fileNotFound) {
            fileNotFound.printStackTrace();
            llSaveAs.setEnabled(true);
            ivSaveAs.setImageResource(R.drawable.icon_download);
            handler.sendEmptyMessage(MSG_SAVE_FAIL);
        } catch (final Throwable ignored) {
            ignored.printStackTrace();
            llSaveAs.setEnabled(true);
            ivSaveAs.setImageResource(R.drawable.icon_download);
            handler.sendEmptyMessage(MSG_SAVE_FAIL);
        }
    }

    public void savePhoto2Disk(String cachePath, String url) {
        // Copies the cached file on a separate CacheFileCopyThread, so this call returns right
        // away.
        new CacheFileCopyThread(this, url, cachePath).start();
    }

    final void updateCurrentPhoto(int position, String url) {
        loadPhotoSuccessful = false; //更新之前的加载重置true/false
        // A cache hit counts only when the bitmap is present and not recycled, or when an animated
        // drawable exists; in either case no load is started.
        if (imageCache.containsKey(url)) {
            Bitmap tempBitmap = imageCache.getBitmap2(url);
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                loadPhotoSuccessful = true;
                return;
            }
            if (imageCache.getAnimatedDrawable(url) != null) {
                loadPhotoSuccessful = true;
                return;
            }
        }
        // A running task is cancelled before the empty-url check, so even an empty url stops the
        // previous load.
        if (photoTask != null) {
            if (photoTask.isRunning()) {
                photoTask.cancel(true);
            }
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 异步加载图片
        photoTask = new CardDetailPhotoLoadTask(this);
        photoTask.setPosition(position);
        photoTask.setUrl(url);
        photoTask.execute();
    }

    /**
     * 设置返回按钮和显示群成员按钮是否激活
     */
    final void setTopBarStatusEnable(boolean enable) {
        // Enables or disables the back and received-list buttons together, switching each one to
        // its normal or "off" icon.
        if (enable) {
            ivBackMainActivity.setEnabled(true);
            ivBackMainActivity.setImageResource(R.drawable.title_back);

            ivShowRecv.setEnabled(true);
            ivShowRecv.setImageResource(R.drawable.icon_show_member);

        } else {
            ivBackMainActivity.setEnabled(false);
            ivBackMainActivity.setImageResource(R.drawable.title_back_off);

            ivShowRecv.setEnabled(false);
            ivShowRecv.setImageResource(R.drawable.icon_show_member_off);
        }
    }

    /**
     * 设置发送、添加好友、另存为按钮是否激活
     * */
    final void setBottomButtonEnable(boolean enable) {
        if (enable) {
            ivsendCard.setEnabled(true);
            ivsendCard.setAlpha(255);
            llAddFriend.setEnabled(true);
            llSaveAs.setEnabled(true);
        } else {
            ivsendCard.setEnabled(false);
            // 178 out of 255 leaves the send button at about 70 percent opacity while it is
            // disabled.
            ivsendCard.setAlpha(178);
            llAddFriend.setEnabled(false);
            llSaveAs.setEnabled(false);
        }
    }

}
