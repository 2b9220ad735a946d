/*
 * Publishes a comment through the activity reached via the host ShowCommentClickListener, passing
 * the publishing string as the progress text.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class ShareAlbumCommentSendClickListener implements View.OnClickListener
{
    ShareAlbumCommentSendClickListener(ShowCommentClickListener host)
    {
        this.host = host;
    }

    @Override
	public void onClick(View v)
    {
        host.activity.onClickCommentButton(host.activity.getString(R.string.publishing));
    }

    private ShowCommentClickListener host;
}
