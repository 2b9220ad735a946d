/*
 * Supplies the pages of the photo preview gallery from two maps on FeedPhotoPreviewActivity.
 * mPhotoViews keeps one inflated page per position, and mPhotoCache holds a soft reference to each
 * position's image under the position written as a string. getCount follows mediaImage's size, or
 * 0 when it is null. getView reuses convertView or a stored page, and inflates and sizes a new
 * page only when neither exists. It then fills the image: a Bitmap is shown zoomable, while any
 * other cached object is treated as an AnimatedDrawable, stopped and shown unzoomable at wrap
 * size.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.animation.AnimatedDrawable;
import com.tencent.pengyou.view.PhotoZoomableView;

import java.lang.ref.SoftReference;

/**
 * 类是图片预览界面的主adapter
 */
final class FeedPhotoPreviewAdapter extends BaseAdapter {

    public FeedPhotoPreviewAdapter(FeedPhotoPreviewActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.mediaImage != null ? activity.mediaImage.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        // The gallery works by position only, so no item object is returned and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout frameLayout;
        PhotoZoomableView imageView = null;
        View view = convertView;
        // 图片加载
        if (view == null) {
            // A stored page is looked up only when convertView is null. A given convertView is
            // used as is and is not put into mPhotoViews.
            if (activity.mPhotoViews.get(position) != null) {
                view = (View)activity.mPhotoViews.get(position);
            } else {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.feed_photo_preview_item, null);

                frameLayout = (FrameLayout)view.findViewById(R.id.photopreviewframe);
                // The frame is 100 pixels wider than the screen, for example 580 on a 480-wide
                // screen. The image view inside keeps the plain screen size.
                frameLayout.setLayoutParams(new Gallery.LayoutParams(App.screenWidth + 100, App.screenHeight));

                imageView = (PhotoZoomableView)view.findViewById(R.id.feed_photo_preview_item);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(App.screenWidth, App.screenHeight));
                imageView.setAdjustViewBounds(true);
                // MATRIX scaling leaves placement and zoom to the matrix the zoomable view
                // applies.
                imageView.setScaleType(ImageView.ScaleType.MATRIX);

                activity.mPhotoViews.put(position, view);
            }
        }

        // imageView is set above only for a freshly inflated page. A reused or stored page is
        // searched again here.
        if (imageView == null) {
            imageView = (PhotoZoomableView) view.findViewById(R.id.feed_photo_preview_item);
        }

        // The key is the position as text, so position 3 reads the entry "3".
        SoftReference softRef = (SoftReference)activity.mPhotoCache.get(String.valueOf(position));

        // When the entry is missing or its object has been collected, no image is set and the page
        // keeps whatever it showed before.
        if (softRef != null && softRef.get() != null) {
            if (softRef.get() instanceof Bitmap) {
                final Bitmap bd = (Bitmap)softRef.get();
                imageView.setZoomable(true);
                imageView.setImageBitmapResetBase(bd);
            } else {
                final AnimatedDrawable dr = (AnimatedDrawable)softRef.get();
                // Animated images get wrap-size layout params in place of the full-screen ones,
                // and those params stay on this page view.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(lp);
                imageView.setZoomable(false);
                // The drawable is stopped before it is attached, and nothing in this method starts
                // it.
                dr.stop();
                imageView.setImageDrawable(dr);
            }
        }

        return view;
    }

    private Context context;
    private FeedPhotoPreviewActivity activity;
}
