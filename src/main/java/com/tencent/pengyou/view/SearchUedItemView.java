/*
 * Search result row for a person. It inflates its layout and keeps the icon, name, operating
 * button and state label private, exposing them through getters along with the row container as a
 * Drawable.Callback.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.DetailActivity;

public final class SearchUedItemView extends RelativeLayout {
    private Drawable.Callback friendItemLayout;
    private ImageView friendIcon;
    private TextView nameView;
    private TextView operatingButton;
    private TextView friendStateView;
    
    public SearchUedItemView(Context context) {
        super(context);
        
        View compontView = LayoutInflater.from(context).inflate(R.layout.search_qq_ued_item, null);
        // The row container is kept as a Drawable.Callback, which any View is, so getCallback can
        // return it for drawables to invalidate.
        friendItemLayout = compontView.findViewById(R.id.friendlistitem);
        friendIcon = (ImageView) compontView.findViewById(R.id.friend_icon);
        nameView = (TextView) compontView.findViewById(R.id.friend_name);
        operatingButton = (TextView) compontView.findViewById(R.id.list_add_friend);
        friendStateView = (TextView) compontView.findViewById(R.id.txt_isfriend);
        
        addView(compontView,DetailActivity.layoutParam);
    }
    
    public final Drawable.Callback getCallback(){
        return friendItemLayout;
    }
    
    public final ImageView getHeadPic() {
        return friendIcon;
    }
    
    public final TextView getName() {
        return nameView;
    }

    /**
     * Returns the TextView found by R.id.list_add_friend. getState returns the label found by
     * R.id.txt_isfriend.
     */
    public final TextView getBtn_operating() {
        return operatingButton;
    }
    
    public final TextView getState() {
        return friendStateView;
    }
}
