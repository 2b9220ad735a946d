/*
 * Shows the detail screen of a shared web link: a list header with the share reason, linked page
 * title, summary, image and counts, above a paged list of comments. init fills the screen either
 * from a full ShareInfo passed in the intent or from separate extras. Every later request uses the
 * share id and hash held in netRequestInfo. loadData and loadComment copy detail and comment data
 * into uiShowInfo and commentList, and both end in updateUI, which redraws the header. Commenting,
 * resharing and reply results go through the send manager and onActivityResult.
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

public class ShareLinkDetailActivity extends DetailActivity{
	String copyComment;
    private TextView listHead_share_reason, listHead_commentCnt, listHead_PraisCnt,
					 listHead_title, listHead_time, listHead_summary;
	private ImageView listHead_ImgUrl;
	
	/**
	 * Header model read by updateUI; loadData stores the web title in author, share time in
	 * content, summary in image, desc in title, source url in url and image url in summary.
	 */
	ShareLinkDetailInfo uiShowInfo = new ShareLinkDetailInfo(this);
	/**
	 * Holds the share id in type and the hash in title; every detail, comment, share and reply
	 * call sends these two values.
	 */
	private ShareLinkHolder netRequestInfo = new ShareLinkHolder(this);
	
	/**
	 * Drops pending messages on all four handlers so no queued response reaches this activity's
	 * views after it is destroyed.
	 */
	public void onDestroy() {
		super.onDestroy();
		replyhandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		handlerAddShare.removeCallbacksAndMessages(null);
		handlerComment.removeCallbacksAndMessages(null);
		
	}
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	};
	
	protected void addHeaderView() {
		super.addHeaderView();
		
		// The share time view is hidden here; updateUI shows the time in profileEx instead.
		View head = inf
				.inflate(R.layout.share_link_detail_listheader, null);
		listHead_share_reason = (TextView) head.findViewById(R.id.share_reason);
		listHead_commentCnt = (TextView) head.findViewById(R.id.comment_count);
		listHead_PraisCnt = (TextView) head.findViewById(R.id.praise_count);
		listHead_title = (TextView) head.findViewById(R.id.blog_title);
		
		// Lets the anchor that updateUI builds for the title respond to taps.
		listHead_title.setMovementMethod(LinkMovementMethod.getInstance());
		
		listHead_time = (TextView) head.findViewById(R.id.blog_time);
		listHead_time.setVisibility(View.GONE);
		listHead_summary = (TextView) head.findViewById(R.id.summary);
		
		listHead_summary.setMovementMethod(LinkMovementMethod.getInstance());
		listHead_ImgUrl = (ImageView) head.findViewById(R.id.img_url);		
		listHead_ImgUrl.setOnClickListener(new ShareLinkClickListener(this));
		// Passing false makes the header row non-selectable in the list.
		listView.addHeaderView(head, null, false);
	}

	protected void initUIReply(){
    	super.initUIReply();
    	// A link share has no quote action, but praise is shown.
    	frmQuote.setVisibility(View.GONE);
		frmShare.setOnClickListener(shareBtnOnClick);
		frmComment.setOnClickListener(commentBtnOnclick);
		frmPraise.setVisibility(View.VISIBLE);
	}
  	
	protected CharSequence getDetailType() {
		return "分享";
	}
	
	@Override
    protected void init() {
    	super.init();
    	// Two entry paths: a ShareInfo object lets the detail render at once with only comments
    	// fetched, otherwise separate extras are shown until a request fills in the rest.
    	Bundle extras = getIntent().getExtras();
		Object obj = extras.get("shareinfo");
		
		if (obj != null && obj instanceof ShareInfo) {
			ShareInfo detailinfo = (ShareInfo) obj;
			ShareDetail shareDetail = detailinfo.shareDetail;
			if(shareDetail != null) {
				netRequestInfo.title = shareDetail.share_hash;
				netRequestInfo.type = shareDetail.share_id;
			}
			
			// This path reads the logo from "logourl", while the other path reads "logo_url".
			uiTitleInfo.content = extras.getString("name");
			uiTitleInfo.title = extras.getString("logourl");
			doReqestNetComment();
			loadData(detailinfo);
			initNotReqesNet = true;
		}else {
			netRequestInfo.type = extras.getInt("shareid");
			netRequestInfo.title = extras.getString("hash");
			uiTitleInfo.content = extras.getString("name");
			uiTitleInfo.title = extras.getString("logo_url");
			uiTitleInfo.visible = extras.getBoolean("replyable", true);
			// Extras are stored under field names that differ from their keys, for example "desc"
			// goes into title and "summary" into image, matching how loadData maps ShareDetail.
			uiShowInfo.author = extras.getString("title");
			uiShowInfo.content = extras.getString("time");
			uiShowInfo.title = extras.getString("desc");
			uiShowInfo.image = extras.getString("summary");
			updateUI();
		}
    }
    
    protected String getHash() {
    	String hash = super.getHash();
    	// The parent's hash wins; the hash from the intent is used only when the parent returns an
    	// empty one.
    	if(netRequestInfo != null && !TextUtils.isEmpty(netRequestInfo.title) && TextUtils.isEmpty(hash))
    		hash = netRequestInfo.title;
		return hash;
	}
    
    // true only when both the detail and the comments were found in the cache
    protected boolean doReadCache() {
    	super.doReadCache();
    	boolean hasRead = false;
    	Message msg = AppSessionManager.getInstance().getSendManager().readCachedShareInfo(netRequestInfo.type, getHash());
		if (msg != null) {
			hasRead = true;
			// The cached message is handled synchronously through the same handler that takes
			// network responses, so cache and network data are shown in one way.
			handler.handleMessage(msg);
		}
		msg = AppSessionManager.getInstance().getSendManager().readCachedShareInfoComment(netRequestInfo.type, getHash());
		if (msg != null) {
			hasRead &= true;
			handlerComment.handleMessage(msg);
		}else hasRead = false;
		return hasRead;
    }
  
    protected void doReqestNetComment() {
    	super.doReqestNetComment();
    	AppSessionManager.getInstance().getSendManager().getShareInfoComment(netRequestInfo.type, getHash(), page, handlerComment);
	 }
     
    protected void doReqestNet(boolean detail) {
    	super.doReqestNet(detail);
    		// Detail and first comment page are both requested whatever detail is.
    		AppSessionManager.getInstance().getSendManager().getShareInfo(netRequestInfo.type, getHash(), handler);
    		AppSessionManager.getInstance().getSendManager().getShareInfoComment(netRequestInfo.type, getHash(), page, handlerComment);
    }
    
    final void loadComment(ShareInfoComment data) {
		if (data != null) {
			// Page 0 means a fresh load, so earlier comments are cleared before the new list is
			// added.
			if (page == 0) {
				commentList.clear();
			}

			// A non-empty list on a later page is appended to the shown comments. An empty list on
			// a later page leaves the current ones in place.
			if (data.sharecommentlist != null
					&& data.sharecommentlist.size() > 0) {

				int replyCount = 0;
				for (ShareComment item : (ArrayList<ShareComment>) data.sharecommentlist) {
					// Reply count is 0 for a null or empty reply list, otherwise its size.
					replyCount = (item.sharecommentreply_list != null && item.sharecommentreply_list.size() > 0) ? item.sharecommentreply_list.size() : 0;
					DetailCommentItem comment2 = new DetailCommentItem(item.cid, item.pic, item.name, 
							item.content, item.split_time, replyCount, item.hash, item);
					
					// contains relies on DetailCommentItem equality, so an item already in the
					// list, for example after a repeated page, is not added twice.
					if(!commentList.contains(comment2)) commentList.add(comment2);
				}
				
				addFalseItem();
				adapter.notifyDataSetChanged();
			}
			// The comment total is kept in type and shown by updateUI as the comment count label.
			uiShowInfo.type = data.comment_count;
			totalPage = data.total_page;
			page = data.page;
			// The footer for more pages stays while pages remain: page 1 of 3 shows it, page 3 of
			// 3 hides it.
			setFooterBar(page < totalPage);
			
			if (isRefresh) {
				listView.setSelection(0);
			}
			
			updateUI();
		}
	}
	
	final void loadData(ShareInfo data) {
		if (data != null) {
			if (data.shareDetail != null) {
				ShareDetail p = data.shareDetail;
				uiShowInfo.author = p.web_title;
				uiShowInfo.content = p.share_time;
				uiShowInfo.image = p.web_summary;
				uiShowInfo.title = p.desc;
				uiShowInfo.url = p.web_srcurl;
				uiShowInfo.summary = p.web_image;
			}
			updateUI();
		}
	}
	
	protected void updateImage() {
    	super.updateImage();
    	// No image url means the image view is left as updateUI set it, hidden.
    	if(!TextUtils.isEmpty(uiShowInfo.summary)) {
    			updateImg(listHead_ImgUrl, uiShowInfo.summary);
		}
    }
	
	private void updateImg(ImageView img, String url) {
    	img.setVisibility(View.VISIBLE);
		CachedImageDrawable drawable = CachedImageDrawable.createBitmapSizedDrawable(url, -1, -1);
		img.setImageDrawable(drawable);
		// The activity is the drawable's callback, so the drawable can reach this activity once
		// its bitmap arrives.
		drawable.setCallback(this);
	}
    
	protected void updateUI() {
		super.updateUI();
		String text = null;
		if(!TextUtils.isEmpty(uiShowInfo.title)) {
			text = uiShowInfo.title;
			listHead_share_reason.setText(EmojiTextParser.parse(text, App.density,  this, false));
			listHead_share_reason.setVisibility(View.VISIBLE);
		}else listHead_share_reason.setVisibility(View.GONE);
		
		// Title and url form one anchor, for example url U and title T give "<a href='U'>T</a>";
		// if either is empty the title is blank.
		if(!TextUtils.isEmpty(uiShowInfo.url) && !TextUtils.isEmpty(uiShowInfo.author)) {
			text = String.format("<a href='%s'>%s</a>", 
				 uiShowInfo.url, uiShowInfo.author);
			listHead_title.setText(EmojiTextParser.parse(text, App.density,  this, false));
		}else listHead_title.setText("");
		
		if(!TextUtils.isEmpty(uiShowInfo.content)) {
			text = "分享于 " + uiShowInfo.content;
			profileEx.setText(text);
			profileEx.setVisibility(View.VISIBLE);
		}else{
			profileEx.setText("");
			profileEx.setVisibility(View.GONE);
		}
		
		// A count of 5 gives "评论(5)"; zero or less hides the label.
		if(uiShowInfo.type > 0){
			listHead_commentCnt.setText("评论(" + uiShowInfo.type + ")");
			listHead_commentCnt.setVisibility(View.VISIBLE);
		}else listHead_commentCnt.setVisibility(View.GONE);
		
		// The praise count comes from praiseInfo.loadState and is shown the same way as the
		// comment count.
		if(praiseInfo.loadState > 0){
			listHead_PraisCnt.setText("赞(" + praiseInfo.loadState + ")");
			listHead_PraisCnt.setVisibility(View.VISIBLE);
		}else listHead_PraisCnt.setVisibility(View.GONE);
		
		if(TextUtils.isEmpty(uiShowInfo.summary)) {
			listHead_ImgUrl.setVisibility(View.GONE);
		}else {
			listHead_ImgUrl.setVisibility(View.VISIBLE);
			listHead_ImgUrl.setAdjustViewBounds(true);
		}
		
		if(!TextUtils.isEmpty(uiShowInfo.image) && !TextUtils.isEmpty(uiShowInfo.url)) {
			// Concatenating the Spanned result with a String turns the summary into plain text,
			// then a "look more" anchor to the source url is appended before parsing.
			text = Html.fromHtml(uiShowInfo.image) + String.format("<a href='%s'>%s</a>", uiShowInfo.url, getString(R.string.look_more));
			listHead_summary.setText(EmojiTextParser.parse(text, App.density,  this, false));
			listHead_summary.setVisibility(View.VISIBLE);
		}else listHead_summary.setVisibility(View.GONE);
		
		showPraiseOrCancel(praiseInfo.flags);
		showPosition();
	};

	/**
	 * Receives comment pages, the same role it has when doReadCache feeds it a cached message.
	 */
	private Handler handlerComment = new ShareLinkCommentLoadHandler(this);
	
	private Handler handler = new ShareLinkDetailLoadHandler(this);
	
    private Handler replyhandler = new ShareLinkCommentSendHandler(this);
    
    private Handler handlerAddShare = new ShareLinkPublishHandler(this);
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request code 1 is the one toCommentReplyActivity uses.
    	if(resultCode == RESULT_OK) {
		switch (requestCode) {
		case 1:
				ArrayList arrayReply = 
						(ArrayList) data.getSerializableExtra("replies");
				// mPosition is the row the reply screen was opened for; a negative value means no
				// row is pending.
				if (mPosition >= 0 && arrayReply != null
						&& arrayReply.size() > 0) {
					DetailCommentItem p = (DetailCommentItem) commentList.get(mPosition);
					ArrayList reply = ((ShareComment)p.data).sharecommentreply_list;
					// A comment with no replies yet gets a new list stored on it, so the added
					// replies stay with the comment object.
					if (reply == null) {
						reply = new ArrayList();
						((ShareComment)p.data).sharecommentreply_list = reply;
					}
					reply.addAll(arrayReply);
					p.commentReplyCount = reply.size();
					// Reset so a later result cannot append to the same row again.
					mPosition = -1;
					adapter.notifyDataSetChanged();
				}
				break;
		}
    	}
    }
    
    private View.OnClickListener commentBtnOnclick = new ShareLinkCommentButtonListener(this);
    private View.OnClickListener shareBtnOnClick = new ShareLinkCommentClickListener(this);
    
    protected void doComment(String commentStr) {
    	super.doComment(commentStr);
    	AppSessionManager.getInstance().getSendManager().addShareComment(netRequestInfo.type, commentStr, getHash(), replyhandler);
    }
    
    protected void doShare(String commentStr) {
    	super.doShare(commentStr);
    	int taskId = AppSessionManager.getInstance().getSendManager().submitAddShareFromShareTask(netRequestInfo.type, getHash(), commentStr, handlerAddShare);
    	// The submitted task is looked up by its id to attach preview fields; nothing is set if it
    	// is missing or not a ShareTask.
    	BasePublishTask task = PublishManager.getInstance().findByIdentity(taskId);
    	if(task != null && task instanceof ShareTask) {
    		ShareTask shareTask = ((ShareTask)task);
    		shareTask.fake_content = uiShowInfo.image;
    		ArrayList<String> fakeimgs = new ArrayList<String>();
    		if(uiShowInfo.summary != null) fakeimgs.add(uiShowInfo.summary);
    		StringBuilder builder = new StringBuilder();
    		builder.append(mSendContent);
    		// The separator is added only when both parts exist: comment "nice", name "A" and desc
    		// "B" give "nice || A:B", while an empty comment gives "A:B".
    		if(!TextUtils.isEmpty(mSendContent) && !TextUtils.isEmpty(uiShowInfo.title) ) {
    			builder.append(" || ");
    		}
    		shareTask.fake_desc = builder.append(uiTitleInfo.content + ":" +uiShowInfo.title).toString();
    		shareTask.fake_imgs = fakeimgs;
    		shareTask.fake_orgName = profileNickName.getText().toString();
    		// Same value as the "type" extra sent to the reply screen.
    		shareTask.fake_share_type = 4;
    		shareTask.fake_title = uiShowInfo.author;
    	}
    }
    
    protected void toCommentReplyActivity(DetailCommentItem item) {
		if (item != null && item.data instanceof ShareComment) {
			Intent intent = new Intent(this, CommentReplyActivity.class);
			intent.putExtra("hash", getHash());
			intent.putExtra("type", 4);
			intent.putExtra("commentInfo", (ShareComment) item.data);
			intent.putExtra("id", netRequestInfo.type);
			// Result comes back to onActivityResult under request code 1.
			startActivityForResult(intent, 1);
		}
	}
    
    public void iconDidLoad(int width, int height) {
    	// The header image is sized to exactly the given width and height before the parent
    	// handles the load.
    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
    	listHead_ImgUrl.setLayoutParams(layoutParams);
    	super.iconDidLoad(width, height);
    }
}
