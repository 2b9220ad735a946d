/*
 * Opens the poster's person page for the Twitter item stored in the clicked avatar's tag, using
 * the intent built by IntentHelper.buildPersonPageIntent from the item's name, hash and pic. A
 * null tag, an empty hash or a null intent does nothing.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cannon.Twitter;

import com.tencent.pengyou.logic.IntentHelper;

final class TwitterClickListener
  implements View.OnClickListener
{
  private TwitterAdapter adapter;

  TwitterClickListener(TwitterAdapter paramTwitterAdapter)
  {
    this.adapter = paramTwitterAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (paramView.getTag() != null)
    {
      Twitter localTwitter = (Twitter)paramView.getTag();
      if (!TextUtils.isEmpty(localTwitter.hash))
      {
        Intent localIntent = IntentHelper.buildPersonPageIntent(this.adapter.context, localTwitter.name, localTwitter.hash, localTwitter.pic, 1);
        if (localIntent != null)
          this.adapter.context.startActivity(localIntent);
      }
    }
  }
}
