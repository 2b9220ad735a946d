/*
 * Opens the person page of a comment's author when the avatar is tapped, building and starting the
 * Intent through the adapter's Context; entries with an empty hash are ignored.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.DetailCommentItem;
import com.tencent.util.StringUtil;

final class CommentUserClickListener implements View.OnClickListener {

    private DetailCommentAdapter adapter;
    private DetailCommentItem item;

    CommentUserClickListener(DetailCommentAdapter a,
            DetailCommentItem p) {
        adapter = a;
        item = p;
    }

    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.hash)) {
            // The name is trimmed and formatted before being passed, and nothing starts when
            // IntentHelper returns null.
            final Intent intent = IntentHelper.buildPersonPageIntent(adapter.getContext(),
                    StringUtil.formatText(item.name.trim()), item.hash,
                    item.pic, 1);
            if (intent != null)
                adapter.getContext().startActivity(intent);
        }
    }
}
