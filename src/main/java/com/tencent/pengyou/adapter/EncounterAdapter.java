/*
 * Renders each RespEncounterInfo item into an lbs_list_item row showing the name, the distance
 * joined with a relative time, the last post with emoji, a relation label and an avatar. A
 * ProfileHolder is built once per inflated row and kept in the row's tag, so a recycled row reuses
 * its looked-up views. Each optional view is explicitly shown or hidden on every bind, so a
 * recycled row never keeps the previous item's state. The relation label is picked in order of
 * precedence: an existing friend first, then a shared company or school, then a count of common
 * friends.
 */
package com.tencent.pengyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.RespEncounterInfo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.MsgListActivity;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.StringUtil;
import com.tencent.util.TimeFormatter;

import java.util.List;

public final class EncounterAdapter extends ArrayAdapter
{
  private MsgListActivity activity;
  private BaseActivity baseActivity;
  private IdleStateProvider host;
  private LayoutInflater inflater;

  public EncounterAdapter(MsgListActivity paramMsgListActivity, List paramList)
  {
    // The resource id 0 is never used for inflation, because getView is overridden and inflates
    // its own layout.
    super(paramMsgListActivity, 0, paramList);
    this.activity = paramMsgListActivity;
    if ((paramMsgListActivity instanceof BaseActivity))
      this.baseActivity = paramMsgListActivity;
    if ((paramMsgListActivity instanceof IdleStateProvider))
      this.host = paramMsgListActivity;
    this.inflater = ((LayoutInflater)paramMsgListActivity.getSystemService("layout_inflater"));
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ProfileHolder localProfileHolder;
    // Only a fresh row is inflated and looked up; a recycled row must come from this adapter,
    // since its tag is cast back to ProfileHolder.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.lbs_list_item, null);
      localProfileHolder = new ProfileHolder(this);
      localProfileHolder.drawableCallback = paramView.findViewById(R.id.LinearLayoutContent);
      localProfileHolder.avatarView = ((ImageView)paramView.findViewById(R.id.image_icon));
      // distanceView is bound to text_distance and shows the distance and time line, while nameView
      // is bound to text_name and shows the name.
      localProfileHolder.distanceView = ((TextView)paramView.findViewById(R.id.text_distance));
      localProfileHolder.nameView = ((TextView)paramView.findViewById(R.id.text_name));
      localProfileHolder.tipView = ((TextView)paramView.findViewById(R.id.text_mood));
      localProfileHolder.actionView = ((TextView)paramView.findViewById(R.id.text_relation));
      localProfileHolder.container = ((LinearLayout)paramView.findViewById(R.id.LayoutContent));
      paramView.setTag(localProfileHolder);
    }
    else
    {
      localProfileHolder = (ProfileHolder)paramView.getTag();
    }
    // The backing list must hold RespEncounterInfo objects, or this cast fails.
    RespEncounterInfo localRespEncounterInfo = (RespEncounterInfo)getItem(paramInt);
    localProfileHolder.nameView.setText(localRespEncounterInfo.name);
    // The distance text is used as given and the time is passed as a long; for example SiDistance
    // "500m" yields "500m | " followed by the formatted relative time.
    String distanceText = localRespEncounterInfo.SiDistance + " | " + TimeFormatter.formatRelativeTime((long)localRespEncounterInfo.lTime);
    localProfileHolder.distanceView.setText(distanceText);
    // A null or empty last post hides the tip view with GONE (8); otherwise the formatted post is
    // parsed for emoji and shown with VISIBLE (0).
    if (!TextUtils.isEmpty(localRespEncounterInfo.last_twitter))
    {
      String twitterText = StringUtil.formatTwitter(localRespEncounterInfo.last_twitter);
      localProfileHolder.tipView.setText(EmojiTextParser.parse(twitterText, App.density, getContext(), false));
      localProfileHolder.tipView.setVisibility(0);
    }
    else
    {
      localProfileHolder.tipView.setVisibility(8);
    }
    // The empty string is the "no label" marker that the visibility check below relies on.
    String relationLabel = "";
    if (localRespEncounterInfo.isfriend)
    {
      relationLabel = "朋友网好友";
    }
    else if ((!localRespEncounterInfo.is_common_company) && (!localRespEncounterInfo.is_common_school))
    {
      if (localRespEncounterInfo.common_num > 0)
        relationLabel = "有" + localRespEncounterInfo.common_num + "名共同好友";
    }
    else
    {
      if (localRespEncounterInfo.is_common_company)
        relationLabel = "同公司";
      // When both flags are set, the school label is appended after the company label with a
      // full-width comma, giving "同公司，同学校".
      if (localRespEncounterInfo.is_common_school)
      {
        if (!TextUtils.isEmpty(relationLabel))
          relationLabel = relationLabel + "，同学校";
        else
          relationLabel = "同学校";
      }
    }
    // An empty label hides the relation view entirely rather than showing a blank line.
    if (!TextUtils.isEmpty(relationLabel))
    {
      localProfileHolder.actionView.setText(relationLabel);
      localProfileHolder.actionView.setVisibility(0);
    }
    else
    {
      localProfileHolder.actionView.setVisibility(8);
    }
    localProfileHolder.avatarView.setVisibility(0);
    // The avatar is sized from the view's current width and height minus one.
    localProfileHolder.avatarView.setImageDrawable(CachedImageDrawable.createDefaultDrawable(localRespEncounterInfo.pic, localProfileHolder.avatarView.getWidth() - 1, localProfileHolder.avatarView.getHeight() - 1));
    return paramView;
  }
}
