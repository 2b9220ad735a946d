/*
 * Pull-to-refresh list that draws a section header pinned over its top rows. The header view is
 * never added as a child: onMeasure and onLayout size and place it by hand, onLayout then asks
 * updatePinnedHeader where the header belongs, and dispatchDraw paints it after the rows. The
 * adapter reports each position's header state through getSpan and styles the header through
 * onItemMoved.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

import com.tencent.pengyou.R;

import java.util.ArrayList;

public class PinnedHeaderListView extends PullRefreshListView{

	private View pinnedHeaderView;
	private boolean pinnedHeaderVisible;
	private int pinnedWidth, pinnedHeight;
	private ItemPositionListener sectionAdapter;
	private ArrayList headerList = new ArrayList();
	
	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PinnedHeaderListView(Context context, AttributeSet attrs, int style) {
		super(context, attrs,style);
	}
	
	public void setPinnedHeaderView(View view) {
		pinnedHeaderView = view;
		requestLayout();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (pinnedHeaderView != null) {
			measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
			pinnedWidth = pinnedHeaderView.getMeasuredWidth();
			pinnedHeight = pinnedHeaderView.getMeasuredHeight();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		if (pinnedHeaderView != null) {
			pinnedHeaderView.layout(0, 0, pinnedWidth, pinnedHeight);
			// Subtracting the header view count turns the first visible list position into an
			// adapter position.
			updatePinnedHeader(getFirstVisiblePosition() - getHeaderViewsCount());
		}
	}
	
	@Override
	protected void onFinishInflate() {
		if (pinnedHeaderView == null) {
	    	LayoutInflater inflater = LayoutInflater.from(getContext());
			// attachToRoot false keeps the inflated header out of the list's children, so only
			// dispatchDraw draws it.
			setPinnedHeaderView(inflater.inflate(R.layout.list_section, this, false));
		}
	}
	
	/**
	 * setAdapter must have run first, because sectionAdapter is read without a null check.
	 */
	public final void updatePinnedHeader(int firstItem) {
		if (pinnedHeaderView == null)
			return;

		switch(sectionAdapter.getSpan(firstItem)) {
		case 0: // header hidden
			pinnedHeaderVisible = false;
			break;
		case 1: // header fixed at the top
			// 0xff passes full opacity, since the header sits fully at the top.
			sectionAdapter.onItemMoved(pinnedHeaderView, firstItem, 0xff);
			if (pinnedHeaderView.getTop() != 0)
				pinnedHeaderView.layout(0, 0, pinnedWidth, pinnedHeight);

			pinnedHeaderVisible = true;
			break;
		case 2: // header pushed up by the next section
			View firstView = getChildAt(0);
			if (firstView == null)
				break;
			
			int bottom = firstView.getBottom();
			int itemHeight = firstView.getHeight();
			int headerTop = 0;
			int headerHeight = pinnedHeaderView.getHeight();
			int opacity = 255;

			// Example: a 40 px header over a first row ending at 30 px gets headerTop -10 and
			// opacity 255 * 30 / 40 = 191; a row ending at 40 or below leaves the header at 0,
			// fully opaque.
			boolean isPushedUp = bottom < headerHeight;
			if (isPushedUp) {
				headerTop = bottom - headerHeight;
				opacity = (255 * (headerHeight + headerTop)) / headerHeight;
			}
			
			sectionAdapter.onItemMoved(pinnedHeaderView, firstItem, opacity);

			// Lays the header out again only when its top has moved, which avoids needless layout
			// passes.
			if (pinnedHeaderView.getTop() != headerTop)
				pinnedHeaderView.layout(0, headerTop, pinnedWidth, pinnedHeight + headerTop);

			pinnedHeaderVisible = true;
			break;
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeaderVisible) {
			// Drawn after super.dispatchDraw so that the header covers the rows beneath it.
			drawChild(canvas, pinnedHeaderView, getDrawingTime());
		}
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {		
		super.setAdapter(adapter);
		// Throws ClassCastException unless the adapter implements ItemPositionListener.
		sectionAdapter = (ItemPositionListener)adapter;
	}

}
