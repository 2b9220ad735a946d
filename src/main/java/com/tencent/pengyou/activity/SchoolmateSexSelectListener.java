/*
 * Copies the sex spinner's choice into the schoolmate search activity, where it is later sent as
 * the sex extra.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

final class SchoolmateSexSelectListener implements AdapterView.OnItemSelectedListener {

  private SearchSchoolmateActivity activity;

  SchoolmateSexSelectListener(SearchSchoolmateActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onItemSelected(AdapterView parent, View view,
      int position, long id) {
    // Position 0 is stored as -1; every other position is stored unchanged, so position 2 stays 2.
    if (position == 0)
      activity.sex = -1;
    else
      activity.sex = position;
  }

  @Override
  public final void onNothingSelected(AdapterView parent) {
  }

}
