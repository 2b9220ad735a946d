/*
 * Shows one shared web link from a circle. A list header carries the link title as an anchor, the
 * share time and reason, the summary with a "look more" anchor, a preview image, and comment and
 * praise counts, and it sits above the inherited comment list. initData copies the ids and all
 * display fields from the intent extras and draws once. Comments come either from doReadCache,
 * which hands a prebuilt message straight to handlerComment, or from doReqestNet, which asks for
 * the current page. loadComment merges pages and derives paging from counts, loadData copies a
 * ShareInfo's detail, and both end in updateUI.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.ShareComment;

import circle.AddCommentRequest;
import circle.FetchCommentRequest;
import circle.FetchCommentResponse;
import circle.FetchPhotoUGCRequest;
import circle.FetchPhotoUGCResponse;
import circle.stComment;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.CircleDetailCommentItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.qqservice.sub.wup.model.ShareInfo;

import java.util.ArrayList;

public class CircleDetailShareLinkActivity extends CircleDetailFeedActivity {

	String copyComment;

	/**
	 * Display fields read by updateUI. They are first filled from extras and later overwritten by
	 * loadComment (count) and loadData (detail).
	 */
	CircleShareLinkInfo uiShowInfo = new CircleShareLinkInfo(this);

	/**
	 * Share id and hash from the extras; getHash falls back to this hash.
	 */
	private CircleShareLinkRequestInfo netRequestInfo = new CircleShareLinkRequestInfo(this);

	private TextView listHead_title;

	private TextView listHead_time;

	private TextView listHead_summary;

	private ImageView listHead_ImgUrl;

	private FetchPhotoUGCRequest fetchPhotoUGCRequest = new FetchPhotoUGCRequest();

	private FetchPhotoUGCResponse fetchPhotoUGCResponse = new FetchPhotoUGCResponse();
	FetchCommentRequest fetchCommentRequest = new FetchCommentRequest();

	AddCommentRequest addCommentRequest = new AddCommentRequest();

	/**
	 * The four handlers are each built with this activity, and onDestroy clears all of their
	 * queues.
	 */
	Handler handlerComment = new ShareLinkCommentHandler(this);

	private Handler handler = new ShareLinkDetailHandler(this);

	Handler sendCommentHandler = new ShareLinkPostCommentHandler(this);

	private Handler sendShareHandler = new ShareLinkShareHandler(this);

	private TextView listHead_share_reason;

	private TextView listHead_commentCnt;

	private TextView listHead_PraisCnt;

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pending messages are removed before the request objects are dropped, so none is handled
		// after destruction.
		sendCommentHandler.removeCallbacksAndMessages(null);

		handler.removeCallbacksAndMessages(null);
		sendShareHandler.removeCallbacksAndMessages(null);
		handlerComment.removeCallbacksAndMessages(null);
		// The request and response objects are dropped and must not be used after onDestroy.
		fetchPhotoUGCRequest = null;
		fetchPhotoUGCResponse = null;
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
		View listViewHeader = inflater.inflate(
				R.layout.share_link_detail_listheader, null);
		listHead_share_reason = (TextView) listViewHeader
				.findViewById(R.id.share_reason);

		listHead_commentCnt = (TextView) listViewHeader
				.findViewById(R.id.comment_count);
		listHead_PraisCnt = (TextView) listViewHeader
				.findViewById(R.id.praise_count);

		listHead_title = (TextView) listViewHeader
				.findViewById(R.id.blog_title);

		// Link movement makes the anchor that updateUI builds into the title clickable.
		listHead_title.setMovementMethod(LinkMovementMethod.getInstance());
		listHead_time = (TextView) listViewHeader.findViewById(R.id.blog_time);
		// This row stays hidden because the share time goes to profileEx instead.
		listHead_time.setVisibility(View.GONE);
		listHead_summary = (TextView) listViewHeader.findViewById(R.id.summary);
		listHead_summary.setMovementMethod(LinkMovementMethod.getInstance());
		listHead_ImgUrl = (ImageView) listViewHeader.findViewById(R.id.img_url);
		listHead_ImgUrl
				.setOnClickListener(new ShareLinkOpenUrlListener(this));
		commentsListView.addHeaderView(listViewHeader, null, false);
	}

	@Override
	protected void initUIReply() {
		super.initUIReply();
		// Sets the ids early, guarded against missing extras. initData sets the same fields again
		// without that guard.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fetchCommentRequest.group_id = addCommentRequest.group_id = bundle
					.getInt("group_id");
			fetchCommentRequest.topic_id = addCommentRequest.topic_id = bundle
					.getString("tid");
		}

		frmQuote.setVisibility(View.GONE);
		frmShare.setVisibility(View.GONE);
		// The comment and praise frames are shown; quote and share are hidden.
		frmComment.setVisibility(View.VISIBLE);
		frmPraise.setVisibility(View.VISIBLE);

		setProtocolHandler(new CircleCommentInputListener(this));
	}

	@Override
	protected CharSequence getDetailType() {
		return "分享";
	}

	@Override
	protected void initData() {
		super.initData();
		Bundle extras = getIntent().getExtras();
		// Assumes the intent has extras. A missing int key gives 0.
		netRequestInfo.shareId = extras.getInt("shareid");
		netRequestInfo.hash = extras.getString("hash");

		fetchCommentRequest.group_id = addCommentRequest.group_id = extras
				.getInt("group_id");
		fetchCommentRequest.topic_id = addCommentRequest.topic_id = extras
				.getString("tid");
		fetchCommentRequest.pagenum = 1;

		uiTitleInfo.content = extras.getString("name");
		uiTitleInfo.title = extras.getString("logo_url");
		// "replyable" defaults to true when the key is absent.
		uiTitleInfo.expanded = extras.getBoolean("replyable", true);

		uiShowInfo.title = extras.getString("title");
		uiShowInfo.time = extras.getString("time");
		uiShowInfo.desc = extras.getString("desc");
		uiShowInfo.summary = extras.getString("summary");
		uiShowInfo.picUrl = extras.getString("circle_detail_share_pic_url");
		uiShowInfo.url = extras.getString("circle_detail_share_url");
		uiShowInfo.commentCount = extras.getInt("circle_detail_comment_count");

		// The header is drawn from the extras alone, before any response arrives.
		initNotReqesNet = false;
		updateUI();
	}
	
	@Override
	protected String getHash() {
		// falls back to the share's own hash when the base class has none
		String hash = super.getHash();
		if (netRequestInfo != null
				&& !TextUtils.isEmpty(netRequestInfo.hash)
				&& TextUtils.isEmpty(hash))
			hash = netRequestInfo.hash;
		return hash;
	}

	@Override
	protected boolean doReadCache() {
		super.doReadCache();
		Message msg = AppSessionManager.getInstance().getSendManager()
				.buildFetchCommentMessage(fetchCommentRequest);
		if (msg != null) {
			handlerComment.handleMessage(msg);
			return true;
		}
		return false;
	}

	@Override
	protected void doReqestNet(boolean isPage) {
		super.doReqestNet(isPage);
		// The request carries the current value of page, which loadComment last derived.
		fetchCommentRequest.pagenum = page;
		AppSessionManager.getInstance().getSendManager().fetchComment(fetchCommentRequest, handlerComment);
	}

	/**
	 * Page 1 clears the list, and duplicates (by CircleDetailCommentItem equality) are skipped.
	 * Paging ignores any page number in the response: totalPage comes from total_quantity and page
	 * from the number of loaded comments, both through FilePaths.getPageCount. So if those calls
	 * give 3 and 2, page 2 < 3 keeps the footer bar.
	 */
	final void loadComment(FetchCommentResponse response) {
		if (response != null) {
			if (response.data != null && response.data.size() > 0) {
				if (page == 1) {
					commentList.clear();
				}
				for (Object item : response.data) {
					stComment commentItem = (stComment) item;
					// The author's picture, name and hash come from the nested uin object, so each
					// stComment needs a non-null uin.
					CircleDetailCommentItem m = new CircleDetailCommentItem(
							commentItem.cid, commentItem.uin.logo,
							commentItem.uin.realname, commentItem.content,
							commentItem.split_time, commentItem.uin.u,
							commentItem);
					if (!commentList.contains(m)) {
						commentList.add(m);
					}
				}
				commentsAdapter.notifyDataSetChanged();
			}
			uiShowInfo.commentCount = response.total_quantity;
			totalPage = FilePaths.getPageCount(response.total_quantity);
			page = FilePaths.getPageCount(commentList.size());
			setFooterBar(page < totalPage);
			if (isRefresh)
				commentsListView.setSelection(0);
			updateUI();
		}
	}

	/**
	 * Overwrites six display fields, even with nulls, but leaves commentCount alone. The header is
	 * redrawn even when shareDetail is null.
	 */
	final void loadData(ShareInfo shareInfo) {
		if (shareInfo != null) {
			if (shareInfo.shareDetail != null) {
				uiShowInfo.title = shareInfo.shareDetail.web_title;
				uiShowInfo.time = shareInfo.shareDetail.share_time;
				uiShowInfo.summary = shareInfo.shareDetail.web_summary;
				uiShowInfo.desc = shareInfo.shareDetail.desc;
				uiShowInfo.url = shareInfo.shareDetail.web_srcurl;
				uiShowInfo.picUrl = shareInfo.shareDetail.web_image;
			}

			updateUI();
		}
	}

	@Override
	protected void updateImage() {
		super.updateImage();
		if (!TextUtils.isEmpty(uiShowInfo.picUrl)) {
			updateImg(listHead_ImgUrl, uiShowInfo.picUrl);
		}
	}

	/**
	 * Makes the view visible, then builds a drawable from its current width and height minus one
	 * pixel each, and registers this activity as the drawable's callback.
	 */
	private void updateImg(ImageView img, String profileImg) {
		img.setVisibility(View.VISIBLE);
		CachedImageDrawable drawable = CachedImageDrawable.createBitmapSizedDrawable(profileImg,
				img.getWidth() - 1, img.getHeight() - 1);
		img.setImageDrawable(drawable);
		drawable.setCallback(this);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		if (!TextUtils.isEmpty(uiShowInfo.desc)) {
			String reason = uiShowInfo.desc;

			listHead_share_reason.setText(EmojiTextParser.parse(reason, App.density,
					this, false));
			listHead_share_reason.setVisibility(View.VISIBLE);
		} else {
			listHead_share_reason.setVisibility(View.GONE);
		}

		// Needs both url and title. For example, url u and title T give <a href='u'>T</a> before
		// emoji parsing.
		if (!TextUtils.isEmpty(uiShowInfo.url) && !TextUtils.isEmpty(uiShowInfo.title)) {
			String jumpUrl = uiShowInfo.url;
			jumpUrl = String.format("<a href='%s'>%s</a>", jumpUrl,
					uiShowInfo.title);
			listHead_title.setText(EmojiTextParser.parse(jumpUrl, App.density, this,
					false));
		} else {
			listHead_title.setText("");
		}
		if (!TextUtils.isEmpty(uiShowInfo.time)) {
			profileEx.setText("分享于 " + uiShowInfo.time);
			profileEx.setVisibility(View.VISIBLE);
		} else {
			profileEx.setText("");
			profileEx.setVisibility(View.GONE);
		}

		if (uiShowInfo.commentCount > 0) {
			listHead_commentCnt.setText("评论(" + uiShowInfo.commentCount + ")");
			listHead_commentCnt.setVisibility(View.VISIBLE);
		} else {
			listHead_commentCnt.setVisibility(View.GONE);
		}

		if (praiseInfo.pageIndex > 0) {
			listHead_PraisCnt.setText("赞(" + praiseInfo.pageIndex + ")");
			listHead_PraisCnt.setVisibility(View.VISIBLE);
		} else
			listHead_PraisCnt.setVisibility(View.GONE);

		// Only visibility is set here; updateImage loads the picture.
		if (TextUtils.isEmpty(uiShowInfo.picUrl)) {
			listHead_ImgUrl.setVisibility(View.GONE);
		} else {
			listHead_ImgUrl.setVisibility(View.VISIBLE);
			listHead_ImgUrl.setAdjustViewBounds(true);
		}

		// String concatenation turns the Spanned from Html.fromHtml into plain text, dropping its
		// formatting. The "look more" anchor to url then follows the summary.
		if (!TextUtils.isEmpty(uiShowInfo.summary) && !TextUtils.isEmpty(uiShowInfo.url)) {
			String jumpUrl = uiShowInfo.url;
			jumpUrl = String.format("<a href='%s'>%s</a>", jumpUrl,
					getString(R.string.look_more));
			jumpUrl = Html.fromHtml(uiShowInfo.summary) + jumpUrl;
			listHead_summary.setText(EmojiTextParser.parse(jumpUrl, App.density,
					this, false));
			listHead_summary.setVisibility(View.VISIBLE);
		} else
			listHead_summary.setVisibility(View.GONE);

		showPraiseOrCancel(praiseInfo.pageCount);
		showPosition();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1: {
				ArrayList replies = (ArrayList) data
						.getSerializableExtra("replies");
				if (mPosition >= 0 && replies != null && replies.size() > 0) {
					CircleDetailCommentItem item = (CircleDetailCommentItem) commentList
							.get(mPosition);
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

	@Override
	public void iconDidLoad(int w, int h) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
		listHead_ImgUrl.setLayoutParams(param);
		super.iconDidLoad(w, h);
	}

}
