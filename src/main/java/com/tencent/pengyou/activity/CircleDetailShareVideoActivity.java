/*
 * Shows one shared video in a circle as the header of a comment list, and pages in the circle's
 * comments below it. initData copies the launch extras into the header model (uiShowInfo), the
 * share identity (netRequestInfo) and the two comment requests. updateUI then redraws the header
 * from those values. Comment replies arrive on handlerComment and are merged by loadComment, and
 * share details are merged by loadData; both end by calling updateUI again. onDestroy drops every
 * message still queued on the four handlers.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cannon.ShareComment;

import circle.AddCommentRequest;
import circle.FetchCommentRequest;
import circle.FetchCommentResponse;
import circle.stComment;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.CircleDetailCommentItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.qqservice.sub.wup.model.ShareInfo;

import java.util.ArrayList;

/**
 * 生活圈视频分享详情: the shared video's cover (a tap plays it through a view intent), its title
 * linked to the video, the share reason and summary, then the circle comments.
 */
public class CircleDetailShareVideoActivity extends CircleDetailFeedActivity {

	String copyComment;

	/** link is the title, hint the share time, cover the picture url, count the comment count. */
	ShareVideoInfo uiShowInfo = new ShareVideoInfo(this);

	/** number is the share id and label the sharer's hash. */
	private CircleShareVideoInfo netRequestInfo = new CircleShareVideoInfo(this);

	private TextView listHead_share_reason;

	private TextView listHead_title;

	private TextView listHead_time;

	private TextView listHead_summary;

	private TextView listHead_commentCnt;

	private TextView listHead_PraisCnt;

	private ImageView listHead_ImgUrl;

	private ImageView listHead_videoIcon;

	/**
	 * The fetch and add requests always carry the same group_id and topic_id, because every place
	 * that sets one of them sets both.
	 */
	FetchCommentRequest fetchCommentRequest = new FetchCommentRequest();

	AddCommentRequest addCommentRequest = new AddCommentRequest();

	/**
	 * Takes comment fetch replies from the network, and also cached replies, which doReadCache
	 * passes to it directly.
	 */
	Handler handlerComment = new CommentFetchHandler(this);

	private Handler handler = new CircleShareVideoDetailHandler(this);

	Handler sendCommentHandler = new CommentResultHandler(this);

	private Handler sendShareHandler = new ShareResultHandler(this);

	/**
	 * Removes every pending callback and message from all four handlers, so no queued reply is
	 * handled after the screen is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		sendCommentHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		sendShareHandler.removeCallbacksAndMessages(null);
		handlerComment.removeCallbacksAndMessages(null);
		fetchCommentRequest = null;
		addCommentRequest = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void addHeaderView() {
		super.addHeaderView();
		View listViewHeader = inflater.inflate(R.layout.share_video_detail_listheader, null);
		listHead_share_reason = (TextView) listViewHeader.findViewById(R.id.share_reason);
		listHead_commentCnt = (TextView) listViewHeader.findViewById(R.id.comment_count);
		listHead_PraisCnt = (TextView) listViewHeader.findViewById(R.id.praise_count);
		listHead_title = (TextView) listViewHeader.findViewById(R.id.blog_title);
		// Needed so the anchor that updateUI builds into the title can be tapped.
		listHead_title.setMovementMethod(LinkMovementMethod.getInstance());
		listHead_time = (TextView) listViewHeader.findViewById(R.id.blog_time);
		// The share time is shown through profileEx in updateUI, so this row stays hidden.
		listHead_time.setVisibility(View.GONE);
		listHead_summary = (TextView) listViewHeader.findViewById(R.id.summary);
		listHead_ImgUrl = (ImageView) listViewHeader.findViewById(R.id.img_url);
		listHead_ImgUrl.setOnClickListener(new VideoOpenUrlClickListener(this));
		listHead_videoIcon = (ImageView) listViewHeader.findViewById(R.id.video_icon);
		// The false argument makes the header row not selectable.
		commentsListView.addHeaderView(listViewHeader, null, false);
	}

	@Override
	protected void initUIReply() {
		super.initUIReply();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// If there are no extras, the earlier group and topic values are kept.
			fetchCommentRequest.group_id = addCommentRequest.group_id = bundle.getInt("group_id");
			fetchCommentRequest.topic_id = addCommentRequest.topic_id = bundle.getString("tid");
		}

		frmQuote.setVisibility(View.GONE);
		frmShare.setVisibility(View.GONE);
		frmComment.setVisibility(View.VISIBLE);
		frmPraise.setVisibility(View.VISIBLE);

		setProtocolHandler(new CircleCommentListener(this));
	}

	@Override
	protected CharSequence getDetailType() {
		return "分享";
	}

	@Override
	protected void initData() {
		super.initData();
		Bundle extras = getIntent().getExtras();
		// shareid and hash identify the share; getHash falls back to this hash.
		netRequestInfo.number = extras.getInt("shareid");
		netRequestInfo.label = extras.getString("hash");

		fetchCommentRequest.group_id = addCommentRequest.group_id = extras.getInt("group_id");
		fetchCommentRequest.topic_id = addCommentRequest.topic_id = extras.getString("tid");
		fetchCommentRequest.pagenum = 1;

		uiTitleInfo.content = extras.getString("name");
		uiTitleInfo.title = extras.getString("logo_url");
		// Replies are allowed when the extra is absent.
		uiTitleInfo.expanded = extras.getBoolean("replyable", true);

		uiShowInfo.link = extras.getString("title");
		uiShowInfo.hint = extras.getString("time");
		uiShowInfo.desc = extras.getString("desc");
		uiShowInfo.summary = extras.getString("summary");
		uiShowInfo.cover = extras.getString("circle_detail_share_pic_url");
		uiShowInfo.url = extras.getString("circle_detail_video");
		// This is a starting value only; loadComment replaces it with the server's total.
		uiShowInfo.count = extras.getInt("circle_detail_comment_count");

		initNotReqesNet = false;
		updateUI();
	}

	@Override
	protected String getHash() {
		// falls back to the share's own hash when the base class has none
		String hash = super.getHash();
		// The base class hash wins when it is non-empty. For example, a base value of "" with
		// label "abc" gives "abc", while a null base with an empty label returns null.
		if (netRequestInfo != null && !TextUtils.isEmpty(netRequestInfo.label) && TextUtils.isEmpty(hash))
			hash = netRequestInfo.label;
		return hash;
	}

	@Override
	protected boolean doReadCache() {
		super.doReadCache();
		// When the send manager can build a comment message for the current request, that message
		// is handled at once on this thread instead of being queued, and true is returned.
		Message msg = AppSessionManager.getInstance().getSendManager().buildFetchCommentMessage(fetchCommentRequest);
		if (msg != null) {
			handlerComment.handleMessage(msg);
			return true;
		}
		return false;
	}

	@Override
	protected void doReqestNet(boolean isPage) {
		super.doReqestNet(isPage);
		// The current page is copied into the request just before the fetch, so each request asks
		// for the page being shown.
		fetchCommentRequest.pagenum = page;
		AppSessionManager.getInstance().getSendManager().fetchComment(fetchCommentRequest, handlerComment);
	}

	/**
	 * A null response changes nothing. Page 1 replaces the list, and later pages append to it,
	 * skipping any item equal to one already present. The comment count and page totals are
	 * updated even when the reply has no data.
	 */
	final void loadComment(FetchCommentResponse response) {
		if (response != null) {
			if (response.data != null && response.data.size() > 0) {
				if (page == 1) {
					commentList.clear();
				}
				for (Object item : response.data) {
					stComment commentItem = (stComment) item;
					CircleDetailCommentItem m = new CircleDetailCommentItem(commentItem.cid,
							commentItem.uin.logo, commentItem.uin.realname, commentItem.content,
							commentItem.split_time, commentItem.uin.u, commentItem);
					if (!commentList.contains(m)) {
						commentList.add(m);
					}
				}
				commentsAdapter.notifyDataSetChanged();
			}
			uiShowInfo.count = response.total_quantity;
			totalPage = FilePaths.getPageCount(response.total_quantity);
			// The page is worked out again from how many comments are held. The footer stays while
			// that page count is below the total's page count; for example, 1 against 2 keeps it
			// for another load.
			page = FilePaths.getPageCount(commentList.size());
			setFooterBar(page < totalPage);
			// A refresh scrolls back to the top.
			if (isRefresh)
				commentsListView.setSelection(0);
			updateUI();
		}
	}

	final void loadData(ShareInfo shareInfo) {
		// Only the time and the share reason are taken from the detail, and url and cover only
		// when video_info exists. The title, summary and count keep their current values.
		if (shareInfo != null) {
			if (shareInfo.shareDetail != null) {
				uiShowInfo.hint = shareInfo.shareDetail.share_time;
				uiShowInfo.desc = shareInfo.shareDetail.desc;
				if (shareInfo.shareDetail.video_info != null) {
					uiShowInfo.url = shareInfo.shareDetail.video_info.playurl;
					uiShowInfo.cover = shareInfo.shareDetail.video_info.img;
				}
			}
			updateUI();
		}
	}

	@Override
	protected void updateImage() {
		super.updateImage();
		if (!TextUtils.isEmpty(uiShowInfo.cover)) {
			listHead_ImgUrl.setVisibility(View.VISIBLE);
			// The picture is requested one pixel smaller than the view's current width and height.
			CachedImageDrawable drawable = CachedImageDrawable.createBitmapSizedDrawable(uiShowInfo.cover,
					listHead_ImgUrl.getWidth() - 1, listHead_ImgUrl.getHeight() - 1);
			listHead_ImgUrl.setImageDrawable(drawable);
			// Registers the activity as the drawable's callback.
			drawable.setCallback(this);
		}
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		if (!TextUtils.isEmpty(uiShowInfo.desc)) {
			listHead_share_reason.setText(EmojiTextParser.parse(uiShowInfo.desc, App.density, this, false));
			listHead_share_reason.setVisibility(View.VISIBLE);
		} else {
			listHead_share_reason.setVisibility(View.GONE);
		}

		// The title links to the video only when both are known.
		if (!TextUtils.isEmpty(uiShowInfo.url) && !TextUtils.isEmpty(uiShowInfo.link)) {
			// For example, url "u" and link "t" give "<a href='u'>t</a>", which becomes a tappable
			// title. If either value is missing, plain text is shown, and a null link shows as "".
			String jumpUrl = String.format("<a href='%s'>%s</a>", uiShowInfo.url, uiShowInfo.link);
			listHead_title.setText(EmojiTextParser.parse(jumpUrl, App.density, this, false));
		} else {
			listHead_title.setText(uiShowInfo.link == null ? "" : uiShowInfo.link);
		}
		if (!TextUtils.isEmpty(uiShowInfo.hint)) {
			profileEx.setText("分享于 " + uiShowInfo.hint);
			profileEx.setVisibility(View.VISIBLE);
		} else {
			profileEx.setText("");
			profileEx.setVisibility(View.GONE);
		}

		if (uiShowInfo.count > 0) {
			listHead_commentCnt.setText("评论(" + uiShowInfo.count + ")");
			listHead_commentCnt.setVisibility(View.VISIBLE);
		} else {
			listHead_commentCnt.setVisibility(View.GONE);
		}

		// praiseInfo.pageIndex is what is shown as the praise count.
		if (praiseInfo.pageIndex > 0) {
			listHead_PraisCnt.setText("赞(" + praiseInfo.pageIndex + ")");
			listHead_PraisCnt.setVisibility(View.VISIBLE);
		} else
			listHead_PraisCnt.setVisibility(View.GONE);

		// With no cover, the play icon is hidden as well. With a cover, the icon keeps its current
		// visibility until iconDidLoad shows it.
		if (TextUtils.isEmpty(uiShowInfo.cover)) {
			listHead_ImgUrl.setVisibility(View.GONE);
			listHead_videoIcon.setVisibility(View.GONE);
		} else {
			listHead_ImgUrl.setVisibility(View.VISIBLE);
			listHead_ImgUrl.setAdjustViewBounds(true);
		}

		if (!TextUtils.isEmpty(uiShowInfo.summary)) {
			// Any HTML in the summary is reduced to plain text before emoji parsing.
			String summary = Html.fromHtml(uiShowInfo.summary).toString();
			listHead_summary.setText(EmojiTextParser.parse(summary, App.density, this, false));
			listHead_summary.setVisibility(View.VISIBLE);
		} else
			listHead_summary.setVisibility(View.GONE);

		showPraiseOrCancel(praiseInfo.pageCount);
		showPosition();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 returns the replies written for the comment at mPosition. They are appended to
		// that comment's reply list only when its data is a ShareComment. mPosition is reset to -1
		// only when some replies came back.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1: {
				ArrayList replies = (ArrayList) data.getSerializableExtra("replies");
				if (mPosition >= 0 && replies != null && replies.size() > 0) {
					CircleDetailCommentItem item = (CircleDetailCommentItem) commentList.get(mPosition);
					if (item.data instanceof ShareComment) {
						ArrayList sharecommentreply_list = ((ShareComment) item.data).sharecommentreply_list;
						sharecommentreply_list.addAll(replies);
						item.commentReplyCount = sharecommentreply_list.size();
					}
					mPosition = -1;
					commentsAdapter.notifyDataSetChanged();
				}
				break;
			}
			}
		}
	}

	/**
	 * Sizes the cover to the loaded picture and the play icon to a third of its shorter side, but
	 * at least 60.
	 */
	@Override
	public void iconDidLoad(int w, int h) {
		ViewGroup.LayoutParams param = listHead_ImgUrl.getLayoutParams();
		param.width = w;
		param.height = h;
		listHead_ImgUrl.setLayoutParams(param);
		// For example, 300x150 gives 150/3 = 50, which is raised to 60; 600x400 gives 133.
		int shortLen = (w < h ? w : h) / 3;
		if (shortLen < 60) {
			shortLen = 60;
		}
		ViewGroup.LayoutParams iconParam = listHead_videoIcon.getLayoutParams();
		iconParam.width = shortLen;
		iconParam.height = shortLen;
		listHead_videoIcon.setLayoutParams(iconParam);
		listHead_videoIcon.setVisibility(View.VISIBLE);
		super.iconDidLoad(w, h);
	}

}
