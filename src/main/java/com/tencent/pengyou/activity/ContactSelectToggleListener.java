/*
 * Lets a click anywhere in a contact row flip that row's checkbox, which is found by the
 * contact_selimport id inside the clicked view.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.pengyou.R;

final class ContactSelectToggleListener implements View.OnClickListener{
  
  private ContactImportContectActivity activity;
  
  ContactSelectToggleListener(final ContactImportContectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    CheckBox selBox = (CheckBox) v.findViewById(R.id.contact_selimport);
    selBox.setChecked(!selBox.isChecked());
  }

}
