/*
 * Stores the date picked in the dialog on the activity, shows it as the birthday text with year,
 * month and day separators, then calls showTips with 1.
 */
package com.tencent.pengyou.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class NewUserGuideDateListener implements DatePickerDialog.OnDateSetListener {

  private NewUserGuideProfileActivity activity;

  NewUserGuideDateListener(NewUserGuideProfileActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int monthOfYear,
      int dayOfMonth) {
    activity.mYear = year;
    // The picker's month is zero-based, so January arrives as 0 and is stored as 1.
    activity.mMonth = monthOfYear + 1;
    activity.mDay = dayOfMonth;
    activity.mBirthdayTextView.setText(activity.mYear + "\u5e74"
        + activity.mMonth + "\u6708"
        + activity.mDay + "\u65e5");
    activity.showTips(1);
  }
}
