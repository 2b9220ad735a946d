package com.tencent.pengyou.view;

public abstract interface LayoutChangeListener2 {
	public abstract void onLayoutChange();
}
