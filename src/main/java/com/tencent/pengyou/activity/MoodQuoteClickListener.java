/*
 * Forward button handler that calls onClickBtnQuote on the activity held by the given
 * ForwardClickListener, passing the forwarding label text.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class MoodQuoteClickListener implements View.OnClickListener {

    private ForwardClickListener holder;

    MoodQuoteClickListener(ForwardClickListener holder) {
        this.holder = holder;
    }

    public final void onClick(View v) {
        holder.activity.onClickBtnQuote(holder.activity.getString(R.string.forwarding));
    }
}
