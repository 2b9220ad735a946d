/*
 * Binds a list of ShareInfo items to rows inflated from R.layout.comment. The owning
 * CommentReplyActivity creates each row's view holder and fills in its values, so the activity
 * controls how a row looks. Rows are recycled through the view tag.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.ShareInfo;

import java.util.List;

@SuppressWarnings("rawtypes")
final class CommentReplyAdapter extends ArrayAdapter {
	
	private CommentReplyActivity activity;
	
	private Context context;

    private LayoutInflater inflater;

    @SuppressWarnings({ "unchecked" })
	public CommentReplyAdapter(CommentReplyActivity activity, Context context, List list) {
        // Resource id 0 is passed because getView inflates its own layout, so ArrayAdapter's
        // default text-view inflation is never used.
        super(context, 0, list);
        this.activity = activity;
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CommentReplyViewHolder holder;
        View view;
        // A new row stores its holder in its tag. A recycled convertView must already carry one,
        // because the else branch casts the tag without checking it.
        if (convertView == null) {
            view = inflater.inflate(R.layout.comment, null);
            holder = activity.createViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CommentReplyViewHolder) convertView.getTag();
        }
        ShareInfo item = (ShareInfo) getItem(position);
        activity.fillValues(holder, item);
        return view;
    }
}
