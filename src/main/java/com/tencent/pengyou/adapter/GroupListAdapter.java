/*
 * Shows a list of group names as one TextView row each, inflating a row with its TextHolder only
 * when no recycled view is supplied.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.pengyou.R;

import java.util.List;

/**
 *   ListView的适配器
 *   @desc GroupList的列表项
 */
public final class GroupListAdapter extends BaseAdapter {
    private List     groups;
    private LayoutInflater inflater;

    public GroupListAdapter(Context context, List values) {
        this.groups = values;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty; getItem and getView index the list directly, so they are
        // only reached for positions below this count.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public final Object getItem(int position) {
        // The list must hold Strings, since any other element fails this cast.
        return (String) groups.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.grouplist, null);
            TextHolder holder = new TextHolder(this);
            holder.label = (TextView) view.findViewById(R.id.groupName);
            view.setTag(holder);
        }
        TextHolder holder = (TextHolder) view.getTag();
        String group = (String) groups.get(position);
        holder.label.setText(group);
        return view;
    }
}
