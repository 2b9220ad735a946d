/*
 * Plain holder for a TextView together with a color list and a background drawable, all public and
 * null until assigned.
 */
package com.tencent.pengyou.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

final class TextStyleHolder {
    public ColorStateList textColors;
    public TextView textView;
    public Drawable background;
}
