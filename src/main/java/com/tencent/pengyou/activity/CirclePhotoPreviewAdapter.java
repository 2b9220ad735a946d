/*
 * Supplies the pages of a photo gallery for the circle photo preview screen, one page per entry in
 * the activity's response photo list. Each page view is built once per position and kept in the
 * activity's mPhotoViews map, so a later request for that position gets the same view back. The
 * image comes from the activity's mPhotoCache of soft references, keyed by the position as a
 * string. A page whose cached image is absent or already collected is returned blank. A Bitmap is
 * shown zoomable, and any other cached value is treated as an AnimatedDrawable and shown
 * non-zoomable.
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
import com.tencent.pengyou.animation.AnimatedDrawable;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.view.PhotoZoomableView;

import java.lang.ref.SoftReference;

final class CirclePhotoPreviewAdapter extends BaseAdapter {

    private CirclePhotoPreviewActivity activity;
    private Context context;
    
    public CirclePhotoPreviewAdapter(CirclePhotoPreviewActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
    
    @Override
    public final int getCount() {
        // The count is zero while either the response or its photo list is null, so the gallery
        // can be attached before data arrives.
        if (activity.resp != null && activity.resp.getPhotoList() != null)
        return activity.resp.getPhotoList().size();
        else
            return 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        View view = null;
        // The per-position map is consulted only when no recycled view is offered; a supplied
        // convertView is used as is, even if it was built for another position.
        if (convertView == null) {
            
            //save view when first created.
            
            if (activity.mPhotoViews.get(position) != null) {
                view = (View) activity.mPhotoViews.get(position);
            }else{
                // Create new view, so it can be used later.
                view = LayoutInflater.from(context).inflate(R.layout.circle_photo_preview_item, null);
                FrameLayout frame = (FrameLayout) view.findViewById(R.id.photopreviewframe);
                Gallery.LayoutParams lp = null;
                // The frame is the screen width plus 100 pixels, so it is 100 pixels wider than
                // the screen-sized image placed inside it.
                lp = new Gallery.LayoutParams(App.screenWidth + 100, App.screenHeight);
                frame.setLayoutParams(lp);
                PhotoZoomableView photoImageView = 
                    (PhotoZoomableView) view.findViewById(R.id.circle_photo_preview_item);
                LinearLayout.LayoutParams flp = null;
                flp = new LinearLayout.LayoutParams(App.screenWidth, App.screenHeight);
                photoImageView.setLayoutParams(flp);
                photoImageView.setAdjustViewBounds(true);
                // The MATRIX scale type leaves placing and scaling the image to the zoomable
                // view's own matrix.
                photoImageView.setScaleType(ImageView.ScaleType.MATRIX);
                activity.mPhotoViews.put(position, view);
            }
        } else {
            view = convertView;
        }

        PhotoZoomableView photoImageView =
            (PhotoZoomableView) view.findViewById(R.id.circle_photo_preview_item);
        SoftReference mSoftReference =
            (SoftReference) activity.mPhotoCache.get(String.valueOf(position));
        if (mSoftReference == null || mSoftReference.get() == null) {
            return view;
        } else {
            if (mSoftReference.get() instanceof Bitmap) {
                Bitmap mBitmap = (Bitmap) (mSoftReference.get());
                photoImageView.setZoomable(true);
                photoImageView.setImageBitmapResetBase(mBitmap);
            } else {
                AnimatedDrawable mDrawable = (AnimatedDrawable) mSoftReference.get();
                if (mDrawable != null) {
                    // WRAP_CONTENT replaces the screen-sized params set at creation, so an
                    // animated image is laid out at its own size.
                    LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    photoImageView.setLayoutParams(flp);
                    photoImageView.setZoomable(false);
                    // The drawable is stopped before it is attached, so it appears here without
                    // animating.
                    mDrawable.stop();
                    photoImageView.setImageDrawable(mDrawable);
                }
            }
            return view;
        }
    }

}
