/*
 * Plain holder for one ContactFaceUpAdapter row's name, icon and content layout, plus a content
 * View stored as its Drawable.Callback and a reference to the adapter.
 */
package com.tencent.pengyou.adapter;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

final class FaceUpViewHolder {

    private ContactFaceUpAdapter owner;

    public TextView nameText;
    public Drawable.Callback contentCallback;
    public FrameLayout layoutContent;
    public ImageView iconImage;

    FaceUpViewHolder(ContactFaceUpAdapter adapter) {
        owner = adapter;
    }
}
