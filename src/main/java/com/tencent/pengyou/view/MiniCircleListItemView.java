/*
 * Inflates mini_circle_list_item into this layout and exposes the circle name view.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

public final class MiniCircleListItemView extends LinearLayout
{
    private LayoutInflater inflater;
   
    public TextView circleName;
    /**
     * circleId is not set here, so it starts at 0.
     */
    public long circleId;

    public MiniCircleListItemView(Context context)
    {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mini_circle_list_item, this, true);
        circleName = (TextView) findViewById(R.id.textview_circle_name);
        
    }
    
    @Override
    public void setTag(Object data)
    {
        circleName.setTag(data);
    }
}
