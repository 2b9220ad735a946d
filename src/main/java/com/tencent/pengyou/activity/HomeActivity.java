/*
 * Hosts the main screen as an ActivityGroup that embeds child activities in a three-panel
 * MainSildeView, with a left navigation panel, a center panel and a right panel. The center panel
 * keeps a history: mIdentifyStack holds child ids with the current one first, and mIntentsMap
 * keeps the Intent used to restart each id. Intents that carry CATEGORY_CENTER_PANEL push a new
 * center child, and the back key pops one until the friend-news child is the only entry left.
 * onCreate also starts session work, a profile fetch and a visitor-list load. The visitor list is
 * first read from cache and then fetched from the timestamp of what is already held, in a static
 * field shared by all instances.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.component.publisher.PublishManager;
import com.tencent.im.IMChatActivity;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.base.UserSettings;
import com.tencent.pengyou.contacts.ContactManager;
import com.tencent.pengyou.logic.FriendRelationManager;
import com.tencent.pengyou.logic.NoticeScheduler;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.model.FeedEntry;
import com.tencent.pengyou.setting.BackgroundPicSettingActivity;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.MainSildeView;
import com.tencent.pengyou.view.ScreenSlideListener;
import com.tencent.qqservice.sub.wup.model.VisitorList;
import com.tencent.util.ImageUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

/**
 * Registered with mainSildeView in initUI, so the slide view reports the start and end of each
 * panel snap back to this activity.
 */
public class HomeActivity extends ActivityGroup implements ScreenSlideListener {

    private static final String TAG = "HomeActivity";
    /**
     * Application delegate; its initialized and started flags are read and written here, and its
     * settings choose the background picture.
     */
    final AppEnvironment appEntity = (AppEnvironment) App.getAppDelegate();

    /**
     * These ids name child activities in the LocalActivityManager and are the entries kept in
     * mIdentifyStack and mIntentsMap.
     */
    public static final String IDENTIFY_NAV_LEFT = "identify_nav_left";
    public static final String IDENTIFY_MY_HOME = "identify_my_home";
    public static final String IDENTIFY_NEARS = "identify_nears";
    public static final String IDENTIFY_CHIRP = "identify_chirp";
    public static final String IDENTIFY_SEARCH_FRIEND = "identify_search_friend";
    public static final String IDENTIFY_MY_FRIEND = "identify_my_friend";
    public static final String IDENTIFY_FRIEND_NEWS = "identify_friend_news";
    public static final String IDENTIFY_SETTING = "identify_setting";
    public static final String IDENTIFY_GIFT = "identify_gift";
    public static final String IDENTIFY_APP_CENTER = "identify_app_center";
    public static final String IDENTIFY_NAV_RIGHT = "identify_nav_right";
    public static final String IDENTIFY_CIRCLE = "identify_cirlce";
    public static final String IDENTIFY_CHAT = "identify_chat";
    public static final String IDENTIFY_MY_NOTICE = "identify_my_notice";
    /**
     * Only CATEGORY_CENTER_PANEL is acted on, in handleScreenChange.
     */
    public final static String CATEGORY_LEFT_PANEL = "android.intent.category.LEFT_PANEL";
    public final static String CATEGORY_RIGHT_PANEL = "android.intent.category.RIGHT_PANEL";
    public final static String CATEGORY_CENTER_PANEL = "android.intent.category.CENTER_PANEL";

    /**
     * Time of the last back press that reached the exit logic. A second press within 5000 ms of it
     * sends the task to the background.
     */
    private long lastBackTime;
    private Toast backToast;

    private LocalActivityManager actvityManager;
    private Intent leftNavIntent;             // 左导航view
    private Intent rightNavIntent;           // 右导航view
    private Intent friendNewsIntent;

    private MainSildeView mainSildeView;

    public static boolean bInChirp = false;

    /**
     * Maps each center id to the Intent used to restart it when it comes back to the top of
     * mIdentifyStack.
     */
    private final HashMap mIntentsMap = new HashMap();
    /**
     * Center history with the current child first. initUI and removeAllActivities leave
     * IDENTIFY_FRIEND_NEWS as the only entry.
     */
    private final LinkedList mIdentifyStack = new LinkedList();
    private ImageView uploadFlagImage;
    private ProgressBar publishDialogPb;
    private TextView publishDialogText;
    /**
     * Static, so the list outlives this activity. It is only replaced by a list that has at least
     * one visitor, and its timeStamp sets where the next fetch starts.
     */
    static VisitorList visitorList;
    /**
     * Lazily built wrapper around visitorList. Only cleanVisitorList resets it.
     */
    private static FeedEntry visitorListFeed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化ReportManager
        ReportManager.getInstance();
        ReportManager.sendLoginReport();

        AppSessionManager.getInstance().getSendManager().reqAddPushList(new HomePushJoinHandler(this));

        // 清空好友关系
        FriendRelationManager.getInstance().clearAll();

        // 启动通知检查
        NoticeScheduler.scheduleNotice(this, false);

        AppSessionManager.getInstance();
        AppSessionManager.resumeTaskQueue();

        // Must be set before initUI, which starts child activities through it.
        actvityManager = getLocalActivityManager();

        // A fresh profile is requested only when a cached profile with a non-empty hash exists and
        // the cache is not locked. With no usable cached profile, the failure dialog is shown with
        // its default text.
        if (ProfileCache.getInstance().getProfile() != null && !TextUtils.isEmpty(ProfileCache.getInstance().getProfile().hash)) {
            if (!ProfileCache.getInstance().isLocked()) {
                AppSessionManager.getInstance().getSendManager().getProfileInfo((String) null, handler);
            }
        } else {
            showProfileFail(null);
        }

        // 初始化默认图片
        CachedImageDrawable.setLoadingBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.usericon));
        CachedImageDrawable.setErrorBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.usericon));
        CachedImageDrawable.setDefaultBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.defaultphoto));
        CachedImageDrawable.setFailBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.badphoto));
        CachedImageDrawable.setEmptyBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_video_min2));
        CachedImageDrawable.setPlaceholderBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.near_person_normal));
        CachedImageDrawable.setAvatarBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.d_ablumgrid_loading_bg));

        // Must run before handleScreenChange, which reads mainSildeView and expects mIdentifyStack
        // to be seeded.
        initUI();

        // Handles the launch intent the same way onNewIntent handles later ones, so an
        // isComeBackHome flag or a center-panel request also works at launch.
        handleScreenChange(getIntent());
        // Runs before the fetch below so getTimeStamp can return the cached list's timestamp. With
        // no usable cache the fetch starts from 0. The boolean result is ignored.
        doReadCacheVisitor();
        AppSessionManager.getInstance().getSendManager().getVisitorByTimestamp(ProfileCache.getInstance().getHash(), getTimeStamp(), handlerGetVisitor);

        /* 初始化 */
        PublishManager.getInstance().init(this, AppSessionManager.getInstance().getImSession().getUin());
        
        setBackgroundPic();

        // Assigned last in onCreate; hideSoftKeybord and toLeftView use it without a null check.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        
    }

    /**
     * 增加背景图片
     */
    private void setBackgroundPic() {
        UserSettings settings = appEntity.getConnectionChecker();
        // settings.backgroundApkIndex must be a valid index into wallpapersResId, or the array
        // access throws.
        Bitmap bitmap = ImageUtil.decodeResource(this, BackgroundPicSettingActivity.wallpapersResId[settings.backgroundApkIndex]);
        if (bitmap != null) {
            // The shared background bitmap is recycled only after a replacement decodes, so a
            // failed decode keeps the old background.
            if (BaseActivity.mBackgroundBitmap != null) {
                BaseActivity.mBackgroundBitmap.recycle();
            }
            BaseActivity.mBackgroundBitmap = bitmap;
        }
        // Redraws the decor view so the new shared background takes effect.
        getWindow().getDecorView().invalidate();
    }

    /**
     * After this, getVisitorListFeed returns null and getTimeStamp returns 0 until a new non-empty
     * list is loaded.
     */
    public static void cleanVisitorList() {
        if (visitorList != null) {
            visitorList = null;
        }

        if (visitorListFeed != null) {
            visitorListFeed = null;
        }
    }

    private int getTimeStamp() {
        int timeStamp = 0;
        if (visitorList != null) {
            timeStamp = visitorList.timeStamp;
        }

        return timeStamp;
    }

    /**
     * Returns true whenever the cache yields a message, even one holding no usable list. For
     * example, a cached list with zero visitors returns true but leaves visitorList unchanged.
     */
    private boolean doReadCacheVisitor() {
        boolean isHasCache = false;

        Message msg = AppSessionManager.getInstance().getSendManager().readCachedVisitorByTimestamp(ProfileCache.getInstance().getHash());
        if (msg != null) {
            if (msg.obj instanceof VisitorList) {
                VisitorList newVisitorList = (VisitorList) msg.obj;
                if (newVisitorList != null && newVisitorList.visitor_info != null && newVisitorList.visitor_info.size() > 0) {
                    visitorList = newVisitorList;
                }
            }
            isHasCache = true;
        } else {
            isHasCache = false;
        }

        return isHasCache;
    }

    /**
     * Applies the same non-empty rule as the cache read. visitorListFeed is not rebuilt here, so
     * an already built wrapper stays until cleanVisitorList runs.
     */
    final void loadVisitor(VisitorList list) {
        if (list != null && list.visitor_info != null && list.visitor_info.size() > 0) {
            visitorList = list;
        }
    }

    /**
     * Builds the FeedEntry on first call and returns the same object afterwards. Returns null
     * while no visitor list is held.
     */
    public static FeedEntry getVisitorListFeed() {
        if (visitorList != null) {
            if (visitorListFeed == null) {
                visitorListFeed = new FeedEntry(visitorList);
            }
            return visitorListFeed;
        }
        return null;
    }

    private void initUI() {
        // Loading-style dialog that starts with its progress bar shown and its upload image
        // hidden.
        publishDialog = new Dialog(this, R.style.qZoneInputDialog);
        publishDialog.setContentView(R.layout.publishdialog);
        publishDialogText = (TextView) publishDialog.findViewById(R.id.dialogText);
        uploadFlagImage = (ImageView) publishDialog.findViewById(R.id.uploadDialogImage);
        publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
        publishDialogText.setText("正在获取");
        publishDialogPb.setVisibility(View.VISIBLE);
        uploadFlagImage.setVisibility(View.GONE);
        publishDialog.setOnCancelListener(new HomeProfileCancelListener(this));

        // Built once and reused: the left and right intents are restarted by snapChildActivity,
        // and friendNewsIntent by removeAllActivities.
        leftNavIntent = new Intent(HomeActivity.this, ModuleNavActivity.class);
        rightNavIntent = new Intent(HomeActivity.this, CircleListActivity.class);
        friendNewsIntent = new Intent(HomeActivity.this, FriendFeedActivity.class);

        mainSildeView = new MainSildeView(this, null);
        mainSildeView.setOnScreenChangeListener(this);

        // Clearing each child window's background means the child draws no window background of
        // its own inside the slide view.
        Window childWindow = actvityManager.startActivity(IDENTIFY_NAV_LEFT, leftNavIntent);
        childWindow.setBackgroundDrawable(null);

        mainSildeView.setLeftView(childWindow.getDecorView());

        // Started after the left child, so friend news is the manager's current activity when
        // onCreate ends.
        childWindow = actvityManager.startActivity(IDENTIFY_FRIEND_NEWS, friendNewsIntent);
        childWindow.setBackgroundDrawable(null);
        mainSildeView.setCenterView(childWindow.getDecorView());

        // Seeds the center history so back handling always has a base entry to fall back to.
        mIdentifyStack.addFirst(IDENTIFY_FRIEND_NEWS);
        mIntentsMap.put(IDENTIFY_FRIEND_NEWS, friendNewsIntent);

        setContentView(mainSildeView);
    }

    @Override
    protected void onResume() {
        // One-shot flag: the contact cache is cleared on the first resume after the flag is set,
        // and then the flag is reset.
        if (appEntity.initialized) {
            appEntity.initialized = false;
            ContactManager.getInstance().clearCache();
        }
        super.onResume();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Switching account turns off the login check on the current child, hands off to the
        // session manager and finishes this activity. Every other intent is routed as a panel
        // change.
        if (extras != null && extras.getBoolean("change_account", false)) {
            Activity currentActivity = actvityManager.getCurrentActivity();
            if (currentActivity instanceof BaseActivity) {
                BaseActivity homeActivity = (BaseActivity) currentActivity;
                homeActivity.setNeedCheckLogin(false);
            }

            AppSessionManager.getInstance().switchAccountTo((Context) this);
            finish();
        } else {
            handleScreenChange(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIdentifyStack.clear();
        mIntentsMap.clear();

        // Drops pending profile and visitor replies and any delayed dialog or exit runnable, so
        // none of them runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handlerGetVisitor.removeCallbacksAndMessages(null);

        ReportManager.getInstance().shutdown();

        PublishManager k1 = PublishManager.getInstance();
        AppEnvironment frame = (AppEnvironment) App.getAppDelegate();
        // Detaches the PublishManager singleton from the application delegate's listeners.
        frame.removeListener(k1);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean consume = false;
        int action = event.getAction();

        // The menu key is swallowed outside the center panel (position 1). In the center,
        // FriendFeedActivity and IMChatActivity open their options menu on key-up and consume both
        // the down and up events. Other children fall through to the default dispatch.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (mainSildeView.getCurrentPos() != 1) {
                return true;
            }
            if (getLocalActivityManager().getCurrentActivity() instanceof FriendFeedActivity) {
                if (action == KeyEvent.ACTION_UP) {
                    getLocalActivityManager().getCurrentActivity().openOptionsMenu();
                }

                return true;
            }

            if (getLocalActivityManager().getCurrentActivity() instanceof IMChatActivity) {
                if (action == KeyEvent.ACTION_UP) {
                    getLocalActivityManager().getCurrentActivity().openOptionsMenu();
                }

                return true;
            }

        }

        // Only the first back-down event is handled. The order is: slide a side panel back to
        // center, let the child consume the key, pop the center history, replace a lone non-base
        // entry with friend news, and finally fall to double-press exit.
        if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 等子Activity来响应back事件

            if (mainSildeView != null && mainSildeView.getCurrentPos() != 1) {
                mainSildeView.snapToCenter(false);
                return true;
            }

            if (getLocalActivityManager().getCurrentActivity().onKeyDown(keyCode, event)) {
                return true;
            } else if (mIdentifyStack.size() > 1) {
                // The popped child is destroyed unless it is friend news, which stays alive as the
                // reusable base.
                String identify = (String) mIdentifyStack.removeFirst();
                if (!identify.equals(IDENTIFY_FRIEND_NEWS)) {
                    destroyActivityFromGroup(identify);
                }

                // The new head is restarted from its stored intent and shown in the center. If no
                // intent is stored for it, control falls through to the exit logic.
                identify = (String) mIdentifyStack.getFirst();
                Intent intent = (Intent) mIntentsMap.get(identify);

                if (identify != null && intent != null) {

                    Window childWindow = actvityManager.startActivity(identify, intent);

                    mainSildeView.setCenterView(childWindow.getDecorView());
                    return true;
                }
            } else if (mIdentifyStack.size() == 1) {
                // A single entry that is not friend news is destroyed and replaced by friend news
                // instead of exiting.
                String identify = (String) mIdentifyStack.getFirst();
                if (!identify.equals(IDENTIFY_FRIEND_NEWS)) {
                    identify = (String) mIdentifyStack.removeFirst();
                    destroyActivityFromGroup(identify);

                    mIdentifyStack.addFirst(IDENTIFY_FRIEND_NEWS);

                    Intent intent = (Intent) mIntentsMap.get(IDENTIFY_FRIEND_NEWS);
                    if (intent != null) {

                        Window childWindow = actvityManager.startActivity(IDENTIFY_FRIEND_NEWS, intent);

                        mainSildeView.setCenterView(childWindow.getDecorView());
                        return true;
                    }
                }
            }

            // Example: a press at 0 ms shows the toast, and a press at 3000 ms exits because 3000
            // < 5000. A press at 6000 ms instead shows the toast again.
            long currentTime = System.currentTimeMillis();
            if (backToast != null) {
                backToast.cancel();
            }
            if ((currentTime - lastBackTime) < 5000) {
                // Clears the started flag, moves the task to the back and posts
                // HomeActivityRunnable on handler.
                appEntity.started = false;
                moveTaskToBack(true);
                handler.post(new HomeActivityRunnable(this));
            } else {
                if (backToast == null) {
                    backToast = Toast.makeText(this, R.string.toast_backagain, 3000);
                }
                backToast.show();
            }
            // Updated on every press that reaches here, including the one that exits.
            lastBackTime = currentTime;

            consume = true;
        } else {
            consume = super.dispatchKeyEvent(event);
        }

        return consume;
    }

    final void refreshProfile() {
        // Sends the same profile request as onCreate, with the reply going to handler.
        AppSessionManager.getInstance().getSendManager().getProfileInfo((String) null, handler);
    }

    protected void showProfileFail(final String msg) {
        // A null or empty message falls back to a default text saying the user profile could not
        // be fetched.
        String str = TextUtils.isEmpty(msg) ?
            "获取用户资料失败，请确认后重试." : msg;
        Dialog dialog = new AlertDialog.Builder(HomeActivity.this)
                .setMessage(str)
                .setPositiveButton(R.string.dialog_refresh, new HomePublishDialogClickListener(this))
                .setNegativeButton(R.string.dialog_exit, new HomeLogoutClickListener(this))
                .create();
        dialog.setOnCancelListener(new HomeCancelListener(this));
        // Shown through a 50 ms delayed post on handler. If onDestroy runs before then, the post
        // is removed and the dialog never shows.
        handler.postDelayed(new ShowDialogRunnable(this, dialog), 50);
    }

    private void handleScreenChange(Intent intent) {
        // A come-back-home intent resets the center history to friend news and skips any category
        // handling.
        boolean isComeBackHome = intent.getBooleanExtra("isComeBackHome",
                false);
        if (isComeBackHome) {
            removeAllActivities();
            return;
        }

        Set<String> set = intent.getCategories();
        if (set == null) {
            return;
        }
        if (set.contains(CATEGORY_CENTER_PANEL)) {
            // A center-panel intent must carry extras, because getExtras() is dereferenced without
            // a check.
            String identify = intent.getExtras().getString("destIdentify");
            Intent newIntent = (Intent) intent.getExtras().get("destIntent");
            if (identify != null && newIntent != null) {
                // Starts the child when the history is empty or its top differs from the request.
                // IDENTIFY_NEARS and IDENTIFY_MY_NOTICE are started again even when already on
                // top.
                if (mIdentifyStack.isEmpty()
                        || !((String) mIdentifyStack.getFirst())
                                .equals(identify)
                        || ((String) mIdentifyStack.getFirst())
                                .equals(IDENTIFY_NEARS)
                        || ((String) mIdentifyStack.getFirst())
                                .equals(IDENTIFY_MY_NOTICE)) {

                    Window childWindow = actvityManager.startActivity(identify, newIntent);

                    String traceString = "mainSildeView=" + mainSildeView + ",window=" + childWindow;
                    if (childWindow != null) {
                        // newIntent must name an explicit component, because getComponent() is
                        // dereferenced here.
                        mainSildeView.centerClassName = newIntent.getComponent().getClassName();
                        mainSildeView.setCenterView(childWindow.getDecorView());

                        // Moves an existing id to the top instead of duplicating it. For example,
                        // [B, A, FN] with a request for A becomes [A, B, FN].
                        if (mIdentifyStack.contains(identify)) {
                            mIdentifyStack.remove(identify);
                        }

                        mIdentifyStack.addFirst(identify);
                        mIntentsMap.put(identify, newIntent);
                    }
                }
            }

            // Returns to the center after any center-panel request. It passes true when coming
            // from the left panel (0) and false when coming from the right panel (2).
            if (mainSildeView.getCurrentPos() != 1) {
                if (mainSildeView.getCurrentPos() == 0) {
                    mainSildeView.snapToCenter(true);
                } else {
                    mainSildeView.snapToCenter(false);
                }
            }
        }
    }

    /**
     * Positions 0, 1 and 2 map to the left, center and right children. Starting a child makes it
     * the manager's current activity, which the key handlers query. The center child is restarted
     * only when the current id differs from the top of the history.
     */
    private void snapChildActivity(int destSnapIndex) {
        if (destSnapIndex == 0) {
            actvityManager.startActivity(IDENTIFY_NAV_LEFT, leftNavIntent);
        } else if (destSnapIndex == 1) {
            String identify = (String) mIdentifyStack.getFirst();
            if (identify != null) {
                if (!actvityManager.getCurrentId().equals(identify)) {
                    Intent intent = (Intent) mIntentsMap.get(identify);
                    if (intent != null) {
                        actvityManager.startActivity(identify, intent);
                    }
                }
            }
        } else if (destSnapIndex == 2) {
            actvityManager.startActivity(IDENTIFY_NAV_RIGHT, rightNavIntent);
        }
    }

    @Override
    public void onScreenChangeStart(int which) {
        String traceString = "--->onScreenChangeStart whichScreen:" + which;
    }

    @Override
    public void onScreenChangeEnd(boolean isHandled, int whichScreen) {
        String traceString = "--->onScreenChangeEnd whichScreen:" + whichScreen;
        // After a snap, the view is told which panel is now visible and any soft keyboard is
        // hidden.
        mainSildeView.setVisiableView(whichScreen);
        hideSoftKeybord();
    }

    public void toLeftView() {
        // Hides the keyboard before sliding, using the decor view only if it already exists.
        View view = getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        mainSildeView.snapToLeft();
    }

    public void destroyActivityFromGroup(String activityName) {
        // Destroys the child and finishes it, then removes its id from the manager's private
        // mActivities map through reflection. Any reflection failure is ignored, leaving only the
        // effect of destroyActivity.
        actvityManager.destroyActivity(activityName, true);

        // 通过反射从mActivities中移除已销毁的activity
        try {
            Field mActivitiesField = getLocalActivityManager().getClass()
                    .getDeclaredField("mActivities");
            if (!mActivitiesField.isAccessible()) {
                mActivitiesField.setAccessible(true);
            }
            HashMap<String, Object> mActivities = (HashMap<String, Object>) mActivitiesField
                    .get(getLocalActivityManager());

            if (mActivities != null) {
                mActivities.remove(activityName);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Destroys every center child except friend news, resets both history structures to friend
     * news alone, shows it in the center and snaps back if a side panel is open.
     */
    public void removeAllActivities() {
        for (String identify : (LinkedList<String>) mIdentifyStack) {
            if (!identify.equals(IDENTIFY_FRIEND_NEWS)) {
                destroyActivityFromGroup(identify);
            }
        }

        mIdentifyStack.clear();
        mIntentsMap.clear();

        mIdentifyStack.addFirst(IDENTIFY_FRIEND_NEWS);
        mIntentsMap.put(IDENTIFY_FRIEND_NEWS, friendNewsIntent);

        Window childWindow = actvityManager.startActivity(IDENTIFY_FRIEND_NEWS, friendNewsIntent);
        mainSildeView.setCenterView(childWindow.getDecorView());
        if (mainSildeView.getCurrentPos() != 1) {
            mainSildeView.snapToCenter(true);
        }
    }

    //私有的hideSoftKeyboard
    private void hideSoftKeybord() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private InputMethodManager inputMethodManager;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Reached only when dispatchKeyEvent passed the menu event to the default dispatch. It
        // opens the current child's options menu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Activity currentAc = getLocalActivityManager().getCurrentActivity();
            currentAc.openOptionsMenu();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Dialog id for onCreateDialog. It builds a full-screen guide whose root view takes clicks and
     * whose dismissal is reported to HomeDismissListener.
     */
    public static final int DLG_CHIRP_GUIDE = 3;

    @Override
    protected Dialog onCreateDialog(final int id) {
        Dialog dialog = null;
        switch (id) {
            case DLG_CHIRP_GUIDE:
                final Dialog dlg = new Dialog(this, R.style.full_screen_dialog);
                dlg.setContentView(R.layout.chirp_guide_layout);
                LinearLayout lay = (LinearLayout) dlg.findViewById(R.id.root);
                lay.setOnClickListener(new HomeDialogClickListener(this));
                dlg.setOnDismissListener(new HomeDismissListener(this));
                dialog = dlg;
                break;

            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    /**
     * Receives replies to the visitor fetch started in onCreate. onDestroy clears it.
     */
    private Handler handlerGetVisitor = new HomeVisitorHandler(this);

    Dialog publishDialog;

    /**
     * Profile requests reply to this handler, and showProfileFail and the back-exit path post
     * runnables on it. onDestroy clears it.
     */
    Handler handler = new HomeProfileHandler(this);
    private String activityClass = "";
}
