/*
 * Dialog button handler that deletes the picture-wall photo currently shown. The pressed button
 * index is ignored, so any button wired to it triggers the delete.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class DeletePicWallListener implements DialogInterface.OnClickListener
{
    private PersonPageNewActivity activity;

    DeletePicWallListener(PersonPageNewActivity act) {
        this.activity = act;
    }

	public final void onClick(DialogInterface dlg, int i)
	{
		activity.deletePicWallCurrent();//删除操作
	}
}
