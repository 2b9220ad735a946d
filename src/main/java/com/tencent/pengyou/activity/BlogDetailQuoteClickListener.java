/*
 * On click, shows a two-button dialog titled with the quote-blog string and carrying its cue text.
 * The listeners are passed in array order: the first runs the quote action and the second
 * dismisses.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class BlogDetailQuoteClickListener implements View.OnClickListener {

    final BlogDetailActivity activity;

    BlogDetailQuoteClickListener(BlogDetailActivity blogDetailActivity) {
        this.activity = blogDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[2];
        listeners[0] = new QuoteDialogClickListener(this);
        listeners[1] = new QuoteDialogDismissClickListener(this);
        CommonUtils.showButtonDialog(this.activity, this.activity.getString(R.string.quote_blog), this.activity.getString(R.string.quote_blog_cue), listeners);
    }
}
