/*
 * Holds the icon, title and subtitle views of one picture wall list row.
 */
package com.tencent.pengyou.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class PicWallItemViewHolder
{
	ImageView icon;
	TextView title;
	TextView subtitle;
}
