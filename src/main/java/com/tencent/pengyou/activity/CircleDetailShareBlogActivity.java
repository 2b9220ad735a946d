/*
 * Shows one shared blog post from a circle. A list header carries the blog title, author, share
 * time, share reason, comment and praise counts, and the blog body drawn in a WebView, and it sits
 * above the inherited comment list. initData copies the group, topic and share identifiers from
 * the intent extras into the request objects. If a ShareInfo extra is present, it asks only for
 * page 1 of the comments; otherwise it fills the display holder from separate extras. loadComment
 * merges a page of comments, and loadShareBlogInfo takes a share; both end in updateUI, which
 * redraws the whole header from uiShowInfo and praiseInfo.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cannon.ShareComment;

import circle.AddCommentRequest;
import circle.FetchCommentRequest;
import circle.FetchPhotoUGCRequest;
import circle.FetchPhotoUGCResponse;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.CircleDetailCommentItem;
import com.tencent.qqservice.sub.wup.model.ShareInfo;
import com.tencent.qqservice.sub.wup.model.ShareInfoComment;
import com.tencent.util.StringUtil;

import java.util.ArrayList;

public class CircleDetailShareBlogActivity extends CircleDetailFeedActivity {

	// The share's fields under the holder's names: nickname is the author, picUrl the author's
	// hash, subtitle the share time, summary the share reason, shareUrl the blog content and
	// shareType the comment count.
	CircleShareBlogShowInfo uiShowInfo = new CircleShareBlogShowInfo(this);

	/**
	 * Renders the blog HTML held in uiShowInfo.shareUrl. addHeaderView creates it and onDestroy
	 * destroys it, so both updateUI and onDestroy depend on addHeaderView having run first.
	 */
	private WebView webView;

	/**
	 * Holds the share id and hash taken from the intent; getHash falls back to its hash.
	 */
	private CircleShareBlogInfo netRequestInfo = new CircleShareBlogInfo(this);

	private TextView listHead_BlogTitle;

	private TextView listHead_BlogAuthor;

	private TextView listHead_BlogTime;

	private TextView listHead_share_reason;

	private TextView listHead_CommentCnt;

	private TextView listHead_PraisCnt;

	/**
	 * initData gives these requests the same group_id and topic_id, and fetchCommentRequest starts
	 * at page 1.
	 */
	private FetchPhotoUGCRequest fetchPhotoUGCRequest = new FetchPhotoUGCRequest();

	private FetchPhotoUGCResponse fetchPhotoUGCResponse = new FetchPhotoUGCResponse();

	FetchCommentRequest fetchCommentRequest = new FetchCommentRequest();

	AddCommentRequest addCommentRequest = new AddCommentRequest();

	/**
	 * Each of the four handlers is built with this activity, and onDestroy clears the queue of
	 * each one.
	 */
	Handler handlerComment = new ShareCommentLoadHandler(this);

	private Handler handler = new ShareDetailHandler(this);

	private Handler sendShareHandler = new ShareBlogPublishHandler(this);

	Handler sendCommentHandler = new ShareCommentPublishHandler(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// All pending messages and callbacks are removed before the WebView is destroyed, so none
		// of them is handled after this point.
		sendCommentHandler.removeCallbacksAndMessages(null);

		sendShareHandler.removeCallbacksAndMessages(null);

		handler.removeCallbacksAndMessages(null);
		handlerComment.removeCallbacksAndMessages(null);
		webView.destroy();
		// The request and response objects are dropped, so nothing may use them after onDestroy.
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
		// The header is inflated without a parent, and its views are cached in fields for
		// updateUI. It is added as a non-selectable list header.
		View listViewHeader = inflater.inflate(
				R.layout.share_blog_detail_listheader, null);
		listHead_share_reason = (TextView) listViewHeader
				.findViewById(R.id.share_reason);
		// LinkMovementMethod makes links in the emoji-parsed share reason clickable.
		listHead_share_reason.setMovementMethod(LinkMovementMethod
				.getInstance());

		listHead_CommentCnt = (TextView) listViewHeader
				.findViewById(R.id.comment_count);
		listHead_PraisCnt = (TextView) listViewHeader
				.findViewById(R.id.praise_count);

		listHead_BlogTitle = (TextView) listViewHeader
				.findViewById(R.id.blog_title);

		listHead_BlogAuthor = (TextView) listViewHeader
				.findViewById(R.id.blog_author);
		listHead_BlogAuthor
				.setOnClickListener(new CircleDetailIntentClickListener(this));

		listHead_BlogTime = (TextView) listViewHeader
				.findViewById(R.id.blog_time);
		// This time row stays hidden because updateUI shows the share time in profileEx instead.
		listHead_BlogTime.setVisibility(View.GONE);

		webView = (WebView) listViewHeader.findViewById(R.id.webview);
		// Colour 0 gives a transparent background. SINGLE_COLUMN fits the blog HTML to the view
		// width, and JavaScript is enabled for the loaded content.
		webView.setBackgroundColor(0);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new CircleDetailWebViewClient(this));
		commentsListView.addHeaderView(listViewHeader, null, false);
	}

	@Override
	protected void initUIReply() {
		super.initUIReply();

		// The reply bar here offers only praise; quote and share are hidden.
		frmQuote.setVisibility(View.GONE);
		frmShare.setVisibility(View.GONE);
		frmPraise.setVisibility(View.VISIBLE);

		setProtocolHandler(new CircleDetailCommentCallback(this));

	}

	@Override
	protected CharSequence getDetailType() {
		// Returns the Chinese word for "share".
		return "分享";
	}

	@Override
	protected void initData() {
		super.initData();
		Bundle bundle = getIntent().getExtras();
		// The chained assignment gives all three requests the same group_id. This assumes the
		// intent has extras; a missing key gives 0 from getInt and null from getString.
		fetchPhotoUGCRequest.group_id = fetchCommentRequest.group_id = addCommentRequest.group_id = bundle
				.getInt("group_id");
		fetchPhotoUGCRequest.topic_id = fetchCommentRequest.topic_id = addCommentRequest.topic_id = bundle
				.getString("tid");
		fetchCommentRequest.pagenum = 1;
		// There are two launch forms. One passes a ShareInfo extra with the share; the other
		// passes every header field as a separate extra.
		Object data = bundle.get("shareinfo");
		if (data != null && data instanceof ShareInfo) {
			ShareInfo shareinfo = (ShareInfo) data;
			if (shareinfo.shareDetail != null) {
				netRequestInfo.hash = shareinfo.shareDetail.share_hash;
				netRequestInfo.shareId = shareinfo.shareDetail.share_id;
			}
			// This branch reads the logo from the key "logourl", while the other branch reads it
			// from "logo_url".
			uiTitleInfo.content = bundle.getString("name");
			uiTitleInfo.title = bundle.getString("logourl");
			// The share came with the intent, so only its comments (page 1) are requested.
			if (getProtocolHandler() != null)
				AppSessionManager.getInstance().getSendManager().fetchComment(fetchCommentRequest, handlerComment);
			if (shareinfo != null)
				updateUI();
		} else {
			// uiShowInfo.picUrl also takes the "hash" extra, so it holds the same value as
			// netRequestInfo.hash.
			netRequestInfo.shareId = bundle.getInt("shareid");
			netRequestInfo.hash = bundle.getString("hash");
			uiTitleInfo.content = bundle.getString("name");
			uiTitleInfo.title = bundle.getString("logo_url");
			// "replyable" defaults to true when the key is absent.
			uiTitleInfo.expanded = bundle.getBoolean("replyable", true);
			uiShowInfo.title = bundle.getString("title");
			uiShowInfo.nickname = bundle.getString("author");
			uiShowInfo.picUrl = bundle.getString("hash");
			uiShowInfo.subtitle = bundle.getString("time");
			uiShowInfo.summary = bundle.getString("desc");
			// A missing count gives 0, and updateUI then hides the comment label.
			uiShowInfo.shareType = bundle.getInt("circle_detail_comment_count");
			uiShowInfo.shareUrl = bundle.getString("content");
			// Only this branch sets initNotReqesNet to false; the ShareInfo branch leaves it
			// unchanged.
			initNotReqesNet = false;
			updateUI();
		}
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
		return false;
	}

	@Override
	protected void doReqestNet(boolean isPage) {
		// After the base request, asks for the share's UGC data and names handler as the reply
		// target. This override fetches no comments itself.
		super.doReqestNet(isPage);
		AppSessionManager.getInstance().getSendManager().fetchPhotoUgc(fetchPhotoUGCRequest, handler);
	}

	/**
	 * Page 1 clears the list before merging. Items already present (by CircleDetailCommentItem
	 * equality) are skipped, so a page delivered twice adds nothing. Paging then follows the
	 * response: page 2 of 3 keeps the footer bar on, and page 3 of 3 turns it off.
	 */
	final void loadComment(ShareInfoComment sdata) {
		if (sdata != null) {
			if (sdata.sharecommentlist != null
					&& sdata.sharecommentlist.size() > 0) {
				if (page == 1) {
					commentList.clear();
				}
				for (Object item : sdata.sharecommentlist) {
					ShareComment commentItem = (ShareComment) item;
					if (commentItem.sharecommentreply_list != null
							&& commentItem.sharecommentreply_list.size() > 0)
					commentItem.sharecommentreply_list.size();
					CircleDetailCommentItem m = new CircleDetailCommentItem(
							commentItem.cid, commentItem.pic, commentItem.name,
							commentItem.content, commentItem.split_time,
							commentItem.hash, commentItem);
					if (!commentList.contains(m)) {
						commentList.add(m);
					}
				}
				commentsAdapter.notifyDataSetChanged();
			}
			// The count, page and total are taken even when the response carried no comments.
			uiShowInfo.shareType = sdata.comment_count;
			totalPage = sdata.total_page;
			page = sdata.page;
			setFooterBar(page < totalPage);
			if (isRefresh)
				commentsListView.setSelection(0);
			updateUI();
		}
	}

	/**
	 * Copies nothing from data and only redraws when data is non-null, so the header keeps the
	 * values initData set.
	 */
	void loadShareBlogInfo(ShareInfo data) {
		if (data != null) {
			updateUI();
		}
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		if (!TextUtils.isEmpty(uiShowInfo.title)) {
			listHead_BlogTitle.setText("《" + StringUtil.clean(uiShowInfo.title)
					+ "》");
		} else {
			listHead_BlogTitle.setText("");
		}
		if (!TextUtils.isEmpty(uiShowInfo.subtitle)) {
			profileEx.setText("分享于 " + uiShowInfo.subtitle);
			profileEx.setVisibility(View.VISIBLE);
		} else {
			profileEx.setText("");
			profileEx.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(uiShowInfo.nickname)) {
			listHead_BlogAuthor.setText(uiShowInfo.nickname);
		} else {
			listHead_BlogAuthor.setText("");
		}
		if (uiShowInfo.shareType > 0) {
			listHead_CommentCnt.setText("评论(" + uiShowInfo.shareType + ")");
			listHead_CommentCnt.setVisibility(View.VISIBLE);
		} else
			listHead_CommentCnt.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(uiShowInfo.shareUrl)) {
			// The HTML is reloaded with a null base URL on every call whenever content is present.
			webView.loadDataWithBaseURL(null, uiShowInfo.shareUrl, "text/html",
					"utf-8", null);
		}

		// praiseInfo.pageIndex is shown as the praise count: 5 gives "赞(5)", and 0 hides the
		// label.
		if (praiseInfo.pageIndex > 0) {
			listHead_PraisCnt.setText("赞(" + praiseInfo.pageIndex + ")");
			listHead_PraisCnt.setVisibility(View.VISIBLE);
		} else
			listHead_PraisCnt.setVisibility(View.GONE);
		
		if (!TextUtils.isEmpty(uiShowInfo.summary)) {
			listHead_share_reason.setText(EmojiTextParser.parse(uiShowInfo.summary,
					App.density, this, false));
			listHead_share_reason.setVisibility(View.VISIBLE);
		} else {
			listHead_share_reason.setVisibility(View.GONE);
		}

		showPraiseOrCancel(praiseInfo.pageCount);
		showPosition();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 1, the returned replies are appended to the ShareComment behind the row
		// at mPosition, creating its reply list when it is null, and the row's reply count is set
		// to the new size. mPosition then becomes -1, so a later result is not applied to the same
		// row.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1: {
				ArrayList replies = (ArrayList) data
						.getSerializableExtra("replies");
				if (mPosition >= 0 && replies != null && replies.size() > 0) {
					CircleDetailCommentItem item = (CircleDetailCommentItem) commentList
							.get(mPosition);
					ArrayList sharecommentreply_list = ((ShareComment) item.data).sharecommentreply_list;
					if (sharecommentreply_list == null) {
						sharecommentreply_list = new ArrayList();
						((ShareComment) item.data).sharecommentreply_list = sharecommentreply_list;
					}
					sharecommentreply_list.addAll(replies);
					item.commentReplyCount = sharecommentreply_list.size();
					mPosition = -1;
					commentsAdapter.notifyDataSetChanged();
				}

				break;

			}
			}
		}
	}

}
