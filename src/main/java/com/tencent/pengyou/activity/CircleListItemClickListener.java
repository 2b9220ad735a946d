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
    if (!(paramView instanceof CircleListItemView))
      return;
    // The id, cast to int, is used as the index into circlelist, so adapter ids must equal list
    // positions.
    long l1 = ((CircleInfo)this.activity.circlelist.get((int)id)).circleType;
    long circleId = ((CircleInfo)this.activity.circlelist.get((int)id)).circleId;
    String circleName = ((CircleInfo)this.activity.circlelist.get((int)id)).circleName;
    ((CircleInfo)this.activity.circlelist.get((int)id)).unreadCount = 0L;
    // Type 0 opens the settings screen with TYPE 2. The circleId is narrowed to int, so values
    // above Integer.MAX_VALUE wrap.
    if (l1 == 0L)
    {
      Intent localIntent2;
      Bundle localBundle2;
      CircleListActivity localCircleListActivity = this.activity;
      localIntent2 = new Intent(localCircleListActivity, CircleSettingActivity.class);
      localBundle2 = new Bundle();
      localBundle2.putInt("TYPE", CircleSettingActivity.BUSINESS_TYPE_MEMBER_CONFIRM);
      localBundle2.putInt("BUNDLE_KEY_CIRCLE_ID", (int)circleId);
      localBundle2.putString("BUNDLE_KEY_CIRCLE_NAME", circleName);
      localIntent2.putExtras(localBundle2);
      this.activity.startActivity(localIntent2);
      return;
    }
    Bundle localBundle1 = new Bundle();
    localBundle1.putParcelable("CircleInfo", (Parcelable)this.activity.circlelist.get((int)id));
    CircleListActivity localCircleListActivity = this.activity;
    Intent localIntent1 = new Intent();
    localIntent1.setClass(localCircleListActivity, CircleFeedActivity.class);
    // KEY_HAS_UNREAD is set only when the second unread count is positive.
    if (UnreadCounter.getInstance().getSecondCount(((CircleInfo)this.activity.circlelist.get((int)id)).circleId) > 0)
      localBundle1.putBoolean(Constants.KEY_HAS_UNREAD, true);
    localIntent1.putExtras(localBundle1);
    this.activity.startActivity(localIntent1);
  }
}
