/*
 * Click handler that closes CircleUnpengyouManagerActivity by calling its setResultAndExit method
 * on any click.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class ExitClickListener implements View.OnClickListener
{

	private CircleUnpengyouManagerActivity activity;
	
	
	
	ExitClickListener(CircleUnpengyouManagerActivity activity)
	{
		
		this.activity = activity;
	}
	

    public final void onClick(View v)
    {
       activity.setResultAndExit();
    }
}
