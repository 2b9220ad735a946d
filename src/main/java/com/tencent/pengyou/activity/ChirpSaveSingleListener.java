/*
 * Saves a single contact when the first option of ChirpSendPicActivity's dialog is chosen. Any
 * other index only dismisses the alert.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.contacts.ContactInfo;
import com.tencent.pengyou.contacts.ContactManager;

final class ChirpSaveSingleListener
  implements DialogInterface.OnClickListener
{
  private ChirpSendPicActivity activity;
  private ContactInfo contact;

  ChirpSaveSingleListener(ChirpSendPicActivity paramChirpSendPicActivity, ContactInfo paramContactInfo)
  {
    this.activity = paramChirpSendPicActivity;
    this.contact = paramContactInfo;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.mAlert.dismiss();
    switch (paramInt)
    {
    default:
      return;
    case 0:
    }
    // A toast appears only when syncContact returns true, and a false result shows nothing.
    if (ContactManager.getInstance().syncContact(this.contact))
      this.activity.appEntity.showToast("保存成功");
  }
}
