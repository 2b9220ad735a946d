package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class MessageReplySendClickListener
  implements View.OnClickListener
{
  private ReplyClickListener host;

  MessageReplySendClickListener(ReplyClickListener paramReplyClickListener)
  {
    this.host = paramReplyClickListener;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The publishing string is resolved at click time and passed to the activity's comment-button
    // handler.
    this.host.activity.onClickCommentButton(this.host.activity.getString(R.string.publishing));
  }
}
