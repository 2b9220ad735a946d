/*
 * Opens SimplePhotoPreviewActivity for a clicked image. The view's tag must be a String URL, which
 * is passed as the "url" extra through the owning FeedItemAdapter's context; an empty or null tag
 * does nothing.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.activity.SimplePhotoPreviewActivity;

final class PhotoClickListener implements View.OnClickListener {
    private FeedItemAdapter owner;

    PhotoClickListener(FeedItemAdapter this0) {
        owner = this0;
    }

    @Override
    public final void onClick(View v) {   //点击图片监听
        String url = (String) v.getTag();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(owner.context, SimplePhotoPreviewActivity.class);
            intent.putExtra("url", url);
            owner.context.startActivity(intent);
        }
    }

}
