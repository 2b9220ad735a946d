/*
 * Public fields let a row reach its image and text views directly once they are filled; the only
 * value fixed at construction is the owning adapter.
 */
package com.tencent.pengyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TwitterItemHolder {
    /**
     * Holder for one TwitterAdapter row's views, plus a reference back to that adapter.
     */
    public ImageView iconView;
    public TextView  firstLabel;
    public ImageView badgeIconView;
    public TextView  secondLabel;
    public LinearLayout containerLayout;
    public TextView  thirdLabel;
    public TextView  fourthLabel;
    public ImageView thirdIcon;
    public TextView  titleView;
    public TextView  subtitleView;
    public View   rootView;
    
    /**
     * The owner is set once here and, being private, cannot be replaced from outside the class.
     */
    TwitterItemHolder(TwitterAdapter ta) {
        owner = ta;
    }

    private TwitterAdapter owner;
}
