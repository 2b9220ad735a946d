/*
 * Opens the screen for a tapped circle. Type-0 circles open CircleSettingActivity in
 * member-confirm mode with the circle id and name. All other circles open CircleFeedActivity with
 * the CircleInfo parcelable, and are flagged as having unread items when the shared second-kind
 * counter is positive. Either path zeroes the item's unreadCount first.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.base.Constants;
import com.tencent.pengyou.logic.UnreadCounter;
import com.tencent.pengyou.model.CircleInfo;
import com.tencent.pengyou.view.CircleListItemView;

final class CircleListItemClickListener
  implements AdapterView.OnItemClickListener
{
  private CircleListActivity activity;

  CircleListItemClickListener(CircleListActivity paramCircleListActivity)
  {
    this.activity = paramCircleListActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long id)
  {
    // Rows of any other view class are ignored, so the id below is only used as a circlelist index
    // for circle rows.
    if (!(paramView instanceof CircleListItemView))
      return;
    // The adapter id, not the position, indexes circlelist.
    long circleType = ((CircleInfo)this.activity.circlelist.get((int)id)).circleType;
    long circleId = ((CircleInfo)this.activity.circlelist.get((int)id)).circleId;
    String circleName = ((CircleInfo)this.activity.circlelist.get((int)id)).circleName;
    ((CircleInfo)this.activity.circlelist.get((int)id)).unreadCount = 0L;
    if (circleType == 0L)
    {
      Intent settingIntent;
      Bundle settingExtras;
      CircleListActivity localCircleListActivity = this.activity;
      settingIntent = new Intent(localCircleListActivity, CircleSettingActivity.class);
      settingExtras = new Bundle();
      settingExtras.putInt("TYPE", CircleSettingActivity.BUSINESS_TYPE_MEMBER_CONFIRM);
      // The long circle id is narrowed to int for the bundle.
      settingExtras.putInt("BUNDLE_KEY_CIRCLE_ID", (int)circleId);
      settingExtras.putString("BUNDLE_KEY_CIRCLE_NAME", circleName);
      settingIntent.putExtras(settingExtras);
      this.activity.startActivity(settingIntent);
      return;
    }
    Bundle feedExtras = new Bundle();
    feedExtras.putParcelable("CircleInfo", (Parcelable)this.activity.circlelist.get((int)id));
    CircleListActivity localCircleListActivity = this.activity;
    Intent feedIntent = new Intent();
    feedIntent.setClass(localCircleListActivity, CircleFeedActivity.class);
    // KEY_HAS_UNREAD is only put when the count is positive, so its absence means no unread items.
    if (UnreadCounter.getInstance().getSecondCount(((CircleInfo)this.activity.circlelist.get((int)id)).circleId) > 0)
      feedExtras.putBoolean(Constants.KEY_HAS_UNREAD, true);
    feedIntent.putExtras(feedExtras);
    this.activity.startActivity(feedIntent);
  }
}
