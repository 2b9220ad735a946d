/*
 * Opens a person page for the ShareInfo given at construction when the view is clicked.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.ShareInfo;

final class CommentReplyProfileClickListener implements View.OnClickListener {
  
  private CommentReplyActivity activity;
  private ShareInfo model;
  
  CommentReplyProfileClickListener(final CommentReplyActivity activity, final ShareInfo model) {
    this.activity = activity;
    this.model = model;
  }

  @Override
  public final void onClick(final View v) {
    // The model must be non-null. A share with an empty linkUrl opens nothing.
    if (!TextUtils.isEmpty(model.linkUrl)) {
      // The share's title, linkUrl and url take the name, hash and picture positions of the
      // person-page intent.
      Intent intent = IntentHelper.buildPersonPageIntent(activity, model.title,
          model.linkUrl, model.url, 1);
      // A null intent starts nothing.
      if (intent != null) {
        activity.startActivity(intent);
      }
    }
  }

}
