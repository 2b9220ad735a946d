/*
 * On click, sends the comment through the host listener's activity, passing the localized
 * publishing string, and then empties the comment box.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class CommentSendClickListener implements View.OnClickListener {
    
    private PhotoPreviewCommentListener host;
    
    CommentSendClickListener(PhotoPreviewCommentListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.activity.onClickBtnComment(host.activity.getString(R.string.publishing));
        host.activity.edit.setText("");        
    }
    
}
