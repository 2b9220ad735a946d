/*
 * Opens an SMS composer addressed to the mobile number of the Friend stored as the clicked view's
 * tag, using a SENDTO intent with an smsto: URI; an empty or null number does nothing.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cannon.Friend;

final class SmsClickListener
  implements View.OnClickListener
{
  private OnlineFriendAdapter owner;

  SmsClickListener(OnlineFriendAdapter paramOnlineFriendAdapter)
  {
    this.owner = paramOnlineFriendAdapter;
  }

  public final void onClick(View paramView)
  {
    String str = ((Friend)paramView.getTag()).mobile;
    if (!TextUtils.isEmpty(str))
    {
      Uri localUri = Uri.parse("smsto:" + str);
      Intent localIntent = new Intent("android.intent.action.SENDTO", localUri);
      this.owner.getContext().startActivity(localIntent);
    }
  }
}
