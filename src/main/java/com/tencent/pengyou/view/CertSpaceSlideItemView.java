/*
 * Builds a slide item by inflating the certspaceslideitem layout, keeping its icon and name views,
 * and adding it with DetailActivity.layoutParam.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.DetailActivity;

public final class CertSpaceSlideItemView extends RelativeLayout
{
    /**
     * Holds the inner item view, typed as Drawable.Callback, an interface every View implements.
     */
    private Drawable.Callback slideItemView;
    public ImageView iconView;
    public TextView nameView;

	public CertSpaceSlideItemView(Context context)
	{
	    super(context);
	    View view = LayoutInflater.from(context).inflate(R.layout.certspaceslideitem, null);
	    this.slideItemView = view.findViewById(R.id.certspaceslideitem);
	    this.iconView = (ImageView)view.findViewById(R.id.certspaceicon);		    
	    this.nameView = (TextView)view.findViewById(R.id.certspacename);
	    addView(view, DetailActivity.layoutParam);
	}
	
	/**
	 * Hands out the inner item view, so a Drawable can be attached to it through
	 * Drawable.setCallback.
	 */
	public Drawable.Callback getCallback(){
		return slideItemView;
	}	
	
	 
}
