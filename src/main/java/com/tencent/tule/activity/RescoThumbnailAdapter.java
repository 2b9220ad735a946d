/*
 * Adapter over image ids: each cell shows the bitmap cached in the viewer's m_imgCache under the
 * id's decimal string. When the id is null or not yet loaded, it shows the viewer's bitmapTemp
 * instead. notifyDataSetChanged is moved onto the UI thread, so the loader thread can call it
 * directly. assignMissingIds numbers null entries upward from mMaxId.
 */
package com.tencent.tule.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.tencent.pengyou.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class RescoThumbnailAdapter extends ArrayAdapter {

	private RescoViewer viewer;
	private Context context;

	public RescoThumbnailAdapter(RescoViewer activity, Context context,
			Integer[] list) {
		super(context, 0, list);
		viewer = activity;
		this.context = context;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		View scView;
		if (view == null)
			scView = LayoutInflater.from(context).inflate(
					R.layout.share_rescoviewer_box, null);
		else
			scView = view;
		ImageView iv = (ImageView) scView.findViewById(R.id.rescoviewer_image);
		Integer inte = (Integer) getItem(i);
		if (inte == null) {
			iv.setImageBitmap(viewer.bitmapTemp);
		} else {
			int id = ((inte)).intValue();
			// Same key format as the loader's "" + id.
			Bitmap bitmap = (Bitmap) viewer.m_imgCache.get((new StringBuilder(String
					.valueOf(id))).toString());
			if (bitmap != null)
				iv.setImageBitmap(bitmap);
			else
				iv.setImageBitmap(viewer.bitmapTemp);
		}

		return scView;
	}

	@Override
	public final void notifyDataSetChanged() {
		// Posts the real notification to the UI thread, so background callers such as
		// RescoImageLoaderThread can call this method.
		viewer.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				RescoThumbnailAdapter.super.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Collects positions whose item is null, then writes ids counting up from mMaxId (0 if unset)
	 * into the viewer's m_ImageID. Example: mMaxId 7 with nulls at positions 2 and 5 gives them 8
	 * and 9, leaving mMaxId at 9.
	 */
	public final void assignMissingIds() {
		ArrayList missingPositions = new ArrayList();
		for (int i = 0; i < getCount(); i++)
			if (getItem(i) == null)
				missingPositions.add(Integer.valueOf(i));

		// With no null items, nothing is changed and no refresh is posted.
		if (!missingPositions.isEmpty()) {
			if (viewer.mMaxId == null)
				viewer.mMaxId = Integer.valueOf(0);
			for (Iterator iterator = missingPositions.iterator(); iterator.hasNext();) {
				int i = ((Integer) iterator.next()).intValue();
				viewer.mMaxId = Integer.valueOf(viewer.mMaxId.intValue() + 1);
				viewer.m_ImageID[i] = viewer.mMaxId.intValue();
			}

			notifyDataSetChanged();
		}
	}

}
