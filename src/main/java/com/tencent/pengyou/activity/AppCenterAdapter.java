/*
 * Supplies list items for the app center from two parallel activity lists, one of icon resource
 * ids and one of label string ids. It inflates an item view only when no convertView is given for
 * reuse.
 */
package com.tencent.pengyou.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ReportManager;

final class AppCenterAdapter extends BaseAdapter {
	
	private AppCenterActivity activity;

	AppCenterAdapter(AppCenterActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// The count comes from the icon list alone, so the label list must be at least as long or
		// getView reads past its end.
		return activity.imgIdList.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(activity.mContext);
			convertView = inflater.inflate(R.layout.app_center_item, null);
		}
		ImageView icon = (ImageView)convertView.findViewById(R.id.app_center_item_icon);
		TextView name = (TextView)convertView.findViewById(R.id.app_center_item_name);
		icon.setImageResource((Integer) activity.imgIdList.get(position));
		name.setText(((Integer) activity.textIdList.get(position)).intValue());
		// Each of the first eight positions reports type 10021 plus its position, that is 10021 to
		// 10028, every time its view is built.
		if (position < 8)
	        ReportManager.getInstance().addReportOfType(position
	                + 10021, 1);
		
		return convertView;
	}

}
