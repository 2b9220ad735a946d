/*
 * Opens the person page for the User stored as the clicked view's tag; a view whose tag is null
 * does nothing.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.User;

final class PraiseIconClickListener implements View.OnClickListener
{

	private DetailActivity activity;
	
	PraiseIconClickListener(DetailActivity activity)
	{
		this.activity= activity;
	}
	
	public final void onClick(View v)
	{
		User user =(User)v.getTag();
	   		 if(user != null){
		    		activity.praiseIconToPersonPage(user);
		    	}
	}
}
