/*
 * A callback, with no arguments, for a list's layout change.
 */
package com.tencent.pengyou.view;

public abstract interface ListLayoutListener {
	public abstract void onLayoutChange();
}
