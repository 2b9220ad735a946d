/*
 * Shows contact profiles as rows with an avatar, name and mobile number. Each row offers either an
 * add-friend action or a status text. The status is looked up in statusMap by the profile's hash;
 * when present it replaces the add action. All add actions share one click listener set through
 * setClickListener.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cannon.ContactsProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.FriendListItemView;

import java.util.HashMap;
import java.util.List;

public final class ProfileListAdapter extends ArrayAdapter {
	private Context context;
	private float density = 0f;
	private View.OnClickListener clickListener;
	private HashMap statusMap;
	private IdleStateProvider host;

	public ProfileListAdapter(Context context, List items, HashMap statusMap) {
		super(context, 0, items);
		this.context = context;
		density = this.context.getResources().getDisplayMetrics().density;
		this.statusMap = statusMap;
		if (context instanceof IdleStateProvider) {
			host = (IdleStateProvider) context;
		}
	}

	public final void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new FriendListItemView(context);
		}

		FriendListItemView view = (FriendListItemView) convertView;
		ContactsProfile profile = (ContactsProfile) getItem(position);
		if (profile != null) {
			ImageView iv = view.friendIcon;
			String url = profile.pic;
			// When the configuration turns off reading heads, a fixed local icon is shown instead
			// of loading the profile picture.
			if (!ConfigPrefs.getInstance().isReadHead()) {
				iv.setImageDrawable(context.getResources().getDrawable(R.drawable.usericon));
			} else {
				iv.setImageDrawable(CachedImageDrawable.createDefaultDrawable(url, iv.getWidth() - 1, iv.getHeight() - 1));
			}
			view.friendName.setText(profile.name);
			view.friendInfo.setText(profile.mobile);
			view.isFriendText.setVisibility(View.GONE);
			view.addFriendText.setVisibility(View.VISIBLE);
			// The same listener serves every row, and nothing on the add view identifies the
			// profile.
			view.addFriendText.setOnClickListener(clickListener);
			// containsKey is used, so even a hash mapped to null hides the add action and shows an
			// empty status.
			if (statusMap.containsKey(profile.hash)) {
				final String status = (String)statusMap.get(profile.hash);
				view.isFriendText.setText(status);
				view.addFriendText.setVisibility(View.GONE);
				view.isFriendText.setVisibility(View.VISIBLE);
			}
			else {
				view.addFriendText.setVisibility(View.VISIBLE);
				view.isFriendText.setVisibility(View.GONE);
			}
		}
		// The tag is set even when the profile is null, which replaces a recycled row's old tag.
		view.setTag(profile);

		return convertView;
	}
}
