/*
 * Click listener that hands every click straight to the person page activity's doComment.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PersonPageCommentClickListener implements View.OnClickListener {

  private PersonPageNewActivity activity;

  PersonPageCommentClickListener(PersonPageNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.doComment();
  }

}
