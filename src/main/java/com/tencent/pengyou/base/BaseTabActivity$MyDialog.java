package com.tencent.pengyou.base;

import android.app.Dialog;
import android.content.Context;

import com.tencent.pengyou.R;

public class BaseTabActivity$MyDialog extends Dialog {

	private BaseTabActivity ownerActivity;

	public BaseTabActivity$MyDialog(BaseTabActivity arg, Context context) {
		super(context, R.style.qZoneInputDialog);
		this.ownerActivity = arg;
	}

	/**
	 * Tells the owner after every dismissal, including from closeMsgDialog.
	 */
	public void dismiss() {
		super.dismiss();
		this.ownerActivity.dismissDialog();
	}
}
