/*
 * Binds FeedInfo entries of a location wall into PoiFeedItemView rows and handles their taps.
 * getView resets a recycled row, then fills in the name, time, emoji-parsed text, avatar and, for
 * a forwarded feed, the forwarded text; bindPhoto parses photo URLs out of the attachment string.
 * The adapter listens to the avatar, picture and forward button and reads the FeedInfo from the
 * view's tag. When a large photo URL is found, the picture is handed to PoiWallPhotoClickListener
 * instead. The forward button does nothing until setPoiInfo has been called.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.activity.ViewPhotoActivity;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.FeedInfo;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.PoiFeedItemView;
import com.tencent.qqservice.sub.pengyou.model.PoiWallDetailInfo;

import java.util.ArrayList;

/**
 * 
 * LBS空间适配器
 * 
 */
public final class PoiWallAdapter extends ArrayAdapter implements View.OnClickListener {

	/**
	 * Package-private so PoiWallPhotoClickListener can start activities through it.
	 */
	Context context;
	private Handler handler;
	private PoiWallDetailInfo poiInfo;
	private boolean initialized;
	private IdleStateProvider host;

	private FeedForwardListener forwardListener;
	private View.OnClickListener photoClickListener = new PoiWallPhotoClickListener(this);

	public PoiWallAdapter(Context c, ArrayList lbsFeedInfos) {
		super(c, 0, lbsFeedInfos);
		context = c;
		if (c instanceof IdleStateProvider)
			host = (IdleStateProvider) c;
		initialized = false;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		PoiFeedItemView poiItemView;

		if (convertView == null) {
			poiItemView = new PoiFeedItemView(context);
		} else {
			poiItemView = (PoiFeedItemView) convertView;
		}

		// The row's tag holds its position, while the child views below carry the FeedInfo.
		poiItemView.setTag(Integer.valueOf(position));

		FeedInfo feed = (FeedInfo) getItem(position);
		// A null item returns the row untouched. Otherwise everything a previous feed may have set
		// is cleared first, and binding expects feedRef and feed_info to be non-null, since they
		// are read without checks.
		if (feed != null) {
			// 默认设置
			poiItemView.userName.setText("");
			poiItemView.userName.setSingleLine(true);
			poiItemView.userName.setEllipsize(TextUtils.TruncateAt.END);
			poiItemView.timeView.setText("");
			poiItemView.timeView.setSingleLine(true);
			poiItemView.timeView.setEllipsize(null);
			poiItemView.userIcon.setOnTouchListener(null);
			poiItemView.userIcon.setOnClickListener(null);
			poiItemView.userIcon.setTag(Integer.valueOf(-1));
			poiItemView.picView.setImageResource(R.drawable.defaultphoto);
			poiItemView.picView.setVisibility(View.GONE);

			// 文本
			String content = replaceEmoticons(feed.feedRef.feed_info.content);
			if (TextUtils.isEmpty(content)) {
				poiItemView.content.setVisibility(View.GONE);
			} else {
				poiItemView.content.setVisibility(View.VISIBLE);
				poiItemView.content.setText(EmojiTextParser.parse(content,
						App.density, context, false));
			}

			// 时间
			String time = feed.getTimeText();
			if (time != null) {
				poiItemView.timeView.setVisibility(View.VISIBLE);
				poiItemView.timeView.setEllipsize(null);
				try {
					CharSequence charSequence = time;
					poiItemView.timeView.setText(charSequence);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				poiItemView.timeView.setVisibility(View.GONE);
			}

			// 头像/名字
			if (!TextUtils.isEmpty(feed.name)) {
				poiItemView.userName.setText(feed.name);
			}
			Drawable drawable = null;

			poiItemView.userIcon.setOnClickListener(this);
			poiItemView.picView.setOnClickListener(this);

			drawable = CachedImageDrawable.createDefaultDrawable(feed.pic,
					poiItemView.userIcon.getWidth() - 1, poiItemView.userIcon
							.getHeight() - 1);
			poiItemView.userIcon.setImageDrawable(drawable);
			poiItemView.userIcon.setTag(feed);
			poiItemView.picView.setTag(feed);

			poiItemView.forwardBtn.setTag(feed);
			poiItemView.forwardBtn.setOnClickListener(this);

			// 图片
			if (feed.feedRef.feed_info.attachment_type == 2
					&& feed.feedRef.feed_info.attachment_content != null) {
				bindPhoto(poiItemView,
						feed.feedRef.feed_info.attachment_content);
			} else {
				poiItemView.picView.setVisibility(View.GONE);
			}

			if (feed.feedRef.ref_info == null) {
				// 非转发
				poiItemView.forwardLayout.setVisibility(View.GONE);
			} else {
				// 转发
				// 文字
				poiItemView.forwardLayout.setVisibility(View.VISIBLE);
				String ucN = feed.feedRef.ref_info.name;
				// Builds a profile link whose uin is the forwarded author's hash and whose name
				// appears twice, since replace substitutes every %name.
				String text = "<a href=\"tt://Profile?uin=%hash&whose=%name\">%name</a>"
						.replace("%hash", feed.feedRef.ref_info.hash)
						.replace("%name", ucN);
				if (feed.feedRef.ref_info.content != null
						&& feed.feedRef.ref_info.content.trim().length() != 0) {
					// Null or whitespace-only forwarded content adds nothing, so no trailing colon
					// appears.
					text = text + ":" + feed.feedRef.ref_info.content;
				}
				text = replaceEmoticons(text);
				poiItemView.forwardContent.setText(EmojiTextParser.parse(text,
						App.density, context, false));

				// 图片
				if (feed.feedRef.ref_info.attachment_type == 2
						&& feed.feedRef.ref_info.attachment_content != null) {
					// This runs after the feed's own photo was bound, so for a forwarded feed the
					// forwarded attachment decides the picture. A forwarded post without one hides
					// picView even if the feed itself had a photo.
					bindPhoto(poiItemView,
							feed.feedRef.ref_info.attachment_content);
				} else {
					poiItemView.picView.setVisibility(View.GONE);
				}
			}
		}

		return poiItemView;
	}

	/**
	 * Turns embedded emoticon image tags into the [em]...[/em] form that EmojiTextParser reads.
	 * Null stays null, and text without the tag prefix comes back unchanged; for example, the
	 * prefix followed by 12.gif" /> becomes [em]12[/em].
	 */
	private static String replaceEmoticons(String content) {
		if (content == null)
			return null;

		if (content
				.contains("<img style=\"vertical-align:baseline !important\" src=\"http://imgcache.qq.com/qzone/em/")) {
			content = content
					.replace(
							"<img style=\"vertical-align:baseline !important\" src=\"http://imgcache.qq.com/qzone/em/",
							"[em]");
			content = content.replace(".gif\" />", "[/em]");
		}
		return content;
	}

	/**
	 * Expects an attachment shaped like {"large_photo":"L","small_photo":"S"}. The small URL
	 * starts 3 characters after the small_photo key, skipping the quote-colon-quote, and ends 2
	 * characters before the end, dropping the closing quote and brace. The large URL ends 3
	 * characters before the small key, dropping the quote-comma-quote. Without a small_photo key,
	 * the default image is set but picView is not made visible.
	 */
	private void bindPhoto(PoiFeedItemView poiItemView, String attachment_content) {
		if (!TextUtils.isEmpty(attachment_content)) {
			String tmp = "small_photo";
			int smallPicIdx = attachment_content.indexOf(tmp);
			if (smallPicIdx == -1) {
				poiItemView.picView.setImageResource(R.drawable.defaultphoto);
			} else {
				int smallPicStart = smallPicIdx + tmp.length() + 3;
				int smallPicEnd = attachment_content.length() - 2;
				String smallPic = attachment_content.substring(smallPicStart,
						smallPicEnd);
				poiItemView.picView.setVisibility(View.VISIBLE);
				Drawable cd = CachedImageDrawable.createSizedDrawable(smallPic,
						poiItemView.picView.getWidth() - 1, poiItemView.picView
								.getHeight() - 1);
				poiItemView.picView.setImageDrawable(cd);

				tmp = "large_photo";
				int largePicIdx = attachment_content.indexOf(tmp);
				if (largePicIdx != -1) {
					int largePicStart = largePicIdx + tmp.length() + 3;
					int largePicEnd = smallPicIdx - 3;

					String bigSizePic = attachment_content.substring(largePicStart,
							largePicEnd);
					if (!TextUtils.isEmpty(bigSizePic)) {
						// Only a non-empty large URL replaces the FeedInfo tag with the URL string
						// and swaps in the photo listener; otherwise the adapter's own onClick
						// stays on picView.
						poiItemView.picView.setTag(bigSizePic);
						poiItemView.picView.setOnClickListener(photoClickListener);
					}
				}
			}
		}

	}

	public final void onClick(View v) {
		// Every view still wired to this listener carries a FeedInfo tag; any picView whose tag
		// became a URL was moved to the photo listener.
		FeedInfo feedInfo = (FeedInfo) v.getTag();
		if (feedInfo == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.poi_user_icon:
			if (!TextUtils.isEmpty(feedInfo.hash)) {
				final Intent intent = IntentHelper.buildPersonPageIntent(
						context, feedInfo.name, feedInfo.hash,
						feedInfo.pic, 1);
				if (intent != null)
					context.startActivity(intent);
			}
			break;

		case R.id.poi_forward_btn:
			// The forward action is ignored until setPoiInfo has supplied the wall details.
			if (poiInfo == null) {
				return;
			}

			if (forwardListener != null) {
				forwardListener.onForwardBtnClick(feedInfo.feedRef);
			}
			break;

		case R.id.poi_imageview:
			String url = null;
			// The feed's own photo attachment is preferred; the forwarded one is used only when
			// the feed has none.
			if (feedInfo.feedRef.feed_info != null
					&& feedInfo.feedRef.feed_info.attachment_type == 2
					&& feedInfo.feedRef.feed_info.attachment_content != null) {
				url = feedInfo.feedRef.feed_info.attachment_content;
			} else if (feedInfo.feedRef.ref_info != null
					&& feedInfo.feedRef.ref_info.attachment_type == 2
					&& feedInfo.feedRef.ref_info.attachment_content != null) {
				url = feedInfo.feedRef.ref_info.attachment_content;
			}

			String bigSizePic = null;
			if (url == null) {
				break;
			}

			// Takes the text between the opening key and the start of the small_photo key; if
			// either marker is missing, nothing opens.
			String tmp = "{\"large_photo\":\"";
			int bigSizePicStart = url.indexOf(tmp);
			int bigSizePicEnd = url.indexOf("\",\"small_photo");
			if (bigSizePicStart != -1 && bigSizePicEnd != -1) {
				bigSizePic = url.substring(bigSizePicStart + tmp.length(),
						bigSizePicEnd);
			}

			if (bigSizePic != null) {
				final Intent intent = new Intent(context,
						ViewPhotoActivity.class);
				intent.putExtra("url", bigSizePic);
				intent.putExtra("title", "");
				context.startActivity(intent);
			}
			break;
		}
	}

	public final void setPoiInfo(PoiWallDetailInfo poiInfo) {
		this.poiInfo = poiInfo;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void setForwardListener(FeedForwardListener forwardListener) {
		this.forwardListener = forwardListener;
	}
}
