/*
 * Hosts a confirm dialog that asks whether to keep sending over a 2G/3G connection. Continue
 * resumes PublishManager and Pause stops it, and both finish this activity. While resumed, the
 * activity registers itself as PublishManager.alertDialog, which onDestroy clears. isForeground
 * reports whether it is between onResume and onStop.
 */
package com.tencent.component.publisher.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.tencent.component.publisher.PublishManager;

public class AlertDialogActivity extends Activity {
	private boolean isFront = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.showConfirmDialog();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isFront = true;
		PublishManager.getInstance().alertDialog = this;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isFront = false;
	}
	
	public boolean isForeground(){
		return isFront;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PublishManager.getInstance().alertDialog = null;
	}
	
	
	private void showConfirmDialog() {
		Dialog dialog = new AlertDialog.Builder(this)
			.setTitle("发件箱")
			.setMessage("当前在使用2G/3G网络，是否继续发送？")
			.setPositiveButton("继续", new ContinueDialogClickListener(this))
			.setNegativeButton("暂停", new PauseDialogClickListener(this))
			.create();
		// The dialog is non-cancelable, so back presses and outside taps cannot dismiss it without
		// a choice.
		dialog.setCancelable(false);
		dialog.show();
	}
}
