/*
 * Loads the page for the newly selected tab by passing its tag to getPage.
 */
package com.tencent.pengyou.activity;

import android.widget.TabHost;

final class NoticeTabChangeListener
  implements TabHost.OnTabChangeListener
{
  private NoticeTabActivity activity;

  NoticeTabChangeListener(NoticeTabActivity paramNoticeTabActivity)
  {
    this.activity = paramNoticeTabActivity;
  }

  @Override
  public final void onTabChanged(String paramString)
  {
    this.activity.getPage(paramString);
  }
}
