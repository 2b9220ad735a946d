/*
 * Maps the image-source dialog items by position to activity actions: 0 is camera, 1 is insert
 * image, 2 is doPinTu. Other indexes are ignored, so the dialog's item order must match these
 * cases.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class ImageSourceDialogListener implements DialogInterface.OnClickListener {
	
	private AddPoiWallMessageActivity activity;
	
	ImageSourceDialogListener(AddPoiWallMessageActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.doCamer();
                break;
            case 1:
                activity.doInsertImage();
                break;
            case 2:
                activity.doPinTu();
                break;
            default:
        }
    }
}
