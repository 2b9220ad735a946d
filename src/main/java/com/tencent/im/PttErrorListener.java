/*
 * Reports audio errors through the chat window's toast; only code 3 shows a message, and every
 * other code is ignored.
 */
package com.tencent.im;

import com.tencent.im.audio.ErrorListener;

final class PttErrorListener implements ErrorListener
{
	private PttController controller;
	PttErrorListener(PttController controller)
	{
		this.controller = controller;
	}
	@Override
 	public final void onError(int what) 
 	{
 		switch(what) 
 		{
 			case 3:
 				controller.activity.appEntity.showToast("录音开启失败");
 				break;
 			default:
 				break;
 		}
 	}
}
