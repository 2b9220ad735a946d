/*
 * Tracks which of the two text fields gained focus last: when the title or body field gains focus,
 * mFocusEditText is pointed at it.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class PublishBlogNewFocusListener implements View.OnFocusChangeListener {
    private PublishBlogNewActivity activity;

    PublishBlogNewFocusListener(final PublishBlogNewActivity publishBlogNewActivity) {
        this.activity = publishBlogNewActivity;
    }

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        switch (view.getId()) {
            case R.id.EditTextTitle:
                // Losing focus changes nothing, so mFocusEditText keeps the last focused field;
                // views with other ids are ignored.
                if (b) {
                    this.activity.mFocusEditText = this.activity.editTextTitle;
                    return;
                }
                break;
            case R.id.EditTextBody:
                if (b) {
                    this.activity.mFocusEditText = this.activity.editTextBody;
                    return;
                }
                break;
        }
    }
}
