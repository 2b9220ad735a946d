/*
 * A callback with a single refresh event that takes no arguments.
 */
package com.tencent.pengyou.view;

public abstract interface MultySelectRefreshListener {
	public abstract void onRefresh();
}
