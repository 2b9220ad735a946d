/*
 * List item listener for GroupDialog. It sends the clicked position to the dialog's handler as
 * message 0, with the position in arg1, then dismisses the dialog.
 */
package com.tencent.pengyou.view;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class GroupDialogItemClickListener implements AdapterView.OnItemClickListener 
{
	private GroupDialog dialog;
    GroupDialogItemClickListener(GroupDialog dialog) 
    {
    	this.dialog = dialog;
    }

    @Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Message message = new Message();
        message.what = 0;
        message.arg1 = i;
        // With no handler set, the click only closes the dialog.
        if(dialog.handler != null)
        {
        	dialog.handler.sendMessage(message);
        }
        dialog.dismiss();
        
    }
}
