/*
 * Chooses which picture-wall dialog to open on a click, and acts only when mType is 0. A full wall
 * gets the full notice, a wall holding only the firstValue 2 placeholder gets the add dialog, and
 * any other wall gets the edit dialog.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.model.AccountKey;

final class PicWallAddClickListener implements View.OnClickListener
{
    private PersonPageNewActivity activity;

    PicWallAddClickListener(PersonPageNewActivity act) {
        this.activity = act;
    }

	public final void onClick(View v)
	{
		if (activity.mType == 0) {

			if (activity.mPicWallInfos.size() >= PersonPageNewActivity.PICWALL_MAX_NUM) {
				activity.showDialog(PersonPageNewActivity.DLG_PICWALL_EDIT_FULL);//图片墙已满5张的提示框
			} else {
				if (activity.mPicWallInfos.size() == 1
						&& ((AccountKey) activity.mPicWallInfos.get(0)).firstValue == 2) {
						activity.showDialog(PersonPageNewActivity.DLG_PICWALL_ADD);
				} else {
					activity.showDialog(PersonPageNewActivity.DLG_PICWALL_EDIT);
				}
			}
		}
	}
}
