/*
 * Binds comment items to reused row views in a list. Each row gets the commenter's name,
 * emoji-parsed content with clickable links, the time and an avatar. Taps on the avatar and on the
 * reply view go to click listeners built with this adapter and either the item or the row
 * position.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.model.CircleDetailCommentItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.GroupCommentItemView;
import com.tencent.util.StringUtil;

import java.util.List;

public final class CommentListAdapter extends BaseListAdapter {
	private float density = 0f;
	private boolean showAll = false;
	ItemActionListener listener = null;
	
	public CommentListAdapter(Context context, List items) {
		super(context, items);
		density = this.context.getResources().getDisplayMetrics().density;
	}

	@Override
	public final boolean isEnabled(final int position) {
		// Negative positions are reported disabled without asking the base adapter.
		return position < 0 ? false : super.isEnabled(position);
	}
	
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		GroupCommentItemView view;
		// Recycled views are cast straight to GroupCommentItemView, so every row in this list must
		// come from this method.
		if (convertView == null) {
			view = new GroupCommentItemView(context);
		}
		else {
			view = (GroupCommentItemView) convertView;
		}
		CircleDetailCommentItem item = (CircleDetailCommentItem) getItem(position);
		// The tag is set before the null check, so a recycled row never keeps the previous item as
		// its tag.
		view.setTag(item);
		if (item == null) {
			return view;
		}
		
		view.userNameView.setText(StringUtil.e(item.name.trim()));
		view.getCallback();
		view.commentView.setText(EmojiTextParser.parse(item.content.trim(), density, context, false));
		// LinkMovementMethod makes spans in the parsed content respond to taps.
		view.commentView.setMovementMethod(LinkMovementMethod.getInstance());
		view.timeView.setText(item.time);

		view.userIcon.setOnClickListener(new CommentClickListener(this, item));
		
		ImageView iv = view.userIcon;
		String url = item.pic;
		if (iv != null) {
			// The requested size is one pixel smaller than the view's current size. Before layout
			// the view is zero-sized, so -1 is passed for both sides.
			iv.setImageDrawable(CachedImageDrawable.createDefaultDrawable(url, iv.getWidth() - 1, iv.getHeight() - 1));
		}
		// The position is captured at bind time and travels with the listener.
		view.replyView.setOnClickListener(new PositionClickListener(this, position));
		
		return view;
	}

	final public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}
}
