/*
 * Caches one thumbnail row's image, title, subtitle, badge and drawable callback for reuse, and
 * keeps the AlbumListAdapter it was made for.
 */
package com.tencent.pengyou.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

//缩略图条目的控件缓存
final class ThumbViewHolder {
    ThumbViewHolder(AlbumListAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView thumbnail;
    TextView titleText;
    TextView subtitleText;
    ImageView badge;
    Drawable.Callback callback;
    private AlbumListAdapter adapter;
}
