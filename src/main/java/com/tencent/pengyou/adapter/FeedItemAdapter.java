/*
 * Turns FeedItem entries into FeedItemView rows for a list. getView creates or reuses a row and
 * clears state left by the previous item. It then fills the title, body, quoted original block,
 * photo grids, comment and praise buttons, praise avatars and the first comments, according to the
 * feed type. Listeners given through the setters go on row buttons, each tagged with its FeedItem,
 * while the adapter itself opens person pages for avatar clicks and a preview for URL clicks.
 * prefetchPhotos warms the image cache for an index, and notifyDataSetChanged is suppressed while
 * the hosting activity is not in front.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.BlogFeed;
import cannon.PhotoUploadFeed;
import cannon.ShareFeed;
import cannon.TwitterFeed;
import cannon.User;
import cannon.Video;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.activity.SimplePhotoPreviewActivity;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.pengyou.model.FeedItemInfo;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.FeedItemView;
import com.tencent.pengyou.view.UrlClickListener;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Items must be FeedItem objects; getView and prefetchPhotos cast getItem results without checks.
 */
public final class FeedItemAdapter extends ArrayAdapter
		implements View.OnClickListener, UrlClickListener
{
	/**
	 * Attached only to the comment button of new items whose sendStatus is 3, where that button
	 * reads as a resend button.
	 */
	private View.OnClickListener repostClickListener;
	/**
	 * Used for inflation, resource lookups and starting activities from the click handlers.
	 */
	Context context;
	private LayoutInflater inflater;
	private WeakHashMap viewedPhotoMap = new WeakHashMap();

	private AppEnvironment app = (AppEnvironment) App.getAppDelegate();
	private View.OnClickListener commentButtonClickListener;
	private View.OnClickListener praiseButtonClickListener;
	private View.OnClickListener commentRowClickListener;
	/**
	 * When false, the poster's avatar gets no click handler; praise and comment avatars are wired
	 * regardless.
	 */
	private boolean clickable;
	/**
	 * Set only when the context implements IdleStateProvider; otherwise null is handed to both
	 * puzzle views of every new row.
	 */
	private IdleStateProvider listener;
	private Bitmap badBitmap;
	/**
	 * Non-null only for a BaseActivity context; notifyDataSetChanged reads its mIsFront flag.
	 */
	private BaseActivity activity;
	private Bitmap defaultBitmap;
	private View.OnClickListener itemClickListener = new PhotoClickListener(this);
	/**
	 * Keys are photo URLs; prefetchPhotos skips preloading when the chosen URL is already a key.
	 */
	private Map loadedUrls = new HashMap();

	public FeedItemAdapter(Context context, ArrayList objects, boolean clickable)
	{
		// Resource id 0 is passed because getView builds its own FeedItemView rather than
		// inflating ArrayAdapter's default row layout.
		super(context, 0, objects);
		this.context = context;
		if (context instanceof BaseActivity)
		{
			this.activity = (BaseActivity) this.context;
		}
		this.inflater = LayoutInflater.from(this.context);
		if (context instanceof IdleStateProvider)
		{
			this.listener = ((IdleStateProvider) context);
		}
		this.clickable = clickable;

		// Both placeholders are decoded from the same drawable; on OutOfMemoryError the one that
		// failed and any not yet decoded stay null, and the puzzle views then receive null
		// placeholders.
		try
		{

			this.defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.defaultphoto);
			this.badBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.defaultphoto);

		} catch (OutOfMemoryError err)
		{
			// do nothing
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{

		System.currentTimeMillis();

		FeedItemView feedItemView = null;
		// Must match the slot count in bindPraiseUsers, which finds the slots by the ids 0 to 6
		// given here.
		int likeCnt = 7;
		LinearLayout.LayoutParams lp;
		FeedItem feed;
		View v;
		// Only a fresh row gets its seven praise slots and comment rows; a reused row already has
		// them, so this setup runs once per row view.
		if (convertView == null)
		{
			feedItemView = new FeedItemView(context);

			for (int i = 0; i < likeCnt; i++)
			{
				v = feedItemView.inflater.inflate(R.layout.feed_praise_item, null);
				ImageView userIcon = (ImageView) v.findViewById(R.id.image_praise_usericon);
				// The id goes on the slot root, so the icon inside keeps image_praise_usericon,
				// which is the id onClick switches on.
				v.setId(i);
				// -2 is WRAP_CONTENT for both width and height.
				lp = new LinearLayout.LayoutParams(-2, -2);
				feedItemView.praiseListLayout.addView(v, lp);
			}

			feedItemView.addCommentViews();

			feedItemView.orgPuzzleView.setDefaultBmp(defaultBitmap);
			feedItemView.orgPuzzleView.setBadBmp(badBitmap);
			feedItemView.puzzleView.setDefaultBmp(defaultBitmap);
			feedItemView.puzzleView.setBadBmp(badBitmap);

			feedItemView.orgPuzzleView.idleStateProvider = listener;
			feedItemView.puzzleView.idleStateProvider = listener;
		}

		else
		{
			feedItemView = (FeedItemView) convertView;
		}

		// Position 3, for example, gives the tag "FeedItemView3".
		feedItemView.setTag("FeedItemView" + position);
		feed = (FeedItem) getItem(position);

		// A null item leaves the row untouched, so a reused row keeps showing whatever it showed
		// before.
		if (feed != null)
		{
			long reuseTime = System.currentTimeMillis();

			// reset
			feedItemView.userIcon.setOnClickListener(null);

			// A reused row still carries listeners, visibility and photos from its earlier item;
			// many branches below only switch things on, so clearing here keeps old state from
			// leaking.
			feedItemView.rightMarkText.setVisibility(View.GONE);

			feedItemView.commentCntLayout.setOnClickListener(null);
			feedItemView.puzzleView.setVisibility(View.GONE);
			feedItemView.puzzleView.reset();
			feedItemView.orgNameText.setVisibility(View.GONE);

			feedItemView.orgPuzzleView.setVisibility(View.GONE);
			feedItemView.orgPuzzleView.reset();
			feedItemView.orgContentLayout.setVisibility(View.GONE);
			feedItemView.orgLbsText.setVisibility(View.GONE);

			feedItemView.lbsText.setText("");
			feedItemView.lbsText.setVisibility(View.INVISIBLE);

			feedItemView.praiseCntLayout.setOnClickListener(null);
			feedItemView.rightLayout.setOnClickListener(null);

			// Types 1 to 4 fill the builders below (blog, twitter, photo upload, share); any other
			// type leaves them empty, which hides title, body and quoted text.
			int FeedType = feed.getItemType();

			// title and content feed the poster's own part; opr_title and opr_content feed the
			// quoted original block inside orgContentLayout.
			StringBuilder content = new StringBuilder();
			StringBuilder title = new StringBuilder();
			StringBuilder opr_content = new StringBuilder();
			StringBuilder opr_title = new StringBuilder();
			boolean isVideo = false;
			switch (FeedType)
			{
				case 1: // blog
					BlogFeed blogFeed = feed.getBlogFeed();
					if (!TextUtils.isEmpty(blogFeed.title))
					{
						if (feed.newItem)
						{
							// Writes the formatted title back into the BlogFeed, so later binds of
							// the same item see the already formatted text.
							blogFeed.title = StringUtil.formatLocalText(blogFeed.title);
						}
						// add_blog gets only the opening bracket, modify_blog a modify label
						// before it, reprint_blog a reprint tag before it; any other feedType gets
						// no opening bracket but still the closing one, e.g. add_blog with "Trip"
						// gives 《Trip》.
						if ("add_blog".equals(feed.feedType))
						{
							title.append("《");
						}
						else if ("modify_blog".equals(feed.feedType))
						{
							title.append("修改《");
						}
						else if ("reprint_blog".equals(feed.feedType))
						{
							title.append("[转]《");
						}
						title.append(blogFeed.title.trim()).append("》");

						// The right marker is shown only for blogs with a title; the reset above
						// hides it on every other row.
						feedItemView.rightMarkText.setVisibility(View.VISIBLE);
					}
					if (!TextUtils.isEmpty(blogFeed.summary))
					{
						String summaryStr = blogFeed.summary.trim();
						if (feed.newItem)
						{
							// Lazy matching removes each [img]...[/img] block separately, so
							// "a[img]x[/img]b[img]y[/img]" becomes "ab" rather than losing the b.
							summaryStr = summaryStr.replaceAll("\\[img\\].*?\\[/img\\]", "");
						}
						content.append(feed.newItem ? StringUtil.formatLocalText(summaryStr) : summaryStr);
					}
					break;
				case 2: // twitter
					TwitterFeed twitterFeed = feed.getTwitterFeed();
					if (!TextUtils.isEmpty(twitterFeed.content))
					{
						String contentStr = twitterFeed.content.trim();
						if (feed.newItem)
						{
							// Drops anchor tags but keeps their link text, e.g. "<a
							// href=x>see</a>" becomes "see".
							contentStr = contentStr.replaceAll("(<a[^>]*>)|(</a>)", "");
						}
						// Only the first video counts: its play URL replaces text that is empty
						// after trimming, or is appended after a space. This sits inside the
						// content check, so a tweet with null or empty content shows no play URL.
						if ((twitterFeed.video != null) && (twitterFeed.video.size() > 0))
						{
							Video video = (Video) twitterFeed.video.get(0);
							if (null != video)
							{
								if (TextUtils.isEmpty(contentStr))
								{
									contentStr = video.playurl;
								}
								else if (!TextUtils.isEmpty(video.playurl))
								{
									contentStr = contentStr + " " + video.playurl;
								}
							}
						}

						content.append(contentStr);
					}
					if (!TextUtils.isEmpty(twitterFeed.org_nick))
					{
						feedItemView.orgNameText.setText(StringUtil.formatNick(twitterFeed.org_nick.trim()));
						feedItemView.orgNameText.setVisibility(View.VISIBLE);
					}
					else
					{
						feedItemView.orgNameText.setVisibility(View.GONE);
					}

					// Location text goes to the quoted block when there is original content,
					// otherwise to the poster's own lbsText.
					boolean hasContent = false;
					// check if content empty
					if (!TextUtils.isEmpty(twitterFeed.org_content))
					{
						opr_content.append(twitterFeed.org_content.trim());
						hasContent = true;
					}
					if (!TextUtils.isEmpty(twitterFeed.lbs_point_name))
					{
						if (!hasContent)
						{
							feedItemView.lbsText.setText(twitterFeed.lbs_point_name);
							feedItemView.lbsText.setVisibility(View.VISIBLE);
						}
						else
						{
							feedItemView.orgLbsText.setText(twitterFeed.lbs_point_name);
							feedItemView.orgLbsText.setVisibility(View.VISIBLE);
						}
					}
					break;
				case 3:
					PhotoUploadFeed photoUploadFeed = feed.getPhotoUploadFeed();
					if (!TextUtils.isEmpty(photoUploadFeed.desc))
					{
						// The description reaches EmojiTextParser preceded by a "<br>" marker.
						content.append("<br>");
						if (feed.newItem)
						{
							photoUploadFeed.desc = StringUtil.formatLocalText(photoUploadFeed.desc);
						}
						content.append(photoUploadFeed.desc.trim());
					}
					break;

				case 4:
					ShareFeed shareFeed = feed.getShareFeed();
					title.append("分享");
					String sShare = "";
					// Maps share_type to a label appended after the share prefix: 1 blog, 2 album,
					// 3 photo, 4 link, 5 video, 17 weibo; any other value appends nothing.
					switch (shareFeed.share_type)
					{
						case 1:
							sShare = "日志";
							break;
						case 2:
							sShare = "相册";
							break;
						case 3:
							sShare = "照片";
							break;
						case 4:
							sShare = "链接";
							break;
						case 5:
							sShare = "视频";
							break;
						case 17:
							sShare = "微博";
					}
					title.append(sShare);

					if (!TextUtils.isEmpty(shareFeed.desc))
					{
						String desc = shareFeed.desc.trim();
						content.append(feed.newItem ? StringUtil.formatLocalText(desc) : desc);
					}
					if (!TextUtils.isEmpty(shareFeed.org_name))
					{
						// The original author's name is hidden when it equals the sharer's own
						// name.
						if (!shareFeed.org_name.equals(feed.userName))
						{
							feedItemView.orgNameText.setText(StringUtil.formatNick(shareFeed.org_name.trim()));
							feedItemView.orgNameText.setVisibility(View.VISIBLE);
						}
						else
						{
							feedItemView.orgNameText.setVisibility(View.GONE);
						}
					}
					else
					{
						feedItemView.orgNameText.setVisibility(View.GONE);
					}
					if ((!TextUtils.isEmpty(shareFeed.title)))
					{
						opr_title.append(shareFeed.title.trim());
					}
					if (!TextUtils.isEmpty(shareFeed.summary))
					{
						opr_content.append(shareFeed.summary.trim());
					}

					// Shows the quoted block for shares with extra photos even when title and
					// summary are empty.
					if (feed.extraPhotos.size() > 0)
					{
						feedItemView.orgContentLayout.setVisibility(View.VISIBLE);
					}
					// Only share type 5 sets the video flag, which both puzzle views receive when
					// photos are bound.
					if (shareFeed.share_type == 5)
					{
						isVideo = true;
					}
					break;
				default:
					break;
			}

			// Each non-empty builder is emoji-parsed and shown; an empty one hides its view, so a
			// reused row never shows stale text.
			if (!TextUtils.isEmpty(title.toString()))
			{
				feedItemView.titleText.setText(EmojiTextParser.parse(title.toString(), App.density, this.context, false));
				feedItemView.titleText.setVisibility(View.VISIBLE);
			}
			else
			{
				feedItemView.titleText.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(content.toString()))
			{
				feedItemView.contentText.setText(EmojiTextParser.parse(content.toString(), App.density,
						this.context, false));
				feedItemView.contentText.setVisibility(View.VISIBLE);
			}
			else
			{
				feedItemView.contentText.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(opr_title.toString()))
			{
				feedItemView.orgTitleText.setText(EmojiTextParser.parse(opr_title.toString(), App.density, this.context, false));
				feedItemView.orgTitleText.setVisibility(View.VISIBLE);
				// orgContentLayout is only switched on here and in the share branch; the reset hid
				// it.
				feedItemView.orgContentLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				feedItemView.orgTitleText.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(opr_content.toString()))
			{
				feedItemView.orgContentText.setText(EmojiTextParser.parse(opr_content.toString(),
						App.density, this.context, false));
				feedItemView.orgContentText.setVisibility(View.VISIBLE);
				feedItemView.orgContentLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				feedItemView.orgContentText.setVisibility(View.GONE);
			}

			String tmp = "feed user=" + feed.userName;

			feedItemView.puzzleView.setPuzzleViewListener(this);
			feedItemView.puzzleView.setTag(feed);
			feedItemView.puzzleView.bindPhotos(this.app, feed.photos, isVideo);

			// The original grid is bound only when the first extra photo has a URL; otherwise it
			// stays hidden.
			if ((feed.extraPhotos != null) && (feed.extraPhotos.size() > 0) && !TextUtils.isEmpty(((FeedItem.Photo) feed.extraPhotos.get(0)).url))
			{
				feedItemView.orgPuzzleView.setPuzzleViewListener(this);
				feedItemView.orgPuzzleView.setTag(feed);
				feedItemView.orgPuzzleView.bindPhotos(this.app, feed.extraPhotos, isVideo);
			}
			else
			{
				feedItemView.orgPuzzleView.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(feed.userName))
			{
				feedItemView.nameText.setText(StringUtil.formatNick(feed.userName));
			}
			else
			{
				feedItemView.nameText.setText("");
			}

			// user icon

			feedItemView.userIcon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(feed.userPic, feedItemView.userIcon.getWidth() - 1, feedItemView.userIcon.getHeight() - 1));
			if (this.clickable)
			{
				feedItemView.userIcon.setOnClickListener(this);
			}
			// Tagged even when clicks are off; onClick reads this tag as a FeedItem for
			// image_usericon.
			feedItemView.userIcon.setTag(feed);

			// comment button
			if (feed.newItem)
			{
				// For a new item, sendStatus 3 turns the comment button into a resend button wired
				// to repostClickListener; any other status shows a disabled comment icon with no
				// listener.
				if (feed.sendStatus == 3)
				{
					feedItemView.commentCntText.setText("重 发");
					feedItemView.commentCntText.setVisibility(View.VISIBLE);
					feedItemView.commentCntIcon.setVisibility(View.GONE);
					feedItemView.commentCntLayout.setTag(feed);
					feedItemView.commentCntLayout.setEnabled(true);
					feedItemView.commentCntLayout.setOnClickListener(this.repostClickListener);
				}
				else
				{
					feedItemView.commentCntText.setVisibility(View.GONE);
					feedItemView.commentCntIcon.setImageResource(R.drawable.feed_comment_cnt_disable);
					feedItemView.commentCntIcon.setVisibility(View.VISIBLE);
					feedItemView.commentCntLayout.setEnabled(false);
				}
			}
			else
			{
				// Counts of 100 or more show "99+": 42 shows "42", 150 shows "99+"; zero hides the
				// number but keeps the icon.
				if (feed.commentCount > 0)
				{
					if (feed.commentCount < 100)
					{
						feedItemView.commentCntText.setText(String.valueOf(feed.commentCount));
					}
					else
					{
						feedItemView.commentCntText.setText("99+");
					}

					feedItemView.commentCntText.setVisibility(View.VISIBLE);
				}
				else
				{
					feedItemView.commentCntText.setVisibility(View.GONE);
				}

				feedItemView.commentCntIcon.setImageResource(R.drawable.feed_comment_cnt_icon);
				feedItemView.commentCntIcon.setVisibility(View.VISIBLE);

				feedItemView.commentCntLayout.setTag(feed);
				feedItemView.commentCntLayout.setOnClickListener(this.commentButtonClickListener);
				feedItemView.commentCntLayout.setEnabled(true);
			}
			feedItemView.commentCntLayout.setVisibility(View.VISIBLE);

			// praise button
			if (feed.newItem)
			{
				// New items: sendStatus 3 hides praise entirely, while any other status shows a
				// disabled praise icon.
				if (feed.sendStatus != 3)
				{
					feedItemView.praiseCntIcon.setImageResource(R.drawable.feed_praise_disable);
					feedItemView.praiseCntText.setVisibility(View.GONE);
					feedItemView.praiseCntIcon.setVisibility(View.VISIBLE);
					feedItemView.praiseCntLayout.setVisibility(View.VISIBLE);
					feedItemView.praiseCntLayout.setEnabled(false);
				}
				else
				{
					feedItemView.praiseCntLayout.setVisibility(View.GONE);
				}
			}
			else
			{
				// likeType 0 hides the praise button; 1 shows the feed_praise_no icon and any
				// other value feed_praise_yes, with counts capped at "99+" as for comments.
				if (feed.likeType != 0)
				{
					if (feed.likeCount > 0)
					{
						if (feed.likeCount < 100)
						{
							feedItemView.praiseCntText.setText(String.valueOf(feed.likeCount));
						}
						else
						{
							feedItemView.praiseCntText.setText("99+");
						}

						feedItemView.praiseCntText.setVisibility(View.VISIBLE);
					}
					else
					{
						feedItemView.praiseCntText.setVisibility(View.GONE);
					}

					if (feed.likeType == 1)
					{
						feedItemView.praiseCntIcon.setImageResource(R.drawable.feed_praise_no);
					}
					else
					{
						feedItemView.praiseCntIcon.setImageResource(R.drawable.feed_praise_yes);
					}
					feedItemView.praiseCntIcon.setVisibility(View.VISIBLE);

					feedItemView.praiseCntLayout.setTag(feed);
					feedItemView.praiseCntLayout.setOnClickListener(praiseButtonClickListener);
					feedItemView.praiseCntLayout.setEnabled(true);
					feedItemView.praiseCntLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					feedItemView.praiseCntLayout.setVisibility(View.GONE);
				}
			}

			bindPraiseUsers(feedItemView, feed);

			bindComments(feedItemView, feed);

			// time
			String specifyFiledContent = feed.splitTime;
			// A null splitTime hides the time; an empty string still shows an empty time view.
			if (specifyFiledContent != null)
			{

				feedItemView.timeText.setText(specifyFiledContent);
				feedItemView.timeText.setVisibility(View.VISIBLE);
			}
			else
			{
				feedItemView.timeText.setVisibility(View.GONE);
			}

			// New items get no row click handler; the reset above already removed any earlier one.
			if (!feed.newItem)
			{
				feedItemView.rightLayout.setTag(feed);
				feedItemView.rightLayout.setOnClickListener(commentRowClickListener);
			}

			long endTime = System.currentTimeMillis();

			String tmpInfo = "total timecost = " + (endTime - reuseTime);

		}

		System.currentTimeMillis();
		return feedItemView;
	}

	/**
	 * Builds the styled comment text: formatted user name then ": ", emoji-parsed content then a
	 * newline, then the time, each with its own size and color; an empty part is skipped along
	 * with its separator, e.g. name A, content hi, time T gives "A: hi\nT". Any exception is
	 * printed, and the text built so far is returned.
	 */
	private SpannableStringBuilder buildCommentText(String userNameArg, String column, String splitTime)
	{
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		try
		{

			if (!TextUtils.isEmpty(userNameArg))
			{
				SpannableString userName = new SpannableString(StringUtil.formatUserName(userNameArg.trim()));
				int fontSize = this.context.getResources().getDimensionPixelSize(R.dimen.font_size_username_comment);
				userName.setSpan(new AbsoluteSizeSpan(fontSize), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				userName.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.comment_content)), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb.append(userName);
				ssb.append(": ");
			}
			if (!TextUtils.isEmpty(column))
			{
				SpannableString content = EmojiTextParser.parse(column.trim(), App.density,
						this.context, false);
				int fontSize = this.context.getResources().getDimensionPixelSize(R.dimen.font_size_content_comment);
				content.setSpan(new AbsoluteSizeSpan(fontSize), 0, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				content.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.comment_content)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb.append(content);
				ssb.append("\n");
			}
			if (!TextUtils.isEmpty(splitTime))
			{
				SpannableString time = new SpannableString(splitTime.trim());
				int fontSize = this.context.getResources().getDimensionPixelSize(R.dimen.font_size_time_comment);
				time.setSpan(new AbsoluteSizeSpan(fontSize), 0, time.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				time.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.comment_time)), 0, time.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb.append(time);
			}
		} catch (Exception exp)
		{
			exp.printStackTrace();
		}
		return ssb;
	}

	/**
	 * Fills slots 0 to 6 with the first seven likers, each tagged with its User for onClick. Three
	 * likers, for example, show slots 0 to 2 and hide 3 to 6. Likers past the seventh are not
	 * shown, slots that are not found are skipped, and with no likers the whole praise section is
	 * hidden.
	 */
	private void bindPraiseUsers(FeedItemView feedItemView, FeedItem feed)
	{
		if (feed.likeUsers.size() > 0)
		{
			int count = 7;
			int userCount = feed.likeUsers.size();
			for (int i = 0; i < count; i++)
			{
				View v = feedItemView.praiseListLayout.findViewById(i);
				if(v != null){
					if (i < userCount)
					{
						User praiseUser = (User) feed.likeUsers.get(i);
						ImageView userIcon = (ImageView) v.findViewById(R.id.image_praise_usericon);
						userIcon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(praiseUser.pic,
																							userIcon.getWidth() - 1, userIcon.getHeight() - 1));
						userIcon.setTag(praiseUser);
						userIcon.setOnClickListener(this);
						v.setVisibility(View.VISIBLE);
					}
					else
					{
						v.setVisibility(View.GONE);
					}
				}
			}
			feedItemView.praiseLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			feedItemView.praiseLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows up to two comments and hides rows with no comment to show. The more link appears when
	 * commentCount exceeds the comments carried, e.g. commentCount 5 with 2 comments shows it with
	 * total 5.
	 */
	private void bindComments(FeedItemView feedItemView, FeedItem feed)
	{
		// Hidden first so that a reused row shows the link only when this item qualifies.
		feedItemView.commentMoreLayout.setVisibility(View.GONE);
		if (feed.comments.size() > 0)
		{
			int count = 2;
			int commentCount = feed.comments.size();
			for (int i = 0; i < count; i++)
			{
				// comment rows are created with ids starting at 10
				View v = feedItemView.commentLayout.findViewById(i+10);
				if(v != null){
					if (i < commentCount)
					{
						FeedItemInfo comment = (FeedItemInfo) feed.comments.get(i);
						ImageView userIcon = (ImageView) v.findViewById(R.id.image_comment_usericon);
						userIcon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(comment.pic,
																							userIcon.getWidth() - 1, userIcon.getHeight() - 1));
						TextView text = (TextView) v.findViewById(R.id.text_comment_content);
						// onClick passes comment.text as the person hash, so the avatar is
						// clickable only when text is non-empty; clearing the tag and listener
						// otherwise keeps a reused row from opening the previous commenter.
						if (!TextUtils.isEmpty(comment.text))
						{
							userIcon.setTag(comment);
							userIcon.setOnClickListener(this);
						}
						else
						{
							userIcon.setTag(null);
							userIcon.setOnClickListener(null);
						}
						// The displayed content comes from comment.source, not comment.text.
						SpannableStringBuilder ssb = buildCommentText(comment.name,
								comment.source, comment.time);
						text.setText(ssb);
						v.setVisibility(View.VISIBLE);
					}else{
						v.setVisibility(View.GONE);
					}
				}

			}
			feedItemView.commentLayout.setVisibility(View.VISIBLE);
			// With no comments the more link stays hidden even when commentCount is positive,
			// because this check sits inside the non-empty branch.
			if (feed.commentCount > feed.comments.size())
			{
				int total = feed.commentCount;
				feedItemView.commentMoreText.setText("所有" + total + "条评论...");
				feedItemView.commentMoreLayout.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			feedItemView.commentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches on the clicked view's id. The poster, comment and praise avatars read their tags
	 * as FeedItem, FeedItemInfo and User and open a person page when an identifier is present; any
	 * other id is ignored.
	 */
	@Override
	public final void onClick(View v)
	{
		int i = v.getId();
		Intent localIntent;
		switch (i)
		{
			case R.id.image_usericon:

				if (v.getTag() != null)
				{
					FeedItem item = (FeedItem) v.getTag();
					if (!TextUtils.isEmpty(item.userHash))
					{
						localIntent = IntentHelper.buildPersonPageIntent(this.context, item.userName, item.userHash, item.userPic, 1);
						// A null intent from IntentHelper opens nothing.
						if (localIntent != null)
						{
							this.context.startActivity(localIntent);
						}

					}
				}
				break;
			case R.id.image_comment_usericon:
				if (v.getTag() != null)
				{
					FeedItemInfo item = (FeedItemInfo) v.getTag();
					if (!TextUtils.isEmpty(item.text))
					{
						localIntent = IntentHelper.buildPersonPageIntent(this.context, item.name, item.text, item.pic, 1);
						if (localIntent != null)
						{
							this.context.startActivity(localIntent);
						}
					}
				}
				break;

			case R.id.image_praise_usericon:
				if (v.getTag() != null)
				{
					User item = (User) v.getTag();
					if (!TextUtils.isEmpty(item.hash))
					{
						// The last argument is 0 when the liker's hash equals the current
						// profile's hash, otherwise 1, the value every other avatar passes.
						if (item.hash.equals(ProfileCache.getInstance().getHash()))
						{
							localIntent = IntentHelper.buildPersonPageIntent(this.context, item.name, item.hash, item.pic, 0);
						}
						else
						{
							localIntent = IntentHelper.buildPersonPageIntent(this.context, item.name, item.hash, item.pic, 1);
						}
						if (localIntent != null)
						{
							this.context.startActivity(localIntent);
						}
					}
				}
				break;
		}
	}

	/**
	 * getView reads these fields when binding, so a row bound before a setter call keeps its old
	 * listener until it is bound again.
	 */
	public final void setCommentRowClickListener(View.OnClickListener commentRowClickListener)
	{
		this.commentRowClickListener = commentRowClickListener;
	}

	public final void setCommentButtonClickListener(View.OnClickListener commentButtonClickListener)
	{
		this.commentButtonClickListener = commentButtonClickListener;
	}

	public final void setPraiseButtonClickListener(View.OnClickListener praiseButtonClickListener)
	{
		this.praiseButtonClickListener = praiseButtonClickListener;
	}

	public final void setRepostClickListener(View.OnClickListener repostClickListener)
	{
		this.repostClickListener = repostClickListener;
	}

	/**
	 * While a BaseActivity host is not in front, no change notification reaches the list; a
	 * context that is not a BaseActivity always notifies.
	 */
	@Override
	public final void notifyDataSetChanged()
	{
		if ((this.activity == null) || (this.activity.mIsFront))
		{
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Opens SimplePhotoPreviewActivity with the clicked URL in the "url" extra, started from the
	 * adapter's context.
	 */
	@Override
	public final void onUrlClicked(String url)
	{
		Intent intent = new Intent(this.context, SimplePhotoPreviewActivity.class);
		intent.putExtra("url", url);
		this.context.startActivity(intent);
	}

	/**
	 * Out-of-range indexes return silently, so a caller may pass a neighbouring position at either
	 * end of the list. Only main photos are preloaded; extra photos are collected into allPhoto
	 * but not preloaded.
	 */
	public final void prefetchPhotos(int index)
	{
		if ((index >= getCount()) || (index < 0))
		{
			return;
		}

		FeedItem item = (FeedItem) getItem(index);
		ArrayList allPhoto = new ArrayList();

		ArrayList mainPhotos = item.photos;
		ArrayList oprPhotos = item.extraPhotos;

		allPhoto.addAll(mainPhotos);
		allPhoto.addAll(oprPhotos);

		for (int i = 0; i < mainPhotos.size(); i++)
		{
			FeedItem.Photo photo = (FeedItem.Photo) mainPhotos.get(i);
			// The middle URL is url_big when set, else url, and stays null when url is empty, e.g.
			// url "u" with empty url_big gives "u" as the middle URL and an empty big URL.
			String url_midle = null, url_big = null;
			if (!TextUtils.isEmpty(photo.url))
			{
				if (!TextUtils.isEmpty(photo.url_big))
				{
					url_midle = photo.url_big;
				}
				else
				{
					url_midle = photo.url;
				}
			}
			url_big = photo.url_big;

			// Both the middle and the big URL are preloaded, and both are skipped only when the
			// middle URL is already a key in loadedUrls.
			if (!loadedUrls.containsKey(url_midle))
			{
				CachedImageDrawable.preloadDrawable(url_midle);
				CachedImageDrawable.preloadDrawable(url_big);
			}
		}
	}
}
