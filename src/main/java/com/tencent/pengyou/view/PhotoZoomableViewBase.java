package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.util.crop.CropRegion;

/**
 * An ImageView that shows a photo fitted to the view (the base matrix) and zoomed and panned on
 * top of that (the supplementary matrix). A photo set before the view has its size is shown
 * once it has been laid out.
 */
public class PhotoZoomableViewBase extends ImageView {
	/** The photo fitted and centred in the view. */
	protected Matrix baseMatrix = new Matrix();
	/** The user's zoom and pan on top of the fitted photo. */
	protected Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];

	protected CropRegion displayed;
	private float maxZoom = 1.0F;
	private boolean zoomable = true;
	/** Run once the view has a size, for a photo set before that. */
	private Runnable onLayoutRunnable;

	public PhotoZoomableViewBase(Context context) {
		super(context);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	public PhotoZoomableViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable r = onLayoutRunnable;
		if (r != null) {
			onLayoutRunnable = null;
			r.run();
		}
		if (zoomable && displayed != null && displayed.getBitmap() != null) {
			getProperBaseMatrix(displayed, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	/** Zoomable views show the photo through the matrices; others show a drawable as it is. */
	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
		setScaleType(zoomable ? ImageView.ScaleType.MATRIX : ImageView.ScaleType.FIT_CENTER);
	}

	public boolean getZoomable() {
		return zoomable;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		if (drawable == null || displayed == null || !(drawable instanceof android.graphics.drawable.BitmapDrawable)
				|| ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap() != displayed.getBitmap()) {
			displayed = null;
		}
		super.setImageDrawable(drawable);
	}

	/** Shows a photo fitted to the view, with no zoom. */
	public void setImageBitmapResetBase(Bitmap bitmap) {
		showCropRegion(new CropRegion(bitmap), true);
	}

	/**
	 * Shows the region's photo fitted and centred in the view; resetZoom drops the zoom and pan
	 * the user had.
	 */
	public void showCropRegion(CropRegion region, boolean resetZoom) {
		if (getWidth() <= 0) {
			onLayoutRunnable = new CropUpdateRunnable(this, region, resetZoom);
			return;
		}
		if (region != null && region.getBitmap() != null) {
			getProperBaseMatrix(region, baseMatrix);
			super.setImageDrawable(new android.graphics.drawable.BitmapDrawable(getResources(), region.getBitmap()));
			displayed = region;
		} else {
			baseMatrix.reset();
			super.setImageDrawable(null);
			displayed = null;
		}
		if (resetZoom) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
		maxZoom = computeMaxZoom();
	}

	/** The fit of the photo: scaled down (at most 3x up) to the view and centred in it. */
	private void getProperBaseMatrix(CropRegion region, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = region.getWidth();
		float h = region.getHeight();
		matrix.reset();
		if (w <= 0 || h <= 0) {
			return;
		}
		float scale = Math.min(Math.min(viewWidth / w, 3.0F), Math.min(viewHeight / h, 3.0F));
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
	}

	protected Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	private float computeMaxZoom() {
		if (displayed == null || displayed.getBitmap() == null || getWidth() <= 0) {
			return 1.0F;
		}
		float fw = (float) displayed.getWidth() / getWidth();
		float fh = (float) displayed.getHeight() / getHeight();
		return Math.max(Math.max(fw, fh) * 4, 1.0F);
	}

	public float getMaxZoom() {
		return maxZoom;
	}

	protected float getValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		return matrixValues[whichValue];
	}

	/** The zoom on top of the fitted photo: 1 is the photo fitted to the view. */
	public float getScale() {
		return getValue(suppMatrix, Matrix.MSCALE_X);
	}

	/** Where the photo is drawn, in the view's coordinates. */
	public RectF getImageRect() {
		RectF rect = new RectF();
		if (displayed != null && displayed.getBitmap() != null) {
			rect.set(0, 0, displayed.getBitmap().getWidth(), displayed.getBitmap().getHeight());
			getImageViewMatrix().mapRect(rect);
		}
		return rect;
	}

	/** Zooms to scale (at most getMaxZoom()) around the point centerX, centerY. */
	public void zoomTo(float scale, float centerX, float centerY) {
		if (scale > maxZoom) {
			scale = maxZoom;
		}
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	/** Moves the photo by the given distance; updateDisplay keeps it in the view afterwards. */
	protected void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/** Pulls the photo back so it fills the view where it can and is centred where it cannot. */
	public void updateDisplay() {
		center(true, true);
	}

	protected void center(boolean horizontal, boolean vertical) {
		if (displayed == null || displayed.getBitmap() == null) {
			return;
		}
		RectF rect = getImageRect();
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0;
		float deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		suppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}
}
