/*
 * Shows one circle mood post, its forwarded original and its comments, built on the shared circle
 * detail screen. initData copies the intent extras into netRequestInfo, uiTitleInfo, uiShowInfo
 * and both comment requests, then calls updateUI to fill the header that addHeaderView inflated.
 * doReadCache feeds a cached fetch-comment message straight into the handler, and doReqestNet
 * sends a paged FetchCommentRequest whose reply goes to the same handler. loadTwitter merges each
 * page into the inherited commentList, recomputes page and totalPage and refreshes the header.
 * Share and quote actions are hidden, leaving praise and replies, which go through
 * MoodCommentCallback and the reply handlers.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import circle.AddCommentRequest;
import circle.FetchCommentRequest;
import circle.FetchCommentResponse;
import circle.stComment;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.model.CircleDetailCommentItem;
import com.tencent.util.StringUtil;

import java.util.Iterator;

public class CircleDetailMoodActivity extends CircleDetailFeedActivity {
	private final static  String TAG_PREF = "<a href=\"tt://wall?type=";
	private LinearLayout lbslayout; //签到
	private TextView lbstext;
	private Context ctx;
	private LinearLayout layout_origin; //头部转发部分布局
	private TextView listHead_mood; //说说文本
	private ImageView listHead_imgContent; //说说图片
	private TextView listHead_QuoteCnt; //转发数
	private TextView listHead_Origin;//原微博内容
	private TextView listHead_time;//发表时间
	private TextView listHead_CommentCnt;//评论数
	private TextView listHead_PraisCnt;//赞数量
	private ProgressBar progess;

	/**
	 * content holds the mood text, contentExtra the time, title the forwarded original text,
	 * subtitle the original author's name and count the comment count.
	 */
	UiShowInfo uiShowInfo = new UiShowInfo(this);
	/**
	 * title holds the topic id, content the "hash" extra read back by getHash, and type the "from"
	 * extra.
	 */
	MoodInfo netRequestInfo = new MoodInfo(this);
	/**
	 * Both requests share the group and topic ids set in initData; only the fetch request is
	 * paged.
	 */
	FetchCommentRequest fetchCommentRequest  = new FetchCommentRequest();
	AddCommentRequest addCommentRequest = new AddCommentRequest();

    @Override
    protected void onCreate(Bundle b) {
    	super.onCreate(b);
    	ctx = this;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected CharSequence getDetailType() {
		return "说说";
	}

	@Override
	protected void initData() {
		super.initData();
		Bundle b= getIntent().getExtras();
		netRequestInfo.title = b.getString("tid");
		netRequestInfo.content = b.getString("hash");
		netRequestInfo.type = b.getInt("from");
		fetchCommentRequest.group_id = addCommentRequest.group_id = b.getInt("group_id");
		fetchCommentRequest.topic_id = addCommentRequest.topic_id = b.getString("tid");
		fetchCommentRequest.pagenum = 1;
		// logo_url and name go into the inherited title info; replyable defaults to true when the
		// extra is absent.
		uiTitleInfo.title = b.getString("logo_url");
		uiTitleInfo.content = b.getString("name");
		uiTitleInfo.expanded = b.getBoolean("replyable", true);

		uiShowInfo.content = b.getString("title");
		uiShowInfo.contentExtra = b.getString("time");
		uiShowInfo.title = b.getString("org_content");
		uiShowInfo.subtitle = b.getString("org_name");
		uiShowInfo.count = b.getInt("circle_detail_comment_count");
		initNotReqesNet = false;

		// Called before any comment arrives, so the header first shows only what the intent
		// carried.
		updateUI();
	}

	@Override
	protected void initUIReply() {
		super.initUIReply();
		// Only the praise control stays visible in the reply bar for a mood.
		frmShare.setVisibility(View.GONE);
		frmQuote.setVisibility(View.GONE);
		frmPraise.setVisibility(View.VISIBLE);
		setProtocolHandler(new MoodCommentCallback(this));
	}

	@Override
	protected void addHeaderView()
	{
		super.addHeaderView();
		View header = inflater.inflate(R.layout.moodcommentlistheader, null);
		layout_origin = (LinearLayout)header.findViewById(R.id.layout_origin);
		listHead_mood = (TextView)header.findViewById(R.id.TextViewMood);
		listHead_mood.setMovementMethod(LinkMovementMethod.getInstance());	
		listHead_imgContent = (ImageView)header.findViewById(R.id.ImageViewPhoto);
		listHead_imgContent.setOnClickListener(new ShowInfoClickListener(this));
		progess = (ProgressBar)header.findViewById(R.id.progess_loading);
		listHead_Origin = (TextView)header.findViewById(R.id.TextViewOriginMood);
		listHead_Origin.setMovementMethod(LinkMovementMethod.getInstance());
		listHead_time = (TextView) header.findViewById(R.id.blog_time);
		listHead_QuoteCnt = (TextView) header.findViewById(R.id.quote_count);
		listHead_CommentCnt = (TextView) header.findViewById(R.id.comment_count);
		listHead_PraisCnt = (TextView) header.findViewById(R.id.praise_count);
		lbslayout = (LinearLayout)header.findViewById(R.id.LinearLayoutLbsHint);
		lbstext = (TextView)header.findViewById(R.id.TextViewLbsHint);
		// Added as a non-selectable header above the comment rows.
		commentsListView.addHeaderView(header, null, false);
	}

	@Override
	protected void doReqestNet(boolean isForward) {
		super.doReqestNet(isForward);
		String log = "doReqestNet : page is " +  fetchCommentRequest.pagenum;
		// The page number comes from the inherited page field, advanced by the base class and
		// recomputed in loadTwitter.
		fetchCommentRequest.pagenum = page;
		com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().fetchComment(fetchCommentRequest, handler);
	}

	private void toViewPhotoActivity()
	{
		Intent intent = new Intent(this, ViewPhotoActivity.class);
		intent.putExtra("url", (String)null);
		intent.putExtra("title", "");
		startActivity(intent);
	}

	@Override
	protected boolean doReadCache() {
		super.doReadCache();
		String log = "doReadCache : page is " +  fetchCommentRequest.pagenum;
		// The cached message is passed to handleMessage directly, so it is processed synchronously
		// before this returns; true tells the caller a cache hit occurred.
		Message msg = com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager().buildFetchCommentMessage(fetchCommentRequest);
		if(msg != null) {
			handler.handleMessage(msg);
			return true;
		}
		return false;
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		boolean isMoodGone = false;
		boolean isOriginGone = false;
		//说说
		if (!TextUtils.isEmpty(uiShowInfo.content)) {
			String mood = StringUtil.filterText(uiShowInfo.content);
			CharSequence dest = EmojiTextParser.parse(mood, App.density, this, false);
			listHead_mood.setText(dest);
		} else {
			listHead_mood.setText("");
			isMoodGone = true;
		}

		//评论
		if(uiShowInfo.count > 0) {
			// Shown only for a positive count, e.g. 3 gives "评论(3)".
			listHead_CommentCnt.setText("评论(" + uiShowInfo.count + ")");
			listHead_CommentCnt.setVisibility(View.VISIBLE);
		} else {
			listHead_CommentCnt.setVisibility(View.GONE);
		}
		//转发
		listHead_QuoteCnt.setVisibility(View.GONE);
		//赞
		if(praiseInfo.pageIndex > 0) {
			listHead_PraisCnt.setText("赞(" + praiseInfo.pageIndex + ")");
			listHead_PraisCnt.setVisibility(View.VISIBLE);
		} else {
			listHead_PraisCnt.setVisibility(View.GONE);
		}
		//图片
		if (TextUtils.isEmpty(null) || TextUtils.isEmpty(null)) {
			listHead_imgContent.setVisibility(View.GONE);
			progess.setVisibility(View.GONE);
		} else {
			listHead_imgContent.setVisibility(View.VISIBLE);
			listHead_imgContent.setAdjustViewBounds(true);
		}

		if (!TextUtils.isEmpty(uiShowInfo.title)) {
			String stringName = null;
			int visibleType = -1;
			if (!TextUtils.isEmpty(null)) {
				visibleType = ((String) null).length();
			}
			String content = uiShowInfo.title;
			String blogUin = null;

			boolean isQQMusicAlbum = visibleType == 32 || visibleType == 48;
			if (isQQMusicAlbum && !TextUtils.isEmpty(uiShowInfo.subtitle)) {
				String nickName = uiShowInfo.subtitle;
				stringName = String.format("<a href='tt://Profile?uin=%s&whose=%s'>%s</a>",
						blogUin, nickName, nickName);
			} else {
				stringName = uiShowInfo.subtitle;
			}

			// Example: a name "A" and content "hi" give the reproduced label followed by "A:hi",
			// which is then filtered and emoji-parsed.
			String text = getString(R.string.reproduced) + stringName + ":" + content;
			text = StringUtil.filterText(text);
			CharSequence dest = EmojiTextParser.parse(text, App.density, this, false);
			listHead_Origin.setText(dest);
			listHead_Origin.setVisibility(View.VISIBLE);
		} else {
			listHead_Origin.setVisibility(View.GONE);
			isOriginGone = true;
		}
		//更新界面
		if(!isMoodGone && !isOriginGone) {
			int pad = (int)getResources().getDimension(R.dimen.detail_frame_lr);
			layout_origin.setPadding(0, pad, 0, pad);
			LinearLayout.LayoutParams ll= (LinearLayout.LayoutParams)layout_origin.getLayoutParams();
			ll.setMargins(pad, pad, pad, 0);
			layout_origin.setBackgroundResource(R.drawable.feed_org_content_bg);
		}
		
		if (isMoodGone) {
			listHead_mood.setVisibility(View.GONE);
		} else {
			listHead_mood.setVisibility(View.VISIBLE);
		}

		// "发表于" when there is no forwarded original, "转发于" when there is one.
		String time = isOriginGone ? "发表于" : "转发于";
		if (!TextUtils.isEmpty(uiShowInfo.contentExtra)) {
			profileEx.setText(time + " " + uiShowInfo.contentExtra);
			profileEx.setVisibility(View.VISIBLE);
		} else {
			profileEx.setText("");
			profileEx.setVisibility(View.GONE);
		}
		
		showPraiseOrCancel(praiseInfo.pageCount);

	}

	@Override
	protected void updateImage() {
		super.updateImage();
	}
	
	private void updateImg(ImageView imageView, String bs) {
		if (TextUtils.isEmpty(bs)){
			progess.setVisibility(View.GONE);
		}else{
			imageView.setVisibility(View.VISIBLE);
			// One pixel smaller than the view in each direction; the activity registers as the
			// drawable's callback.
			int w = imageView.getWidth() - 1;
			int h = imageView.getHeight() - 1;
			com.tencent.pengyou.view.CachedImageDrawable imgDow = com.tencent.pengyou.view.CachedImageDrawable.createBitmapSizedDrawable(bs, w, h);
			imageView.setImageDrawable(imgDow);
			imgDow.setCallback(this);
		}
	}

	/**
	 * Three handlers: comment fetch replies, reply-send results and quote-send results.
	 */
	Handler handler = new CircleDetailMoodHandler(this);
	Handler sendCommentHandler = new CircleDetailMoodReplyHandler(this);
	Handler sendQuoteHandler = new CircleMoodResultHandler(this);

	/**
	 * Merges one page of fetched comments into commentList, then recomputes paging and refreshes
	 * the header.
	 */
	final void loadTwitter(FetchCommentResponse response) {
		if (response == null) {
			return;
		}

		if(response.data != null) {
			if(uiShowInfo.content!=null) {
				uiShowInfo.content.contains(TAG_PREF);
			}
			if (response.data != null && response.data.size()>0) {
				// Page 1 means a fresh load, so earlier comments are dropped first.
				if (page == 1) {
					commentList.clear();
				}
				Iterator<stComment> i = response.data.iterator();
				while (i.hasNext()) {
					if (response.data != null && response.data.size()>0)
						response.data.size();
					stComment cell = i.next();
					CircleDetailCommentItem comment = new CircleDetailCommentItem(cell.cid, cell.uin.logo,
							cell.uin.realname, cell.content, cell.split_time, cell.uin.u, cell);
					// Skips items commentList already holds, as judged by
					// CircleDetailCommentItem.equals, so an overlapping page adds no duplicates.
					if(!commentList.contains(comment))
						commentList.add(comment);
				}
				commentsAdapter.notifyDataSetChanged();
			}
			
		}
		
		// Both page values come from FilePaths.getPageCount: totalPage from the server total, page
		// from how many comments are held.
		totalPage = com.tencent.pengyou.base.FilePaths.getPageCount(response.total_quantity);
		page = com.tencent.pengyou.base.FilePaths.getPageCount(commentList.size());
		// The footer stays while fewer comments are held than the server total, e.g. 20 held of 35
		// keeps it shown.
		setFooterBar(commentList.size() < response.total_quantity);
		if(isRefresh){
			commentsListView.setSelection(0);
		}
		updateUI();
	}

	@Override
	protected String getHash() {
		String hash = super.getHash();
		// Falls back to the intent's "hash" extra only when the base class returns an empty hash.
		if(netRequestInfo != null && !TextUtils.isEmpty(netRequestInfo.content) && TextUtils.isEmpty(hash)) {
			hash = netRequestInfo.content;
		}
		return hash;
	}

    @Override
    public void iconDidLoad(int width, int height) {
    	// Resizes the photo view to the loaded image's size before the base class handles the
    	// load.
    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
    	listHead_imgContent.setLayoutParams(lp);
   	 	super.iconDidLoad(width, height);
    }
}
