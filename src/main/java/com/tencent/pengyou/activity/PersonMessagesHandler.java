/*
 * Applies replies to PersonMessagesActivity's message requests on this handler's thread. Each
 * request is tracked in mSeqMap by the sequence number sent back in arg1, together with a
 * RequestState that says whether it was a refresh or a load-more. A reply whose sequence is not in
 * the map is dropped. Any other reply updates the list or shows an error, then calls onLoad and
 * removes its sequence.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.RequestState;
import com.tencent.qqservice.sub.wup.model.MessageList;

import java.util.ArrayList;

final class PersonMessagesHandler extends Handler {
    private PersonMessagesActivity activity;

    PersonMessagesHandler(PersonMessagesActivity paramPersonMessagesActivity) {
        this.activity = paramPersonMessagesActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (this.activity.isDestroy) {
            return;
        }
        // This flag is cleared even for stale replies that return below without calling onLoad.
        this.activity.isRefreshing = false;
        // arg1 carries the request sequence that links this reply to its RequestState.
        int i = paramMessage.arg1;
        switch (paramMessage.what) {
            case 1:
                if (!this.activity.mSeqMap.containsKey(Integer.valueOf(i))) {
                    return;
                }
                MessageList localMessageList = (MessageList) paramMessage.obj;
                RequestState localRequestState = (RequestState) this.activity.mSeqMap.get(Integer.valueOf(i));
                ArrayList localArrayList = this.activity.mMessageList;
                // request type 0 is a refresh, anything else loads the next page
                if (localRequestState.loadType == 0) {
                    this.activity.createItemList(localMessageList.messageList, localArrayList, localRequestState);
                    this.activity.mListView.stopRefresh();
                    this.activity.mAdapter.notifyDataSetChanged();
                    this.activity.mListView.setSelection(0);
                    // The list starts again at its first page, so the next load-more asks for the
                    // second one again.
                    this.activity.mCurPageNum = PersonMessagesActivity.LOADMORE_PAGE_NUM_DEFAULT;
                    if (localRequestState.source == 0) {
                        // A refresh whose source is 0 starts another refresh with argument 1 right
                        // away.
                        this.activity.doRefresh(1);
                    }
                } else {
                    this.activity.createItemList(localMessageList.messageList, localArrayList, localRequestState);
                    this.activity.mAdapter.notifyDataSetChanged();
                    // The page counter advances on load-more; a refresh sets it back.
                    this.activity.mCurPageNum++;
                }
                // Load-more stays enabled while the next page number is within total_page. For
                // example, with total_page 3, the counter goes from 3 to 4 after page 3 loads, and
                // 4 <= 3 is false, so pulling is turned off.
                this.activity.mListView.setPullLoadEnable(this.activity.mCurPageNum <= localMessageList.total_page);
                break;
            default:
                if (!this.activity.mSeqMap.containsKey(Integer.valueOf(i))) {
                    return;
                }
                // Any code other than 1 is a failure. A non-empty payload text is shown in place
                // of the generic message, and the break still reaches onLoad and the map removal.
                if ((paramMessage.obj != null) && (!TextUtils.isEmpty(paramMessage.obj.toString()))) {
                    this.activity.toast(paramMessage.obj.toString());
                    break;
                }
                boolean isTimeout = paramMessage.what == -101;
                // The toast wording depends on two things: the request type (refresh or load-more)
                // and whether the code was -101 (timeout).
                if (((RequestState) this.activity.mSeqMap.get(Integer.valueOf(i))).loadType == 0) {
                    if (isTimeout) {
                        this.activity.toast(R.string.toast_refresh_timeout);
                    } else {
                        this.activity.toast(R.string.toast_refresh_fail);
                    }
                } else {
                    if (isTimeout) {
                        this.activity.toast(R.string.toast_load_more_timeout);
                    } else {
                        this.activity.toast(R.string.toast_load_more_fail);
                    }
                }
                break;
        }
        this.activity.onLoad();
        // Removing the sequence means any later duplicate reply for the same request fails the
        // containsKey check and is ignored.
        this.activity.mSeqMap.remove(Integer.valueOf(i));
    }
}
