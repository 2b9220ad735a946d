/*
 * Opens the phone dialer prefilled with the mobile number of the Friend stored as the clicked
 * view's tag; the dial action does not place the call itself, and an empty or null number does
 * nothing.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cannon.Friend;

final class DialClickListener
  implements View.OnClickListener
{
  private OnlineFriendAdapter owner;

  DialClickListener(OnlineFriendAdapter paramOnlineFriendAdapter)
  {
    this.owner = paramOnlineFriendAdapter;
  }

  public final void onClick(View paramView)
  {
    String str = ((Friend)paramView.getTag()).mobile;
    if (!TextUtils.isEmpty(str))
    {
      Intent localIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + str));
      this.owner.getContext().startActivity(localIntent);
    }
  }
}
