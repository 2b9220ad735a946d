/*
 * Feeds a grid of nearby people from RespEncounterInfo items. The sex field doubles as the cell
 * kind. Values up to 3 are people, shown with name, distance, a gender icon and a picture. The
 * values 100, 101 and 102 mark a blank filler cell, a load-more footer and a loading footer. These
 * special cells are inflated fresh on every call and never reuse the recycled view. isEnabled
 * makes filler cells unselectable.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.RespEncounterInfo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.MsgListActivity;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.List;

//附近的人GridView数据适配器
public final class EncounterGridAdapter extends ArrayAdapter {
    private BaseActivity baseActivity;
    private LayoutInflater inflater;
    private Bitmap placeholder;
    private MsgListActivity activity;
    private IdleStateProvider listener;

    /**
     * The activity serves as context, inflater source and, when it implements IdleStateProvider,
     * as the stored listener.
     */
    public EncounterGridAdapter(MsgListActivity context, List objects) {
        super(context, 0, objects);
        this.activity = context;
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
        if (context instanceof IdleStateProvider) {
            listener = context;
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ChooserHolder holder;
        
        RespEncounterInfo encounter = (RespEncounterInfo) this.getItem(position);
        // sex大于3的条目是占位项或底部加载项
        if(encounter.sex > 3) {
            if(encounter != null) {
                switch(encounter.sex) {
                case 100: { // 空白占位项
                    v = inflater.inflate(R.layout.gridview_nullitem, null);
                    // Sizes are in dp scaled to pixels: 91 by 146 dp becomes 182 by 292 px at
                    // density 2.0.
                    int w = (int) (91.0F * App.density);
                    int h = (int) (146.0F * App.density);
                    v.setLayoutParams(new AbsListView.LayoutParams(w, h));                    
                    return v;
                }
                case 101: { // 加载更多
                        v = inflater.inflate(R.layout.gridviewfooter, null);
                        // The footer spans 290 by 53 dp; at density 1.5 that is 435 by 79 px, with
                        // the cast truncating 79.5.
                        int w = (int) (290.0F * App.density);
                        int h = (int) (53.0F * App.density);
                        v.setLayoutParams(new AbsListView.LayoutParams(w, h));
                        TextView load = (TextView)v.findViewById(R.id.ViewMore);
                        // The load-more and loading footers share one layout and differ only in
                        // label text and spinner visibility.
                        load.setText(R.string.load_more);
                        ProgressBar loading = (ProgressBar)v.findViewById(R.id.ImageViewMoreLoading);
                        loading.setVisibility(View.GONE);
                        return v;
                    }
                case 102: { // 正在加载
                    v = inflater.inflate(R.layout.gridviewfooter, null);
                    int w = (int) (290.0F * App.density);
                    int h = (int) (53.0F * App.density);
                    v.setLayoutParams(new AbsListView.LayoutParams(w, h));
                    TextView load = (TextView)v.findViewById(R.id.ViewMore);
                    load.setText(R.string.loading);
                    ProgressBar loading = (ProgressBar)v.findViewById(R.id.ImageViewMoreLoading);
                    loading.setVisibility(View.VISIBLE);
                    return v;
                }  
                }
            }
            return null;
        } else {
            // A recycled view that is a LinearLayout is discarded and a fresh person cell is
            // inflated. Any other recycled view is assumed to carry a ChooserHolder in its tag.
            if (convertView == null || convertView instanceof LinearLayout) {
                v = inflater.inflate(R.layout.lbs_grid_item, null);
                holder = new ChooserHolder(this);
                holder.callback = v.findViewById(R.id.LinearLayoutContent);
                holder.icon = (ImageView) v.findViewById(R.id.image_icon);
                holder.subtitle = (TextView) v.findViewById(R.id.lbs_person_distance);
                holder.title = (TextView) v.findViewById(R.id.lbs_person_name);
                holder.sexView = (ImageView) v.findViewById(R.id.lbs_person_image_sex);
                v.setTag(holder);                
            } else {
                v = convertView;
                holder = (ChooserHolder) v.getTag();
            }
            encounter = (RespEncounterInfo) this.getItem(position);
            holder.subtitle.setText(encounter.SiDistance);
            holder.title.setText(encounter.name);
            // Only sex 1 gets the male icon; every other value up to 3, including 0, shows the
            // female icon.
            if(encounter.sex == 1) {
                holder.sexView.setImageResource(R.drawable.lbs_item_male);
            } else {
                holder.sexView.setImageResource(R.drawable.lbs_item_female);
            }

            holder.icon.setVisibility(View.VISIBLE);
            // Before layout the view's size is 0, so -1 by -1 is passed as the requested size.
            holder.icon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(
                    encounter.pic, holder.icon.getWidth() - 1, holder.icon.getHeight() - 1));
            return v;             
        }
    }
    
    @Override
    public final boolean isEnabled(int position) {
        RespEncounterInfo ri = (RespEncounterInfo)this.getItem(position);
        // Only filler cells (sex 100) are disabled; both footer kinds keep the default enabled
        // state.
        if(ri.sex == 100) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

}
