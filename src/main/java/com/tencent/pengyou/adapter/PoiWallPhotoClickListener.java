/*
 * Opens the full-size preview for a wall photo. The tapped view's tag holds the large URL set by
 * PoiWallAdapter.bindPhoto, and a non-empty URL is passed as the url extra to
 * SimplePhotoPreviewActivity, started through the adapter's Context.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.activity.SimplePhotoPreviewActivity;

final class PoiWallPhotoClickListener implements View.OnClickListener {

    private PoiWallAdapter owner;

    PoiWallPhotoClickListener(PoiWallAdapter adapter) {
        owner = adapter;
    }

    public void onClick(View v) {
        String url = (String) v.getTag();
        if (!TextUtils.isEmpty(url)) {
            Context context = owner.context;
            Intent intent = new Intent(context, SimplePhotoPreviewActivity.class);
            intent.putExtra("url", url);
            owner.context.startActivity(intent);
        }
    }
}
