/*
 * A callback that gives the span for a position and reports a view moving between two indexes.
 */
package com.tencent.pengyou.view;

import android.view.View;

public abstract interface ItemPositionListener {
	public abstract int getSpan(int position);
	public abstract void onItemMoved(View view, int index1, int index2);
}
