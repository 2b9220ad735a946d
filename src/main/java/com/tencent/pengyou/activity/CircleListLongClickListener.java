package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.CircleInfo;

final class CircleListLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final CircleListActivity activity;

  CircleListLongClickListener(CircleListActivity paramCircleListActivity)
  {
    this.activity = paramCircleListActivity;
  }

  public final boolean onItemLongClick(AdapterView parent, View rowView, int rowNum, long rowId)
  {
    // The rowId is used directly as the circlelist index.
    int index = (int)rowId;
    // ask for confirmation before quitting a circle of type 1
    if (((CircleInfo)this.activity.circlelist.get(index)).circleType == 1L)
    {
      new AlertDialog.Builder(this.activity).setTitle(R.string.circle_quit).setMessage(R.string.circle_quit_message)
        .setCancelable(false).setNegativeButton(R.string.btn_cancel, new CircleQuitCancelListener(this))
        .setPositiveButton(R.string.btn_ok, new QuitCircleClickListener(this, index)).create().show();
      return true;
    }
    // Returns false when no dialog is shown, so the long press is not consumed.
    return false;
  }
}
