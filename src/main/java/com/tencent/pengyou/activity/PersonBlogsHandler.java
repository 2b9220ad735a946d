/*
 * Applies replies to blog list requests on the blog screen. Each request's sequence number arrives
 * in arg1 and is looked up in mSeqMap to get its RequestState; replies with no entry are dropped.
 * A handled reply calls onLoad and removes its entry, so a second reply with the same number is
 * ignored.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.RequestState;
import com.tencent.qqservice.sub.wup.model.BlogList;

import java.util.ArrayList;

final class PersonBlogsHandler extends Handler {
    PersonBlogsHandler(PersonBlogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // After destroy nothing runs. Otherwise isRefreshing is cleared, even for replies that are
        // then dropped.
        if(!this.activity.isDestroy) {
            this.activity.isRefreshing = false;
            int seq = message.arg1;

            switch(message.what) {
            case 1:
                if(this.activity.mSeqMap.containsKey(Integer.valueOf(seq))) {
                    BlogList blogList = (BlogList)message.obj;
                    int page = blogList.page;
                    int totalPage = blogList.total_page;
                    ArrayList blogTitles = blogList.blogTitles;
                    RequestState state = (RequestState)this.activity.mSeqMap.get(Integer.valueOf(seq));
                    ArrayList items = this.activity.mBlogList;
                    // loadType 0 also stops the pull refresh and scrolls to the top. Both branches
                    // pass the RequestState to createItemList and then redraw.
                    if(state.loadType == 0) {
                        this.activity.createItemList(blogTitles, items, state);
                        this.activity.mListView.stopRefresh();
                        this.activity.mAdapter.notifyDataSetChanged();
                        this.activity.mListView.setSelection(0);
                        // A source of 0 triggers doRefresh(1) right after the list is shown.
                        if(state.source == 0) {
                            this.activity.doRefresh(1);
                        }
                    } else {
                        this.activity.createItemList(blogTitles, items, state);
                        this.activity.mAdapter.notifyDataSetChanged();
                    }

                    // Pull-to-load stays enabled while more pages remain. Page 2 of total_page 3
                    // enables it and sets mCurPageNum to 3, while page 3 of 3 disables it.
                    if(page < totalPage) {
                        this.activity.mListView.setPullLoadEnable(true);
                    } else {
                        this.activity.mListView.setPullLoadEnable(false);
                    }

                    this.activity.mCurPageNum = page + 1;
                    break;
                }
                return;
            default:
                if(this.activity.mSeqMap.containsKey(Integer.valueOf(seq))) {
                    // An empty error payload picks a stock toast by two tests: code -101 selects
                    // the timeout text, and loadType 0 selects the refresh texts rather than the
                    // load-more texts. A non-empty payload is shown as it is.
                    if(message.obj == null || TextUtils.isEmpty(message.obj.toString())) {
                        boolean timeout = false;
                        if(message.what == -101) {
                            timeout = true;
                        }

                        if(((RequestState)this.activity.mSeqMap.get(Integer.valueOf(seq))).loadType == 0) {
                            if(timeout) {
                                this.activity.toast(R.string.toast_refresh_timeout);
                            } else {
                                this.activity.toast(R.string.toast_refresh_fail);
                            }
                        } else if(timeout) {
                            this.activity.toast(R.string.toast_load_more_timeout);
                        } else {
                            this.activity.toast(R.string.toast_load_more_fail);
                        }
                    } else {
                        this.activity.toast(message.obj.toString());
                    }
                    break;
                }
                return;
            }

            this.activity.onLoad();
            this.activity.mSeqMap.remove(Integer.valueOf(seq));
        }
    }

    private PersonBlogsActivity activity;
}
