/*
 * Turns a list of FeedEntry items into MyFeedItemView rows for a notification feed, choosing the
 * layout of each row from its feedType string. getView fills two SpannableStringBuilders for each
 * row: commentSb holds the main text and titleSb holds the quoted original. It fills them through
 * nickSpan, plainSpan and coloredRichText, then a shared tail writes both to the row, hides
 * whichever is empty and sets up the avatar, the time and one action button. The buttons call
 * listeners that the host passes in through four setters, which getView reads each time it binds a
 * row. Photo taps go to a FeedPhotoClickListener built with this adapter, and avatar taps on
 * campus entries come back to onClick here.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.BeShareFeed;
import cannon.BlTReferFeed;
import cannon.BlTReferTwitterComment;
import cannon.BlogCmtFeed;
import cannon.BlogCmtReplyFeed;
import cannon.BlogCommentReply;
import cannon.CMessageFeed;
import cannon.CMessageReplyFeed;
import cannon.Image;
import cannon.LikedMyFeed;
import cannon.MessageComment;
import cannon.PhotoCmtFeed;
import cannon.PhotoCmtReplyFeed;
import cannon.PhotoCommentReply;
import cannon.RecvGiftFeed;
import cannon.RegNotifyFeed;
import cannon.ShareCmtFeed;
import cannon.ShareCmtReplyFeed;
import cannon.ShareCommentReply;
import cannon.TwitterCmtFeed;
import cannon.TwitterCommentReply;
import cannon.User;
import cannon.visitor;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.FeedEntry;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.MyFeedItemView;
import com.tencent.qqservice.sub.wup.model.VisitorList;
import com.tencent.util.StringUtil;

import java.util.ArrayList;

/**
 * Passes 0 as the layout resource to ArrayAdapter because getView builds every row itself and
 * never uses the default inflation. The class implements OnClickListener so it can serve as the
 * avatar click handler for campus entries.
 */
public final class FeedAdapter extends ArrayAdapter implements View.OnClickListener {
	
	/**
	 * Used for resources, strings, inflation and starting activities. It is package-private,
	 * unlike the other fields.
	 */
	Context context;
	/**
	 * Set only when the context is a BaseActivity; null otherwise.
	 */
	private BaseActivity activity;
	private LayoutInflater inflater;
	/**
	 * Set only when the context implements IdleStateProvider; null otherwise.
	 */
	private IdleStateProvider feedHost;
	/**
	 * Hash of the cached profile, read once at construction. Each reply author's hash is compared
	 * with it so that user's replies show R.string.myfeed_nick_me instead of a name. If no profile
	 * was cached it stays null, equals(null) is false for every author, and real names are always
	 * shown.
	 */
	private String selfHash;
	
	/**
	 * ArrayAdapter keeps the given list as its backing store, so changes made through the adapter
	 * and changes made to the list affect the same data.
	 */
	public FeedAdapter(Context context, ArrayList datas) {
		super(context, 0, datas);
		this.context = context;
		if (this.context instanceof BaseActivity) {
			activity = (BaseActivity) this.context;
		}
		inflater = LayoutInflater.from(this.context);
		if (context instanceof IdleStateProvider) {
			feedHost = (IdleStateProvider) context;
		}
		// The profile is fetched twice; only the first call is checked for null before the hash is
		// read.
		if (ProfileCache.getInstance().getProfile() != null) {
			selfHash = ProfileCache.getInstance().getProfile().hash;
		}
	}
	
	/**
	 * Uses the recycled view when one is passed, otherwise creates a new one; the cast assumes
	 * every convertView came from this adapter. reset is called on the row before any data is
	 * bound. Then exactly one feedType branch fills commentSb and titleSb, and every branch except
	 * the visitor branch falls through to the shared tail that applies them.
	 */
	public final View getView(int position, View converView, ViewGroup viewgroup) {
		FeedEntry entry = (FeedEntry) getItem(position);
		MyFeedItemView itemview;
		if (converView == null) {
			itemview = new MyFeedItemView(context);
		} else {
			itemview = (MyFeedItemView) converView;
		}
		// The row itself is tagged with its position as an Integer, while child views such as the
		// avatar and the buttons are tagged with the FeedEntry.
		itemview.setTag(Integer.valueOf(position));
		// When the item is null, the row is returned with only its position tag updated and no
		// content bound.
		if ((entry != null) && (itemview != null) && (entry != null)) {
		} else {
			return itemview;
		}
		
		itemview.reset();
		String feedType = entry.feedType;
		// commentSb becomes contentView's text and titleSb becomes orgContentView's text. A
		// builder left empty causes its view to be hidden in the tail.
		SpannableStringBuilder commentSb = new SpannableStringBuilder();
		SpannableStringBuilder titleSb = new SpannableStringBuilder();
		// Visitor rows return early and skip the shared tail. They get a fixed icon that cannot be
		// clicked, a hidden time view, no avatar from userPic and no action button.
		if ("visitor".equals(feedType)) {
			if ((itemview != null) && (entry != null)) {
				VisitorList visitor = entry.getVisitorList();
				if (visitor != null) {
					itemview.userIcon.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.visitor_manager));
					itemview.userIcon.setOnClickListener(null);
					itemview.nameView.setText("我的访客：");
					itemview.timeView.setVisibility(View.GONE);
					TextView textview = itemview.contentView;
					ArrayList visitor_info = visitor.visitor_info;
					String content;
					// Joins up to three visitor names. With 1 visitor the content is that name
					// alone. With 2 it is name 0, a conjunction, then name 1. With 5 it is names 0
					// and 1 joined by a list separator, the conjunction, name 2, then a suffix
					// carrying the total count 5.
					if ((visitor_info != null) && (visitor_info.size() > 0)) {
						int visitCount = visitor_info.size();
						switch (visitCount) {
						case 1:
							content = ((visitor) visitor_info.get(0)).name;
							break;
						case 2:
							content = ((visitor) visitor_info.get(0)).name + "和"
									+ ((visitor) visitor_info.get(1)).name;
							break;
						case 3:
							content = ((visitor) visitor_info.get(0)).name
									+ "、" + ((visitor) visitor_info.get(1)).name
									+ "和" + ((visitor) visitor_info.get(2)).name;
							break;
						default:
							content = ((visitor) visitor_info.get(0)).name
									+ "、" + ((visitor) visitor_info.get(1)).name
									+ "和" + ((visitor) visitor_info.get(2)).name
									+ "等" + visitCount + "人";
							break;
						}
					} else {
						content = "";
					}
					textview.setText(content);
					itemview.contentView.setVisibility(View.VISIBLE);
					itemview.orgContentView.setVisibility(View.GONE);
					itemview.orgContentLayout.setVisibility(View.GONE);
					// Fills visitorsLayout with avatars for at most seven of the visitors.
					showPraiseUsers(visitor.visitor_info,
							itemview.visitorsLayout);
				}
			}
			return itemview;
		} else if ("blog_cmt".equals(feedType)) {
			BlogCmtFeed blogcmtfeed = entry.getBlogCmt();
			SpannableString ownerSpan = nickSpan(blogcmtfeed.owner_name);
			if (ownerSpan != null) {
				titleSb.append(ownerSpan);
				titleSb.append(plainSpan(" \u7684"
						+ context.getString(R.string.myfeed_type_blog)));
			}
			if (!TextUtils.isEmpty(blogcmtfeed.title)) {
				titleSb.append(coloredRichText(blogcmtfeed.title,
						(context).getResources().getColor(
								R.color.comment_nike)));
			}
			boolean appendedReply = false;
			if ((blogcmtfeed.reply_list != null)
					&& (blogcmtfeed.reply_list.size() > 0)) {
				appendedReply = true;
				int replySize = blogcmtfeed.reply_list.size();
				for (int loop = replySize - 1; loop >= 0; loop--) {
					BlogCommentReply blogcommentreply = (BlogCommentReply) blogcmtfeed.reply_list
							.get(loop);
					// The nick is left out only for the first reply appended (index replySize - 1)
					// when its author's hash equals entry.userHash. nameView already shows
					// entry.userName. Every other reply gets a nick prefix.
					if ((loop != replySize - 1)
							|| !blogcommentreply.hash.equals(entry.userHash)) {
						String nick = "";
						if (blogcommentreply.hash.equals(selfHash)) {
							nick = context
									.getString(R.string.myfeed_nick_me);
						} else {
							// The name is trimmed and converted here, and nickSpan trims and
							// converts it again.
							nick = StringUtil.toDisplayText(blogcommentreply.name.trim());
						}
						commentSb.append(nickSpan(nick));
					}
					commentSb.append(coloredRichText(context
							.getString(R.string.myfeed_stype_reply)
							+ blogcommentreply.content, (context)
							.getResources().getColor(R.color.comment_content)));
					// Puts ' || ' between replies but not after the last one appended (index 0).
					// The separator before the main comment is added below, and only when replies
					// were appended.
					if (loop != 0) {
						commentSb.append(" || ");
					}
				}
			}
			// The main comment always comes after the replies and uses the comment prefix. Its
			// author nick is dropped only when no replies were appended and cmt_hash equals
			// entry.userHash; once any reply is shown, the nick is always written.
			if (!TextUtils.isEmpty(blogcmtfeed.comment)) {
				if (appendedReply) {
					commentSb.append(" || ");
				}
				if (appendedReply || !blogcmtfeed.cmt_hash.equals(entry.userHash)) {
					SpannableString nickSpanCmt = nickSpan(blogcmtfeed.cmt_name);
					if (nickSpanCmt != null) {
						commentSb.append(nickSpanCmt);
					}
				}
				commentSb
						.append(coloredRichText(
								context.getString(R.string.myfeed_stype_comment)
										+ blogcmtfeed.comment, (context)
										.getResources().getColor(
												R.color.comment_content)));
			}
		} else if ("blog_reply".equals(feedType)) {
			BlogCmtReplyFeed blogcmtreplyfeed = entry.getBlogCmtReply();
			SpannableString ownerSpan = nickSpan(blogcmtreplyfeed.owner_name);
			if (ownerSpan != null) {
				titleSb.append(ownerSpan);
				titleSb.append(plainSpan(" \u7684"
						+ context.getString(R.string.myfeed_type_blog)));
			}
			if (!TextUtils.isEmpty(blogcmtreplyfeed.title)) {
				titleSb.append(coloredRichText(blogcmtreplyfeed.title,
						(context).getResources().getColor(
								R.color.comment_nike)));
			}
			boolean appendedReply = false;
			if ((blogcmtreplyfeed.reply_list != null)
					&& (blogcmtreplyfeed.reply_list.size() > 0)) {
				appendedReply = true;
				int replySize = blogcmtreplyfeed.reply_list.size();
				for (int loop = replySize - 1; loop >= 0; loop--) {
					BlogCommentReply blogcommentreply = (BlogCommentReply) blogcmtreplyfeed.reply_list
							.get(loop);
					if ((loop != replySize - 1)
							|| !blogcommentreply.hash.equals(entry.userHash)) {
						String nick = "";
						if (blogcommentreply.hash.equals(selfHash)) {
							nick = context
									.getString(R.string.myfeed_nick_me);
						} else {
							nick = StringUtil.toDisplayText(blogcommentreply.name.trim());
						}
						commentSb.append(nickSpan(nick));
					}
					commentSb.append(coloredRichText(context
							.getString(R.string.myfeed_stype_reply)
							+ blogcommentreply.content, (context)
							.getResources().getColor(R.color.comment_content)));
					if (loop != 0) {
						commentSb.append(" || ");
					}
				}

			}
			if (!TextUtils.isEmpty(blogcmtreplyfeed.comment)) {
				if (appendedReply) {
					commentSb.append(" || ");
				}
				if (appendedReply
						|| !blogcmtreplyfeed.cmt_hash.equals(entry.userHash)) {
					SpannableString nickSpanCmt = nickSpan(blogcmtreplyfeed.cmt_name);
					if (nickSpanCmt != null) {
						commentSb.append(nickSpanCmt);
					}
				}
				commentSb.append(coloredRichText(
						context.getString(R.string.myfeed_stype_comment)
								+ blogcmtreplyfeed.comment, (context)
								.getResources().getColor(
										R.color.comment_content)));
			}
		} else if ("campus_be_share".equals(feedType)) {
			BeShareFeed beShareFeed = entry.getBeShare();
			String type = "";
			switch (beShareFeed.sharetype) {
			case 1:
				type = context.getString(R.string.myfeed_type_blog);
				break;
			case 2:
				type = context.getString(R.string.myfeed_type_album);
				break;
			case 3:
				type = context.getString(R.string.myfeed_type_photo);
				break;
			case 4:
				type = context.getString(R.string.myfeed_type_link);
				break;
			case 5:
				type = context.getString(R.string.myfeed_type_vedio);
				break;
			default:
				break;
			}
			// The formatted share message always starts the content, whether or not a description
			// follows.
			commentSb.append(context.getString(R.string.myfeed_stype_share,
					new Object[] { type }));
			SpannableString ownerSpan = nickSpan(beShareFeed.owner_name);
			if (ownerSpan != null) {
				titleSb.append(ownerSpan);
				titleSb.append(plainSpan(" \u7684" + type));
			}

			if (!TextUtils.isEmpty(beShareFeed.title)) {
				titleSb.append(coloredRichText(beShareFeed.title,
						(context).getResources().getColor(
								R.color.comment_nike)));
			}

			// The description is emoji-parsed after trimming. Unlike text passed through
			// coloredRichText, it is neither recolored nor converted with toDisplayText.
			if (!TextUtils.isEmpty(beShareFeed.desc)) {
				commentSb.append("并说：");
				commentSb.append(EmojiTextParser.parse(beShareFeed.desc.trim(),
						App.density, context, false));
			}

		} else if ("campus_msg".equals(feedType)) {
			CMessageFeed cmessagefeed = entry.getCMessage();
			boolean appendedReply = false;
			if ((cmessagefeed.messagecommentlist != null)
					&& (cmessagefeed.messagecommentlist.size() > 0)) {
				appendedReply = true;
				int replySize = cmessagefeed.messagecommentlist.size();
				for (int loop = replySize - 1; loop >= 0; loop--) {
					MessageComment messagecomment = (MessageComment) cmessagefeed.messagecommentlist
							.get(loop);
					if ((loop != replySize - 1)
							|| !messagecomment.hash.equals(entry.userHash)) {
						String nick = "";
						if (messagecomment.hash.equals(selfHash)) {
							nick = context
									.getString(R.string.myfeed_nick_me);
						} else {
							nick = StringUtil.toDisplayText(messagecomment.name.trim());
						}
						commentSb.append(nickSpan(nick));
				
					}
					commentSb.append(coloredRichText(context
							.getString(R.string.myfeed_stype_reply)
							+ messagecomment.content, (context)
							.getResources().getColor(R.color.comment_content)));
					if (loop != 0) {
						commentSb.append(" || ");
					}
				}
			}
			if (!TextUtils.isEmpty(cmessagefeed.content)) {
				if (appendedReply) {
					commentSb.append(" || ");
				}
				commentSb.append(coloredRichText(context
						.getString(R.string.myfeed_stype_msg)
						+ cmessagefeed.content, (context)
						.getResources().getColor(
								R.color.comment_content)));
			}
		} else if ("campus_replymsg".equals(feedType)) {
			CMessageReplyFeed cmessagereplyfeed = entry.getCMessageReply();
			boolean appendedReply = false;
			if ((cmessagereplyfeed.messagecommentlist != null)
					&& (cmessagereplyfeed.messagecommentlist.size() > 0)) {
				appendedReply = true;
				int replySize = cmessagereplyfeed.messagecommentlist.size();
				for (int loop = replySize - 1; loop >= 0; loop--) {
					MessageComment messagecomment = (MessageComment) cmessagereplyfeed.messagecommentlist
							.get(loop);
					if ((loop != replySize - 1)
							|| !messagecomment.hash.equals(entry.userHash)) {
						String nick = "";
						if (messagecomment.hash.equals(selfHash)) {
							nick = context
									.getString(R.string.myfeed_nick_me);
						} else {
							nick = StringUtil.toDisplayText(messagecomment.name.trim());
						}
						commentSb.append(nickSpan(nick));
				
					}
					commentSb.append(coloredRichText(context
							.getString(R.string.myfeed_stype_reply)
							+ messagecomment.content, (context)
							.getResources().getColor(R.color.comment_content)));
					if (loop != 0) {
						commentSb.append(" || ");
					}
				}
			}
			if (!TextUtils.isEmpty(cmessagereplyfeed.content)) {
				if (appendedReply) {
					commentSb.append(" || ");
				}
				commentSb.append(coloredRichText(context
						.getString(R.string.myfeed_stype_msg)
						+ cmessagereplyfeed.content, (context)
						.getResources().getColor(
								R.color.comment_content)));
			}
		} else if ("photo_cmt".equals(feedType)) {
			PhotoCmtFeed photocmtfeed = entry.getPhotoCmt();
			SpannableString ownerSpan = nickSpan(photocmtfeed.owner_name);
			if (ownerSpan != null) {
				titleSb.append(ownerSpan);
				titleSb.append(plainSpan(" \u7684"
						+ context.getString(R.string.myfeed_type_photo)));
			}
			if (!TextUtils.isEmpty(photocmtfeed.photoname)) {
				titleSb.append(coloredRichText(photocmtfeed.photoname,
						(context).getResources().getColor(
								R.color.comment_nike)));
			}
			if (!TextUtils.isEmpty(photocmtfeed.url)) {
				bindPhoto(itemview, photocmtfeed.url.trim(),
						photocmtfeed.big_url);
			}
			boolean appendedReply = false;
			if ((photocmtfeed.reply_list != null)
					&& (photocmtfeed.reply_list.size() > 0)) {
				appendedReply = true;
				int replySize = photocmtfeed.reply_list.size();
				for (int loop = replySize - 1; loop >= 0; loop--) {
					PhotoCommentReply photocommentreply = (PhotoCommentReply) photocmtfeed.reply_list
							.get(loop);
					if ((loop != replySize - 1)
							|| !photocommentreply.hash.equals(entry.userHash)) {
						String nick = "";
						if (photocommentreply.hash.equals(selfHash)) {
							nick = context
									.getString(R.string.myfeed_nick_me);
						} else {
							nick = StringUtil.toDisplayText(photocommentreply.name.trim());
						}
						commentSb.append(nickSpan(nick));
					}
					commentSb.append(coloredRichText(context
							.getString(R.string.myfeed_stype_reply)
							+ photocommentreply.content, (context)
							.getResources().getColor(R.color.comment_content)));
					if (loop != 0) {
						commentSb.append(" || ");
					}
				}
			}
			if (!TextUtils.isEmpty(photocmtfeed.comment)) {
				if (appendedReply) {
					commentSb.append(" || ");
				}
				if (appendedReply
						|| !photocmtfeed.cmt_hash.equals(entry.userHash)) {
					SpannableString nickSpanCmt = nickSpan(photocmtfeed.cmt_name);
					if (nickSpanCmt != null) {
						commentSb.append(nickSpanCmt);
					}
				}
				commentSb.append(coloredRichText(
						context.getString(R.string.myfeed_stype_comment)
								+ photocmtfeed.comment, (context)
								.getResources().getColor(
										R.color.comment_content)));
			}
		} else if ("photo_reply".equals(feedType)) {
			PhotoCmtReplyFeed photocmtreplyfeed = entry.getPhotoCmtReply();
			SpannableString ownerSpan = nickSpan(photocmtreplyfeed.owner_name);
			if (ownerSpan != null) {
				titleSb.append(ownerSpan);
				titleSb.append(plainSpan(" \u7684"
						+ context.getString(R.string.myfeed_type_photo)));
			}
			if (!TextUtils.isEmpty(photocmtreplyfeed.photoname)) {
				titleSb.append(coloredRichText(photocmtreplyfeed.photoname,
						(context).getResources().getColor(
								R.color.comment_nike)));
			}
			if (!TextUtils.isEmpty(photocmtreplyfeed.url)) {
				bindPhoto(itemview, photocmtreplyfeed.url.trim(),
						photocmtreplyfeed.big_url);
			}
			boolean appendedReply = false;
			if ((photocmtreplyfeed.reply_list != null)
					&& (photocmtreplyfeed.reply_list.size() > 0)) {
				appendedReply = true;
				int replySize = photocmtreplyfeed.reply_list.size();
				for (int loop = replySize - 1; loop >= 0; loop--) {
					PhotoCommentReply photocommentreply = (PhotoCommentReply) photocmtreplyfeed.reply_list
							.get(loop);
					if ((loop != replySize - 1)
							|| !photocommentreply.hash.equals(entry.userHash)) {
						String nick = "";
						if (photocommentreply.hash.equals(selfHash)) {
							nick = context
									.getString(R.string.myfeed_nick_me);
						} else {
							nick = StringUtil.toDisplayText(photocommentreply.name.trim());
						}
						commentSb.append(nickSpan(nick));
					}
					commentSb.append(coloredRichText(context
							.getString(R.string.myfeed_stype_reply)
							+ photocommentreply.content, (context)
							.getResources().getColor(R.color.comment_content)));
					if (loop != 0) {
						commentSb.append(" || ");
					}
				}
			}
			if (!TextUtils.isEmpty(photocmtreplyfeed.comment)) {
				if (appendedReply) {
					commentSb.append(" || ");
				}
				if (appendedReply
						|| !photocmtreplyfeed.cmt_hash.equals(entry.userHash)) {
					SpannableString nickSpanCmt = nickSpan(photocmtreplyfeed.cmt_name);
					if (nickSpanCmt != null) {
						commentSb.append(nickSpanCmt);
					}
				}
				commentSb.append(coloredRichText(context
						.getString(R.string.myfeed_stype_comment)
						+ photocmtreplyfeed.comment, (context)
						.getResources().getColor(R.color.comment_content)));
			}
		} else if ("share_cmt".equals(feedType)) {
			ShareCmtFeed sharecmtfeed = entry.getShareCmt();
			SpannableString ownerSpan = nickSpan(sharecmtfeed.owner_name);
			if (ownerSpan != null) {
				titleSb.append(ownerSpan);
				titleSb.append(plainSpan(" \u7684"
						+ context.getString(R.string.myfeed_type_share)));
			}
			if (!TextUtils.isEmpty(sharecmtfeed.title)) {
				titleSb.append(coloredRichText(sharecmtfeed.title,
						(context).getResources().getColor(
								R.color.comment_nike)));
			}
			boolean appendedReply = false;
			if ((sharecmtfeed.reply_list != null)
					&& (sharecmtfeed.reply_list.size() > 0)) {
				appendedReply = true;
				int replySize = sharecmtfeed.reply_list.size();
				for (int loop = replySize - 1; loop >= 0; loop--) {
					ShareCommentReply sharecommentreply = (ShareCommentReply) sharecmtfeed.reply_list
							.get(loop);
					if ((loop != replySize - 1)
							|| !sharecommentreply.hash.equals(entry.userHash)) {
						String nick = "";
						if (sharecommentreply.hash.equals(selfHash)) {
							nick = context
									.getString(R.string.myfeed_nick_me);
						} else {
							nick = StringUtil.toDisplayText(sharecommentreply.name.trim());
						}
						commentSb.append(nickSpan(nick));
					}
					commentSb.append(coloredRichText(context
							.getString(R.string.myfeed_stype_reply)
							+ sharecommentreply.content, (context)
							.getResources().getColor(R.color.comment_content)));
					if (loop != 0) {
						commentSb.append(" || ");
					}
				}

			}
			if (!TextUtils.isEmpty(sharecmtfeed.comment)) {
				if (appendedReply) {
					commentSb.append(" || ");
				}
				if (appendedReply
						|| !sharecmtfeed.cmt_hash.equals(entry.userHash)) {
					SpannableString nickSpanCmt = nickSpan(sharecmtfeed.cmt_name);
					if (nickSpanCmt != null) {
						commentSb.append(nickSpanCmt);
					}
				}
				commentSb.append(coloredRichText(
						context.getString(R.string.myfeed_stype_comment)
								+ sharecmtfeed.comment, (context)
								.getResources().getColor(
										R.color.comment_content)));
			}
		} else if ("share_reply".equals(feedType)) {
			ShareCmtReplyFeed sharecmtreplyfeed = entry.getShareCmtReply();
			SpannableString ownerSpan = nickSpan(sharecmtreplyfeed.owner_name);
			if (ownerSpan != null) {
				titleSb.append(ownerSpan);
				titleSb.append(plainSpan(" \u7684"
						+ context.getString(R.string.myfeed_type_share)));
			}
			if (!TextUtils.isEmpty(sharecmtreplyfeed.title)) {
				titleSb.append(coloredRichText(sharecmtreplyfeed.title,
						(context).getResources().getColor(
								R.color.comment_nike)));
			}
			boolean appendedReply = false;
			if ((sharecmtreplyfeed.reply_list != null)
					&& (sharecmtreplyfeed.reply_list.size() > 0)) {
				appendedReply = true;
				int replySize = sharecmtreplyfeed.reply_list.size();
				for (int loop = replySize - 1; loop >= 0; loop--) {
					ShareCommentReply sharecommentreply = (ShareCommentReply) sharecmtreplyfeed.reply_list
							.get(loop);
					if ((loop != replySize - 1)
							|| !sharecommentreply.hash.equals(entry.userHash)) {
						String nick = "";
						if (sharecommentreply.hash.equals(selfHash)) {
							nick = context
									.getString(R.string.myfeed_nick_me);
						} else {
							nick = StringUtil.toDisplayText(sharecommentreply.name.trim());
						}
						commentSb.append(nickSpan(nick));
					}
					commentSb.append(coloredRichText(context
							.getString(R.string.myfeed_stype_reply)
							+ sharecommentreply.content, (context)
							.getResources().getColor(R.color.comment_content)));
					if (loop != 0) {
						commentSb.append(" || ");
					}
				}

			}
			if (!TextUtils.isEmpty(sharecmtreplyfeed.comment)) {
				if (appendedReply) {
					commentSb.append(" || ");
				}
				if (appendedReply
						|| !sharecmtreplyfeed.cmt_hash.equals(entry.userHash)) {
					SpannableString nickSpanCmt = nickSpan(sharecmtreplyfeed.cmt_name);
					if (nickSpanCmt != null) {
						commentSb.append(nickSpanCmt);
					}
				}
				commentSb.append(coloredRichText(context
						.getString(R.string.myfeed_stype_comment)
						+ sharecmtreplyfeed.comment, (context)
						.getResources().getColor(R.color.comment_content)));
			}
		} else if ("twitter_comment".equals(feedType) || "twitter_reply".equals(feedType)) {
			TwitterCmtFeed twittercmtfeed = entry.getTwitterCmt();
			boolean appendedReply = false;
			if ((twittercmtfeed.reply_list != null)
					&& (twittercmtfeed.reply_list.size() > 0)) {
				appendedReply = true;
				int replySize = twittercmtfeed.reply_list.size();
				for (int loop = replySize - 1; loop >= 0; loop--) {
					TwitterCommentReply twittercommentreply = (TwitterCommentReply) twittercmtfeed.reply_list
							.get(loop);
					if ((loop != replySize - 1)
							|| !twittercommentreply.hash.equals(entry.userHash)) {
						
						String nick = "";
						if (twittercommentreply.hash.equals(selfHash)) {
							nick = context
									.getString(R.string.myfeed_nick_me);
						} else {
							nick = StringUtil.toDisplayText(twittercommentreply.name.trim());
						}
						commentSb.append(nickSpan(nick));
					}
					commentSb.append(coloredRichText(context
							.getString(R.string.myfeed_stype_reply)
							+ twittercommentreply.content, (context)
							.getResources().getColor(R.color.comment_content)));
					if (loop != 0) {
						commentSb.append(" || ");
					}
				}

			}
			if (!TextUtils.isEmpty(twittercmtfeed.cmt_content)) {
				if (appendedReply) {
					commentSb.append(" || ");
				}
				if (appendedReply
						|| !twittercmtfeed.cmt_hash.equals(entry.userHash)) {
					SpannableString spannablestringCmt = nickSpan(twittercmtfeed.cmt_name);
					if (spannablestringCmt != null) {
						commentSb.append(spannablestringCmt);
					}
				}
				commentSb.append(coloredRichText(context
								.getString(R.string.myfeed_stype_comment)
								+ twittercmtfeed.cmt_content, (context)
								.getResources().getColor(
										R.color.comment_content)));
			}
			if (!TextUtils.isEmpty(twittercmtfeed.content)) {
				// This separator depends on whether commentSb already has text, not on
				// appendedReply, because either the replies or cmt_content may come before the
				// post text.
				if (commentSb.length() > 0) {
					commentSb.append(" || ");
				}
				SpannableString spannablestringContent = nickSpan(twittercmtfeed.owner_name);
				if (spannablestringContent != null) {
					commentSb.append(spannablestringContent);
				}
				commentSb.append(coloredRichText(
						"："+twittercmtfeed.content, (context)
								.getResources().getColor(
										R.color.comment_content)));
			}
			if (!TextUtils.isEmpty(twittercmtfeed.org_content)) {
				SpannableString spannableStrName = nickSpan(twittercmtfeed.twitter_org_user_info_name);
				if (spannableStrName != null) {
					titleSb.append(spannableStrName);
					titleSb.append("：");
				}
				titleSb.append(coloredRichText(
						twittercmtfeed.org_content, (context)
								.getResources().getColor(
										R.color.comment_content)));
			}
			// The post's own image_url comes first. org_image_url is used only when the post has
			// no image of its own.
			if (!TextUtils.isEmpty(twittercmtfeed.image_url)) {
				bindPhoto(itemview, twittercmtfeed.image_url.trim(),
						twittercmtfeed.image_bigurl);
			}else if(!TextUtils.isEmpty(twittercmtfeed.org_image_url)){
				bindPhoto(itemview, twittercmtfeed.org_image_url.trim(),
						twittercmtfeed.org_image_bigurl);
			}
		} else if (("bl_t_refer".equals(feedType))
				|| ("bl_t_reprint".equals(feedType))) {
			BlTReferFeed bltreferfeed = entry.getBlTRefer();
			boolean appendedReply = false;
			ArrayList comments = bltreferfeed.twitter.comments;
			if ((comments != null) && (comments.size() > 0)) {
				appendedReply = true;
				int replySize = comments.size();
				for (int loop = replySize - 1; loop >= 0; loop--) {
					BlTReferTwitterComment bltrefertwittercomment = (BlTReferTwitterComment) comments
							.get(loop);
					if ((loop != replySize - 1)
							|| !bltrefertwittercomment.user_info_hash.equals(entry.userHash)) {
						String nick = "";
						if (bltrefertwittercomment.user_info_hash.equals(selfHash)) {
							nick = context
									.getString(R.string.myfeed_nick_me);
						} else {
							nick = StringUtil.toDisplayText(bltrefertwittercomment.user_info_name.trim());
						}
						commentSb.append(nickSpan(nick));
					}
					commentSb.append(coloredRichText(context
							.getString(R.string.myfeed_stype_comment)
							+ bltrefertwittercomment.content, (context)
							.getResources().getColor(R.color.comment_content)));
					if (loop != 0) {
						commentSb.append(" || ");
					}
				}

			}
			// The post text follows the comments. Its author nick plus a colon is written unless
			// no comments were shown and the author's hash equals entry.userHash.
			if ((bltreferfeed.twitter != null)
					&& (!TextUtils.isEmpty(bltreferfeed.twitter.content))) {
				if (appendedReply) {
					commentSb.append(" || ");
				}
				if (appendedReply
						|| !bltreferfeed.twitter.user_info_hash
								.equals(entry.userHash)) {
					
					SpannableString authorSpan = nickSpan(bltreferfeed.twitter.user_info_name);
					if (authorSpan != null) {
						commentSb.append(authorSpan);
						commentSb.append("：");
					}
				}
				commentSb.append(coloredRichText(bltreferfeed.twitter.content,
						(context).getResources().getColor(
								R.color.comment_content)));
			}
			if ((bltreferfeed.twitter != null)
					&& (bltreferfeed.twitter.org != null)
					&& (!TextUtils.isEmpty(bltreferfeed.twitter.org.content))) {
				
				// The original author's name comes from org.user_info when that is present,
				// otherwise from org.nick. It then goes into the title before org.content.
				String nick = "";
				if (bltreferfeed.twitter.org.user_info != null) {
					nick = StringUtil.toDisplayText(bltreferfeed.twitter.org.user_info.name);
				}else {
					nick = StringUtil.toDisplayText(bltreferfeed.twitter.org.nick.trim());
				}
				SpannableString spannableNickName = nickSpan(nick);
				if (spannableNickName != null) {
					titleSb.append(spannableNickName);
					titleSb.append("：");
				}
				titleSb.append(coloredRichText(bltreferfeed.twitter.org.content,
						(context).getResources().getColor(
								R.color.comment_content)));
			}
			// The post's own image comes first. Otherwise the first entry of the original post's
			// image list is used, if there is one.
			if ((bltreferfeed.twitter != null)
					&& (!TextUtils.isEmpty(bltreferfeed.twitter.image_url))) {
				bindPhoto(itemview, bltreferfeed.twitter.image_url.trim(),
						bltreferfeed.twitter.image_bigurl);
			} else if ((bltreferfeed.twitter != null)
					&& (bltreferfeed.twitter.org != null)
					&& (bltreferfeed.twitter.org.image != null)
					&& (bltreferfeed.twitter.org.image.size() > 0)) {
				bindPhoto(itemview,
						((Image) bltreferfeed.twitter.org.image.get(0)).url
								.trim(),
						((Image) bltreferfeed.twitter.org.image.get(0)).bigurl);
			}
		} else if ("recv_gift".equals(feedType)) {
			RecvGiftFeed recvgiftfeed = entry.getRecvGift();
			commentSb.append(context.getString(R.string.myfeed_stype_recv_gift));
			commentSb.append("\n");
			if (!TextUtils.isEmpty(recvgiftfeed.gift_name)) {
				String gifName = recvgiftfeed.gift_name.trim();
				if (!TextUtils.isEmpty(recvgiftfeed.content)) {
					gifName = gifName + ":" + recvgiftfeed.content.trim();
				}
				commentSb.append(gifName);
			}
			if (!TextUtils.isEmpty(recvgiftfeed.picurl)) {
				bindPhoto(itemview, recvgiftfeed.picurl.trim(), "");
			}
		} else if ("reg_notify".equals(feedType)) {
			RegNotifyFeed regnotifyfeed = entry.getRegNotify();
			// Adds the fixed registration message, then an optional pronoun line and an optional
			// location line, each after a newline.
			commentSb.append(context.getString(R.string.myfeed_stype_reg_notify));
			if ((regnotifyfeed.relation != null)
					&& (regnotifyfeed.relation.is_qqfriend)) {
				// The pronoun is chosen by org_user_info.sex: 0 selects the second string, and any
				// other value keeps the first.
				String he = "他";
				if (regnotifyfeed.org_user_info.sex == 0) {
					he = "她";
				}
				String as = context.getString(
						R.string.myfeed_reg_addfriend, new Object[] { he });
				commentSb.append("\n");
				commentSb.append(as);
			}
			if ((regnotifyfeed.infos != null)
					&& (!TextUtils.isEmpty(regnotifyfeed.infos.location))) {
				commentSb.append("\n");
				commentSb.append("现居地：" + regnotifyfeed.infos.location);
			}
			if ((regnotifyfeed.relation != null)
					&& (!regnotifyfeed.relation.is_friend)) {
				// When entry.prefetched is true, the button shows R.string.personpage_text_adding
				// and is disabled. Otherwise it is enabled, tagged with the entry and wired to
				// addFriendListener, so the listener can read which user to add.
				if (entry.prefetched) {
					itemview.addFriendView
							.setText(R.string.personpage_text_adding);
					itemview.addFriendView.setVisibility(View.VISIBLE);
					itemview.addFriendView.setEnabled(false);
				} else {
					itemview.addFriendView.setText(R.string.btn_add_friend);
					itemview.addFriendView.setVisibility(View.VISIBLE);
					itemview.addFriendView.setEnabled(true);
					itemview.addFriendView.setOnClickListener(addFriendListener);
					itemview.addFriendView.setTag(entry);
				}
			}
		} else if ("liked".equals(feedType)) {
			LikedMyFeed likedmyfeed = entry.getLikedMy();
			String type = "";
			
			if ("twitter".equals(likedmyfeed.type)) {
				type = context.getString(R.string.myfeed_type_mood);
			}else if("album".equals(likedmyfeed.type)) {
				type = context.getString(R.string.myfeed_type_album);
			}else if("photo".equals(likedmyfeed.type)) {
				type = context.getString(R.string.myfeed_type_photo);
			}else if("share".equals(likedmyfeed.type)) {
				type = context.getString(R.string.myfeed_type_share);
			}else if("blog".equals(likedmyfeed.type)) {
				type = context.getString(R.string.myfeed_type_blog);
			}
			commentSb.append(context.getString(R.string.myfeed_stype_praise,
					new Object[] { type }));
			commentSb.append(" ");
			if (!TextUtils.isEmpty(likedmyfeed.title)) {
				if ("twitter".equals(likedmyfeed.type)) {
					titleSb.append(nickSpan(context.getString(R.string.myfeed_nick_me)));
					titleSb.append(coloredRichText("："+likedmyfeed.title, (context)
							.getResources().getColor(R.color.comment_content)));
				} else {
					titleSb.append(coloredRichText(likedmyfeed.title,
							(context).getResources().getColor(
									R.color.comment_nike)));
				}
			}

			if (!TextUtils.isEmpty(likedmyfeed.summary)) {
				titleSb.append("\n");
				titleSb.append(coloredRichText(likedmyfeed.summary, (context)
						.getResources().getColor(R.color.comment_content)));
			}

			if (!TextUtils.isEmpty(likedmyfeed.image_url)) {
				bindPhoto(itemview, likedmyfeed.image_url.trim(),
						likedmyfeed.image_big_url);
			}

			StringBuilder namesBuilder = new StringBuilder();
			if (!TextUtils.isEmpty(entry.userName)
					&& !TextUtils.isEmpty(entry.userHash)) {
				namesBuilder.append(String.format(
						"<a href='tt://Profile?uin=%s&whose=%s'>%s</a>",
						new Object[] { TextUtils.htmlEncode(entry.userHash),
								TextUtils.htmlEncode(entry.userName),
								TextUtils.htmlEncode(entry.userName) }));
			}
			ArrayList like_users = likedmyfeed.getLikeUsers();
			if ((like_users != null) && (like_users.size() > 0)) {
				int count = 0;
				if (like_users.size() < 2) {
					count = like_users.size();
				} else {
					count = 2;
				}

				// Adds at most two of like_users, each preceded by a separator: the last one gets
				// the conjunction and any earlier one gets the list separator. With two likers the
				// text reads user, separator, A, conjunction, B; with one it reads user,
				// conjunction, A.
				for (int loop = 0; loop < count; loop++) {

					if (loop == count - 1) {
						namesBuilder.append("和");
					} else {
						namesBuilder.append("、");
					}

					User user = (User) like_users.get(loop);
					namesBuilder
							.append(String
									.format(
											"<a href='tt://Profile?uin=%s&whose=%s'>%s</a>",
											new Object[] { htmlText(user.hash),
													htmlText(user.name),
													htmlText(user.name) }));
				}
			}
			// The count suffix appears only when like_num is above 3. For example, like_num 10
			// appends the total 10, while like_num 3 shows the names alone.
			if (likedmyfeed.like_num > 3) {
				namesBuilder.append("等" + likedmyfeed.like_num + "人");
			}
			if (!TextUtils.isEmpty(namesBuilder.toString())) {
				itemview.nameView.setTextColor(context.getResources().getColor(
						R.color.comment_content));
				itemview.nameView.setMovementMethod(LinkMovementMethod
						.getInstance());
				itemview.nameView.setText(StringUtil.fromHtml(namesBuilder
						.toString()));
			}
		}

		// Liked rows are skipped here so the plain userName does not overwrite the link text set
		// above.
		if ((!TextUtils.isEmpty(entry.userName))
				&& (!"liked".equals(feedType))) {
			itemview.nameView.setText(StringUtil.toDisplayText(entry.userName));
		}
		// A builder left empty hides its view, so a recycled row does not show text from the entry
		// it showed before.
		if (!TextUtils.isEmpty(commentSb.toString())) {
			itemview.contentView.setText(commentSb);
			itemview.contentView.setVisibility(View.VISIBLE);
		} else {
			itemview.contentView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(titleSb.toString())) {
			itemview.orgContentView.setText(titleSb);
			itemview.orgContentView.setVisibility(View.VISIBLE);
			itemview.orgContentLayout.setVisibility(View.VISIBLE);
		} else {
			itemview.orgContentView.setVisibility(View.GONE);
			itemview.orgContentLayout.setVisibility(View.GONE);
		}
		// The avatar always carries the entry as its tag, and onClick reads it. Only campus
		// entries get this adapter as the click handler; other avatars are cleared and cannot be
		// clicked.
		itemview.userIcon.setTag(entry);
		if (entry.campus) {
			itemview.userIcon.setImageResource(R.drawable.lbs_grid_item_bg);
			itemview.userIcon.setOnClickListener(this);
		} else {
			itemview.userIcon.setImageDrawable(null);
			itemview.userIcon.setOnClickListener(null);
		}
		ImageView imageview = itemview.userIcon;
		// The drawable from userPic is set for every entry after the branch above, replacing the
		// image that branch set. It is sized to the icon's current width and height minus one;
		// before the first layout pass both are 0, so -1 is passed.
		Drawable drawable = CachedImageDrawable.createDefaultDrawable(entry.userPic,
				imageview.getWidth() - 1, imageview.getHeight() - 1);
		imageview.setImageDrawable(drawable);
		String time = entry.getSplitTime();
		if (time != null) {
			itemview.timeView.setVisibility(View.VISIBLE);
			// setText is wrapped so an exception while showing the time is printed instead of
			// stopping the bind.
			try {
				itemview.timeView.setText(time);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			itemview.timeView.setVisibility(View.GONE);
		}
		// Comment, reply and message types get a reply button wired to replyListener. Refer and
		// reprint rows get a comment button wired to commentListener. Each button is tagged with
		// the entry so the listener passed in can tell which row was tapped.
		if ("blog_cmt".equals(feedType) || "blog_reply".equals(feedType)
				|| "photo_cmt".equals(feedType)
				|| "photo_reply".equals(feedType)
				|| "campus_msg".equals(feedType)
				|| "campus_replymsg".equals(feedType)
				|| "twitter_comment".equals(feedType) || "twitter_reply".equals(feedType)) {
			itemview.replyView.setText(R.string.reply);
			itemview.replyView.setVisibility(View.VISIBLE);
			itemview.replyView.setTag(entry);
			itemview.replyView.setOnClickListener(replyListener);
		} else if ("bl_t_refer".equals(feedType)
				|| "bl_t_reprint".equals(feedType)) {
			itemview.replyView.setText(R.string.comment);
			itemview.replyView.setVisibility(View.VISIBLE);
			itemview.replyView.setTag(entry);
			itemview.replyView.setOnClickListener(commentListener);
		} else if ("recv_gift".equals(feedType) || "liked".equals(feedType)) {
			// Gift and liked rows reuse addFriendView as a thanks button with a fixed label, wired
			// to thanksListener.
			itemview.addFriendView.setText("答谢");
			itemview.addFriendView.setVisibility(View.VISIBLE);
			itemview.addFriendView.setEnabled(true);
			itemview.addFriendView.setOnClickListener(thanksListener);
			itemview.addFriendView.setTag(entry);
		}
		return itemview;
	}
	
	/**
	 * Returns without touching the layout when the list is null or empty. Otherwise it removes all
	 * child views first, so a recycled row shows only the current visitors. Then it inflates one
	 * feed_praise_item per visitor, capped at 7: for example, 10 visitors show the first 7. Each
	 * item's praise badge is hidden, and its icon is tagged with the visitor and given a new
	 * VisitorClickListener.
	 */
	private void showPraiseUsers(ArrayList praiseUsers, LinearLayout layout) {
		if ((praiseUsers == null) || (praiseUsers.isEmpty()) || layout == null)
			return;
		layout.removeAllViews();
		layout.setFocusable(false);
		layout.setClickable(false);
		int count = praiseUsers.size();
		if (count > 7) {
			count = 7;
		}
		for (int loop = 0; loop < count; loop++) {
			visitor item = (visitor) praiseUsers.get(loop);
			
			View view=inflater.inflate(R.layout.feed_praise_item, null);
			view.findViewById(R.id.icon_praise).setVisibility(View.GONE);
			ImageView iconView =(ImageView) view.findViewById(R.id.image_praise_usericon);
			// The icon has just been inflated and not laid out, so its width and height are 0 here
			// and the size passed is -1 by -1.
			Drawable icon = CachedImageDrawable.createDefaultDrawable(item.pic,
					iconView.getWidth() - 1, iconView.getHeight() - 1);
			iconView.setImageDrawable(icon);
			iconView.setTag(item);
			iconView.setOnClickListener(new VisitorClickListener(this));
			
			layout.addView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setVisibility(View.VISIBLE);
		}
		layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * An empty url leaves photoView as it is. The tail of getView sets orgContentLayout's
	 * visibility again from titleSb after this call, so the VISIBLE set here only lasts when the
	 * row also has a title. A non-empty bigUrl becomes photoView's tag, where photoClickListener
	 * reads it.
	 */
	private void bindPhoto(MyFeedItemView itemview, String url, String bigUrl) {
		if (!TextUtils.isEmpty(url)) {
			itemview.photoView.setVisibility(View.VISIBLE);
			itemview.orgContentLayout.setVisibility(View.VISIBLE);
			Drawable drawable = CachedImageDrawable
					.createSizedDrawable(
							url,
							itemview.photoView
									.getWidth() - 1,
							itemview.photoView
									.getHeight() - 1);
			itemview.photoView.setImageDrawable(drawable);
		}
		if (!TextUtils.isEmpty(bigUrl)) {
			itemview.photoView.setTag(bigUrl);
			itemview.photoView.setOnClickListener(photoClickListener);
		}
	}
	
	/**
	 * Never returns null. A null or empty nick, or an exception while converting it, gives an
	 * empty SpannableString. Otherwise the nick is trimmed, converted with toDisplayText and
	 * colored with R.color.comment_nike over its full length.
	 */
	private SpannableString nickSpan(String nick) {

		SpannableString nickSpanTmp = new SpannableString("");
		SpannableString nickSpan=nickSpanTmp;
		try {
			if (!TextUtils.isEmpty(nick)) {
				String tmp=StringUtil.toDisplayText(nick.trim());
				nickSpan = new SpannableString(tmp);
				nickSpan.setSpan(new ForegroundColorSpan(context.getResources()
						.getColor(R.color.comment_nike)), 0, nickSpan.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nickSpan;
	}
	
	/**
	 * Passes null through unchanged. String.format then writes a null name or hash as the text
	 * "null" in the link.
	 */
	private static String htmlText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}
	
	/**
	 * Works like nickSpan but uses R.color.comment_content; the title branches use it for the
	 * separator and type word. Because the text is trimmed, the leading space those callers pass
	 * is dropped, so the word follows the owner nick directly.
	 */
	private SpannableString plainSpan(String plain) {

		SpannableString plainSpanTmp = new SpannableString("");
		SpannableString plainSpan=plainSpanTmp;
		try {
			if (!TextUtils.isEmpty(plain)) {
				String tmp=StringUtil.toDisplayText(plain.trim());
				plainSpan = new SpannableString(tmp);
				plainSpan.setSpan(new ForegroundColorSpan(context.getResources()
						.getColor(R.color.comment_content)), 0, plainSpan.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return plainSpan;
	}
	
	/**
	 * Trims the text, converts it with toDisplayText, lets EmojiTextParser turn emoji codes into
	 * spans, then colors the whole result. If parsing throws, the empty span is returned. If only
	 * the coloring throws, the parsed text is returned without the color.
	 */
	private SpannableString coloredRichText(String content, int color) {

		SpannableString colorSpanTmp = new SpannableString("");
		SpannableString colorSpan=colorSpanTmp;
		try {
			if (!TextUtils.isEmpty(content)) {
				String tmp=StringUtil.toDisplayText(content.trim());
				colorSpan = EmojiTextParser.parse(tmp,
						App.density,
						context, false);
				colorSpan.setSpan(
						new ForegroundColorSpan(
								color), 0,
								colorSpan.length(),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return colorSpan;
	
	}

	/**
	 * getView reads the listener fields each time it binds a row. A row bound before a setter is
	 * called keeps the earlier value until it is bound again.
	 */
	public final void setCommentListener(View.OnClickListener commentListener) {
		this.commentListener = commentListener;
	}

	public final void setReplyListener(View.OnClickListener replyListener) {
		this.replyListener = replyListener;
	}

	public final void setAddFriendListener(View.OnClickListener addFriendListener) {
		this.addFriendListener = addFriendListener;
	}

	public final void setThanksListener(View.OnClickListener thanksListener) {
		this.thanksListener = thanksListener;
	}
	/**
	 * Only the avatars of campus entries send clicks here, and each carries its FeedEntry as its
	 * tag. It opens the person page built from userName, userHash and userPic. Nothing happens
	 * when userHash is empty or IntentHelper returns null.
	 */
	public final void onClick(View view) {
		FeedEntry feedEntry = (FeedEntry) view.getTag();

		if (!TextUtils.isEmpty(feedEntry.userHash)) {
			Intent intent = IntentHelper.buildPersonPageIntent(context,
					feedEntry.userName, feedEntry.userHash,
					feedEntry.userPic, 1);
			if (intent != null)
				context.startActivity(intent);
		}
	}

		/**
		 * Used by the reply button on blog, photo, message and twitter comment or reply rows.
		 */
		private View.OnClickListener replyListener;
		
		/**
		 * 评论按钮
		 */
		private View.OnClickListener commentListener;
		
		/**
		 * 添加好友按钮
		 */
		private View.OnClickListener addFriendListener;

		/**
		 * 答谢按钮
		 */
		private View.OnClickListener thanksListener;
		
		
		/**
		 * 点击图片
		 */
		private View.OnClickListener photoClickListener = new FeedPhotoClickListener(this);
}
