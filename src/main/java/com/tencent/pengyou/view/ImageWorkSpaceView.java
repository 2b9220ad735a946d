/*
 * Horizontal pager: its children sit side by side, each one view-width wide, and horizontal drags
 * scroll across them before a Scroller snaps to a whole page. Interception decides from the first
 * move whether a gesture is horizontal; onTouchEvent then scrolls with the finger and, on release,
 * picks a target from fling speed or from the nearest half-page. snapToScreen sets pendingScreen
 * and notifies the listener at once, while computeScroll commits the page to currentScreen only
 * after the Scroller finishes. Touch interception is skipped when the current page's image is
 * wider than the screen.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.tencent.pengyou.base.App;

public class ImageWorkSpaceView extends FrameLayout{

	/** startScreen，workSpace开始的屏幕 */
    private int startScreen = 0;
    /** currentScreen，workSpace 当前的屏幕 */
    private int currentScreen = 0;
    /** pendingScreen，workSpace要去的屏幕（-1表示无） */
    private int pendingScreen = -1;
    
    /** downX，手指按下时的x轴坐标 */
    private float downX;
    /** downY，手指按下时的y轴坐标 */
    private float downY;
    /** workspace scroller */
    private Scroller scroller;
    /** 是否尚待判断滑动方向 */
    private boolean directionPending;
	/** workspace移动的状态，0：不动，1：移动 */
    private int dragState = 0;
    /** velocityTracker */
    private VelocityTracker velocityTracker;
    
    private boolean scrollEnabled = true;
    
	private IndexListener screenChangeListener;
    
    public ImageWorkSpaceView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	scroller = new Scroller(getContext());
    }
    
    public ImageWorkSpaceView(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
    }
    
    /**
     * Changes only the index; the scroll position does not move.
     */
    public void setCurrentScreen(int currentScreen) {
    	this.currentScreen = currentScreen; 
    }
    
	/**
	 * Example: width 480 with three visible children gives lefts 0, 480 and 960. GONE children
	 * take no slot, yet code that indexes children by currentScreen still counts them.
	 */
	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {

		final int count = getChildCount();		
		int childLeft = 0;
		
        for(int i = 0; i < count; i++) {
        	View cellLayout = getChildAt(i);
            if (cellLayout.getVisibility() != GONE) {
                final int childWidth = getMeasuredWidth();
                cellLayout.layout(childLeft, 0, childLeft+childWidth, getMeasuredHeight());
                childLeft += childWidth;
            }
        }
        	
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		final int count = getChildCount();
		for(int i = 0; i < count; i++) {
			// Each child is measured with this view's own specs, so it can take the full area.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		
		if(!scrollEnabled)
			return super.onInterceptTouchEvent(ev);
		
		// Assumes each page is a LinearLayout whose first child is an ImageView; any other
		// structure throws ClassCastException.
		LinearLayout frameLayout = (LinearLayout)getChildAt(currentScreen);
		if(frameLayout!=null){
			ImageView imageView = (ImageView)frameLayout.getChildAt(0);
			int minWidth;
			if(imageView != null && imageView.getDrawable() != null){
				minWidth = imageView.getDrawable().getMinimumWidth();
			}else{
				minWidth = 0;
			}
			// When the drawable's minimum width exceeds App.screenWidth, returning false leaves
			// the whole gesture to the child.
			if(App.screenWidth < minWidth ){				
				return false;
			}
		}
		
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			downX = x;
			downY = y;
			directionPending = true;
			// If a snap is still animating, a new press intercepts at once, so the finger catches
			// the moving page.
			dragState = scroller.isFinished() ? 0 : 1;
			break;
		}
		
		case MotionEvent.ACTION_MOVE: {
			final int xDiff = (int) Math.abs(x - downX);
			final int yDiff = (int) Math.abs(y - downY);

			// Direction is decided once per gesture, on the first move. Example: 12 px across and
			// 5 px down counts as horizontal; a tie counts as vertical.
			if(directionPending) {
				if(xDiff > yDiff) {
					dragState = 1;
				} else {
					dragState = 0;
				}
				
				
				directionPending = false;
			}
			
			break;
		}
		
		case MotionEvent.ACTION_UP: {
			dragState = 0;
			break;
		}

		}
		
		// Returning true sends the rest of the gesture to this view's onTouchEvent.
		return dragState != 0;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		
		if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        	
        velocityTracker.addMovement(event);
		final int action = event.getAction();
		final float x = event.getX();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN: 
	
			if (!scroller.isFinished()){
				scroller.abortAnimation();
			}
			
			downX = x;
			dragState = 1;
			break;
			
		case MotionEvent.ACTION_MOVE:
			
			if (dragState == 1) { //移动
				
				// downX is reset on every move, so each step scrolls only by the change since the
				// last event. A positive delta means the finger moved left, which scrolls toward
				// later pages.
				int deltaX = (int) (downX - x);
				downX = x;
				
				final int scrollX = getScrollX();
				if (deltaX < 0) {
					if (scrollX > 0) {
						// Clamped at the first page: with scrollX 30 and delta -50, this scrolls
						// by -30 and stops at 0.
						scrollBy(Math.max(-scrollX, deltaX), 0);
					}
				} else if (deltaX > 0) {
					// Room left before the last child's right edge. Example: three children of
					// width 480 give an edge at 1440; at scrollX 900 that leaves 60, so a delta of
					// 100 is cut to 60.
					final int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
					if (availableToScroll > 0) {
						scrollBy(Math.min(availableToScroll, deltaX), 0);
					}
				}
			}
			
			break;
			
		case MotionEvent.ACTION_UP:
			
			if(dragState == 1) {
				
				final VelocityTracker tracker = velocityTracker;
                // Velocity is computed in pixels per second, and the fling thresholds below are
                // ±500 px/s.
                tracker.computeCurrentVelocity(1000);
                final int velocityX = (int) tracker.getXVelocity();
                
                if (velocityX > 500 && currentScreen > 0) {
                    // Fling hard enough to move left
                	snapToScreen(currentScreen - 1);
                } else if (velocityX < -500 && currentScreen < getChildCount() - 1) {
                    // Fling hard enough to move right
                	snapToScreen(currentScreen + 1);
                } else {
                	final int screenWidth = getWidth();
                	// Nearest page by half-width rounding. With width 480, scrollX 700 gives
                	// (700+240)/480 = 1, and scrollX 730 gives 2.
                	final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
                	snapToScreen(whichScreen);
                }
                
                if (velocityTracker != null) {
                	velocityTracker.recycle();
                	velocityTracker = null;
                }
			}
			
			break;
			
		case MotionEvent.ACTION_CANCEL:
			dragState = 0;	
			break;
	
		}
		
		return true;
	}

	@Override
	public void computeScroll() {
		
		// While the Scroller runs, each frame applies its position and posts another redraw. Once
		// it stops, the pending page is clamped into range, committed to currentScreen, and then
		// cleared.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if(pendingScreen != -1) {
			currentScreen = Math.max(0, Math.min(pendingScreen, getChildCount() - 1));
			pendingScreen = -1;						
		}
		
	}

	
	/**
	 * snapToScreen，翻页到指定的屏幕
	 * @param whichScreen
	 */
	public final void snapToScreen(final int whichScreen) {

		// A snap request is ignored while an earlier one is still animating; ACTION_DOWN aborts
		// any animation, so snaps from touch gestures go ahead.
		if (!scroller.isFinished()) {
        	return;
        }
            
        final int newScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        final boolean changingScreens = newScreen != currentScreen;
        
        pendingScreen = newScreen;
        
        View focusedChild = getFocusedChild();
        // Focus is cleared when it sits on the page being left.
        if (focusedChild != null && changingScreens && focusedChild == getChildAt(currentScreen)) {
        	focusedChild.clearFocus();
        }
        
        // The duration is twice the distance, in milliseconds: a 300 px delta animates for 600 ms.
        // The listener hears the new page now, before currentScreen changes.
        final int screenDelta = newScreen * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, screenDelta, 0, Math.abs(screenDelta) << 1);
        
        if(screenChangeListener != null){
        	screenChangeListener.onIndexChanged(newScreen);
        }
        invalidate();
	}
	
	/**
	 * resetToSecondScreen 回到第二屏
	 */
	public final void resetToSecondScreen() {

		// Duration 0 makes the scroll land on the next computeScroll. The target is page 1, or
		// page 0 when there is only one child.
		int duration = 0;
		
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
            
        final int newScreen = Math.max(0, Math.min(1, getChildCount() - 1));
        final boolean changingScreens = newScreen != currentScreen;
        
        pendingScreen = newScreen;
        
        View focusedChild = getFocusedChild();
        if (focusedChild != null && changingScreens && focusedChild == getChildAt(currentScreen)) {
        	focusedChild.clearFocus();
        }
        
        final int screenDelta = newScreen * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, screenDelta, 0, duration);
        
        if(screenChangeListener != null) {
        	screenChangeListener.onIndexChanged(newScreen);
        }
        
        invalidate();
	}
	
	/**
	 * 滚动到最后一屏并设置当前索引
	 * @param whichScreen
	 */
	public final void setCurrentScreenWithScroll(int whichScreen){
		// Scrolls forward to the last page using App.screenWidth, not this view's width, and only
		// when that page lies ahead. whichScreen is stored as given, with no clamping.
		final int screenDistacne = App.screenWidth*(getChildCount() - 1) - getScrollX();
		if(screenDistacne > 0){
			scrollBy(screenDistacne, 0);
		}
		currentScreen = whichScreen;
	}
	
	/**
	 * setOnScreenChangeListener，屏幕改变的监听变量
	 * @param listener（IndexListener对象）
	 */
	public void setOnScreenChangeListener(IndexListener listener){
		this.screenChangeListener = listener;
	}
	
	/**
	 * 返回当前Workspace的当前屏幕
	 * @return
	 */
	public int getCurrentScreen(){
		return currentScreen;
	}
	
	/**
	 * 返回Workspace上的屏幕个数
	 * @return
	 */
	public int getScreenNumber(){
		return getChildCount();
	}
	
	/**
	 *  {@inheritDoc}
	 */
	@Override
	public boolean dispatchUnhandledMove(final View focused, final int direction) {
        // Keyboard focus that cannot move left or right inside a page turns the page instead.
        if (direction == View.FOCUS_LEFT) {
            if (getCurrentScreen() > 0) {
                snapToScreen(getCurrentScreen() - 1);
                return true;
            }
        } else if (direction == View.FOCUS_RIGHT) {
            if (getCurrentScreen() < getChildCount() - 1) {
                snapToScreen(getCurrentScreen() + 1);
                return true;
            }
        }
        return super.dispatchUnhandledMove(focused, direction);
    }
	
	@Override
    public boolean requestChildRectangleOnScreen(final View child, final Rect rectangle, final boolean immediate) {
        // A child on another page, or any request during an animation, snaps to that child's page;
        // returning true reports the request as handled.
        int screen = indexOfChild(child);
        if (screen != currentScreen || !scroller.isFinished()) {
            snapToScreen(screen);
            return true;
        }
        return false;
    }

    @Override
    public void requestChildFocus(final View child, final View focused) {
        super.requestChildFocus(child, focused);
        
    	Rect bounds = new Rect();
    	focused.getDrawingRect(bounds);
    	// requestRectangleOnScreen walks up the parents, so it reaches
    	// requestChildRectangleOnScreen here and brings the focused view's page on screen.
    	focused.requestRectangleOnScreen(bounds);
    }
}
