/*
 * Shows one blog post above its comment list. A header holding the title, time, author, counts and
 * a WebView with the post body sits on top of the inherited list. Data first comes from intent
 * extras in init, then from cache or network requests whose replies go to handler objects built
 * around this activity. loadBlogInfo packs the post's first comment page into a BlogInfoComment
 * for loadComment, which merges comments and then calls updateUI. Comment, share and quote actions
 * submit tasks through the send manager, and new replies returned from the reply screen under
 * request code 1 are appended to the chosen comment.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.BlogComment;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.impl.QuatoTask;
import com.tencent.component.publisher.impl.ShareTask;
import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.DetailCommentItem;
import com.tencent.qqservice.sub.wup.model.BlogInfo;
import com.tencent.qqservice.sub.wup.model.BlogInfoComment;
import com.tencent.util.StringUtil;

import java.util.ArrayList;

public class BlogDetailActivity extends DetailActivity
{
	String copyComment;

	private TextView listHead_BlogTitle;
	private TextView listHead_BlogTime;
	private TextView listHead_ReadcommentCnt;
	private TextView listHead_ProfileName;
	private LinearLayout layout_origin;
	private TextView listHead_CommentCntHeader;
	private TextView listHead_PraisCnt;

	private WebView webView;

	/**
	 * Holds the header's display values under reused field names: title, content as the time text,
	 * count as the read count, summary as the HTML body, isChecked as the reprint flag and
	 * pageIndex as the total comment count.
	 */
	BlogDetailData uiShowInfo = new BlogDetailData(this);

	/**
	 * Here type carries the integer blog id and url carries the hash, both read from the extras in
	 * init.
	 */
	private BlogDetailInfo netRequestInfo = new BlogDetailInfo(this);

	/**
	 * Each request kind has its own handler, and all of them are emptied in onDestroy.
	 */
	private Handler handlerComment = new BlogCommentListHandler(this);
	private Handler handler = new BlogDetailHandler(this);
	private Handler quotehandler = new BlogQuoteHandler(this);
	private Handler sharehandler = new BlogDetailShareHandler(this);
	private Handler replyhandler = new BlogCommentHandler(this);

	private View.OnClickListener commentBtnOnclick = new BlogCommentButtonListener(
			this);
	private View.OnClickListener quoteBtnOnclick = new BlogDetailQuoteClickListener(
			this);
	private View.OnClickListener shareBtnOnClick = new BlogDetailCommentClickListener(
			this);

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pending messages are dropped so that late results are not delivered to a destroyed
		// activity or to the WebView destroyed just below.
		replyhandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		handlerComment.removeCallbacksAndMessages(null);
		quotehandler.removeCallbacksAndMessages(null);
		sharehandler.removeCallbacksAndMessages(null);
		webView.destroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void addHeaderView()
	{
		// Set before the base header is built so the profile part is not shown for blogs.
		mShowProfile = false;
		super.addHeaderView();

		View headerview = inf.inflate(R.layout.blogcommentlistheader, null);
		listHead_BlogTitle = (TextView) headerview
				.findViewById(R.id.blog_title);
		listHead_BlogTime = (TextView) headerview.findViewById(R.id.blog_time);
		listHead_ReadcommentCnt = (TextView) headerview
				.findViewById(R.id.read_count);
		listHead_ProfileName = (TextView) headerview
				.findViewById(R.id.profile_name);
		listHead_CommentCntHeader = (TextView) headerview
				.findViewById(R.id.comment_count);
		listHead_PraisCnt = (TextView) headerview
				.findViewById(R.id.praise_count);
		layout_origin = (LinearLayout) headerview
				.findViewById(R.id.layout_origin);

		webView = (WebView) headerview.findViewById(R.id.webview);
		// Fully transparent, so the header's own background shows behind the post body.
		webView.setBackgroundColor(0x00000000);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new BlogDetailWebViewClient(this));
		// The header is added as not selectable, so taps on it are not treated as list item
		// clicks.
		listView.addHeaderView(headerview, null, false);
	}

	@Override
	protected void initUIReply()
	{
		super.initUIReply();
		frmComment.setOnClickListener(commentBtnOnclick);
		frmQuote.setOnClickListener(quoteBtnOnclick);
		frmShare.setOnClickListener(shareBtnOnClick);
		frmPraise.setVisibility(View.VISIBLE);
	}

	@Override
	protected CharSequence getDetailType()
	{
		super.getDetailType();
		return "日志";
	}

	@Override
	protected void init()
	{
		super.init();
		Bundle extra = getIntent().getExtras();
		// The blog id defaults to 0 if absent; replyable defaults to true.
		netRequestInfo.type = extra.getInt("blogid");
		netRequestInfo.url = extra.getString("hash");
		uiTitleInfo.content = extra.getString("name");
		uiTitleInfo.title = extra.getString("logo_url");
		uiTitleInfo.visible = extra.getBoolean("replyable", true);
		uiShowInfo.title = extra.getString("title");
		uiShowInfo.content = extra.getString("time");
		// Fills the header from the extras at once, before any cached or network data arrives.
		updateUI();
	}

	@Override
	protected String getHash()
	{
		String hash = super.getHash();
		// The hash from the extras is a fallback, used only when the base class returns an empty
		// hash.
		if (netRequestInfo != null && !TextUtils.isEmpty(netRequestInfo.url)
				&& TextUtils.isEmpty(hash))
		{
			return netRequestInfo.url;
		}
		return hash;
	}

	@Override
	protected boolean doReadCache()
	{
		super.doReadCache();
		boolean rst = false;
		Message msg = AppSessionManager.getInstance().getSendManager()
				.readCachedBlogInfo(netRequestInfo.type, getHash());
		// On a cache hit the message goes synchronously to the same handler as the network reply,
		// and true is returned.
		if (msg != null)
		{
			handler.handleMessage(msg);
			rst = true;
		}
		return rst;
	}

	@Override
	protected void doReqestNetComment()
	{
		super.doReqestNetComment();
		AppSessionManager.getInstance().getSendManager()
				.getBlogInfoComment(netRequestInfo.type, page, getHash(),
						handlerComment);
	}

	@Override
	protected void doReqestNet(boolean needReadCache)
	{
		super.doReqestNet(needReadCache);
		AppSessionManager.getInstance().getSendManager()
				.getBlogInfo(netRequestInfo.type, getHash(), handler);
	}

	final void loadComment(BlogInfoComment newCommentInfo)
	{
		/**
		 * 无效数据处理
		 */
		if (newCommentInfo == null)
		{
			updateUI();
			return;
		}

		/**
		 * 下拉刷新
		 */
		if (page == 0)
		{
			// Page 0 means a first page or a pull-down refresh, so the old comments are replaced
			// rather than appended to.
			commentList.clear();
		}

		/**
		 * 新评论列表添加，并去重
		 */
		int size = newCommentInfo.blogcommentlist != null ? newCommentInfo.blogcommentlist
				.size()
				: 0;
		if (size > 0)
		{
			DetailCommentItem tmp;
			int cnt = 0;
			BlogComment blogComment;
			for (int i = 0; i < size; i++)
			{
				blogComment = (BlogComment) newCommentInfo.blogcommentlist
						.get(i);
				// The reply count is 0 when the reply list is null or empty.
				cnt = blogComment.blogcommentreplylist != null
						&& blogComment.blogcommentreplylist.size() > 0 ? blogComment.blogcommentreplylist
						.size()
						: 0;
				tmp = new DetailCommentItem(blogComment.cid, blogComment.pic,
						blogComment.name, blogComment.content,
						blogComment.split_time, cnt, blogComment.hash,
						blogComment);
				// Items equal to one already in the list are skipped, so overlapping pages add no
				// duplicates.
				if (!commentList.contains(tmp))
				{
					commentList.add(tmp);
				}
			}
			addFalseItem();
			adapter.notifyDataSetChanged();
		}

		/**
		 * 刷新数据回填
		 */

		uiShowInfo.pageIndex = newCommentInfo.comment_count;
		// pageIndex now holds the total comment count shown in the header.
		totalPage = newCommentInfo.total_page;
		page = newCommentInfo.page;
		// With zero-based pages, page 1 of 3 gives 2 < 3, so the footer offers more; page 2 gives
		// 3 < 3, so it does not.
		boolean hasNext = (page + 1) < totalPage;
		setFooterBar(hasNext);
		// 满足下拉刷新时，移动list位置到开始
		if (isRefresh)
			listView.setSelection(0); // setSelection(0)可以使listView到第一条记录
		updateUI();
	}

	final void loadBlogInfo(BlogInfo info)
	{
		// A null info leaves the UI untouched, unlike loadComment(null), which still refreshes it.
		if (info == null)
			return;

		BlogInfoComment comment = null;
		// Without a detail or a comment list, comment stays null and loadComment only calls
		// updateUI.
		if (info.blogDetail != null)
		{
			uiShowInfo.title = info.blogDetail.title;
			uiShowInfo.content = info.blogDetail.split_time;
			uiShowInfo.count = info.blogDetail.read_count;
			uiShowInfo.summary = info.blogDetail.content;
			uiShowInfo.isChecked = info.blogDetail.is_reprint;
			if (info.blogComments != null)
			{
				comment = new BlogInfoComment();
				comment.title = info.blogDetail.title;

				comment.comment_count = info.blogDetail.comment_count;
				comment.total_page = info.blogDetail.comment_page_count;
				// The current comment page is taken from content_page_curr.
				comment.page = info.blogDetail.content_page_curr;
				comment.is_master = info.blogDetail.is_master;

				comment.blogcommentlist = info.blogComments;
			}
		}
		loadComment(comment);
	}

	@Override
	protected void updateUI()
	{
		super.updateUI();
		String title = "";
		// For a reprinted post, the title gets the reproduced prefix and the origin layout gets
		// margins and a framed background.
		if (uiShowInfo.isChecked)
		{
			title = getString(R.string.reproduced);
			int padding = (int) getResources().getDimension(
					R.dimen.detail_frame_lr);
			LinearLayout.LayoutParams tempParams = (LinearLayout.LayoutParams) layout_origin
					.getLayoutParams();
			tempParams.setMargins(padding, padding, padding, padding);
			layout_origin.setBackgroundResource(R.drawable.feed_org_content_bg);
		}

		if (!TextUtils.isEmpty(uiShowInfo.title))
		{
			listHead_BlogTitle.setText(title + StringUtil.formatTitle(uiShowInfo.title));
		}
		else
		{
			listHead_BlogTitle.setText("");
		}
		if (!TextUtils.isEmpty(uiShowInfo.content))
		{
			listHead_BlogTime.setText(uiShowInfo.content);
		}
		else
		{
			listHead_BlogTime.setText("");
		}
		if (!TextUtils.isEmpty(uiTitleInfo.content))
		{
			listHead_ProfileName.setText(uiTitleInfo.content);
			listHead_ProfileName.setVisibility(View.VISIBLE);
		}
		else
		{
			listHead_ProfileName.setVisibility(View.GONE);
		}
		// For example, a comment count of 12 shows as 评论(12); a count of 0 hides the label.
		if (uiShowInfo.pageIndex > 0)
		{
			listHead_CommentCntHeader.setText("评论(" + uiShowInfo.pageIndex + ")");
			listHead_CommentCntHeader.setVisibility(View.VISIBLE);
		}
		else
		{
			listHead_CommentCntHeader.setVisibility(View.GONE);
		}
		if (uiShowInfo.count > 0)
		{
			listHead_ReadcommentCnt.setText("阅读(" + uiShowInfo.count + ")");
			listHead_ReadcommentCnt.setVisibility(View.VISIBLE);
		}
		else
		{
			listHead_ReadcommentCnt.setVisibility(View.GONE);
		}
		// praiseInfo.loadState is used here as the praise count, and flags as the praise state.
		if (praiseInfo.loadState > 0)
		{
			listHead_PraisCnt.setText("赞(" + praiseInfo.loadState + ")");
			listHead_PraisCnt.setVisibility(View.VISIBLE);
		}
		else
		{
			listHead_PraisCnt.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(uiShowInfo.summary))
		{
			// Every updateUI call with a non-empty body reloads it; the word-break style wraps
			// long runs with no spaces, which would otherwise overflow the width.
			webView.loadDataWithBaseURL(null, "<p style='word-break:break-all'>"
					+ uiShowInfo.summary + "</p>", "text/html", "utf-8", null);
		}
		showPraiseOrCancel(praiseInfo.flags);

		showPosition();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed results are ignored.
		if (resultCode != RESULT_OK)
		{
			return;
		}
		switch (requestCode)
		{
		case 1:
			ArrayList praiselist = (ArrayList) data.getSerializableExtra("replies");
			// mPosition is the index of the comment that was opened; it is reset to -1 after the
			// merge so a later result cannot be applied twice.
			if (mPosition >= 0 && praiselist != null && praiselist.size() > 0)
			{
				DetailCommentItem tempData = (DetailCommentItem) commentList.get(mPosition);

				BlogComment item = (BlogComment) tempData.data;
				ArrayList list = item.blogcommentreplylist;
				if (list == null)
				{
					list = new ArrayList();
					item.blogcommentreplylist = list;
				}

				list.addAll(praiselist);
				// The shown reply count follows the merged list size.
				tempData.commentReplyCount = list.size();
				mPosition = -1;
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void doComment(String sendContent)
	{
		super.doComment(sendContent);
		// Sends the comment text with the blog id and hash; the result is sent to replyhandler.
		AppSessionManager.getInstance().getSendManager()
				.sendIdTwoTextB(netRequestInfo.type, sendContent, getHash(),
						replyhandler);
	}

	@Override
	protected void doShare(String sendContent)
	{
		super.doShare(sendContent);
		int taskId = AppSessionManager.getInstance().getSendManager()
				.submitAddShareTask("blog", String.valueOf(netRequestInfo.type), sendContent, null,
						getHash(), sharehandler);
		
		// The returned id is used to look up the queued task so the post details can be attached
		// to it.
		BasePublishTask task = PublishManager.getInstance().findByIdentity(taskId);
		if (task != null && task instanceof ShareTask)
		{
			ShareTask shareTask = (ShareTask) task;
			// The post's HTML summary is stripped to plain text, and its image URLs are extracted
			// for the share task's fake fields.
			shareTask.fake_content = StringUtil.getPlainText(uiShowInfo.summary);
			shareTask.fake_desc = mSendContent;
			shareTask.fake_imgs = StringUtil.getImageUrls(uiShowInfo.summary);
			shareTask.fake_orgName = uiTitleInfo.content;
			shareTask.fake_share_type = 1;
			shareTask.fake_title = uiShowInfo.title;
		}
	}
	
	@Override
	protected void doQuote(String sendContent, boolean isForwardToFriendCricle)
	{
		super.doQuote(sendContent, isForwardToFriendCricle);
		int id = AppSessionManager.getInstance().getSendManager()
				.submitReprintBlogTask(netRequestInfo.type, getHash(), quotehandler);
		
		BasePublishTask task = PublishManager.getInstance().findByIdentity(id);
		if (task != null && task instanceof QuatoTask)
		{
			QuatoTask quoteTask = (QuatoTask) task;
			// Only a task with actionType 2 gets the blog title and body copied onto it.
			if(quoteTask.actionType == 2)
			{
				quoteTask.blogTitle = uiShowInfo.title;
				quoteTask.blogContent = uiShowInfo.summary;
			}
		}
	}

	@Override
	protected void toCommentReplyActivity(DetailCommentItem commentInfo)
	{
		// Request code 1 matches the case handled in onActivityResult; comments not backed by a
		// BlogComment open nothing.
		if(commentInfo != null && commentInfo.data instanceof BlogComment)
		{
			Intent intent = new Intent(BlogDetailActivity.this,
					CommentReplyActivity.class);
			intent.putExtra("hash", getHash());
			intent.putExtra("type", 1);
			intent.putExtra("commentInfo", (BlogComment) commentInfo.data);
			intent.putExtra("id", netRequestInfo.type);
			startActivityForResult(intent, 1);
		}
	}

}
