package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Horizontal pager of SlideView and SlideExView. Children are laid side by side, each one view
 * wide, and scrollX picks the visible page; a horizontal drag or fling snaps to a page through a
 * Scroller. The listener hears the new page and the direction (-1 back, 1 forward, 0 same).
 */
public class WorkSpaceView extends FrameLayout {
	private int currentScreen = 0;
	private int pendingScreen = -1;
	private float downX;
	private float downY;
	private boolean dragging;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private ScreenChangeListener screenChangeListener;

	public WorkSpaceView(Context context) {
		this(context, null);
	}

	public WorkSpaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenChangeListener(ScreenChangeListener listener) {
		this.screenChangeListener = listener;
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	/** Shows the page at once, without animation. */
	public void setCurrentScreen(int screen) {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		pendingScreen = -1;
		scrollTo(currentScreen * getWidth(), 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		final int count = getChildCount();
		final int width = getMeasuredWidth();
		int childLeft = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
				childLeft += width;
			}
		}
		if (changed && scroller.isFinished()) {
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final float x = ev.getX();
		final float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			// A press during a running snap takes the gesture at once.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				final int xDiff = (int) Math.abs(x - downX);
				final int yDiff = (int) Math.abs(y - downY);
				if (xDiff > touchSlop && xDiff > yDiff) {
					dragging = true;
					downX = x;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		final float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = x;
			dragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging && getChildCount() > 0) {
				int deltaX = (int) (downX - x);
				downX = x;
				final int scrollX = getScrollX();
				if (deltaX < 0) {
					if (scrollX > 0) {
						scrollBy(Math.max(-scrollX, deltaX), 0);
					}
				} else if (deltaX > 0) {
					final int available = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
					if (available > 0) {
						scrollBy(Math.min(available, deltaX), 0);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				final int velocityX = (int) velocityTracker.getXVelocity();
				if (velocityX > 500 && currentScreen > 0) {
					snapToScreen(currentScreen - 1);
				} else if (velocityX < -500 && currentScreen < getChildCount() - 1) {
					snapToScreen(currentScreen + 1);
				} else if (getWidth() > 0) {
					snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
				}
			}
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (getWidth() > 0) {
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (pendingScreen != -1) {
			currentScreen = Math.max(0, Math.min(pendingScreen, getChildCount() - 1));
			pendingScreen = -1;
		}
	}

	/** Scrolls to a page and tells the listener which page it will be. */
	public void snapToScreen(int whichScreen) {
		final int newScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		final int direction = newScreen > currentScreen ? 1 : (newScreen < currentScreen ? -1 : 0);
		pendingScreen = newScreen;
		final int delta = newScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) << 1);
		if (screenChangeListener != null) {
			screenChangeListener.onScreenChanged(newScreen, direction);
		}
		invalidate();
	}
}
