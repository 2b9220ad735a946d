/*
 * Copies the date picked in the registration date dialog into mYear, mMonth and mDay, then calls
 * updateDisplay; monthOfYear is stored as the picker gives it, counting from 0.
 */
package com.tencent.pengyou.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class RegisterDateSetListener implements DatePickerDialog.OnDateSetListener
{
	private RegisterActivity activity;
	
	RegisterDateSetListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		activity.mYear = year;
        activity.mMonth = monthOfYear;
        activity.mDay = dayOfMonth;
        activity.updateDisplay();
	}
}
