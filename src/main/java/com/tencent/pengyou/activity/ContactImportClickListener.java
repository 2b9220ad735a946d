package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.contacts.ContactInfo;

/**
 * Handles the select-all and import buttons of the contact import screen.
 */
final class ContactImportClickListener implements View.OnClickListener {
  
  private ContactImportContectActivity activity;
  
  ContactImportClickListener(final ContactImportContectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
    case R.id.contect_allsel:
      // adapter.a gets the value from before the flip, so moving the flip above this call would
      // invert what it receives.
      activity.adapter.a(activity.isAllsel);
      activity.isAllsel = !activity.isAllsel;
      if (activity.isAllsel) {
        activity.allSel.setText(R.string.contect_selall);
      } else {
        activity.allSel.setText(R.string.contect_unselall);
      }
      activity.adapter.notifyDataSetChanged();
      break;
    case R.id.contect_import: // 执行导入
      // With nothing checked, move on at once and show no progress dialog.
      if (activity.checkedHashMap.size() == 0) {
        activity.goNext();
        return;
      }
      
      // Feeds the progress text, e.g. 3 checked contacts show "(0/3)".
      activity.addContactsSize = activity.checkedHashMap.size();
      ContactImportContectActivity.showDialog(activity, activity.getString(
          R.string.contect_adding, "(0/" + activity.addContactsSize + ")"));
      for (int i = 0; i < activity.synResult.addContactsList.size(); i++) {
        String hash = activity.synResult.addContactsList.get(i).hash;
        // Only contacts whose hash maps to TRUE are imported; missing hashes are skipped.
        if ((activity.checkedHashMap.get(hash) != null)
            && activity.checkedHashMap.get(hash).booleanValue()) {
          ContactInfo contactInfo = new ContactInfo();
          contactInfo.i = activity.synResult.addContactsList.get(i).company;
          contactInfo.e = activity.synResult.addContactsList.get(i).email;
          contactInfo.d = activity.synResult.addContactsList.get(i).mobile;
          contactInfo.j = activity.synResult.addContactsList.get(i).MSN;
          contactInfo.f = activity.synResult.addContactsList.get(i).hash;
          contactInfo.a = activity.synResult.addContactsList.get(i).name;
          contactInfo.g = activity.synResult.addContactsList.get(i).Tele;
          contactInfo.h = "http://profile.social.example/index.php?mod=profile&u="
              + activity.synResult.addContactsList.get(i).hash;
          // A qq of 0 means none, so k stays unset.
          if (activity.synResult.addContactsList.get(i).qq != 0) {
            contactInfo.k = String
                .valueOf(activity.synResult.addContactsList.get(i).qq);
          }
          // Each selected contact is its own task on mExecutor.
          activity.mExecutor.submit(new ContactImportRunnable(activity, contactInfo,
              activity.synResult.addContactsList.get(i).pic,
              activity.isReplace));
        }
      }
      break;
    }
  }

}
