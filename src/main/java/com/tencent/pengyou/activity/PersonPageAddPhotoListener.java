/*
 * Routes the clicked item index of a person-page dialog to the activity: 0 calls doCamer, 1
 * doInsertImage and 2 doPinTu, while any other index does nothing.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PersonPageAddPhotoListener implements DialogInterface.OnClickListener {

	private PersonPageNewActivity activity;

	PersonPageAddPhotoListener(PersonPageNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		switch (id) {
		case 0: {
			activity.doCamer();
			break;
		}
		case 1: {
			activity.doInsertImage();
			break;
		}
		//进行拼接。
		case 2:{
			activity.doPinTu();
			break;
		}
		default: {
			break;
		}
		}
	}

}
