/*
 * Handles replies to the birthday list request on GiftMainActivity. While the activity is alive,
 * each reply hides the progress layout with visibility 8 (View.GONE) and clears isRefreshing. A
 * success loads the list and sets the footer; every other code shows a toast and the noBirth view.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.RecentBirthList;

final class GiftMainHandler extends Handler {
    private GiftMainActivity activity;

    GiftMainHandler(final GiftMainActivity giftMainActivity) {
        this.activity = giftMainActivity;
    }

    @Override
    public final void handleMessage(final Message message) {
        if (!this.activity.isDestroy) {
            this.activity.giftbirthProgressLayout.setVisibility(8);
            // Any reply, failure and timeout included, ends the pending refresh.
            this.activity.isRefreshing = false;
            switch (message.what) {
                default: {
                    if (message.obj != null) {
                        this.activity.toast(message.obj.toString());
                        break;
                    }
                    break;
                }
                case -100: {
                    this.activity.toast(this.activity.getString(R.string.toast_refresh_fail) + ":" + (String) message.obj);
                    break;
                }
                case -101: {
                    this.activity.toast(R.string.toast_refresh_timeout);
                    break;
                }
                // total_page is read only when obj is present. For example, on page 2 of 5 the
                // footer for more pages stays on, while on page 5 of 5 it is removed.
                case 1: {
                    if (message.obj != null) {
                        this.activity.loaddata((RecentBirthList) message.obj);
                        this.activity.totalPage = ((RecentBirthList) message.obj).total_page;
                    }
                    if (this.activity.page < this.activity.totalPage) {
                        this.activity.setFooterBar(true);
                        return;
                    }
                    this.activity.setFooterBar(false);
                    return;
                }
            }
            // Only the failure cases reach this line, because case 1 returns. A visibility of 0 is
            // View.VISIBLE.
            this.activity.noBirth.setVisibility(0);
        }
    }
}
