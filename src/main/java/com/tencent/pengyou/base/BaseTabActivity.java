/*
 * Base for tab activities. onCreate applies either the shared custom background or a white fill,
 * onPause and onResume keep mIsFront current, and onDestroy closes the message dialog and sets
 * isDestroy. showMsgDialog may be called from any thread and reaches showMsgDialogOnUi on the main
 * thread, which reuses one lazily built loading dialog. Each dismissal of that dialog calls back
 * into dismissDialog.
 */
package com.tencent.pengyou.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.HomeActivity;

public class BaseTabActivity extends TabActivity {

	/**
	 * This cast holds only in the main process, where App installs an AppEnvironment.
	 */
	public final AppEnvironment appEntity = (AppEnvironment) App
			.getAppDelegate();
	private boolean applyBackgroundColor = true;
	public boolean applyBackground = true;
	public boolean isDestroy = false;
	protected Dialog mDialog;
	private TextView mDialogText;
	public boolean mIsFront = false;

	/**
	 * This runs only from onCreate, so the two background flags take effect only if set before
	 * super.onCreate; with both false, the content keeps its own background.
	 */
	private void setBackground() {
		View content = findViewById(android.R.id.content);
		if (content == null) {
			return;
		}
		if (applyBackground) {
			BaseActivity.setCustomBackGround(content,
					getWindowManager().getDefaultDisplay().getWidth(),
					getResources());
		} else {
			if (applyBackgroundColor) {
				content.setBackgroundColor(0xffffffff);
			}
		}
	}

	public void closeMsgDialog() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
	}

	protected void dismissDialog() {
	}

	protected void onCreate(Bundle arg) {
		super.onCreate(arg);
		setBackground();
	}

	protected void onDestroy() {
		closeMsgDialog();
		super.onDestroy();
		this.isDestroy = true;
	}

	protected void onPause() {
		mIsFront = false;
		super.onPause();
	}

	protected void onResume() {

		// 需要对软键盘显示模式进行特殊处理
		Activity fatherActivity = getParent();
		// A tab embedded in HomeActivity copies its soft input mode to the parent's window on each
		// resume, so the parent adopts the mode this tab declares.
		if (fatherActivity != null && fatherActivity instanceof HomeActivity) {
			fatherActivity.getWindow().setSoftInputMode(
					getWindow().getAttributes().softInputMode);
		}
		mIsFront = true;
		super.onResume();
	}

	public void setCommonBackground(boolean arg) {
		this.applyBackground = arg;
	}

	public void setCommonBackgroundColor(boolean arg) {
		this.applyBackgroundColor = arg;
	}

	public void showMsgDialog(int arg) {
		showMsgDialog(getString(arg));
	}

	protected void showMsgDialog(Context arg, int arg1) {
		showMsgDialog(arg, getString(arg1));
	}

	protected void showMsgDialog(String arg) {
		showMsgDialog(this, arg);
	}

	protected void showMsgDialog(Context arg, String arg1) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			showMsgDialogOnUi(arg, arg1);
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					showMsgDialogOnUi(arg, arg1);
				}
			});
		}
	}

	protected void showMsgDialogOnUi(Context ctxt, String msg) {
		// A destroyed activity shows nothing, which covers messages posted from a background
		// thread after onDestroy.
		if (isDestroy) {
			return;
		}
		if ((mDialog != null) && (mDialog.isShowing())) {
			mDialogText.setText(msg);
			return;
		}

		// The dialog is built once with the Context of the first call; later Contexts are ignored
		// while mDialog exists.
		if (mDialog == null) {
			mDialog = new BaseTabActivity.MyDialog(this, ctxt);
			mDialog.setContentView(R.layout.publishdialog);
			mDialog.findViewById(R.id.uploadDialogImage).setVisibility(
					View.GONE);
			mDialog.findViewById(R.id.footLoading).setVisibility(View.VISIBLE);
			mDialogText = (TextView) mDialog.findViewById(R.id.dialogText);
		}

		mDialogText.setText(msg);
		mDialog.show();
	}

	public static class MyDialog extends Dialog {

		private BaseTabActivity ownerActivity;

		public MyDialog(BaseTabActivity arg, Context context) {
			super(context, R.style.qZoneInputDialog);
			this.ownerActivity = arg;
		}

		public void dismiss() {
			super.dismiss();
			// Every dismissal, including closeMsgDialog's, reaches the owner's dismissDialog hook,
			// which does nothing unless overridden.
			this.ownerActivity.dismissDialog();
		}
	}
}
