/*
 * Shows a chosen photo for preview, lets the user rotate it in 90 degree steps or delete it, and
 * returns the outcome to the calling activity as result extras. uploadInit turns the IMAGE_URI
 * extra into a file path in mFilePath and a decoded bitmap in mShowPhoto. Submit shows a progress
 * dialog and sends MSG_SUBMIT to handler; onSubmitPhoto and onDelPhoto set the result and finish,
 * and onSaveFile starts PhotoSaveThread. mShowPhoto is owned here and is recycled when it is
 * replaced or the activity is destroyed.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.ImageUtil;

public class UploadPreviewPhotoActivity extends BaseActivity implements View.OnClickListener {
	public static final String LOG_TAG = "QZoneUploadPreviewPhotoActivity";
	public static final int MSG_SAVEFILE_SUCCESS = 999999;
	public static final int MSG_SUBMIT = 999998;
	private Context context;
	private ImageView mPhotoView,mDelView,mRotateLeftBtn,mRotateRightBtn,mSubmitBtn;
	
	private Dialog publishDialog = null;
	private ProgressBar publishDialogPb=null;
	private TextView publishDialogText=null;
	private ImageView uploadFlagImage=null;
	
	String mFilePath;
	Bitmap mShowPhoto;
	private int mUpImgFromLocal;
	private boolean mIsPhotoPreview = false;
	private boolean mIsFromShare=false;
	
	public static final int BTN_WAIT_SHOW_TIME = 4000;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setActivityType((byte) 2);
		context = this;
		// The launching intent must carry extras. IsBack is put on this bundle before
		// super.onCreate runs.
		Bundle extras = getIntent().getExtras();
		extras.putBoolean("IsBack",true);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uploadpreviewphoto);
		setupViews();
			uploadInit(extras);
	}
	
	
	private void uploadInit(final Bundle extras){
		if(extras.containsKey("IMAGE_URI")){
			Uri uri ;
			String path;
			Object obj = extras.get("IMAGE_URI");
			// A String value is taken as a file path and compressed; any other value is cast to
			// Uri and turned into a file path by saveUri.
			if(obj instanceof String){
				path = (String) obj;
				mFilePath = ImageUtil.compressImageFile(path);
			}else{
				uri = (Uri)obj;
				mFilePath = ImageUtil.saveUri(context, uri);
			}


			// A decode failure is swallowed and leaves mShowPhoto null, so the image view shows
			// nothing.
			try{
				mShowPhoto = CachedImageDrawable.decodeFromPath(mFilePath,null);
			}catch(Exception e){
				
			}

			mPhotoView.setImageBitmap(mShowPhoto);
		}
		// When the extras omit these keys, preview mode is on, UpImgFromLocal is 0 and IsShare is
		// false.
		mIsPhotoPreview = extras.getBoolean("IsPreview",true);
		mUpImgFromLocal = extras.getInt("UpImgFromLocal", 0);
		mIsFromShare = extras.getBoolean("IsShare",false);
	}
	
	private void setupViews() {
		mPhotoView = ((ImageView) findViewById(R.id.uploadImage));
		mSubmitBtn = ((ImageView) findViewById(R.id.submitButton));
		
		
		mSubmitBtn.setOnClickListener(this);
		mDelView = ((ImageView) findViewById(R.id.deleteImg));
		mDelView.setOnClickListener(this);
		mRotateLeftBtn = ((ImageView) findViewById(R.id.rotateLeftButton));
		mRotateLeftBtn.setOnClickListener(this);
		mRotateRightBtn = ((ImageView) findViewById(R.id.rotateRightButton));
		mRotateRightBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.deleteImg:
			onDelPhoto();
			break;
		case R.id.rotateLeftButton:
			onRotateLeft();
			break;
		case R.id.rotateRightButton:
			onRotateRight();
			break;
		case R.id.submitButton:
			// Saving goes on in handler after the dialog is up; the message carries nothing but
			// MSG_SUBMIT.
			showPublishDialog("保存中");
			Message msg = Message.obtain();
			msg.what = MSG_SUBMIT;
			handler.sendMessage(msg);
			break;

		}



	}
	
	/**
	 * 保存图片
	 */
	final void onSaveFile(){
		Thread t = new PhotoSaveThread(this);
		t.start();
	}
	
	
    Handler handler = new UploadPreviewHandler(this);
    
    
	final void onSubmitPhoto(){
		// Outside preview mode no result is set, so the caller gets RESULT_CANCELED by default.
		if(mIsPhotoPreview){
			Intent oIntent = new Intent();
			oIntent.putExtra("ImagePath", mFilePath);
			oIntent.putExtra("IsDel", false);
			oIntent.putExtra("UpImgFromLocal", mUpImgFromLocal);
			oIntent.putExtra("IsShare", mIsFromShare);
			setResult(RESULT_OK,oIntent);
			
		}
		closePublishDialog();
		finish();
	}
	
	
	private void onDelPhoto() {
		// Both branches report RESULT_OK with IsDel true; only the non-preview branch also sends
		// the path and UpImgFromLocal.
		if(mIsPhotoPreview){
			Intent intent = new Intent();
			intent.putExtra("IsDel", true);
			
			setResult(RESULT_OK, intent);
		}else{
			Intent intent = new Intent();
			intent.putExtra("ImagePath", mFilePath);
			intent.putExtra("IsDel", true);
			intent.putExtra("UpImgFromLocal", mUpImgFromLocal);
			
			setResult(RESULT_OK, intent);
		}
		finish();
	}
	
	/**
	 * 向左旋转
	 */
	private void onRotateLeft() {
		try {
			Bitmap newb ;
			// The new bitmap is shown before the old one is recycled, so the view never holds a
			// recycled bitmap; a null result or an exception leaves the picture as it was.
			newb = ImageUtil.rotateBitmap(mShowPhoto, 90.0F);
			if (newb != null) {
				mPhotoView.setImageBitmap(newb);
				mShowPhoto.recycle();
				mShowPhoto = newb;
				mIsChange = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 向右旋转
	 */
	private void onRotateRight() {
		try {
			Bitmap newb ;
			// Same steps as onRotateLeft, but with -90.0F in place of 90.0F.
			newb = ImageUtil.rotateBitmap(mShowPhoto,-90.0F);
			if (newb != null) {
				mPhotoView.setImageBitmap(newb);
				mShowPhoto.recycle();
				mShowPhoto = newb;
				mIsChange = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 图片是否有改动
	 */
	boolean mIsChange = false;

	@Override
	public void onPause() {

		super.onPause();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		// mShowPhoto is null when decoding failed, hence the check.
		if(mShowPhoto!=null){
			mShowPhoto.recycle();
		}
	}
	
	
	private void showPublishDialog(String str) {
		// Built once and reused; a call while it is showing keeps the old text.
		if(publishDialog !=null &&publishDialog.isShowing()){
			return;
		}
		if(publishDialog==null){
			publishDialog = new Dialog(UploadPreviewPhotoActivity.this, R.style.qZoneInputDialog);
			publishDialog.setContentView(R.layout.publishdialog);
			publishDialogText = (TextView)publishDialog.findViewById(R.id.dialogText);
			uploadFlagImage = (ImageView)publishDialog.findViewById(R.id.uploadDialogImage);
			publishDialogPb = (ProgressBar)publishDialog.findViewById(R.id.footLoading);
		}
		publishDialogText.setText(str);
		uploadFlagImage.setVisibility(View.GONE);
		publishDialogPb.setVisibility(View.VISIBLE);
		publishDialog.show();
	}

	private void finishPublishDialog(String str) {
		if(publishDialog ==null){
			uploadFlagImage.setImageResource(R.drawable.check_mark);
			publishDialogText.setText(str);
			publishDialogPb.setVisibility(View.GONE);
			uploadFlagImage.setVisibility(View.VISIBLE);
		}

	}
	
	private void closePublishDialog() {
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
