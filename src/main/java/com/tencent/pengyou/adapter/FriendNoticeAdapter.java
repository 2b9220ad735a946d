/*
 * Binds FriendNotice items into NoticeListItemView rows showing the avatar, name, school, accept
 * and ignore buttons, a request line and up to three common-friend avatars. The map given to the
 * constructor is keyed by notice hash and held by reference: once the caller puts a status text
 * under a hash, the next bind of that row shows that text and hides both buttons. The accept and
 * reject listeners are read during getView, so they must be set before rows are bound; rows bound
 * earlier keep whatever listener they had. Each bound row is tagged with its FriendNotice so those
 * listeners can tell which notice was clicked.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cannon.FriendNotice;
import cannon.User;

import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.NoticeListItemView;

import java.util.HashMap;
import java.util.List;

public final class FriendNoticeAdapter extends ArrayAdapter
{
  private View.OnClickListener acceptListener;
  private BaseActivity activity;
  private Context context;
  private float density = 0.0F;
  /**
   * Maps a notice hash to the status text shown in place of the buttons; the caller owns and
   * updates it.
   */
  private HashMap ignoreHashTable;
  private IdleStateProvider owner;
  private View.OnClickListener rejectListener;

  public FriendNoticeAdapter(Context paramContext, List paramList, HashMap paramHashMap)
  {
    super(paramContext, 0, paramList);
    this.context = paramContext;
    if ((this.context instanceof BaseActivity))
      this.activity = ((BaseActivity)this.context);
    this.density = this.context.getResources().getDisplayMetrics().density;
    this.ignoreHashTable = paramHashMap;
    if ((paramContext instanceof IdleStateProvider))
      this.owner = ((IdleStateProvider)paramContext);
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView;
    // A recycled view is reused as is and cast below, so it must be a NoticeListItemView.
    if (paramView == null)
      localView = new NoticeListItemView(this.context);
    else
      localView = paramView;
    NoticeListItemView localNoticeListItemView = (NoticeListItemView)localView;
    String logMessage = "getView-position:" + paramInt;
    FriendNotice localFriendNotice = (FriendNotice)getItem(paramInt);
    // A null item leaves the row with its previous content and tag.
    if (localFriendNotice != null)
    {
      ImageView iconView = localNoticeListItemView.friendIcon;
      String iconUrl = localFriendNotice.pic;
      if (iconView != null)
        iconView.setImageDrawable(CachedImageDrawable.createDefaultDrawable(iconUrl, iconView.getWidth() - 1, iconView.getHeight()));
      if (localFriendNotice.name != null)
        localNoticeListItemView.friendName.setText(localFriendNotice.name);
      // An empty school is set explicitly to "" so a recycled row does not keep the previous
      // school.
      if (!TextUtils.isEmpty(localFriendNotice.schoolname))
        localNoticeListItemView.friendSchool.setText("" + localFriendNotice.schoolname);
      else
        localNoticeListItemView.friendSchool.setText("");
      localNoticeListItemView.agreeButton.setOnClickListener(this.acceptListener);
      localNoticeListItemView.ignoreButton.setOnClickListener(this.rejectListener);
      // A handled notice shows its stored status text and hides both buttons with GONE (8); an
      // unhandled one shows both buttons and "通过 " plus applyfrom, or an empty request line when
      // applyfrom is empty.
      if (this.ignoreHashTable.containsKey(localFriendNotice.hash))
      {
        String statusText = (String)this.ignoreHashTable.get(localFriendNotice.hash);
        localNoticeListItemView.requestInfo.setText(statusText);
        localNoticeListItemView.agreeButton.setVisibility(8);
        localNoticeListItemView.ignoreButton.setVisibility(8);
      }
      else
      {
        localNoticeListItemView.agreeButton.setVisibility(0);
        localNoticeListItemView.ignoreButton.setVisibility(0);
        if (TextUtils.isEmpty(localFriendNotice.applyfrom))
          localNoticeListItemView.requestInfo.setText("");
        else
          localNoticeListItemView.requestInfo.setText("通过 " + localFriendNotice.applyfrom);
      }
      // The count text comes from com_fri_count, while the avatars come from com_friends, capped
      // at three. For example, a count of 5 with two users gives "5个共同好友", the first two icons
      // shown and the third hidden. A count of zero or less clears the text and hides all icons
      // whatever the list holds.
      if (localFriendNotice.com_fri_count > 0)
      {
        if ((localFriendNotice.com_friends != null) && (localFriendNotice.com_friends.size() > 0))
        {
          // Three or more users show only the first three avatars; the rest of the list is
          // ignored.
          if (localFriendNotice.com_friends.size() >= 3)
          {
            localNoticeListItemView.commonFriendNum.setText(localFriendNotice.com_fri_count + "个共同好友");
            ImageView firstIcon = localNoticeListItemView.commonFriendIcon1;
            String firstPic = ((User)localFriendNotice.com_friends.get(0)).pic;
            if (firstIcon != null)
              firstIcon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(firstPic, firstIcon.getWidth() - 1, firstIcon.getHeight()));
            ImageView secondIcon = localNoticeListItemView.commonFriendIcon2;
            String secondPic = ((User)localFriendNotice.com_friends.get(1)).pic;
            if (secondIcon != null)
              secondIcon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(secondPic, secondIcon.getWidth() - 1, secondIcon.getHeight()));
            ImageView thirdIcon = localNoticeListItemView.commonFriendIcon3;
            String thirdPic = ((User)localFriendNotice.com_friends.get(2)).pic;
            if (thirdIcon != null)
              thirdIcon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(thirdPic, thirdIcon.getWidth() - 1, thirdIcon.getHeight()));
            localNoticeListItemView.commonFriendIcon1.setVisibility(0);
            localNoticeListItemView.commonFriendIcon2.setVisibility(0);
            localNoticeListItemView.commonFriendIcon3.setVisibility(0);
          }
          else if (localFriendNotice.com_friends.size() == 2)
          {
            localNoticeListItemView.commonFriendNum.setText(localFriendNotice.com_fri_count + "个共同好友");
            ImageView firstIcon = localNoticeListItemView.commonFriendIcon1;
            String firstPic = ((User)localFriendNotice.com_friends.get(0)).pic;
            if (firstIcon != null)
              firstIcon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(firstPic, firstIcon.getWidth() - 1, firstIcon.getHeight()));
            ImageView secondIcon = localNoticeListItemView.commonFriendIcon2;
            String secondPic = ((User)localFriendNotice.com_friends.get(1)).pic;
            if (secondIcon != null)
              secondIcon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(secondPic, secondIcon.getWidth() - 1, secondIcon.getHeight()));
            localNoticeListItemView.commonFriendIcon1.setVisibility(0);
            localNoticeListItemView.commonFriendIcon2.setVisibility(0);
            localNoticeListItemView.commonFriendIcon3.setVisibility(8);
          }
          else if (localFriendNotice.com_friends.size() == 1)
          {
            localNoticeListItemView.commonFriendNum.setText(localFriendNotice.com_fri_count + "个共同好友");
            ImageView firstIcon = localNoticeListItemView.commonFriendIcon1;
            String firstPic = ((User)localFriendNotice.com_friends.get(0)).pic;
            if (firstIcon != null)
              firstIcon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(firstPic, firstIcon.getWidth() - 1, firstIcon.getHeight()));
            localNoticeListItemView.commonFriendIcon1.setVisibility(0);
            localNoticeListItemView.commonFriendIcon2.setVisibility(8);
            localNoticeListItemView.commonFriendIcon3.setVisibility(8);
          }
        }
        else
        {
          localNoticeListItemView.commonFriendNum.setText(localFriendNotice.com_fri_count + "个共同好友");
          localNoticeListItemView.commonFriendIcon1.setVisibility(8);
          localNoticeListItemView.commonFriendIcon2.setVisibility(8);
          localNoticeListItemView.commonFriendIcon3.setVisibility(8);
        }
      }
      else
      {
        localNoticeListItemView.commonFriendNum.setText("");
        localNoticeListItemView.commonFriendIcon1.setVisibility(8);
        localNoticeListItemView.commonFriendIcon2.setVisibility(8);
        localNoticeListItemView.commonFriendIcon3.setVisibility(8);
      }
      // The tag is set only for a non-null notice.
      localView.setTag(localFriendNotice);
    }
    return localView;
  }

  /**
   * Takes effect only for rows bound after this call.
   */
  public final void setAcceptListener(View.OnClickListener paramOnClickListener)
  {
    this.acceptListener = paramOnClickListener;
  }

  /**
   * Takes effect only for rows bound after this call.
   */
  public final void setRejectListener(View.OnClickListener paramOnClickListener)
  {
    this.rejectListener = paramOnClickListener;
  }
}
