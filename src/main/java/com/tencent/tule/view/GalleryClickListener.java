package com.tencent.tule.view;

import android.view.View;

/**
 * Called by PhotoGallery when one of its items is tapped, with the item's view and its position
 * in the adapter.
 */
public interface GalleryClickListener {
	void onItemClick(View view, int position);
}
