/*
 * Binds FriendBirthDay records into FriendGiftItemView rows. getView reuses or creates a row,
 * loads the friend's avatar, and writes a relative-day label followed by the month and day taken
 * from the description. It then shows either the send-gift button or the already-sent indicator,
 * depending on whether the friend's hash is a key in the map given to the constructor. That map is
 * kept by reference, so entries the caller adds show on the next bind. Call setClickListener
 * before rows are bound, because each bind attaches whichever listener is current at that moment.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cannon.FriendBirthDay;

import com.tencent.pengyou.R;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.FriendGiftItemView;

import java.util.HashMap;
import java.util.List;

public class BirthdayAdapter extends ArrayAdapter {
	private float density = 0.0F;
	private Context context;
	private HashMap sentHashes;
	private View.OnClickListener clickListener;
	private IdleStateProvider host;
	
	public  void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}
	
	public BirthdayAdapter(Context context, List items, HashMap hashes) {
		super(context, 0, items);
		this.context = context;
		density = this.context.getResources().getDisplayMetrics().density;
		sentHashes = hashes;
		
		if (context instanceof IdleStateProvider) {
			host = (IdleStateProvider)context;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FriendGiftItemView itemView = null;
		// Any recycled view is cast straight to FriendGiftItemView, so this adapter must only ever
		// be handed its own rows.
		if (convertView == null) {
			itemView = new FriendGiftItemView(context);
		} else {
			itemView = (FriendGiftItemView) convertView;
		}
		
		FriendBirthDay friendBirthDay = 
				(FriendBirthDay) getItem(position);
		if (friendBirthDay != null) {
			byte days = friendBirthDay.getRelatDays();
			String original = friendBirthDay.getDesc();
			
			ImageView iconView = itemView.friendIcon;
			Drawable iconDrawable = CachedImageDrawable.createDefaultDrawable(friendBirthDay.getSimpleProfile().pic, iconView.getWidth() - 1, iconView.getHeight() -1);
			iconView.setImageDrawable(iconDrawable);
	    	
	    	StringBuffer formatedBirthBuffer = new StringBuffer();
	    	// Values 0, 1, 2 and -1 get named words; any other value falls to the default, e.g. 5
	    	// becomes "5天后".
	    	switch(days) 
	    	{
	    	case 0:
	    		formatedBirthBuffer.append("今天");
	    		break;
	    		
	    	case 1:
	    		formatedBirthBuffer.append("明天");
	    		break;
	    		
	    	case 2:
	    		formatedBirthBuffer.append("后天");
	    		break;
	    	
	    	case -1:
	    		formatedBirthBuffer.append("昨天");
	    		break;
	    		
	    	default:
	    		formatedBirthBuffer.append(days + "天后");
	    		break;
	    	}
	    	//月日
	    	String[] strs = original.split("-");
	    	// The description must split on '-' into at least three parts: "YYYY-03-07" appends
	    	// "(03月07日)", while fewer parts throw ArrayIndexOutOfBoundsException.
	    	formatedBirthBuffer.append("(" +  strs[1] + "月" + strs[2] + "日)");
	    	
	    	itemView.friendName.setText(friendBirthDay.getSimpleProfile().name);
	    	itemView.friendInfo.setText(formatedBirthBuffer.toString());
	    	itemView.isFriendView.setVisibility(View.GONE);
	    	itemView.addFriendButton.setVisibility(View.VISIBLE);
	    	
	    	// The listener is reattached on every bind, so a recycled row always carries the
	    	// current one.
	    	itemView.addFriendButton.setOnClickListener(clickListener);
	    	
	    	// The sent check runs last and overrides the visibility set just above: a hash already
	    	// in the map swaps the button for the sent indicator.
	    	if (sentHashes.containsKey(friendBirthDay.getSimpleProfile().hash)) {
	    		itemView.addFriendButton.setVisibility(View.GONE);
	    		itemView.isFriendView.setVisibility(View.VISIBLE);
	    	} else {
	    		itemView.addFriendButton.setVisibility(View.VISIBLE);
	    		itemView.addFriendButton.setText(R.string.gift_send);
	    		itemView.isFriendView.setVisibility(View.GONE);
	    	}
		}
		
		// The tag is set even when the item is null, so a null tag marks a row with no data.
		itemView.setTag(friendBirthDay);
		return itemView;
	}
}
