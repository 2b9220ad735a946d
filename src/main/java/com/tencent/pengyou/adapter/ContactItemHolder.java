/*
 * Plain holder of public references to one contact row's views (texts, icon, check box, divider,
 * root view, drawable callback); the constructor only stores the MemberSelectAdapter it is given.
 */
package com.tencent.pengyou.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactItemHolder {
    public LinearLayout container;
    public TextView titleView;
    public ImageView iconView;
    public CheckBox checkBox;
    public View rootView;
    public Drawable.Callback callback;
    public TextView subtitleView;
    public TextView statusView;
    public View divider;
    private MemberSelectAdapter owner;

    ContactItemHolder(MemberSelectAdapter this0) {
        owner = this0;
    }

}
