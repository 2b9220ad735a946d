/*
 * Draws a bitmap through an image matrix made of two parts. The base matrix fits the bitmap into
 * the view and is recomputed on layout and for each new bitmap. The supplementary matrix holds the
 * user's zoom and pan. getImageViewMatrix multiplies the two, and every change ends by handing
 * that product to setImageMatrix. zoomTo clamps the zoom, scales about a point and then calls
 * center; animateZoomTo drives zoomTo repeatedly through a Handler.
 */
package com.tencent.util.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows a bitmap fitted into the view (the base matrix) and lets it be zoomed
 * and panned on top of that (the supplementary matrix). The image stays centered while it is
 * smaller than the view.
 */
abstract class ImageViewTouchBase extends ImageView {

    private static final float MAX_ZOOM_FACTOR = 4F;

    /**
     * Maps bitmap pixels into the view, fitted and centered; it never holds user zoom.
     */
    private final Matrix baseMatrix = new Matrix();

    /**
     * User zoom and pan, applied after the base matrix; it is reset whenever a bitmap is shown.
     */
    private final Matrix suppMatrix = new Matrix();

    /**
     * Result buffer of getImageViewMatrix: every caller gets this one instance, and each call
     * overwrites it.
     */
    private final Matrix displayMatrix = new Matrix();

    private final float[] matrixValues = new float[9];

    private final Handler handler = new Handler();

    protected final CropRegion bitmapDisplayed = new CropRegion(null);

    private int viewWidth = -1;

    private int viewHeight = -1;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Android uses the matrix passed to setImageMatrix only in MATRIX scale type, so all
        // positioning here depends on this setting.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;
        if (bitmapDisplayed.getBitmap() != null) {
            fitBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /** Shows a new bitmap fitted into the view, unzoomed. */
    public void displayBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        bitmapDisplayed.setBitmap(bitmap);
        // Before the view has a width there is nothing to fit into, so the base matrix stays
        // identity until onLayout refits it.
        if (getWidth() > 0 && bitmap != null) {
            fitBaseMatrix(bitmapDisplayed, baseMatrix);
        } else {
            baseMatrix.reset();
        }
        suppMatrix.reset();
        setImageMatrix(getImageViewMatrix());
    }

    /** Shows nothing any more. */
    public void clear() {
        displayBitmap(null);
    }

    /** Fits the bitmap into the view, at most doubled, centered. */
    private void fitBaseMatrix(CropRegion region, Matrix matrix) {
        float w = getWidth();
        float h = getHeight();
        float bw = region.getWidth();
        float bh = region.getHeight();
        matrix.reset();
        if (bw <= 0 || bh <= 0 || w <= 0 || h <= 0) {
            return;
        }
        // Fits both sides, capped at 2. For a 1000x800 view and a 400x300 bitmap, 1000/400 is 2.5
        // and 800/300 is about 2.67; both are capped to 2, so the bitmap becomes 800x600 and is
        // shifted 100 on each axis.
        float scale = Math.min(Math.min(w / bw, 2F), Math.min(h / bh, 2F));
        matrix.postScale(scale, scale);
        matrix.postTranslate((w - bw * scale) / 2F, (h - bh * scale) / 2F);
    }

    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    protected float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Zoom limit relative to the fitted size, never below 1. A 2000x1500 bitmap in a 1000x750 view
     * gives ratios 2 and 2, so the limit is 8; a 400x300 bitmap in a 1000x800 view gives 0.4 and
     * 0.375, so the limit is 1.6.
     */
    private float maxZoom() {
        if (bitmapDisplayed.getBitmap() == null || getWidth() <= 0) {
            return 1F;
        }
        float fw = (float) bitmapDisplayed.getWidth() / viewWidth;
        float fh = (float) bitmapDisplayed.getHeight() / viewHeight;
        return Math.max(1F, Math.max(fw, fh) * MAX_ZOOM_FACTOR);
    }

    /** Centers the image on each axis where it is smaller than the view, else removes gaps. */
    public void center() {
        if (bitmapDisplayed.getBitmap() == null) {
            return;
        }
        Matrix m = getImageViewMatrix();
        RectF rect = new RectF(0, 0, bitmapDisplayed.getWidth(), bitmapDisplayed.getHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float dx = 0;
        float dy = 0;
        int viewH = getHeight();
        // If the image is shorter than the view it is centered; otherwise a gap at the top or
        // bottom is closed. A height of 600 in an 800 view with top at 50 gives dy = 100 - 50 =
        // 50.
        if (height < viewH) {
            dy = (viewH - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewH) {
            dy = viewH - rect.bottom;
        }
        int viewW = getWidth();
        if (width < viewW) {
            dx = (viewW - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewW) {
            dx = viewW - rect.right;
        }
        postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /** Zooms to the given scale about the point (centerX, centerY) of the view. */
    protected void zoomTo(float scale, float centerX, float centerY) {
        float max = maxZoom();
        if (scale > max) {
            scale = max;
        }
        // postScale multiplies, so the factor is target over current. Going from 2 to 3 gives a
        // delta of 1.5, which lands exactly on 3.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center();
    }

    /** Zooms there in steps over 300 ms. */
    protected void animateZoomTo(final float scale, final float centerX, final float centerY) {
        final float durationMs = 300F;
        final float start = getScale();
        final float step = (scale - start) / durationMs;
        final long startTime = System.currentTimeMillis();
        handler.post(new Runnable() {
            public void run() {
                // Capping the elapsed time at the duration makes the last run land exactly on the
                // target, and that run does not post again.
                float t = Math.min(durationMs, System.currentTimeMillis() - startTime);
                zoomTo(start + step * t, centerX, centerY);
                if (t < durationMs) {
                    handler.post(this);
                }
            }
        });
    }

    protected void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
    }

    /**
     * Redraws after moving but does not call center, so panning can leave gaps at the edges.
     */
    protected void panBy(float dx, float dy) {
        postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }
}
