/*
 * Row view for a friend request notice. The constructor inflates the row layout and exposes as
 * public fields the name, request text, school, icon, the agree and ignore buttons, three
 * common-friend icons and a common-friend count.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

public final class NoticeListItemView extends LinearLayout{
    private Context context;
    private LayoutInflater inflater;
    private View itemView;
    
    public TextView friendName;
    public TextView requestInfo;
    public TextView friendSchool;
    public ImageView friendIcon;
    public ImageView agreeButton;
    public ImageView ignoreButton;
    public ImageView commonFriendIcon1;
    public ImageView commonFriendIcon2;
    public ImageView commonFriendIcon3;
    public TextView commonFriendNum;
    
    /**
     * Unlike the other friend rows, setTag also tags this row itself through super. It puts the
     * same object on the agree and ignore buttons, so their click handlers can read the row's data
     * from the clicked view.
     */
    public final void setTag(Object tagObject) {
        super.setTag(tagObject);
        agreeButton.setTag(tagObject);
        ignoreButton.setTag(tagObject);
    }
    
    public NoticeListItemView(Context context) {
        super(context);
        
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        itemView = inflater.inflate(R.layout.notice_list_item, null); 
        friendName = (TextView) itemView.findViewById(R.id.friend_name);
        requestInfo = (TextView) itemView.findViewById(R.id.request_info);
        friendSchool = (TextView) itemView.findViewById(R.id.friend_school);
        friendIcon = (ImageView) itemView.findViewById(R.id.friend_icon);
        agreeButton = (ImageView) itemView.findViewById(R.id.agree_friend_button);
        ignoreButton = (ImageView) itemView.findViewById(R.id.ignore_friend_button);
        // There are three fixed common-friend icon slots, and commonFriendNum is a separate
        // TextView for the count.
        commonFriendIcon1 = (ImageView) itemView.findViewById(R.id.commonfriend_iamge1);
        commonFriendIcon2 = (ImageView) itemView.findViewById(R.id.commonfriend_iamge2);
        commonFriendIcon3 = (ImageView) itemView.findViewById(R.id.commonfriend_iamge3);
        commonFriendNum = (TextView) itemView.findViewById(R.id.commonfriend_num);
        // The layout is added at full width with content height, so the row spans its parent.
        addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
