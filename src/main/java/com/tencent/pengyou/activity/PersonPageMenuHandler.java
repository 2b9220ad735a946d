/*
 * Turns a person page menu selection into navigation. Message 1 carries the chosen entry in arg1,
 * and entries 1 to 5 open the albums, moods, blogs, profile info or messages screen. Every target
 * gets the same three extras from the activity: username, hash and type. Messages that arrive
 * after the activity is destroyed are dropped.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class PersonPageMenuHandler extends Handler {
  private PersonPageNewActivity activity;

  PersonPageMenuHandler(PersonPageNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (activity.isDestroy) {
      return;
    } else {
      switch (msg.what) {
      case 1:

        // Any arg1 outside 1 to 5 leaves intent null, so nothing starts.
        Intent intent = null;
        int position = msg.arg1;
        switch (position) {

        // 相册
        case 1: {
          // Each case builds an explicit intent for its own screen. The extras are read from the
          // activity when the message is handled, not when the menu was shown.
          final PersonPageNewActivity context = activity;
          String username = activity.mUserName;
          String hash = activity.mUserHash;
          int mType = activity.mType;
          intent = new Intent();
          intent.putExtra("username", username);
          intent.putExtra("hash", hash);
          intent.putExtra("type", mType);
          intent.setClass(context, PersonAlbumsActivity.class);
          break;
        }

        // 精彩状态
        case 2: {
          final PersonPageNewActivity context = activity;
          String username = activity.mUserName;
          String hash = activity.mUserHash;
          int mType = activity.mType;
          intent = new Intent();
          intent.putExtra("username", username);
          intent.putExtra("hash", hash);
          intent.putExtra("type", mType);
          intent.setClass(context, PersonMoodsActivity.class);
          break;
        }

        // 日志
        case 3: {
          final PersonPageNewActivity context = activity;
          String username = activity.mUserName;
          String hash = activity.mUserHash;
          int mType = activity.mType;
          intent = new Intent();
          intent.putExtra("username", username);
          intent.putExtra("hash", hash);
          intent.putExtra("type", mType);
          intent.setClass(context, PersonBlogsActivity.class);
          break;
        }

        // 资料
        case 4: {
          final PersonPageNewActivity context = activity;
          String username = activity.mUserName;
          String hash = activity.mUserHash;
          int mType = activity.mType;
          intent = new Intent();
          intent.putExtra("username", username);
          intent.putExtra("hash", hash);
          intent.putExtra("type", mType);
          intent.setClass(context, ProfileInfoActivity.class);
          break;
        }

        // 留言板
        case 5: {
          final PersonPageNewActivity context = activity;
          String username = activity.mUserName;
          String hash = activity.mUserHash;
          int mType = activity.mType;
          intent = new Intent();
          intent.putExtra("username", username);
          intent.putExtra("hash", hash);
          intent.putExtra("type", mType);
          intent.setClass(context, PersonMessagesActivity.class);
          break;
        }

        default:
          break;
        }

        // The null check covers the default branch, where no intent was built.
        if (intent != null) {
          activity.startActivity(intent);
        }

      // Case 1 has no break and falls through to here, which only breaks.
      default:
        break;
      }
    }
  }
}
