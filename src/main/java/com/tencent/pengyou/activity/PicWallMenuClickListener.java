/*
 * Sends a three-item picture-wall menu choice on to the next dialog. Index 0 opens the add dialog,
 * 1 opens the replace dialog and 2 opens the delete dialog; other indexes are ignored.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PicWallMenuClickListener implements DialogInterface.OnClickListener
{
    private PersonPageNewActivity activity;

    PicWallMenuClickListener(PersonPageNewActivity act) {
        this.activity = act;
    }

	public final void onClick(DialogInterface dlg, int i)
	{
		switch (i) {
		
		case 0://第一张图片
			activity.showDialog(PersonPageNewActivity.DLG_PICWALL_ADD);
			break;
			
		case 1://替换
			activity.showDialog(PersonPageNewActivity.DLG_PICWALL_REPLACE);
			break;
			
		case 2://删除
			activity.showDialog(PersonPageNewActivity.DLG_PICWALL_DELETE);
			break;
			
		default :
			break;
		}
	}
}
