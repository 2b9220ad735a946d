/*
 * Starts a comment or a reply on my feed when the bound view is clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class MyFeedCommentClickListener implements View.OnClickListener {
	private MyFeedActivity	activity;

	MyFeedCommentClickListener(MyFeedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.doCommentOrReply();
	}
}
