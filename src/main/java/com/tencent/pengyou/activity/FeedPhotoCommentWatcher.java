/*
 * Keeps the preview's send button in step with the comment box. After each edit, an empty box
 * disables sending and any text enables it. When the activity allows empty comments, the button
 * state is left alone.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedPhotoCommentWatcher implements TextWatcher
{
    private FeedPhotoPreviewActivity activity;

    FeedPhotoCommentWatcher(FeedPhotoPreviewActivity act) {
        this.activity = act;
    }

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void afterTextChanged(Editable s)
	{
		if (!activity.canSendEmptyComment)
		{
			if (s.length() == 0)
				activity.sendButton.setEnabled(false);
			else
				activity.sendButton.setEnabled(true);
		}
	}
}
