/*
 * Lists local image buckets from an ImageBucketLoader, each row showing the bucket name, image
 * count and a cover image. Count and items are read straight from the loader on each call, so a
 * null loader gives an empty list. The list reflects whatever the loader reports when it is
 * redrawn. The static clearUploadCache asks the ResourceManager to drop its local caches.
 */
package com.tencent.pengyou.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.model.ImageBucket;
import com.tencent.pengyou.model.ImageBucketLoader;
import com.tencent.pengyou.view.CachedImageDrawable;

public final class LocalAlbumListAdapter extends BaseAdapter {
    private ImageBucketLoader albumModel;
    private LayoutInflater inflater;
    private BaseActivity activity;
    private Handler handler = new Handler();

    // 条目View的宽
    private static final int thumbWidth = (int) (80F * App.density);
    // 条目View的高
    private static final int thumbHeight = (int) (80F * App.density);

    public LocalAlbumListAdapter(BaseActivity activity, ImageBucketLoader model) {
        inflater = LayoutInflater.from(activity);
        albumModel = model;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return albumModel != null ? albumModel.getBucketCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return albumModel != null ? albumModel.getBucket(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when buckets are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ImageBucket imagebucket = (ImageBucket) this.getItem(position);
        FriendHolder holder;

        if (convertView == null) {
            v = inflater.inflate(R.layout.localalbumlistitem, null);
            holder = new FriendHolder(this);

            holder.coverView = (ImageView) v.findViewById(R.id.localalbum_imageicon);
            holder.nameView = (TextView) v.findViewById(R.id.localalbum_name);
            holder.countView = (TextView) v.findViewById(R.id.localalbum_count);

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (FriendHolder) v.getTag();
        }

        // 按position显示数据
        if (imagebucket != null) {
            holder.nameView.setText(imagebucket.bucketName);
            // Shows the count in brackets, for example 12 images gives "共(12张)".
            holder.countView.setText("共(" + imagebucket.imageCount + "张)");
            // The cover path is looked up by bucket id from the loader, not taken from the bucket
            // itself.
            String imagepath = albumModel.getBucketCover(imagebucket.bucketId);
            holder.coverView.setImageDrawable(CachedImageDrawable.createAvatarDrawable(imagepath,
                    holder.coverView.getWidth() - 1, holder.coverView.getHeight() - 1));
        }

        return v;
    }

    public static void clearUploadCache() {
        ResourceManager.getInstance().clearLocalCaches();
    }

}
