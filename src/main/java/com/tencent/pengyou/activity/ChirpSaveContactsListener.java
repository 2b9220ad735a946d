/*
 * Handles the choice in the save-contact dialog of ChirpSendPicActivity. The first option saves
 * one contact and the second saves the list together with that contact, and each shows a toast for
 * the result.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.contacts.ContactInfo;
import com.tencent.pengyou.contacts.ContactManager;

import java.util.ArrayList;

final class ChirpSaveContactsListener
  implements DialogInterface.OnClickListener
{
  private ChirpSendPicActivity activity;
  private ContactInfo contact;
  private ArrayList contacts;

  ChirpSaveContactsListener(ChirpSendPicActivity paramChirpSendPicActivity, ContactInfo paramContactInfo, ArrayList paramArrayList)
  {
    this.activity = paramChirpSendPicActivity;
    this.contact = paramContactInfo;
    this.contacts = paramArrayList;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The alert is dismissed before the switch, so it closes for every button index, including the
    // ones the switch ignores.
    this.activity.mAlert.dismiss();
    switch (paramInt)
    {
    default:
      return;
    case 0:
      if (ContactManager.getInstance().syncContact(this.contact))
      {
        this.activity.appEntity.showToast("保存成功");
        return;
      }
      this.activity.appEntity.showToast("保存失败");
      return;
    // Case 1 has no body and leaves the switch, so control continues to the list save below. Only
    // index 1 reaches it, because the default case returns.
    case 1:
    }
    if (ContactManager.getInstance().syncContactList(this.contacts, this.contact))
    {
      this.activity.appEntity.showToast("保存成功");
      return;
    }
    this.activity.appEntity.showToast("保存失败");
  }
}
