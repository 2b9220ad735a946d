package com.tencent.pengyou.activity;

/**
 * Runnable that calls updatePage with 0.
 */
final class UpdatePageRunnable implements Runnable
{
    private FeedPhotoPreviewActivity activity;

    UpdatePageRunnable(FeedPhotoPreviewActivity act) {
        this.activity = act;
    }

	public final void run()
	{
		activity.updatePage(0);
	}
}
