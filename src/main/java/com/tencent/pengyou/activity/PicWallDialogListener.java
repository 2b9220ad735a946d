/*
 * Sends the edit dialog's choice on to the next dialog: item 0 opens the replace dialog, item 1
 * opens the delete dialog, and any other index does nothing.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PicWallDialogListener implements DialogInterface.OnClickListener
{
    private PersonPageNewActivity activity;

    PicWallDialogListener(PersonPageNewActivity act) {
        this.activity = act;
    }

	public final void onClick(DialogInterface dlg, int i)
	{
		switch (i) {
		
		case 0: //替换
			activity.showDialog(PersonPageNewActivity.DLG_PICWALL_REPLACE);
			break;
			
		case 1:
			activity.showDialog(PersonPageNewActivity.DLG_PICWALL_DELETE);//删除
			break;

		default:
			break;
		}
	}
}
