/*
 * Applies the reply to a photo list fetch for the photo detail activity. A success stores the
 * response, points photoUrlList at the current photo's small URL, and appends new small and big
 * URLs to the all-URL lists. It then draws the photo through loadPhoto and, if a comment request
 * is prepared, sends it with the activity's current page. The comments are therefore requested
 * only after the photo list arrives. Failure, timeout and other codes toast a detail-loading
 * message.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import circle.FetchPhotoListResponse;
import circle.stPhotoURLandUGCCount;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.AppSessionManager;

final class CirclePhotoListHandler extends Handler {

	private CircleDetailPhotoActivity activity;
	CirclePhotoListHandler(CircleDetailPhotoActivity a) {
		activity = a;
	}

	public final void handleMessage(Message msg) {
		if(activity.isDestroy) {
			return;
		}		
		// The progress indicator is hidden before the switch, so it goes away on success and on
		// failure alike.
		if(activity.isProgressShow())
			activity.hideProgress();
		
		switch (msg.what) {
		case 1:			
			// An obj that is null or of another type is skipped silently, with no toast.
			if (msg.obj != null && msg.obj instanceof FetchPhotoListResponse){
				activity.fetchPhotoListResponse = (FetchPhotoListResponse)msg.obj;
				// If photoIndex is past the end of the returned list, photoUrlList keeps what it
				// held before; otherwise it is reduced to that one small URL.
				if(activity.photoIndex < activity.fetchPhotoListResponse.getPhotoList().size()){
					activity.photoUrlList.clear();
					activity.photoUrlList.add(((stPhotoURLandUGCCount)activity.fetchPhotoListResponse.getPhotoList().get(activity.photoIndex)).photo_url_small_show);
				}
				
				//得到所有新的图片url
				for(int i = 0; i < activity.fetchPhotoListResponse.getPhotoList().size(); i++) {
					if(!activity.photoAllUrlList.contains(((stPhotoURLandUGCCount)activity.fetchPhotoListResponse.getPhotoList().get(i)).photo_url_small_show)) {
						activity.photoAllUrlList.add(((stPhotoURLandUGCCount)activity.fetchPhotoListResponse.getPhotoList().get(i)).photo_url_small_show);
					}	
					// Big URLs are checked for repeats separately, so the small and big lists can
					// differ in length when only one kind of URL repeats.
					if(!activity.photoAllBigUrlList.contains(((stPhotoURLandUGCCount)activity.fetchPhotoListResponse.getPhotoList().get(i)).photo_url_big_show)) {
						activity.photoAllBigUrlList.add(((stPhotoURLandUGCCount)activity.fetchPhotoListResponse.getPhotoList().get(i)).photo_url_big_show);
					}	
				}
				
				activity.loadPhoto();
				
				if(activity.fetchCommentRequest != null){
					// pagenum is overwritten on every success, so the comment page follows the
					// activity's current page field.
					activity.fetchCommentRequest.pagenum = activity.page;
					AppSessionManager.getInstance().getSendManager().fetchComment(activity.fetchCommentRequest, activity.getCommentHandler);
				}
			}
			break;
			
		case -100:
			activity.toast(activity.getString(R.string.getDetail) + activity.getString(R.string.fail)+":" + (String)msg.obj);
			break;
			
		case -101:
			activity.toast(activity.getString(R.string.getDetail) + activity.getString(R.string.timeout));
			break;
			
		default:
			if(msg.obj != null)
				activity.toast(activity.getString(R.string.getDetail) + msg.obj.toString());
		}
	}	
}
