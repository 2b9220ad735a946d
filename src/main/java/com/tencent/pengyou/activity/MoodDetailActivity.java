/*
 * Shows one mood post ("说说") with its header, comments, repost and map, on top of DetailActivity.
 * init copies intent extras into netRequestInfo (post id, hash, source type) and uiShowInfo, and
 * draws the header at once. doReadCache and doReqestNet route cached and fresh detail data through
 * handler. loadTwitter merges a TwitterInfo into uiShowInfo and the comment list, then redraws
 * with updateUI and starts the location map once. Comments and quotes are sent through the send
 * manager with their own handlers, and onDestroy drops pending messages on all three handlers.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ViewSwitcher;

import cannon.Twitter;
import cannon.TwitterComment;
import cannon.Video;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.impl.QuatoTask;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.DetailCommentItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.IconLoadListener;
import com.tencent.qqservice.sub.wup.model.TwitterInfo;
import com.tencent.util.StringUtil;

import java.util.ArrayList;

public class MoodDetailActivity extends DetailActivity implements IconLoadListener {

	///////////////////////////////////头部信息////////////////////////////////////////////
	private TextView listHead_mood;
	private ImageView listHead_imgContent;
	private TextView listHead_time;
	private TextView listHead_CommentCnt;	
	private TextView listHead_QuoteCnt;
	private TextView listHead_PraisCnt;
	private TextView listHead_Origin;
	private ProgressBar progess;
	private LinearLayout layout_origin;
	/**
	 * Header data shown by updateUI: filled first from intent extras in init, then overwritten
	 * field by field in loadTwitter.
	 */
	MoodDetailInfo uiShowInfo = new MoodDetailInfo(this); //显示信息
	//原始数据
	private MoodDetailParams netRequestInfo = new MoodDetailParams(this);
	
	//地点标记
	private LinearLayout lbsHint;
	private TextView txtCharLbsHint;
	private ImageView imgLbsHint;
    ImageView mLocation;
    ViewSwitcher mVF1;
    TextView mapLoadError_main;
    /**
     * Set once updateLocationMap starts a map thread, so later detail or comment loads do not
     * start another.
     */
    private boolean mapLoaded;
    
	Bitmap bitmap= null;
	
	/**
	 * Receives cached messages, which doReadCache runs synchronously, as well as network replies
	 * for the detail and for comment pages.
	 */
	Handler handler = new MoodLoadHandler(this);
	private Handler handlerSend = new CommentSendHandler(this);
	private Handler handlerForward = new QuoteSendHandler(this);
	
	private View.OnClickListener commentBtnOnclick = new CommentActivityHolder(this);
	private View.OnClickListener quoteBtnOnClick = new QuoteClickListener(this);
	
	private static final int MSG_SHOW_GOOGLE_MAP = 1002;
	private static final int MSG_SHOW_LOCATION_MAP = 1001;
	/**
	 * Content that already holds this link markup is kept in loadTwitter instead of being replaced
	 * by the server text.
	 */
	private static final String TAG_PREF = "<a href=\"tt://wall?type=";

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Queued replies are discarded after destroy so they cannot reach the views of a finished
		// activity.
		handler.removeCallbacksAndMessages(null);
		handlerSend.removeCallbacksAndMessages(null);
		handlerForward.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void addHeaderView() {
		super.addHeaderView();
		// The header is inflated without a parent and then added to listView with isSelectable
		// false, so it does not act as a clickable list item.
		View v = inf.inflate(R.layout.moodcommentlistheader, null);
		layout_origin = (LinearLayout)v.findViewById(R.id.layout_origin);
		
		listHead_mood = (TextView)v.findViewById(R.id.TextViewMood);
		listHead_mood.setMovementMethod(LinkMovementMethod.getInstance());
		
		listHead_imgContent = (ImageView)v.findViewById(R.id.ImageViewPhoto);
		listHead_imgContent.setOnClickListener(new MoodPhotoClickListener(this));
		progess = (ProgressBar) v.findViewById(R.id.progess_loading);
		listHead_Origin = (TextView)v.findViewById(R.id.TextViewOriginMood);
		listHead_Origin.setMovementMethod(LinkMovementMethod.getInstance());
		listHead_time = (TextView)v.findViewById(R.id.blog_time);
		// The post time is shown on profileEx by updateUI, so the header's own time view stays
		// hidden.
		listHead_time.setVisibility(View.GONE);
		listHead_QuoteCnt = (TextView)v.findViewById(R.id.quote_count);
		listHead_QuoteCnt.setVisibility(View.VISIBLE);
		listHead_CommentCnt = (TextView)v.findViewById(R.id.comment_count);
		listHead_PraisCnt = (TextView)v.findViewById(R.id.praise_count);
		listView.addHeaderView(v, null, false);
		
		// Unlike the views around them, these three are looked up on the activity layout, not on
		// the inflated header.
		lbsHint = (LinearLayout)findViewById(R.id.LinearLayoutLbsHint);
		txtCharLbsHint = (TextView)findViewById(R.id.TextViewLbsHint);
		imgLbsHint = (ImageView)findViewById(R.id.lbsHint);
		mVF1 = (ViewSwitcher)v.findViewById(R.id.vs_main_location);
		mLocation = (ImageView) v.findViewById(R.id.main_location_picture);
		mLocation.setOnClickListener(new MoodRefreshClickListener(this));
		mapLoadError_main = (TextView) v.findViewById(R.id.main_location_txt);
	}
	
	@Override
	protected void initUIReply() {
		super.initUIReply();
		frmShare.setVisibility(View.GONE);
		frmComment.setOnClickListener(commentBtnOnclick);
		frmQuote.setOnClickListener(quoteBtnOnClick);
		frmPraise.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected CharSequence getDetailType() {		
		return "说说";
	}

	/**
	 * Opens the full-size image (bigImageUrl) with an empty title.
	 */
	final void toViewPhotoActivity(){
		String biImageUrl = uiShowInfo.bigImageUrl;
		Intent i = new Intent(this, ViewPhotoActivity.class);	
		i.putExtra("url", biImageUrl);
		i.putExtra("title", "");
		this.startActivity(i);
	}

	@Override
	protected void init() {
		super.init();
		Bundle bundle = getIntent().getExtras();
		// 得到Activity传递过来的值
		netRequestInfo.text = bundle.getString("tid");
		// Along with tid stored in text just above, hash and the from type are sent with every
		// detail, comment, reply and quote request for this post.
		netRequestInfo.source = bundle.getString("hash");
		netRequestInfo.type = bundle.getInt("from");
		// The logo_url extra goes into title and name into content; content is later passed on as
		// the title name when quoting.
		uiTitleInfo.title = bundle.getString("logo_url");
		uiTitleInfo.content = bundle.getString("name");
		// Defaults to replyable when the extra is absent; loadTwitter later replaces it with the
		// server's value.
		uiTitleInfo.visible = bundle.getBoolean("replyable", true);
		uiShowInfo.content = bundle.getString("title");
		uiShowInfo.time = bundle.getString("time");
		uiShowInfo.originContent = bundle.getString("org_content");
		uiShowInfo.originName = bundle.getString("org_name");

		
		// Draws the header from the extras before any cached or network data arrives.
		updateUI();
	}
	
	@Override
	protected String getHash() {
		// The hash from the intent is used only when the parent returns an empty hash; a non-empty
		// parent hash wins.
		String hash = super.getHash();
		if(netRequestInfo != null && !TextUtils.isEmpty(netRequestInfo.source) && TextUtils.isEmpty(hash))
			return netRequestInfo.source;
		return hash;
	}
	
	
	@Override
	protected boolean doReadCache() {
		super.doReadCache();
		//刚进来读缓存
		boolean isFromCache = false;
		// Null means nothing is cached; otherwise the message is handled directly on this thread
		// instead of being posted.
		Message msg = AppSessionManager.getInstance().getSendManager().readCachedTwitterInfo(netRequestInfo.text, netRequestInfo.type, getHash());
		if(msg != null){
			handler.handleMessage(msg);
			isFromCache = true;
		}
		return isFromCache;
	}
	
	@Override
	protected void doReqestNet(boolean isAntoMatic) {
		super.doReqestNet(isAntoMatic);
		//刚进来请求详情数据
		// The detail answers with its first page, which replaces the list read from the cache.
		page = 0;
		AppSessionManager.getInstance().getSendManager().getTwitterInfo(netRequestInfo.text, netRequestInfo.type, getHash(), handler);
	}

	@Override
	protected void doReqestNetComment() {
		// Asks for the comments of the page in page, which loadTwitter sets from each reply's
		// tt.page.
		super.doReqestNetComment();
		//请求评论数据
		AppSessionManager.getInstance().getSendManager().getTwitterInfoComment(netRequestInfo.text, netRequestInfo.type, getHash(), page, handler);
	}
	
	/**
	 * A null reply is ignored entirely, so paging and the footer are left as they were.
	 */
	final void loadTwitter(TwitterInfo tt) {
		if (tt == null)
			return;
		if(tt.twitter != null){
			// Server text replaces the extras' content unless that content already contains
			// TAG_PREF markup.
			Twitter twitter = tt.twitter;
			//内容
			if(uiShowInfo.content == null || !uiShowInfo.content.contains(TAG_PREF))
				uiShowInfo.content = twitter.content;
			Video video = null;
			// Only the first video is used: its origin_url becomes the whole content when the text
			// is empty, or is appended after a space, e.g. "hi" becomes "hi " plus the URL.
			if(twitter.video != null && twitter.video.size() > 0)
				video = (Video) twitter.video.get(0);
			if(video != null){
				if(TextUtils.isEmpty(uiShowInfo.content))
					uiShowInfo.content = video.origin_url;
				else if(!TextUtils.isEmpty(video.origin_url))
					uiShowInfo.content += " " + video.origin_url;
			}
			//时间,转发，评论
			uiShowInfo.time = twitter.split_time;
			// Time and counts are overwritten on every load, even when the server sends empty
			// values.
			uiShowInfo.commentCount = twitter.comm_count;
			uiShowInfo.quoteCount = twitter.rt_count;
			//大小图
			if(!TextUtils.isEmpty(twitter.url)){
				// Both image URLs are replaced only when the small URL is present; otherwise
				// earlier values stay.
				uiShowInfo.imageUrl = twitter.url;
				uiShowInfo.bigImageUrl = twitter.bigurl;
			}
			// Repost data is taken only when both origin hash and origin content exist, and the
			// original's images replace the post's own only when both origin URLs exist.
			if(!TextUtils.isEmpty(twitter.org_hash) && !TextUtils.isEmpty(twitter.org_content)){
				uiShowInfo.originHash = twitter.org_hash;
				uiShowInfo.originContent = twitter.org_content;
				uiShowInfo.originName = twitter.org_name;
				if(!TextUtils.isEmpty(twitter.org_url) && !TextUtils.isEmpty(twitter.org_bigurl)){
					uiShowInfo.imageUrl = twitter.org_url;
					uiShowInfo.bigImageUrl = twitter.org_bigurl;
				}
			}
			//多了一个，可回复bit
			uiTitleInfo.visible = twitter.replyable;
			
			//LBS
			if(!TextUtils.isEmpty(twitter.lbs_point_name)){
				uiShowInfo.lbsPointName = twitter.lbs_point_name;
			}
			
			// Coordinates are stored only when both are non-zero; a point with either axis at zero
			// keeps the earlier values.
			if(twitter.lbs_point_x != 0 && twitter.lbs_point_y != 0){
				uiShowInfo.lbsPointX = twitter.lbs_point_x;
				uiShowInfo.lbsPointY = twitter.lbs_point_y;
			}
			
			//评论
			if(page == 0){
				// Page 0 replaces the list: it is cleared and the adapter notified before new
				// comments are added.
				commentList.clear();
				adapter.notifyDataSetChanged();
			}
			
			if(twitter.twittercomment_list != null && twitter.twittercomment_list.size() > 0){
				// Reply count is the size of the nested reply list, 0 when null or empty; items
				// already equal to a listed one per DetailCommentItem.equals are skipped.
				for (TwitterComment t : (ArrayList<TwitterComment>) twitter.twittercomment_list) {
					int commentReplyCount = 0;
					if(t.twittercommentreply_list != null && t.twittercommentreply_list.size() > 0){
						commentReplyCount = t.twittercommentreply_list.size();
					}
					final DetailCommentItem item = new DetailCommentItem(t.cid, t.pic, t.name, t.content, t.split_time, commentReplyCount, t.hash, t);
					if(!commentList.contains(item))
						commentList.add(item);
				}
				addFalseItem();
				adapter.notifyDataSetChanged();
			}
		}
		// Paging comes from the reply even when tt.twitter is null; the footer shows while more
		// pages remain, e.g. page 1 of 3.
		totalPage = tt.total_page;
		page = tt.page;
		setFooterBar(page < totalPage);
		if(isRefresh)
			listView.setSelection(0);
		
		updateUI();

		// Starts the map at most once per activity instance.
		if(!mapLoaded)
			updateLocationMap();
	}
	

	@Override
	protected void updateUI(){
		super.updateUI();
		//内容
		boolean mood_hide = false;
		boolean origin_hide = false;
		if(!TextUtils.isEmpty(uiShowInfo.content)){
			String strContetn = StringUtil.formatContent(uiShowInfo.content);
			// Content is formatted first and then parsed for emoji at the screen density.
			listHead_mood.setText(EmojiTextParser.parse(strContetn, App.density, this, false));
		}else{
			//内容为空
			listHead_mood.setText("");
			mood_hide = true;
		}
		//评论&&转发&&点赞
		if(uiShowInfo.commentCount > 0){
			listHead_CommentCnt.setText("评论(" + uiShowInfo.commentCount + ")");
			listHead_CommentCnt.setVisibility(View.VISIBLE);
		}else{
			listHead_CommentCnt.setVisibility(View.GONE);
		}
		if(uiShowInfo.quoteCount > 0){
			listHead_QuoteCnt.setText("转发(" + uiShowInfo.quoteCount + ")");
			listHead_QuoteCnt.setVisibility(View.VISIBLE);
		}else{
			listHead_QuoteCnt.setVisibility(View.GONE);
		}
		// The praise count shown is praiseInfo.loadState.
		if(praiseInfo.loadState > 0){
			listHead_PraisCnt.setText("赞(" + praiseInfo.loadState + ")");
			listHead_PraisCnt.setVisibility(View.VISIBLE);
		}else{
			listHead_PraisCnt.setVisibility(View.GONE);
		}

		//大小图
		if(!TextUtils.isEmpty(uiShowInfo.imageUrl) && !TextUtils.isEmpty(uiShowInfo.bigImageUrl)){
			listHead_imgContent.setVisibility(View.VISIBLE);
			listHead_imgContent.setAdjustViewBounds(true);
		}else{
			listHead_imgContent.setVisibility(View.GONE);
			progess.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(uiShowInfo.originContent)){
			String hash = uiShowInfo.originHash;
			boolean isLink = false;
			// The origin name becomes a profile link only when the hash is 32 or 48 characters
			// long and the name is non-empty.
			if(!TextUtils.isEmpty(hash)){
				int length = hash.length();
				switch(length){
				case 32:
				case 48:
					isLink = true;
					break;
				default:
					break;
				}
			}
			String name = uiShowInfo.originName;
			if(isLink && !TextUtils.isEmpty(name)){
				name = String.format("<a href='tt://Profile?uin=%s&whose=%s'>%s</a>", uiShowInfo.originHash, uiShowInfo.originName, uiShowInfo.originName);
			}
			// Builds the reproduced-string prefix, then the name or its link, a colon and the
			// original text.
			String orgContent = getString(R.string.reproduced) + name + ":" + uiShowInfo.originContent;
			orgContent = StringUtil.formatContent(orgContent);
			listHead_Origin.setText(EmojiTextParser.parse(orgContent, App.density, this, false));
			listHead_Origin.setVisibility(View.VISIBLE);
			layout_origin.setVisibility(View.VISIBLE);
		}else{
			//转发，原文为空
			listHead_Origin.setVisibility(View.GONE);
			origin_hide = true;
		}
		
		// The origin block gets padding, margins and a background only when both mood and origin
		// are visible; in other cases styling set earlier is not undone.
		if(mood_hide || origin_hide){
		}else{
			int tiggeWidth = (int)getResources().getDimension(R.dimen.detail_frame_lr);
			layout_origin.setPadding(0, tiggeWidth, 0, tiggeWidth);
			LinearLayout.LayoutParams wrapContentParams = (LinearLayout.LayoutParams)layout_origin.getLayoutParams();
			wrapContentParams.setMargins(tiggeWidth, tiggeWidth, tiggeWidth, 0);
			layout_origin.setBackgroundResource(R.drawable.feed_org_content_bg);
		}
		if(mood_hide)
			listHead_mood.setVisibility(View.GONE);
		else
			listHead_mood.setVisibility(View.VISIBLE);
		
		// "转发于" is used when an original is shown, otherwise "发表于".
		String format = "发表于";
		if(!origin_hide)
			format = "转发于";
		//修改时间
		if(!TextUtils.isEmpty(uiShowInfo.time)){
			profileEx.setText(format + " " + uiShowInfo.time);
			profileEx.setVisibility(View.VISIBLE);
		}else{
			profileEx.setText("");
			profileEx.setVisibility(View.GONE);
		}
		showPraiseOrCancel(praiseInfo.flags);
		/**
		 * 显示位置信息
		 */
		showPosition();
	}

	/**
	 * 显示位置地图
	 * */
	private void updateLocationMap(){
		// Both are hidden first so a post without coordinates shows neither hint nor map.
		mVF1.setVisibility(View.GONE);
		lbsHint.setVisibility(View.GONE);
		// Either coordinate being non-zero is enough here, though loadTwitter stores them only
		// when both are non-zero.
		if(uiShowInfo.lbsPointX != 0 || uiShowInfo.lbsPointY != 0){
			if(!TextUtils.isEmpty(uiShowInfo.lbsPointName)){
				lbsHint.setVisibility(View.VISIBLE);
				txtCharLbsHint.setText(uiShowInfo.lbsPointName);
			}
			mVF1.setVisibility(View.VISIBLE);
			// Shows the switcher's second child before the map thread starts.
			mVF1.setDisplayedChild(1);

			//启动线程
			LocationMapThread t = new LocationMapThread(this);
			t.start();	
			
			mapLoaded = true;
		}
	}
	
	
	/**
	 * Loads the drawable with -1, -1 as its size and registers this activity on it; an empty URL
	 * only hides the progress bar.
	 */
	private void updateImg(ImageView imageView, String url) {
		if (!TextUtils.isEmpty(url)) {
			imageView.setVisibility(View.VISIBLE);
			CachedImageDrawable h = CachedImageDrawable.createBitmapSizedDrawable(url, -1, -1); 
			imageView.setImageDrawable(h);
			h.setCallback(this);
		}else{
			progess.setVisibility(View.GONE);
		}
	}

	@Override
	protected void updateImage(){
		super.updateImage();
		// The header loads the big image URL, not the small one.
		if (uiShowInfo.imageUrl != null && !TextUtils.isEmpty(uiShowInfo.bigImageUrl))
			updateImg(listHead_imgContent, uiShowInfo.bigImageUrl);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the reply screen opened by toCommentReplyActivity; returned replies
		// are added to the comment at mPosition, its count is updated, and mPosition is reset to
		// -1 so a later result is not applied to it again.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 1:
				final ArrayList replyList = (ArrayList) data.getSerializableExtra("replies");
				if(mPosition >=0){
					if(replyList!=null && replyList.size()>0){
						final DetailCommentItem item = (DetailCommentItem) commentList.get(mPosition);
						final TwitterComment t = (TwitterComment) item.data;
						if(t.twittercommentreply_list == null)
							t.twittercommentreply_list = new ArrayList();
						t.twittercommentreply_list.addAll(replyList);
						item.commentReplyCount = t.twittercommentreply_list.size();
						mPosition = -1;
						adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void toCommentReplyActivity(DetailCommentItem item){
		if(item != null && item.data instanceof TwitterComment){
			Intent intent = new Intent(this, CommentReplyActivity.class);
			// Passes the same id, hash, source type and replyable flag this screen uses, so
			// replies address the same post.
			intent.putExtra("type", 2);
			intent.putExtra("commentInfo", (TwitterComment) item.data);
			intent.putExtra("id", netRequestInfo.text);
			intent.putExtra("hash", getHash());
			intent.putExtra("from", netRequestInfo.type);
			intent.putExtra("replyable", uiTitleInfo.visible);
			startActivityForResult(intent, 1);
		}
	}
	
	
	@Override
	protected void doComment(String content) {
		super.doComment(content);
		AppSessionManager.getInstance().getSendManager().addTwitterComment(netRequestInfo.text, content, netRequestInfo.type, getHash(), handlerSend);
	}
	
	@Override
	protected void onClickQuoteButton(String repost){
		// On one's own post the quote is sent at once with repost2comment true; text that is empty
		// after normalizing shows the empty notice and clears the edit box, and other posts use
		// the parent's flow.
		if(getHash().equals(getSelfHash())){
			final String mQuoteTxt = edit.getText().toString();
			final String quoteContent = StringUtil.normalizeInput(mQuoteTxt);
			if(TextUtils.isEmpty(quoteContent)){
				notifyEmpty();
				clearEdit();
			}else{
				showPublishDialog(repost);
				doQuote(quoteContent, true);
			}
		}else{
			super.onClickQuoteButton(repost);
		}
	}
	
	final String getSelfHash(){
		return ProfileCache.getInstance().getHash();
	}
	
	@Override
	protected void doQuote(String content, boolean repost2comment) {
		super.doQuote(content, repost2comment);
		// The returned task id is looked up in PublishManager; for a QuatoTask with actionType 1
		// the header snapshot is copied onto the task before a refresh is posted.
		int taskId = AppSessionManager.getInstance().getSendManager().submitReprintTwitterTask(netRequestInfo.text, netRequestInfo.type, content, repost2comment, getHash(), handlerForward, uiTitleInfo.content, uiShowInfo.content);
		BasePublishTask task = PublishManager.getInstance().findByIdentity(taskId);
		if(task != null && task instanceof QuatoTask && ((QuatoTask) task).actionType == 1){
			QuatoTask t = (QuatoTask) task;
			t.twitter_listHead_origin_name = uiShowInfo.originName;
			t.twitter_listHead_origin_content = uiShowInfo.originContent;
			t.twitter_sendContent = mSendContent;
			t.twitter_listHead_content = uiShowInfo.content;
			t.twitter_title_name = uiTitleInfo.content;
			t.twitter_lbs_point_name = uiShowInfo.lbsPointName;
			t.twitter_lbs_point_x = uiShowInfo.lbsPointX;
			t.twitter_lbs_point_y = uiShowInfo.lbsPointY;
			t.twitter_listHead_imgUrl = uiShowInfo.imageUrl;
			t.twitter_listHead_bigImgUrl = uiShowInfo.bigImageUrl;
			
			
			PublishManager.getInstance().postRefresh();
		}
	}

	@Override
	public void iconDidLoad(int width, int height) {
		// Sizes the header image view exactly to the loaded width and height before the parent
		// handles the event.
		FrameLayout.LayoutParams wrapContentParams = new FrameLayout.LayoutParams(width, height);
		listHead_imgContent.setLayoutParams(wrapContentParams);
		super.iconDidLoad(width, height);
	}
	
}
