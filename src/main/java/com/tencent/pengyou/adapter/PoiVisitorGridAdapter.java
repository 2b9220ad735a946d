/*
 * Fills the POI visitors grid from PoiVisitor items, where the type field selects the kind of
 * cell. Type 101 inflates a load-more footer and type 102 a loading footer with a spinner, both
 * sized to a fixed width and height. Types up to 3 show a visitor with name, sex icon and avatar.
 * Types 4 to 100 show a blank cell that still fills the grid slot. Visitor cells keep their views
 * in a PoiVisitorViewHolder stored as the tag, while footers are inflated fresh on each call.
 */
package com.tencent.pengyou.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.POIDetailVisitorsActivity;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.model.PoiVisitor;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.List;

public final class PoiVisitorGridAdapter extends ArrayAdapter
{
	private LayoutInflater layoutInflater;
	private IdleStateProvider visitorListener;
	private POIDetailVisitorsActivity activity;
	private Handler handler = new Handler();
	private Bitmap placeholderBitmap;
	
	public PoiVisitorGridAdapter(POIDetailVisitorsActivity visitorsActivity, List list){
		super(visitorsActivity, 0, list);
		activity = visitorsActivity;
		if (activity instanceof IdleStateProvider) {
			this.visitorListener = (IdleStateProvider) (Object) activity;
		}
		this.layoutInflater = (LayoutInflater)activity.getSystemService("layout_inflater");	
		placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	}
	
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		View myView = null;
		PoiVisitor pv = (PoiVisitor)getItem(i);
		if(pv.type>100){
			// Sizes scale with screen density, e.g. a density of 2.0 gives a 580 by 106 px footer.
			int itemHeigth = (int)(53.0F*App.density);
			int itemWidth = (int)(290.0F*App.density); 
			if(pv!=null){
				// Types above 102 match no case, so myView stays null.
				switch(pv.type){
				case 101:
					// load-more footer
					myView = layoutInflater.inflate(R.layout.gridviewfooter, null);
					myView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeigth));
					((TextView)myView.findViewById(R.id.ViewMore)).setText(R.string.load_more);
					((ProgressBar)myView.findViewById(R.id.ImageViewMoreLoading)).setVisibility(8);					
					break;
				case 102:
					// loading footer
					myView = layoutInflater.inflate(R.layout.gridviewfooter, null);
					myView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeigth));
					((TextView)myView.findViewById(R.id.ViewMore)).setText(R.string.loading);
					((ProgressBar)myView.findViewById(R.id.ImageViewMoreLoading)).setVisibility(View.VISIBLE);
					break;
				}
			}
		}else{
			PoiVisitorViewHolder holder;
			// A recycled LinearLayout is not reused and a fresh cell is inflated instead; any
			// other recycled view must carry a PoiVisitorViewHolder tag.
			if(view==null || (view instanceof LinearLayout)){
				myView = layoutInflater.inflate(R.layout.lbs_grid_item, null);
				//构造holder方便缓存视图
				holder = new PoiVisitorViewHolder(this);
				// A View implements Drawable.Callback, so the content view can be stored here.
				holder.callback = myView.findViewById(R.id.LinearLayoutContent);
				holder.iconView = (ImageView) myView.findViewById(R.id.image_icon);
				holder.distanceView = (TextView) myView.findViewById(R.id.lbs_person_distance);
				holder.nameView = (TextView) myView.findViewById(R.id.lbs_person_name);
				holder.sexView = (ImageView) myView.findViewById(R.id.lbs_person_image_sex);
				
				// Distance is hidden only when the cell is created; no bind step shows it again.
				holder.distanceView.setVisibility(8);
				holder.contentLayout = myView.findViewById(R.id.wholeLayoutContent);
				
				myView.setTag(holder);
			}else{
				holder = (PoiVisitorViewHolder)(view.getTag());
				myView = view;
			}
	
			//设置内容
			if(pv.type>3){
				// INVISIBLE keeps the cell's space, and the 1x1 bitmap replaces images left over
				// from a recycled cell.
				holder.contentLayout.setVisibility(View.INVISIBLE);
				holder.nameView.setText("");
				holder.sexView.setImageBitmap(placeholderBitmap);
				holder.iconView.setImageBitmap(placeholderBitmap);
			}else{
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.nameView.setText(pv.name);
				// Type 1 shows the male icon; every other type up to 3 shows the female icon.
				if(pv.type==1){
					holder.sexView.setImageResource(R.drawable.lbs_item_male);
				}else{
					holder.sexView.setImageResource(R.drawable.lbs_item_female);
				}	
				holder.iconView.setVisibility(View.VISIBLE);
				// With no picture URL, the drawable is cleared and the usericon background is
				// shown instead.
				if (!TextUtils.isEmpty(pv.pic)) {
					holder.iconView.setImageDrawable(CachedImageDrawable.createDrawable(pv.pic, holder.iconView.getWidth()-1, holder.iconView.getHeight()-1));
				} else {
					holder.iconView.setImageDrawable(null);
					holder.iconView.setBackgroundResource(R.drawable.usericon);
				}
			}
		}
		return myView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		PoiVisitor item = (PoiVisitor) getItem(position);
        // Type 100 items cannot be selected; all others defer to ArrayAdapter, which reports them
        // enabled.
        if(item.type == 100) {
            return false;
        } else {
            return super.isEnabled(position);
        }
	}
}
