/*
 * Holder for a row's picture and icon ImageViews, together with the ChirpListItemView that owns
 * them.
 */
package com.tencent.pengyou.view;

import android.widget.ImageView;

public final class IconHolder
{

	public ImageView picImageView;
    public ImageView iconImageView;
    private ChirpListItemView listItemView;
    public IconHolder(ChirpListItemView chirplistitemview)
    {
        listItemView = chirplistitemview;
    }
}
