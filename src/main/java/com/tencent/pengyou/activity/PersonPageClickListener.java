/*
 * Handles taps on the person page's add-friend, chat and introduction views for
 * PersonPageNewActivity. Add-friend logs a report event, then either sends a request or agrees to
 * a pending application, with the reply going to the activity's handlers. Chat opens a chat screen
 * for the viewed user. The introduction views open a prefilled input dialog capped at 200
 * characters, whose buttons are handled by InputDialogOkListener and InputDialogCancelListener.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ReportManager;

final class PersonPageClickListener implements View.OnClickListener {
	
	final PersonPageNewActivity activity;

	PersonPageClickListener(PersonPageNewActivity paramPersonPageNewActivity) {
		this.activity = paramPersonPageNewActivity;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		AlertDialog dlg;
		switch (id) {
		// 添加好友事件
		case R.id.personpage_profile_addfriend: {
			// The report id differs when the page was opened from PersonLBSActivity; the null
			// check keeps equals from running on a missing origin name.
			if (activity.fromActivityString != null && activity.fromActivityString.equals("PersonLBSActivity")) {
				ReportManager.getInstance().addReport(100603L);
			} else {
				ReportManager.getInstance().addReport(100803L);
			}
			if (activity.mUserHash != null) {
				// State 0 sends a new request and state 2 agrees to the other user's application;
				// any other state makes the tap do nothing.
				switch (activity.mAddFriendState) {
				case 0:
					AppSessionManager.getInstance().getSendManager().addFriend(activity.mUserHash, activity.addFriendHandler);
					activity.showfriendRequestDialog();
					break;
				case 2:
					AppSessionManager.getInstance().getSendManager().agreeFriendApply(activity.mUserHash, activity.handlerAssertFriend);
					activity.showMsgDialog("正在发送同意请求");
					break;
				} // switch
			} // if (mUserHash != null)
			break;
		}
			// 打开聊天页面

		case R.id.personpage_profile_chat: {
			ReportManager.getInstance().addReport(100802L);
			// With mType 0 the tap does nothing; type 1 with an existing friendship chats as type
			// 0, and every other case as type 1.
			if (activity.mUserHash != null && activity.mType != 0) {
				int chatType = 0;
				if (activity.mType == 1 && activity.isFriend) {
					chatType = 0;
				} else {
					chatType = 1;
				}
				Intent in = IntentHelper.buildChatIntent(activity, chatType, activity.mUserHash, activity.mUserName);
				activity.startActivity(in);
			}
			break;
		}
		case R.id.personpage_introduce_layout:
		// 此处是增加个性签名
		case R.id.header_introduce_edit_button: {
			if (activity.mType == 0) {
				EditText editText = new EditText(activity);
				// 设置原有的数据
				String nText = (String) activity.introduceDetail.getText();
				String strHint = (String) activity.getText(R.string.personpage_no_introduce);
				if (!TextUtils.isEmpty(nText) && (nText.compareTo(strHint) != 0)) {
					editText.setText(nText);
					// 设置光标的位置
					int txtLength = nText.length();
					// Places the cursor at the end of the text, but at most at offset 200, the
					// same cap the length filter below puts on input.
					if (txtLength > 200) {
						txtLength = 200;
					}
					editText.setSelection(txtLength);
				}
				// 设置最大输入长度200
				editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
				dlg = (new AlertDialog.Builder(activity))
				.setTitle("请输入个人介绍")
				.setIcon(android.R.drawable.ic_dialog_info).setView(editText)
				.setPositiveButton("确定", new InputDialogOkListener(this, editText))
				.setNegativeButton("取消", new InputDialogCancelListener(this, editText))
				.create();
				// 对话框显示时弹出软键盘
				dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				activity.mDialog = dlg;
				dlg.show();
				// Forces the keyboard open for the editor on top of the window's soft-input mode
				// set above.
				activity.imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
			}
			break;
		}
		default:
			break;
		}
	}

}
