/*
 * Lets a tap anywhere on a row flip that row's checkbox. setChecked fires whatever change listener
 * the checkbox carries, so this path has the same effect as tapping the box.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.pengyou.R;

/**
 * 在cell上点击切换选中状态
 * 
 */
final class AtFriendsItemClickListener implements View.OnClickListener {
	private AtFriendsActivity activity;
	
	AtFriendsItemClickListener(AtFriendsActivity atFriendsActivity) {
		activity = atFriendsActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		CheckBox check = (CheckBox) v.findViewById(R.id.contact_selimport);
		check.setChecked(!check.isChecked());
	}
}
