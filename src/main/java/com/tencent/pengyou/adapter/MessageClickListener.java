/*
 * Opens the profile page of a message's author on click, using the host adapter's context and the
 * message's name, hash and picture; an empty hash or a null intent leaves the click without
 * effect.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cannon.Message;

import com.tencent.pengyou.logic.IntentHelper;

final class MessageClickListener implements View.OnClickListener 
{
	private DynamicListAdapter host;
	private Message message;
	
	MessageClickListener(DynamicListAdapter host,Message message) 
	{
		this.host = host;
		this.message = message;
	}

	@Override
	public final void onClick(View v) 
	{
		if (!TextUtils.isEmpty(message.hash)) 
		{
			Intent its = IntentHelper.buildPersonPageIntent(host.getContext(), message.name, message.hash, 
			    message.pic, 1);
			if (its != null) 
			{
				host.getContext().startActivity(its);
			}
		}			
	}
}
