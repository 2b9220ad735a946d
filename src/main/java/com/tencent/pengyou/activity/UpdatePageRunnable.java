/*
 * Lets the preview activity's refresh be queued as a task; each run acts on the activity given at
 * construction.
 */
package com.tencent.pengyou.activity;

/**
 * Runnable that calls doRefresh with 0.
 */
final class UpdatePageRunnable implements Runnable
{
    private FeedPhotoPreviewActivity activity;

    UpdatePageRunnable(FeedPhotoPreviewActivity act) {
        this.activity = act;
    }

	public final void run()
	{
		activity.doRefresh(0);
	}
}
