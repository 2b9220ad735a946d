/*
 * Row view for an online friend list, built like MyFriendListItemView's row plus a divider image.
 * It inflates its own layout and exposes name, info, icon, the add, message and chat buttons and
 * the divider as public fields. It shares one tag across the clickable parts.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

public final class OnlineFriendItemView extends LinearLayout{
    private Context context;
    private LayoutInflater inflater;
    private View itemView;
    private View btnLayout;
    
    public TextView friendName;
    public TextView friendInfo;
    public ImageView friendIcon;
    public ImageView addFriendButton;
    
    public ImageView messageButton;
    public ImageView chatButton;
    public ImageView dividerView;
    
    /**
     * One tag goes on the add, message and chat buttons and on the private button container. Any
     * of their click handlers gets the row's data from the clicked view, while the row's own tag
     * is left unset.
     */
    public final void setTag(Object tagObject) {
        addFriendButton.setTag(tagObject);
        messageButton.setTag(tagObject);
        btnLayout.setTag(tagObject);
        chatButton.setTag(tagObject);
    }
    
    public OnlineFriendItemView(Context context) {
        super(context);
        
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        itemView = inflater.inflate(R.layout.onlinefriend_listitem, null); 
        friendName = (TextView) itemView.findViewById(R.id.friend_name);
        friendInfo = (TextView) itemView.findViewById(R.id.friend_info);
        friendIcon = (ImageView) itemView.findViewById(R.id.friend_icon);
        addFriendButton = (ImageView) itemView.findViewById(R.id.list_add_friend);
        btnLayout = itemView.findViewById(R.id.btn_layout);
        messageButton = (ImageView) itemView.findViewById(R.id.btn_message);
        chatButton = (ImageView) itemView.findViewById(R.id.list_item_chat);
        // dividerView is public, so callers can change the divider for each row.
        dividerView = (ImageView) itemView.findViewById(R.id.itemdivider);
        addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
