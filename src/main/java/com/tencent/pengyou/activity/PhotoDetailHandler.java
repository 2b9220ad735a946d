/*
 * Handles the result of loading a photo's details for PhotoDetailActivity. Nothing happens after
 * destruction; otherwise any progress indicator is hidden and a PhotoInfo success is passed to
 * loadPhoto. Failures, timeouts and other codes toast with the getDetail string as prefix.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.PhotoInfo;

final class PhotoDetailHandler extends Handler {
	private PhotoDetailActivity activity;

	PhotoDetailHandler(PhotoDetailActivity paramPhotoDetailActivity) {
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
			// Success with a null or non-PhotoInfo obj is ignored without a toast.
			if ((paramMessage.obj == null)
					|| (!(paramMessage.obj instanceof PhotoInfo)))
				break;
			this.activity.loadPhoto((PhotoInfo) paramMessage.obj);
			break;
		case -100:
			this.activity.toast(this.activity.getString(R.string.getDetail)
					+ this.activity.getString(R.string.fail) + ":"
					+ (String) paramMessage.obj);
			break;
		case -101:
			this.activity.toast(this.activity.getString(R.string.getDetail)
					+ this.activity.getString(R.string.timeout));
			break;
		default:
			// Other codes toast only when obj is non-null.
			if (paramMessage.obj != null)
				this.activity.toast(this.activity.getString(R.string.getDetail)
						+ paramMessage.obj.toString());
		}
	}
}
