/*
 * Callback interface that receives a progress value as an int.
 */
package com.tencent.util;

public abstract interface ProgressCallback
{
	public abstract void onProgress(int paramInt);
}
