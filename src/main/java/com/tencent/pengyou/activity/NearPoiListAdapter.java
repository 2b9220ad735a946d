/*
 * ArrayAdapter that shows nearby POIInfo entries as place rows with a location icon. It builds
 * each row from poi_list_item itself, which is why the resource id passed to the superclass is 0.
 * Each row keeps its POIInfo as its tag, so click handlers can read the place back from the view.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cannon.POIInfo;

import com.tencent.pengyou.R;

import java.util.List;

final class NearPoiListAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    private NearPoiListActivity activity;

    public NearPoiListAdapter(NearPoiListActivity nearPoiListActivity, Context context, List list) {
        super(context, 0, list);
        this.activity = nearPoiListActivity;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View inflate;
        // Recycled rows are reused; a new row is inflated without a parent.
        if (convertView == null) {
            inflate = this.inflater.inflate(R.layout.poi_list_item, null);
        } else {
            inflate = convertView;
        }
        View shadowView = inflate.findViewById(R.id.sectionshadow);
        View dividerView = inflate.findViewById(R.id.itemdivider);
        // Both branches set both views, because a recycled row keeps whatever visibility it had
        // before. Only the first row shows the section shadow; every other row shows a divider
        // instead.
        if (position == 0) {
            shadowView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
        } else {
            shadowView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
        }
        POIInfo poiInfo = (POIInfo) getItem(position);
        TextView placeText = (TextView) inflate.findViewById(R.id.text_place);
        placeText.setText(poiInfo.name);
        // The icon is set on every call, so recycled rows always carry the left location drawable.
        placeText.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.feed_lbs_icon), null, null, null);
        inflate.setTag(poiInfo);
        return inflate;
    }
}
