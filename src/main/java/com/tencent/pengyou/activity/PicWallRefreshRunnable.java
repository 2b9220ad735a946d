/*
 * Releases the picture-wall adapter's resources when run, but only while the activity is alive and
 * not in front.
 */
package com.tencent.pengyou.activity;

final class PicWallRefreshRunnable implements Runnable
{
    private PersonPageNewActivity activity;

    PicWallRefreshRunnable(PersonPageNewActivity act) {
        this.activity = act;
    }

	public final void run() {
		if (!activity.isDestroy && !activity.mIsFront)
			activity.mPicWallAdapter.release();
	}
}
