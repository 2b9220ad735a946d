/*
 * Fills a grid with ImageViews whose images come from a run of consecutive resource ids computed
 * for one page. The constructor fills resourceIds once. getView reuses any passed view, gives a
 * new one wrap-content size and center-crop scaling, and shows the id at that position.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class ImageGridAdapter extends BaseAdapter {

    private float density;
    private Context context;
    private Integer[] resourceIds;

    public ImageGridAdapter(Context c, int pageNo, int count, int index) {
        super();
        density = 1.0f;
        density = c.getResources().getDisplayMetrics().density;
        context = c;
        resourceIds = new Integer[count];

        // 图片资源id连续排列，按页偏移
        for (int i = 0; i < count; i++) {
            // Each id is a fixed base plus the position plus (pageNo - 1) * index, so index acts
            // as the page stride. With pageNo 3 and index 20, position 0 gets base + 40; pageNo 1
            // starts at the base itself.
            resourceIds[i] = 2130837843 + i + (pageNo - 1) * index;
        }
    }

    public int getCount() {
        return resourceIds.length;
    }

    public Object getItem(int position) {
        // The position itself serves as both the item and its id.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageview = null;
        if (convertView == null) {
            imageview = new ImageView(context);
            // -2 is WRAP_CONTENT, for both width and height.
            AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(-2, -2);
            imageview.setLayoutParams(layoutparams);
            imageview.setAdjustViewBounds(false);
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageview = (ImageView) convertView;
        }

        imageview.setImageResource(resourceIds[position].intValue());
        return imageview;
    }
}
