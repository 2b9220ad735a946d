/*
 * Callback with one no-argument method, onAction, run when an action fires.
 */
package com.tencent.pengyou.view;

/**
 * 按钮点击的响应接口
 * 
 */
public interface ActionCallback {
	public void onAction();
}
