/*
 * Search result row for a group. It inflates its layout, keeps the group name, member count and
 * more icon private, and hands them out through getters, along with the item container as a
 * Drawable.Callback.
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

public final class SearchGroupItemView extends RelativeLayout {
    private Drawable.Callback itemLayout;
    private TextView groupNameView;
    private TextView memberCntView;
    private ImageView moreView;
    
    public SearchGroupItemView(Context context) {
        super(context);
        
        View compontView = LayoutInflater.from(context).inflate(R.layout.search_qq_friends_item, null);
        // The container is kept as a Drawable.Callback, which any View is, so getCallback can
        // return it as the invalidation target for drawables.
        itemLayout = compontView.findViewById(R.id.item_layout);
        groupNameView = (TextView) compontView.findViewById(R.id.gruop_name);
        memberCntView = (TextView) compontView.findViewById(R.id.member_cnt);
        moreView = (ImageView) compontView.findViewById(R.id.more);
        
        // DetailActivity's static layoutParam is reused for every row.
        addView(compontView,DetailActivity.layoutParam);
    }

    public final TextView getGroupNameView() {
        return groupNameView;
    }

    public final ImageView getMoreView() {
        return moreView;
    }

    public final Drawable.Callback getCallback() {
        return itemLayout;
    }

    public final TextView getMemberCntView() {
        return memberCntView;
    }
}
