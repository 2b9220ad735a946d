/*
 * List-row view for a comment. It inflates the comment layout, keeps its text and icon widgets in
 * public fields for callers to fill, and hands out the animation container as a Drawable.Callback.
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

public final class CommentItemView extends RelativeLayout {
    private Drawable.Callback animationLayout;
    
    
    public TextView commentView;
    public TextView userNameView;
    public TextView timeView;
    public ImageView userIcon;
    
    public CommentItemView(Context context) {
        super(context);
        
        View compontView = LayoutInflater.from(context).inflate(R.layout.comment, null);
        // The container is stored as a Drawable.Callback, which every View implements, so
        // getCallback can give callers a view for drawables to invalidate.
        animationLayout = compontView.findViewById(R.id.LinearLayoutAnimation);
        commentView = (TextView) compontView.findViewById(R.id.TextViewComment);
        userNameView = (TextView) compontView.findViewById(R.id.TextViewUserName);
        timeView = (TextView) compontView.findViewById(R.id.TextViewTime);
        userIcon = (ImageView) compontView.findViewById(R.id.ImageViewUserIcon);
        
        // The inflated tree is added under this RelativeLayout with DetailActivity's static
        // layoutParam, which is shared by every row.
        addView(compontView,DetailActivity.layoutParam);
    }

    public final Drawable.Callback getCallback() {
        return animationLayout;
    }
}
