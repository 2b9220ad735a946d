/*
 * Draws one dot bitmap per ViewFlow page in a row, using the selected bitmap for the current
 * index. setViewFlow supplies the page count through the pager's adapter. setCurrentItem stores
 * the index, and both setCurrentItem and onPageScrolled only request a redraw.
 */
package com.tencent.pengyou.view.giftview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.pengyou.R;

public class PointFlowIndicator extends View implements PageIndicator {

	private ViewFlow viewFlow;
	private Paint paint;
	private Context context;
	private int selectedRes = R.drawable.point_indicator_choice;
	private int unselectedRes = R.drawable.point_indicator_nochoice;
	private Bitmap selectedBitmap;
	private Bitmap unselectedBitmap;
	private int spacing = 3;
	private int selectedWidth = 0;
	private int selectedHeight = 0;
	private int unselectedWidth = 0;
	private int unselectedHeight = 0;
	private int currentIndex = 0;

	public PointFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		// Both bitmaps are decoded once here and their sizes cached for measuring and drawing.
		selectedBitmap = BitmapFactory.decodeResource(this.context.getResources(), selectedRes);
		unselectedBitmap = BitmapFactory.decodeResource(this.context.getResources(), unselectedRes);
		selectedWidth = selectedBitmap.getWidth();
		selectedHeight = selectedBitmap.getHeight();
		unselectedWidth = unselectedBitmap.getWidth();
		unselectedHeight = unselectedBitmap.getHeight();
	}

	@Override
	public final void setCurrentItem(int index) {
		currentIndex = index;
		invalidate();
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
	}

	@Override
	public final void onPageScrolled(int position) {
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		// Natural width is one selected dot plus the rest as unselected dots, with spacing between
		// them. Example: 4 pages, unselected width 10, selected width 12 and spacing 3 give 3 * 13
		// + 12 = 51. AT_MOST only caps a larger value, while EXACTLY always uses the given size.
		width = (getCount() - 1) * (unselectedWidth + spacing) + selectedWidth;
		if ((width > widthSize && widthMode == MeasureSpec.AT_MOST)
				|| widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		}

		int height;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Height fits the taller bitmap, under the same capping rule.
		height = Math.max(selectedHeight, unselectedHeight);
		if ((height > heightSize && heightMode == MeasureSpec.AT_MOST)
				|| heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		// Nothing is drawn for zero or one page.
		if (count > 1) {
			int left = 0;
			for (int iLoop = 0; iLoop < count; iLoop++) {
				if (iLoop == currentIndex) {
					canvas.drawBitmap(selectedBitmap, left, 0.0F, paint);
					// Advance by the width of the bitmap just drawn, since the two bitmaps may
					// differ in width.
					left = left + selectedWidth + spacing;
				} else {
					canvas.drawBitmap(unselectedBitmap, left, 0.0F, paint);
					left = left + unselectedWidth + spacing;
				}
			}
		}
	}

	/**
	 * Returns 0 until setViewFlow is called.
	 */
	public int getCount() {
		return viewFlow == null ? 0 : viewFlow.getAdapter().getCount();
	}

}
