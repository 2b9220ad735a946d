/*
 * Tracks which contacts are checked, keyed by the hash stored as each checkbox's tag.
 */
package com.tencent.pengyou.activity;

import android.widget.CompoundButton;

final class ContactCheckChangeListener implements CompoundButton.OnCheckedChangeListener{
  
  private ContactImportContectActivity activity;
  
  ContactCheckChangeListener(final ContactImportContectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton v, boolean isCkecked) {
    String hash = (String) v.getTag();
    // Only checked entries stay in the map; unchecking removes the key instead of storing false,
    // so the map's size is the number of selections.
    if (isCkecked) {
      activity.checkedHashMap.put(hash, isCkecked);
    } else {
      activity.checkedHashMap.remove(hash);
    }
  }

}
