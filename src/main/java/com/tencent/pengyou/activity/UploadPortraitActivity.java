/*
 * Lets a user supply a picture, crops it to a 200 by 200 square and uploads it as the profile
 * portrait. Picture results come back through onActivityResult under request codes 600 and 605,
 * and both start the crop activity; code 609 then returns the cropped bitmap. Bitmap work and the
 * upload run on backHandler, whose HandlerThread looper is created in onCreate and quit in
 * onDestroy. The confirm button shows the progress dialog before it queues the upload.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.Profile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.util.ImageUtil;
import com.tencent.util.crop.CropImageActivity;

public class UploadPortraitActivity extends BaseActivity implements View.OnClickListener{

	Context ctx;
	/**
	 * File path of the last bitmap written by saveUserIcon; it stays null until then.
	 */
	String desUserHeaderImg=null;
	/**
	 * Runs on the HandlerThread started in onCreate and receives ACTION_UPDATE_IMAGEVIEW and
	 * ACTION_UPLOAD_PIC.
	 */
	private UploadPortraitHandler backHandler;
	
	 private static final int UPDATE_PORTRAIT = 0;
	// TextView
	private TextView cameraButton;
	private TextView takePicButton;
	private TextView titleTextView;
	private TextView publishDialogText=null;
	TextView uploadComfirmButton;
	TextView uploadLaterButton;

	// ImageView
	ImageView userIcon;
	Bitmap userIconBmp;

	private ImageView uploadFlagImage=null;
	private ProgressBar publishDialogPb=null;
	
	// Dialog
	Dialog publishDialog;
	boolean isCancelUploadPic=false;

	String imageUri;
	public static final int ACTION_UPDATE_IMAGEVIEW =100;
	public static final int ACTION_UPLOAD_PIC = 200;
	
	Handler mHandler = new UploadPortraitResultHandler(this);
	
	@Override
	public void menuAccountChange(){
		// Auto-login is switched off and the session cleared before the login screens start, then
		// this screen finishes so back does not return to it.
		ConfigPrefs.getInstance().setAutoLogin(false);
		AppSessionManager.getInstance().logoutCleanup();
		
		AppSessionManager.getInstance().gotoLogin(this);
		
		startActivity(new Intent(this,LoginActivity.class));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.upload_portrait_activity);
		// The thread lives until onDestroy quits its looper, and backHandler messages are handled
		// there one at a time in send order.
		HandlerThread thread = new HandlerThread("publish_mood_background_thread");
		thread.start();
		backHandler = new UploadPortraitHandler(this,thread.getLooper());
		// Ui Settings
		cameraButton = (TextView) findViewById(R.id.camera);
		takePicButton = (TextView) findViewById(R.id.take_picture);
		
		uploadLaterButton = (TextView) findViewById(R.id.upload_portrait_later);
		uploadComfirmButton = (TextView) findViewById(R.id.upload_portrait_ok);
		userIcon = (ImageView) findViewById(R.id.user_icon);
		titleTextView = (TextView)findViewById(R.id.upload_icon_welcome_tips01);
		cameraButton.setOnClickListener(this);
		takePicButton.setOnClickListener(this);
		
		uploadLaterButton.setOnClickListener(this);
		uploadComfirmButton.setOnClickListener(this);
		
		Profile profile = ProfileCache.getInstance().getProfile();
		// Without a cached profile the screen toasts and finishes; the listeners above are already
		// attached, but no title is set.
		if (profile == null){
			toast(R.string.toast_no_account);
			finish();
		}else{
			String name = profile.name;
			titleTextView.setText(ctx.getResources().getString(R.string.upload_icon_welcome_tips01, name));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		backHandler.removeCallbacksAndMessages(null);
		// Pending work is removed before the looper quits, so an upload that is queued but not
		// started is dropped.
		backHandler.getLooper().quit();
		mHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onResume(){
		// Both picture buttons are enabled again on every resume, whatever state an earlier tap
		// left them in.
		takePicButton.setEnabled(true);
		cameraButton.setEnabled(true);
		super.onResume();
	}
	

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera:
			doCamer();
			break;
		case R.id.take_picture:
			doInsertImage();
			break;
		case R.id.upload_portrait_later:
			startActivity(IntentHelper.buildHomeIntent(this));
			break;
		case R.id.upload_portrait_ok:
			// The dialog shows on the UI thread before the upload message is queued to the
			// background thread.
			showPublishDialog(getResources().getString(R.string.upload_portrait_ing));
			backHandler.sendEmptyMessage(ACTION_UPLOAD_PIC);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result is ignored for every request code, so nothing changes here.
		if (resultCode == RESULT_CANCELED) {
			return;
		}

		Bitmap bmPic = null;
		switch (requestCode) {
		case 600:
			// tmpPath comes from the base class; an empty path skips the crop.
			imageUri = tmpPath;
			if (!TextUtils.isEmpty(imageUri)) {
              showPhotoCutActivity();
			}
			break;
		case 605:
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					Cursor cr = null;
					// Errors are swallowed. A failing query, or a cursor with no DATA column,
					// leaves imageUri empty, so no crop is started.
					imageUri = null;
					try {
						cr = getContentResolver().query(uri, null, null, null, null);
						cr.moveToFirst();
						int nIndex = cr.getColumnIndex(MediaStore.Images.Media.DATA);
						if (nIndex >= 0) {
							imageUri = cr.getString(nIndex);
						}
					} catch (Exception e) {
					} finally {
						try {
							if (cr != null) {
								cr.close();
							}
						} catch (Exception e2) {
						}
					}
					if (!TextUtils.isEmpty(imageUri)) {
                       showPhotoCutActivity();
					}
				}
			}
			break;
		case 609:
			if (data != null) {
				Bundle extras = data.getExtras();
				bmPic = (Bitmap) extras.getParcelable("data");
			}
			// A crop result without the data extra leaves bmPic null; only a toast follows and no
			// message is sent.
			if(bmPic == null)
			{
				toast("上传照片为空，不能上传");
			}else
			{
				Message msg = new Message();
				msg.what = ACTION_UPDATE_IMAGEVIEW;
				msg.obj = bmPic;
				// The bitmap travels as msg.obj to the background thread instead of being handled
				// on the UI thread.
				backHandler.sendMessage(msg);
			}
		    break;
		default:

			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	/**
	 * A null bitmap leaves desUserHeaderImg unchanged.
	 */
	final void saveUserIcon(Bitmap bitmap){
		if(bitmap!=null)
		{
			desUserHeaderImg = ImageUtil.saveBitmap(bitmap, ImageUtil.getDirByType(2));
		}
		
	}
	

	 // 剪切图片
	
    public  void showPhotoCutActivity() {
                  // The crop returns as request 609; the equal aspect values give a square frame
                  // and the output values a 200 by 200 result.
                  Intent intent = new Intent(UploadPortraitActivity.this, CropImageActivity.class);
                  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  Bundle data = new Bundle();
                  data.putString("filePath", imageUri);
                  data.putInt("aspectX",200);
                  data.putInt("aspectY", 200);
                  data.putInt("outputX", 200); 
                  data.putInt("outputY",200); 
                  intent.putExtras(data);
                  
                  startActivityForResult(intent, 609);
    }
    
    
	
	private void showPublishDialog(int resId) {
		showPublishDialog(getResources().getString(resId));
	}

	private void showPublishDialog(String str) {
		// The dialog is built once and reused; while it is showing, a second call returns without
		// changing its text.
		if (publishDialog != null && publishDialog.isShowing()) {
			return;
		}
		if (publishDialog == null) {
			publishDialog = new Dialog(UploadPortraitActivity.this, R.style.qZoneInputDialog);
			publishDialog.setContentView(R.layout.publishdialog);
			publishDialog.setOnCancelListener(new UploadPortraitCancelListener(this));
			publishDialogText = (TextView) publishDialog.findViewById(R.id.dialogText);
			uploadFlagImage = (ImageView) publishDialog.findViewById(R.id.uploadDialogImage);
			publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
		}
		publishDialogText.setText(str);
		// Each show resets the dialog to its busy state, with the spinner visible and the result
		// mark hidden.
		uploadFlagImage.setVisibility(View.GONE);
		publishDialogPb.setVisibility(View.VISIBLE);
		publishDialog.show();
	}

	final void closePublishDialog() {
		if (publishDialog != null && publishDialog.isShowing()) {
			publishDialog.dismiss();
		}
	}
	
	 @Override    
	 public void optionMenuValid(Menu menu){
		 super.optionMenuValid(menu);
			menu.findItem(R.id.menu_refresh).setVisible(false);
	}

}
