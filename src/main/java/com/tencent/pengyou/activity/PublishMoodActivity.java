/*
 * Activity for composing a short text post with an optional image, a location and a target circle.
 * onCreate builds the views in initUI, then praseIntent fills the text from the intent or a saved
 * draft and routes any incoming image to the preview screen (request 604) through
 * showPhotoPreviewActivity. The result of that screen is drawn as a thumbnail by setAddImg. The
 * image source and path are stored in ConfigPrefs under ImgFrom and ImgFromStr. That saved state,
 * like the draft, is only restored when the TmpUin saved in onDestroy matches the current uin.
 * Clicks, text changes, location and handler messages are handled by separate listener classes,
 * each given this activity.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.POIInfo;
import cannon.Profile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.SimpleCircleAdapter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AccountListener;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.manager.LbsLocator;
import com.tencent.pengyou.model.CircleInfo;
import com.tencent.pengyou.model.MoodEditControl;
import com.tencent.pengyou.provider.CircleProvider;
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
 * 发布说说框
 *
 */
public class PublishMoodActivity extends BaseActivity
{
	public final static String IMAGE_FROM_MAIN = "main";              // 图片从主界面过来
	public final static String ImgFrom = "ImgFrom";
	public final static String ImgFromStr = "ImgFromStr";
	public final static String TmpUin = "tmp_uin";                    // 当前用用户
	public final static String SyncQQSet = "bSyncQQ";
	public final static String SyncMBSet = "bSyncMB";
	public static final int DLG_CHOOSE_PHOTO = 1;
	public static final int DLG_ININT_LBS = 2;
	public static final int DLG_FRESH_GUIDE = 3;
	public static final String KEY_LBS_CONFIRMED = "lbsconfirmed";
	public static final String KEY_LBS_ENABLE = "lbsenable";
	ConfigPrefs mSetting;
	LbsLocator locationManager;
	POIInfo currentPoi;
	boolean isOnCreate = true;
	protected MoodEditControl editTextControl;
	EditText edit;
	private ImageView btnAlbum;
	ImageView btnLbs;
	ImageView imgUp;
	private ImageView btnAt;
	private ImageView btnFace;
	private ImageView mUserIcon;
	private Button btnOk;
	private Button btnBack;
	ImageView syncQQ;
	TextView textviewTitle;
	InputMethodManager imm;
	String uin;                                               // 当前用户uin
	private String editText;
	/**
	 * Static, so the path is shared by every instance and survives this activity; each image path
	 * in this class (intent, result, restore) overwrites it before showPhotoPreviewActivity reads
	 * it.
	 */
	public static String imageUri = "";                       // 记录当前图片路径
	/**
	 * Holds one of upImgFromInit (no image), upImgFromCamera or upImgFromLocal; also static and
	 * reset to upImgFromInit in each onCreate.
	 */
	public static int upImgFrom = 0;
	public static final int upImgFromInit = 0;
	public static final int upImgFromCamera = 1;
	public static final int upImgFromLocal = 2;
	public static final String FROM_POI_LIST = "from_poi_list";
	private TextView txtCharLbsHint;
	private LinearLayout lbsHint;
	boolean hasMorePoi;
	ArrayList mPoiList;
	byte[] mDeviceData;
	int lat;
	int lon;
	long startLocationTime;
	String isFrom;
	private Bitmap mBtp;
	private final float imgViewW = 50;
	private ImageView uploadFlagImage = null;
	private ProgressBar publishDialogPb = null;
	public final int Richtype_Default = 0;
	public final int Richtype_Pic = 1;
	private boolean isFromShare = false;
	int msgWhat = 0;
	boolean isReWrite = false;
	boolean isCancelAddMood = false;
	private int lbsTimeout = 10;
	private boolean initReady = false;
	int synCircleIndex = 0;
	private ListView menuList = null;
	private boolean isFromMainAndFirst = false;

	private Dialog publishDialog;
	private TextView publishDialogText;
	private Dialog previewDialog;
	ArrayList circleInfoList;

	private final int MSG_SHOW_INPUTMETHOD = 10000;
	/**
	 * Plain handler for the delayed runnables in onResume; mHandler (a PublishPoiHandler) is
	 * separate and receives messages and POI results.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setActivityType((byte) 2);

		mSetting = ConfigPrefs.getInstance();
		uin = ProfileCache.getInstance().getUin();
		isOnCreate = true;
		// Clears a source left by an earlier instance in the static field before the intent or
		// saved settings choose a new one.
		upImgFrom = upImgFromInit;
		circleInfoList = new ArrayList();
		initUI();
		// Runs after initUI because it writes into edit, btnAlbum and imgUp, which initUI looks
		// up.
		praseIntent(getIntent());

		//开始locate
		locationManager = new LbsLocator(this, locationListener);

		// Location starts on its own only when the saved user equals the current one and the
		// setting is on (on by default). A first launch for a new uin therefore never starts
		// locating here.
		boolean isEnabled = mSetting.getBoolean2(KEY_LBS_ENABLE, true);
		String tmpUin = mSetting.getString2(TmpUin, "");
		if (tmpUin.equals(uin) && isEnabled)
		{
			// A POI handed over from the list screen is already applied by praseIntent, so a fresh
			// lookup is skipped.
			if (isFrom == null
					|| !isFrom.equals(FROM_POI_LIST)) {
				startLocation();
			}
		}
	}

	final void showFreshGuide()
	{
		//显示新手引导
		if (mIsFront)
		{
			if (ConfigPrefs.getInstance().getBoolean2(
					"fresh_guide_circle_speak_3.0", true))
			{
				textviewTitle.setVisibility(View.INVISIBLE);
				this.showDialog(DLG_FRESH_GUIDE);
			}
		}
	}

	private void initUI()
	{
		setContentView(R.layout.publish_mood_inputframe2);

		editTextControl = new MoodEditControl(this);

		edit = (EditText)this.findViewById(R.id.entry);
		// 配置提示内容
		String hint = ConfigPrefs.getInstance().getPublishMoodTip();
		if (!TextUtils.isEmpty(hint)) {
			edit.setHint(EmojiTextParser.parse(EmojiTextParser.encode(hint), App.density, this, false));
		}
		edit.addTextChangedListener(editMoodWatcher);
		edit.setOnEditorActionListener(new PublishEditorActionListener(this));

		// 配置填充文本
		String r_Introduce = ConfigPrefs.getInstance().getPublishMoodIntroduce();
		if (r_Introduce != null && r_Introduce.length() > 0) { // 若有介绍
			edit.setHint(r_Introduce);
		}


		btnAt = (ImageView)this.findViewById(R.id.image_at);
		btnAt.setOnClickListener(btnAtClick);
		btnAlbum = (ImageView)this.findViewById(R.id.image_album);
		btnAlbum.setOnClickListener(btnAlbumClick);
		btnFace = (ImageView)this.findViewById(R.id.image_face);
		mUserIcon = (ImageView)this.findViewById(R.id.image_usericon);
		refreshUserIcon();

		lbsHint = (LinearLayout)this.findViewById(R.id.LinearLayoutLbsHint);
		txtCharLbsHint = (TextView)this.findViewById(R.id.TextViewLbsHint);

		btnLbs = (ImageView)this.findViewById(R.id.image_lbs);
		btnLbs.setOnClickListener(btnLbsClick);

		btnOk = (Button)this.findViewById(R.id.ok);
		btnOk.setOnClickListener(btnPostMoodOnClick);

		btnBack = (Button)this.findViewById(R.id.title_back);
		btnBack.setOnClickListener(btnBackOnClick);
		
		imgUp = (ImageView)this.findViewById(R.id.upImg);
		imgUp.setOnClickListener(imgUpClick);
		imgUp.setVisibility(View.GONE);

		syncQQ = (ImageView)this.findViewById(R.id.syncqq);
		// 设置同步按钮
		if (mSetting.getBoolean2(SyncQQSet, false)) {
			syncQQ.setImageResource(R.drawable.publish_mood_synqq_select);
		} else {
			syncQQ.setImageResource(R.drawable.publish_mood_synqq_unselect);
		}
		syncQQ.setOnClickListener(syncQQClick);

		//标题
		textviewTitle = (TextView)this.findViewById(R.id.title_01);
		textviewTitle.setText(getResources().getString(R.string.publish_mood) + " " + getResources().getString(R.string.menu_main));
		// Must run before the title click listener is set, since it sets initReady, which
		// toggleMiniCircleList checks.
		initMiniCircleList();
		textviewTitle.setOnClickListener(new MiniCircleToggleListener(this));
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A visibility of 0 is View.VISIBLE. A touch whose raw screen point lies outside the
		// list's rectangle closes the list and is consumed. For example, with the list at (100,
		// 200), 300 wide and 400 high, a touch at x = 50 closes it, and the tap does not reach the
		// view beneath.
		if (menuList != null && 0 == findViewById(R.id.minilist_layout).getVisibility()) {
			float x = event.getRawX();
			float y = event.getRawY();
			int[] location1 = new int[2];
			menuList.getLocationOnScreen(location1);
			int layoutWidth = menuList.getWidth();
			int layoutHeight = menuList.getHeight();
			if (x < location1[0]
					|| x > location1[0] + layoutWidth
					|| y < location1[1]
					|| y > location1[1] + layoutHeight) {
				if (closeMiniCircleList()) {

					return true;
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keycode = event.getKeyCode();
		int action = event.getAction();
		// Fires for both down and up of the back key; whichever arrives while the list is open
		// closes it and is consumed, so back does not leave the screen then.
		if (KeyEvent.KEYCODE_BACK == keycode) {//close the minilist
			if (closeMiniCircleList()) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}


	private void praseIntent(Intent intent)
	{
		Bundle bundle = new Bundle();
		bundle.putBoolean("IsBack", true);
		Bundle extras = intent.getExtras();
		// Text passed as EXTRA_TEXT takes priority; the saved draft is loaded only when no such
		// text came and the stored user matches.
		if (extras != null && extras.containsKey(Intent.EXTRA_TEXT))
		{// 获取说说文字
			editText = extras.getString(Intent.EXTRA_TEXT);
			edit.setText(editText);
		}
		else
		{
			String tmpUin = mSetting.getString2(TmpUin, "");
			if (tmpUin.equals(uin))
			{
				editText = mSetting.getString2("draft", "");
				edit.setText(editText);
			}
		}
		sharePhotoMood(intent);                                           // 图片
		sharePreview(intent);                                             // 分享的图片
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		final int mood_status = mSetting.getInt2("mood_status", 0);
		enableEdit();


		isFrom = intent.getStringExtra("from");
		// Coming from the main screen, the image is the intent's data Uri (read only when extras
		// exist), otherwise tmpPath. isFromMainAndFirst makes a cancelled or deleted preview close
		// this activity.
		if (isFrom != null && isFrom.equals(IMAGE_FROM_MAIN)) {
			Uri uri = null;
			String tmpPath = intent.getStringExtra("tmpPath");
			if (extras != null) {
				uri = intent.getData();
			}
			if (uri == null) {
				this.tmpPath = tmpPath;
				imageUri = this.tmpPath;
			} else {
				imageUri = ImageUtil.getRealPathFromUri(this, uri);
			}
			if (imageUri != null) {
				upImgFrom = upImgFromCamera;
				isFromMainAndFirst = true;
				showPhotoPreviewActivity();
			}
		}
		else if (isFrom!=null && isFrom.equals(FROM_POI_LIST)) {
			POIInfo currentPoiInfo = (POIInfo)extras.getSerializable("currentPoi");
			mDeviceData = intent.getByteArrayExtra("devicedata");
			hasMorePoi = intent.getBooleanExtra("hasmore", false);
			mPoiList = (ArrayList)intent.getSerializableExtra("poilist");
			if (currentPoiInfo != null)
			{
				currentPoi = currentPoiInfo;
				setLocationInfo(currentPoi);
				mSetting.putBoolean2(KEY_LBS_ENABLE, true);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Drops every pending message and runnable on mHandler so none runs against this destroyed
		// activity.
		mHandler.removeCallbacksAndMessages(null);
		// Saving the uin here is what lets the next launch's draft, image and location checks
		// compare against the current user.
		mSetting.putString2(TmpUin, uin);                                 // 保存当前用户的uin
		if (locationManager != null)
		{
			locationManager.release();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		AlertDialog.Builder ab = null;
		switch (id)
		{
			case DLG_CHOOSE_PHOTO: {
				ab = new AlertDialog.Builder(this);
				ab.setTitle(R.string.mood_input_choose);
				ab.setItems(new CharSequence[]{getResources().getString(R.string.mood_input_camera), getResources()
						.getString(R.string.mood_input_photo), getResources().getString(R.string.mood_input_pintu)}, new PublishPhotoChoiceListener(this));
				dialog = ab.create();
			}
			break;
			case DLG_ININT_LBS:
				ab = new AlertDialog.Builder(this);
				ab.setMessage("启用将获取位置信息，并在发表说说时共享给你的好友。");
				ab.setNegativeButton("取消", new LbsCancelDialogListener(this));
				ab.setNeutralButton("确认", new LbsConfirmDialogListener(this));
				dialog = ab.create();
				break;
			case DLG_FRESH_GUIDE:
				dialog = new Dialog(this, R.style.full_screen_dialog);
				dialog.setContentView(R.layout.fresh_guide_layout);
				ImageView imgUp = (ImageView)dialog.findViewById(R.id.image_up);
				ImageView imgDown = (ImageView)dialog.findViewById(R.id.image_down);
				LinearLayout linearLayout = (LinearLayout)dialog.findViewById(R.id.root);
				linearLayout.setOnClickListener(new PublishDialogCancelListener(this));
				imgUp.setImageDrawable(getResources().getDrawable(R.drawable.fresh_guide_3_up));
				imgDown.setImageDrawable(getResources().getDrawable(R.drawable.fresh_guide_3_down));
				// The up arrow is centred at the top of the dialog and padded with the title's top
				// and right padding, so it lines up with the title it points to.
				int pHeight = textviewTitle.getPaddingTop();
				int pWidht = textviewTitle.getPaddingRight();
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rl.addRule(RelativeLayout.CENTER_IN_PARENT);
				rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				imgUp.setLayoutParams(rl);
				imgUp.setPadding(0, pHeight, pWidht, 0);
				textviewTitle.setVisibility(View.INVISIBLE);

				dialog.setOnDismissListener(new PublishDismissListener(this));
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}

		return dialog;
	}

	/**
	 * 把图片分享到当前页卖你
	 *
	 * @param intent
	 */
	private void sharePhotoMood(Intent intent)
	{
		Bundle extras = null; // 图像分享
		if (intent != null) {
			extras = intent.getExtras();
		}
		// Same as extras != null && containsKey("IMAGE_URI"). The image is read in PublishMoodReadImageTask;
		// otherwise the image from the last session is restored.
		if (!(extras == null || !extras.containsKey("IMAGE_URI")))
		{
			try
			{
				PublishMoodReadImageTask readTask;
				readTask = new PublishMoodReadImageTask(this);
				readTask.execute(extras);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else
		{
			// Restores the image from the last session, but only for the same user; a stored path
			// that no longer exists resets the source to 0 and shows the album button unselected.
			int from = mSetting.getInt2(ImgFrom, 0); // 获取图片来源
			String tmpUin = mSetting.getString2(TmpUin, "");
			if (tmpUin.equals(uin))
			{                                               // 当前用户和保存的用户是一致的
				imageUri = mSetting.getString2(ImgFromStr, "");
			}
			else
			{
				imageUri = "";
			}

			File dir = new File(imageUri);
			if (dir.exists())
			{
				if (upImgFromCamera == from)
				{
					upImgFrom = upImgFromCamera;
					setAddImg(upImgFrom, imageUri, null);
					btnAlbum.setImageResource(R.drawable.publish_mood_pic_select);
				}
				else if (upImgFromLocal == from)
				{
					upImgFrom = upImgFromLocal;
					setAddImg(upImgFrom, imageUri, null);
					btnAlbum.setImageResource(R.drawable.publish_mood_pic_select);
				}
				else
				{
					btnAlbum.setImageResource(R.drawable.publish_mood_pic_unselect);
				}
			}
			else
			{
				mSetting.putInt2(ImgFrom, 0);
				upImgFrom = upImgFromInit;
				btnAlbum.setImageResource(R.drawable.publish_mood_pic_unselect);
			}
		}
	}

	/**
	 * 分享预览
	 * @param intent
	 */
	private void sharePreview(Intent intent)
	{
		Bundle extras = intent.getExtras();
		// Taken only when extras exist, the activity was launched with ACTION_SEND or NEXT_PAGE is
		// "PUBLISH_MOOD", and an EXTRA_STREAM Uri is present; the shared image becomes a thumbnail
		// and goes to the preview as a local image.
		if (!(extras == null || (!Intent.ACTION_SEND.equals(getIntent().getAction()) && !"PUBLISH_MOOD"
				.equals(extras.getString("NEXT_PAGE")))) && extras.containsKey(Intent.EXTRA_STREAM))
		{ // 获取分享的图片
			isFromShare = true;
			Uri shareUrl = (Uri)extras.getParcelable(Intent.EXTRA_STREAM);
			imageUri = ImageUtil.createThumbnailFromUri(this.getApplicationContext(), shareUrl);
			if (imageUri != null)
			{
				upImgFrom = upImgFromLocal;
				showPhotoPreviewActivity();
			}
		}
	}

	/**
	 * 失效编辑消息
	 */
	private void disableEdit()
	{
		// Puts the screen in rewrite mode: the text is locked, and btnOk stays enabled but now
		// runs rewriteOnClick. isReWrite also stops onBack from overwriting the draft.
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
	 * 启用编辑消息
	 */
	final void enableEdit()
	{
		isReWrite = false;
		edit.setFocusable(true);
		edit.setFocusableInTouchMode(true);
		edit.requestFocus();
		btnAt.setEnabled(true);
		btnAlbum.setEnabled(true);
		btnFace.setEnabled(true);
		imgUp.setClickable(true);
		syncQQ.setEnabled(true);

		// The delayed task is scheduled only on the first enableEdit after onCreate, because the
		// flag is cleared here.
		if (isOnCreate) //只在打开时弹出
		{
			final Timer timer = new Timer();
			timer.schedule(new ShowInputTimerTask(this), 1000);
			isOnCreate = false;
		}
	}

	/**
	 * 清空编辑内容
	 */
	final void clearUI()
	{
		edit.setText(null);
		imgUp.setVisibility(View.GONE);
	}

	/**
	 * 读取图片
	 *
	 * @param b
	 */
	final void readImage(Bundle b)
	{
		// A String value is treated as a file path and a non-String as a Uri; either way a
		// non-null thumbnail path opens the preview as a local image.
		if (b.containsKey("IMAGE_URI"))
		{
			Object objUri = b.get("IMAGE_URI");
			if (objUri instanceof String)
			{
				PublishMoodActivity.imageUri = (String)objUri;
				getApplicationContext();
				PublishMoodActivity.imageUri = ImageUtil.createThumbnail(PublishMoodActivity.imageUri);
				if (PublishMoodActivity.imageUri != null)
				{
					upImgFrom = upImgFromLocal;
					showPhotoPreviewActivity();
				}
			}
			else
			{
				final Uri uri = (Uri)objUri;
				PublishMoodActivity.imageUri = ImageUtil.createThumbnailFromUri(this.getApplicationContext(), uri);
				if (PublishMoodActivity.imageUri != null)
				{
					upImgFrom = upImgFromLocal;
					showPhotoPreviewActivity();
				}
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		//隐藏表情框
		editTextControl.hideEmoView();
		// 隐藏键盘
		mHandler.removeMessages(MSG_SHOW_INPUTMETHOD);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		mHandler.sendEmptyMessageDelayed(MSG_SHOW_INPUTMETHOD, 800);

		textviewTitle.setVisibility(View.VISIBLE);

		// The guide runs 400 ms and the selection task 1000 ms after resume, both on the plain
		// handler.
		handler.postDelayed(new PublishMoodFreshGuideRunnable(this), 400);
		handler.postDelayed(new PublishMoodSelectionRunnable(this), 1000);
	}

	/**
	 * onNewIntent
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		// Only the image is re-read from a new intent; text, draft and the from extra are taken
		// from the first intent in onCreate.
		sharePhotoMood(intent);
	}

	@Override
	protected void onPause()
	{
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		super.onPause();
	}

	String getOverLoadString()
	{
		String str = edit.getText().toString().trim();
		// The limit is 140 characters after trimming. For example, 130 characters gives "10字" and
		// 150 gives "超出10字".
		if (str.length() <= 140)
		{
			str = "" + (140 - str.length()) + "字";
		}
		else
		{
			str = "超出" + (str.length() - 140) + "字";
		}
		return str;
	}

	protected void checkText()
	{
		String inputStr = edit.getText().toString().trim();
		// With 141 trimmed characters btnOk is disabled; at exactly 140 it is enabled.
		if (inputStr.length() > 140)
		{
			btnOk.setEnabled(false);
		}
		else
		{
			btnOk.setEnabled(true);
		}
	}

	
	public void showPhotoPreviewActivity() {
		File dir = ImageUtil.getDirByType(1);
		String sendPath = imageUri; // 默认发送原图
		// An image outside the type-1 directory gets a new send path in that directory named by
		// the current time in milliseconds, and the directory is created first; an image already
		// inside it is sent from its own path.
		if (imageUri.indexOf(dir.getAbsolutePath()) < 0) {
			// 图片不在指定目录下时,在该目录下生成新路径
			sendPath = dir.getAbsolutePath() + File.separatorChar + new Date().getTime();
			ImageUtil.ensureDirs();
		}
		Intent intent = IntentHelper.buildUploadPreviewIntent(this, imageUri, sendPath, upImgFrom, isFromShare);
		startActivityForResult(intent, 604);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any cancel returns at once; a cancelled preview of an image brought from the main screen
		// also closes this activity.
		if (resultCode == RESULT_CANCELED)
		{
			if (requestCode == 604 && isFromMainAndFirst)
			{
				this.finish();
			}
			return;
		}
		
		switch (requestCode)
		{
			case 600: // 相机
			{
				// For request 600 the image is the result's data Uri, or tmpPath when no Uri came
				// back.
				Uri uri = data != null ? data.getData() : null;
				if (uri == null) {
					imageUri = tmpPath;
				} else {
					imageUri = ImageUtil.getRealPathFromUri(this, data.getData());
				}
				if (!TextUtils.isEmpty(imageUri))
				{
					upImgFrom = upImgFromCamera;
					showPhotoPreviewActivity();
				}
				break;
			}
			case 605: // 相册
				if (data != null)
				{
					imageUri = ImageUtil.getRealPathFromUri(this, data.getData());
					if (!TextUtils.isEmpty(imageUri))
					{
						upImgFrom = upImgFromLocal;
						showPhotoPreviewActivity();
					}
				}
				break;
			case 604:
			{
				if (data != null) // 预览返回
				{
					String imagePath = data.getStringExtra("ImagePath");
					// The preview returns the source (local by default), a delete flag and the
					// share flag. Delete clears the thumbnail and stored source; otherwise the
					// returned path is drawn as the thumbnail.
					upImgFrom = data.getIntExtra("UpImgFromLocal", upImgFromLocal);
					Boolean isDel = data.getBooleanExtra("IsDel", false);
					isFromShare = data.getBooleanExtra("IsShare", false);
					if (isDel)
					{
						imgUp.setVisibility(View.GONE);
						upImgFrom = upImgFromInit;
			            mSetting.putInt2(ImgFrom, 0);
						btnAlbum.setImageResource(R.drawable.publish_mood_pic_unselect);
						if (isFromMainAndFirst) this.finish();     // 从主界面过来图片，不上传处理关闭自己
					}
					else
					{
						imageUri = data.getStringExtra("ImagePath");
						setAddImg(upImgFrom, imageUri, null);
						btnAlbum.setImageResource(R.drawable.publish_mood_pic_select);
					}
					edit.requestFocus();
				}
				// Cleared after any preview result, so only the first preview from the main screen
				// can close the activity.
				isFromMainAndFirst = false;
				break;
			}
			case 641: //选择POI
				if (data != null)
				{
					POIInfo selectedPoi = (POIInfo)data.getSerializableExtra("selectedPoi");
					// The new POI is applied only when its poi_id differs from the current one.
					if (selectedPoi != null && !selectedPoi.poi_id.equals(currentPoi.poi_id))
					{
						currentPoi = selectedPoi;
						setLocationInfo(currentPoi);
					}
				}
				break;
			case 631: // 选择好友
			{
				if (data != null)
				{
					String stringString = data.getStringExtra("names");
					if (!TextUtils.isEmpty(stringString))
					{
						edit.append(stringString);
						// The appended names are followed by a selection task 1000 ms later on
						// mHandler.
						mHandler.postDelayed(new PublishMoodSelectionTask(this), 1000);
					}
				}
				break;
			}
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * 设置按钮
	 *
	 * @param intent
	 * @param path
	 * @param uri
	 */
	public void setAddImg(int intent, String path, Uri uri)
	{
		// Draws a thumbnail into imgUp and records the source and path in settings; only sources 1
		// and 2 are drawn. A path takes priority over a Uri, and nothing happens when both are
		// null or the bitmap fails to load.
		Matrix matrix = new Matrix();

		if (path != null)
		{
			if (upImgFromCamera == intent || upImgFromLocal == intent)
			{
				try {
					mBtp = CachedImageDrawable.loadBitmap(path);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					return;
				}
				if (mBtp != null) {
					float deltaW = 0.0f;
					float deltaH = 0.0f;
					int wSrc = mBtp.getWidth();
					int hSrc = mBtp.getHeight();
					float deltaR = 0.0f;
					float wZoom = 0.0f;
					float hZoom = 0.0f;
					deltaW = imgViewW / wSrc;
					deltaH = imgViewW / hSrc;
					// The smaller ratio fits the image in a 50-pixel square while keeping its
					// shape. Each axis is then raised to at least one pixel. For 200x100 both
					// ratios give 0.25, so the result is 50x25. For 1000x10 the ratio is 0.05,
					// which would make the height 0.5, so hZoom becomes 1/10 and the height is 1.
					// A 20x20 image is scaled up to 50x50.
					deltaR = Math.min(deltaW, deltaH);
					deltaW = 1.0f / wSrc;
					deltaH = 1.0f / hSrc;
					wZoom = deltaR;
					hZoom = deltaR;
					if (deltaR * wSrc < 1) {
						wZoom = deltaW;
					}
					if (deltaR * hSrc < 1) {
						hZoom = deltaH;
					}
					matrix.postScale(wZoom, hZoom);
					imgUp.setVisibility(View.VISIBLE);
					imgUp.setImageBitmap(Bitmap.createBitmap(mBtp, 0, 0, mBtp.getWidth(), mBtp.getHeight(), matrix, true));
					mSetting.putInt2(ImgFrom, intent);
					mSetting.putString2(ImgFromStr, path);
				}
			}
		}
		else if (uri != null)
		{
			if (upImgFromCamera == intent || upImgFromLocal == intent)
			{
				try
				{
					InputStream is = this.getContentResolver().openInputStream(uri);
					byte[] buffer;
					try
					{
						// The buffer is sized from available() and filled until that size is
						// reached or read returns no more bytes.
						int size = is.available();

						buffer = new byte[size];
						int off = 0;
						int n;
						while (off < size && (n = is.read(buffer, off, size - off)) > 0)
						{
							off += n;
						}
					}
					finally
					{
						is.close();
					}
					mBtp = CachedImageDrawable.decodeFromBytes(buffer);
					if (mBtp != null)
					{
						float deltaW = 0.0f;
						float deltaH = 0.0f;
						int wSrc = mBtp.getWidth();
						int hSrc = mBtp.getHeight();
						float deltaR = 0.0f;
						float wZoom = 0.0f;
						float hZoom = 0.0f;
						deltaW = imgViewW / wSrc;
						deltaH = imgViewW / hSrc;
						deltaR = Math.min(deltaW, deltaH);
						deltaW = 1.0f / wSrc;
						deltaH = 1.0f / hSrc;
						wZoom = deltaR;
						hZoom = deltaR;
						if (deltaR * wSrc < 1)
						{
							wZoom = deltaW;
						}
						if (deltaR * hSrc < 1)
						{
							hZoom = deltaH;
						}
						Matrix mtx = new Matrix();
						mtx.postScale(wZoom, hZoom);
						imgUp.setVisibility(View.VISIBLE);
						imgUp.setImageBitmap(Bitmap.createBitmap(mBtp, 0, 0, mBtp.getWidth(), mBtp.getHeight(), mtx, true));
						mSetting.putInt2(ImgFrom, intent);
						mSetting.putString2(ImgFromStr, uri.toString());
					}
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected boolean onBack()
	{
		// When the emoji panel was open, back only closes it and brings the keyboard up again, and
		// is consumed.
		if (editTextControl.hideEmoView())
		{
			InputMethodManager m = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			m.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
			return true;
		}
		else
		{
			if (!this.isReWrite)
			{//再次编辑时不再更新
				String editString = edit.getText().toString();
				mSetting.putString2("draft", editString);
			}
			return super.onBack();
		}
	}

	/**
	 * Before a post: an attached image whose file is gone (deleted since it was chosen) is
	 * dropped, so the post goes out without it. A content Uri stored by setAddImg is not a file
	 * path and is kept.
	 */
	final void checkUpdateImg()
	{
		if (upImgFrom == upImgFromInit)
			return;
		String path = mSetting.getString2(ImgFromStr, "");
		if (path.startsWith("content://"))
			return;
		// An empty stored path is dropped the same way as a missing file.
		if (TextUtils.isEmpty(path) || !new File(path).exists())
		{
			upImgFrom = upImgFromInit;
			mSetting.putInt2(ImgFrom, 0);
			mSetting.remove2(ImgFromStr);
			imgUp.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏输入法和表情框
	 */
	private void resetEdit()
	{
		dismissInputMothed(edit);
		editTextControl.hideEmoView();
	}

	/**
	 * 显示发布对话框
	 */
	private void showPublishDialog(int strId)
	{
		showPublishDialog(getResources().getString(strId));
	}

	private void showPublishDialog(String txt)
	{
		// The dialog is created once and reused; while it is showing, a second call changes
		// nothing, including the text.
		if(publishDialog != null && publishDialog.isShowing())
		{
			return;
		}
		if (publishDialog == null)
		{
			publishDialog = new Dialog(this, R.style.qZoneInputDialog);
			publishDialog.setContentView(R.layout.publishdialog);

			publishDialog.setOnCancelListener(new PublishMoodDialogCancelListener(this));

			publishDialogText = (TextView)publishDialog.findViewById(R.id.dialogText);
			uploadFlagImage = (ImageView)publishDialog.findViewById(R.id.uploadDialogImage);
			publishDialogPb = (ProgressBar)publishDialog.findViewById(R.id.footLoading);

		}
		publishDialogText.setText(txt);

		uploadFlagImage.setVisibility(View.GONE);
		publishDialogPb.setVisibility(View.VISIBLE);
		publishDialog.show();
	}

	private void closePublishDialog()
	{
		if(publishDialog != null && publishDialog.isShowing())
		{
			publishDialog.dismiss();
		}
	}

	/**
	 * 启动locate
	 */
	final void startLocation()
	{
		txtCharLbsHint.setText("正在获取位置 ");
		btnLbs.setImageDrawable(getResources().getDrawable(R.drawable.mood_lbs_pressed));
		lbsHint.setVisibility(View.VISIBLE);
		lbsHint.setOnClickListener(null);
		mSetting.putBoolean2(KEY_LBS_ENABLE, true);

		String tmp = "2.4附近定位开始时间：" + System.currentTimeMillis();

		// The check task runs as the message's callback on mHandler's thread. The setting is saved
		// as enabled first, so the next onCreate starts locating again.
		Message m = Message.obtain(mHandler, new PublishMoodLocationCheckTask(this));
		m.sendToTarget();
	}

	/**
	 * 停止locate
	 */
	final void stopLocation()
	{
		txtCharLbsHint.setText("");
		btnLbs.setImageDrawable(getResources().getDrawable(R.drawable.mood_lbs_normal));
		lbsHint.setVisibility(View.GONE);
		lbsHint.setOnClickListener(null);
		mSetting.putBoolean2(KEY_LBS_ENABLE, false);
	}

	final void getNearPoiList()
	{

		// mDeviceData keeps its last value when the locator has no data, but the request is still
		// sent with the fresh (possibly null) data, and results come back to mHandler.
		byte[] lbsdata = locationManager.getLocationData();
		if (lbsdata != null)
		{
			mDeviceData = lbsdata;
		}
		AppSessionManager.getInstance().getSendManager().getNearPoiList(0, lbsdata, mHandler);
	}

	final void setLocationInfo(POIInfo pi)
	{
		// Unlike startLocation, a known POI makes the hint clickable to open the POI list.
		txtCharLbsHint.setText(pi.name);
		btnLbs.setImageDrawable(getResources().getDrawable(R.drawable.mood_lbs_pressed));
		lbsHint.setVisibility(View.VISIBLE);
		lbsHint.setOnClickListener(toPoiListClickListener);
	}

	private void refreshUserIcon()
	{
		Profile mProfile = ProfileCache.getInstance().getProfile();
		if (null != mProfile)
		{
			Drawable FaceUrl = CachedImageDrawable.createDefaultDrawable(mProfile.pic, mUserIcon.getWidth() - 1, mUserIcon.getHeight() - 1);
			mUserIcon.setImageDrawable(FaceUrl);
		}
	}

	private void initMiniCircleList() {
		initReady = true;
		ViewStub miniViewStub = (ViewStub) findViewById(R.id.viewstub_syn2circle);
		// The stub is inflated once here; initReady guards toggleMiniCircleList and
		// closeMiniCircleList against use before this has run.
		miniViewStub.inflate();
		menuList = (ListView) findViewById(R.id.list_mini);
		miniListAdapter = new SimpleCircleAdapter(this, circleInfoList);
		menuList.setAdapter(miniListAdapter);
		menuList.setOnItemClickListener(new PublishMoodCircleItemClickListener(this));

		findViewById(R.id.minilist_layout).setVisibility(View.GONE);
	}

	public void toggleMiniCircleList() {
		if (initReady) {
			if (View.GONE == findViewById(R.id.minilist_layout).getVisibility()) {
				// Each opening rebuilds the list: a main entry with circleId -1 at index 0, then
				// the primary circles. The list is scrolled to synCircleIndex before the adapter
				// is notified.
				circleInfoList.clear();
				CircleInfo mainCircle = new CircleInfo();
				mainCircle.circleId = -1;
				mainCircle.circleName = getResources().getString(R.string.menu_main);
				circleInfoList.add(mainCircle);
				final ArrayList<CircleInfo> circelList = CircleProvider.getPrimaryCircles(this);
				circleInfoList.addAll(circelList);

				menuList.setSelection(synCircleIndex);
				miniListAdapter.notifyDataSetChanged();
				findViewById(R.id.minilist_layout).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.minilist_layout).setVisibility(View.GONE);
			}
		}
	}

	public boolean closeMiniCircleList() {

		// Returns true only when the list was open and has just been hidden; the touch and key
		// handlers use this to decide whether to consume the event.
		if (initReady) {
			if (View.GONE == findViewById(R.id.minilist_layout).getVisibility()) {
				return false;
			} else {
				findViewById(R.id.minilist_layout).setVisibility(View.GONE);
				return true;
			}
		}
		return false;
	}

	/**
	 * These listeners are instance field initializers, so all of them exist before onCreate runs
	 * and initUI can attach them.
	 */
	View.OnClickListener syncQQClick = new PublishMoodSyncQQListener(this);

	View.OnClickListener btnBackOnClick = new PublishMoodClearDraftListener(this);
	View.OnClickListener btnAtClick = new PublishMoodAtFriendsListener(this); // @好友
	View.OnClickListener btnPostMoodOnClick = new PublishMoodClickListener(this); // 发布
	private View.OnClickListener rewriteOnClick = new PublishMoodCancelListener(this);
	View.OnClickListener btnAlbumClick = new PublishMoodImageListener(this);
	private TextWatcher editMoodWatcher = new PublishMoodTextWatcher(this); // 监听输入内容
	View.OnClickListener btnLbsClick = new PublishMoodLbsToggleListener(this);
	public AccountListener locationListener = new PublishMoodLocationListener(this);
	private View.OnClickListener toPoiListClickListener = new PublishMoodPoiClickListener(this);
	View.OnClickListener imgUpClick = new PublishMoodPreviewListener(this);
	private SimpleCircleAdapter miniListAdapter;
	Handler mHandler = new PublishPoiHandler(this);
}
