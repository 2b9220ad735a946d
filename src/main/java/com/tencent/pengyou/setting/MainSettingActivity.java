/*
 * Runs the main settings screen and keeps three things in step for each toggle: the view's
 * selected state, its field in the UserSettings object and its entry in the default
 * SharedPreferences. onCreate wires the listed views to one onClick dispatcher and then paints the
 * stored values. onResume repaints the background summary, and onPause refreshes the settings and
 * starts or stops the notice schedules to match them. Sub-screens for background time, notify type
 * and background picture are opened from here, the last one for a result. Picture size is chosen
 * in a dialog handled by PicSizeDialogListener, and replies to stranger-message requests go to
 * SettingMessageHandler.
 */
package com.tencent.pengyou.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.HelpActivity;
import com.tencent.pengyou.activity.HomeActivity;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.base.UserSettings;
import com.tencent.pengyou.logic.NoticeScheduler;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.manager.AppSessionManager;

public class MainSettingActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set to this in onCreate; PicSizeDialogListener reads it to reach the default preferences.
	 */
	Context ctx;
	/**
	 * Taken from appEntity in onCreate; its public fields are read and flipped directly here and
	 * by PicSizeDialogListener.
	 */
	UserSettings settings;
	/**
	 * Receives the replies to setStrangerMessageSetting requests sent from this screen.
	 */
	private Handler mSetHandler = new SettingMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_setting_layout);
		ctx = this;
		settings = appEntity.getConnectionChecker();
		// settings must be assigned before bindPreferences, which reads its fields to set each
		// switch's selected state.
		initUI();
		bindPreferences();
	}

	/**
	 * Both each switch and its surrounding row layout go to onClick, so tapping anywhere on a row
	 * toggles the same setting.
	 */
	private void initUI() {
		findViewById(R.id.parent_checkbox_on).setOnClickListener(this);
		findViewById(R.id.checkbox_sound).setOnClickListener(this);
		findViewById(R.id.checkbox_vibrate).setOnClickListener(this);
		findViewById(R.id.settings_background).setOnClickListener(this);
		findViewById(R.id.setting_notify_type).setOnClickListener(this);
		findViewById(R.id.setting_pic_size).setOnClickListener(this);
		findViewById(R.id.imcheckbox_stranger).setOnClickListener(this);
		findViewById(R.id.ImageViewFunc).setOnClickListener(this);
		findViewById(R.id.change_account).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.exit).setOnClickListener(this);
		findViewById(R.id.setting_notice_layout).setOnClickListener(this);
		findViewById(R.id.checkbox_sound_layout).setOnClickListener(this);
		findViewById(R.id.checkbox_vibrate_layout).setOnClickListener(this);
        findViewById(R.id.setting_imstranger_layout).setOnClickListener(this);
        findViewById(R.id.background_pic_setting).setOnClickListener(this);
	}

	private void bindPreferences() {
		findViewById(R.id.parent_checkbox_on).setSelected(
				settings.parentCheckboxOn);
		// When the master switch is stored as off, the dependent notice rows start disabled.
		setNoticeEnable(settings.parentCheckboxOn);
		findViewById(R.id.checkbox_sound).setSelected(settings.soundEnabled);
		findViewById(R.id.checkbox_vibrate).setSelected(settings.vibrateEnabled);
        findViewById(R.id.imcheckbox_stranger).setSelected(settings.strangerEnabled);

		TextView summaryView = (TextView) findViewById(R.id.settings_background_summary);

		// This summary ignores backgroundEnabled; onResume runs after onCreate and overwrites it
		// with text that checks that flag.
		if (settings.backgroundAllDay) {
			summaryView.setText("全天接收");
		} else {
			summaryView.setText(settings.imTimeRange[0] + ":00 - "
					+ settings.imTimeRange[1] + ":00接收");
		}
		int picSize = settings.picSize;
		TextView summaryView2 = (TextView) findViewById(R.id.setting_pic_size_summary);
		// picSize is the index into the dialog's choice list; values other than 0, 1 and 2 leave
		// the summary at its layout text.
		switch (picSize) {
		case 0: {
			summaryView2.setText("自动切换大小图");
			break;
		}
		case 1: {
			summaryView2.setText("始终显示大图");
			break;
		}
		case 2: {
			summaryView2.setText("始终显示小图");
			break;
		}
		}
		TextView textView = (TextView) findViewById(R.id.change_account_name);
		textView.setText(ProfileCache.getInstance().getProfile().name);
	}

	private void showPicSizeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("选择图片显示模式");
		// The current picSize preselects the matching item; the listener saves the new choice and
		// closes the dialog.
		builder.setSingleChoiceItems(R.array.setting_pic_size_list,
				settings.picSize, new PicSizeDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageViewFunc: {
			// Only acts when this screen is hosted inside HomeActivity; otherwise the tap does
			// nothing.
			if (getParent() != null && getParent() instanceof HomeActivity) {
				((HomeActivity) getParent()).toLeftView();
			}
			break;
		}
		case R.id.change_account: {
			menuAccountChange();
			break;
		}
		case R.id.background_pic_setting: {
            Intent intent2 = new Intent(this, BackgroundPicSettingActivity.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 2000 is matched in onActivityResult to redraw the window when the
            // picture screen returns.
            startActivityForResult(intent2, 2000);
            break;
        }
		case R.id.setting_notice_layout:
		case R.id.parent_checkbox_on: {
			// The view gets the negated value before the field is flipped, so both end up equal.
			// commit then writes synchronously under a key named like the view id, and the sound,
			// vibrate and stranger cases follow the same order.
			findViewById(R.id.parent_checkbox_on).setSelected(
					!settings.parentCheckboxOn);
			settings.parentCheckboxOn = !settings.parentCheckboxOn;
			PreferenceManager
					.getDefaultSharedPreferences(ctx)
					.edit()
					.putBoolean("parent_checkbox_on",
							settings.parentCheckboxOn).commit();
			// Turning the master switch off disables the sound, vibrate, background and
			// notify-type rows but keeps their selected states as stored.
			setNoticeEnable(settings.parentCheckboxOn);
			break;
		}
		case R.id.checkbox_sound_layout:
		case R.id.checkbox_sound: {
			findViewById(R.id.checkbox_sound).setSelected(
					!settings.soundEnabled);
			settings.soundEnabled = !settings.soundEnabled;
			PreferenceManager
					.getDefaultSharedPreferences(ctx)
					.edit()
					.putBoolean("checkbox_sound",
							settings.soundEnabled).commit();
			break;
		}
		case R.id.checkbox_vibrate_layout:
		case R.id.checkbox_vibrate: {
			findViewById(R.id.checkbox_vibrate).setSelected(
					!settings.vibrateEnabled);
			settings.vibrateEnabled = !settings.vibrateEnabled;
			PreferenceManager
					.getDefaultSharedPreferences(ctx)
					.edit()
					.putBoolean("checkbox_vibrate",
							settings.vibrateEnabled).commit();
			break;
		}
		case R.id.settings_background: {
			Intent intent = new Intent(ctx, BackgroundSettingActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.setting_notify_type: {
			startActivity(new Intent(this.ctx, NotifySettingActivity.class));
			break;
		}
            case R.id.setting_imstranger_layout:
		case R.id.imcheckbox_stranger: {
			findViewById(R.id.imcheckbox_stranger).setSelected(
					!settings.strangerEnabled);
			settings.strangerEnabled = !settings.strangerEnabled;
			PreferenceManager
					.getDefaultSharedPreferences(ctx)
					.edit()
					.putBoolean("imcheckbox_stranger",
							settings.strangerEnabled).commit();
			// 0 accepts messages from strangers, 1 rejects them
			if (settings.strangerEnabled) {
				// The reply arrives on mSetHandler; the local preference has already been written,
				// whatever the reply says.
				AppSessionManager.getInstance().getGroupManager()
						.setStrangerMessageSetting(0, mSetHandler);
			} else {
				AppSessionManager.getInstance().getGroupManager()
						.setStrangerMessageSetting(1, mSetHandler);
			}
			break;
		}
		case R.id.setting_pic_size: {
			showPicSizeDialog();
			break;
		}
		case R.id.about: {
			Intent intent1 = new Intent(this, HelpActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			break;
		}
		case R.id.exit:
			// Records a report with this number before exitApp runs.
			ReportManager.getInstance().addReport(100512L);
			exitApp();
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		TextView summaryView = (TextView) findViewById(R.id.settings_background_summary);

		// Runs on every return to this screen, so changes made in BackgroundSettingActivity show
		// here. When background receiving is off, no time range is shown.
		if (settings.backgroundEnabled) {
			if (settings.backgroundAllDay) {
				summaryView.setText("全天接收");
			} else {
				summaryView.setText(settings.imTimeRange[0] + ":00 - "
						+ settings.imTimeRange[1] + ":00接收");
			}
		} else {
			summaryView.setText("未后台接收消息");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen applies the toggles changed here to the notice schedules.
		onSettingChanged();
	}

	private void setNoticeEnable(boolean enable) {
		findViewById(R.id.checkbox_sound_layout).setEnabled(enable);
		findViewById(R.id.checkbox_vibrate_layout).setEnabled(enable);
		findViewById(R.id.checkbox_sound).setEnabled(enable);
		findViewById(R.id.checkbox_vibrate).setEnabled(enable);
		findViewById(R.id.settings_background).setEnabled(enable);
		findViewById(R.id.setting_notify_type).setEnabled(enable);
	}

	// Reloads the settings and starts or stops the background notices to match them.
	private void onSettingChanged() {
		settings.loadSettings(this);
		boolean canRecvPy = settings.canRecvPyMsg(false);
		boolean canRecvIm = settings.canRecvImMsg(false);
		// Example: py allowed and im not gives startNotice(0) and stopNotice(1); if neither is
		// allowed, a single cancelNotice replaces both per-type calls.
		if (canRecvPy || canRecvIm) {
			if (settings.canRecvPyMsg(false)) {
				NoticeScheduler.startNotice(this, 0);
			} else {
				NoticeScheduler.stopNotice(this, 0);
			}
			if (settings.canRecvImMsg(false)) {
				NoticeScheduler.startNotice(this, 1);
			} else {
				NoticeScheduler.stopNotice(this, 1);
			}
		} else {
			NoticeScheduler.cancelNotice(this);
		}
	}

	@Override
	protected void optionMenuValid(Menu menu) {
		super.optionMenuValid(menu);
		// The refresh item from the base menu is hidden on this screen.
		menu.findItem(R.id.menu_refresh).setVisible(false);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         // resultCode and data are ignored; any return for request 2000 invalidates the decor view
         // so the whole window redraws.
         switch (requestCode) {
            case 2000:
                getWindow().getDecorView().invalidate();
                break;
        }
         super.onActivityResult(requestCode, resultCode, data);
    }
}
