/*
 * Grid adapter for LocalAlbumMultiSelectActivity that shows device images as thumbnails with a
 * selection marker. The item count and items come from the activity's mImgDataCollector. Selection
 * state comes from its mSelectedPos positions, so the grid shows changes to either only after the
 * adapter is notified. Each cell keeps its three image views in an ImageHolder stored in the view
 * tag.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.MediaStoreImageUtil;

public final class LocalAlbumAdapter extends BaseAdapter
{

	private Handler handler;
    private LocalAlbumMultiSelectActivity activity;
    private LocalAlbumMultiSelectActivity albumActivity;
    private IdleStateProvider adapterOwner;
    private final int thumbWidth;
    private final int thumbHeight;

    public LocalAlbumAdapter(LocalAlbumMultiSelectActivity ctx, LocalAlbumMultiSelectActivity albumActivity)
    {
        this.handler = new Handler();
        // The size is 66.7 density units scaled by App.density and truncated. For example, at
        // density 1.5 this is (int) 100.05 = 100 px.
        thumbWidth = (int)(App.density * 66.7);
        thumbHeight = (int)(App.density * 66.7);
        this.activity = ctx;
        this.albumActivity = albumActivity;
        adapterOwner = albumActivity;
    }

    public final int getCount()
    {
        // A null collector gives an empty grid instead of an exception.
        return this.activity.mImgDataCollector != null ? this.activity.mImgDataCollector.getImageCount() : 0;
    }

    public final Object getItem(int position)
    {
        // Expects a non-null collector. getCount returns 0 when it is null, so the grid does not
        // ask for items then.
        return (activity.mImgDataCollector.getImage(position));
    }

    public final long getItemId(int position)
    {
        // Ids are positions, so an id stays tied to an image only while the image order is
        // unchanged.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup group)
    {
        View view = null;
        ImageHolder holder = null;

        // Only new cells are inflated and have their views looked up. Recycled cells take the
        // holder from their tag.
        if(convertView == null)
        {
            view = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.localalbum_multyselect_grid_item, null);
            holder = new ImageHolder(this);
            holder.thumbLeft = (ImageView)view.findViewById(R.id.multyselect_content_pic);
            holder.thumbCenter = (ImageView)view.findViewById(R.id.multyselect_content_pic_border);
            holder.thumbRight = (ImageView)view.findViewById(R.id.multyselect_content_pic_selected);
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ImageHolder)view.getTag();
        }

        MediaStoreImageUtil.ImageInfo item = (MediaStoreImageUtil.ImageInfo)getItem(position);
        // A null item or file name leaves a recycled cell showing its previous image and markers.
        if(item != null)
        {
            String imageFileName = item.imageFileName;
            if (imageFileName != null)
            {
                // The target size is the thumbnail view's current width and height, each minus one
                // pixel.
                holder.thumbLeft.setImageDrawable(CachedImageDrawable.createAvatarDrawable(imageFileName, holder.thumbLeft.getWidth() - 1, holder.thumbLeft.getHeight() - 1));
                // The border and check mark are shown together for selected positions. Otherwise
                // they are INVISIBLE rather than GONE, which keeps their layout space so the cell
                // size does not change.
                if(activity.mSelectedPos.contains(position))
                {
                	holder.thumbCenter.setVisibility(View.VISIBLE);
                    holder.thumbRight.setVisibility(View.VISIBLE);
                }
                else
                {
                	holder.thumbCenter.setVisibility(View.INVISIBLE);
                    holder.thumbRight.setVisibility(View.INVISIBLE);
                }
            }
        }
        return view;
    }

}
