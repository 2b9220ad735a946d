/*
 * Callback receiving a rectangle's new left, top, right and bottom coordinates.
 */
package com.tencent.im;

interface RectChangeCallback
{
	public void onRectChanged(int left, int top, int right, int bottom) ;
}
