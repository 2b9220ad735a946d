/*
 * Opens a personal page when a message avatar is clicked. The left-side ids open the page of the
 * uin in the view's tag, passing the chat window's name. The right-side ids open the user's own
 * page, using the profile hash as the id. Nothing happens when the id is empty or IntentHelper
 * returns no intent.
 */
package com.tencent.im.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.im.ChatWindowActivity;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;

final class ClickHandler
  implements View.OnClickListener
{
  private ChatMessageAdapter owner;

  ClickHandler(ChatMessageAdapter adapter)
  {
    this.owner = adapter;
  }

  public final void onClick(View view) {
    switch (view.getId()) {
    case R.id.chat_iconlpic:
    case R.id.chat_iconlptt:
    case R.id.chat_iconl:
      String myName = ((ChatWindowActivity)this.owner.activity2).getname();
      if (myName == null) {
        myName = "";
      }
      // Left-side views must carry a tag; calling toString on a missing tag throws
      // NullPointerException.
      String uin = view.getTag().toString();
      if (TextUtils.isEmpty(uin)) {
        return;
      }

      Intent intent = IntentHelper.buildPersonPageIntent(this.owner.activity2, myName, uin, null, 1);
      if (intent == null)
        return;
      this.owner.activity2.startActivity(intent);
      break;
    case R.id.chat_iconrpic:
    case R.id.chat_iconrptt:
    case R.id.chat_iconr:
      if (TextUtils.isEmpty(ProfileCache.getInstance().getHash())) {
        return;
      }

      Intent intent2 = IntentHelper.buildPersonPageIntent(this.owner.activity2, "", ProfileCache.getInstance().getHash(), null, 1);
      if (intent2 == null)
        return;
      this.owner.activity2.startActivity(intent2);
    }
  }
}
