package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The home screen's container: the navigation window on the left and the current screen's
 * window in the middle, slid between by the user or by the home activity.
 */
public class MainSildeView extends SlideWorkSpace {
	/** Class name of the activity whose window is in the middle. */
	public String centerClassName;

	public MainSildeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLeftView(View view) {
		leftView = replaceChild(leftView, view, 0);
		requestLayout();
	}

	public void setCenterView(View view) {
		centerView = replaceChild(centerView, view, getChildCount());
		requestLayout();
	}

	private View replaceChild(View old, View view, int index) {
		if (old == view) {
			return view;
		}
		if (old != null) {
			removeView(old);
			index = Math.min(index, getChildCount());
		}
		if (view != null) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			addView(view, Math.min(index, getChildCount()));
		}
		return view;
	}

	public void snapToLeft() {
		snapTo(POS_LEFT, false);
	}

	/** Brings the middle screen back; immediate jumps there without sliding. */
	public void snapToCenter(boolean immediate) {
		snapTo(POS_CENTER, immediate);
	}

	/** After a slide only the panel reached stays drawn; the middle one always shows. */
	public void setVisiableView(int which) {
		if (leftView != null) {
			leftView.setVisibility(which == POS_LEFT ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
