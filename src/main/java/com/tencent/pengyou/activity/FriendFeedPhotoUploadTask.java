package com.tencent.pengyou.activity;

import android.os.AsyncTask;

import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.QueryResult;
import com.tencent.pengyou.manager.PhotoUploadManager;

/**
 * Uploads one image off the UI thread and reports the outcome through progress, not through the
 * result.
 */
final class FriendFeedPhotoUploadTask extends AsyncTask{
	
	private boolean isUploading = true;
	final FriendFeedActivity activity;

	FriendFeedPhotoUploadTask(FriendFeedActivity paramFriendFeedActivity) {
		this.activity = paramFriendFeedActivity;
	}

	@Override
	protected final Object doInBackground(Object[] objectArr) {
		// Only the first parameter, the image path, is used.
		return uploadPhoto((String[])objectArr);
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.closeMsgDialog();
	}
    
    @Override
    protected final void onProgressUpdate(Object[] progressObj) {
    	Integer[] progressInt =(Integer[])progressObj;
    	activity.closeMsgDialog();
    	// Code 0 is success; any other code, including -1 for a null result, shows the failure
    	// toast.
    	switch (progressInt[0]) {
		  case 0:{//成功
			  	activity.toast(R.string.toast_upload_succ);
			  }
			break;
		default:
			activity.toast(R.string.toast_upload_fail);
			break;
		}
    	
    	// 重绘整个窗口
		this.activity.getWindow().getDecorView().requestLayout();
		// Layout is requested now, and the window flag task runs one second later.
		this.activity.handler.postDelayed(new WindowFlagTask(this), 1000);
		super.onProgressUpdate(progressInt);
    }
    
	@Override
	protected final void onPreExecute() {
		this.activity.showMsgDialog(activity.getString(R.string.publish_photo_ing));
	}
	
	/**
	 * 上传图片。
	 * 
	 * @param urlObj
	 *            图片路径
	 * @return 始终为 null，结果通过进度回调返回
	 */
	private Integer uploadPhoto(String... urlObj) {
		// If an exception is thrown, -1 is published as progress, so the failure toast is shown.
		String imgPath = urlObj[0];
		
		try {
				QueryResult qresult = PhotoUploadManager.getInstance().uploadPhoto(imgPath, "", "", 0);
				if (qresult != null) {
					publishProgress(new Integer[] { (Integer) qresult.resultCode });
				} else {
					publishProgress(new Integer[] { -1 });
				}
		} catch (Exception ex) {
			ex.printStackTrace();
			publishProgress(new Integer[] { -1 });
		} finally {
			isUploading = false;

		}
		return null;
	}

}
