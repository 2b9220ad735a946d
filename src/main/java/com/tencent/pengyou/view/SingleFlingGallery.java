/*
 * A Gallery that turns short flings into a one-item step and replaces the speed of fast flings
 * with a fixed value.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.tencent.pengyou.base.App;

public class SingleFlingGallery extends Gallery {

    private final String TAG = "SingleFlingGallery";

    private int minSwipeDistance;

    private int flingVelocity;

    private int minFlingVelocity;
    
    public SingleFlingGallery(Context _context, AttributeSet _attrs) {
        super(_context, _attrs);
        
        float density = App.density;
	// 100dp, which is 200 pixels at density 2.0; flings covering less horizontal distance become
	// single steps.
	minSwipeDistance = (int) (100f * density);
	flingVelocity = 300;
        
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        density = metrics.density;
        
        // 20dp from the resource density, rounded, which is 40 at density 2.0.
        minFlingVelocity = (int) (20.0F * density + 0.5F);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A finger moving right sends DPAD_LEFT, stepping to the previous item, and the fling is
        // consumed without scrolling.
        if (Math.abs(e2.getX() - e1.getX()) < minSwipeDistance) {
            onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT: KeyEvent.KEYCODE_DPAD_RIGHT, null);
            return true;
        } else if (velocityX >  minFlingVelocity){
             return super.onFling(e1, e2, flingVelocity, velocityY);
        } else if (velocityX <  -minFlingVelocity){
            return super.onFling(e1, e2, -flingVelocity, velocityY);
        } else {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
