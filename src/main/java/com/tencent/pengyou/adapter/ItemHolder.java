/*
 * Caches one row's icon, title and two layout views, tied to the PicWallAdapter passed to its
 * constructor.
 */
package com.tencent.pengyou.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemHolder
{
    private PicWallAdapter owner;
    public ImageView icon;
    public TextView title;
    public LinearLayout contentLayout;
    public LinearLayout nameLayout;
    
    ItemHolder(PicWallAdapter adapter)
    {
        this.owner = adapter;
    }
}
