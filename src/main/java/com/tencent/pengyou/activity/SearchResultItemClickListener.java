/*
 * Sends a friend action for the clicked search result. A report is logged, the row's profile is
 * stored in the activity's shared item, and then a request goes out with its waiting dialog.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.SearchProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ReportManager;

final class SearchResultItemClickListener
  implements View.OnClickListener
{
  private SearchResultActivity activity;

  SearchResultItemClickListener(SearchResultActivity paramSearchResultActivity)
  {
    this.activity = paramSearchResultActivity;
  }

  public final void onClick(View paramView) {
    // The report id depends on whether the search came from SearchSchoolmateActivity.
    if ((this.activity.fromActivity != null) && (this.activity.fromActivity.equals("SearchSchoolmateActivity")))
    {
      ReportManager.getInstance().addReport(100610L);
    }
    else {
      ReportManager.getInstance().addReport(100609L);
    }

    // The clicked view's tag must hold its SearchProfile. Reply handlers read item later, so a
    // second click before a reply redirects that reply to the newer profile.
    this.activity.item = ((SearchProfile)paramView.getTag());
    // Invite state 2 means the other side already applied, so the click agrees instead of sending
    // a new application.
    if (this.activity.item.invitestate == 2) {
      this.activity.sender.agreeFriendApply(
        this.activity.item.hash, this.activity.handlerAssertFriend);

      this.activity.showMsgDialog(
        this.activity.getString(R.string.search_send_agree));
    } else {
      this.activity.sender.addFriend(
        this.activity.item.hash, this.activity.addFriendHandler);

      this.activity.showfriendRequestDialog();
    }
  }
}
