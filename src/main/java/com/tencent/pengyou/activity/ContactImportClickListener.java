/*
 * Handles the two buttons of the contact import screen: one toggles select-all, the other starts
 * importing the checked contacts. Import shows a progress dialog counting from zero, then walks
 * the sync result's add list. For each profile whose hash is checked, it builds a ContactInfo and
 * submits one ContactImportRunnable to the activity's executor.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.ContactsProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.contacts.ContactInfo;

final class ContactImportClickListener implements View.OnClickListener {
  
  private ContactImportContectActivity activity;
  
  ContactImportClickListener(final ContactImportContectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
    case R.id.contect_allsel:
      // selectAll gets the value from before the flip, so moving the flip above this call would
      // invert what it receives.
      activity.adapter.selectAll(activity.isAllsel);
      activity.isAllsel = !activity.isAllsel;
      // After the flip, true shows contect_selall and false shows contect_unselall.
      if (activity.isAllsel) {
        activity.allSel.setText(R.string.contect_selall);
      } else {
        activity.allSel.setText(R.string.contect_unselall);
      }
      activity.adapter.notifyDataSetChanged();
      break;
    case R.id.contect_import: // 执行导入
      // With nothing checked, import is skipped and goNext runs straight away.
      if (activity.checkedHashMap.size() == 0) {
        activity.goNext();
        return;
      }
      
      // For example, three checked hashes give addContactsSize 3 and a dialog showing (0/3).
      activity.addContactsSize = activity.checkedHashMap.size();
      activity.showPublishDialog(activity.getString(
          R.string.contect_adding, "(0/" + activity.addContactsSize + ")"));
      for (int i = 0; i < activity.synResult.addContactsList.size(); i++) {
        ContactsProfile profile = (ContactsProfile) activity.synResult.addContactsList.get(i);
        String hash = profile.hash;
        // A hash missing from the map returns null, so the null check comes before unboxing;
        // unchecked contacts never enter the map.
        if ((activity.checkedHashMap.get(hash) != null)
            && ((Boolean) activity.checkedHashMap.get(hash)).booleanValue()) {
          ContactInfo contactInfo = new ContactInfo();
          contactInfo.company = profile.company;
          contactInfo.email = profile.email;
          contactInfo.mobile = profile.mobile;
          contactInfo.msn = profile.MSN;
          contactInfo.hash = profile.hash;
          contactInfo.name = profile.name;
          contactInfo.tele = profile.Tele;
          contactInfo.profileUrl = "http://profile.social.example/index.php?mod=profile&u="
              + profile.hash;
          // A qq of 0 means none, so qq stays unset.
          if (profile.qq != 0) {
            contactInfo.qq = String
                .valueOf(profile.qq);
          }
          // Tasks run on mExecutor, so this loop returns before any import finishes; each task
          // also receives the profile picture and the isReplace flag.
          activity.mExecutor.submit(new ContactImportRunnable(activity, contactInfo,
              profile.pic,
              activity.isReplace));
        }
      }
      break;
    }
  }

}
