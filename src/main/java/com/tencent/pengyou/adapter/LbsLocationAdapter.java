/*
 * Binds POIInfo places into list rows. Each row shows the name, the distance with address, the
 * visitor total, and a status line naming at most two kinds of acquaintances present. The view
 * holder is built once per inflated row and reused through the view tag.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cannon.POIInfo;

import com.tencent.pengyou.R;

import java.util.List;

//地点列表数据适配器
public final class LbsLocationAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;

    public LbsLocationAdapter(final Context context, final List objects) {
        super(context, 0, objects);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final View getView(int position, View convertView, final ViewGroup parent) {
        View v;
        ContactViewHolder holder;

        if (convertView == null) {
            v = inflater.inflate(R.layout.lbs_location_list_item, null);
            holder = new ContactViewHolder(this);
            holder.nameView = (TextView) v.findViewById(R.id.lbs_location_name);
            holder.infoView = (TextView) v.findViewById(R.id.lbs_location_address);
            holder.statusView = (TextView) v.findViewById(R.id.lbs_location_colleagues);
            holder.personCountView = (TextView) v.findViewById(R.id.lbs_location_persons);

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ContactViewHolder) v.getTag();
        }

        POIInfo poi = (POIInfo) this.getItem(position);
        // Distance and address are joined with " | " on one line.
        String distance = poi.distance + " | " + poi.addr;
        holder.nameView.setText(poi.name);
        holder.infoView.setText(distance);
        holder.personCountView.setText(poi.total_count + "人");

        String status = "";
        String separator = "、";
        // Counts the kinds added so far. It decides whether a separator goes first, and it stops
        // adding once two kinds are listed.
        int cnt_mate_location = 0;
        if (poi.friends > 0) {
            status += poi.friends + "个好友";
            cnt_mate_location++;
        }
        if (poi.workmates > 0) {
            // Pre-increment then test, so only the second kind added gets the separator in front.
            status += (++cnt_mate_location > 1 ? separator : "") + poi.workmates + "个同事";
        }
        // Classmates and hometown mates are considered only while fewer than two kinds are listed.
        // Example: friends 3, workmates 0, classmates 5, homemates 2 gives "3个好友、5个校友", and the
        // homemates are dropped.
        if (cnt_mate_location < 2) {
            if (poi.classmates > 0) {
                status += (++cnt_mate_location > 1 ? separator : "") + poi.classmates + "个校友";
            }
        }
        if (cnt_mate_location < 2) {
            if (poi.homemates > 0) {
                status += (++cnt_mate_location > 1 ? separator : "") + poi.homemates + "个同乡";
            }
        }
        // Both branches add the same prefix; when no kind was counted, the status line is hidden.
        if (cnt_mate_location > 1) { // two kinds of mates
            status = "这里有" + status;
            holder.statusView.setText(status);
            holder.statusView.setVisibility(View.VISIBLE);
        } else if (cnt_mate_location > 0) { // only one kind of mates
            status = "这里有" + status;
            holder.statusView.setText(status);
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }

        return v;
    }
}
