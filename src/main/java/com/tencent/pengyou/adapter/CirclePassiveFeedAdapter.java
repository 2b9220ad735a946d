/*
 * Binds passive feed entries, one PassiveFeedWrapper per row, into DefaultItemView rows of a list.
 * getView creates or recycles the row and hands it to fillValues, which builds two styled texts,
 * the trigger comments and the quoted topic, with buildNickSpan and buildContentSpan. Each text
 * area is shown or hidden by whether its text came out empty. bindImage handles photos, the
 * trigger user's avatar and time are set directly, and a reply button gets the listener given to
 * setReplyListener. Avatar clicks come back to onClick through the user stored in the icon's tag.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import circle.stComment;
import circle.stPassiveFeed;
import circle.stPassiveFeedTopicShare;
import circle.stPhotoURL;
import circle.stTopicUserInfo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.PassiveFeedWrapper;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.CircleMyFeedView;
import com.tencent.pengyou.view.DefaultItemView;
import com.tencent.util.StringUtil;

import java.util.ArrayList;

public final class CirclePassiveFeedAdapter extends ArrayAdapter
  implements View.OnClickListener
{
  Context context;
  private CircleMyFeedView feedView;
  private BaseActivity activity;
  private LayoutInflater inflater;
  private String logTag = getClass().getName();
  /**
   * Hash of the profile cached at construction, compared with each comment author's u so that
   * author is labelled with the 'me' string; it stays null when no profile was cached, and then no
   * author matches.
   */
  private String selfHash;
  private IdleStateProvider callback;
  private View.OnClickListener replyListener;
  private View.OnClickListener imageClickListener = new PhotoPreviewClickListener(this);

  public CirclePassiveFeedAdapter(Context paramContext, ArrayList paramArrayList, CircleMyFeedView paramCircleMyFeedView)
  {
    super(paramContext, 0, paramArrayList);
    this.context = paramContext;
    if ((this.context instanceof BaseActivity))
      this.activity = ((BaseActivity)this.context);
    this.feedView = paramCircleMyFeedView;
    this.inflater = LayoutInflater.from(this.context);
    if ((paramContext instanceof IdleStateProvider))
      this.callback = ((IdleStateProvider)paramContext);
    if (ProfileCache.getInstance().getProfile() != null)
      this.selfHash = ProfileCache.getInstance().getProfile().hash;
  }

  /**
   * Casts a recycled view to DefaultItemView, so the list must only hand back rows this adapter
   * created. The position goes into the row's tag. A null item returns the row unbound, so a
   * recycled row keeps its previous content.
   */
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    String logMessage = this.logTag + ":getView," + paramInt;
    PassiveFeedWrapper localPassiveFeedWrapper = (PassiveFeedWrapper)getItem(paramInt);
    DefaultItemView itemView;
    if (paramView == null)
      itemView = new DefaultItemView(this.context);
    else
      itemView = (DefaultItemView)paramView;
    itemView.setTag(Integer.valueOf(paramInt));
    if (localPassiveFeedWrapper != null)
      fillValues(itemView, localPassiveFeedWrapper);
    return itemView;
  }

  private void fillValues(DefaultItemView paramDefaultItemView, PassiveFeedWrapper paramPassiveFeedWrapper)
  {
    String logMessage = this.logTag + ":fillValues";
    if ((paramDefaultItemView == null) || (paramPassiveFeedWrapper == null))
      return;
    // Called first on every bind, new or recycled, because the branches below only set what
    // applies to this entry and rely on the view's reset state for the rest.
    paramDefaultItemView.reset();
    // commentText collects the trigger comments and topicText the topic. An empty builder hides its
    // text area below.
    SpannableStringBuilder commentText = new SpannableStringBuilder();
    SpannableStringBuilder topicText = new SpannableStringBuilder();
    stPassiveFeed localstPassiveFeed = paramPassiveFeedWrapper.getFeed();
    stTopicUserInfo triggerUser = localstPassiveFeed.trigger_user_info;
    stTopicUserInfo topicUser = localstPassiveFeed.topic_user_info;
    int i;
    Object value;
    stComment localstComment;
    // Only action types 1 and 3 contribute comment text; type 2 and any other type leave
    // commentText empty, which hides the content view.
    switch (localstPassiveFeed.action_type)
    {
    case 1:
    case 3:
      if (localstPassiveFeed.trigger_comment != null)
      {
        i = localstPassiveFeed.trigger_comment.size();
        // Walks the comments from last to first. With one comment only its content is shown. With
        // several, each gets a coloured name and colon, and every entry after the first one
        // appended is prefixed with @. For comments [A:'hi', B:'yo'] the text becomes 'B:yo@A:hi'.
        for (int j = i - 1; j >= 0; j--)
        {
          localstComment = (stComment)localstPassiveFeed.trigger_comment.get(j);
          if (i > 1)
          {
            // The author whose u equals selfHash is shown with the 'me' string instead of the
            // unescaped, trimmed real name.
            value = localstComment.uin.u.equals(this.selfHash) ? this.context.getString(R.string.myfeed_nick_me) : StringUtil.unescape(localstComment.uin.realname.trim());
            if (j < i - 1)
              commentText.append("@");
            commentText.append(buildNickSpan((String)value));
            commentText.append(":");
          }
          commentText.append(buildContentSpan(localstComment.content, this.context.getResources().getColor(R.color.comment_content)));
        }
      }
      break;
    case 2:
    }
    // Topic types: 1 is text, 2 is a photo with optional text, and 3 and 4 are shares. Any other
    // type leaves topicText empty, which hides the topic container.
    switch (localstPassiveFeed.topic_type)
    {
    case 1:
      value = localstPassiveFeed.topic_content_text;
      // Here the colon is inside the nick span, so it takes the nick colour; in the photo case it
      // is appended plain.
      topicText.append(buildNickSpan(StringUtil.unescape(topicUser.realname.trim()) + ":"));
      topicText.append(buildContentSpan((String)value, this.context.getResources().getColor(R.color.comment_content)));
      break;
    case 2:
      ArrayList photos = localstPassiveFeed.topic_content_photo;
      String caption = localstPassiveFeed.topic_content_text;
      topicText.append(buildNickSpan(StringUtil.unescape(topicUser.realname.trim())));
      topicText.append(":");
      if ((caption != null) && (caption.length() > 0))
        topicText.append(buildContentSpan(caption, this.context.getResources().getColor(R.color.comment_content)));
      // Requires a non-empty photo_url on the first photo, then shows and links that photo's
      // photo_url_big_show; later photos are not used.
      if ((photos != null) && (photos.size() > 0) && (!TextUtils.isEmpty(((stPhotoURL)photos.get(0)).photo_url)))
        bindImage(paramDefaultItemView, ((stPhotoURL)photos.get(0)).photo_url_big_show, ((stPhotoURL)photos.get(0)).photo_url_big_show);
      break;
    case 3:
    case 4:
      stPassiveFeedTopicShare localstPassiveFeedTopicShare = localstPassiveFeed.topic_content_share;
      topicText.append(buildNickSpan(StringUtil.unescape(topicUser.realname.trim())));
      // A fixed share label in the content colour comes first, then the title and the summary when
      // each is non-blank after trimming, then the share picture.
      topicText.append(buildContentSpan("分享:", this.context.getResources().getColor(R.color.comment_content)));
      if (localstPassiveFeedTopicShare != null)
      {
        if ((localstPassiveFeedTopicShare.title != null) && (localstPassiveFeedTopicShare.title.trim().length() > 0))
          topicText.append(buildContentSpan(localstPassiveFeedTopicShare.title, this.context.getResources().getColor(R.color.comment_content)));
        if ((localstPassiveFeedTopicShare.summary != null) && (localstPassiveFeedTopicShare.summary.trim().length() > 0))
          topicText.append(buildContentSpan(localstPassiveFeedTopicShare.summary, this.context.getResources().getColor(R.color.comment_content)));
        if ((localstPassiveFeedTopicShare.pic != null) && (!TextUtils.isEmpty(localstPassiveFeedTopicShare.pic)))
          bindImage(paramDefaultItemView, localstPassiveFeedTopicShare.pic, localstPassiveFeedTopicShare.pic);
      }
      break;
    }
    // An empty real name leaves the name view in its reset state.
    if (!TextUtils.isEmpty(triggerUser.realname))
      paramDefaultItemView.nameView.setText(StringUtil.unescape(triggerUser.realname));
    if (!TextUtils.isEmpty(commentText.toString()))
    {
      paramDefaultItemView.contentView.setText(commentText);
      paramDefaultItemView.contentView.setVisibility(0);
    }
    else
    {
      paramDefaultItemView.contentView.setVisibility(8);
    }
    // Runs after bindImage, so this choice for orgContentLayout is the visibility that stands.
    if (!TextUtils.isEmpty(topicText.toString()))
    {
      paramDefaultItemView.orgContentView.setText(topicText);
      paramDefaultItemView.orgContentView.setVisibility(0);
      paramDefaultItemView.orgContentLayout.setVisibility(0);
    }
    else
    {
      paramDefaultItemView.orgContentView.setVisibility(8);
      paramDefaultItemView.orgContentLayout.setVisibility(8);
    }
    // The trigger user is stored on the icon so onClick can open that user's page.
    paramDefaultItemView.userIcon.setTag(triggerUser);
    // Only users whose showplat is 'campus' get a clickable icon; for others the listener is
    // cleared so a recycled row does not keep one. showplat must be non-null here.
    if (triggerUser.showplat.equals("campus"))
    {
      value = paramDefaultItemView.userIcon;
      ((ImageView)value).setImageResource(R.drawable.lbs_grid_item_bg);
      ((ImageView)value).setOnClickListener(this);
    }
    else
    {
      value = paramDefaultItemView.userIcon;
      ((ImageView)value).setImageDrawable(null);
      ((ImageView)value).setOnClickListener(null);
    }
    // Both branches replace the icon drawable: the logo is used only when pic is set, otherwise a
    // default drawable is built from a null logo. Sizes are one pixel under the view's current
    // width and height.
    if (triggerUser.pic)
    {
      value = paramDefaultItemView.userIcon;
      Drawable localDrawable = CachedImageDrawable.createDefaultDrawable(triggerUser.logo, ((ImageView)value).getWidth() - 1, ((ImageView)value).getHeight() - 1);
      ((ImageView)value).setImageDrawable(localDrawable);
    }
    else
    {
      paramDefaultItemView.userIcon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(null, paramDefaultItemView.userIcon.getWidth() - 1, paramDefaultItemView.userIcon.getHeight() - 1));
    }
    // A null trigger_time_split hides the time view; a failure while setting the text is printed
    // and leaves the view visible.
    value = localstPassiveFeed.trigger_time_split;
    if (value != null)
    {
      paramDefaultItemView.timeView.setVisibility(0);
      try
      {
        paramDefaultItemView.timeView.setText((String)value);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      paramDefaultItemView.timeView.setVisibility(8);
    }
    // Reply is offered for action types 1, 2 and 3, with the wrapper stored as the button's tag
    // for the shared reply listener.
    if ((localstPassiveFeed.action_type == 1) || (localstPassiveFeed.action_type == 2) || (localstPassiveFeed.action_type == 3))
    {
      paramDefaultItemView.replyView.setText(R.string.reply);
      paramDefaultItemView.replyView.setVisibility(0);
      paramDefaultItemView.replyView.setTag(paramPassiveFeedWrapper);
      paramDefaultItemView.replyView.setOnClickListener(this.replyListener);
    }
  }

  /**
   * Runs two independent steps. A non-empty imageUrl makes the photo view and its container
   * visible and loads a cached drawable one pixel under the view's size. A non-empty previewUrl
   * becomes the photo view's tag and gets the shared image click listener. Callers here pass the
   * same URL for both.
   */
  private void bindImage(DefaultItemView paramDefaultItemView, String imageUrl, String previewUrl)
  {
    if (!TextUtils.isEmpty(imageUrl))
    {
      paramDefaultItemView.photoView.setVisibility(0);
      paramDefaultItemView.orgContentLayout.setVisibility(0);
      Drawable localDrawable = CachedImageDrawable.createSizedDrawable(imageUrl, paramDefaultItemView.photoView.getWidth() - 1, paramDefaultItemView.photoView.getHeight() - 1);
      paramDefaultItemView.photoView.setImageDrawable(localDrawable);
    }
    if (!TextUtils.isEmpty(previewUrl))
    {
      paramDefaultItemView.photoView.setTag(previewUrl);
      paramDefaultItemView.photoView.setOnClickListener(this.imageClickListener);
    }
  }

  /**
   * Returns the trimmed, unescaped text coloured over its whole length with the nick colour. Null
   * or empty input, or any exception, gives an empty span, so callers can append the result
   * without checks. Flag 34 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
   */
  private SpannableString buildNickSpan(String paramString)
  {
    SpannableString localSpannableString = new SpannableString("");
    try
    {
      if (!TextUtils.isEmpty(paramString))
      {
        localSpannableString = new SpannableString(StringUtil.unescape(paramString.trim()));
        localSpannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.comment_nike)), 0, localSpannableString.length(), 34);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localSpannableString;
  }

  /**
   * Same contract as buildNickSpan, but the text is run through EmojiTextParser at the app's
   * screen density and coloured with the caller's colour; it is trimmed but not unescaped.
   */
  private SpannableString buildContentSpan(String paramString, int paramInt)
  {
    SpannableString localSpannableString = new SpannableString("");
    try
    {
      if (!TextUtils.isEmpty(paramString))
      {
        localSpannableString = EmojiTextParser.parse(paramString.trim(), App.density, this.context, false);
        localSpannableString.setSpan(new ForegroundColorSpan(paramInt), 0, localSpannableString.length(), 34);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localSpannableString;
  }

  /**
   * Must be called before rows are bound, since fillValues copies the current value onto each
   * reply button.
   */
  public final void setReplyListener(View.OnClickListener paramOnClickListener)
  {
    this.replyListener = paramOnClickListener;
  }

  /**
   * Attached only to the avatar icons of campus users, whose tag holds their stTopicUserInfo. A
   * user with an empty u opens nothing, and a null intent from IntentHelper is ignored.
   */
  public final void onClick(View paramView)
  {
    stTopicUserInfo localstTopicUserInfo = (stTopicUserInfo)paramView.getTag();
    Intent localIntent;
    if (!TextUtils.isEmpty(localstTopicUserInfo.u))
    {
      localIntent = IntentHelper.buildPersonPageIntent(this.context, localstTopicUserInfo.realname, localstTopicUserInfo.u, localstTopicUserInfo.logo, 1);
      if (localIntent != null)
        this.context.startActivity(localIntent);
    }
  }
}
