/*
 * Shows Friend records as FriendListItemView rows with an avatar and a name. Each bind also clears
 * the info text and hides both friend-status labels. The constructor keeps the context and reads
 * the screen density. It also keeps the context as an IdleStateProvider when the context
 * implements that interface.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cannon.Friend;

import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.FriendListItemView;

import java.util.List;

public final class FriendAdapter extends ArrayAdapter
{
	private float density = 0;
	private IdleStateProvider host;
	private Context context;
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnedView = convertView;

				// Only a null convertView creates a new row. Any non-null view is cast to
				// FriendListItemView, so the list must recycle only rows built here.
				if (convertView == null) {
					returnedView = new FriendListItemView(context);
				}
		
		final FriendListItemView fliv = (FriendListItemView) returnedView;
		final Friend friend = (Friend) getItem(position);
		if (friend != null) {
			final String picUrl = friend.pic;
			ImageView image = fliv.friendIcon;
			// createDefaultDrawable gets the ImageView's size minus one in each direction, which
			// is -1 by -1 before layout.
			image.setImageDrawable(CachedImageDrawable.createDefaultDrawable(picUrl, image.getWidth() - 1, image.getHeight() - 1));

			fliv.friendName.setText(friend.name);
			fliv.friendInfo.setText("");
			

			fliv.addFriendText.setVisibility(View.GONE);
			fliv.isFriendText.setVisibility(View.GONE);

			
		}

		// The tag is set even when friend is null, in which case the row's tag is cleared.
		returnedView.setTag(friend);
		return returnedView;
	}

	
	public FriendAdapter(Context context, List list) {
		super(context, 0, list);
		
		this.context 	= context;
		this.density 	= this.context.getResources().getDisplayMetrics().density;

		if (context instanceof IdleStateProvider) {
			this.host 	= (IdleStateProvider) context;
		}
	}
}
