/*
 * Handles the result of clearing the user's location entry. Code 1 removes the cached lbs_status
 * key for the current uin and shows the success dialog; any other code shows a toast.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.ConfigPrefs;

final class PersonLBSClearPoiHandler extends Handler {
  
  private PersonLBSActivity activity;
  
  PersonLBSClearPoiHandler(final PersonLBSActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(final Message msg) {
    // Messages that arrive after destroy are dropped.
    if (activity.isDestroy) {
      return;
    }
    
    switch (msg.what) {
    
      case 1:
        String uin = ProfileCache.getInstance().getUin();
        // The key is per account; for example, uin 12345 gives lbs_status_12345.
        ConfigPrefs.getInstance().remove2("lbs_status_" + uin);
        activity.showDeleteSuccDialog();
        break;
      
      default:
        // A non-empty text in obj is shown in preference to the generic message, even on timeout.
        // Otherwise -101 shows the timeout string and every other code shows the failure string.
        if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
          activity.toast(msg.obj.toString());
        } else {
          boolean timeout = msg.what == -101;
          if (timeout) {
            activity.toast(activity
                .getString(R.string.lbs_person_clearpoi_timeout));
          } else {
            activity
                .toast(activity.getString(R.string.lbs_person_clearpoi_fail));
          }
        }
        break;
    }
  }
  
}
