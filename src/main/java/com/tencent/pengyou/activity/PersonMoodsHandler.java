/*
 * Applies replies to mood list requests to PersonMoodsActivity. Each request is kept in mSeqMap
 * under a sequence number carried in arg1. Replies with no entry are dropped, and handled replies
 * call onLoad and remove their entry. Success (what 1) adds the page to mMoodList through
 * createItemList and updates paging; other codes show an error toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.RequestState;
import com.tencent.qqservice.sub.wup.model.TwitterPage;

import java.util.ArrayList;

final class PersonMoodsHandler extends Handler {
    private PersonMoodsActivity activity;

    PersonMoodsHandler(PersonMoodsActivity paramPersonMoodsActivity) {
        this.activity = paramPersonMoodsActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (!this.activity.isDestroy) {
            // Cleared for every message, even a stale one that returns early below.
            this.activity.isRefreshing = false;
            int i = paramMessage.arg1;
            switch (paramMessage.what) {
                case 1:
                    // Returning here skips onLoad and the removal at the end.
                    if (!this.activity.mSeqMap.containsKey(Integer.valueOf(i))) {
                        return;
                    }
                    TwitterPage localTwitterPage = (TwitterPage) paramMessage.obj;
                    int j = localTwitterPage.page;
                    int k = localTwitterPage.total_page;
                    RequestState localRequestState = (RequestState) this.activity.mSeqMap
                            .get(Integer.valueOf(i));
                    ArrayList localArrayList = this.activity.mMoodList;
                    // type 0 is a refresh, otherwise a load of the next page
                    if (localRequestState.loadType == 0) {
                        this.activity.createItemList(localTwitterPage.twitterList,
                                localArrayList, localRequestState);
                        this.activity.mListView.stopRefresh();
                        this.activity.mAdapter.notifyDataSetChanged();
                        this.activity.mListView.setSelection(0);
                        // Only a refresh from source 0 starts the follow-up doRefresh(1), after
                        // the list has been redrawn and scrolled to the top.
                        if (localRequestState.source == 0) {
                            this.activity.doRefresh(1);
                        }

                    } else {
                        this.activity.createItemList(localTwitterPage.twitterList,
                                localArrayList, localRequestState);
                        this.activity.mAdapter.notifyDataSetChanged();
                    }
                    // Pull-to-load stays on while pages remain, e.g. page 2 of 5 enables it and
                    // page 5 of 5 turns it off; mCurPageNum becomes the page after the one
                    // received, 3 in that example.
                    this.activity.mListView.setPullLoadEnable(j < k);
                    this.activity.mCurPageNum = (j + 1);
                    break;
                default:
                    if (!this.activity.mSeqMap.containsKey(Integer.valueOf(i))) {
                        return;
                    }
                    // Server text, when present and non-empty, replaces the standard toasts.
                    // Otherwise -101 counts as a timeout and any other code as a failure, split by
                    // refresh (loadType 0) or load more.
                    if ((paramMessage.obj != null)
                            && (!TextUtils.isEmpty(paramMessage.obj.toString()))) {
                        this.activity.toast(paramMessage.obj.toString());
                    } else {
                        boolean timeout = paramMessage.what == -101;
                        if (((RequestState) this.activity.mSeqMap
                                .get(Integer.valueOf(i))).loadType == 0) {
                            if (timeout) {
                                this.activity.toast(R.string.toast_refresh_timeout);
                            } else {
                                this.activity.toast(R.string.toast_refresh_fail);
                            }
                        } else if (timeout) {
                            this.activity.toast(R.string.toast_load_more_timeout);
                        } else {
                            this.activity.toast(R.string.toast_load_more_fail);
                        }
                    }
                    break;
            }
            this.activity.onLoad();
            this.activity.mSeqMap.remove(Integer.valueOf(i));
        }
    }
}
