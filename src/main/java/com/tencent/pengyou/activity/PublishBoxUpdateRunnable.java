/*
 * Updates the outbox bar and count in FriendFeedActivity from a list of pending items. It can
 * optionally refresh the fake feeds afterwards.
 */
package com.tencent.pengyou.activity;

import java.util.List;

final class PublishBoxUpdateRunnable
  implements Runnable
{
  private FriendFeedActivity activity;
  private List list;
  private boolean showRefresh;

  PublishBoxUpdateRunnable(FriendFeedActivity paramFriendFeedActivity, List paramList, boolean paramBoolean)
  {
    this.activity = paramFriendFeedActivity;
    this.list = paramList;
    this.showRefresh = paramBoolean;
  }

  @Override
  public final void run()
  {
    // A null list changes nothing, and that includes the optional refresh.
    if (this.list != null)
    {
      if (this.list.size() == 0)
        this.activity.publishBoxYellowBar.setVisibility(8);
      else
        this.activity.publishBoxYellowBar.setVisibility(0);
      String str;
      // The label is capped so that counts above 99 read as 99+. For example, 150 gives "99+" and
      // 5 gives "5".
      if (this.list.size() > 99)
        str = "99+";
      else
        str = "" + this.list.size();
      this.activity.textViewPublishBoxSendingTextView.setText(str);
      this.activity.publishBoxYellowBarContent.setText("发件箱(" + str + ")");
      if (this.showRefresh)
        this.activity.refreshFakeFeeds(false);
    }
  }
}
