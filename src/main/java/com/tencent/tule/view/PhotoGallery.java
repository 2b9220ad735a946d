package com.tencent.tule.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Horizontal strip of photos: lays out every item view of its adapter in one row at once (so the
 * items can be looked up right after setAdapter), scrolls sideways unless scrolling is turned
 * off, and reports taps on an item to a GalleryClickListener with the item's position.
 */
public class PhotoGallery extends HorizontalScrollView {

	private LinearLayout container;
	private Adapter adapter;
	private GalleryClickListener clickListener;
	private boolean scrollEnabled = true;
	private int selection = -1;
	/** adapter position of each child of the container, in child order */
	private final ArrayList<Integer> positions = new ArrayList<Integer>();

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			refresh(false);
		}

		@Override
		public void onInvalidated() {
			refresh(false);
		}
	};

	public PhotoGallery(Context context) {
		this(context, null);
	}

	public PhotoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		refresh(true);
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void setOnItemClickListener(GalleryClickListener listener) {
		clickListener = listener;
	}

	/** turns sideways scrolling by touch on or off; taps on items still work when off */
	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	/** marks the item at position as selected and scrolls it into view */
	public void setSelection(int position) {
		selection = position;
		for (int i = 0; i < container.getChildCount(); i++)
			container.getChildAt(i).setSelected(position == positions.get(i).intValue());
		final View selected = findItemView(position);
		if (selected != null) {
			// after layout, when the item has its place in the row
			post(new Runnable() {
				@Override
				public void run() {
					scrollTo(selected.getLeft(), 0);
				}
			});
		}
	}

	/**
	 * Builds the item views again from the adapter, handing each old view back to getView for
	 * reuse; items for which the adapter gives no view are left out. With toStart the strip
	 * scrolls back to its first item.
	 */
	public void refresh(final boolean toStart) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			post(new Runnable() {
				@Override
				public void run() {
					refresh(toStart);
				}
			});
			return;
		}
		int count = adapter == null ? 0 : adapter.getCount();
		View[] views = new View[count];
		for (int i = 0; i < count; i++) {
			View old = findItemView(i);
			views[i] = adapter.getView(i, old, container);
		}
		container.removeAllViews();
		positions.clear();
		for (int i = 0; i < count; i++) {
			View item = views[i];
			if (item == null)
				continue;
			final int position = i;
			item.setSelected(position == selection);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null)
						clickListener.onItemClick(v, position);
				}
			});
			if (item.getParent() != null)
				((ViewGroup) item.getParent()).removeView(item);
			container.addView(item);
			positions.add(Integer.valueOf(position));
		}
		if (toStart)
			scrollTo(0, 0);
	}

	private View findItemView(int position) {
		int index = positions.indexOf(Integer.valueOf(position));
		return index < 0 ? null : container.getChildAt(index);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!scrollEnabled)
			return false;
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrollEnabled)
			return false;
		return super.onTouchEvent(ev);
	}
}
