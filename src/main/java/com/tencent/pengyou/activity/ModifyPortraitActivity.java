/*
 * Lets the user replace their portrait. Request 600 takes its path from tmpPath, and a gallery
 * pick (605) reads its path from the media store. Either path goes to CropImageActivity for a 200
 * by 200 crop, whose bitmap comes back as request 609. That bitmap is queued to
 * ModifyPortraitHandler on a private HandlerThread as ACTION_UPDATE_IMAGEVIEW and enables confirm.
 * Confirm shows a progress dialog and queues ACTION_UPLOAD_PIC on the same thread. onDestroy
 * clears both handlers and quits the background looper.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore.Images;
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
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.ImageUtil;
import com.tencent.util.crop.CropImageActivity;

import java.io.File;

public class ModifyPortraitActivity extends BaseActivity implements View.OnClickListener {
	
	private static final int UPDATE_PORTRAIT = 0;
	private TextView cameraButton;
	private TextView takePicButton;
	private TextView comfirmButton;
	private Context ctx;
	/**
	 * Bound to the looper of the thread started in onCreate, so its messages run off the UI
	 * thread.
	 */
	private ModifyPortraitHandler backHandler;
	
	ImageView userIcon;
	Bitmap userIconBmp;
	String imageUri;
	Dialog publishDialog;//上传头像时显示的dialog
    private TextView publishDialogText;
    private ImageView uploadFlagImage = null;
    private ProgressBar publishDialogPb = null;// 转圈
    /**
     * Path written by saveUserIcon; a null bitmap leaves the previous value.
     */
    String desUserHeaderImg;
    boolean isCancelUploadPic = false;
    
    
    public static final int ACTION_UPDATE_IMAGEVIEW = 100;
    public static final int ACTION_UPLOAD_PIC = 200;

    /**
     * Used both as the crop aspect ratio and as the output size, giving a square 200 by 200
     * result.
     */
    public static final int USERICON_CUT_SIZE_WIDTH = 200;
    public static final int USERICON_CUT_SIZE_HEIGHT = 200;

    
    Handler mHandler = new ModifyPortraitResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		
		setContentView(R.layout.modify_portrait_activity);
		HandlerThread backgroundThread = new HandlerThread("publish_mood_background_thread");
		backgroundThread.start();
		// HandlerThread.getLooper waits until the thread has started its looper, so the thread
		// must be started first, as done above.
		backHandler = new ModifyPortraitHandler(this,backgroundThread.getLooper());
		cameraButton = (TextView) findViewById(R.id.camera);
		takePicButton = (TextView) findViewById(R.id.take_picture);
		comfirmButton = (TextView) findViewById(R.id.modify_portrait_comfirm);
		
		userIcon = (ImageView) findViewById(R.id.user_icon);
		
		cameraButton.setOnClickListener(this);
		takePicButton.setOnClickListener(this);
		comfirmButton.setOnClickListener(this);
		// Confirm stays disabled until a crop returns a bitmap (case 609).
		comfirmButton.setEnabled(false);
		
		Profile profile = ProfileCache.getInstance().getProfile();
		if(profile != null){
			// Shows the cached profile picture, if a profile is present.
			this.updateUserIcon(profile.pic);
		}
		
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		backHandler.removeCallbacksAndMessages(null);
		// Quitting the looper ends the background thread; each onCreate starts a new one.
		backHandler.getLooper().quit();
		mHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onResume(){
		// The pick buttons are re-enabled on every resume.
		takePicButton.setEnabled(true);
		cameraButton.setEnabled(true);
		super.onResume();
	}

	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.camera:
			this.doCamer();
			break;
		case R.id.take_picture:
			this.doInsertImage();
			break;
		case R.id.modify_portrait_comfirm:
		    // The dialog is shown on the UI thread before the upload is queued to the background
		    // thread.
		    showPublishDialog(getResources().getString(
                    R.string.upload_portrait_ing));
			backHandler.sendEmptyMessage(ACTION_UPLOAD_PIC);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED is dropped for every request code, including ones that would fall
		// through to super.
		if (resultCode == RESULT_CANCELED) { return; }
		switch (requestCode) {
		case 600:
			// Request 600 takes its path from tmpPath rather than from data; an empty path skips
			// cropping.
			imageUri = tmpPath;
			if(!TextUtils.isEmpty(imageUri)){
			    showPhotoCutActivity();
			}
			break;
		case 605:
			// Gallery result (605): the file path is read from the DATA column. If the lookup
			// throws or the column is missing, imageUri stays empty and no crop screen opens.
			if (data != null) {
				// 拿到图片的路径
				Uri uri = data.getData();
				if (null != uri) {
					Cursor cursor = null;
					imageUri = null;
					try{
					     cursor = getContentResolver().query(uri, null, null, null, null);
		                 cursor.moveToFirst();
		                 int imageIdex = cursor.getColumnIndex(Images.Media.DATA);
		                 if(imageIdex >= 0) {
		                    imageUri = cursor.getString(imageIdex);
		                 }
					}catch(Exception ex){
					}finally{
					    if(cursor!=null){
					        try{
					            cursor.close();
					        }catch(Exception ex){}
					    }
					}
	                if (!TextUtils.isEmpty(imageUri)) {
	                    showPhotoCutActivity();
	                }
				}
				
			}
			break;
            case 609:
                Bitmap bitmap = null;
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // The cropped image is read from the "data" extra; a missing image leads to
                    // the toast below.
                    bitmap = (Bitmap) extras.getParcelable("data");
                } 
                if (bitmap == null) {
                    toast("上传照片为空，不能上传");
                } else {
                    Message msg = new Message();
                    msg.what = ACTION_UPDATE_IMAGEVIEW;
                    msg.obj = bitmap;
                    // The bitmap goes to the background handler, and confirm is enabled only on
                    // this path.
                    backHandler.sendMessage(msg);
                    comfirmButton.setEnabled(true);
                }
                break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	final void saveUserIcon(Bitmap bmp){
	    if(bmp!=null){
	        // The directory comes from ImageUtil.getDirByType(2).
	        File path = ImageUtil.getDirByType(2);
	        desUserHeaderImg = ImageUtil.saveBitmap(bmp,path);
	    }
	}
	
	public void showPhotoCutActivity(){
	    // 传递到裁剪界面的Intent
        Intent i = new Intent(this, CropImageActivity.class);
        // CLEAR_TOP makes an existing CropImageActivity instance in this task handle the request,
        // rather than stacking a new one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle data = new Bundle();
        data.putString("filePath", imageUri);
        int cutWidth = USERICON_CUT_SIZE_WIDTH;
        int cutHeight = USERICON_CUT_SIZE_HEIGHT;
        data.putInt("aspectX", cutWidth);
        data.putInt("aspectY", cutHeight);
        data.putInt("outputX", cutWidth);
        data.putInt("outputY", cutHeight);
        i.putExtras(data);
        startActivityForResult(i, 609);
	}
	
    private void showPublishDialog(int resId) {
        
        // Resolves the string resource and uses the String overload.
        showPublishDialog(getResources().getString(resId));
    }
    
    /**
     * 描述：显示上传照片dialog
     */
    private void showPublishDialog(String str) {
        
        // The dialog is built once and reused; if it is already showing, the call does nothing and
        // the text is not changed.
        if (publishDialog == null || !publishDialog.isShowing()) {
            if (null == publishDialog) {
                publishDialog = new Dialog(this, R.style.qZoneInputDialog);
                publishDialog.setContentView(R.layout.publishdialog);
                publishDialog
                        .setOnCancelListener(new ModifyPortraitCancelListener(this));
                publishDialogText = ((TextView) publishDialog.findViewById(R.id.dialogText));
                uploadFlagImage = (ImageView) publishDialog.findViewById(R.id.uploadDialogImage);
                publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
            }
            publishDialogText.setText(str);
            // Each show resets the dialog to the spinner state, with the result image hidden.
            uploadFlagImage.setVisibility(View.GONE);
            publishDialogPb.setVisibility(View.VISIBLE);
            publishDialog.show();
        }
    }

    final void closePublishDialog() {
        
        // Does nothing if the dialog was never created or is already closed.
        if (publishDialog != null && publishDialog.isShowing()) {
            publishDialog.dismiss();
        }
    }

    
    private void updateUserIcon(String imageUrl) {
        
        userIcon.setTag(imageUrl);
        // Sizes come from the view minus one; when called from onCreate before layout, both are 0,
        // so -1 is passed.
        userIcon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(imageUrl,
                userIcon.getWidth()-1, userIcon.getHeight()-1));
        
    }
    
    
    
	@Override
	public void optionMenuValid(Menu menu) {
		
	    super.optionMenuValid(menu);
	    // Refresh has no use on this screen, so it is hidden after the base menu is set up.
	    menu.findItem(R.id.menu_refresh).setVisible(false);
		return;
	
	
	}

	

}
