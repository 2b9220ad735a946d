/*
 * Click handler that reaches settings through HomeActivity rather than directly. The
 * MainSettingActivity intent is nested as the destIntent extra of a HomeActivity intent, which
 * also carries the CENTER_PANEL category and destIdentify identify_setting. Only the outer intent
 * is started.
 */
package com.tencent.im;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.activity.HomeActivity;
import com.tencent.pengyou.setting.MainSettingActivity;

final class OpenSettingClickListener
  implements View.OnClickListener
{
  private ChatWindowActivity activity;

  OpenSettingClickListener(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent settingIntent = new Intent(this.activity, MainSettingActivity.class);
    Intent homeIntent = new Intent(this.activity, HomeActivity.class);
    homeIntent.addCategory("android.intent.category.CENTER_PANEL");
    homeIntent.putExtra("destIdentify", "identify_setting");
    homeIntent.putExtra("destIntent", settingIntent);
    this.activity.startActivity(homeIntent);
  }
}
