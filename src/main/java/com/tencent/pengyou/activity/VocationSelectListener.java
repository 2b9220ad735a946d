/*
 * Handles picking row i in the vocation list: it takes the name at index i of arr, looks up its id
 * in vocationsmap as mID, and shows the name in the vocation field.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class VocationSelectListener implements DialogInterface.OnClickListener
{
	private RegisterActivity activity;
	
	VocationSelectListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int i)
	{
		activity.mVocationStr = (String) activity.arr.get(i);
        activity.mID = (Integer) activity.vocationsmap.get(activity.mVocationStr);
        activity.vocation.setText(activity.mVocationStr);
	}
}
