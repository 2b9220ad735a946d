/*
 * Single no-argument callback for a refresh; the caller decides when to fire it.
 */
package com.tencent.pengyou.view;

public interface RefreshListener {
	void onRefresh();
}
