/*
 * One tile of a PuzzleView. It holds a drawable, its url and a tile rectangle whose fields are all
 * -1 when unset. computeLayout sets the drawable's bounds to the rectangle. draw scales the
 * drawable's underlying bitmap into the rectangle with a Matrix, clipped to the tile, and falls
 * back to the drawable's own draw when there is no usable bitmap. reset returns the tile to its
 * unset state, and contains2 tests whether a point lies inside the tile.
 */
package com.tencent.pengyou.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.util.ImageUtil;

final class PuzzleImage {
	public Drawable drawable = null;
	private PuzzleView puzzleView;
	private Matrix matrix = null;

	public int left;
	public int top;
	int width;
	int height;
	public String url = null;

	PuzzleImage(PuzzleView puzzleView) {
		this.puzzleView = puzzleView;
		this.left = -1;
		this.top = -1;
		this.width = -1;
		this.height = -1;
	}

	// 将图片区域设置为 drawable 的边界，没有 drawable 时返回 false
	final boolean computeLayout() {
		if (this.drawable == null) {
			return false;
		}
		this.drawable.setBounds(this.left, this.top, this.left + this.width,
				this.top + this.height);
		return true;
	}

	public final void draw(Canvas canvas) {
		if (drawable != null) {
			// drawable must be a CachedImageDrawable; its current drawable is checked for a
			// bitmap.
			Drawable drawableTmp = ((CachedImageDrawable) drawable).getCurrent();

			Bitmap localBitmap = null;
			if (drawableTmp instanceof BitmapDrawable)
				localBitmap = ((BitmapDrawable) drawableTmp).getBitmap();
			if ((localBitmap != null) && (!localBitmap.isRecycled())) {
				int bWidth = localBitmap.getWidth();
				int bHeight = localBitmap.getHeight();
				int bDWidth = drawable.getBounds().width();
				int bDHeight = drawable.getBounds().height();
				if ((bWidth > 0) && (bHeight > 0)) {
					String str = "draw width" + bWidth + "height=" + bHeight + "bwidth=" + bDWidth + " bheight="
							+ bDHeight + " url" + this.url;
					this.matrix = new Matrix();
					// Each rate is tile size divided by bitmap size. For example, a 200x100 tile
					// and a 400x400 bitmap give rateWidth 0.5 and rateHeight 0.25.
					float rateWidth = width / (float) bWidth;
					float rateHeight = height / (float) bHeight;
					float separateRateWidth, separateRateHeight, fitRate;
					
					// A single-image puzzle chooses its scale by aspect type; a multi-image puzzle
					// always takes the larger rate, so the bitmap covers the tile and the overflow
					// is clipped.
					if (this.puzzleView.count == 1) {
						int aspectType = ImageUtil.getAspectType(
								bWidth, bHeight, width,
								height);
						if (aspectType == 0) {
							// Aspect type 0: if both rates are above 1, the smaller is used; if
							// both are below 1, the larger. If only one is below 1, that one is
							// used. The final branch is reached only when a rate equals 1 and
							// scales the axes separately; for example, rates 1 and 0.5 stay 1 and
							// 0.5.
							if ((rateWidth > 1) && (rateHeight > 1)) {
								fitRate = separateRateWidth = separateRateHeight = rateWidth < rateHeight ? rateWidth
										: rateHeight;
							} else if ((rateWidth < 1) && (rateHeight < 1)) {
								fitRate = separateRateWidth = separateRateHeight = (rateWidth > rateHeight ? rateWidth
										: rateHeight);
							} else if ((rateWidth > 1) && (rateHeight < 1)) {
								fitRate = separateRateWidth = separateRateHeight = rateHeight;
							} else if ((rateWidth < 1) && (rateHeight > 1)) {
								fitRate = separateRateWidth = separateRateHeight = rateWidth;
							} else {
								fitRate = (rateWidth > rateHeight ? rateWidth
										: rateHeight);
								separateRateWidth = rateWidth;
								separateRateHeight = rateHeight;
							}
						} else if (aspectType == 1) {
							fitRate = (rateWidth > rateHeight ? rateWidth
									: rateHeight);
							// Aspect type 1 scales both axes by rateWidth, capped at 2; the last
							// branch does the same with rateHeight.
							if (rateWidth > 2) {
								rateWidth = 2;
							}
							separateRateWidth = separateRateHeight = rateWidth;
						} else {
							fitRate = (rateWidth > rateHeight ? rateWidth
									: rateHeight);
							if (rateHeight > 2) {
								rateHeight = 2;
							}
							separateRateWidth = separateRateHeight = rateHeight;
						}
					} else {
						fitRate = separateRateWidth = separateRateHeight = (rateWidth > rateHeight ? rateWidth
								: rateHeight);
					}
					
					// deltaX is non-zero only when the two scales differ, and it centres the width
					// using fitRate.
					float deltaX = 0;
					if (separateRateWidth > separateRateHeight)
						deltaX = (width - bWidth * fitRate) * 0.5F;
					// deltaY centres the scaled height. With tile height 100, bitmap height 400
					// and scale 0.5, it gives (100 - 200) / 2 = -50, so the middle of the image
					// shows.
					float deltaY = (height - bHeight * separateRateHeight) / 2.0F;
					this.matrix.setScale(separateRateWidth, separateRateHeight);
					this.matrix.postTranslate((int) (deltaX + 0.5F), deltaY);
					// Saving, translating and clipping are undone by restoreToCount, so this
					// tile's offset and clip don't affect other tiles drawn on the same canvas.
					final int saveCount = canvas.save();
					canvas.translate(this.left, this.top);
					canvas.clipRect(new Rect(0, 0, this.width, this.height));
					canvas.drawBitmap(localBitmap, this.matrix, puzzleView.paint);
					canvas.restoreToCount(saveCount);
				}
			} else {
				// Without a usable bitmap, the drawable draws itself within the bounds set by
				// computeLayout.
				drawable.draw(canvas);
			}
		}
	}

	public final void reset() {
		this.drawable = null;
		this.matrix = null;
		this.left = -1;
		this.top = -1;
		this.width = -1;
		this.height = -1;
		this.url = null;
	}

	/**
	 * Rect.contains counts the left and top edges but not the right and bottom. While the fields
	 * are unset, the rect is (-1, -1, -2, -2), which is empty, so the test is false.
	 */
	public final boolean contains2(int x, int y) {
		Rect localRect = new Rect(this.left, this.top, this.left + this.width,
				this.top + this.height);
		return localRect.contains(x, y);
	}
}
