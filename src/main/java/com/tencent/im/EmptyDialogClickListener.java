/*
 * Dialog button handler whose click does nothing; the stored activity reference is not used.
 */
package com.tencent.im;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener
{	
	private IMChatMemberActivity activity;
	
	EmptyDialogClickListener(IMChatMemberActivity activity)
	{
		this.activity = activity;
	}  
	
	public final void onClick(DialogInterface dialog, int which) 
	{
		
	}
}
