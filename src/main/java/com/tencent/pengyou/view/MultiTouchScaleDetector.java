/*
 * Detects a two-finger pinch and reports its scale and focus to an ItemPredicate. MotionEvent's
 * multi-pointer methods are found once by reflection, and each wrapper returns 0 if the call
 * fails. onTouchEvent starts a gesture when a second pointer goes down and copies that event as
 * startEvent. On each move, updateState refreshes the spans; while pressure holds above 0.67 of
 * the start, the listener is called and the current event becomes the new start. Any pointer up or
 * a cancel ends the gesture and recycles both stored events.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.view.MotionEvent;

import java.lang.reflect.Method;

public final class MultiTouchScaleDetector {

	private static Method pointerCountMethod;
	private static Method getXMethod;
	private static Method getYMethod;
	private static Method getPressureMethod;

	// 通过反射获取多点触控方法，兼容不支持多点触控的系统版本
	static {
		try {
			Class c = MotionEvent.class;
			pointerCountMethod = c.getMethod("getPointerCount");
			getXMethod = c.getMethod("getX", new Class[] { Integer.TYPE });
			getYMethod = c.getMethod("getY", new Class[] { Integer.TYPE });
			// If a lookup throws, the remaining fields stay null; calls through them fail inside
			// the wrappers' catch and return 0.
			getPressureMethod = c.getMethod("getPressure", new Class[] { Integer.TYPE });
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns 0 when reflection is unavailable, so onTouchEvent never starts a gesture, because it
	 * needs at least two pointers.
	 */
	private static int getPointerCount(Object event) {
		int ret = 0;
		try {
			ret = ((Integer) pointerCountMethod.invoke(event, new Object[0])).intValue();
		} catch (Exception ex) {
		}

		return ret;
	}

	private static float getX(Object event, int pointerIndex) {
		float ret = 0.0F;
		try {
			ret = ((Float) getXMethod.invoke(event, new Object[] { Integer.valueOf(pointerIndex) })).floatValue();
		} catch (Exception ex) {
		}

		return ret;
	}

	private static float getY(Object event, int pointerIndex) {
		float ret = 0.0F;
		try {
			ret = ((Float) getYMethod.invoke(event, new Object[] { Integer.valueOf(pointerIndex) })).floatValue();
		} catch (Exception ex) {
		}

		return ret;
	}

	private static float getPressure(Object event, int pointerIndex) {
		float ret = 0.0F;

		try {
			ret = ((Float) getPressureMethod.invoke(event, new Object[] { Integer.valueOf(pointerIndex) })).floatValue();
		} catch (Exception ex) {
		}

		return ret;
	}

	private Context context;
	private float startX0;
	private float startY0;
	private float startX1;
	private float startY1;

	private float startDeltaX;
	private float startDeltaY;

	private boolean firstPointerUp;
	private boolean secondPointerUp;
	private boolean reversedDirection;
	private boolean inGesture;
	private MotionEvent startEvent;
	private MotionEvent lastEvent;
	private float startSpan;

	private float scaleFactor;

	private float currentSpan;

	private float focusX;
	private float focusY;
	private float deltaX;
	private float deltaY;
	private float prevX0;
	private float prevY0;
	private float prevX1;
	private float prevY1;

	private long timeDelta;

	private float startPressureSum;

	private float pressureSum;
	private ItemPredicate listener;

	public MultiTouchScaleDetector(Context ctx, ItemPredicate listener) {
		this.context = ctx;
		this.listener = listener;
	}

	public final boolean onTouchEvent(MotionEvent event) {
		int act = event.getAction();
		int pointerIndex = 0;

		if (!inGesture) {
			// 5 and 261 are ACTION_POINTER_DOWN for pointer index 0 and 1.
			if (((act == 5) || (act == 261)) && (getPointerCount(event) >= 2)) {
				startX0 = getX(event, 0);
				startY0 = getY(event, 0);
				startX1 = getX(event, 1);
				startY1 = getY(event, 1);

				prevX1 = startX1;
				prevY1 = startY1;
				prevX0 = startX0;
				prevY0 = startY0;

				firstPointerUp = false;
				secondPointerUp = false;
				// Recycles any events left from an earlier gesture before startEvent is replaced.
				resetEvents();

				// reversedDirection is true when the second pointer starts at or above the first.
				if (startY1 > startY0)
					reversedDirection = false;
				else {
					reversedDirection = true;
				}

				// The event is copied with obtain because the incoming event object is reused by
				// the framework after dispatch.
				startEvent = MotionEvent.obtain(event);
				timeDelta = 0L;
				updateState(event);
				inGesture = true;
			}
		} else {
			switch (act) {
			// ACTION_UP marks both pointers up and falls through into the pointer-up handling.
			case 1:
				firstPointerUp = true;
				secondPointerUp = true;
			case 6:
				if (firstPointerUp) {
					secondPointerUp = true;
				}
				// firstPointerUp is always set here, so any pointer-up ends the gesture below.
				firstPointerUp = true;
				break;
			case 2:
				updateState(event);

				// For example, a start sum of 1.0 with a current sum of 0.8 reports, while 0.5
				// does not, and startEvent is kept. If both sums are 0, the ratio is NaN and
				// nothing is reported.
				if (pressureSum / startPressureSum > 0.67F) {
					listener.test(this);
					// After a report, the current event becomes the new start, so the next scale
					// factor is relative to this report.
					startEvent.recycle();
					startEvent = MotionEvent.obtain(event);
				}

				return true;
			case 3:
				// Cancel ends the gesture without setting a final focus.
				inGesture = false;
				resetEvents();
				return true;
			case 262:
				break;
			case 4:
			case 5:
			default:
				// Other actions are consumed without changing any state.
				return true;
			}

			// 262 is ACTION_POINTER_UP for pointer index 1.
			if (act == 262) {
				if (secondPointerUp) {
					firstPointerUp = true;
				}
				secondPointerUp = true;
			}

			if ((!firstPointerUp) && (!secondPointerUp))
				return true;
			updateState(event);
			// Bits 8 to 15 give the lifted pointer's index, and focus moves to the other pointer.
			// For example, act 262 gives index 1, so focus comes from pointer 0.
			pointerIndex = (act >> 8 & 0xFF) == 0 ? 1 : 0;
			focusX = getX(event, pointerIndex);
			focusY = getY(event, pointerIndex);
			inGesture = false;
			resetEvents();
		}

		return true;
	}

	/**
	 * Replaces lastEvent with a copy and resets the cached spans and scale to the -1 sentinel, so
	 * getScaleFactor recomputes lazily. The focus is the midpoint: pointers at (100,200) and
	 * (300,400) give (200,300).
	 */
	private void updateState(MotionEvent event) {
		if (lastEvent != null) {
			lastEvent.recycle();
		}

		lastEvent = MotionEvent.obtain(event);
		currentSpan = -1.0F;
		startSpan = -1.0F;
		scaleFactor = -1.0F;
		MotionEvent start = startEvent;
		float startEventX0 = getX(start, 0);
		float startEventY0 = getY(start, 0);
		float startEventX1 = getX(start, 1);
		float startEventY1 = getY(start, 1);
		float x0 = getX(event, 0);
		float y0 = getY(event, 0);
		float x1 = getX(event, 1);
		float y1 = getY(event, 1);
		float dx = x1 - x0;
		float dy = y1 - y0;
		startDeltaX = (startEventX1 - startEventX0);
		startDeltaY = (startEventY1 - startEventY0);
		deltaX = dx;
		deltaY = dy;
		focusX = (0.5F * dx + x0);
		focusY = (0.5F * dy + y0);
		// Milliseconds since the current start event.
		timeDelta = (event.getEventTime() - start.getEventTime());
		float pressure0 = getPressure(event, 0);
		float pressure1 = getPressure(event, 1);
		pressureSum = (pressure0 + pressure1);
		float startPressure0 = getPressure(start, 0);
		float startPressure1 = getPressure(start, 1);
		startPressureSum = (startPressure0 + startPressure1);
		prevX0 = x0;
		prevY0 = y0;
		prevX1 = x1;
		prevY1 = y1;
	}

	private void resetEvents() {
		if (startEvent != null) {
			startEvent.recycle();
			startEvent = null;
		}

		if (lastEvent != null) {
			lastEvent.recycle();
			lastEvent = null;
		}
	}

	public final float getFocusX() {
		return focusX;
	}

	public final float getFocusY() {
		return focusY;
	}

	/**
	 * Computes from the two distances only while scaleFactor is -1, then caches the result. For
	 * example, a start offset of (60,80) gives span 100, and a current span of 200 gives 2.0.
	 * Before the first updateState, the field is 0 and 0 is returned. A zero start span divides by
	 * zero.
	 */
	public final float getScaleFactor() {
		if (scaleFactor == -1.0F) {
			if (currentSpan == -1.0F) {
				float dx = deltaX;
				float dy = deltaY;
				float squared = dx * dx + dy * dy;
				currentSpan = (float) Math.sqrt(squared);
			}

			float span = currentSpan;

			if (startSpan == -1.0F) {
				float startDx = startDeltaX;
				float startDy = startDeltaY;
				float startSquared = startDx * startDx + startDy * startDy;
				startSpan = (float) Math.sqrt(startSquared);
			}

			float initialSpan = startSpan;
			scaleFactor = (span / initialSpan);
		}

		return scaleFactor;
	}
}
