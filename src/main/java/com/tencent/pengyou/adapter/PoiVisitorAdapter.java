/*
 * Binds PoiVisitor items to inflated poi_visitors_list_item rows through a SearchHolder stored in
 * each row's tag. Visitors whose type is above 3 are hidden. The rest get a name, a cleaned and
 * emoji-rendered mood line, and an avatar.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.POIDetailVisitorsActivity;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.StringUtil;

import java.util.List;

/**
 * POI访客列表Adapter
 */
public final class PoiVisitorAdapter extends ArrayAdapter {
	private POIDetailVisitorsActivity activity;
    private IdleStateProvider idleChecker;
    private LayoutInflater    inflater;

    public PoiVisitorAdapter(POIDetailVisitorsActivity context, List values) {
        super(context, 0, values);
        this.activity = context;
        if (context instanceof IdleStateProvider) {
            this.idleChecker = (IdleStateProvider) context;
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        com.tencent.pengyou.model.PoiVisitor item;
        if (v == null) {
            v = inflater.inflate(R.layout.poi_visitors_list_item, null);
            SearchHolder holder = new SearchHolder(this);
            holder.avatarView = (ImageView) v.findViewById(R.id.image_icon);
            
            holder.nameView = (TextView) v.findViewById(R.id.poivisitors_text_name);
            holder.infoView = (TextView) v.findViewById(R.id.poivisitors_text_mood);
            v.setTag(holder);
        }

        SearchHolder holder = (SearchHolder) v.getTag();
        item = (com.tencent.pengyou.model.PoiVisitor) getItem(position);
        // 类型大于3的访客不显示
        if(item.type > 3){
            v.setVisibility(View.GONE);
        }else{
            // This must be reset to VISIBLE because the recycled view may have been hidden for an
            // earlier visitor.
            v.setVisibility(View.VISIBLE);
            //昵称
            holder.nameView.setText(item.name);
            //心情
            if(!TextUtils.isEmpty(item.lastMood)){
                // The mood is decoded, stripped of img tags and cleaned before EmojiTextParser
                // turns it into styled text at the app-wide density.
                String mood = StringUtil.decode(item.lastMood);
                mood = StringUtil.replaceTag(mood,"img","");
                mood = StringUtil.clean(mood);
                CharSequence emotionText = EmojiTextParser.parse(mood, App.density, getContext(), false);
                holder.infoView.setText(emotionText);
                holder.infoView.setVisibility(View.VISIBLE);
            }else{
                // The view is hidden on an empty mood so a recycled row doesn't show the previous
                // visitor's mood.
                holder.infoView.setVisibility(View.GONE);
            }
            //头像
            holder.avatarView.setVisibility(View.VISIBLE);
            // The size is the view's current size minus 1, which is -1 before the first layout.
            holder.avatarView.setImageDrawable(CachedImageDrawable.createDefaultDrawable(item.pic,holder.avatarView.getWidth() - 1, holder.avatarView.getHeight() - 1));
        }
        return v;
    }
   
}
