/*
 * Turns the year spinner's choice into an enrollment year on the schoolmate search activity.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

final class SchoolmateYearSelectListener implements AdapterView.OnItemSelectedListener {

  private SearchSchoolmateActivity activity;

  SchoolmateYearSelectListener(SearchSchoolmateActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onItemSelected(AdapterView parent, View view,
      int position, long id) {
    // Position 0 gives -1, and later positions count back from activity.year: with year Y,
    // position 1 gives Y and position 3 gives Y minus 2.
    if (position == 0)
      activity.selYear = -1;
    else
      activity.selYear = activity.year - position + 1;
  }

  @Override
  public final void onNothingSelected(AdapterView parent) {
  }
}
