/*
 * Handles search result page replies. It stops the header loading state, works out totalPage from
 * the reported total, sets the title count on the first page, and hands the profiles to loaddata.
 * Pull-to-load stays enabled while page < totalPage.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.SearchProfileList;

final class SearchResultLoadHandler extends Handler
{
    private SearchResultActivity activity;
  SearchResultLoadHandler(SearchResultActivity paramSearchResultActivity)
  {
    this.activity = paramSearchResultActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    // Replies after destroy are dropped without touching any state.
    if (this.activity.isDestroy) {
      return;
    }
    if (this.activity.mHeader.isLoading()) {
      this.activity.mHeader.stopLoading();
    }
    this.activity.isRefreshing = false;
    // A failed load-more steps the page back, so the next one asks for the same page again.
    if ((paramMessage.what != 1) && (this.activity.page > 1)) {
      this.activity.page -= 1;
    }
    switch (paramMessage.what)
    {
    default:
      if (paramMessage.obj != null)
        this.activity.toast(paramMessage.obj.toString());
      break;
    case 1:
      if (paramMessage.obj == null) {
        // A success with no payload returns early and skips onLoad.
        return;
      }
      this.activity.searchprofileList = ((SearchProfileList)paramMessage.obj);
      if ((this.activity.searchprofileList.profiles != null) && (this.activity.searchprofileList.totalnum != null))
      {
        // The text total "500+" caps paging at 50 pages.
        if (this.activity.searchprofileList.totalnum.equals("500+"))
          this.activity.totalPage = 50;
        else {
          try {
            // 20 results per page, rounded up
            this.activity.totalPage = ((Integer.parseInt(this.activity.searchprofileList.totalnum) + 19) / 20);

          }
          catch (Exception e)
          {
            // A total that does not parse leaves totalPage at 0, which turns pull-to-load off.
            this.activity.totalPage = 0;
          }

        }

        // The title and the not-found toast are set only on the first page; later pages keep the
        // first title.
        if ((this.activity.page <= 1) && (this.activity.searchprofileList.totalnum != null) && (!this.activity.searchprofileList.totalnum.equals("0")) && 
          (!this.activity.searchprofileList.totalnum.equals("null")))
        {
          this.activity.mHeader.setTitleText(this.activity.getText(R.string.search_result) + "(" + 
            this.activity.searchprofileList.totalnum + ")");

        }

          else if (this.activity.page <= 1)
        {
          this.activity.mHeader.setTitleText(this.activity.getText(R.string.search_result) + "(0)");

          this.activity.appEntity.showToast(
            this.activity.getText(R.string.search_notfound));
        }

      }
      else
      {
        // Missing profiles or total show a zero count and the not-found toast on any page.
        this.activity.mHeader.setTitleText(this.activity.getText(R.string.search_result) + "(0)");

        this.activity.appEntity.showToast(
          this.activity.getText(R.string.search_notfound));
      }
      this.activity.loaddata((SearchProfileList)paramMessage.obj);
      this.activity.mListView.stopRefresh();
      this.activity.adapter.notifyDataSetChanged();
      // E.g. page 1 of 3 keeps loading enabled, while page 3 of 3 turns it off.
      this.activity.mListView.setPullLoadEnable(this.activity.page < this.activity.totalPage);
      break;
    case -100:
      this.activity.toast(this.activity.getString(R.string.toast_refresh_fail) + ":" + (String) paramMessage.obj);
      break;
    case -101:
      this.activity.toast(R.string.toast_refresh_timeout);
      break;
    }
    this.activity.onLoad();
  }
}
