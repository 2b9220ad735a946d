/*
 * Renders visitor records as visitor_list_item rows with a name and an avatar. getView inflates a
 * row and its CardHolder only when no recycled view is given. On each bind it sets the name and
 * picks the avatar: a CachedImageDrawable built from the visitor's pic URL when that URL is
 * non-empty, otherwise the usericon resource. The holder's drawable callback and container both
 * refer to the row's LinearLayoutContent view.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.visitor;

import com.tencent.pengyou.R;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.List;

public final class VisitorAdapter extends ArrayAdapter
{
    private Context context;
    private Handler handler = new Handler();
    private LayoutInflater inflater;

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View returnedView;
        CardHolder holder;
        // A recycled row already carries its CardHolder as its tag, so the view lookups below run
        // only for newly inflated rows.
        if (convertView == null)
        {
            returnedView = inflater.inflate(R.layout.visitor_list_item, null);
            holder = new CardHolder(this);
            holder.drawableCallback = returnedView.findViewById(R.id.LinearLayoutContent);
            holder.avatarView = ((ImageView) returnedView.findViewById(R.id.ImageViewLeft));
            holder.titleView = ((TextView) returnedView.findViewById(R.id.TextViewName));
            holder.container = ((LinearLayout) returnedView.findViewById(R.id.LinearLayoutContent));
            returnedView.setTag(holder);
        } else
        {
            returnedView = convertView;
            holder = (CardHolder) convertView.getTag();
        }

        final visitor visitor = (visitor) getItem(position);
        holder.titleView.setText(visitor.name);
        // Visibility is set to VISIBLE on every bind, whatever state a recycled row had.
        holder.avatarView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(visitor.pic))
        {
            // The requested size is the avatar's current size minus one, which is -1 by -1 before
            // the row has been laid out.
            holder.avatarView.setImageDrawable(CachedImageDrawable.createDrawable(visitor.pic,
                    holder.avatarView.getWidth() - 1, holder.avatarView.getHeight() - 1));
        } else
        {
            holder.avatarView.setImageResource(R.drawable.usericon);
        }
        return returnedView;
    }

    public VisitorAdapter(Context context, List list)
    {
        // Resource id 0 is passed because getView inflates visitor_list_item itself.
        super(context, 0, list);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
