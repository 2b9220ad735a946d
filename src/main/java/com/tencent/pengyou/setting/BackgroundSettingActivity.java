/*
 * Settings screen for background behaviour, with a master enable switch, an all-day switch and a
 * time window picker. Each toggle flips the matching field on the shared UserSettings object,
 * writes it to the default shared preferences at once and recomputes which controls are enabled.
 * The all-day controls follow the enable switch, and the time row is enabled only when background
 * is on and all-day is off. The time window is edited in a dialog whose buttons go to
 * onClickListener rather than this activity's onClick.
 */
package com.tencent.pengyou.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.UserSettings;
import com.tencent.pengyou.view.HourSelectView;

public class BackgroundSettingActivity extends BaseActivity implements
        View.OnClickListener {

    UserSettings     settings;
    Context          ctx;
    HourSelectView   startTimePicker;
    HourSelectView   endTimePicker;
    Dialog           dialog;
    /**
     * Receives the confirm and cancel buttons of the time dialog, separately from the clicks
     * handled in onClick.
     */
    public View.OnClickListener onClickListener = new BackgroundTimeListener(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_setting_layout);
        ctx = this;
        settings = appEntity.getConnectionChecker();
        initUI();
        bindPreferences();
        
    }

    private void initUI() {
        findViewById(R.id.settings_background_enable).setOnClickListener(this);
        findViewById(R.id.setting_background_allday).setOnClickListener(this);
        findViewById(R.id.setting_accept_time).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.settings_background_enable_layout).setOnClickListener(this);
        findViewById(R.id.setting_background_allday_layout).setOnClickListener(this);
        
    }

    private void bindPreferences() {
        findViewById(R.id.settings_background_enable).setSelected(settings.backgroundEnabled);
        findViewById(R.id.setting_background_allday).setSelected(settings.backgroundAllDay);
        findViewById(R.id.setting_background_allday_layout).setEnabled(settings.backgroundEnabled);
        findViewById(R.id.setting_background_allday).setEnabled(settings.backgroundEnabled);
        // Example: enabled true and all-day false leave the time row enabled; turning all-day on
        // or turning enable off disables it.
        findViewById(R.id.setting_accept_time).setEnabled(settings.backgroundEnabled && !settings.backgroundAllDay);
        
        // imTimeRange holds the start and end hours; with 8 and 22 the summary begins "8:00 -
        // 22:00", followed by a fixed suffix.
        String str = settings.imTimeRange[0] + ":00 - " + settings.imTimeRange[1] + ":00接收";
        ((TextView) findViewById(R.id.setting_accept_time_summary)).setText(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        // The whole row and the switch inside it share one case, so tapping either toggles the
        // same setting.
        case R.id.settings_background_enable_layout:
        case R.id.settings_background_enable: {
            // The view is set to the negated old value, which is the value the field takes on the
            // next line.
            findViewById(R.id.settings_background_enable).setSelected(!settings.backgroundEnabled);
            settings.backgroundEnabled = !settings.backgroundEnabled;
            // commit writes synchronously, so the preference is stored before the click handler
            // returns.
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                    .putBoolean("settings_background_enable", settings.backgroundEnabled)
                    .commit();
            findViewById(R.id.setting_background_allday_layout).setEnabled(settings.backgroundEnabled);
            findViewById(R.id.setting_background_allday).setEnabled(settings.backgroundEnabled);
            findViewById(R.id.setting_accept_time).setEnabled(settings.backgroundEnabled && !settings.backgroundAllDay);
        }
            break;
        case R.id.setting_background_allday_layout:
        case R.id.setting_background_allday: {
            // Changing all-day leaves the all-day controls' own enabled state alone and only
            // updates the time row.
            findViewById(R.id.setting_background_allday).setSelected(!settings.backgroundAllDay);
            settings.backgroundAllDay = !settings.backgroundAllDay;
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                    .putBoolean("setting_background_allday", settings.backgroundAllDay)
                    .commit();
            findViewById(R.id.setting_accept_time).setEnabled(settings.backgroundEnabled && !settings.backgroundAllDay);
        }
            break;
        case R.id.setting_accept_time:
            showImSettingTimeDialog();
            break;
        }
    }

    public void showImSettingTimeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.im_setting_time);
        View view = LayoutInflater.from(this).inflate(R.layout.im_setting_time_layout, null);
        Button button_time_confirm = (Button) view.findViewById(R.id.im_setting_time_ok);
        Button button_time_cancel = (Button) view.findViewById(R.id.im_setting_time_cancel);
        button_time_confirm.setOnClickListener(onClickListener);
        button_time_cancel.setOnClickListener(onClickListener);
        // The pickers and the dialog are kept in fields, so they stay reachable from the activity
        // after this method returns.
        startTimePicker = (HourSelectView) view.findViewById(R.id.im_setting_time_start);
        endTimePicker = (HourSelectView) view.findViewById(R.id.im_setting_time_end);
        // Each picker starts at the currently stored hour.
        startTimePicker.setCurrentHour(settings.imTimeRange[0]);
        endTimePicker.setCurrentHour(settings.imTimeRange[1]);
        builder.setView(view);

        dialog = builder.create();

        dialog.show();
    }
}
