/*
 * List-row view for a friend entry. The constructor inflates the row layout and exposes its name,
 * info, icon, add button and friend-state label as public fields. It adds the layout at full
 * width.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

public final class FriendGiftItemView extends LinearLayout{
    private Context context;
    private LayoutInflater inflater;
    private View itemView;
    
    public TextView friendName;
    public TextView friendInfo;
    public ImageView friendIcon;
    public TextView addFriendButton;
    public TextView isFriendView;
    
    /**
     * setTag is overridden to tag only the add button, not this row. A click handler on that
     * button can then read the row's data from the button, while the row's own View tag stays
     * unset by this call.
     */
    public final void setTag(Object tagObject) {
        addFriendButton.setTag(tagObject);
    }
    
    public FriendGiftItemView(Context context) {
        super(context);
        
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        itemView = inflater.inflate(R.layout.friendlistitem_for_gift, null); 
        friendName = (TextView) itemView.findViewById(R.id.friend_name);
        friendInfo = (TextView) itemView.findViewById(R.id.friend_info);
        friendIcon = (ImageView) itemView.findViewById(R.id.friend_icon);
        addFriendButton = (TextView) itemView.findViewById(R.id.list_add_friend);
        isFriendView = (TextView) itemView.findViewById(R.id.txt_isfriend);
        // Full width with WRAP_CONTENT height makes the row span its parent and grow with its
        // text.
        addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
