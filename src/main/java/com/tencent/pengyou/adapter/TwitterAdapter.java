/*
 * Renders each Twitter item with an avatar that opens the poster's page, a formatted name, the
 * content with the first video's play URL appended, a block for the original post, a location,
 * thumbnails that open a full preview, and a split time. Every getView first hides each optional
 * view and clears its tags and listeners, then shows only the parts the item has, so a recycled
 * row carries nothing from its previous item. The row root is tagged with the item and wired to
 * the listener given through setItemClickListener, which must be set before rows are bound. Image
 * clicks go to one shared ImageClickListener, while avatar clicks get a fresh TwitterClickListener
 * on every bind.
 */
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
 * Lists Twitter posts from mood_list_item, with a TwitterItemHolder cached in each row's tag.
 */
public final class TwitterAdapter extends ArrayAdapter
{
  /**
   * Left package-visible so ImageClickListener and TwitterClickListener can start activities from
   * it.
   */
  Context context;
  private LayoutInflater inflater;
  /**
   * A single instance serves every row; it reads the URL from whichever view was clicked.
   */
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
    TwitterItemHolder localTwitterItemHolder;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.mood_list_item, null);
      localTwitterItemHolder = new TwitterItemHolder(this);
      localTwitterItemHolder.rootView = paramView.findViewById(R.id.layout_right);
      localTwitterItemHolder.iconView = ((ImageView)paramView.findViewById(R.id.image_usericon));
      localTwitterItemHolder.titleView = ((TextView)paramView.findViewById(R.id.text_name));
      localTwitterItemHolder.badgeIconView = ((ImageView)paramView.findViewById(R.id.image_puzzle));
      localTwitterItemHolder.subtitleView = ((TextView)paramView.findViewById(R.id.text_content));
      localTwitterItemHolder.containerLayout = ((LinearLayout)paramView.findViewById(R.id.layout_org_content));
      localTwitterItemHolder.firstLabel = ((TextView)paramView.findViewById(R.id.text_org_name));
      localTwitterItemHolder.thirdIcon = ((ImageView)paramView.findViewById(R.id.image_org_puzzle));
      localTwitterItemHolder.secondLabel = ((TextView)paramView.findViewById(R.id.text_org_content));
      localTwitterItemHolder.thirdLabel = ((TextView)paramView.findViewById(R.id.text_time));
      localTwitterItemHolder.fourthLabel = ((TextView)paramView.findViewById(R.id.text_lbs_info));
      paramView.setTag(localTwitterItemHolder);
    }
    else
    {
      localTwitterItemHolder = (TwitterItemHolder)paramView.getTag();
    }
    Twitter localTwitter = (Twitter)getItem(paramInt);
    // This reset block must run before any binding: views are hidden with GONE (8), except the
    // location label, which is set to INVISIBLE (4) so it keeps its space in the layout.
    localTwitterItemHolder.iconView.setTag(null);
    localTwitterItemHolder.iconView.setImageBitmap(null);
    localTwitterItemHolder.iconView.setOnClickListener(null);
    localTwitterItemHolder.badgeIconView.setVisibility(8);
    localTwitterItemHolder.badgeIconView.setOnClickListener(null);
    localTwitterItemHolder.subtitleView.setVisibility(8);
    localTwitterItemHolder.containerLayout.setVisibility(8);
    localTwitterItemHolder.firstLabel.setVisibility(8);
    localTwitterItemHolder.thirdIcon.setVisibility(8);
    localTwitterItemHolder.thirdIcon.setOnClickListener(null);
    localTwitterItemHolder.secondLabel.setVisibility(8);
    localTwitterItemHolder.fourthLabel.setText("");
    localTwitterItemHolder.fourthLabel.setVisibility(4);
    localTwitterItemHolder.rootView.setTag(null);
    ImageView iconView = localTwitterItemHolder.iconView;
    iconView.setImageDrawable(CachedImageDrawable.createDefaultDrawable(localTwitter.pic, iconView.getWidth() - 1, iconView.getHeight() - 1));
    // The avatar's tag holds the whole Twitter item, which TwitterClickListener reads to build the
    // person page.
    localTwitterItemHolder.iconView.setTag(localTwitter);
    localTwitterItemHolder.iconView.setOnClickListener(new TwitterClickListener(this));
    if (!TextUtils.isEmpty(localTwitter.name))
      localTwitterItemHolder.titleView.setText(StringUtil.formatName(localTwitter.name));
    else
      localTwitterItemHolder.titleView.setText("");
    // The outer check uses the untrimmed content, so whitespace-only content passes it, trims to
    // empty and is then replaced by the video's play URL. Otherwise a non-empty play URL is
    // appended after a space; for example "hi " with play URL "u" becomes "hi u".
    if (!TextUtils.isEmpty(localTwitter.content))
    {
      String content = localTwitter.content.trim();
      if ((localTwitter.video != null) && (localTwitter.video.size() > 0))
      {
        Video localVideo = (Video)localTwitter.video.get(0);
        if (localVideo != null)
        {
          if (TextUtils.isEmpty(content))
            content = localVideo.playurl;
          else if (!TextUtils.isEmpty(localVideo.playurl))
            content = content + " " + localVideo.playurl;
        }
      }
      localTwitterItemHolder.subtitleView.setText(EmojiTextParser.parse(content, App.density, this.context, false));
      localTwitterItemHolder.subtitleView.setVisibility(0);
    }
    // The original-post block appears only when both org_tid and org_content are non-empty; its
    // name and content are trimmed before being shown.
    if ((!TextUtils.isEmpty(localTwitter.org_tid)) && (!TextUtils.isEmpty(localTwitter.org_content)))
    {
      String orgName = localTwitter.org_name.trim();
      localTwitterItemHolder.firstLabel.setText(StringUtil.formatName(orgName));
      localTwitterItemHolder.firstLabel.setVisibility(0);
      String orgContent = localTwitter.org_content.trim();
      localTwitterItemHolder.secondLabel.setText(EmojiTextParser.parse(orgContent, App.density, this.context, false));
      localTwitterItemHolder.secondLabel.setVisibility(0);
      localTwitterItemHolder.containerLayout.setVisibility(0);
    }
    if (!TextUtils.isEmpty(localTwitter.lbs_point_name))
    {
      localTwitterItemHolder.fourthLabel.setText(localTwitter.lbs_point_name);
      localTwitterItemHolder.fourthLabel.setVisibility(0);
    }
    if (TextUtils.isEmpty(localTwitter.content))
    {
      localTwitterItemHolder.subtitleView.setVisibility(8);
    }
    // The item's own images go to badgeIconView and the original post's images go to thirdIcon;
    // each is loaded only when its thumbnail URL is non-empty.
    if (!TextUtils.isEmpty(localTwitter.url))
      loadImage(localTwitterItemHolder.badgeIconView, localTwitter.url, localTwitter.bigurl);
    if (!TextUtils.isEmpty(localTwitter.org_url))
      loadImage(localTwitterItemHolder.thirdIcon, localTwitter.org_url, localTwitter.org_bigurl);
    // Only a null split_time hides the time label; an empty string still leaves it visible but
    // blank.
    if (localTwitter.split_time != null)
    {
      localTwitterItemHolder.thirdLabel.setText(localTwitter.split_time);
      localTwitterItemHolder.thirdLabel.setVisibility(0);
    }
    else
    {
      localTwitterItemHolder.thirdLabel.setVisibility(8);
    }
    // The root is tagged last, so the item listener always receives this row's current item.
    localTwitterItemHolder.rootView.setTag(localTwitter);
    localTwitterItemHolder.rootView.setOnClickListener(this.itemClickListener);
    return paramView;
  }

  /**
   * A non-empty thumbnail URL makes the view visible and loads a sized drawable. A non-empty
   * full-size URL becomes the tag and enables preview on click. A thumbnail with no full-size URL
   * stays unclickable, because getView already cleared the listener.
   */
  private void loadImage(ImageView paramImageView, String thumbUrl, String bigUrl)
  {
    if (!TextUtils.isEmpty(thumbUrl))
    {
      paramImageView.setVisibility(0);
      paramImageView.setImageDrawable(CachedImageDrawable.createSizedDrawable(thumbUrl, paramImageView.getWidth() - 1, paramImageView.getHeight() - 1));
    }
    if (!TextUtils.isEmpty(bigUrl))
    {
      paramImageView.setTag(bigUrl);
      paramImageView.setOnClickListener(this.imageClickListener);
    }
  }

  /**
   * Read during getView, so rows bound before this call keep the earlier listener.
   */
  public final void setItemClickListener(View.OnClickListener paramOnClickListener)
  {
    this.itemClickListener = paramOnClickListener;
  }
}
