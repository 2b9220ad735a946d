/*
 * Opens the phone dialer prefilled with the mobile number of the Friend in the clicked view's tag,
 * using MyFriendListAdapter's context. ACTION_DIAL only fills in the number and does not place the
 * call.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cannon.Friend;

final class PhoneDialListener
  implements View.OnClickListener
{
  private MyFriendListAdapter adapter;

  PhoneDialListener(MyFriendListAdapter paramMyFriendListAdapter)
  {
    this.adapter = paramMyFriendListAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag must be a non-null Friend; an empty mobile number does nothing.
    String str = ((Friend)paramView.getTag()).mobile;
    if (!TextUtils.isEmpty(str))
    {
      // The number is prefixed with "tel:" to form the URI the dial action expects.
      Intent localIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + str));
      this.adapter.getContext().startActivity(localIntent);
    }
  }
}
