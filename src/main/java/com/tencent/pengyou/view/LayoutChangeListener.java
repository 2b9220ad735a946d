/*
 * Callback with a single onLayoutChanged method taking four int values l, t, r and b.
 */
package com.tencent.pengyou.view;

public interface LayoutChangeListener { 

	 void onLayoutChanged(int l, int t, int r, int b);

}
