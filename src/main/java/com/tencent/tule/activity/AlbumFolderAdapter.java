/*
 * Feeds a grid of album folders: each AlbumInfo becomes a cell showing its name and photo count, a
 * frame overlay, a camera marker for the current album, and a cover bitmap. Covers come from the
 * thumbnail path or the album path and are cached by album path, so each folder is decoded at most
 * once while it succeeds. When showExtraItem is set and the list is non-empty, two blank, disabled
 * cells follow the folders. Those cells reuse the cover height measured on a real cell.
 */
package com.tencent.tule.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.tule.album.AlbumInfo;
import com.tencent.tule.common.ImageUtils;

import java.util.HashMap;
import java.util.List;

public final class AlbumFolderAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List folders;
	private Bitmap frameBitmap;
	private Bitmap iconBitmap;
	/**
	 * Number of blank trailing cells that getCount adds when showExtraItem is on; set to 2 in the
	 * static initializer.
	 */
	private static int extraItemCount;
	private boolean showExtraItem;
	/**
	 * Cover view height taken from the first real cell that reports a non-zero height; it stays 0
	 * until then, and blank cells only resize their cover while it is positive.
	 */
	private int thumbHeight;
	/**
	 * Cover bitmaps keyed by album path; this class adds entries but never removes them.
	 */
	private HashMap bitmapCache;

	public AlbumFolderAdapter(Context context, List folders,
			boolean showExtraItem) {
		super();
		frameBitmap = null;
		iconBitmap = null;
		thumbHeight = 0;
		bitmapCache = new HashMap();
		this.context = context;
		this.folders = folders;
		this.showExtraItem = showExtraItem;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Decoded once and shared by every cell: the frame goes on each thumb view, and the icon
		// is the fallback when no cover decodes.
		frameBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.share_album_folder_frame);
		iconBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon);
	}

	@Override
	public final View getView(int id, View view, ViewGroup viewgroup) {
		View vw = null;
		AlbumGridViewHolder holder = null;

		// An empty folder list also makes getCount return 0 in both modes.
		if (folders.size() <= 0) {
			return null;
		} else {
			// A new cell is inflated and its four child views are kept in a holder tag; a recycled
			// cell reuses that tag, so each branch below sets all four views again.
			if (view == null) {
				vw = inflater.inflate(R.layout.share_album_grid_item,
						viewgroup, false);
				holder = new AlbumGridViewHolder();
				holder.titleView = (TextView) vw
						.findViewById(R.id.share_album_grid_text_item);
				holder.thumbView = (ImageView) vw
						.findViewById(R.id.share_album_grid_image_item);
				holder.compressView = (ImageView) vw
						.findViewById(R.id.share_album_grid_compress_image);
				holder.typeView = (ImageView) vw
						.findViewById(R.id.share_album_grid_album_type);
				vw.setTag(holder);
			} else {
				holder = (AlbumGridViewHolder) view.getTag();
				vw = view;
			}
			// Positions past the folder list are the blank extra cells, e.g. with 5 folders,
			// positions 5 and 6.
			if (id < folders.size()) {
				AlbumInfo albuminfo = (AlbumInfo) folders.get(id);
				if (albuminfo == null) {
					return null;
				}

				boolean isCurrent = false;

				if (albuminfo.isCurrent == 1) {
					isCurrent = true;
				}

				// The count is appended only when positive, e.g. "Camera(12)"; with zero photos
				// only the name shows.
				if (albuminfo.photoCount > 0)
					holder.titleView.setText((new StringBuilder(
							String.valueOf(albuminfo.displayName)).append("(")
							.append(albuminfo.photoCount).append(")")));
				else
					holder.titleView.setText(albuminfo.displayName
							);

				holder.thumbView.setImageBitmap(frameBitmap);

				if (isCurrent) {
					holder.typeView
							.setImageResource(R.drawable.share_album_type_camera);
				} else {
					holder.typeView.setImageBitmap(null);
				}

				String thumbPath = albuminfo.thumbnailPath;
				String albumPath = albuminfo.path;
				// The lookup key is the album path, whichever source produced the bitmap.
				Bitmap bitmap = (Bitmap) bitmapCache.get(albumPath);

				if (bitmap != null) {
					holder.compressView.setImageBitmap(bitmap);
				} else {
					// The thumbnail is decoded first; without one, a media scan of the album path
					// is requested. Any null result falls back to decoding the album path. Only a
					// successful decode is cached, so a failing folder shows the icon and is
					// retried on each getView.
					if (thumbPath != null)
						bitmap = ImageUtils.decodeSampledBitmap(thumbPath
								);
					else
						ImageUtils.scanMedia(context, albumPath);

					if (bitmap == null)
						bitmap = ImageUtils.decodeSampledBitmap(albumPath
								);

					if (bitmap != null) {
						holder.compressView.setImageBitmap(bitmap);
						bitmapCache.put(albumPath, bitmap);
					} else {
						holder.compressView.setImageBitmap(iconBitmap);
					}
				}

				vw.setBackgroundResource(R.drawable.share_album_grid_selector);
				// getHeight can still be 0 before layout, in which case a later call records the
				// height.
				if (thumbHeight == 0) {
					thumbHeight = holder.compressView.getHeight();
				}
			} else {
				holder.titleView.setText("");
				holder.thumbView.setImageBitmap(null);
				holder.compressView.setImageBitmap(null);
				holder.typeView.setImageBitmap(null);

				ViewGroup.LayoutParams layoutparams = holder.compressView
						.getLayoutParams();

				// Gives the blank cell the same cover height as a real cell.
				if (layoutparams != null && thumbHeight > 0) {
					layoutparams.height = thumbHeight;
					holder.compressView.setLayoutParams(layoutparams);
				}

				vw.setBackgroundDrawable(null);
			}
		}
		return vw;
	}

	@Override
	public final boolean isEnabled(int position) {
		// Only folder positions are clickable; the blank trailing cells are not.
		if (position < folders.size())
			return true;
		else
			return false;
	}

	@Override
	public final int getCount() {
		// Example: 3 folders give 5 cells; 0 folders give 0, so blank cells never appear on their
		// own.
		if (showExtraItem) {
			if (folders.size() > 0) {
				return folders.size() + extraItemCount;
			}
			return 0;
		} else {
			return folders.size();
		}
	}

	@Override
	public final Object getItem(int i) {
		return i;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	static {
		extraItemCount = 2;
	}
}
