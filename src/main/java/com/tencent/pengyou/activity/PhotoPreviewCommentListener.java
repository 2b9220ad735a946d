/*
 * Opens the comment input on the photo preview screen and gives the send button a
 * CommentSendClickListener that wraps this listener and reaches the activity through its
 * package-visible field.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class PhotoPreviewCommentListener implements View.OnClickListener {

    PhotoPreviewCommentListener(FeedPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showLayoutEditComment();
        this.activity.sendButton.setText(R.string.btn_comment);
        this.activity.canSendEmptyComment = false;
        // Any text already in the edit box is kept; only the hint changes, and sending stays
        // disabled.
        this.activity.edit.setHint(R.string.publishcommenthint);
        this.activity.sendButton.setEnabled(false);
        this.activity.sendButton.setOnClickListener(new CommentSendClickListener(this));
        this.activity.btnSmiley.setVisibility(View.VISIBLE);
        this.activity.edit.requestFocus();
        // EditTouchSimulateRunnable runs on the main looper one second after the click, in
        // addition to the delayed keyboard request below.
        Looper mainLooper = Looper.getMainLooper();
        (new Handler(mainLooper)).postDelayed(new EditTouchSimulateRunnable(this), 1000L);
        CommonUtils.showKeyboardDelayed(this.activity, this.activity.edit);
    }

    final FeedPhotoPreviewActivity activity;
}
