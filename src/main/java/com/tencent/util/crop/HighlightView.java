/*
 * Keeps a crop box in image coordinates and draws it in view coordinates. setup must run first,
 * because it sets the matrix, bounds and paints the other methods use. getHit classifies a touch,
 * and handleMotion takes that result with the drag distance in view pixels. It converts the
 * distance to image units, then moves the box or grows it about its centre, keeping it inside
 * imageRect. Each change recomputes drawRect and invalidates the view.
 */
package com.tencent.util.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * The crop box drawn over the image: the area outside it is dimmed, it can be moved by dragging
 * inside and resized by dragging an edge. cropRect is in image coordinates, drawRect in view
 * coordinates through matrix (the image view's matrix).
 */
class HighlightView {

    /** getHit results: nothing, the four edges (combinable), or inside (move). */
    static final int GROW_NONE = 1;
    /**
     * Edge values are separate bits, so a corner combines two. getHit starts from GROW_NONE, so a
     * left-edge hit is 1|2 = 3, and only exact equality identifies GROW_NONE or MOVE.
     */
    static final int GROW_LEFT_EDGE = 2;
    static final int GROW_RIGHT_EDGE = 4;
    static final int GROW_TOP_EDGE = 8;
    static final int GROW_BOTTOM_EDGE = 16;
    static final int MOVE = 32;

    /**
     * How many view pixels from an edge a touch may land and still count as on it.
     */
    private static final float HYSTERESIS = 20F;

    enum ModifyMode {
        None, Move, Grow
    }

    private final View context;

    boolean focused;

    Rect drawRect;

    RectF cropRect;

    Matrix matrix;

    private RectF imageRect;

    private boolean maintainAspectRatio;

    private float initialAspectRatio;

    private boolean circle;

    private ModifyMode mode = ModifyMode.None;

    private final Paint focusPaint = new Paint();

    private final Paint noFocusPaint = new Paint();

    private final Paint outlinePaint = new Paint();

    HighlightView(View context) {
        this.context = context;
    }

    /**
     * Places the box: m maps image to view, imageRect bounds the box, cropRect is its start.
     */
    void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        // Kept as a copy, so computeLayout and invalidate map through this copy and not through m.
        this.matrix = new Matrix(m);
        this.cropRect = cropRect;
        this.imageRect = new RectF(imageRect);
        this.maintainAspectRatio = maintainAspectRatio;
        this.circle = circle;
        // The width-to-height ratio kept while resizing when maintainAspectRatio is set, e.g. 300
        // by 200 gives 1.5.
        this.initialAspectRatio = cropRect.width() / cropRect.height();
        this.drawRect = computeLayout();
        focusPaint.setARGB(125, 50, 50, 50);
        noFocusPaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStrokeWidth(3F);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        mode = ModifyMode.None;
    }

    void draw(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        Rect viewDrawingRect = new Rect();
        context.getDrawingRect(viewDrawingRect);
        if (circle) {
            float width = drawRect.width();
            float height = drawRect.height();
            path.addCircle(drawRect.left + width / 2, drawRect.top + height / 2, width / 2, Path.Direction.CW);
        } else {
            path.addRect(new RectF(drawRect), Path.Direction.CW);
        }
        outlinePaint.setColor(focused ? 0xFFFF8A00 : 0xFFFFFFFF);
        // Clips out the box so the dim fill covers only the area around it. restore comes before
        // drawing the outline so the outline isn't clipped away.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawRect(viewDrawingRect, focused ? focusPaint : noFocusPaint);
        canvas.restore();
        canvas.drawPath(path, outlinePaint);
    }

    void setMode(ModifyMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            context.invalidate();
        }
    }

    /** Which part of the box the view point (x, y) touches. */
    int getHit(float x, float y) {
        Rect r = computeLayout();
        int retval = GROW_NONE;
        // Edges count only within the box's span widened by HYSTERESIS, so a touch far along an
        // edge's line misses.
        boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
        boolean horizCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);
        if ((Math.abs(r.left - x) < HYSTERESIS) && verticalCheck) {
            retval |= GROW_LEFT_EDGE;
        }
        if ((Math.abs(r.right - x) < HYSTERESIS) && verticalCheck) {
            retval |= GROW_RIGHT_EDGE;
        }
        if ((Math.abs(r.top - y) < HYSTERESIS) && horizCheck) {
            retval |= GROW_TOP_EDGE;
        }
        if ((Math.abs(r.bottom - y) < HYSTERESIS) && horizCheck) {
            retval |= GROW_BOTTOM_EDGE;
        }
        // Inside counts as a move only when no edge was near.
        if (retval == GROW_NONE && r.contains((int) x, (int) y)) {
            retval = MOVE;
        }
        return retval;
    }

    /** Moves or resizes the box by a drag of (dx, dy) view pixels on the given hit part. */
    void handleMotion(int edge, float dx, float dy) {
        Rect r = computeLayout();
        if (edge == GROW_NONE) {
            return;
        } else if (edge == MOVE) {
            // Scales view pixels to image units: a box 200 wide drawn 400 wide moves 5 for a
            // 10-pixel drag.
            moveBy(dx * (cropRect.width() / r.width()), dy * (cropRect.height() / r.height()));
        } else {
            // An axis with no grabbed edge gets no change.
            if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0) {
                dx = 0;
            }
            if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0) {
                dy = 0;
            }
            float xDelta = dx * (cropRect.width() / r.width());
            float yDelta = dy * (cropRect.height() / r.height());
            // A left or top edge grows when dragged toward smaller coordinates, so its delta is
            // negated.
            growBy((((edge & GROW_LEFT_EDGE) != 0) ? -1 : 1) * xDelta, (((edge & GROW_TOP_EDGE) != 0) ? -1 : 1) * yDelta);
        }
    }

    private void moveBy(float dx, float dy) {
        Rect invalRect = new Rect(drawRect);
        cropRect.offset(dx, dy);
        // Pushes the box right or down if it left imageRect at the left or top, then left or up if
        // it left at the right or bottom.
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        drawRect = computeLayout();
        invalRect.union(drawRect);
        invalRect.inset(-10, -10);
        context.invalidate();
    }

    private void growBy(float dx, float dy) {
        if (maintainAspectRatio) {
            if (dx != 0) {
                // With the ratio locked, one delta follows the other: ratio 1.5 and dx 6 give dy
                // 4.
                dy = dx / initialAspectRatio;
            } else if (dy != 0) {
                dx = dy * initialAspectRatio;
            }
        }
        RectF r = new RectF(cropRect);
        // Growth widens both sides, so it is capped at half the remaining room: width 380, dx 15
        // and image width 400 give dx 10.
        if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2F;
            if (maintainAspectRatio) {
                dy = dx / initialAspectRatio;
            }
        }
        if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2F;
            if (maintainAspectRatio) {
                dx = dy * initialAspectRatio;
            }
        }
        // A negative inset widens each side by dx and each end by dy.
        r.inset(-dx, -dy);
        // The box is kept at least 25 image units wide. Its height follows the locked ratio, or is
        // at least 25 when unlocked.
        float widthCap = 25F;
        if (r.width() < widthCap) {
            r.inset(-(widthCap - r.width()) / 2F, 0F);
        }
        float heightCap = maintainAspectRatio ? (widthCap / initialAspectRatio) : widthCap;
        if (r.height() < heightCap) {
            r.inset(0F, -(heightCap - r.height()) / 2F);
        }
        // Enlarging near a border can cross it, so the box is shifted back inside without
        // shrinking.
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0F);
        } else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0);
        }
        if (r.top < imageRect.top) {
            r.offset(0F, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0F, -(r.bottom - imageRect.bottom));
        }
        cropRect.set(r);
        drawRect = computeLayout();
        context.invalidate();
    }

    /** The box in image coordinates, rounded. */
    Rect getCropRect() {
        // The casts drop fractions toward zero.
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    private Rect computeLayout() {
        RectF r = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        matrix.mapRect(r);
        // Rounds the mapped box to whole view pixels for drawing and hit tests.
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** Recomputes the view position after the matrix changed. */
    void invalidate() {
        drawRect = computeLayout();
    }
}
