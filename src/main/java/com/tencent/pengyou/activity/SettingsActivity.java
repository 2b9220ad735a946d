/*
 * Shows the app's preference screen and keeps it in step with the UserSettings object returned by
 * the app environment. onCreate loads the preference XML, seeds the stranger checkbox, picture
 * size and accept-time state from settings, and registers for shared-preference changes. Each
 * change reloads settings and sets hasChanged. A stranger toggle posts SettingsStrangerRunnable
 * through mSetHandler, and time-related keys refresh the summary text. When the activity is
 * destroyed with hasChanged set, notice scheduling is recomputed from the saved settings.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.UserSettings;
import com.tencent.pengyou.logic.NoticeScheduler;
import com.tencent.pengyou.manager.IMManager;
import com.tencent.pengyou.view.HourSelectView;

public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/* ---------- members ---------- */
	CheckBoxPreference mStrangercbp;
	Dialog dialog;
	HourSelectView startTimePicker;
	HourSelectView endTimePicker;

	UserSettings settings;
	boolean hasChanged = false;

	protected final AppEnvironment appEntity = (AppEnvironment) App
			.getAppDelegate();

	int mRequestAction;

	/* ---------- lifecycle ---------- */
	
	   /**
	    * 开关修改事件
	    */
	   Handler mSetHandler =new SettingsHandler(this);

	boolean settingInProgress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		settings = appEntity.getConnectionChecker();

		addPreferencesFromResource(R.xml.preferences);

		mStrangercbp = (CheckBoxPreference) findPreference("imcheckbox_stranger");
		// The IM connection is started with a callback only when it is not already connected.
		if (!IMManager.getInstance().isConnected()) {
			IMManager.getInstance().startWithCallback(
					new SettingsOperationCallback(this));
		}

		mStrangercbp.setChecked(settings.strangerEnabled);

		ListPreference mpiszepref = (ListPreference) findPreference("setting_pic_size");

		// ListPreference holds string values, so the integer picSize is turned into text.
		mpiszepref.setValue("" + settings.picSize);

		// The accept-time entry is usable only when all-day receiving is off.
		findPreference("setting_accept_time").setEnabled(!settings.backgroundAllDay);

		showTimePeriodText();

		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);
		
		getWindow().getDecorView().setBackgroundColor(0xFFFFFFFF);
	}

	@Override
	protected void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
		if (hasChanged) {
			onSettingChanged();
		}
		super.onDestroy();
	}

	/**
	 * Reloads settings first. If either message type is allowed, it starts or stops channel 0 by
	 * canRecvPyMsg and channel 1 by canRecvImMsg separately. If neither is allowed, all notices
	 * are cancelled instead.
	 */
	private void onSettingChanged() {
		settings.loadSettings(this);
		boolean pyNotice = settings.canRecvPyMsg(false);
		boolean imNotice = settings.canRecvImMsg(false);
		if (pyNotice || imNotice) {
			if (settings.canRecvPyMsg(false))
				NoticeScheduler.startNotice(this, 0);
			else
				NoticeScheduler.stopNotice(this, 0);

			if (settings.canRecvImMsg(false))
				NoticeScheduler.startNotice(this, 1);
			else
				NoticeScheduler.stopNotice(this, 1);
		} else {
			NoticeScheduler.cancelNotice(this);
		}
	}

	/* ---------- listeners ---------- */

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// Toggling all-day receiving enables the accept-time entry only when it ends unchecked,
		// and clicking accept-time opens the hour dialog. Every click reports true as handled.
		if (preference.getKey().equals("setting_background_allday")) {
			boolean checked = ((CheckBoxPreference) preference).isChecked();
			if (!checked)
				findPreference("setting_accept_time").setEnabled(true);
			else
				findPreference("setting_accept_time").setEnabled(false);
		} else if (preference.getKey().equals("setting_accept_time")) {
			showImSettingTimeDialog();
		}

		return true;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		hasChanged = true;

		settings.loadSettings(this);

		if ("imcheckbox_stranger".equals(key)) {
			appEntity.getConnectionChecker().loadSettings(this);
			// Pending stranger runnables are removed before posting, so quick repeated toggles
			// leave only the latest one queued.
			mSetHandler.removeCallbacksAndMessages(null);
			
			mSetHandler.post(new SettingsStrangerRunnable(this));
			
		} else if ("setting_background_allday".equals(key)
				|| "recv_im_begin_time".equals(key)
				|| "recv_im_end_time".equals(key)) {
			showTimePeriodText();// 刷新文案显示
		}
	}

	/* ---------- UI ---------- */
	public View.OnClickListener onClickListener = new SettingsTimeClickListener(this);

	/**
	 * Builds a new dialog on each call, with both hour pickers preset from imTimeRange[0] and
	 * imTimeRange[1]. OK and Cancel share onClickListener, and the dialog and pickers are kept in
	 * fields that each call replaces.
	 */
	public void showImSettingTimeDialog() {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setTitle(R.string.im_setting_time);

		View localView = LayoutInflater.from(this).inflate(
				R.layout.im_setting_time_layout, null);
		Button imStartTimeOK = (Button) localView
				.findViewById(R.id.im_setting_time_ok);
		Button imStartTimeCancel = (Button) localView
				.findViewById(R.id.im_setting_time_cancel);

		imStartTimeOK.setOnClickListener(this.onClickListener);
		imStartTimeCancel.setOnClickListener(this.onClickListener);

		startTimePicker = (HourSelectView) localView
				.findViewById(R.id.im_setting_time_start);
		endTimePicker = (HourSelectView) localView
				.findViewById(R.id.im_setting_time_end);

		startTimePicker.setCurrentHour(settings.imTimeRange[0]);
		endTimePicker.setCurrentHour(settings.imTimeRange[1]);

		localBuilder.setView(localView);
		dialog = localBuilder.create();
		dialog.show();
	}

	/**
	 * Builds the summary from the stored hour range, so a range of 8 and 22 gives "8:00 -
	 * 22:00接收". The background entry shows the all-day text instead when backgroundAllDay is set.
	 */
	final void showTimePeriodText() {
		String msg = settings.imTimeRange[0] + ":00 - "
				+ settings.imTimeRange[1] + ":00接收";
		findPreference("setting_accept_time").setSummary(msg);

		if (settings.backgroundAllDay) {
			findPreference("settings_background").setSummary("全天接收");
		} else {
			findPreference("settings_background").setSummary(msg);
		}

		CheckBoxPreference pyCB = (CheckBoxPreference) findPreference("parent_checkbox_on");
		// A checked parent checkbox is disabled and then re-enabled, ending enabled.
		if (pyCB.isChecked()) {
			pyCB.setEnabled(false);
			pyCB.setEnabled(true);
		}
	}

	/*
	 * 在HomeActivity中时不处理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is checked. Inside HomeActivity it returns false without
		// calling super, so the default handling of that press is skipped.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Activity parentActivity = this.getParent();
			if (parentActivity != null && parentActivity instanceof HomeActivity) {
				// 拦截tabActivity
				return false;
			}

		}

		return super.onKeyDown(keyCode, event);
	}
}
