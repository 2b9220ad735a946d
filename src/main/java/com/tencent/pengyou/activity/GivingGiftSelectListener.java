/*
 * Opens the friend picker for the current user's hash so a recipient can be chosen, with the
 * result returned to the activity under request code 631.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;

final class GivingGiftSelectListener implements View.OnClickListener {
  private GivingGiftActivity activity;

  GivingGiftSelectListener(GivingGiftActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    String userHash = ProfileCache.getInstance().getHash();
    Intent intent = IntentHelper.buildAtFriendsIntent(activity.mContext, userHash);
    // CLEAR_TOP brings back an existing picker in the task and clears anything above it, instead
    // of stacking a new copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivityForResult(intent, 631);
  }

}
