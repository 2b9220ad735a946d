/*
 * Handles the reply to clearing the user's location record. Success removes the per-account
 * lbs_status preference and shows the success dialog; every other code shows a toast. Nothing
 * happens once the activity is destroyed.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.ConfigPrefs;

final class PersonLBSHandler extends Handler {

  private PersonLBSSearchActivity activity;

  PersonLBSHandler(PersonLBSSearchActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (activity.isDestroy)
      return;

    switch (msg.what) {
    case 1: {
      String uin = ProfileCache.getInstance().getUin();
      // The key is per account: the fixed prefix lbs_status_ followed by the current uin.
      ConfigPrefs.getInstance().remove2("lbs_status_" + uin);
      activity.showDeleteSuccDialog();
      break;
    }
    default: {
      // Server text is shown when present. Only a missing or empty message falls back to the
      // timeout text for -101, or to the generic clear-failed text otherwise.
      if (msg.obj == null || TextUtils.isEmpty(msg.obj.toString())) {
        if (msg.what == -101) {
          activity.toast(activity
              .getString(R.string.lbs_person_clearpoi_timeout));
        } else {
          activity.toast(activity.getString(R.string.lbs_person_clearpoi_fail));
        }
      } else {
        activity.toast(msg.obj.toString());
      }
      break;
    }
    }
  }
}
