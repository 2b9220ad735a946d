/*
 * Runs a compose screen where the user writes a short text message for a wall of type "poi" or
 * "event", optionally attaches one photo, toggles two sync flags and publishes. onCreate builds
 * the views, then praseIntent reads the launching intent, which may prefill text, pick the target,
 * or go straight to a photo preview. Camera, album and shared images all pass through
 * showPhotoPreviewActivity and return through onActivityResult, which sets the thumbnail. Draft
 * text and the image path and source are stored in ConfigPrefs next to the account uin, and are
 * restored only for that same uin. addMood uploads any photo first and then sends the message,
 * reporting failures through mHandler.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.EventData;
import cannon.POIInfo;
import cannon.PoiData;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.logic.QueryResult;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.manager.PhotoUploadManager;
import com.tencent.pengyou.model.MoodEditControl;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Timer;

public class AddPoiWallMessageActivity extends BaseActivity
{
	Context mContext;
	EditText edit;
	TextView txtCharCnt;
	ImageView imgUp;
	private ImageView imgLbsHint;
	InputMethodManager imm;
	ConfigPrefs mSetting;
	ImageView syncQQ, syncMB;
    Dialog previewDialog;
    Dialog publishDialog;
    
    private PoiData poiInfo;
    private EventData eventInfo;
    private String wallType;
	
	/**
	 * Preference keys shared with ConfigPrefs. TmpUin records which account wrote the stored Draft
	 * and ImgFromStr, so later launches can tell whether those values belong to the current uin.
	 */
	public static final String SyncQQSet = "AddWallMsg_bSyncQQ";
    public static final String SyncMBSet = "AddWallMsg_bSyncMB";
	public static final String Draft = "AddWallMsg_draft";
	public static final String TmpUin = "AddWallMsg_tmp_uin";
	public static final String ImgFrom = "AddWallMsgImgFrom";
	public static final String ImgFromStr = "AddWallMsgImgFromStr";
	
	/**
	 * Values for upImgFrom and the persisted ImgFrom setting. setAddImg draws a thumbnail only for
	 * upImgFromCamera and upImgFromLocal, so upImgFromInit means that no image is attached.
	 */
	public static final int upImgFromInit = 0;
	public static final int upImgFromCamera = 1;
	public static final int upImgFromLocal = 2;
	
	public static final int DLG_CHOOSE_PHOTO = 1;
    public static final int DLG_ININT_LBS = 2;  
	private LinearLayout lbsHint;
	private TextView txtCharLbsHint;
	
	public static final String KEY_LBS_ENABLE = "lbsenable";
	public static final String KEY_LBS_CONFIRMED = "lbsconfirmed";
	
	private POIInfo currentPoi;
	
	/**
	 * These fields are static, so every instance shares them and they outlive a single activity
	 * object. onCreate resets upImgFrom but leaves imageUri alone, and each image path overwrites
	 * imageUri before it is used.
	 */
	public static String imageUri = "";
	public static int upImgFrom = upImgFromInit;
    //标记从哪进来的
    public static final String IMAGE_FROM_MAIN = "main";
    private ImageView uploadFlagImage = null;
    private ProgressBar publishDialogPb = null;
    private TextView publishDialogText;
    private String uin;
    private ImageView btnAlbum;
    private ImageView btnFace;
    private String editText;
    protected MoodEditControl editTextControl;
    private TextView btnOk;
	
    /**
     * Target edge length, in pixels, of the thumbnail that setAddImg scales into imgUp.
     */
    private final float imgViewW = 50;
    
    /**
     * Receives publish results from the send manager and the -100 failure message from addMood.
     * onDestroy clears its queue.
     */
    private Handler mHandler = new AddPoiWallHandler(this);
    
	public AddPoiWallMessageActivity() 
	{
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		mContext = this;
		
		// Order matters here: initUI must run before praseIntent, because praseIntent writes into
		// edit, btnAlbum and the location views that initUI looks up.
		setActivityType((byte) 2);
		
		mSetting = ConfigPrefs.getInstance();
		uin = ProfileCache.getInstance().getUin();    
		// Makes the first enableEdit call, made from praseIntent, schedule the delayed keyboard
		// task.
		isOnCreate = true;
		
		upImgFrom = upImgFromInit;
				
		initUI();
		
		praseIntent(getIntent());
		
	}
	
	/**
	 * Looks up every view and wires its listener. Each sync icon's starting image is taken from
	 * the stored SyncQQSet or SyncMBSet flag, which defaults to false.
	 */
	private void initUI() //初始化
	{
		setContentView(R.layout.add_poiwall_message);
		editTextControl = new MoodEditControl(this);
		edit = (EditText) findViewById(R.id.entry);
		txtCharCnt = (TextView) findViewById(R.id.TextViewCharCnt);
		edit.addTextChangedListener(editMoodWatcher);
		edit.setOnEditorActionListener(new AddPoiWallEditorListener(this));
        btnAlbum = (ImageView) findViewById(R.id.image_album);
        btnAlbum.setOnClickListener(btnAlbumClick);
		btnFace = (ImageView) findViewById(R.id.image_face);
		
		lbsHint = (LinearLayout) findViewById(R.id.LinearLayoutLbsHint);
		txtCharLbsHint = (TextView) findViewById(R.id.TextViewLbsHint);
		imgLbsHint = (ImageView) findViewById(R.id.lbsHint);
		

        
        btnOk = (TextView) findViewById(R.id.ok);
        btnOk.setOnClickListener(btnPostMoodOnClick);
        
        imgUp = (ImageView) findViewById(R.id.upImg);
        imgUp.setOnClickListener(imgUpClick);
        // Stays hidden until setAddImg loads a thumbnail.
        imgUp.setVisibility(View.GONE);
        
        syncQQ = (ImageView) findViewById(R.id.syncqq);

        if(mSetting.getBoolean2(SyncQQSet, false)) 
        {
        	syncQQ.setImageResource(R.drawable.poi_sync_enable);
		}
        else 
        {
			syncQQ.setImageResource(R.drawable.poi_sync_disable);
		}
        syncQQ.setOnClickListener(syncQQClick);
        
        syncMB = (ImageView) findViewById(R.id.syncmb);
        
        if(mSetting.getBoolean2(SyncMBSet, false)) 
        {
        	syncMB.setImageResource(R.drawable.weibo_normal_sel);
		}
        else 
        {
			syncMB.setImageResource(R.drawable.weibo_normal);
		}
        syncMB.setOnClickListener(syncMBClick);

	}
	
	/**
	 * Prefill rules: EXTRA_TEXT takes priority. Without it, the stored Draft is restored only if
	 * TmpUin matches the current uin. After that come the wall target, image extras, share
	 * handling, and finally the main-page camera shortcut.
	 */
	private void praseIntent(Intent data)
	{
		Bundle fromWidget = new Bundle();
		fromWidget.putBoolean("IsBack", true);
		// Replaces the bundle built just above with the intent's extras, which may be null. Every
		// later use checks for null first.
		fromWidget = data.getExtras();
		if (fromWidget != null && fromWidget.containsKey(Intent.EXTRA_TEXT)) 
		{
			editText = fromWidget.getString(Intent.EXTRA_TEXT);
			edit.setText(editText);
		}
		else
		{
			if (mSetting.getString2(TmpUin, "").equals(uin))
			{
				editText = mSetting.getString2(Draft,"");
				edit.setText(editText);
			}
		}
		
		if (fromWidget != null) 
        {
        	poiInfo = (PoiData)fromWidget.getSerializable("selectedPoi");
        	eventInfo =(EventData)fromWidget.getSerializable("selectedEvent");
        	wallType = fromWidget.getString("wall_type");
		}
		// Only the exact strings "poi" and "event" show a location title. Any other wall_type, or
		// a missing data object, leaves the hint hidden.
		if(wallType!= null)
        {
        	if(wallType.equals("poi"))
        	{
        		if(poiInfo != null)
        		{
        			setLocationInfo(poiInfo.title);
        		}
        	}
        	else if(wallType.equals("event"))
        	{
        		if(eventInfo != null)
        		{
        			setLocationInfo(eventInfo.title);
        		}
        	}
        }
		
        sharePhotoMood(data);
		
		sharePreview(data);

		// imm is first assigned here. onPause calls it, so onPause relies on praseIntent having
		// run in onCreate.
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		mSetting.getInt2("mood_status", 0);
		enableEdit();
		//request intent from main page function.
		String requestFrom = data.getStringExtra("from");
		// Path for launches from the main page with a camera result. If the intent has no data
		// Uri, the photo is the file at the "tmpPath" extra. Otherwise the Uri is resolved to a
		// file path. Either result opens the preview.
		if (requestFrom != null && requestFrom.equals(IMAGE_FROM_MAIN)) 
		{
			String uri = data.getStringExtra("tmpPath");
            Uri uri2 = null;
            if (fromWidget != null) 
            {
                uri2 = data.getData();
            }
            // 当uri2没有值是，证明是调用的第一种相机拍摄方式。
            if (uri2 == null) 
            {
                tmpPath = uri;
                imageUri = tmpPath;
            } 
            else 
            {
                imageUri = ImageUtil.getRealPathFromUri(this, uri2);
            }
            if (imageUri != null) 
            {
                upImgFrom = upImgFromCamera;
                showPhotoPreviewActivity();
            }
		}

	}
	
	/**
	 * Pending handler messages are dropped so they cannot touch views after destruction. TmpUin is
	 * written here, which ties the saved draft and image to this account for the next launch.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		mSetting.putString2(TmpUin, uin);
	}
	
    
    /**
     * Only DLG_CHOOSE_PHOTO is built here, as a three-item list handled by
     * ImageSourceDialogListener. Every other id, DLG_ININT_LBS included, goes to the base class.
     */
    @Override
    protected Dialog onCreateDialog(int id) 
    {
        Dialog dialog = null;

        if(id == DLG_CHOOSE_PHOTO)// 选择拍照还是从相册选择
        {
            Resources r = getResources();
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(R.string.mood_input_choose);

            builder.setItems(new CharSequence[]
                    {
                        r.getString(R.string.mood_input_camera),
                        r.getString(R.string.mood_input_photo),
                        r.getString(R.string.mood_input_pintu)
                    }, new ImageSourceDialogListener(this));
            dialog = builder.create();
        }
        else
        {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }


	/**
	 * When the intent carries IMAGE_URI, loading is handed to AddPoiWallImageTask. Otherwise the
	 * image from the last session is restored. It is reused only if TmpUin matches the current uin
	 * and the stored file still exists. If it is missing, the stored source is reset to
	 * upImgFromInit and the album icon shows the unselected state.
	 */
	private void sharePhotoMood(Intent data) 
	{
		Bundle extras = null;
		if (data != null) 
		{
			extras = data.getExtras();
		}
		if (extras != null && extras.containsKey("IMAGE_URI")) 
		{
			try {
				new AddPoiWallImageTask(this).execute(extras);
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		} 
		else 
		{
			int from = mSetting.getInt2(ImgFrom, 0);
			if (mSetting.getString2(TmpUin, "").equals(uin)) 
			{
				imageUri = mSetting.getString2(ImgFromStr, "");
			}
			else 
			{
				imageUri = "";
			}
			if (new File(imageUri).exists()) 
			{
				// A file that exists but whose stored source is neither camera nor local changes
				// nothing here: no thumbnail is drawn and upImgFrom keeps its current value.
				if (upImgFromCamera == from) 
	            {
	                upImgFrom = upImgFromCamera;
	                setAddImg(upImgFrom, imageUri, null);
		            btnAlbum.setImageResource(R.drawable.write_pic_selected);
	            } 
	            else if (upImgFromLocal == from) 
	            {
	                upImgFrom = upImgFromLocal;
	                setAddImg(upImgFrom, imageUri, null);
		            btnAlbum.setImageResource(R.drawable.write_pic_selected);
	            }
				
			} 
			else 
			{
				mSetting.putInt2(ImgFrom, upImgFromInit);
				upImgFrom = upImgFromInit;
				btnAlbum.setImageResource(R.drawable.write_pic_unselected);
			}
		}
	}
	
	
    /**
     * Handles images shared from other apps. It acts only for ACTION_SEND, or when NEXT_PAGE is
     * "PUBLISH_MOOD", and only if an EXTRA_STREAM Uri is present. isFromShare is set before the
     * preview opens so that showPhotoPreviewActivity passes it on.
     */
    private void sharePreview(Intent data) 
    {
        Bundle fromWidget = data.getExtras();
        if (fromWidget != null
                && (Intent.ACTION_SEND.equals(getIntent().getAction()) || "PUBLISH_MOOD"
                        .equals(fromWidget.getString("NEXT_PAGE")))) 
        {
            if (fromWidget.containsKey(Intent.EXTRA_STREAM)) 
            {
                isFromShare = true;
                // 收到分享的图片，跳到图片预览
                Uri shareUri = (Uri) fromWidget
                        .getParcelable(Intent.EXTRA_STREAM);
                // Copies the shared content to a local file path. A null result means no preview
                // is shown.
                imageUri = ImageUtil.saveUri(getApplicationContext(), shareUri);
                if (imageUri != null) 
                {
                    upImgFrom = upImgFromLocal;
                    showPhotoPreviewActivity();
                }
            }
        }
    }
	
	View.OnClickListener btnAtClick = new SelectPoiClickListener(this);


	View.OnClickListener btnAlbumClick = new UploadImageClickListener(this);
	
    View.OnClickListener imgUpClick = new ImagePreviewClickListener(this);	
	
    View.OnClickListener syncQQClick = new SyncQQClickListener(this);
    
    View.OnClickListener syncMBClick = new AddPoiSyncMbListener(this);
   
    View.OnClickListener btnDialogCancelClick = new PreviewDismissListener(this);
    
    View.OnClickListener btnDialogDeleteClick = new AddPoiImageRemoveListener(this);

	View.OnClickListener btnPostMoodOnClick = new AddPoiPublishListener(this);
    
	/**
	 * Locks the compose controls and switches the ok button to rewriteOnClick. isReWrite set here
	 * also stops onBack from saving the text as a draft. enableEdit unlocks the controls but does
	 * not restore btnPostMoodOnClick.
	 */
	void disableEdit() 
	{
		isReWrite = true;
		edit.setFocusable(false);
		btnOk.setEnabled(true);
		btnOk.setOnClickListener(rewriteOnClick);
		btnAlbum.setEnabled(false);
		btnFace.setEnabled(false);
		imgUp.setClickable(false);			
		syncQQ.setEnabled(false);
		syncMB.setEnabled(false);
	}
	
	boolean isOnCreate = true;
	/**
	 * Unlocks the compose controls and focuses the text field. Only the first call after onCreate
	 * schedules ShowKeyboardTask, after 1000 ms on a Timer thread, because isOnCreate is cleared
	 * straight away.
	 */
	final void enableEdit() 
	{
		isReWrite = false;
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus(); 
		btnAlbum.setEnabled(true);
		btnFace.setEnabled(true);
		imgUp.setClickable(true);			
		syncQQ.setEnabled(true);
		syncMB.setEnabled(true);
		if(isOnCreate)
		{
			new Timer().schedule(new ShowKeyboardTask(this), 1000);
			isOnCreate = false;
		}
	}

	void clearUI() 
	{
		edit.setText(null);
		imgUp.setVisibility(View.GONE);
	}
	
	/**
	 * IMAGE_URI may hold a String path or a Uri; any other type fails the cast. A String path is
	 * compressed through ImageUtil.compressImageFile and a Uri is saved to a file. If the
	 * resulting path is non-null, it opens the preview as a local image.
	 */
	final void readImage(Bundle extras) 
	{
		if (extras.containsKey("IMAGE_URI")) 
		{
			Uri imageUri2 = null;
			Object key = extras.get("IMAGE_URI");
			if (key instanceof String) 
			{
				imageUri = (String) key;
				imageUri = ImageUtil.compressImageFile(imageUri);
				if (imageUri != null) 
				{
					upImgFrom = upImgFromLocal;
					showPhotoPreviewActivity();
				}
			}
			else 
			{
				imageUri2 = (Uri) key;
				imageUri = ImageUtil.saveUri(getApplicationContext(), imageUri2);
				if (imageUri != null) {
					upImgFrom = upImgFromLocal;
					showPhotoPreviewActivity();
				}
			}
		}
	}
	
	/**
	 * A new intent only re-runs image handling. Text, wall target and share extras are not parsed
	 * again.
	 */
	protected void onNewIntent(Intent intent) 
	{
		sharePhotoMood(intent);
	}	

	
	@Override
	protected void onResume() 
	{
		super.onResume();

        // Runs on each resume, unlike the one-time ShowKeyboardTask scheduled by enableEdit.
        new Timer().schedule(new ShowKeyboardIfNeededTask(this), 300);
	}
	@Override  
	protected void onPause() 
	{  
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		super.onPause();
	}  	

	private boolean isFromShare = false;


	/**
	 * Builds the character counter from the trimmed text against a limit of 140. For example, 130
	 * characters gives "10字" (10 left), and 150 characters gives the overflow form with 10 (150
	 * minus 140).
	 */
	String getOverLoadString() 
	{
		String strTmp = edit.getText().toString().trim();
		String strRet;
		if (strTmp.length() <= 140) 
		{
			int i = (140 - strTmp.length());
	    	strRet = i + "字";
		} 
		else 
		{
	    	strRet = "超出" + (strTmp.length() - 140) + "字";
		}
		return strRet;
	}
	
    /**
     * Uses the same trimmed 140 limit. Exactly 140 characters still enables the ok button, and 141
     * disables it.
     */
    protected void checkText()
    {
        String strTmp = edit.getText().toString().trim();
        if (strTmp.length() > 140) 
        {
            btnOk.setEnabled(false);
        }
        else
        {
            btnOk.setEnabled(true);
            
        }
        
        
    }
    int msgWhat = 0;
    //显示图片预览页面
	public void showPhotoPreviewActivity()
	{
        File cacheDir = ImageUtil.getDirByType(4);
        String tmp = imageUri;
        if (imageUri.indexOf(cacheDir.getAbsolutePath()) < 0) 
        {
            //图片不在临时图片目录时，在该目录下生成新的路径
            tmp = cacheDir.getAbsolutePath()+ File.separatorChar + new Date().getTime();
            ImageUtil.ensureDirs();
        }
        Intent intent = IntentHelper.buildUploadPreviewIntent(this, imageUri,
                tmp, upImgFrom, isFromShare);
		startActivityForResult(intent,
		        604);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) 
	{

		// A cancelled result is ignored completely; even unknown request codes do not reach super
		// in that case.
		if (resultCode != RESULT_CANCELED) 
		{

			switch (requestCode) {
			case 600: //拍照
				Uri imageUri2 = null;
				if (data != null) 
				{
					imageUri2 = data.getData();
				}
				// Camera result with no data Uri: the photo is taken from tmpPath, the file the
				// capture was written to.
				if (imageUri2 == null) 
				{
					imageUri = tmpPath;
				} 
				else 
				{
					imageUri = ImageUtil.getRealPathFromUri(this, data.getData());
				}
				if (!TextUtils.isEmpty(imageUri)) 
				{
					upImgFrom = upImgFromCamera;
					showPhotoPreviewActivity();
				}
				break;
			case 631: //@某人
				if (data != null) 
				{
					String atName = data.getStringExtra("names");
					if (!TextUtils.isEmpty(atName)) 
					{
						edit.append(atName);
					}
				}
				break;
			case 641: //选择地点
				if (data != null) 
				{
					// A chosen POIInfo first opens PoiDetailPageActivity. The location hint
					// changes only when no place was chosen before or the poi_id is different, so
					// choosing the same place again keeps currentPoi.
					POIInfo poiInfo = (POIInfo)data.getSerializableExtra("selectedPoi");
                    if(poiInfo != null)
                    {
                        Intent detailIntent = new Intent(mContext, PoiDetailPageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("selectedPoi", poiInfo);
                        detailIntent.putExtras(bundle);
                        startActivity(detailIntent);
                    }
					if (poiInfo != null && (currentPoi == null || !poiInfo.poi_id.equals(currentPoi.poi_id))) 
					{
	                    currentPoi = poiInfo;
	                    setLocationInfo(currentPoi);
					}
				}
				break;
            case 604: //图片预览
                if (data != null) 
                {
                    // The preview reports the source back, defaulting to local. IsDel removes the
                    // thumbnail and stores source 0 (upImgFromInit). Otherwise the returned
                    // ImagePath, which may be the new temporary path, replaces imageUri and is
                    // drawn.
                    upImgFrom = data.getIntExtra("UpImgFromLocal",upImgFromLocal);
                    Boolean isDelete = data.getBooleanExtra("IsDel", false);
                    isFromShare = data.getBooleanExtra("IsShare", false);
                    if (isDelete) 
                    {
                        imgUp.setVisibility(View.GONE);
                        upImgFrom = 0;// 没有图的时候
                        mSetting.putInt2(ImgFrom, upImgFrom);
                        btnAlbum.setImageResource(R.drawable.write_pic_unselected);
                        
                    } 
                    else 
                    {
                        imageUri = data.getStringExtra("ImagePath");
                        setAddImg(upImgFrom, imageUri, null);
                        btnAlbum.setImageResource(R.drawable.write_pic_selected);
                        
                    }
                    edit.requestFocus(); 
                } 
                break;
			case 605: //从相册中选择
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
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}
    
	/**
	 * Draws the thumbnail from filePath, or from uri when filePath is null, and only for camera or
	 * local sources. Only on a successful decode is the source and path saved to ConfigPrefs for
	 * restoring later.
	 */
	public void setAddImg(int from, String filePath, Uri uri) 
	{
        Matrix matrix = new Matrix();
        if (filePath != null) 
        {
            if (upImgFromCamera == from || upImgFromLocal == from) 
            {
                mBtp = CachedImageDrawable.loadBitmap(filePath);
                if (mBtp != null) 
                {
                    int imgw = mBtp.getWidth();
                    int imgh = mBtp.getHeight();

                    // Fits the longer side to imgViewW while keeping the aspect ratio, but never
                    // shrinks either side below one pixel. For 200x100: scale = min(0.25, 0.5) =
                    // 0.25, giving 50x25. For 10000x20: scale = 0.005 and 0.005*20 = 0.1 < 1, so
                    // scaleh becomes 1/20 and the result is 50x1.
                    float scalew = imgViewW / imgw;
                    float scaleh = imgViewW / imgh;
                    float scale = Math.min(scalew, scaleh);
                    if(scale*imgw < 1)//缩放比太大了
                        scalew = 1f / imgw;
                    else
                        scalew = scale;
                    if(scale*imgh < 1)//缩放比太大了
                        scaleh = 1f / imgh;
                    else
                        scaleh = scale;
                    matrix.postScale(scalew,scaleh);
                    imgUp.setVisibility(View.VISIBLE);
                    imgUp.setImageBitmap(Bitmap.createBitmap(mBtp, 0, 0, mBtp
                    		.getWidth(), mBtp.getHeight(), matrix, true));
                    mSetting.putInt2(ImgFrom, from);
                    mSetting.putString2(ImgFromStr, filePath);
                }
            }
            
        } 
        else if(uri!=null){
        	if (upImgFromCamera == from || upImgFromLocal == from) 
        	{
        		InputStream content;
				try {
					
					content = this.getContentResolver().openInputStream(uri);
					// Reads the whole stream into one buffer sized by available() and decodes the
					// bytes. The path is stored as the Uri's string form rather than as a file
					// path.
					int size = content.available();
	                byte[] bt = new byte[size];
	                content.read(bt, 0, size);
	                mBtp = CachedImageDrawable.decodeFromBytes(bt);
	                if (mBtp != null) 
	                {
	                    int imgw = mBtp.getWidth();
	                    int imgh = mBtp.getHeight();

	                    // Same fit-to-imgViewW scaling as the file branch, with the same one-pixel
	                    // minimum per side.
	                    float scalew = imgViewW / imgw;
	                    float scaleh = imgViewW / imgh;
	                    float scale = Math.min(scalew, scaleh);
	                    if(scale*imgw < 1)//缩放比太大了
	                        scalew = 1f / imgw;
	                    else
	                        scalew = scale;
	                    if(scale*imgh < 1)//缩放比太大了
	                        scaleh = 1f / imgh;
	                    else
	                        scaleh = scale;
	                    Matrix matrix2 = new Matrix();
	                    matrix2.postScale(scalew,scaleh);
	                    imgUp.setVisibility(View.VISIBLE);
	                    imgUp.setImageBitmap(Bitmap.createBitmap(mBtp, 0, 0, mBtp
	                    		.getWidth(), mBtp.getHeight(), matrix2, true));
	                    mSetting.putInt2(ImgFrom, from);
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
	
    //监听后退事件
    @Override
    public boolean onBack()
    {
    	// A visible emoji panel is closed first and uses up the back press. Otherwise the text is
    	// saved as the draft, unless the screen is in the isReWrite state.
    	if(editTextControl.hideEmoView())
    		return true;
        if (!isReWrite) 
        {
            String strTmp = edit.getText().toString();
            mSetting.putString2(Draft, strTmp);
        }
        return super.onBack();
    }
	
    /**
     * When htmlTmp is non-empty, the photo is uploaded first. A successful upload (resultCode 0)
     * builds the privacy string "sessionUin,albumId,photoId,sloc". A failed upload sends message
     * -100 and nothing is posted. The message goes to the wall identified by eventInfo.eid, and
     * the SyncQQSet flag chooses which argument set is used. Any exception also ends in message
     * -100.
     */
    final void addMood(String htmlTmp, String text, boolean send) 
    {
        try 
        {
            QueryResult qRet = null;
            String privacy = null;
            if (htmlTmp != null && htmlTmp.length() > 0) 
            {
                //图片上传
                qRet = PhotoUploadManager.getInstance().uploadMultiPhoto(
                        htmlTmp, "", "", "", "7", "0", "","");
               
                
                if (qRet != null && qRet.resultCode == 0) 
                {
                    privacy = AppSessionManager.getInstance().getSessionUin() + "," + qRet.albumId
                                + "," + qRet.photoId + "," + qRet.sloc;
                }
                else // 如果上传图片失败，不发说说
                {
                    Message msg = mHandler.obtainMessage(-100);
                    mHandler.sendMessage(msg);
                    return;
                }
                
            }
            boolean sync = mSetting.getBoolean2(SyncQQSet, false);
            // qRet is non-null only when a photo was uploaded successfully, so this branch passes
            // the photo URLs. The else branch posts text only, with null URLs.
            if (qRet != null) 
            {
                if(sync) 
                {
                    AppSessionManager.getInstance().getSendManager()
                    .addPoiMessage(sync, eventInfo.eid, text, qRet.url,
                                qRet.surl, 2, 1, privacy, mHandler);
                }
                else 
                {
                	AppSessionManager.getInstance().getSendManager()
                    .addPoiMessage(sync, eventInfo.eid, text, qRet.url,
                            qRet.surl, 2, 0, null, mHandler);
                }
            }
            else 
            {
                AppSessionManager.getInstance().getSendManager()
                     .addPoiMessage(sync, eventInfo.eid, text, null, null, 0,
                                0, null, mHandler);
            }
        } 
        catch (Exception e) 
        {
        	e.printStackTrace();
        	mHandler.sendMessage(mHandler.obtainMessage(-100));
        }
    }
    
    /**
     * Set as the ok button's listener by disableEdit, in place of btnPostMoodOnClick.
     */
    private View.OnClickListener rewriteOnClick = new AddPoiClearDraftListener(this);
   
    boolean isReWrite = false;
    boolean isCancelAddMood = false;
    private Bitmap mBtp;
    public final int Richtype_Default = 0;
    public final int Richtype_Pic = 1;
    
    private TextWatcher editMoodWatcher = new AddPoiTextWatcher(this);
    
    void resetEdit()
    {
    	dismissInputMothed(edit);
        editTextControl.hideEmoView();
    }
    
    void showPublishDialog(int strId) {
        showPublishDialog(getResources().getString(strId));
    }

    /**
     * The dialog is built once and reused. If it is already showing, the call does nothing, so the
     * new text is not applied. Each fresh show resets it to the loading state: progress bar
     * visible, upload flag image hidden.
     */
    private void showPublishDialog(String text) {
        if (publishDialog == null || !publishDialog.isShowing()) {
            if (publishDialog == null) {
                publishDialog = new Dialog(this, R.style.qZoneInputDialog);
                publishDialog.setContentView(R.layout.publishdialog);
                publishDialog
                        .setOnCancelListener(new AddPoiCancelListener(this));
                publishDialogText = (TextView) publishDialog
                        .findViewById(R.id.dialogText);
                uploadFlagImage = (ImageView) publishDialog
                        .findViewById(R.id.uploadDialogImage);
                publishDialogPb = (ProgressBar) publishDialog
                        .findViewById(R.id.footLoading);
            }
            publishDialogText.setText(text);
            uploadFlagImage.setVisibility(View.GONE);
            publishDialogPb.setVisibility(View.VISIBLE);
            publishDialog.show();
        }
    }

    /**
     * Safe to call at any time: it does nothing if the dialog was never created or is already
     * hidden.
     */
    void closePublishDialog() {
        if (publishDialog != null && publishDialog.isShowing()) {
            publishDialog.dismiss();
        }
        
    }
    
    /**
     * Used for places picked through request 641; shows the POIInfo name.
     */
    private void setLocationInfo(POIInfo location)
    {
        txtCharLbsHint.setText(location.name);
        lbsHint.setVisibility(View.VISIBLE);
        imgLbsHint.setVisibility(View.VISIBLE);
        
    }
  
    /**
     * Used by praseIntent with the title of the poi or event passed in the intent.
     */
    private void setLocationInfo(String name)
    {
        txtCharLbsHint.setText(name);
        lbsHint.setVisibility(View.VISIBLE);
        imgLbsHint.setVisibility(View.VISIBLE);
        
    }
}
