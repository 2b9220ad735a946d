/*
 * Screen with two switches, for receiving py messages and im messages. A click on a switch or on
 * its row sets the view to the negated field value, flips the field in UserSettings and commits it
 * to the default SharedPreferences. The back button finishes the activity. Nothing here restarts
 * the notice schedules; that happens when MainSettingActivity pauses.
 */
package com.tencent.pengyou.setting;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.UserSettings;

public class NotifySettingActivity extends BaseActivity implements
		View.OnClickListener {
	private Context ctx;
	private UserSettings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_setting_layout);
		ctx = this;
		// settings must be set before bindPreferences reads pyMsgEnabled and imMsgEnabled.
		settings = appEntity.getConnectionChecker();
		initUI();
		bindPreferences();
	}

	private void initUI() {
		findViewById(R.id.setting_recv_py_msg).setOnClickListener(this);
		findViewById(R.id.setting_recv_im_msg).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.setting_recv_py_msg_layout).setOnClickListener(this);
		findViewById(R.id.setting_recv_im_msg_layout).setOnClickListener(this);
	}

	private void bindPreferences() {
		findViewById(R.id.setting_recv_py_msg).setSelected(
				settings.pyMsgEnabled);
		findViewById(R.id.setting_recv_im_msg)
				.setSelected(settings.imMsgEnabled);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_recv_py_msg_layout:
		case R.id.setting_recv_py_msg: {
			findViewById(R.id.setting_recv_py_msg).setSelected(
					!settings.pyMsgEnabled);
			settings.pyMsgEnabled = !settings.pyMsgEnabled;
			// The key matches the view id, and commit writes synchronously before onClick returns;
			// the im case below does the same.
			PreferenceManager
					.getDefaultSharedPreferences(ctx)
					.edit()
					.putBoolean("setting_recv_py_msg",
							settings.pyMsgEnabled).commit();
			break;
		}
		case R.id.setting_recv_im_msg_layout:
		case R.id.setting_recv_im_msg: {
			findViewById(R.id.setting_recv_im_msg).setSelected(
					!settings.imMsgEnabled);
			settings.imMsgEnabled = !settings.imMsgEnabled;
			PreferenceManager
					.getDefaultSharedPreferences(ctx)
					.edit()
					.putBoolean("setting_recv_im_msg",
							settings.imMsgEnabled).commit();
			break;
		}
		case R.id.btn_back: {
			finish();
			break;
		}
		}
	}
}
