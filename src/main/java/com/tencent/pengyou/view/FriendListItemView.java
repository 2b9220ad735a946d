/*
 * Inflates friendlistitem without a parent and adds it at full width and wrapped height. It
 * exposes the name, info, icon and friend-status views as public fields for callers to fill.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

public final class FriendListItemView extends LinearLayout
{
    private Context context;
    private LayoutInflater inflater;
    private View itemView;
    
    public TextView friendName;
    public TextView friendInfo;
    public ImageView friendIcon;
    public TextView addFriendText;
    public TextView isFriendText;
    
    public FriendListItemView(Context context)
    {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);       
        itemView = inflater.inflate(R.layout.friendlistitem, null);
        
        friendName = (TextView)itemView.findViewById(R.id.friend_name);
        friendInfo = (TextView)itemView.findViewById(R.id.friend_info);
        friendIcon = (ImageView)itemView.findViewById(R.id.friend_icon);
        addFriendText = (TextView)itemView.findViewById(R.id.list_add_friend);
        isFriendText = (TextView)itemView.findViewById(R.id.txt_isfriend);
        
        addView(itemView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }
    
    @Override
    public void setTag(Object data)
    {
        addFriendText.setTag(data);
    }
}
