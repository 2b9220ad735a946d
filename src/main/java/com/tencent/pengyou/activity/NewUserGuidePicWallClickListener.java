/*
 * Chooses which picture wall dialog to open when the wall is clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.model.AccountKey;

final class NewUserGuidePicWallClickListener implements View.OnClickListener {

  private NewUserGuideProfileActivity activity;

  NewUserGuidePicWallClickListener(NewUserGuideProfileActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The edit dialog opens only when the list is non-empty and its first entry's firstValue is
    // not 2. An empty list, or a first value of 2, opens DLG_PICWALL_EDIT_NULL.
    if (activity.mPicWallInfos.size() > 0
        && 2 != ((AccountKey) activity.mPicWallInfos.get(0)).firstValue)
      activity.showDialog(NewUserGuideProfileActivity.DLG_PICWALL_EDIT);
    else
      activity.showDialog(NewUserGuideProfileActivity.DLG_PICWALL_EDIT_NULL);
  }
}
