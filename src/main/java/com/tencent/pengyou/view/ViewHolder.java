/*
 * Keeps one album row's name, description and icon views, together with the AlbumChooserAdapter
 * passed to its constructor.
 */
package com.tencent.pengyou.view;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    private AlbumChooserAdapter owner;
    TextView descView;
    ImageView iconView;
    TextView nameView;

    ViewHolder(AlbumChooserAdapter albumchooseradapter)
    {
        
        super();
        this.owner = albumchooseradapter;
    }
}
