/*
 * Applies feed-fetch replies to CircleFeedActivity on the main thread. Each reply is matched
 * through arg1 to a RequestState in mSeqMap. That state's loadType decides the path: 0 refreshes
 * and 1 loads more. Its source decides whether errors are shown and whether a follow-up refresh is
 * started. After it is handled, the entry is removed, so a second reply with the same sequence
 * number is ignored.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import circle.FetchTopicInfoResponse;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.logic.UnreadCounter;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.model.RequestState;

import java.util.ArrayList;

final class CircleFeedHandler extends Handler
{
  private CircleFeedActivity activity;

  CircleFeedHandler(CircleFeedActivity paramCircleFeedActivity)
  {
    this.activity = paramCircleFeedActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (!this.activity.isDestroy)
    {
      // The refreshing flag is cleared before the sequence check, so it is reset even by replies
      // that are dropped because their sequence number is unknown.
      this.activity.refreshing = false;
      int i = paramMessage.arg1;
      if (this.activity.mSeqMap.containsKey(Integer.valueOf(i)))
      {
        RequestState localRequestState = (RequestState)this.activity.mSeqMap.get(Integer.valueOf(i));
        switch (paramMessage.what)
        {
        case 1:
        {
          FetchTopicInfoResponse localFetchTopicInfoResponse = (FetchTopicInfoResponse)paramMessage.obj;
          // The page number is recalculated from the feed count before the new feeds are merged
          // in. It then advances by one after a load-more.
          this.activity.mCurPageNum = FilePaths.getPageCount(this.activity.mFeedList.size());
          ArrayList localArrayList = this.activity.mFeedList;
          if (localRequestState.loadType == 0)
          {
            if (this.activity.createItemList(localFetchTopicInfoResponse.feeds, localArrayList, localRequestState))
            {
              this.activity.mListView.stopRefresh();
              this.activity.mAdapter.notifyDataSetChanged();
              if (!this.activity.bBroadcastMsg)
                this.activity.goBackTop();
            }
            else
            {
              this.activity.toast(R.string.no_new_feed);
            }
            if (localRequestState.source == 1)
            {
              try
              {
                UnreadCounter.getInstance().removeFirstCount(this.activity.circleInfo.circleId);
              }
              catch (Exception localException)
              {
                localException.printStackTrace();
              }
            }
            // The server's morefeed flag decides whether pull-to-load stays enabled, but on a
            // refresh it is applied only when the list fits a single page.
            if (this.activity.mCurPageNum == 1)
              this.activity.mListView.setPullLoadEnable(localFetchTopicInfoResponse.morefeed);
            if (this.activity.bMenuRefresh)
            {
              this.activity.toast("数据刷新成功");
              this.activity.bMenuRefresh = false;
            }
          }
          else if (localRequestState.loadType == 1)
          {
            this.activity.createItemList(localFetchTopicInfoResponse.feeds, localArrayList, localRequestState);
            this.activity.mAdapter.notifyDataSetChanged();
            this.activity.mListView.setPullLoadEnable(localFetchTopicInfoResponse.morefeed);
            CircleFeedActivity localCircleFeedActivity = this.activity;
            localCircleFeedActivity.mCurPageNum = (1 + localCircleFeedActivity.mCurPageNum);
          }
          ReportManager.getInstance().addReport(101009L);
          this.activity.refreshFakeFeeds(true);
          break;
        }
        default:
          // Requests whose source is 0 show no error toast. Otherwise non-empty text in the
          // payload is shown first. If there is none, the choice between timeout and failure text,
          // and between refresh and load-more text, comes from the code and the loadType.
          if (localRequestState.source != 0)
          {
            if ((paramMessage.obj != null) && (!TextUtils.isEmpty(paramMessage.obj.toString())))
            {
              this.activity.toast(paramMessage.obj.toString());
              break;
            }
            boolean timedOut = paramMessage.what == -101;
            if (((RequestState)this.activity.mSeqMap.get(Integer.valueOf(i))).loadType == 0)
            {
              if (timedOut)
              {
                this.activity.toast(R.string.toast_refresh_timeout);
                break;
              }
              this.activity.toast(R.string.toast_refresh_fail);
              break;
            }
            if (timedOut)
            {
              this.activity.toast(R.string.toast_load_more_timeout);
              break;
            }
            this.activity.toast(R.string.toast_load_more_fail);
          }
          break;
        }
        // This runs after both success and error. A source-0 refresh therefore always chains a
        // doRefresh(1, false), whatever the outcome of the first fetch.
        if ((localRequestState.source == 0) && (localRequestState.loadType == 0))
          this.activity.doRefresh(1, false);
        this.activity.onLoad();
        this.activity.mSeqMap.remove(Integer.valueOf(i));
        this.activity.bBroadcastMsg = false;
      }
    }
  }
}
