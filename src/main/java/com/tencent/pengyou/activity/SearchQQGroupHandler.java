/*
 * Handles replies to a group search for SearchQQGroupActivity. Every reply first stops the
 * header's loading state, and after the switch it calls onLoad and clears isRefresh, so each reply
 * ends one refresh or load-more cycle. A reply that arrives after isDestroy is set skips all of
 * this. Code 1 carrying a QQGroupList loads the groups and updates paging. Codes -100 and -101
 * show failure toasts, and other codes show obj's text.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.QQGroupList;

final class SearchQQGroupHandler extends Handler {
    private SearchQQGroupActivity activity;

    SearchQQGroupHandler(SearchQQGroupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;

        }
        if (activity.mHeader.isLoading()) {
            activity.mHeader.stopLoading();
        }
        switch (msg.what) {
            case 1:
                // A code 1 whose obj is not a QQGroupList changes nothing, but onLoad still runs
                // below.
                if (msg.obj != null && msg.obj instanceof QQGroupList) {
                    final QQGroupList list = (QQGroupList) msg.obj;
                    activity.load(list.qqGroupList);
                    activity.page = list.page;
                    activity.totalPage = list.total_page;
                    // Loading more stays on only while pages remain: page 2 of 5 enables it, and
                    // page 5 of 5 disables it.
                    activity.listView.setPullLoadEnable(activity.page < activity.totalPage);
                    // isRefresh is read here before it is cleared at the end, so a refresh scrolls
                    // back to the top.
                    if (activity.isRefresh) {
                        activity.listView.setSelection(0);
                    }
                    // A null or empty list still passes through load and paging before the toast
                    // is shown.
                    if (null == list.qqGroupList || list.qqGroupList.isEmpty()) {
                        activity.toast(R.string.no_have_group);
                    }
                }

                break;
            case -100:
                activity.toast(activity.getString(R.string.toast_refresh_fail) + ":" + (String) msg.obj);
                break;
            case -101:
                activity.toast(R.string.toast_refresh_timeout);
                break;
            default:
                if (msg.obj != null) {
                    activity.toast(msg.obj.toString());
                }
                break;
        }
        activity.onLoad();
        activity.isRefresh = false;
    }
}
