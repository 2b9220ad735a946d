/*
 * Applies the filter chosen at a position on UploadPreviewPhotoActivity. If a filtered file path
 * is already stored for that position, it is reloaded; otherwise doFilter produces the result.
 * After each step the task stops if the activity has finished. Otherwise it closes the progress
 * dialog and clears m_processing, and it also does this after an exception, when it posts a
 * failure toast.
 */
package com.tencent.tule.activity;

final class UploadFilterTask implements Runnable {
	final FilterItemClickListener owner;
	private int position;

	UploadFilterTask(FilterItemClickListener listener, int position1) {
		super();
		owner = listener;
		position = position1;
	}

	@Override
	public final void run() {
		try {
			String filterPath = (String) UploadPreviewPhotoActivity.mfilterPaths
					.get(position);
			int status = 0;
			// A nonzero status from reloading the stored file shows the error toast and removes
			// that stored entry; the view is reset and the position selected either way.
			if (filterPath != null) {
				status = owner.activity.GetBmpbackFromFile(filterPath);
				if (owner.activity.mIsFinished)
					return;
				if (status != 0) {
					if (!owner.activity.mIsFinished)
						owner.activity.RunOnUI_Toast(status);
					UploadPreviewPhotoActivity.mfilterPaths.remove(position);
				}
				owner.activity.setView();
				owner.activity.selectposition = position;
			} else {
				status = owner.activity.doFilter(position);
				if (owner.activity.mIsFinished)
					return;
				// Status 0 means success: the position is selected, mIsChange is set and
				// AddFilterHash is called. inselect is cleared on both outcomes.
				if (status == 0) {
					owner.activity.selectposition = position;
					owner.activity.inselect = false;
					owner.activity.mIsChange = true;
					owner.activity.AddFilterHash();
				} else {
					owner.activity.inselect = false;
					if (!owner.activity.mIsFinished)
						owner.activity.RunOnUI_Toast(status);
				}
			}
			// Dialog cleanup and clearing of m_processing happen only while the activity is still
			// open.
			if (!owner.activity.mIsFinished) {
				owner.activity.RunOnUI_closeDialog();
				owner.activity.m_processing = false;
			}
			return;
		} catch (Exception e) {
			if (!owner.activity.mIsFinished) {
				owner.activity.RunOnUI_closeDialog();
				e.getMessage();
				owner.activity.inselect = false;
				owner.activity.m_processing = false;
				owner.activity.runOnUiThread(new UploadFilterFailToastTask(this));
			}
		}
	}
}
