/*
 * Binds group members into search-style rows that show an avatar, a name and either a status text
 * or an action button. Each row falls into one case: the current user, a registered member
 * (already a friend, applied, awaiting agreement, or none of these) or an unregistered member.
 * Status texts supplied by the caller, keyed by member hash, replace the add and invite buttons
 * for the members that have one.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cannon.Profile;
import cannon.SimpleProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.SearchUedItemView;

import java.util.HashMap;
import java.util.List;

public final class QQGroupMemberAdapter extends BaseListAdapter 
{
	private String selfHash = "";		
	private View.OnClickListener operatingListener;
	/**
	 * The caller owns this map; entries added after construction show on the next bind.
	 */
	private HashMap stateTexts;
	private Profile selfProfile;
	
	
	public QQGroupMemberAdapter(Context context, List objects, HashMap stateTexts) 
	{
		super(context, objects);
		this.stateTexts = stateTexts;
		// The current user's hash is read once here, and rows whose hash matches it are bound as
		// the self row.
		selfHash = ProfileCache.getInstance().getHash();
		selfProfile = ProfileCache.getInstance().getProfile();
		markLoaded();
	}
		
	@Override
	public final View getView(int position, View convertView,ViewGroup parent)
	{
		View root = convertView;
		
		if (null == root) 
		{
			root = new SearchUedItemView(context);
		}
		SearchUedItemView myroot = (SearchUedItemView) root;
		
		int index = position;
		SimpleProfile item = (SimpleProfile) getItem(index);
		root.setTag(item);
		
		if (root == null || item == null) 
		{
			return root;
		}
		
		ImageView image = myroot.getHeadPic();
		String picUrl = item.getPic();
		if (image != null) 
		{
			image.setImageDrawable(CachedImageDrawable.createDefaultDrawable(picUrl,
					image.getWidth() - 1, image.getHeight() - 1));
		}
	
		myroot.getName().setText(item.getName());	
		// The button carries the member as its tag so the shared operating listener knows which
		// member was acted on.
		myroot.getBtn_operating().setOnClickListener(operatingListener);
		myroot.getBtn_operating().setTag(item);
		
		// The self row has no button and shows a self tip; the cached profile's picture and name
		// are copied into the item when non-empty, and the item is marked registered.
		if (item.hash.compareTo(selfHash) == 0) 
		{
			String txt = context.getString(R.string.tip_self);
			myroot.getBtn_operating().setVisibility(View.GONE);
			myroot.getState().setVisibility(View.VISIBLE);
			myroot.getState().setText(txt);
			
			if (!TextUtils.isEmpty(selfProfile.pic)) 
			{
				item.pic = ProfileCache.getInstance().getProfile().pic;
			}
			
			if (!TextUtils.isEmpty(selfProfile.name)) 
			{
				item.name = ProfileCache.getInstance().getProfile().name;
			}
			
			if (item.registered != true) 
			{
				item.registered = true;
			}				
		}
		else if (item.isRegistered() == true) 
		{
			if (item.isFriend()) 
			{
				String txt = context.getString(R.string.state_added);
				myroot.getBtn_operating().setVisibility(View.GONE);
				myroot.getState().setVisibility(View.VISIBLE);
				myroot.getState().setText(txt);
			}
			else if (item.invitestate == 1) 
			{
				String txt = context.getString(R.string.search_state_hasapply);
				myroot.getBtn_operating().setVisibility(View.GONE);
				myroot.getState().setVisibility(View.VISIBLE);
				myroot.getState().setText(txt);
			}
			else if (item.invitestate == 2) 
			{
				String txt = context.getString(R.string.search_state_agree);
				myroot.getState().setVisibility(View.GONE);
				myroot.getBtn_operating().setVisibility(View.VISIBLE);
				myroot.getBtn_operating().setText(txt);
			}
			else 
			{
				if (stateTexts.containsKey(item.hash)) 
				{
					String txt = (String) stateTexts.get(item.hash);
					myroot.getBtn_operating().setVisibility(View.GONE);
					myroot.getState().setVisibility(View.VISIBLE);
					myroot.getState().setText(txt);
				}
				else 
				{
					String txt = context.getString(R.string.btn_add_friend);
					myroot.getState().setVisibility(View.GONE);
					myroot.getBtn_operating().setVisibility(View.VISIBLE);
					myroot.getBtn_operating().setText(txt);
				}
			}
		}
		else 
		{
			// Unregistered members get an invite button unless a status text exists for their
			// hash.
			if (stateTexts.containsKey(item.hash)) 
			{
				String txt = (String) stateTexts.get(item.hash);
				myroot.getBtn_operating().setVisibility(View.GONE);
				myroot.getState().setVisibility(View.VISIBLE);
				myroot.getState().setText(txt);
			}
			else 
			{
				String txt = context.getString(R.string.btn_invite);
				myroot.getState().setVisibility(View.GONE);
				myroot.getBtn_operating().setVisibility(View.VISIBLE);
				myroot.getBtn_operating().setText(txt);
			}
		}
		return root;
	}

	public final void setOperatingListener(View.OnClickListener operatingListener) 
	{
		this.operatingListener = operatingListener;
	}
}
