package com.tencent.pengyou.view;

/**
 * Single callback invoked when a refresh is requested.
 */
public abstract interface RefreshListener2 {
	public abstract void onRefresh();
}
