/*
 * Opens SimplePhotoPreviewActivity for the URL held in the clicked view's tag, started from the
 * context of the CirclePassiveFeedAdapter it was built with.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.activity.SimplePhotoPreviewActivity;

final class PhotoPreviewClickListener implements View.OnClickListener {
    private CirclePassiveFeedAdapter adapter;

    PhotoPreviewClickListener(CirclePassiveFeedAdapter feedAdapter) {
        this.adapter = feedAdapter;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be a String or null; a null or empty URL makes the click do nothing.
        String url = (String) v.getTag();
        if (!TextUtils.isEmpty(url)) {
            Context context = adapter.context;
            Intent intent = new Intent(context, SimplePhotoPreviewActivity.class);
            intent.putExtra("url", url);
            adapter.context.startActivity(intent);
        }
    }
}
