/*
 * Handles the search button and the three school type buttons on the schoolmate search screen. The
 * type buttons set schoolType to 5, 4 or 3 and refresh the shading. Search checks the school name,
 * then starts SearchResultActivity with the name, type, school, sex, enrollment year and source
 * screen, adding the department only for type 3.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.R;

final class SearchSchoolmateClickListener implements View.OnClickListener {

  private SearchSchoolmateActivity activity;

  SearchSchoolmateClickListener(SearchSchoolmateActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {

    case R.id.search_schoolmate:
      String schoolStr = activity.schoolEditText.getText().toString().trim();
      String departStr = activity.departEditText.getText().toString().trim();
      // A blank or whitespace-only school name stops here with a toast, because trim runs before
      // the check.
      if (TextUtils.isEmpty(schoolStr)) {
        activity.appEntity.showToast((String) activity.getText(R.string.search_schoolnameempty));
        return;
      }
      // Unlike the school and department, the name is not trimmed.
      activity.name = activity.nameEditText.getText().toString();
      Intent intent = new Intent(activity, SearchResultActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("name", activity.name);
      intent.putExtra("schooltype", activity.schoolType);
      intent.putExtra("school", schoolStr);
      // Only type 3, which the college button sets, sends the department.
      if (activity.schoolType == 3)
        intent.putExtra("depart", departStr);
      intent.putExtra("sex", activity.sex);
      intent.putExtra("enrollyear", activity.selYear);
      intent.putExtra("fromActivity", "SearchSchoolmateActivity");
      activity.startActivity(intent);
      break;
    case R.id.junior:
      activity.schoolType = 5;
      activity.setShadow();
      break;
    case R.id.senior:
      activity.schoolType = 4;
      activity.setShadow();
      break;
    case R.id.college:
      activity.schoolType = 3;
      activity.setShadow();
      break;
    }
  }
}
