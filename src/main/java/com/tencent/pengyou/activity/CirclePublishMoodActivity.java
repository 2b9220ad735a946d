/*
 * A screen for writing a mood post for a circle (groupId), with an optional attached image and an
 * optional location or place (POI). Text, image path and image type are saved to ConfigPrefs and
 * restored on a later open only when the saved TmpUin matches the current uin; onDestroy writes
 * that uin. Every image source (share intent, IMAGE_URI extra, opening from main, camera result
 * 600, gallery result 605) sets the static imageUri and a source code, then calls
 * showPhotoPreviewActivity. Its result 604 then calls setAddImg, which shows the thumbnail and
 * saves the choice. Location work is posted to mHandler, and a chosen POI is shown through
 * setLocationInfo.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.POIInfo;
import cannon.Profile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AccountListener;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.manager.LbsLocator;
import com.tencent.pengyou.model.MoodEditControl;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

/**
 * State is kept in instance fields that the helper listener, handler, runnable and task classes
 * reach through the activity passed to their constructors. imageUri and upImgFrom are static, so
 * they outlive a single instance.
 */
public class CirclePublishMoodActivity extends BaseActivity {

    /**
     * 选择图片的对话框
     */
    public static final int DLG_CHOOSE_PHOTO = 1;
    /**
     * 启用LBS的确认框
     */
    public static final int DLG_ININT_LBS = 2;

    // ImgFrom的key值
    public static final String ImgFrom = "ImgFrom";
    /**
     * ImgFrom stores the image source code (0, 1 or 2, the same values as the upImgFrom
     * constants). ImgFromStr stores the image's file path or URI string. setAddImg writes both and
     * sharePhotoMood reads them back.
     */
    public static final String ImgFromStr = "ImgFromStr";
    // 设置参数相关的字段
    public static final String SyncMBSet = "bSyncMB";
    /**
     * Key for the uin of the last user to leave this screen, written in onDestroy. The draft, the
     * saved image and the automatic location start are used only when it equals the current uin,
     * so one account never sees another account's leftovers.
     */
    public static final String TmpUin = "tmp_uin";
    // 记录LBS按钮的状态key
    public static final String KEY_LBS_ENABLE = "lbsenable";
    /**
     * KEY_LBS_ENABLE is read with a default of true in onCreate. startLocation and a POI-list
     * launch set it to true, and stopLocation sets it to false.
     */
    public static final String KEY_LBS_CONFIRMED = "lbsconfirmed";
    // 自己的UIN
    String uin;
    // 创建时为true，如果完成了逻辑获取焦点并显示键盘后为false
    boolean isOnCreate = true;
    /**
     * Created only on the first enableEdit call after onCreate, and cancelled in onDestroy.
     */
    private Timer showKeyboardTimer;
    /**
     * Read from the "groupid" extra in onCreate and again in each onNewIntent. Both calls require
     * the intent to carry extras.
     */
    int groupId = 0;

    public static final String FROM_POI_LIST = "from_poi_list";
    String isFrom;
    // 当前POI
    POIInfo currentPoi;
    // 本次LBS获取到的position
    byte[] mDeviceData;
    // 本次获取到的POI列表
    ArrayList mPoiList;
    // 是否有更多POI
    boolean hasMorePoi;

    // @按钮
    private ImageView btnAt;

    // 相册按钮
    private ImageView btnAlbum;

    // 表情图片
    private ImageView btnFace;

    private ImageView syncQQ;

    // 发送按钮
    private Button btnOk;

    //当前用户头像
    private ImageView mUserIcon;

    // 返回按钮
    private Button btnBack;

    EditText edit;

    private String editText;

    private TextView publishDialogText;

    private ImageView uploadFlagImage = null;

    private ProgressBar publishDialogPb = null;

    private Dialog publishDialog;

    private Dialog previewDialog;

    /**
     * Path of the image being attached. Every image source writes it before
     * showPhotoPreviewActivity, which needs it to be non-null.
     */
    public static String imageUri = "";

    public static final String IMAGE_FROM_MAIN = "main";

    /**
     * Image source codes: 0 means no image. Camera and local are the only codes for which
     * setAddImg builds a thumbnail.
     */
    public static final int upImgFromInit = 0;
    public static final int upImgFromCamera = 1;
    public static final int upImgFromLocal = 2;


    public static int upImgFrom = upImgFromInit;

    private LinearLayout lbsHint;

    private TextView txtCharLbsHint;

    private Bitmap mBtp;

    /**
     * The thumbnail bound: setAddImg scales bitmaps to fit inside a square of this size.
     */
    private final float imgViewW = 50f;

    ImageView btnLbs;

    ImageView imgUp;

    LbsLocator locationManager;

    int lat;
    int lon;
    long startLocationTime;


    public final int Richtype_Default = 0x00;
    public final int Richtype_Pic = 0x01;

    private boolean isFromShare = false;

    int msgWhat = 0;
    /**
     * True after disableEdit. In that state onBack does not overwrite the saved draft.
     */
    boolean isReWrite = false;

    InputMethodManager imm;
    boolean isCancelAddMood = false;
    ConfigPrefs mSetting;
    private int lbsTimeout = 10;
    /**
     * True when the screen was opened from main with an image. Cancelling or deleting that first
     * preview then closes this screen as well; any 604 result clears the flag.
     */
    private boolean isFromMainAndFirst = false;

    /**
     * Handled by mHandler. onResume sends it with an 800 ms delay to bring the keyboard back.
     */
    private final int MSG_SHOW_INPUTMETHOD = 10000;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // getExtras() must be non-null here; a launch without extras throws before any UI is
        // built.
        groupId = this.getIntent().getExtras().getInt("groupid");
        setActivityType((byte) 2);
        mSetting = ConfigPrefs.getInstance();
        uin = ProfileCache.getInstance().getUin();
        // 界面初始化
        isOnCreate = true;
        // Clears the static source code that a previous instance of this screen may have left
        // behind.
        upImgFrom = upImgFromInit;
        // initUI must run before praseIntent, because praseIntent writes into edit, btnAlbum and
        // other views created here.
        initUI();
        // 解析Intent
        praseIntent(this.getIntent());
        // LBS
        this.locationManager = new LbsLocator(this, locationListener);
        // Location preference defaults to on when it has never been stored.
        boolean status = mSetting.getBoolean2(KEY_LBS_ENABLE, true);
        String lu = mSetting.getString2(TmpUin, "");
        // Starts location only for the same user with LBS enabled, and not when arriving from the
        // POI list, whose intent already supplies a place.
        if (lu.equals(uin) && status && (isFrom == null || !isFrom.equals(FROM_POI_LIST))) {
            this.startLocation();
        }
    }

    private void initUI() {
        setContentView(R.layout.circle_publish_mood_inputframe2);
        editTextControl = new MoodEditControl(this);
        edit = (EditText) findViewById(R.id.entry);

        String defaultText = ConfigPrefs.getInstance().getPublishMoodTip();

        // The configured tip is decoded and rendered with emoji images as the hint. A non-empty
        // introduce string read below replaces it, because setHint overwrites the hint.
        if (!TextUtils.isEmpty(defaultText)) {
            String normalizeTip = EmojiTextParser.decodeText(defaultText);
            edit.setHint(EmojiTextParser.parse(normalizeTip, App.density, this, false));
        }
        edit.addTextChangedListener(editMoodWatcher);
        edit.setOnEditorActionListener(new MoodEditorActionListener(this));
        String introduce = ConfigPrefs.getInstance().getPublishMoodIntroduce();

        if (introduce != null && introduce.length() > 0) {
            edit.setHint(introduce);
        }

        btnAt = (ImageView) findViewById(R.id.image_at);
        btnAt.setOnClickListener(btnAtClick);
        btnAlbum = (ImageView) findViewById(R.id.image_album);
        btnAlbum.setOnClickListener(btnAlbumClick);
        btnFace = (ImageView) findViewById(R.id.image_face);
        mUserIcon = (ImageView) findViewById(R.id.image_usericon);
        // Runs before the view has been laid out, so the width and height it reads may not yet be
        // final.
        refreshUserIcon();

        lbsHint = (LinearLayout) findViewById(R.id.LinearLayoutLbsHint);
        txtCharLbsHint = (TextView) findViewById(R.id.TextViewLbsHint);

        btnLbs = (ImageView) findViewById(R.id.image_lbs);
        btnLbs.setOnClickListener(btnLbsClick);

        btnOk = (Button) findViewById(R.id.ok);
        btnOk.setOnClickListener(btnPostMoodOnClick);

        btnBack = (Button) findViewById(R.id.title_back);
        btnBack.setOnClickListener(btnBackOnClick);

        imgUp = (ImageView) findViewById(R.id.upImg);
        imgUp.setOnClickListener(imgUpClick);
        imgUp.setVisibility(View.GONE);

        syncQQ=(ImageView) findViewById(R.id.syncqq);

        // The sync button starts disabled. disableEdit disables it too, and enableEdit does not
        // change it.
        syncQQ.setImageResource(R.drawable.publish_mood_synqq_unselect_off);
        syncQQ.setEnabled(false);
    }

    private void praseIntent(Intent intent) {
        Bundle b = new Bundle();
        b.putBoolean("IsBack", true);
        Bundle extras = intent.getExtras();
        // Text shared in through EXTRA_TEXT takes precedence. Otherwise the saved draft is
        // restored, but only when it belongs to the same uin.
        if (null != extras && extras.containsKey(Intent.EXTRA_TEXT)) {
            editText = extras.getString(Intent.EXTRA_TEXT);
            edit.setText(editText);
        } else {
            String us = mSetting.getString2(TmpUin, "");
            if (us.equals(uin)) {
                editText = mSetting.getString2("draft", "");
                edit.setText(editText);
            }
        }
        sharePhotoMood(intent);
        sharePreview(intent);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mSetting.getInt2("mood_status", 0);
        // The first call after onCreate schedules the delayed keyboard task.
        enableEdit();
        isFrom = intent.getStringExtra("from");
        if (isFrom != null && isFrom.equals(IMAGE_FROM_MAIN)) {
            Uri uri = null;
            String tmpPathExtra = intent.getStringExtra("tmpPath");
            // The intent's data URI is read only when the intent has extras. Without a URI, the
            // "tmpPath" extra becomes the image path.
            if(extras != null){
                uri = intent.getData();
            }
            if (null == uri) {
                tmpPath = tmpPathExtra;
                CirclePublishMoodActivity.imageUri = tmpPath;
            } else {
                CirclePublishMoodActivity.imageUri = ImageUtil.getRealPathFromUri(this, uri);
            }
            // A usable path sets the camera source and marks this as the first preview opened from
            // main.
            if (CirclePublishMoodActivity.imageUri != null) {
                PublishMoodActivity.upImgFrom = upImgFromCamera;
                isFromMainAndFirst = true;
                showPhotoPreviewActivity();
            }
        } else if (isFrom != null && isFrom.equals(FROM_POI_LIST)) {
            // Assumes a POI-list launch always carries extras; currentPoi, device data, the "more"
            // flag and the list all come from it.
            POIInfo poi = (POIInfo) extras.getSerializable("currentPoi");
            mDeviceData = intent.getByteArrayExtra("devicedata");
            hasMorePoi = intent.getBooleanExtra("hasmore", false);
            mPoiList = (ArrayList) intent.getSerializableExtra("poilist");
            if (poi != null) {
                currentPoi = poi;
                this.setLocationInfo(currentPoi);
                // Picking a place turns the location preference back on for later opens.
                this.mSetting.putBoolean2(KEY_LBS_ENABLE, true);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending keyboard messages, location checks and selection runnables, so none of
        // them runs against a destroyed activity.
        this.mHandler.removeCallbacksAndMessages(null);
        if (showKeyboardTimer != null) {
            showKeyboardTimer.cancel();
            showKeyboardTimer = null;
        }
        // Marks the current user as owner of the saved draft and image, for the uin check on the
        // next open.
        mSetting.putString2(TmpUin, uin);
        if (this.locationManager != null) {
            this.locationManager.release();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dlg = null;
        switch (id) {
            case DLG_CHOOSE_PHOTO:
                // Item order is camera, photo, then the third option; PublishMoodPickListener
                // receives the chosen index.
                dlg = new AlertDialog.Builder(this).setTitle(R.string.mood_input_choose)
                        .setItems(new CharSequence[]{
                                        getResources().getString(R.string.mood_input_camera),
                                        getResources().getString(R.string.mood_input_photo),
                                        getResources().getString(R.string.mood_input_pintu)},
                                new PublishMoodPickListener(CirclePublishMoodActivity.this)
                        ).create();
                break;
            case DLG_ININT_LBS:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("启用将获取位置信息，并在发表说说时共享给你的好友。");
                // Cancel resets the location icon; confirm is handled by the circle-specific
                // confirm listener.
                builder.setNegativeButton("取消", new LbsIconResetListener(this));
                builder.setNeutralButton("确认", new CirclePublishLbsConfirmListener(CirclePublishMoodActivity.this));
                dlg = builder.create();
                break;
            default:
                dlg = super.onCreateDialog(id);
                break;
        }
        return dlg;
    }

    /**
     * 根据intent中是否有"IMAGE_URI"携带图片来分享图片
     */
    private void sharePhotoMood(Intent intent) {
        Bundle extras = null;
        if (null != intent) {
            extras = intent.getExtras();
        }
        // An IMAGE_URI extra is decoded off the UI thread by ReadImageTask, which receives the
        // whole extras bundle. Any exception while starting it is only printed.
        if ((null != extras) && extras.containsKey("IMAGE_URI")) {
            try {
                ReadImageTask task = new ReadImageTask(this);
                task.execute(extras);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without an IMAGE_URI extra, restores the saved attachment. The path is restored only
            // for the same uin, and type 1 or 2 decides the source code.
            int imageType = mSetting.getInt2(ImgFrom, 0);
            String us = mSetting.getString2(TmpUin, "");
            if (us.equals(uin))
                imageUri = mSetting.getString2(ImgFromStr, "");
            else
                imageUri = "";
            File file = null;
            file = new File(imageUri);
            if(file.exists()){
                if (1 == imageType) {
                    PublishMoodActivity.upImgFrom = upImgFromCamera;
                    setAddImg(PublishMoodActivity.upImgFrom, imageUri,null);
                    btnAlbum.setImageResource(R.drawable.publish_mood_pic_select);
                } else if (2 == imageType) {
                    PublishMoodActivity.upImgFrom = upImgFromLocal;
                    setAddImg(PublishMoodActivity.upImgFrom, imageUri,null);
                    btnAlbum.setImageResource(R.drawable.publish_mood_pic_select);
                } else {
                    btnAlbum.setImageResource(R.drawable.publish_mood_pic_unselect);
                }
            }else {
                mSetting.putInt2(ImgFrom,0);
                PublishMoodActivity.upImgFrom = upImgFromInit;
                btnAlbum.setImageResource(R.drawable.publish_mood_pic_unselect);
            }

        }
    }

    private void sharePreview(Intent intent) {
        Bundle extras = intent.getExtras();
        if (null != extras) {
            // 来自于分享
            if (Intent.ACTION_SEND.equals(getIntent().getAction()) ||

                    "PUBLISH_MOOD".equals(extras.getString("NEXT_PAGE"))) {
                if (extras.containsKey(Intent.EXTRA_STREAM)) {
                    isFromShare = true;
                    Uri uri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
                    // The shared stream URI is turned into a path by ImageUtil.saveUri. A null
                    // result skips the preview.
                    imageUri = ImageUtil.saveUri(getApplicationContext(), uri);
                    if (imageUri != null) {
                        PublishMoodActivity.upImgFrom = upImgFromLocal;
                        showPhotoPreviewActivity();
                    }

                }
            }
        }
    }

    /**
     * Locks the editor and makes the send button clear the draft through rewriteOnClick instead of
     * posting.
     */
    private void disableEdit() {
        isReWrite = true;
        edit.setFocusable(false);
        btnOk.setEnabled(true);
        btnOk.setOnClickListener(rewriteOnClick);
        btnAt.setEnabled(false);
        btnAlbum.setEnabled(false);
        btnFace.setEnabled(false);
        imgUp.setClickable(false);
        syncQQ.setEnabled(false);
    }

    /**
     * Unlocks the editor and focuses it. The one-second keyboard timer is scheduled only once,
     * because isOnCreate is cleared here.
     */
    final void enableEdit() {
        isReWrite = false;
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        btnAt.setEnabled(true);
        btnAlbum.setEnabled(true);
        btnFace.setEnabled(true);
        imgUp.setClickable(true);
        if (isOnCreate) {
            showKeyboardTimer = new Timer();
            showKeyboardTimer.schedule(new CirclePublishShowKeyboardTask(this), 1000);
            isOnCreate = false;
        }
    }

    /**
     * Empties the text and hides the thumbnail; saved preferences are left unchanged.
     */
    void clearUI() {
        edit.setText(null);
        imgUp.setVisibility(View.GONE);
    }


    /**
     * A String value is compressed and then used as a path; any other value is treated as a Uri
     * and copied through saveUri. Both branches open the preview with the local source when the
     * path is non-null.
     */
    final void readImage(Bundle bundle) {
        if (bundle.containsKey("IMAGE_URI")) {
            Object obj = bundle.get("IMAGE_URI");
            if (obj instanceof String) {
                imageUri = (String) obj;
                imageUri = ImageUtil.compressImageFile(imageUri);
                if (imageUri != null) {
                    PublishMoodActivity.upImgFrom = upImgFromLocal;
                    showPhotoPreviewActivity();
                }
                return;
            } else {
                Uri uri = (Uri) obj;
                imageUri = ImageUtil.saveUri(getApplicationContext(), uri);
                if (imageUri != null) {
                    PublishMoodActivity.upImgFrom = upImgFromLocal;
                    showPhotoPreviewActivity();
                }
                return;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the emoji panel and the keyboard, then shows the keyboard again after 800 ms.
        // Removing any pending message first leaves only one of them queued.
        editTextControl.hideEmoView();
        this.mHandler.removeMessages(MSG_SHOW_INPUTMETHOD);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        this.mHandler.sendEmptyMessageDelayed(MSG_SHOW_INPUTMETHOD, 800);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Updates only the group and the attachment. getIntent() still returns the original launch
        // intent, which sharePreview reads.
        this.groupId = intent.getExtras().getInt("groupid");
        this.sharePhotoMood(intent);
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the window loses focus.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        super.onPause();
    }

    /**
     * Click handlers are created when the instance is built, before onCreate runs; each one
     * receives this activity.
     */
    View.OnClickListener btnAtClick = new CirclePublishAtFriendsClickListener(this);
    View.OnClickListener btnAlbumClick = new CirclePublishAlbumClickListener(this);
    View.OnClickListener btnLbsClick = new LbsToggleClickListener(this);
    View.OnClickListener imgUpClick = new CirclePublishPhotoClickListener(this);
    View.OnClickListener btnBackOnClick = new CirclePublishDiscardClickListener(this);
    View.OnClickListener btnPostMoodOnClick = new CirclePublishSubmitClickListener(this);
    private View.OnClickListener rewriteOnClick = new CirclePublishDraftClearClickListener(this);
    protected MoodEditControl editTextControl;

    /**
     * Counts trimmed characters against a 140 limit. For example, 130 characters gives "10字" (10
     * characters left) and 150 gives "超出10字" (10 characters over the limit).
     */
    String getOverLoadString() {
        String res = "";
        final int max = 140;

        if (edit.getText().toString().trim().length() <= max) {
            res = new StringBuilder()
                    .append(max - edit.getText().toString().trim().length())
                    .append("字")
                    .toString();
        } else {
            res = new StringBuilder()
                    .append("超出")
                    .append(edit.getText().toString().trim().length() - max)
                    .append("字")
                    .toString();
        }

        return res;
    }

    /**
     * Uses the same 140 trimmed-character limit as getOverLoadString to enable or disable sending.
     */
    protected void checkText() {
        if (edit.getText().toString().trim().length() <= 140) {
            btnOk.setEnabled(true);
        } else {
            btnOk.setEnabled(false);
        }
    }

    private TextWatcher editMoodWatcher = new CirclePublishTextWatcher(this);

    Handler mHandler = new CirclePublishNearPoiHandler(this);

    public AccountListener locationListener = new CirclePublishLocationListener(this);

    /**
     * If imageUri does not contain the path of the type-1 image folder anywhere, the preview gets
     * a new target path in that folder named by the current millisecond time. Otherwise it reuses
     * the same path.
     */
    public void showPhotoPreviewActivity() {
        File tmpFile = ImageUtil.getDirByType(1);
        String tmp = imageUri;
        if (imageUri.indexOf(tmpFile.getAbsolutePath()) < 0) {
            tmp = tmpFile.getAbsolutePath() + File.separatorChar + (new Date()).getTime();
            ImageUtil.ensureDirs();
        }

        Intent i = IntentHelper.buildUploadPreviewIntent(this,
                imageUri, tmp, PublishMoodActivity.upImgFrom, isFromShare);
        // Request code 604; its result is handled in onActivityResult.
        startActivityForResult(i, 604);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The only cancel that has an effect is cancelling the first preview opened from main,
        // which closes this screen. Every other cancelled result, including ones super would
        // handle, is ignored.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 604
                    && isFromMainAndFirst) {
                this.finish();
            }
            return;
        }

        switch (requestCode) {
            case 631:
                if (data != null) {
                    String name = data.getStringExtra("names");
                    if (!TextUtils.isEmpty(name)) {
                        edit.append(name);
                        // The "names" text is appended, and a selection runnable is posted to run
                        // one second later.
                        mHandler.postDelayed(new CirclePublishSelectionRunnable(this),
                                1000);
                    }
                }
                break;
            case 641:
                if (data != null) {
                    POIInfo poi = (POIInfo) data.getSerializableExtra("selectedPoi");
                    // Replaces the place only when its poi_id differs; currentPoi must already be
                    // set.
                    if ((poi != null) && (!poi.poi_id.equals(currentPoi.poi_id))) {
                        currentPoi = poi;
                        this.setLocationInfo(currentPoi);
                    }
                }
                break;
            case 604:
                if (data != null) {
                    // Any preview result turns off the location button and hides the place hint.
                    this.lbsHint.setVisibility(View.GONE);
                    this.btnLbs.setEnabled(false);
                    this.btnLbs.setImageResource(R.drawable.mood_lbs_normal_off);
                    final String path = data.getStringExtra("ImagePath");

                    // The preview returns the source code, with local as the default when it is
                    // missing.
                    PublishMoodActivity.upImgFrom = data.getIntExtra("UpImgFromLocal",
                            upImgFromLocal);
                    Boolean isDel = data.getBooleanExtra("IsDel", false);
                    isFromShare = data.getBooleanExtra("IsShare", false);
                    // Deletion clears the thumbnail and the saved type, and closes the screen if
                    // this was the first preview opened from main. Otherwise the returned path
                    // becomes the attachment.
                    if (isDel) {
                        imgUp.setVisibility(View.GONE);
                        PublishMoodActivity.upImgFrom = upImgFromInit;
                        mSetting.putInt2(ImgFrom, 0);
                        btnAlbum.setImageResource(R.drawable.publish_mood_pic_unselect);
                        if (this.isFromMainAndFirst) {
                            this.finish();
                        }

                    } else {
                        CirclePublishMoodActivity.imageUri = data.getStringExtra("ImagePath");
                        setAddImg(PublishMoodActivity.upImgFrom, CirclePublishMoodActivity.imageUri, null);
                        btnAlbum.setImageResource(R.drawable.publish_mood_pic_select);
                    }

                    edit.requestFocus();
                }
                // Cleared after any 604 result, even one without data, so later previews no longer
                // close this screen.
                this.isFromMainAndFirst = false;
                break;

            // Camera result: the returned data URI is used when present, otherwise tmpPath.
            case 600:
                this.lbsHint.setVisibility(View.GONE);
                this.btnLbs.setEnabled(false);
                this.btnLbs.setImageResource(R.drawable.mood_lbs_normal_off);
                Uri cameraUri = null;
                if (null != data) {
                    cameraUri = data.getData();
                }
                if (null == cameraUri) {
                    imageUri = tmpPath;
                } else {
                    imageUri = ImageUtil.getRealPathFromUri(this, data.getData());
                }
                if (!TextUtils.isEmpty(imageUri)) {
                    PublishMoodActivity.upImgFrom = upImgFromCamera;
                    showPhotoPreviewActivity();
                }
                break;
            case 605:
                if (data != null) {
                    Uri uri = data.getData();
                    imageUri = ImageUtil.getRealPathFromUri(this, uri);
                    if (!TextUtils.isEmpty(imageUri)) {
                        PublishMoodActivity.upImgFrom = upImgFromLocal;
                        showPhotoPreviewActivity();
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Builds the thumbnail from a file path, or from a URI when the path is null, only for the
     * camera and local source codes. The source code and path or URI are saved only when a bitmap
     * decodes.
     */
    public void setAddImg(int imgFrom, String filePath, Uri uri) {
        float imgW = imgViewW;
        float imgH = imgViewW;

        if (null != filePath) {
            if (upImgFromCamera == imgFrom
                    || upImgFromLocal == imgFrom) {
                mBtp = CachedImageDrawable.loadBitmap(filePath);
                if (null != mBtp) {
                    int width = mBtp.getWidth();
                    int height = mBtp.getHeight();
                    float scaleW = imgW / width;
                    float scaleH = imgH / height;
                    // Fits the image inside the bound while keeping its shape: 200x100 gives
                    // scales 0.25 and 0.5, the smaller 0.25 is used, and the result is 50x25.
                    float satio = Math.min(scaleW, scaleH);
                    // An axis that would end up under 1 pixel is scaled to exactly 1 pixel:
                    // 1000x10 has ratio 0.05, so the height would be 0.5 and scaleH becomes 0.1
                    // instead.
                    scaleW = (satio * width < 1) ? 1.0F / width : satio;
                    scaleH = (satio * height < 1) ? 1.0F / height : satio;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleW, scaleH);
                    this.imgUp.setVisibility(View.VISIBLE);
                    this.imgUp.setImageBitmap(Bitmap.createBitmap(mBtp, 0, 0,
                            mBtp.getWidth(), mBtp.getHeight(), matrix, true));
                    mSetting.putInt2(ImgFrom, imgFrom);
                    mSetting.putString2(ImgFromStr, filePath);
                }
            }
        }else if(uri != null){
            if (upImgFromCamera == imgFrom
                    || upImgFromLocal == imgFrom) {
                InputStream is = null;
                try {
                    is = getContentResolver().openInputStream(uri);
                    // The buffer is sized from available() and filled by a single read before
                    // decoding.
                    int len = is.available();
                    byte[] data = new byte[len];
                    is.read(data,0,len);
                    mBtp = CachedImageDrawable.decodeFromBytes(data);
                    if (null != mBtp) {
                        int width = mBtp.getWidth();
                        int height = mBtp.getHeight();
                        float scaleW = imgW / width;
                        float scaleH = imgH / height;
                        float satio = Math.min(scaleW, scaleH);
                        scaleW = (satio * width < 1) ? 1.0F / width : satio;
                        scaleH = (satio * height < 1) ? 1.0F / height : satio;
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleW, scaleH);
                        this.imgUp.setVisibility(View.VISIBLE);
                        this.imgUp.setImageBitmap(Bitmap.createBitmap(mBtp, 0, 0,
                                mBtp.getWidth(), mBtp.getHeight(), matrix, true));
                        mSetting.putInt2(ImgFrom, imgFrom);
                        mSetting.putString2(ImgFromStr, uri.toString());
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected boolean onBack() {
        // When hideEmoView returns true, back is consumed and the keyboard is shown again.
        // Otherwise the text is saved as a draft unless the editor is in rewrite mode.
        if (editTextControl.hideEmoView()) {
            final EditText v = edit;
            InputMethodManager _imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            _imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            return true;
        } else {
            if (!isReWrite) {
                String draft = edit.getText().toString();
                mSetting.putString2("draft", draft);
            }
            return super.onBack();
        }
    }

    void resetEdit() {
        dismissInputMothed(this.edit);
        editTextControl.hideEmoView();
    }

    private void showPublishDialog(int msgId) {
        String msg = getResources().getString(msgId);
        showPublishDialog(msg);
    }

    private void showPublishDialog(String msg) {
        // The dialog is built once, and its views are looked up once and reused. It is shown only
        // when it is not already showing.
        if (null == publishDialog || !publishDialog.isShowing()) {
            if (null == publishDialog) {
                publishDialog = new Dialog(this, R.style.qZoneInputDialog);
                publishDialog.setContentView(R.layout.publishdialog);
                publishDialog.setOnCancelListener(new CirclePublishCancelListener(this));
                publishDialogText = (TextView) publishDialog.findViewById(R.id.dialogText);
                uploadFlagImage = (ImageView) publishDialog
                        .findViewById(R.id.uploadDialogImage);
                publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
            }
            publishDialogText.setText(msg);
            uploadFlagImage.setVisibility(View.GONE);
            publishDialogPb.setVisibility(View.VISIBLE);
            publishDialog.show();
        }
    }

    private void closePublishDialog() {
        if (null != publishDialog && publishDialog.isShowing()) {
            publishDialog.dismiss();
        }
    }

    /**
     * Shows the "locating" hint with no click action, records location as enabled, and posts a
     * check runnable to mHandler at once.
     */
    final void startLocation() {
        this.txtCharLbsHint.setText("正在获取位置 ");
        this.btnLbs.setImageDrawable(this.getResources().getDrawable(R.drawable.mood_lbs_pressed));
        this.lbsHint.setVisibility(View.VISIBLE);
        this.lbsHint.setOnClickListener(null);
        this.mSetting.putBoolean2(KEY_LBS_ENABLE, true);
        String debugInfo = "2.4附近定位开始时间：" + System.currentTimeMillis();
        Message msg = Message.obtain(mHandler, new CirclePublishLocationCheckRunnable(this));
        msg.sendToTarget();
    }

    /**
     * Hides the hint and records location as disabled for later opens.
     */
    final void stopLocation() {
        this.txtCharLbsHint.setText("");
        this.btnLbs.setImageDrawable(this.getResources().getDrawable(R.drawable.mood_lbs_normal));
        this.lbsHint.setVisibility(View.GONE);
        this.lbsHint.setOnClickListener(null);
        this.mSetting.putBoolean2(KEY_LBS_ENABLE, false);
    }

    private View.OnClickListener toPoiListClickListener = new CirclePublishPoiClickListener(this);

    /**
     * Keeps the last non-null device data. The request is sent even when the data is null, and its
     * reply goes to mHandler.
     */
    final void getNearPoiList() {
        byte[] data = locationManager.getLocationData();
        if (data != null) {
            this.mDeviceData = data;
        }
        AppSessionManager.getInstance()
                .getSendManager()
                .getNearPoiList(0, data, mHandler);
    }

    /**
     * Shows the place name and makes the hint open the POI list.
     */
    final void setLocationInfo(POIInfo currentPoi) {
        this.txtCharLbsHint.setText(currentPoi.name);
        this.btnLbs
                .setImageDrawable(this.getResources().getDrawable(R.drawable.mood_lbs_pressed));
        this.lbsHint.setVisibility(View.VISIBLE);
        this.lbsHint.setOnClickListener(toPoiListClickListener);
    }

    private void refreshUserIcon(){
        Profile profile = ProfileCache.getInstance().getProfile();
        if(profile != null){
            String url = profile.pic;
            // The drawable is sized one pixel smaller than the view's current width and height.
            Drawable picDrawable = CachedImageDrawable.createDefaultDrawable(url,mUserIcon.getWidth()-1,mUserIcon.getHeight()-1);
            mUserIcon.setImageDrawable(picDrawable);
        }
    }
}
