/*
 * Shows the upload queue as a grid of local image paths. A path equal to the marker
 * "multiselect_upload_additem" draws an add-item cell with no border and no delete area. Any other
 * non-empty path draws its image with a border and a delete area. That delete area carries the
 * path as tag and uses the listener from setDeleteListener. An empty path shows a default photo.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.List;

public final class UploadGridAdapter extends ArrayAdapter {
    private BaseActivity activity;
    private LayoutInflater inflater;
    private Bitmap placeholder;
    private Handler handler = new Handler();

    // 条目View的宽
    private static final int gridItemWidth = (int) (80F * App.density);
    // 条目View的高
    private static final int gridItemHeight = (int) (80F * App.density);

    /**
     * Applied on every bind of a normal cell, so a listener set later reaches each cell as it is
     * rebound.
     */
    private View.OnClickListener deleteListener;

    public UploadGridAdapter(BaseActivity context, List objects) {
        super(context, 0, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        this.activity = context;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ItemViewHolder holder;

        if (convertView == null) {
            v = inflater.inflate(R.layout.localalbumuploaditem, null);
            holder = new ItemViewHolder(this);

            holder.avatarView = (ImageView) v.findViewById(R.id.upload_item_icon);
            holder.badgeView = (ImageView) v.findViewById(R.id.upload_item_icon_border);
            holder.rowLayout = (RelativeLayout) v.findViewById(R.id.upload_item_delete_layout);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ItemViewHolder) v.getTag();
        }

        // 按position显示数据
        if (position >= 0 && position < getCount()) {
            String path = (String) this.getItem(position);
            if (!TextUtils.isEmpty(path)) {
                // compareTo returning 0 means the path is exactly the add-item marker.
                if (path.compareTo("multiselect_upload_additem") == 0) {
                    holder.avatarView.setImageResource(R.drawable.localalbum_upload_add_item_bg);
                    holder.badgeView.setVisibility(View.GONE);
                    holder.rowLayout.setVisibility(View.GONE);
                } else {
                    holder.avatarView.setImageDrawable(CachedImageDrawable.createAvatarDrawable(path,
                            gridItemWidth, gridItemHeight));
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.rowLayout.setOnClickListener(deleteListener);
                    // The path tag lets the delete listener read which entry its cell shows.
                    holder.rowLayout.setTag(path);
                    holder.rowLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty or null path shows the default photo, with the border and delete area
                // visible.
                holder.avatarView.setImageResource(R.drawable.defaultphoto);
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.rowLayout.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }

    public final void setDeleteListener(View.OnClickListener l) {
        this.deleteListener = l;
    }

    /**
     * Delegates to ResourceManager to drop its local caches; it needs no adapter instance.
     */
    public static void clearUploadCache() {
        ResourceManager.getInstance().clearLocalCaches();
    }

}
