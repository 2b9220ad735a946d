/*
 * Binds IntentInfo items into CertSpaceSlideItemView cells. An item with flags equal to 1 is a
 * "more" entry: it gets a fixed icon and a label chosen by type, where 0 gives the visitors label
 * and 1 the friends label. Any other item loads an avatar from its text field and uses its title
 * as the label.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.IntentInfo;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.CertSpaceSlideItemView;

import java.util.List;

public final class PersonListAdapter extends BaseListAdapter
{
  private Context context3;

  public PersonListAdapter(Context paramContext, List paramList)
  {
    super(paramContext, paramList);
    this.context3 = paramContext;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    CertSpaceSlideItemView localCertSpaceSlideItemView = (CertSpaceSlideItemView)(paramView == null
        ? new CertSpaceSlideItemView(this.context3) : paramView);
    IntentInfo localIntentInfo = (IntentInfo)getItem(paramInt);
    // The tag is set before the null check, so a null item leaves the cell tagged with null.
    localCertSpaceSlideItemView.setTag(localIntentInfo);
    if ((localIntentInfo != null) && (localCertSpaceSlideItemView != null) && (localIntentInfo != null))
    {
      String label;
      // Only flags == 1 selects the fixed "more" entry; every other flags value is treated as a
      // person.
      if (1 == localIntentInfo.flags)
      {
        localCertSpaceSlideItemView.iconView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.person_friend_more_normal));
        switch (localIntentInfo.type)
        {
        case 0:
          label = "更多访客";
          break;
        case 1:
          label = "更多好友";
          break;
        default:
          // An unknown type yields a null label, which clears the name text.
          label = null;
          break;
        }
      }
      else
      {
        ImageView localImageView = localCertSpaceSlideItemView.iconView;
        // In this branch the text field is passed as the image source for the avatar, not shown as
        // text.
        String avatarUrl = localIntentInfo.text;
        if (localImageView != null)
          localImageView.setImageDrawable(CachedImageDrawable.createDefaultDrawable(avatarUrl, localImageView.getWidth() - 1, localImageView.getHeight() - 1));
        label = localIntentInfo.title;
      }
      localCertSpaceSlideItemView.nameView.setText(label);
    }
    return localCertSpaceSlideItemView;
  }
}
