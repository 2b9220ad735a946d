package com.tencent.pengyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.Twitter;
import cannon.Video;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.StringUtil;

import java.util.List;

/**
 * Lists Twitter posts from mood_list_item, with a ListItemHolder2 cached in each row's tag.
 */
public final class TwitterAdapter extends ArrayAdapter
{
  Context context;
  private LayoutInflater inflater;
  private View.OnClickListener imageClickListener = new ImageClickListener(this);
  private View.OnClickListener itemClickListener;
  private IdleStateProvider host;

  public TwitterAdapter(Context paramContext, List paramList)
  {
    super(paramContext, 0, paramList);
    this.context = paramContext;
    this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
    if ((paramContext instanceof IdleStateProvider))
      this.host = ((IdleStateProvider)paramContext);
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ListItemHolder2 localListItemHolder2;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.mood_list_item, null);
      localListItemHolder2 = new ListItemHolder2(this);
      localListItemHolder2.rootView = paramView.findViewById(R.id.layout_right);
      localListItemHolder2.iconView = ((ImageView)paramView.findViewById(R.id.image_usericon));
      localListItemHolder2.titleView = ((TextView)paramView.findViewById(R.id.text_name));
      localListItemHolder2.badgeIconView = ((ImageView)paramView.findViewById(R.id.image_puzzle));
      localListItemHolder2.subtitleView = ((TextView)paramView.findViewById(R.id.text_content));
      localListItemHolder2.containerLayout = ((LinearLayout)paramView.findViewById(R.id.layout_org_content));
      localListItemHolder2.firstLabel = ((TextView)paramView.findViewById(R.id.text_org_name));
      localListItemHolder2.thirdIcon = ((ImageView)paramView.findViewById(R.id.image_org_puzzle));
      localListItemHolder2.secondLabel = ((TextView)paramView.findViewById(R.id.text_org_content));
      localListItemHolder2.thirdLabel = ((TextView)paramView.findViewById(R.id.text_time));
      localListItemHolder2.fourthLabel = ((TextView)paramView.findViewById(R.id.text_lbs_info));
      paramView.setTag(localListItemHolder2);
    }
    else
    {
      localListItemHolder2 = (ListItemHolder2)paramView.getTag();
    }
    Twitter localTwitter = (Twitter)getItem(paramInt);
    // Every optional view is reset first because rows are recycled, and later steps show only what
    // this post has.
    localListItemHolder2.iconView.setTag(null);
    localListItemHolder2.iconView.setImageBitmap(null);
    localListItemHolder2.iconView.setOnClickListener(null);
    localListItemHolder2.badgeIconView.setVisibility(8);
    localListItemHolder2.badgeIconView.setOnClickListener(null);
    localListItemHolder2.subtitleView.setVisibility(8);
    localListItemHolder2.containerLayout.setVisibility(8);
    localListItemHolder2.firstLabel.setVisibility(8);
    localListItemHolder2.thirdIcon.setVisibility(8);
    localListItemHolder2.thirdIcon.setOnClickListener(null);
    localListItemHolder2.secondLabel.setVisibility(8);
    localListItemHolder2.fourthLabel.setText("");
    // fourthLabel is INVISIBLE (4), not GONE, so it keeps its space even when there is no place
    // name.
    localListItemHolder2.fourthLabel.setVisibility(4);
    localListItemHolder2.rootView.setTag(null);
    ImageView localImageView1 = localListItemHolder2.iconView;
    localImageView1.setImageDrawable(CachedImageDrawable.createDefaultDrawable(localTwitter.pic, localImageView1.getWidth() - 1, localImageView1.getHeight() - 1));
    // The icon's tag carries the post so TwitterClickListener can open the author's page.
    localListItemHolder2.iconView.setTag(localTwitter);
    localListItemHolder2.iconView.setOnClickListener(new TwitterClickListener(this));
    // An empty name clears the title, so a recycled row does not show the old name.
    if (!TextUtils.isEmpty(localTwitter.name))
      localListItemHolder2.titleView.setText(StringUtil.formatName(localTwitter.name));
    else
      localListItemHolder2.titleView.setText("");
    if (!TextUtils.isEmpty(localTwitter.content))
    {
      String str5 = localTwitter.content.trim();
      if ((localTwitter.video != null) && (localTwitter.video.size() > 0))
      {
        Video localVideo = (Video)localTwitter.video.get(0);
        if (localVideo != null)
        {
          if (TextUtils.isEmpty(str5))
            str5 = localVideo.playurl;
          else if (!TextUtils.isEmpty(localVideo.playurl))
            str5 = str5 + " " + localVideo.playurl;
        }
      }
      localListItemHolder2.subtitleView.setText(EmojiTextParser.parse(str5, App.density, this.context, false));
      localListItemHolder2.subtitleView.setVisibility(0);
    }
    // The quoted original is shown only when both org_tid and org_content are present.
    if ((!TextUtils.isEmpty(localTwitter.org_tid)) && (!TextUtils.isEmpty(localTwitter.org_content)))
    {
      String str4 = localTwitter.org_name.trim();
      localListItemHolder2.firstLabel.setText(StringUtil.formatName(str4));
      localListItemHolder2.firstLabel.setVisibility(0);
      String str3 = localTwitter.org_content.trim();
      localListItemHolder2.secondLabel.setText(EmojiTextParser.parse(str3, App.density, this.context, false));
      localListItemHolder2.secondLabel.setVisibility(0);
      localListItemHolder2.containerLayout.setVisibility(0);
    }
    // Without a place name the label stays invisible from the reset.
    if (!TextUtils.isEmpty(localTwitter.lbs_point_name))
    {
      localListItemHolder2.fourthLabel.setText(localTwitter.lbs_point_name);
      localListItemHolder2.fourthLabel.setVisibility(0);
    }
    if (TextUtils.isEmpty(localTwitter.content))
    {
      localListItemHolder2.subtitleView.setVisibility(8);
    }
    // loadImage runs only for a non-empty url, so bigurl is only used when there is a thumbnail.
    if (!TextUtils.isEmpty(localTwitter.url))
      loadImage(localListItemHolder2.badgeIconView, localTwitter.url, localTwitter.bigurl);
    if (!TextUtils.isEmpty(localTwitter.org_url))
      loadImage(localListItemHolder2.thirdIcon, localTwitter.org_url, localTwitter.org_bigurl);
    // A null split_time hides the time label, while an empty one shows it blank.
    if (localTwitter.split_time != null)
    {
      localListItemHolder2.thirdLabel.setText(localTwitter.split_time);
      localListItemHolder2.thirdLabel.setVisibility(0);
    }
    else
    {
      localListItemHolder2.thirdLabel.setVisibility(8);
    }
    // The row root carries the post for itemClickListener, which is null until
    // setItemClickListener is called.
    localListItemHolder2.rootView.setTag(localTwitter);
    localListItemHolder2.rootView.setOnClickListener(this.itemClickListener);
    return paramView;
  }

  /**
   * A non-empty thumbnail URL shows a drawable sized from the view. A non-empty large URL is
   * stored in the tag and opened on click by ImageClickListener.
   */
  private void loadImage(ImageView paramImageView, String paramString1, String paramString2)
  {
    if (!TextUtils.isEmpty(paramString1))
    {
      paramImageView.setVisibility(0);
      paramImageView.setImageDrawable(CachedImageDrawable.createSizedDrawable(paramString1, paramImageView.getWidth() - 1, paramImageView.getHeight() - 1));
    }
    if (!TextUtils.isEmpty(paramString2))
    {
      paramImageView.setTag(paramString2);
      paramImageView.setOnClickListener(this.imageClickListener);
    }
  }

  /**
   * Only rows bound after this call get the new listener.
   */
  public final void setItemClickListener(View.OnClickListener paramOnClickListener)
  {
    this.itemClickListener = paramOnClickListener;
  }
}
