/*
 * Handles the circle-name screen's two title buttons: back leaves the screen, and the right button
 * validates the trimmed name and starts a create or rename request. The reply arrives in
 * CircleNameModifyHandler, which reads the newCircleName stored here and closes the dialog opened
 * here.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.pengyou.R;

final class CircleNameClickListener implements View.OnClickListener
{
	private CircleNameModifyActivity activity;
	
	CircleNameClickListener(CircleNameModifyActivity activity)
	{
		this.activity = activity;
	}
	
    public final void onClick(View v)
    {
        int viewId = v.getId();
        switch (viewId)
        {
        // In create mode (type 1) back reopens the member editor (startMeaActivity). Other modes just
        // finish.
        case R.id.img_view_left_btn:
            if (activity.actionType == 1)
                activity.startMeaActivity();
            else
                activity.finish();
            break;
        case R.id.img_view_right_btn:
            // Trimmed, so a name of only spaces counts as empty.
            String newCircleName = activity.etCircleNameInput.getText().toString().trim();
            if (newCircleName.length() <= 0)
            {
                Toast.makeText(activity.getBaseContext(), R.string.circle_name_mod_empty_warining, Toast.LENGTH_LONG).show();
                return;
            } else if (newCircleName.length() > 15)
            {
                Toast.makeText(activity.getBaseContext(), String.format(activity.getString(R.string.circle_name_mod_exc_warining), 15),
                        Toast.LENGTH_LONG).show();
                return;
            } else if (newCircleName.equals(activity.circleName))
            {
                Toast.makeText(activity.getBaseContext(), String.format(activity.getString(R.string.circle_name_mod_pbu_warining), 15),
                        Toast.LENGTH_LONG).show();
                return;
            } else
            {
                // Stored before the request so the reply handler can copy it into circleName on
                // success.
                activity.newCircleName = newCircleName;
                // Types 1 and 2 create a new circle and type 0 renames; any other type sends
                // nothing and shows no dialog.
                if (activity.actionType == 1 || activity.actionType == 2)
                {
                    activity.showMsgDialog("正在创建...");
                    activity.createCircle(newCircleName);
                } else if (activity.actionType == 0)
                {
                    activity.showMsgDialog("正在修改...");
                    activity.modifyCircleName(newCircleName);
                }
            }
            break;
        }
    }
}
