/*
 * Plain holder for the views of one ContactIndexAdapter row: public fields to be assigned, plus a
 * reference to that adapter which nothing here reads.
 */
package com.tencent.pengyou.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactIndexViewHolder {

    private ContactIndexAdapter owner;

    public ImageView iconImage;
    public TextView titleText;
    public TextView summaryText;
    public View bottomDivider;
    public View topDivider;
    public View contentView;
    /**
     * Typed as Drawable.Callback, so any View can be stored here.
     */
    public Drawable.Callback callback;
    public CheckBox checkBox;
    public LinearLayout container;


    ContactIndexViewHolder(ContactIndexAdapter adapter) {
        owner = adapter;
    }
}
