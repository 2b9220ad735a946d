/*
 * An ImageView that keeps its background drawable out of the normal background slot and paints it
 * after the image, on top. The constructor clears the platform background. setBackgroundDrawable
 * keeps the drawable in a field and hooks up its callback, and drawableStateChanged forwards state
 * to it. draw sizes it to the view only after the frame or drawable has changed.
 */
package com.tencent.tule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FilterImageView extends ImageView {

	private Drawable background;
	private boolean boundsChanged;

	public FilterImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FilterImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Calling super directly clears the platform background without going through this class's
		// override or its field.
		super.setBackgroundDrawable(null);
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		// Bounds are marked dirty only when the frame really changes, so draw resizes the drawable
		// once per change.
		if (getLeft() != l || getRight() != r || getTop() != t || getBottom() != b)
			boundsChanged = true;
		return super.setFrame(l, t, r, b);
	}

	@Override
	protected boolean verifyDrawable(Drawable dr) {
		// Accepting the stored drawable lets its invalidation and animation callbacks redraw this
		// view.
		if (dr == background)
			return true;
		return super.verifyDrawable(dr);
	}

	@Override
	protected void drawableStateChanged() {
		if (background != null && background.isStateful())
			background.setState(getDrawableState());
		super.drawableStateChanged();
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		// Detaching the old drawable's callback stops it from invalidating this view.
		if (this.background != null)
			this.background.setCallback(null);
		this.background = background;
		if (background != null)
			background.setCallback(this);
		// A new drawable has no bounds yet, so draw must size it first.
		boundsChanged = true;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (background != null) {
			if (boundsChanged) {
				// Bounds use view-local coordinates: width by height from the origin.
				background.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
				boundsChanged = false;
			}
			// Drawn after super.draw, so it lies over the image content.
			background.draw(canvas);
		}
	}
}
