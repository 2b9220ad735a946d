/*
 * Opens the person page of a user in the six-degrees path row. The clicked icon's id picks an
 * index from 0 to 5 into mSixDegreeUsers. The user is taken only when mSixDegreeNum is above that
 * index. An intent built from the user's name, hash and picture is then started, if IntentHelper
 * returns one.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import cannon.PathUser;

import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.IntentHelper;

final class SixDegreesClickListener implements View.OnClickListener
{
    private PersonPageNewActivity activity;

    SixDegreesClickListener(PersonPageNewActivity act) {
        this.activity = act;
    }

	public final void onClick(View v) {
		PathUser user = null;

		switch (v.getId()) {
		case R.id.personpage_sixdegrees_icon1:
			// Example: with mSixDegreeNum 3, icons 1 to 3 open users 0 to 2, while icons 4 to 6
			// leave user null and the click does nothing.
			if (activity.mSixDegreeNum > 0) {
				user = (PathUser) activity.mSixDegreeUsers.get(0);
			}
			break;
		case R.id.personpage_sixdegrees_icon2:
			if (activity.mSixDegreeNum > 1) {
				user = (PathUser) activity.mSixDegreeUsers.get(1);
			}
			break;
		case R.id.personpage_sixdegrees_icon3:
			if (activity.mSixDegreeNum > 2) {
				user = (PathUser) activity.mSixDegreeUsers.get(2);
			}
			break;
		case R.id.personpage_sixdegrees_icon4:
			if (activity.mSixDegreeNum > 3) {
				user = (PathUser) activity.mSixDegreeUsers.get(3);
			}
			break;
		case R.id.personpage_sixdegrees_icon5:
			if (activity.mSixDegreeNum > 4) {
				user = (PathUser) activity.mSixDegreeUsers.get(4);
			}
			break;
		case R.id.personpage_sixdegrees_icon6:
			if (activity.mSixDegreeNum > 5) {
				user = (PathUser) activity.mSixDegreeUsers.get(5);
			}
			break;

		default:
			break;
		}

		if (user != null) {

			Intent intent = IntentHelper.buildPersonPageIntent(activity,
					user.name, user.hash, user.pic,
					1);
			if (null != intent) {
				activity.startActivity(intent);
			}
		}
	}
}
