/*
 * Builds standalone row views for users. Each call inflates a fresh icon-and-name item, fills it
 * from a UserBasicInfo and tags it with that object. A local icon resource or a missing picture
 * URL shows a drawable resource and the name right away. Otherwise a CachedImageDrawable loads the
 * URL, and an IconLoadCallback gets the name's text view and the name. This view draws nothing
 * itself; it serves as the row factory and as the owner passed to that callback.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.IndexableHashMap;
import com.tencent.pengyou.model.UserBasicInfo;

public class IconSelectedView extends View {

    private final LayoutInflater inflater;
    private Context context;
    /**
     * Only the first constructor sets this; the attribute constructors leave it null, and
     * getItemView then returns null.
     */
    private IndexableHashMap dataSet;
    
    public IconSelectedView(Context context, IndexableHashMap dataSet) {
        super(context);
        this.context = context;
        this.dataSet = dataSet;
        inflater = LayoutInflater.from(context);
    }

	public IconSelectedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public IconSelectedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	//按索引取用户信息生成view
    public final View getItemView(int index)
    {
        if(dataSet == null)
            return null;
        else
        {
            // Assumes every value in the map is a UserBasicInfo; anything else throws
            // ClassCastException.
            UserBasicInfo h = (UserBasicInfo)dataSet.getByIndex(index);
            return createItemView(h);
        }
    }
    
    //传入用户信息显示一条用户信息
    public final View getInfoView(UserBasicInfo userInfo)
    {
    	return createItemView(userInfo);
    }
    
    /**
     * h must not be null, since its fields are read directly.
     */
    private View createItemView(UserBasicInfo h)
    {
        final View view = inflater.inflate(R.layout.icon_slv_item, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.image_icon);
        TextView textView = (TextView) view.findViewById(R.id.text_name);
        
        // A positive iconRes wins even when a URL is present. Example: iconRes 0 with pic "" takes
        // this branch and shows the default usericon.
        if(h.iconRes > 0 || h.pic == null || h.pic.length() == 0)
        {
        	iconView.setImageResource(h.iconRes > 0 ? h.iconRes : R.drawable.usericon);
        	// h.name may be null on this branch; it is trimmed only after the check.
        	String name = h.name;
            if (textView != null && name != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(name.trim());
            }
        }
        else
        {
        	String iconURL = h.pic;
        	// In this branch the name is not written to the text view; it is handed to
        	// IconLoadCallback.
        	String name = h.name;
        	
            if (iconView != null) 
            {
                // The item was just inflated and not yet laid out, so getWidth and getHeight
                // return 0 and both sizes passed here are -1.
                CachedImageDrawable drawable = CachedImageDrawable.createDefaultDrawable(iconURL, iconView.getWidth()-1, iconView.getHeight()-1);
                // 图片尚未加载完成时注册回调
                if (drawable.getLoadState() == 0)
                {
                    drawable.setCallback(new IconLoadCallback(this, textView, name));
                }

                iconView.setImageDrawable(drawable);
            }
        }
        iconView.setAdjustViewBounds(true);
        // The tag lets the row's source UserBasicInfo be read back with getTag.
        view.setTag(h);
        // 15 raw pixels of right padding, not scaled by density.
        view.setPadding(0, 0, 15, 0);
        
        return view;
    }    

}
