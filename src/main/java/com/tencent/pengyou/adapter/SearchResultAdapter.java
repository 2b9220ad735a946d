/*
 * List adapter that binds SearchProfile results to FriendListItemView rows: avatar, name, info,
 * and either a status text or an add or agree button. The status is chosen from the profile's own
 * fields, and an entry in stateMap under the profile's hash then overrides it. The button listener
 * comes from setClickListener, and each row's tag is its SearchProfile.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cannon.SearchProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.FriendListItemView;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索好友适配器
 */
public final class SearchResultAdapter extends ArrayAdapter {

	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * 屏幕密度
	 */
	private float density;
	
	/**
	 * 主界面
	 */
	private IdleStateProvider host;
	
	/**
	 * 邀请状态
	 */
	private HashMap stateMap;
	
	/**
	 * 加好友点击事件
	 */
	private View.OnClickListener clickListener;
	
	/**
	 * 处理器
	 */
	private Handler handler;

    /**
     * 构造函数
     */
    public SearchResultAdapter(Context paramContext, List paramList, HashMap paramHashMap)
    {
      super(paramContext, 0, paramList);
      this.density = 0.0F;
      this.handler = new Handler();
      this.context = paramContext;
      // density starts at 0 and is replaced here by the display's density factor.
      this.density = this.context.getResources().getDisplayMetrics().density;
      // stateMap is kept by reference, so entries the caller adds show on the next bind.
      this.stateMap = paramHashMap;
      if ((this.context instanceof IdleStateProvider))
        this.host = ((IdleStateProvider)this.context);
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	View convertView2 = null;
    	if (convertView == null)
        {
          convertView2 = new FriendListItemView(this.context);
        }
        else
        {
        	convertView2 = convertView;
        }
    	
    	FriendListItemView localFriendListItemView = (FriendListItemView)convertView2;
        SearchProfile localSearchProfile = (SearchProfile)getItem(position);
        if (localSearchProfile != null)
        {
          ImageView friendIcon = localFriendListItemView.friendIcon;
          String photoUrl = localSearchProfile.pic;
          // When isReadHead() is false, every row gets the default head image, whatever the
          // profile's picture URL.
          if (ConfigPrefs.getInstance().isReadHead())
          {
            if (!TextUtils.isEmpty(photoUrl))
            {
              CachedImageDrawable localCachedImageDrawable = CachedImageDrawable.createDrawable(photoUrl, friendIcon.getWidth() - 1, friendIcon.getHeight() - 1);
              friendIcon.setImageDrawable(localCachedImageDrawable);
            }
            else
            {
              friendIcon.setImageResource(R.drawable.login_head_default);
            }
          }
          else
          {
            friendIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.login_head_default));
          }
          localFriendListItemView.friendName.setText(localSearchProfile.name);
          localFriendListItemView.friendInfo.setText(localSearchProfile.info);
          
          // A profile whose hash equals the current user's hash from ProfileCache is marked as
          // self and gets no add button, before any friend or invite check.
          if (localSearchProfile.hash.equals(ProfileCache.getInstance().getHash()))
          {
            localFriendListItemView.isFriendText.setVisibility(0);
            localFriendListItemView.isFriendText.setText(R.string.tip_self);
            localFriendListItemView.addFriendText.setVisibility(8);
          }
          else
          {
	        // Checked in order: is_friend 1 shows the added text, invitestate 1 the applied text,
	        // invitestate 2 an agree button, and anything else an add-friend button. For example,
	        // is_friend 0 with invitestate 2 gives the agree button.
	        if (localSearchProfile.is_friend == 1)
	        {
	          localFriendListItemView.isFriendText.setVisibility(0);
	          localFriendListItemView.isFriendText.setText(R.string.state_added);
	          localFriendListItemView.addFriendText.setVisibility(8);
	        }
	        else if (localSearchProfile.invitestate == 1)
	        {
	          localFriendListItemView.isFriendText.setVisibility(0);
	          localFriendListItemView.isFriendText.setText(this.context.getString(R.string.search_state_hasapply));
	          localFriendListItemView.addFriendText.setVisibility(8);
	        }
	        else if (localSearchProfile.invitestate == 2)
	        {
	          localFriendListItemView.isFriendText.setVisibility(8);
	          localFriendListItemView.addFriendText.setText(this.context.getString(R.string.search_state_agree));
	          localFriendListItemView.addFriendText.setVisibility(0);
	          // The agree and add buttons share clickListener, and it is set on each bind, so a
	          // listener set later reaches rows as they are rebound.
	          localFriendListItemView.addFriendText.setOnClickListener(this.clickListener);
	        }
	        else
	        {
	          localFriendListItemView.isFriendText.setVisibility(8);
	          localFriendListItemView.addFriendText.setText(this.context.getString(R.string.btn_add_friend));
	          localFriendListItemView.addFriendText.setVisibility(0);
	          localFriendListItemView.addFriendText.setOnClickListener(this.clickListener);
	        }
          }
          // Applied last, so a stateMap entry wins over every branch above, self included: its
          // string becomes the status text and the add button is hidden.
          if (stateMap.containsKey(localSearchProfile.hash))
          {
            String state = (String)this.stateMap.get(localSearchProfile.hash);
            localFriendListItemView.isFriendText.setText(state);
            localFriendListItemView.addFriendText.setVisibility(8);
            localFriendListItemView.isFriendText.setVisibility(0);
          }
        }
        // The tag is set even when the item is null.
        convertView2.setTag(localSearchProfile);
        return convertView2;
    }
    
    public final void setClickListener(View.OnClickListener paramOnClickListener)
    {
      this.clickListener = paramOnClickListener;
    }
}
