/*
 * Binds DetailCommentItem entries into CommentItemView rows. Each row gets the author's formatted
 * name, the comment text run through EmojiTextParser at the screen density, a time line, and an
 * avatar that opens the author's page through CommentUserClickListener. A view passed back is
 * reused, and each bind overwrites its name, text, time and avatar.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pengyou.activity.DetailActivity;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.model.DetailCommentItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.CommentItemView;
import com.tencent.util.StringUtil;

import java.util.List;

public final class DetailCommentAdapter extends BaseListAdapter {
    private float density = 0.0f;

    public DetailCommentAdapter(Context context, List list) {
        super(context, list);
        // Read once here and passed on every bind, so emoji sizing follows the display density.
        density = context.getResources().getDisplayMetrics().density;
    }

    public final boolean isEnabled(int position) {
        // Negative positions are reported as disabled rather than handed to ArrayAdapter.
        return position < 0 ? false : super.isEnabled(position);
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        CommentItemView commentitemview = null;
        if (view != null) {
            commentitemview = (CommentItemView) view;
        } else {
            commentitemview = new CommentItemView(context);
        }

        DetailCommentItem item = (DetailCommentItem) getItem(i);
        commentitemview.setTag(item);
        // A null item still yields a row, tagged null and left showing whatever a recycled view
        // held.
        if (item == null)
            return commentitemview;
        commentitemview.userNameView.setText(StringUtil.formatText(item.name.trim()));
        String content = item.content.trim();
        TextView commentView = commentitemview.commentView;
        float density = this.density;
        Context context = this.context;
        commentitemview.getCallback();
        commentView.setText(EmojiTextParser.parse(content, density, context, false));

        if(item.commentReplyCount > 0){
            String count = item.commentReplyCount + "";
            String time = item.time;
            // With replies, the time text comes from the hosting DetailActivity. The adapter must
            // therefore be created with a DetailActivity as its Context whenever any comment has a
            // positive reply count, or this cast throws.
            commentitemview.timeView.setText(((DetailActivity) context).getCommentReplyCntString(time, count));
        }
        else{
            commentitemview.timeView.setText(item.time);
        }


        // A fresh listener on each bind ties the avatar to the current item, replacing the one a
        // recycled row held.
        commentitemview.userIcon.setOnClickListener(new CommentUserClickListener(this, item));
        ImageView imageview = commentitemview.userIcon;
        String picUrl = item.pic;
        if (imageview != null) {
            Drawable drawable = CachedImageDrawable.createDefaultDrawable(picUrl, imageview.getWidth() - 1, imageview.getHeight() - 1);
            imageview.setImageDrawable(drawable);
        }
        return commentitemview;
    }
}
