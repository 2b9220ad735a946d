/*
 * Validates the registration form on submit and either sends the register request, whose reply
 * goes to activity.handler, or toasts the first missing field.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class RegisterSubmitListener implements View.OnClickListener
{
	private RegisterActivity activity;
	
	RegisterSubmitListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		activity.toggleKeyboard();
		activity.loadData();
        // Sex must be 0 or 1 and every date part non-zero; the messages are tried in the order
        // name, sex, birthday, vocation, so one toast names the first problem.
        if (!activity.name.equals("") && activity.year != 0 && activity.month != 0 && activity.day != 0 && (activity.sex == 0 || activity.sex == 1) && !activity.vocation.getText().toString().equals(""))
        {
            activity.sender.register(activity.name, activity.sex, activity.year, activity.month, activity.day, activity.mID, activity.handler);
            // The friend request dialog is shown right after the request is sent, without waiting
            // for the reply.
            activity.showfriendRequestDialog();
        } else if (activity.name.equals(""))
        {
        		activity.appEntity.showToast("请填入您的姓名");
        } else if (activity.sex != 0 && activity.sex != 1)
        {
        		activity.appEntity.showToast("请选择您的性别");
        } else if (activity.year == 0 || activity.month == 0 || activity.day == 0)
        {
        		activity.appEntity.showToast("请选择您的生日");
        } else if (activity.vocation.getText().toString().equals(""))
        {
        		activity.appEntity.showToast("请选择您的行业");
        }
	}
}
