/*
 * Binds group records to SearchGroupItemView rows showing the name and the member count in
 * parentheses, for example (25) for 25 members. Rows are created only when no recycled view is
 * passed in, and each row's tag holds its group.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cannon.QQGroup;

import com.tencent.pengyou.view.SearchGroupItemView;

import java.util.List;

public final class QQGroupAdapter extends BaseListAdapter {


	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnedView = convertView;
		if (returnedView == null) {
			returnedView = new SearchGroupItemView(context);
		}

		final SearchGroupItemView fliv = (SearchGroupItemView) returnedView;
		final QQGroup group = (QQGroup) getItem(position);
		// The tag is set before the null check, so a null item clears the tag but leaves the old
		// text in place.
		fliv.setTag(group);
		if (fliv != null && group != null) {
			
			fliv.getGroupNameView().setText(group.getName());
			fliv.getMemberCntView().setText("(" + group.getMemberNum()+ ")");
			
		}

		return fliv;
	}

	
	/**
	 * 构造函数
	 * @param context
	 * @param list
	 */
	public QQGroupAdapter(Context context, List list) {
		super(context, list);
	}
}
