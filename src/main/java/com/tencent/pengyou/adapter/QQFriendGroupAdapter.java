/*
 * Shows Group entries as SearchGroupItemView rows with the group name and its friend count in
 * parentheses, e.g. 12 friends shows "(12)". A recycled view is cast directly, so only
 * SearchGroupItemView rows may come back here.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cannon.Group;

import com.tencent.pengyou.view.SearchGroupItemView;

import java.util.List;

public class QQFriendGroupAdapter extends BaseListAdapter{

	public QQFriendGroupAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		SearchGroupItemView groupItem = (SearchGroupItemView)view;
		if(view == null){
			groupItem = new SearchGroupItemView(context);
		}
		
		Group group = (Group)getItem(position);
		groupItem.setTag(group);
		
		if(groupItem!=null && group!=null)
		{
			groupItem.getGroupNameView().setText(group.getGroupname());
			groupItem.getMemberCntView().setText("("+group.friendcount+")");
		}
		
		return groupItem;
	}

}
