/*
 * Binds SimpleProfile search results into SearchUedItemView rows that show an avatar, the name,
 * and either an action button or a status text. The state shown depends on the profile's
 * registered, friend and invitestate fields and on stateMap. stateMap is a caller-owned map from
 * profile hash to status text, and an entry there takes the place of the add or invite button.
 * Each button gets the listener from setClickListener and the profile as its tag, so the listener
 * can identify the profile.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cannon.SimpleProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.SearchUedItemView;

import java.util.HashMap;
import java.util.List;

public final class FriendInviteAdapter extends BaseListAdapter {

	private HashMap stateMap;

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnedView = convertView;
		if (returnedView == null) {
			returnedView = new SearchUedItemView(context);
		}

		final SearchUedItemView fliv = (SearchUedItemView) returnedView;
		final SimpleProfile friend = (SimpleProfile) getItem(position);
		// The row tag is set before the null check, so a null item leaves the row tagged with null
		// and showing its old contents.
		fliv.setTag(friend);
		if (fliv != null && friend != null) {
			
			// set drawable
		    final String picUrl = friend.getPic();
			ImageView image = fliv.getHeadPic();
		    if(image!= null) {
				image.setImageDrawable(CachedImageDrawable.createDefaultDrawable(picUrl, image.getWidth()-1, image.getHeight()-1));
			}

			//set Name
			fliv.getName().setText(friend.getName());
			
			//set bottom
			String str = null;
			
			// The listener is read at bind time, so rows bound before setClickListener is called
			// keep the earlier listener.
			fliv.getBtn_operating().setOnClickListener(clickListener);
			fliv.getBtn_operating().setTag(friend);
			
			// Decision order: a registered friend shows the added text. A registered non-friend
			// uses invitestate: 1 shows the request-sent text and 2 shows the agree button. Any
			// other invitestate, and any unregistered profile, shows stateMap's text for the hash
			// if present, otherwise the add-friend or invite button.
			if(friend.isRegistered()){
				if (friend.isFriend()) {
					str = context.getString(R.string.state_added);
					fliv.getBtn_operating().setVisibility(View.GONE);
					fliv.getState().setVisibility(View.VISIBLE);
					fliv.getState().setText(str);
				}else {
					if(friend.invitestate == 1){
						fliv.getBtn_operating().setVisibility(View.GONE);
						fliv.getState().setVisibility(View.VISIBLE);
						fliv.getState().setText("已发送申请");
					}else if(friend.invitestate == 2){
						fliv.getState().setVisibility(View.GONE);
						fliv.getBtn_operating().setVisibility(View.VISIBLE);
						fliv.getBtn_operating().setText("同意");
					}else{
						// containsKey decides the branch, so a hash mapped to null still takes the
						// status-text path and sets null text.
						if (stateMap.containsKey(friend.hash)) {
							str = (String) stateMap.get(friend.hash);
							fliv.getBtn_operating().setVisibility(View.GONE);
							fliv.getState().setVisibility(View.VISIBLE);
							fliv.getState().setText(str);
						}else {
							str = context.getString(R.string.btn_add_friend);
							fliv.getState().setVisibility(View.GONE);
							fliv.getBtn_operating().setVisibility(View.VISIBLE);
							fliv.getBtn_operating().setText(str);
							
						}
					}
				
				}
			}else {
				if (stateMap.containsKey(friend.hash)) {
					str = (String) stateMap.get(friend.hash);
					fliv.getBtn_operating().setVisibility(View.GONE);
					fliv.getState().setVisibility(View.VISIBLE);
					fliv.getState().setText(str);
				}else {
					str = context.getString(R.string.btn_invite);
					fliv.getState().setVisibility(View.GONE);
					fliv.getBtn_operating().setVisibility(View.VISIBLE);
					fliv.getBtn_operating().setText(str);
					
				}
			}
			
		}

		return fliv;
	}

	
	/**
	 * 构造函数
	 * @param context
	 * @param list
	 * @param stateMap
	 */
	public FriendInviteAdapter(Context context, List list, HashMap stateMap) {
		super(context, list);
		this.stateMap = stateMap;
		markLoaded();
	}
	/**
	 * One listener shared by every operating button, assigned through setClickListener.
	 */
	private View.OnClickListener clickListener;
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
}
