/*
 * Shows the detail page of a shared video, with a header of share reason, linked title, summary,
 * thumbnail, play icon, comment and praise counts, followed by a paged comment list. Initial data
 * comes from the launching Intent: either a whole ShareInfo object, or loose extras that identify
 * the share by id and hash. Detail and comment responses, whether cached or from the network,
 * arrive as Messages at the handler fields. The loadData and loadComment methods copy that data
 * into uiShowInfo, and updateUI then redraws the header from it. Comment, reply and reshare
 * actions all go through the send manager, keyed by netRequestInfo.shareId and getHash().
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cannon.ShareComment;
import cannon.ShareDetail;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.impl.ShareTask;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.DetailCommentItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.qqservice.sub.wup.model.ShareInfo;
import com.tencent.qqservice.sub.wup.model.ShareInfoComment;

import java.util.ArrayList;

/**
 * 分享详情页面
 */
public class ShareVideoDetailActivity extends DetailActivity {
	ShareVideoDetailInfo uiShowInfo = new ShareVideoDetailInfo(this);
	private ShareVideoParams netRequestInfo = new ShareVideoParams(this);

	private TextView listHead_share_reason;
	private TextView listHead_title;
	private TextView listHead_time;
	private TextView listHead_summary;// 摘要
	private TextView listHead_commentCnt;// 评论数量
	private TextView listHead_PraisCnt;// 赞
	private ImageView listHead_ImgUrl;// 图片
	private ImageView listHead_videoIcon;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued messages on all four handlers so no late response reaches views of a
		// destroyed activity.
		replyhandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		handlerComment.removeCallbacksAndMessages(null);
		handlerAddShare.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void addHeaderView() {
		super.addHeaderView();
		View view = inf.inflate(R.layout.share_video_detail_listheader, null);
		listHead_share_reason = (TextView) view.findViewById(R.id.share_reason);
		listHead_commentCnt = (TextView) view.findViewById(R.id.comment_count);
		listHead_PraisCnt = (TextView) view.findViewById(R.id.praise_count);
		listHead_title = (TextView) view.findViewById(R.id.blog_title);
		// Without LinkMovementMethod, the anchor that updateUI builds from playUrl and title would
		// not respond to taps.
		listHead_title.setMovementMethod(LinkMovementMethod.getInstance());
		

		listHead_time = (TextView) view.findViewById(R.id.blog_time);
		listHead_time.setVisibility(View.GONE);
		listHead_summary = (TextView) view.findViewById(R.id.summary);
		listHead_ImgUrl = (ImageView) view.findViewById(R.id.img_url);
		listHead_ImgUrl.setOnClickListener(new ShareVideoLinkClickListener(this));
		listHead_videoIcon = (ImageView) view.findViewById(R.id.video_icon);
		// The header is added as non-selectable, so list clicks on it are not treated as item
		// clicks.
		listView.addHeaderView(view, null, false);
	}

	protected void initUIReply() {
		super.initUIReply();
		this.frmQuote.setVisibility(View.GONE);
		frmShare.setOnClickListener(shareBtnOnClick);
		frmComment.setOnClickListener(commentBtnOnclick);
		frmPraise.setVisibility(View.VISIBLE);
	}

	@Override
	protected CharSequence getDetailType() {
		return "分享";
	}

	@Override
	protected void init() {
		super.init();
		// There are two entry paths. A ShareInfo extra gives the full detail, so only comments are
		// fetched. Otherwise only the id, hash and display fields from the extras are known.
		Bundle nBundle = getIntent().getExtras();
		Object scInfo = nBundle.get("shareinfo");
		if (scInfo != null && scInfo instanceof ShareInfo) {
			ShareInfo shareinfo = (ShareInfo) scInfo;
			ShareDetail shareDetail = shareinfo.shareDetail;
			if (null != shareDetail) {
				netRequestInfo.hash = shareDetail.share_hash;
				netRequestInfo.shareId = shareDetail.share_id;
			}
			uiTitleInfo.content = nBundle.getString("name");
			uiTitleInfo.title = nBundle.getString("logourl");
			// The comment request goes out before loadData fills the header, and initNotReqesNet
			// is set afterwards for the base class to read.
			doReqestNetComment();
			loadData(shareinfo);
			initNotReqesNet = true;
		} else {
			netRequestInfo.shareId = nBundle.getInt("shareid");
			netRequestInfo.hash = nBundle.getString("hash");
			uiTitleInfo.content = nBundle.getString("name");
			uiTitleInfo.title = nBundle.getString("logo_url");
			// With no "replyable" extra, the title area stays visible by default.
			uiTitleInfo.visible = nBundle.getBoolean("replyable", true);
			uiShowInfo.title = nBundle.getString("title");
			uiShowInfo.time = nBundle.getString("time");
			uiShowInfo.desc = nBundle.getString("desc");
			uiShowInfo.summary = nBundle.getString("summary");
			
			updateUI();
		}
	}

	/**
	 * The base class hash wins. The hash taken from the Intent is used only when the base value is
	 * empty and the Intent one is not.
	 */
	protected String getHash() {
		String superHash = super.getHash();
		if (null != netRequestInfo && !TextUtils.isEmpty(netRequestInfo.hash)
				&& TextUtils.isEmpty(superHash)) {
			return netRequestInfo.hash;
		}
		return superHash;
	}

	/**
	 * Cached messages are fed synchronously into the same handlers as network replies. The result
	 * is true only if both the detail and the comments were cached, so one hit alone still counts
	 * as a miss.
	 */
	protected boolean doReadCache() {
		super.doReadCache();
		boolean readCacheDetail = false;
		boolean readCacheComment = false;
		Message msg = AppSessionManager.getInstance().getSendManager()
				.readCachedShareInfo(netRequestInfo.shareId, getHash());
		if (msg != null) {
			handler.handleMessage(msg);
			readCacheDetail = true;
		}
		msg = AppSessionManager.getInstance().getSendManager()
				.readCachedShareInfoComment(netRequestInfo.shareId, getHash());
		if (msg != null) {
			handlerComment.handleMessage(msg);
			readCacheComment = true;
		}
		return readCacheDetail && readCacheComment;
	}

	protected void doReqestNetComment() {
		super.doReqestNetComment();
		AppSessionManager.getInstance().getSendManager()
				.getShareInfoComment(netRequestInfo.shareId, getHash(), page, handlerComment);
	}

	/**
	 * Detail and comments are requested separately. Their replies reach handler and handlerComment
	 * independently and in any order.
	 */
	protected void doReqestNet(boolean frontmost) {
		super.doReqestNet(frontmost);
		AppSessionManager.getInstance().getSendManager()
				.getShareInfo(netRequestInfo.shareId, getHash(), handler);
		AppSessionManager.getInstance().getSendManager()
				.getShareInfoComment(netRequestInfo.shareId, getHash(), page, handlerComment);
	}

	/**
	 * Page 0 means a fresh load, so the old comments are dropped. Later pages are appended, and
	 * commentList.contains skips any item already present by DetailCommentItem equality.
	 */
	final void loadComment(ShareInfoComment comment) {
		if (comment != null) {
			if (page == 0)
				commentList.clear();
			if (comment.sharecommentlist != null
					&& comment.sharecommentlist.size() > 0) {
				for (ShareComment c : (ArrayList<ShareComment>) comment.sharecommentlist) {
					// The reply count is the size of the nested reply list, or 0 when that list is
					// null or empty.
					int cCnt = 0;
					if (c.sharecommentreply_list != null
							&& c.sharecommentreply_list.size() > 0) {
						cCnt = c.sharecommentreply_list.size();
					}
					DetailCommentItem item = new DetailCommentItem(c.cid,
							c.pic, c.name, c.content, c.split_time, cCnt,
							c.hash, c);
					if (!commentList.contains(item)) {
						commentList.add(item);
					}
				}
				addFalseItem();
				adapter.notifyDataSetChanged();
			}
			uiShowInfo.commentCount = comment.comment_count;
			totalPage = comment.total_page;
			// The server's page numbers replace the local ones. For example, page 2 of 3 keeps the
			// load-more footer, while page 3 of 3 hides it.
			page = comment.page;
			setFooterBar(page < totalPage);
			if (isRefresh)
				listView.setSelection(0);
			updateUI();
		}
	}

	final void loadData(ShareInfo info) {
		if (info != null) {
			if (info.shareDetail != null) {
				ShareDetail detail = info.shareDetail;
				uiShowInfo.time = detail.share_time;
				uiShowInfo.desc = detail.desc;
				// The play URL and thumbnail are only set when video_info exists, so earlier
				// values survive otherwise.
				if (info.shareDetail.video_info != null) {
					uiShowInfo.playUrl = detail.video_info.playurl;
					uiShowInfo.imgUrl = detail.video_info.img;
				}
			}
			updateUI();
		}
	}

	protected void updateImage() {
		super.updateImage();
		if (!TextUtils.isEmpty(uiShowInfo.imgUrl)) {
			updateImg(listHead_ImgUrl, uiShowInfo.imgUrl);
		}
	}
	private void updateImg(ImageView imgV, String url){
		imgV.setVisibility(View.VISIBLE);

		// The drawable calls back into this activity when the bitmap arrives; iconDidLoad then
		// resizes the views.
		CachedImageDrawable logoDrawable = CachedImageDrawable.createBitmapSizedDrawable(
        		url,-1,-1);
        imgV.setImageDrawable(logoDrawable);
        logoDrawable.setCallback(this);
        
        // If the drawable already has a load state, the play icon is sized right away from its
        // current dimensions rather than waiting for the callback.
        if (logoDrawable.getLoadState() != 0) {
        	int width = logoDrawable.width;
        	int height = logoDrawable.height;
        	if (width < height) {
				height = width;
			}
        	// The icon side is a third of the shorter image side, at least 60. For example,
        	// 300x450 gives 100, and 120x90 gives 30, which becomes 60.
        	height = height/3;
        	//小于60用60作为宽高
        	int shortLen = height;
        	if (shortLen < 60) {
				shortLen = 60;
			}
        	//设置Icon
            android.widget.FrameLayout.LayoutParams lp = 
            	new android.widget.FrameLayout.LayoutParams(
            			shortLen,shortLen
            			, Gravity.CENTER);

            listHead_videoIcon.setVisibility(View.VISIBLE);
            listHead_videoIcon.setLayoutParams(lp);
		}
    }

	protected void updateUI() {
		super.updateUI();

		if (!TextUtils.isEmpty(uiShowInfo.desc)) {
			String content = uiShowInfo.desc;
			// Each header text is shown only when its field is non-empty and is hidden otherwise,
			// so a later call can clear what an earlier call showed.
			listHead_share_reason.setText(EmojiTextParser.parse(content, App.density, this, false));
			listHead_share_reason.setVisibility(View.VISIBLE);
		} else {
			listHead_share_reason.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(uiShowInfo.playUrl)
				&& !TextUtils.isEmpty(uiShowInfo.title)) {
			// The title becomes a clickable HTML link only when both the play URL and the title
			// exist. Otherwise it is blanked.
			String linkm = String.format("<a href='%s'>%s</a>" , uiShowInfo.playUrl,uiShowInfo.title);
			CharSequence cs = EmojiTextParser.parse(linkm, App.density, this, false);
			listHead_title.setText(cs);
		} else listHead_title.setText("");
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
		// 点赞
		if (praiseInfo.loadState > 0) {
			listHead_PraisCnt.setText("赞(" + praiseInfo.loadState + ")");

			listHead_PraisCnt.setVisibility(View.VISIBLE);
		} else {
			listHead_PraisCnt.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(uiShowInfo.imgUrl)) {
			listHead_ImgUrl.setVisibility(View.GONE);
			listHead_videoIcon.setVisibility(View.GONE);
		} else {// 有图片
			listHead_ImgUrl.setVisibility(View.VISIBLE);
			listHead_ImgUrl.setAdjustViewBounds(true);
		}
		if(!TextUtils.isEmpty(uiShowInfo.summary)){
			// Html.fromHtml(...).toString() strips the markup from the summary before emoji
			// parsing, so only plain text reaches the view.
			String summary =  Html.fromHtml(uiShowInfo.summary).toString();
			
			listHead_summary.setText(EmojiTextParser.parse(summary, App.density, this, false));
			listHead_summary.setVisibility(View.VISIBLE);
		}else {
			listHead_summary.setVisibility(View.GONE);
		}
		showPraiseOrCancel(praiseInfo.flags);
		showPosition();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Request code 1 comes from toCommentReplyActivity. The replies returned there are
			// appended to the comment the user opened.
			switch (requestCode) {
			case 1: {// 回复消息
				ArrayList list = (ArrayList) data
						.getSerializableExtra("replies");
				// mPosition is -1 when no comment is selected. Resetting it after use makes a
				// repeated result without a new selection do nothing.
				if (mPosition >= 0 && list != null && list.size() > 0) {
					DetailCommentItem item = (DetailCommentItem) commentList.get(mPosition);
					ArrayList ls = ((ShareComment) item.data).sharecommentreply_list;
					if (ls == null) {
						ls = new ArrayList();
						((ShareComment) item.data).sharecommentreply_list = ls;
					}
					ls.addAll(list);
					int cCnt = ls.size();
					item.commentReplyCount = cCnt;
					mPosition = -1;
					adapter.notifyDataSetChanged();
				}
				break;
			}
			}
		}
	}

	String copyComment;

	@Override
	protected void doComment(String comment) {
		super.doComment(comment);
		AppSessionManager.getInstance().getSendManager()
				.addShareComment(netRequestInfo.shareId, comment, getHash(), replyhandler);
	}

	/**
	 * The share call returns an id for the publish task. The fake_* fields fill in a local preview of
	 * the share until the server confirms it.
	 */
	@Override
	protected void doShare(String content) {
		super.doShare(content);
		int tid = AppSessionManager.getInstance().getSendManager()
				.submitAddShareFromShareTask(netRequestInfo.shareId, getHash(), content, handlerAddShare);
		BasePublishTask task = PublishManager.getInstance().findByIdentity(tid);
		if (task != null && task instanceof ShareTask) {
			ShareTask t = (ShareTask) task;
			t.fake_content = uiShowInfo.summary;
			ArrayList<String> imgs = new ArrayList<String>();
			if (uiShowInfo.imgUrl != null)
				imgs.add(uiShowInfo.imgUrl);
			StringBuilder desc = new StringBuilder();
			// For example, mSendContent "nice", title content "A" and desc "clip" give "nice ||
			// A:clip". The separator is added only when both the typed text and the desc are
			// non-empty.
			desc.append(mSendContent);
			if (!TextUtils.isEmpty(mSendContent)
					&& !TextUtils.isEmpty(uiShowInfo.desc)) {
				desc.append(" || ");
			}
			desc.append(uiTitleInfo.content + ":" + uiShowInfo.desc);
			t.fake_desc = desc.toString();
			t.fake_imgs = imgs;
			t.fake_orgName = profileNickName.getText().toString();
			// The preview fields are set on the task found by its returned id, and only when that
			// task is a ShareTask.
			t.fake_share_type = 5;
			t.fake_content = uiShowInfo.title;
		}
	}

	@Override
	protected void toCommentReplyActivity(DetailCommentItem item) {
		if (item != null) {
			if (item.data instanceof ShareComment) {
				Intent i = new Intent(this, CommentReplyActivity.class);
				i.putExtra("hash", getHash());
				// Reply type 4 and request code 1 tie this launch to the branch in
				// onActivityResult.
				i.putExtra("type", 4);
				i.putExtra("commentInfo", ((ShareComment) item.data));
				i.putExtra("id", netRequestInfo.shareId);
				startActivityForResult(i, 1);
			}  
		}
	}
	@Override
	public void iconDidLoad(int width, int height) {
    	//设置listHead_ImgUrl的宽高
        android.widget.FrameLayout.LayoutParams params = 
        	new android.widget.FrameLayout.LayoutParams(width,height);
        // The thumbnail takes the loaded bitmap's exact size. The play icon is then recomputed
        // with the same third-of-shorter-side, minimum-60 rule as updateImg.
        this.listHead_ImgUrl.setLayoutParams(params);
		//设置Icon
        int shortLen = width<height ? width : height;
        shortLen = shortLen/3;
        //小于60用60作为宽高
        if (shortLen < 60) {
			shortLen = 60;
		}
        params = new android.widget.FrameLayout.LayoutParams(
    			shortLen,shortLen
    			, Gravity.CENTER);
        listHead_videoIcon.setVisibility(View.VISIBLE);
        listHead_videoIcon.setLayoutParams(params);
		super.iconDidLoad(width, height);
	}

	/**
	 * These are instance initializers, so all handlers and listeners exist before onCreate runs
	 * and before the base class calls initUIReply or any request method.
	 */
	private Handler handlerComment = new ShareVideoCommentHandler(this);
	private Handler handler = new ShareVideoDetailHandler(this);
	private Handler replyhandler = new ShareVideoCommentSendHandler(this);
	private Handler handlerAddShare = new ShareVideoPublishHandler(this);

	private View.OnClickListener commentBtnOnclick = new ShowCommentEditClickListener(
			this);
	private View.OnClickListener shareBtnOnClick = new ShowShareEditClickListener(
			this);
}
