/*
 * Extends PhotoZoomableViewBase with one call that both pans the image and refreshes the display.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoZoomableView extends PhotoZoomableViewBase{

	private boolean trackballScrollEnabled;

	public PhotoZoomableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEnableTrackballScroll(boolean enable) {
		trackballScrollEnabled = enable;
	}

    /**
     * Runs updateDisplay right after panBy, so callers need not refresh separately.
     */
    public final void scrollByAndUpdate(float deltaX, float deltaY)
    {
        super.panBy(deltaX, deltaY);
        updateDisplay();
    }
}
