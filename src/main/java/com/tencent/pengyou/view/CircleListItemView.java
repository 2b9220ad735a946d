/*
 * Inflates circle_list_item directly into this layout and sizes the nine-header icon from the
 * screen density. It also forwards any tag to its child views instead of keeping it on the row.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;

public final class CircleListItemView extends LinearLayout
{
    private Context context;
    private LayoutInflater inflater;
    
    public TextView circleName;
    public TextView circleDesc;
    public NineHeaderImageView circleIcon;
    public TextView newsNumText;
    public ImageView newMemberIcon;
    
    public long circleId;

    public CircleListItemView(Context context)
    {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);       
        inflater.inflate(R.layout.circle_list_item, this, true);
        
        circleName = (TextView)findViewById(R.id.circle_name);
        circleDesc = (TextView)findViewById(R.id.circle_desc);
        circleIcon = (NineHeaderImageView)findViewById(R.id.circle_icon);
        // Sizes scale with App.density. At 2.0, iconWidth is 92, viewSize is (int)101.4 = 101, and
        // each offset is (101-92)/2 = 4 after integer division, which centres the icon.
        int iconWidth = (int)(46 * App.density);
        int viewSize = (int)(50.7 * App.density);
        circleIcon.setTargetSize(viewSize, viewSize);
        circleIcon.setViewSize(iconWidth, iconWidth);
        circleIcon.setOffset((viewSize - iconWidth) / 2, (viewSize - iconWidth) / 2);
        newsNumText = (TextView)findViewById(R.id.circle_news_num);
        newMemberIcon = (ImageView)findViewById(R.id.circle_new_member);
        // circleId starts at -1 until a caller sets it.
        circleId = -1;
    }
    
    @Override
    public void setTag(Object data)
    {
        circleName.setTag(data);
        circleDesc.setTag(data);
        circleIcon.setTag(data);
        newsNumText.setTag(data);
        newMemberIcon.setTag(data);
    }
}
