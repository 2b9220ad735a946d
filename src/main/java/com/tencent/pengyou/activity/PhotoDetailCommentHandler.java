/*
 * Handles the result of loading comments for PhotoDetailActivity. After the destroyed check it
 * hides any progress indicator and passes a PhotoInfoComment result to loadComment; on errors it
 * shows a toast prefixed with the getComment string. isRefresh is cleared for every message
 * handled while the activity is alive.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.PhotoInfoComment;

final class PhotoDetailCommentHandler extends Handler {
	private PhotoDetailActivity activity;

	PhotoDetailCommentHandler(PhotoDetailActivity paramPhotoDetailActivity) {
		this.activity = paramPhotoDetailActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		if (this.activity.isDestroy)
			return;
		if (this.activity.isProgressShow())
			this.activity.hideProgress();
		switch (paramMessage.what) {
		case 1:
			// A success whose obj is null or not a PhotoInfoComment is dropped without a toast.
			if ((paramMessage.obj == null)
					|| (!(paramMessage.obj instanceof PhotoInfoComment)))
				break;
			this.activity
					.loadComment((PhotoInfoComment) paramMessage.obj);
			break;
		case -100:
			this.activity.toast(this.activity
					.getString(R.string.getComment)
					+ this.activity.getString(R.string.fail)
					+ ":"
					+ (String) paramMessage.obj);
			// On each error path, setFooterBar(true) is called only when a load-more is in
			// progress.
			if (this.activity.isLoadingMore())
				this.activity.setFooterBar(true);
			break;
		case -101:
			this.activity.toast(this.activity
					.getString(R.string.getComment)
					+ this.activity.getString(R.string.timeout));
			if (this.activity.isLoadingMore())
				this.activity.setFooterBar(true);
			break;
		default:
			if (paramMessage.obj != null)
				this.activity.toast(this.activity
						.getString(R.string.getComment)
						+ paramMessage.obj.toString());
			if (this.activity.isLoadingMore())
				this.activity.setFooterBar(true);
		}
		this.activity.isRefresh = false;
	}
}
