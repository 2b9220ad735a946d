/*
 * List adapter that binds each Friend item to an OnlineFriendItemView. Each row gets an avatar
 * from the picture URL or a default icon, the name, the mobile number, and chat, call and SMS
 * buttons. One listener of each kind is created in the constructor and shared by every row, and
 * each row's tag is set to its Friend.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cannon.Friend;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.OnlineFriendItemView;

import java.util.ArrayList;

/**
 * 好友列表适配器
 *
 */
public final class OnlineFriendAdapter extends ArrayAdapter
{
	/**
	 * 上下文
	 */
	Context context;
	
	/**
	 * 所在活动
	 */
	private BaseActivity activity;
	
	/**
	 * 聊天点击事件监听器
	 */
	private View.OnClickListener chatClickListener;
	
	/**
	 * 拨号点击事件监听器
	 */
	private View.OnClickListener callClickListener;
	
	/**
	 * 短信点击事件监听器
	 */
	private View.OnClickListener smsClickListener;
	
	/**
	 * 处理器
	 */
	private Handler handler = new Handler();
	
	public OnlineFriendAdapter(Context paramContext, ArrayList paramArrayList)
	{
		// Resource id 0 is passed because getView builds its own item views rather than inflating
		// one through the base class.
		super(paramContext, 0, paramArrayList);
		this.chatClickListener = new FriendClickListener(this);
		this.callClickListener = new DialClickListener(this);
		this.smsClickListener = new SmsClickListener(this);
		this.context = paramContext;
		if ((this.context instanceof BaseActivity))
			this.activity = ((BaseActivity)this.context);
	}
	
	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
	    View localView = null;
	    if (paramView == null)
	      localView = new OnlineFriendItemView(context);
	    else
	      localView = paramView;
	    OnlineFriendItemView localOnlineFriendItemView = (OnlineFriendItemView)localView;
	    // The first row hides its divider (8 is View.GONE); the others show it.
	    if (paramInt == 0)
	      localOnlineFriendItemView.dividerView.setVisibility(8);
	    else
	      localOnlineFriendItemView.dividerView.setVisibility(View.VISIBLE);
	    Friend localFriend = (Friend)getItem(paramInt);
	    if (localFriend != null)
	    {
	        ImageView localImageView = localOnlineFriendItemView.friendIcon;
	        String str = localFriend.pic;
	        if (!TextUtils.isEmpty(str))
	        {
	          CachedImageDrawable localCachedImageDrawable = CachedImageDrawable.createDrawable(str, localImageView.getWidth() - 1, localImageView.getHeight() - 1);
	          localImageView.setImageDrawable(localCachedImageDrawable);
	        }
	        else
	        {
	          localImageView.setImageResource(R.drawable.usericon);
	        }
	        localOnlineFriendItemView.friendName.setText(localFriend.name);
	        // Call and SMS buttons appear only for a non-null, non-empty mobile. Otherwise they
	        // are hidden and the info line is cleared, so a recycled row does not keep the
	        // previous friend's number.
	        if ((localFriend.mobile != null) && (!localFriend.mobile.equals("")))
	        {
	          localOnlineFriendItemView.friendInfo.setText(localFriend.mobile);
	          localOnlineFriendItemView.addFriendButton.setVisibility(View.VISIBLE);
	          localOnlineFriendItemView.messageButton.setVisibility(View.VISIBLE);
	          localOnlineFriendItemView.addFriendButton.setOnClickListener(this.callClickListener);
	          // Keeps the call button from mirroring the row's pressed state.
	          localOnlineFriendItemView.addFriendButton.setDuplicateParentStateEnabled(false);
	          localOnlineFriendItemView.messageButton.setOnClickListener(this.smsClickListener);
	        }
	        else
	        {
	          localOnlineFriendItemView.friendInfo.setText("");
	          localOnlineFriendItemView.addFriendButton.setVisibility(8);
	          localOnlineFriendItemView.messageButton.setVisibility(8);
	        }
	        // The chat listener is attached for every friend, with or without a mobile number.
	        localOnlineFriendItemView.chatButton.setOnClickListener(this.chatClickListener);
	    }
	    // The tag is set even when getItem returns null, so a row can carry a null tag.
	    localView.setTag(localFriend);
	    return localView;
	}
}
