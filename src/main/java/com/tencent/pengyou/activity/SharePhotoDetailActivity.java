/*
 * Shows the detail page of a shared photo: a list header with the photo, origin name, share
 * reason, share time and the comment and praise counts, above a paged list of comments. The user
 * can comment, reshare, open a comment's replies or view the large photo. init either takes a
 * ShareInfo passed in the intent or reads the hash and id from extras. Network and cache replies
 * reach the four handlers, which feed loadPhotoShare and loadComment. Those fill uiShowInfo and
 * commentList and then call updateUI, which writes the header views. Every send-manager request is
 * keyed by netRequestInfo.position (share id) and getHash().
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.Photo;
import cannon.ShareComment;
import cannon.ShareDetail;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.impl.ShareTask;
import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.DetailCommentItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.qqservice.sub.wup.model.ShareInfo;
import com.tencent.qqservice.sub.wup.model.ShareInfoComment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 分享-照片详情
 */
public class SharePhotoDetailActivity extends DetailActivity {

	/**
	 * Fields are reused by meaning here: photo holds the urls and title, title holds the share
	 * time, caption the origin name, url the share reason and position the comment count; updateUI
	 * and updateImage read them.
	 */
	SharePhotoInfo uiShowInfo = new SharePhotoInfo(this);// 分享相关UI显示信息
	/**
	 * photoPath carries the share hash and position the share id; both are passed to every
	 * request, read and reshare below.
	 */
	private SharePhotoParams netRequestInfo = new SharePhotoParams(this);// 与网络相关的信息

	private TextView listhead_share_reason;
	private TextView listHead_originName;
	private TextView listHead_desc;
	private ImageView listHead_photo;
	private ProgressBar progess;
	private TextView listHead_time;
	private TextView listHead_CommentCnt;
	private TextView listHead_PraisCnt;

	/** 回调函数 */
	// 评论：第一次获取评论信息
	private Handler handlerComment = new SharePhotoCommentListHandler(this);
	// 分享:照片详情
	private Handler handler = new SharePhotoDetailHandler(this);
	// 评论:评论结果
	private Handler handlerSend = new SharePhotoCommentSendHandler(this);
	// 转载:转载结果
	private Handler handlerAddShare = new SharePhotoShareHandler(this);
	// 评论按钮
	private View.OnClickListener commentBtnOnclick = new CommentEnableListener(this);
	// 转载按钮
	private View.OnClickListener shareBtnOnClick = new SharePhotoCommentClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops messages still queued for the four handlers, so replies that arrive after
		// destruction are not delivered to the torn-down views.
		handler.removeCallbacksAndMessages(null);
		handlerComment.removeCallbacksAndMessages(null);
		handlerAddShare.removeCallbacksAndMessages(null);
		handlerSend.removeCallbacksAndMessages(null);
	}

	@Override
	protected void addHeaderView() {
		super.addHeaderView();
		// Inflated with no parent; the header is added at the end with isSelectable false, so list
		// item clicks skip it while the photo keeps its own listener.
		View header = inf.inflate(R.layout.share_photo_detail_listheader, null);
		
		listhead_share_reason =(TextView) header.findViewById(R.id.share_reason);
		
		listHead_originName = (TextView) header.findViewById(R.id.originName);
		listHead_desc = (TextView) header.findViewById(R.id.desc);// title
		
		// pic
		listHead_photo = (ImageView) header.findViewById(R.id.ImageViewPhoto);
		listHead_photo.setOnClickListener(new SharePhotoViewPhotoClickListener(this));

		progess = (ProgressBar) header.findViewById(R.id.progess_loading);
		// time
		listHead_time = (TextView) header.findViewById(R.id.blog_time);
		// The header time view stays hidden; updateUI shows the share time in profileEx instead.
		listHead_time.setVisibility(View.GONE);

		// comment
		listHead_CommentCnt = (TextView) header.findViewById(R.id.comment_count);
		// praise
		listHead_PraisCnt = (TextView) header.findViewById(R.id.praise_count);
		listView.addHeaderView(header, null, false);
	}
	
	@Override
	protected void initUIReply()
	{
		// Quoting is hidden, the share and comment frames get this page's listeners, and praise is
		// made visible.
		super.initUIReply();
		frmQuote.setVisibility(View.GONE);// 引用被隐藏
		frmShare.setOnClickListener(shareBtnOnClick);
		frmComment.setOnClickListener(commentBtnOnclick);
		this.frmPraise.setVisibility(View.VISIBLE);// 赞可点击
	}
	
	@Override
	protected CharSequence getDetailType()
	{
		return "分享";
	}
	
	/**
	 * 刚进入 detail 页面加载UI显示信息
	 */
	@Override
	protected void init() {
		super.init();
		Bundle bundle = getIntent().getExtras();
		
		// Two ways in: a full ShareInfo lets the header be filled at once, so only comments are
		// requested; otherwise only id and hash are known and the header is drawn empty until data
		// arrives.
		Object info = bundle.get("shareinfo");
		if (info != null && info instanceof ShareInfo) {
			ShareInfo shareInfo = (ShareInfo) info;
			
			ShareDetail detail = shareInfo.shareDetail;

			netRequestInfo.photoPath = detail.share_hash;
			netRequestInfo.position = detail.share_id;

			// Note the extra key here is "logourl", while the other branch reads "logo_url".
			uiTitleInfo.content = bundle.getString("name");
			uiTitleInfo.title = bundle.getString("logourl");
			
			// 异步加载评论
			doReqestNetComment();
			// 显示共享
			loadPhotoShare(shareInfo);
			
			initNotReqesNet = true;
		} else {

			// This branch reads different keys, "hash" and "shareid", from those inside ShareInfo.
			netRequestInfo.photoPath = bundle.getString("hash");// 分享hash

			netRequestInfo.position = bundle.getInt("shareid");// 分享id

			uiTitleInfo.title = bundle.getString("logo_url");
			uiTitleInfo.content = bundle.getString("name");
			
			updateUI();
		}
	}

	/**
	 * 父类hash为空时使用请求信息中的hash
	 */
	@Override
	protected String getHash() {
		String hash = super.getHash();
		// The parent hash wins whenever it is non-empty; e.g. parent "" with photoPath "abc" gives
		// "abc", while parent "x" gives "x" whatever photoPath holds.
		if (netRequestInfo != null && !TextUtils.isEmpty(netRequestInfo.photoPath) && TextUtils.isEmpty(hash)) {
			return netRequestInfo.photoPath;
		}

		return hash;
	}

	/**
	 * 从缓存读取分享详情和评论，两者都有缓存时返回true
	 */
	@Override
	protected boolean doReadCache() {
		// The result is true only if both caches hit: share hit but comment miss sets true then
		// false; share miss but comment hit stays false.
		super.doReadCache();
		boolean isReady = false;
		Message temp = null;
		// get share from cache
		temp = AppSessionManager.getInstance().getSendManager()
				.readCachedShareInfo(netRequestInfo.position, getHash());
		if (temp != null) {
			// handleMessage is called directly, so the cached share is applied at once on the
			// calling thread rather than posted.
			handler.handleMessage(temp);// 更新share
			isReady = true;
		}

		// get comment from cache
		temp = AppSessionManager.getInstance().getSendManager()
				.readCachedShareInfoComment(netRequestInfo.position, getHash());
		if (temp != null) {
			handlerComment.handleMessage(temp);// 显示到UI
		} else{
			isReady = false;// 若有一个无缓存，则返回false
		}

		return isReady;
	}

	@Override
	protected void doReqestNetComment() {
		super.doReqestNetComment();
		AppSessionManager.getInstance().getSendManager()
				.getShareInfoComment(netRequestInfo.position, getHash(), page, handlerComment);
	}

	/**
	 * 请求分享详情和评论
	 */
	@Override
	protected void doReqestNet(boolean isBottom) {
		super.doReqestNet(isBottom);
		// Detail and comments are two separate requests whose replies may reach handler and
		// handlerComment in either order; both paths end in updateUI, so order does not matter.
		AppSessionManager.getInstance().getSendManager()
				.getShareInfo(netRequestInfo.position, getHash(), handler);
		AppSessionManager.getInstance().getSendManager()
				.getShareInfoComment(netRequestInfo.position, getHash(), page, handlerComment);
	}

	/**
	 * 加载评论列表
	 */
	final void loadComment(ShareInfoComment resp) {

		if (resp != null) {
			// Page 0 means a fresh load, so old items are dropped; later pages append.
			if (page == 0) {
				commentList.clear();
			}

			if (resp.sharecommentlist != null && resp.sharecommentlist.size() > 0) {
				Iterator<ShareComment> it = resp.sharecommentlist.iterator();
				while (it.hasNext()) {
					ShareComment comment = it.next();
					int commentCount = 0;
					if (comment.sharecommentreply_list != null
							&& comment.sharecommentreply_list.size() > 0) {
						commentCount = comment.sharecommentreply_list.size();// 回复数
					}
					DetailCommentItem info = new DetailCommentItem(comment.cid, comment.pic,
							comment.name, comment.content, comment.split_time, commentCount,
							comment.hash, comment);
					// Duplicate filtering relies on DetailCommentItem equality, so an item already
					// present from an earlier page is not added twice.
					if (!commentList.contains(info)) {
						commentList.add(info);
					}
				}

				// The list is refreshed only when the response carried comments; an empty page
				// still updates counts and paging below.
				addFalseItem();
				adapter.notifyDataSetChanged();
			}
			// page is taken from the server; e.g. page 1 of total_page 3 shows the footer for
			// loading more, page 3 of 3 hides it.
			uiShowInfo.position = resp.comment_count;
			totalPage = resp.total_page;// 总页数
			page = resp.page;// 当前页
			setFooterBar(page < totalPage);
			if (isRefresh) {
				listView.setSelection(0);
			}
			updateUI();
		}
	}

	/**
	 * 加载分享信息
	 */
	final void loadPhotoShare(ShareInfo shareInfo) {

		if (shareInfo != null && shareInfo.shareDetail != null) {
			// 来源分享
			ShareDetail fw = shareInfo.shareDetail;

			// 更新share分享hash
			if (!TextUtils.isEmpty(fw.share_hash)) {
				// An empty hash keeps the previous one, while the id is always overwritten.
				netRequestInfo.photoPath = fw.share_hash;
			}
			// 更新share分享id
			netRequestInfo.position = fw.share_id;

			// 分享照片的 url title bigurl
			Photo photo = new Photo();
			photo.surl = fw.photo_url;
			photo.title = fw.photo_title;
			photo.lurl = fw.photo_big_url;
			uiShowInfo.photo = photo;
			uiShowInfo.title = fw.share_time;
			uiShowInfo.caption = fw.origin_name;
			uiShowInfo.url = fw.desc;

			updateUI();
		}
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		if (!TextUtils.isEmpty(uiShowInfo.caption)) {
			// A trailing space is appended to a non-empty origin name.
			listHead_originName.setText(uiShowInfo.caption + " ");
		} else {
			listHead_originName.setText("");
		}
		
		if(!TextUtils.isEmpty(uiShowInfo.url)){
			listhead_share_reason.setText(uiShowInfo.url);
			listhead_share_reason.setVisibility(View.VISIBLE);
		}else{
			listhead_share_reason.setVisibility(View.GONE);
		}

		// 时间 - UI位置上文字
		if (!TextUtils.isEmpty(uiShowInfo.title)) {
			profileEx.setText("分享于 " + uiShowInfo.title);// 分享时间
			profileEx.setVisibility(View.VISIBLE);
		} else {
			profileEx.setText("");
			profileEx.setVisibility(View.GONE);
		}

		// 评论 - 评论数
		if (uiShowInfo.position > 0) {
			listHead_CommentCnt.setText("评论(" + uiShowInfo.position + ")");
			listHead_CommentCnt.setVisibility(View.VISIBLE);
		} else {
			listHead_CommentCnt.setVisibility(View.GONE);
		}
		
		// 赞
		if(praiseInfo.loadState > 0)
		{
			listHead_PraisCnt.setText("赞("+praiseInfo.loadState+")");
			listHead_PraisCnt.setVisibility(View.VISIBLE);
		} else {
			listHead_PraisCnt.setVisibility(View.GONE);
		}
		
		showPraiseOrCancel(praiseInfo.flags);
		showPosition();
	}

	/**
	 * 回复页面返回后把新回复加入对应评论
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result, including a cancelled reply page, leaves the list untouched.
		if (resultCode != Activity.RESULT_OK) { return; }

		switch (requestCode) {
			// Code 1 is the request code used by toCommentReplyActivity.
			case 1:

				ArrayList replies = (ArrayList) data
						.getSerializableExtra("replies");
				// mPosition indexes commentList for the comment that was opened; it is reset to -1
				// only when replies were merged.
				if (mPosition >= 0 && replies != null && replies.size() > 0) {
					DetailCommentItem commentItem = (DetailCommentItem) commentList.get(mPosition);
					ArrayList commentReplies = ((ShareComment) commentItem.data).sharecommentreply_list;
					// The list is created on the ShareComment itself, so the stored data and the
					// shown count stay in step.
					if (commentReplies == null) {
						commentReplies = new ArrayList();
						((ShareComment) commentItem.data).sharecommentreply_list = commentReplies;
					}
					commentReplies.addAll(replies);

					commentItem.commentReplyCount = commentReplies.size();// 更新回复数
					mPosition = -1;// clear operation position
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	@Override
	protected void doComment(String content) {
		super.doComment(content);
		AppSessionManager.getInstance().getSendManager()
				.addShareComment(netRequestInfo.position, content, getHash(), handlerSend);
	}

	/**
	 * 转载分享
	 * 
	 * @param content 分享的理由
	 */
	@Override
	protected void doShare(String content) {
		super.doShare(content);
		// The submit call returns an identity used to find the queued publish task, whose fake
		// fields let it be shown before the reshare completes.
		int identify = AppSessionManager.getInstance().getSendManager()
				.submitAddShareFromShareTask(netRequestInfo.position, getHash(), content, handlerAddShare);

		BasePublishTask task = PublishManager.getInstance().findByIdentity(identify);
		// 完成前提前显示
		if (task != null && task instanceof ShareTask) {
			ShareTask shareTask = (ShareTask) task;
			shareTask.fake_content = "";
			// The preview text comes from mSendContent, not from the content argument.
			shareTask.fake_desc = mSendContent;
			ArrayList<String> fake_imgs = new ArrayList<String>();
			if (uiShowInfo.photo != null) {
				fake_imgs.add(uiShowInfo.photo.surl);
			}

			shareTask.fake_imgs = fake_imgs;
			shareTask.fake_orgName = uiShowInfo.caption;
			shareTask.fake_share_type = 3;
			shareTask.fake_title = "";
		}
	}

	/**
	 * 到评论回复页面
	 * 
	 * @param item
	 */
	@Override
	protected void toCommentReplyActivity(DetailCommentItem item) {
		// Items whose data is not a ShareComment are ignored, since the cast below needs one.
		if (item == null || !(item.data instanceof ShareComment)) { return; }
		Intent i = new Intent(this, CommentReplyActivity.class);
		// Type 4 plus the comment, share id and hash tell the reply page what to load; request
		// code 1 routes its result back to onActivityResult.
		i.putExtra("type", 4);
		i.putExtra("commentInfo", (ShareComment) item.data);
		i.putExtra("id", netRequestInfo.position);// share id
		i.putExtra("hash", getHash());// hash

		startActivityForResult(i, 1);// 回复 请求码

	}

	@Override
	protected void updateImage() {
		super.updateImage();

		// Without a small url the spinner is hidden and the description text is left as it was.
		if (uiShowInfo.photo != null && !TextUtils.isEmpty(uiShowInfo.photo.surl)) {
			updateImg(listHead_photo, uiShowInfo.photo.surl);
			listHead_photo.setAdjustViewBounds(true);
			if (!TextUtils.isEmpty(uiShowInfo.photo.title)) {
				listHead_desc.setText(uiShowInfo.photo.title);
			} else {
				listHead_desc.setText("");
			}
		} else {
			progess.setVisibility(View.GONE);
		}
	}

	private void updateImg(ImageView imageView, String url) {
		if (TextUtils.isEmpty(url)) {
			progess.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);

			// Passing -1 for both sizes leaves sizing to CachedImageDrawable; the activity is set
			// as the drawable's callback so it is told when the image loads.
			CachedImageDrawable photoDrawbale = CachedImageDrawable.createBitmapSizedDrawable(url,
					-1, -1);
			imageView.setImageDrawable(photoDrawbale);
			photoDrawbale.setCallback(this);
		}
	}

	/**
	 * 查看大图
	 */
	final void toViewPhotoActivity() {
		// With no photo, tapping does nothing.
		if (uiShowInfo != null && uiShowInfo.photo != null) {
			String bigUrl = uiShowInfo.photo.lurl;
			String title = uiShowInfo.photo.title;

			Intent i = new Intent(this, ViewPhotoActivity.class);
			i.putExtra("url", bigUrl);
			i.putExtra("title", title);
			startActivity(i);
		}

	}

	/**
	 * 图片加载完成后按图片尺寸居中显示
	 */
	@Override
	public void iconDidLoad(int width, int height) {
		// Once the image is loaded, the photo view is resized to the image's width and height and
		// centered in its FrameLayout parent, before the parent's own handling runs.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.gravity = Gravity.CENTER;
		listHead_photo.setLayoutParams(params);
		super.iconDidLoad(width, height);
	}
}
