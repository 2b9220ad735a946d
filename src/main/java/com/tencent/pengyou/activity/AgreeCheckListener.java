/*
 * Mirrors the agreement checkbox into the static RegisterActivity.isCheck flag, which
 * RegisterProfileHandler reads after a successful registration.
 */
package com.tencent.pengyou.activity;

import android.widget.CompoundButton;

final class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	private RegisterActivity activity;
	
	AgreeCheckListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		RegisterActivity.isCheck = isChecked;
	}
}
