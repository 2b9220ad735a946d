/*
 * Sends a comment reply on click. The typed text is normalized and encoded, a progress dialog is
 * shown, and the encoded text is stored on the activity and handed to sendCommentReply.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.util.StringUtil;

final class CommentReplySendListener implements View.OnClickListener {
  
  private CommentReplyActivity activity;
  
  CommentReplySendListener(final CommentReplyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    String commentStr = StringUtil.normalize(activity.replyEdit.getText().toString());
    // If the text is null or empty after normalizing, the empty notice is shown and the field is
    // cleared without sending.
    if (commentStr == null || commentStr.length() == 0) {
      activity.notifyEmpty();
      activity.clearEdit();
      return;
    }

    // 处理表情和emojo上传
    String strTransfer = EmojiTextParser.encode(commentStr);
    // The keyboard is hidden before the dialog appears.
    activity.dismissInputMothed(activity.replyEdit);
    activity.publishDialogText.setText("正在发表");
    // Puts the shared dialog in its in-progress state: the progress bar is shown and the flag
    // image is hidden.
    activity.publishDialogPb.setVisibility(View.VISIBLE);
    activity.uploadFlagImage.setVisibility(View.GONE);
    activity.publishDialog.show();

    // Stored before sending, so the encoded text stays on the activity while the request runs.
    activity.commentText = strTransfer;

    activity.sendCommentReply(strTransfer);
  }

}
