/*
 * Shows a detail screen: a list of comments under a profile header and a row of liked-user icons,
 * plus a reply bar for commenting, quoting, sharing and liking. onCreate builds the views first,
 * then reads the like state from the launching Intent, attaches the adapter, and loads cached data
 * before any network request. Network replies come back through Handler objects that call
 * loadProfile or loadPariseOrCancel, and both of these end in updateUI. Subclasses supply the real
 * comment, quote, share and load requests by overriding the do* hooks, which here only store the
 * text and reset the input. The like count and like type are sent back to the caller as the
 * activity result.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.Profile;
import cannon.ShareFeed;
import cannon.User;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.DetailCommentAdapter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.DetailCommentItem;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ChatEditText;
import com.tencent.pengyou.view.IconLoadListener;
import com.tencent.pengyou.view.ResizeLayout;
import com.tencent.qqservice.sub.pengyou.PengyouCommands;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class DetailActivity extends MsgListActivity implements IconLoadListener, PengyouCommands {
	/**
	 * Display time text ("just now").
	 */
	public static final String FALSE_ITEM_TIME = "刚刚";
	
	protected static final int POSITION_NONE = 0;
	protected static final int POSITION_FIRST = 1;
	protected static final int POSITION_LAST = 2;
	protected static final int REQUEST_COMMENT_REPLY = 1;
	protected Animation animation = null;
	/**
	 * Comment rows shown by adapter; it is the same list instance passed to the adapter in
	 * onCreate, so it must be changed in place, never replaced.
	 */
	protected ArrayList commentList; //评论列表
	protected DetailCommentAdapter adapter;
	protected LayoutInflater inf;
	protected EditTextControl editTextControl;

	//title区域
	protected TextView titleTitle;
	protected ImageView titleRefresh;
	protected ImageView titleBack;

	//用户信息区域
	public LinearLayout lbslayout;
	public TextView lbstext;
	protected ImageView profileIcon; 
	protected TextView profileNickName;
	protected TextView profileEx;
	/**
	 * Holds the header's display data: title is the avatar picture key, content is the nickname,
	 * visible decides whether replies are allowed.
	 */
	protected DetailState uiTitleInfo = new DetailState(this);
	
	//评论及转发区域
	protected ChatEditText edit;
	protected Button sendButton;
	protected LinearLayout layoutEditComment;
	protected LinearLayout layoutQuoteAndComment;

	protected TextView btnPraise;
	protected TextView btnShare;
	protected TextView btnQuote;

	protected TextView frmComment;
	protected ImageView frmQuote;
	protected ImageView frmShare;
	protected ImageView frmPraise;
	
	protected ImageView btnSmiley;
	
	//消息列表区域
	protected ListView listView;
	protected LinearLayout listFooter;
	protected ProgressBar mProgressBarMore;
	protected TextView mTextViewMore;
	protected LinearLayout emptyLayoutFooter;

	/**
	 * Used as a flag by subclasses.
	 */
	protected boolean canSendEmptyComment = true;
	protected int mShowPosition = POSITION_NONE;
	/**
	 * Index of the selected item; -1 means none is selected.
	 */
	protected int mPosition = -1;  //item的索引位置
	/**
	 * Page to load next; 0 is the first page. doLoadMore and the refresh paths keep it in step
	 * with totalPage.
	 */
	protected int page = 0;
	static final protected int LOADMORE_PAGE_NUM_DEFAULT = 0;
	protected int totalPage;
	protected boolean isRefresh;
	protected Profile profileInfo;
	
	protected ResizeLayout mRootViewLayout;
	
	protected boolean mShowProfile = true;
	
	/**
	 * Shared params with full width and content height. The object is static, so any change to it
	 * affects every view that uses it.
	 */
	public static LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	
	Handler handlerProfile = new DetailProfileHandler(this);
	private Handler handlerPraise = new PraiseHandler(this);
	private Handler handlerCancelPraise = new CancelPraiseHandler(this);
	private View.OnClickListener praiseBtnOnClick = new PraiseClickListener(this);
	private View.OnClickListener canclePraiseBtnOnClick = new CancelPraiseClickListener(this);
	
	/**
	 * Guards against overlapping like and unlike requests. onClickPraiseButton sets it, and while
	 * it is true, further taps return at once.
	 */
	boolean praising = false;
	
	//点赞所需的字段
	protected DetailLoadState praiseInfo = new DetailLoadState(this);
	
	protected LinearLayout praiseListHeadView;
	
	//点赞显示的列数
	public static int MAX_LINE_CNT = 7;
	
	protected Dialog publishDialog;
	protected TextView publishDialogText;
	protected ImageView uploadFlagImage;
	protected ProgressBar publishDialogPb;
	
	/**
	 * When true, onCreate skips the cached-profile read and the network request entirely.
	 */
	protected boolean initNotReqesNet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. initUI must come before init, because init adds a header to listView.
		// All headers and footers are added before setAdapter, since older ListView versions
		// reject header views added after an adapter is set. The cache is read before deciding
		// whether to go online.
		super.onCreate(savedInstanceState);
		
		commentList = new ArrayList();
		adapter = new DetailCommentAdapter(this, commentList);
		inf = LayoutInflater.from(this);
		initUI();
		init();
		setAdapter();
		
		//先加载本地的数据
		doReadCache();
		
		//判断是否需要联网
		
		if(!initNotReqesNet){
			//如果本地内容加载成功，则不需要再联网，否则，
			boolean isLoadSuc = doReadCacheProfile();
			// A cached profile hit gives doReqestNet(false), which only starts the refresh
			// spinner. A miss also requests the profile, and the answer goes to handlerProfile.
			doReqestNet(!isLoadSuc);
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		updateImage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	
		// Drops pending replies so no handler touches views after destroy. praiseInfo is nulled
		// afterwards, so no code may use it after this point.
		handlerProfile.removeCallbacksAndMessages(null);
		if(handlerPraise!=null){
			handlerPraise.removeCallbacksAndMessages(null);
		}
		
		if(handlerCancelPraise!=null){
			handlerCancelPraise.removeCallbacksAndMessages(null);
		}
		
		if(praiseInfo!=null){
			if(praiseInfo.items != null){
				praiseInfo.items.clear();
				praiseInfo.items = null;
			}
			praiseInfo = null;
		}
	}
	

	@Override
	public void menuRefresh() {
		// A manual refresh restarts at page 0 and always refetches the profile as well.
		page = 0;
		isRefresh = true;
		doReqestNet(true);
	}
	
	protected void doBack() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		
		finish();
	}
	
	@Override
	protected boolean onBack() {
		// 如果有表情面板, 就将面板弹回
		if (editTextControl.hideEmotionPanel()){
			return true;
		} else if ((layoutEditComment.getVisibility() == LinearLayout.VISIBLE) && backToLayoutQuoteAndComment()) {
			showLayoutQuoteAndComment();
			return true;
		}
		return super.onBack();
	}
	
	/**
	 * Subclasses return false to keep the edit bar open on back and after sending.
	 */
	protected boolean backToLayoutQuoteAndComment() {
		return true;
	}
	
	protected void showLayoutEditComment() {
		layoutEditComment.setVisibility(LinearLayout.VISIBLE);
		layoutQuoteAndComment.setVisibility(LinearLayout.GONE);
	}
	
	protected void showLayoutQuoteAndComment() {
		layoutEditComment.setVisibility(LinearLayout.GONE);
		layoutQuoteAndComment.setVisibility(LinearLayout.VISIBLE);
	}
	
	//将需要加载的页设置为下一页
	//由各子类实现具体的加载工作
	protected final void doLoadMore(){
		// page is incremented even when no request follows. For example, with totalPage 3 and page
		// 3, page becomes 4 and nothing is loaded.
		page++;
		if (page <= totalPage) {
			doReqestNetComment();
		}
	}
	
	/**
	 * Base version only starts the spinner; subclasses issue the request.
	 */
	protected void doReqestNetComment() {
 
		showProgress();
	}
	
	/**
	 * The footer spinner is only visible while a load is under way, so it doubles as the busy
	 * flag.
	 */
	protected boolean isLoadingMore() {
		return (mProgressBarMore.getVisibility() == View.VISIBLE);
	}
	
	protected void setFooterBar(boolean needAdd) {
		// Both footers are removed first so that repeated calls never stack duplicates. The empty
		// footer is then re-added last and is not selectable, so it stays below the "load more"
		// footer.
		listView.removeFooterView(listFooter);
		listView.removeFooterView(emptyLayoutFooter);
		if (needAdd) {
			listView.addFooterView(listFooter);
			
			mTextViewMore.setText(R.string.load_more);
			mProgressBarMore.setVisibility(View.GONE);
		}
		
		listView.addFooterView(emptyLayoutFooter, null, false);
	
	}
	
	// 加载footer
	protected void addFooterView() {
		listFooter = (LinearLayout) inf.inflate(R.layout.feedlistfooter, null);
		
		mProgressBarMore = (ProgressBar) (listFooter
				.findViewById(R.id.ImageViewMoreLoading));
		mProgressBarMore.setVisibility(View.GONE);
		mTextViewMore = (TextView) listFooter.findViewById(R.id.ViewMore);
		
		// Tapping the footer is the trigger for the next page.
		listFooter.setOnClickListener(new DetailLoadMoreClickListener(this));
		
		emptyLayoutFooter = (LinearLayout) inf
		.inflate(R.layout.detail_frame_empty_footer, null);
		// Starts with only the empty footer; "load more" is added once there are more pages.
		setFooterBar(false);
	}
	
   // 加载headerview
	protected void addHeaderView() {
		// When mShowProfile is false, profileIcon and profileNickName stay null, so every later
		// use of them checks mShowProfile first.
		if (mShowProfile) {
			LinearLayout headerView = (LinearLayout) inf.inflate(R.layout.detail_profile, null);
			
			profileIcon = (ImageView) headerView.findViewById(R.id.ImageUserIcon);
			profileIcon.setOnClickListener(new DetailPersonClickListener(this));
		
			profileNickName = (TextView) headerView.findViewById(R.id.TextViewNickName);
			profileNickName.setMovementMethod(LinkMovementMethod.getInstance());
			
			profileEx = (TextView) headerView.findViewById(R.id.profile_ex);
			profileEx.setVisibility(View.GONE);
			
			lbslayout = (LinearLayout)headerView.findViewById(R.id.header_LinearLayoutLbsHint);
			lbstext = (TextView) headerView.findViewById(R.id.header_TextViewLbsHint);
		
			listView.addHeaderView(headerView);	
		}
		
	}
	
   // 加载headerview -- 分享 评论 回复
	protected void addHeaderViewFunction() {
		// Inflates the share/quote/like button row with all three buttons hidden; the row is still
		// added as a list header.
		ViewGroup headerView = (ViewGroup) inf.inflate(R.layout.detail_function,
				null);
		
		btnPraise = (TextView) headerView.findViewById(R.id.btn_praise);
		btnShare = (TextView) headerView.findViewById(R.id.btn_share);
		btnQuote = (TextView) headerView.findViewById(R.id.btn_quote);
		//暂时隐藏好点-分享
		btnPraise.setVisibility(View.GONE);
		btnShare.setVisibility(View.GONE);
		btnQuote.setVisibility(View.GONE);
		
		listView.addHeaderView(headerView);
	}
	
	protected void initUI() {
		// initUIListView runs before initUITitle because initScrollTop needs listView. It also
		// runs before the header and footer methods, which add to listView.
		setContentView(R.layout.detail_frame);

		//底部输入区域
		initUIReply();
		
		//消息列表区域
		initUIListView();
		
		//顶端区域
		initUITitle();

		//添加头部Header的区域
		addHeaderView();
		
		//添加脚步Footer的区域
		addFooterView();
		
		// 弹出提示框
		initUIPublishDialog();
		
		mRootViewLayout = (ResizeLayout) findViewById(R.id.main);
		mRootViewLayout.setOnResizeListener(new DetailResizeListener(this));
		
		

	}
	
	protected void initUIReply() {
		editTextControl = new EditTextControl(this);
		edit = (ChatEditText) findViewById(R.id.replyInput);
		edit.addTextChangedListener(new DetailCommentTextWatcher(this));
		
		sendButton = (Button) findViewById(R.id.replyButton);
		// The send button starts disabled; the text watcher on edit controls it after that.
		sendButton.setEnabled(false);
		//新添加的布局控件
		layoutEditComment = (LinearLayout)findViewById(R.id.LinearLayoutEidtComment);
		layoutQuoteAndComment = (LinearLayout)findViewById(R.id.LinearLayoutQuoteAndComment);
		
		// The screen opens on the quote/comment bar, not the edit bar.
		showLayoutQuoteAndComment();
		
		
		
		frmComment = (TextView)findViewById(R.id.FrameComment);
		frmQuote = (ImageView)findViewById(R.id.FrameQuote);
		frmShare = (ImageView)findViewById(R.id.FrameShare);
		
		frmPraise = (ImageView)findViewById(R.id.FramePraise);
		
		btnSmiley = (ImageView)findViewById(R.id.ButtonSmiley);
	}
	
	protected void initUITitle() {
		titleRefresh = (ImageView) findViewById(R.id.btn_refresh);
		//刷新
		titleRefresh.setOnClickListener(new DetailRefreshClickListener(this));
		animation = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh_drawable_default);
		
		titleBack = (ImageView) findViewById(R.id.btn_back);
		//返回
		titleBack.setOnClickListener(new DetailBackClickListener(this));
		
		titleTitle = (TextView) findViewById(R.id.title);
		initScrollTop(findViewById(R.id.title_bar), listView, 2);
	}
	
	protected void initUIListView() {
		listView = (ListView) findViewById(R.id.ListViewComments);
		listView.setOnTouchListener(new DetailTouchListener(this));
		
		listView.setOnItemClickListener(new DetailCommentItemClickListener(this));
	}
	   //提示框
	protected void initUIPublishDialog() {
		publishDialog = new Dialog(this, R.style.qZoneInputDialog);
		publishDialog.setContentView(R.layout.publishdialog);
		
		publishDialogText = (TextView) publishDialog.findViewById(R.id.dialogText);
		uploadFlagImage = (ImageView) publishDialog.findViewById(R.id.uploadDialogImage);
		publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
	}
	
	protected void showPosition() {
		if (listView != null) {
			// Moves the list once to the requested spot and then resets mShowPosition to none.
			// POSITION_FIRST skips the header views, so with two headers it selects row 2.
			// POSITION_LAST selects the last row, footers included.
			switch(mShowPosition) {
				case POSITION_FIRST:
					listView.setSelection(listView.getHeaderViewsCount());
					break;
				case POSITION_LAST:
					int totalCount = listView.getCount();
					if (totalCount > 0) {
						listView.setSelection(totalCount - 1);
					}
					break;
				default:
					break;
			}
		}
		mShowPosition = POSITION_NONE;
	}
	
	protected final void resetEidtAndRefresh() {
		resetEidtAndRefresh(false, true, POSITION_FIRST);
	}
	
	protected final void resetEidtAndRefresh(boolean refresh,
			boolean refreshMsgOnly) {
		resetEidtAndRefresh(refresh, refreshMsgOnly, POSITION_FIRST);
	}
	
	/**
	 * Clears the input and restarts paging. refresh refetches everything except the profile;
	 * otherwise refreshMsgOnly fetches only comments. The scroll target is stored for a later
	 * showPosition call.
	 */
	protected final void resetEidtAndRefresh(boolean refresh,
			boolean refreshMsgOnly, int position) {
		clearEdit();
		if (backToLayoutQuoteAndComment()) {
			showLayoutQuoteAndComment();
		}
		page = 0;
		isRefresh = true;
		if (refresh) {
			doReqestNet(false);
		} else if(refreshMsgOnly) {
			doReqestNetComment();
		}
		mShowPosition = position;

	}
	
	protected void setAdapter() {
		listView.setAdapter(adapter);
		// Automatic notification is turned off, so code that changes commentList must refresh the
		// adapter itself.
		adapter.setNotifyOnChange(false);
	}
	
	protected void onClickCommentButton(String sendText) {
		// The text is filtered and emoji-encoded before the empty check. Input that only holds
		// filtered-out characters therefore counts as empty, and it is cleared instead of sent.
		String content = StringUtil.filterInput(edit.getText().toString());
		content = EmojiTextParser.encode(content);
	
		if (TextUtils.isEmpty(content)) {
			notifyEmpty();
			clearEdit();
		} else {
			//弹出提示框
			showPublishDialog(sendText);
			doComment(content);
		}
	}
	
	protected void doComment(String content) {
		// Base hook: it keeps the text for getSendContent and hides the keyboard and emotion
		// panel. Subclasses send it.
		mSendContent = content;
		
		resetEdit();
	}
	
	protected String mSendContent;
	protected void onClickQuoteButton(String sendText) {
		String content = StringUtil.filterInput(edit.getText().toString());
		
		// Unlike a comment, a quote may be sent empty; bReply tells the hook whether text was
		// added.
		boolean bReply = !TextUtils.isEmpty(content);
		//弹出提示框
		showPublishDialog(sendText);
		doQuote(content, bReply);
	}
	
	protected void doQuote(String content, boolean bReply) {
		mSendContent = content;
		
		resetEdit();
	}
	
	protected void onClickShareButton(String sendText) {
		String content = StringUtil.filterInput(edit.getText().toString());
		//弹出提示框
		showPublishDialog(sendText);
		doShare(content);
	}
	
	protected void doShare(String content) {
		mSendContent = content;
		
		resetEdit();
	}
	
	protected void makeShareFakeFeed(int share_type, String feed_title, String feed_summary, String feed_url, ArrayList imageList, String org_name) {
	    FeedItem item = new FeedItem();
	    String content = feed_summary;
	    // The summary is cut to its first 100 characters, so a 150-character summary keeps
	    // characters 0–99. feed_summary and imageList must not be null, and every element of
	    // imageList must be a String URL.
	    feed_summary = content.length() > 100 ?content.substring(0,100):content;
	    item.initNew(4);
	    item.sendStatus = 2;
	    ShareFeed sf = item.getShareFeed();
	    sf.share_type= share_type;
	    sf.title = feed_title;
	    sf.summary = feed_summary;
	    sf.org_name = org_name;
	    sf.desc = feed_url;
	    for (Object u : imageList) {
	    	FeedItem.Photo op = new FeedItem.Photo(item);
	    	op.url = (String)u;
	    	item.photos.add(op);
	    }
	    
	    // 发送本地消息
		Message m = appEntity.getToastHandler().obtainMessage();
		m.what = 10001;
		m.obj = item;
		appEntity.getToastHandler().sendMessage(m);
	}
	
	protected void onClickPraiseButton(boolean praise) {
		// While a like or unlike is pending, taps are ignored, so a quick double tap sends only
		// one request.
		if(praising){
			return;
		}
		praising = true;
		if(praise){
			doPraise();
		}else{
			doCanclePraise();
		}
		
	}
	
	protected  void doPraise(){
		// The Intent's like fields are passed straight through. The reply goes to handlerPraise;
		// for delLike below it goes to handlerCancelPraise.
		AppSessionManager.getInstance().getSendManager().addLike(getHash(), praiseInfo.pageNo, praiseInfo.pageSize, praiseInfo.url, praiseInfo.title, handlerPraise);
	}
	
	protected  void doCanclePraise(){
		AppSessionManager.getInstance().getSendManager().delLike(getHash(), praiseInfo.pageNo, praiseInfo.pageSize, praiseInfo.url, praiseInfo.title, handlerCancelPraise);
	}
	
	protected void onClickDeleteButton(String content) {
		
	}
	
	protected void doDelete() {
	}
	
	protected void init(){
		
		Intent intent = getIntent();
		// Assumes the Intent carries extras. Missing numeric keys default to 0, and a missing
		// "praise_list" leaves items null.
		Bundle bd =intent.getExtras();
		
		praiseInfo.pageNo = bd.getInt("appid", 0);
		praiseInfo.pageSize = bd.getInt("typeid", 0);
		praiseInfo.url = bd.getString("key");
		praiseInfo.title = bd.getString("front_key");
		praiseInfo.loadState = bd.getInt("like_counts", 0);
		praiseInfo.flags = bd.getInt("like_type", 0);
		praiseInfo.items = (ArrayList)bd.getSerializable("praise_list");
		
		praiseListHeadView = new LinearLayout(this);
		
		//提前添加headview,由于addPraiseList()会重置为空
		listView.addHeaderView(praiseListHeadView, null, false);
		
		//向headView中添加赞列表 
		addPraiseList(praiseListHeadView, praiseInfo.items);
	}
	
	/**
	 * The header is rebuilt from scratch on every call. With no items it is left empty, which
	 * hides the like row. If head is null, a new layout is made but never attached.
	 */
	private void addPraiseList(LinearLayout head, ArrayList items){
		if(head!=null){
			head.removeAllViews();
		}
		
		if(items==null||items.isEmpty()){
			return;
		}

		LinearLayout lls = null;
		if (head == null) {
			head = new LinearLayout(this);
			lls = head;
		}else{
			lls = head;
		}
		
		ViewGroup viewGroup = (ViewGroup)inf.inflate(R.layout.detail_prasise_list, null);
		LinearLayout list = (LinearLayout)viewGroup.findViewById(R.id.prasise_list);
		
		showPraiseList(items, list);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		lls.addView(viewGroup, lp);
	}
	
	/**
	 * type 1 removes the current user from the list. type 2 removes any earlier entry, then
	 * appends the user at the end, so the user appears exactly once. It creates the list if none
	 * exists.
	 */
	private void addOrdelMyselfPraiseLogic(ArrayList items, int type) {
		String userhash = ProfileCache.getInstance().getHash();
		String username = ProfileCache.getInstance().getProfile().getName();
		String userpic = ProfileCache.getInstance().getProfile().getPic();

		// 先寻找是否自己是否已经赞
		switch (type) {
		case 1:
			if(items !=null){
				for(Iterator it = items.iterator(); it.hasNext();){
					// Matching is by hash, so every entry with the user's hash is removed.
					if(((User)it.next()).hash.equals(userhash)){
						it.remove();
					}
				}
			}
			break;
			
		case 2:
			if(items ==null){
				items = new ArrayList();
				praiseInfo.items = items;
			}
			for(Iterator it = items.iterator(); it.hasNext();){
				if(((User)it.next()).hash.equals(userhash)){
					it.remove();
				}
			}
			User my = new User(userhash, username, userpic, "", "");
			items.add(my);
			break;
		default:
			break;
		}
	}
	
	protected String getName() {
		String name = uiTitleInfo.content;
		name =
			String.format("<a href='tt://Profile?uin=%s&whose=%s'>%s</a>", getHash(), name, name);
		return StringUtil.formatHtml(name);
	}
	
	protected void updateUI() {
		updateImage();
			
		if (mShowProfile) {
			// The link was made clickable by the LinkMovementMethod set in addHeaderView.
			profileNickName.setText(EmojiTextParser.parse(getName(),
			App.density, this, false)); 
		}
		titleTitle.setText(getDetailType());
		// This can only disable replies. A true value leaves the current state untouched.
		checkReplyable(uiTitleInfo.visible);
	}
	
	protected CharSequence getDetailType() {
		return "";
	}

	protected void doReqestNet(boolean reqestProfile) {
		showProgress();
		if (reqestProfile) {
		AppSessionManager.getInstance().getSendManager().getProfileInfo(getHash(),
				handlerProfile);
		}
	}
	
	protected boolean doReadCache(){
		// Base has no cache; subclasses fill commentList here and return whether they did.
		return false;
	}
	
	private boolean doReadCacheProfile(){
		// A cached reply is fed synchronously through the same handler as a network reply, so
		// loadProfile runs before onCreate returns.
		Message m =  AppSessionManager.getInstance().getSendManager().readCachedProfileInfo(getHash());
		if (m != null) {
			handlerProfile.handleMessage(m);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * profile must not be null. Empty pic or name values keep the earlier avatar key or nickname
	 * instead of blanking them.
	 */
	final void loadProfile(Profile profile) {
		this.profileInfo = profile;
		
		//赋值用户头像,等待updateUI中统一调用
		if(!TextUtils.isEmpty(this.profileInfo.pic)){
			uiTitleInfo.title = this.profileInfo.pic;
		}
		//赋值用户昵称
		if(!TextUtils.isEmpty(this.profileInfo.name)){
			uiTitleInfo.content = this.profileInfo.name;
		}
		
		updateUI();
	}

	//检查ＵＩ是否可评论
	protected void checkReplyable(boolean flag) {
		if (!flag) {
			((TextView)findViewById(R.id.replyInput)).setHint(getString(R.string.the_twwiter_un_replay));
			findViewById(R.id.replyInput).setEnabled(false);
			findViewById(R.id.replyInput).setFocusable(false);
			findViewById(R.id.replyInput).setClickable(false);
			findViewById(R.id.ButtonSmiley).setEnabled(false);
			
			findViewById(R.id.replyButton).setEnabled(false);
		}
	}
	
	protected void toPersonPageActivity() {
		if (profileInfo != null) {
			Intent intent = IntentHelper.buildPersonPageIntent(this, profileInfo.name, profileInfo.hash, profileInfo.pic, 1);
			if (intent != null) {
				startActivity(intent);
			}
		}
	}
	
	protected void toCommentReplyActivity(DetailCommentItem item) {
		
	}

	protected String getHash() {
		// Returns "" until a profile with a non-empty hash has been loaded. Requests built before
		// then carry an empty hash.
		if (profileInfo != null && !TextUtils.isEmpty(profileInfo.hash)) {
			return profileInfo.hash;
		}
		return "";
	}
	
	private void resetEdit() {
		dismissInputMothed(edit);
		editTextControl.hideEmotionPanel(); // 隐藏表情面板
	}
	
	protected void clearEdit() {
		// 清除edittext
		edit.setText("");
	}
	
	/**
	 * Also moves focus to the list, so the input gives up focus before the keyboard is hidden.
	 */
	final void resetEdit2() {
		listView.requestFocus();
		dismissInputMothed(edit);
		editTextControl.hideEmotionPanel(); // 隐藏表情面板
	}
	
	protected void showPublishDialog(String text) {
		publishDialogText.setText(text);
		publishDialogPb.setVisibility(View.VISIBLE);
		uploadFlagImage.setVisibility(View.GONE);
		publishDialog.show();
	}
	
	protected void updateUserIcon(ImageView imageView, String title) {
		// The default drawable is sized one pixel below the view's current size, so the result
		// depends on layout. onResume and iconDidLoad redraw it later.
		imageView.setImageDrawable(CachedImageDrawable.createDefaultDrawable(title,imageView.getWidth() - 1 , imageView.getHeight() - 1 ));
	}
	
	protected void updateImage() {
		if (mShowProfile) {
			updateUserIcon(profileIcon, uiTitleInfo.title);
		}
	}
	
	protected void hideProgress() {
		titleRefresh.clearAnimation();	
	}
	
	protected boolean isProgressShow() {
		// The spinner is considered running as long as the refresh icon has an animation attached;
		// hideProgress clears it.
		return (titleRefresh.getAnimation() != null);
	}
	
	protected void showProgress() {
		if (animation != null) {
			titleRefresh.startAnimation(animation);
		}
	}
	
	protected void addPraiseItemView(LinearLayout root, User u){
		if(u==null||root ==null){
			return ;
		}
		View llu = inf.inflate(R.layout.feed_praise_item, null);
    	
		ImageView iv = (ImageView)llu.findViewById(R.id.image_praise_usericon);

		updateUserIcon(iv, u.pic);
		iv.setTag(u);
		iv.setOnClickListener(new PraiseIconClickListener(this));
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		// Each icon gets a right margin taken from a dimension resource, which spaces the icons
		// apart.
		lp.setMargins(0, 0, (int)getResources().getDimension(R.dimen.detail_frame_lr), 0);
		root.addView(llu, lp);
	}

	protected void showPraiseList(ArrayList items, LinearLayout root){
		if(items==null||items.isEmpty()||root==null){
			return;
		}
		// At most two rows of MAX_LINE_CNT icons are shown. With MAX_LINE_CNT 7 and 10 likes,
		// count is 10 and two rows are built: row 0 shows indexes 0–6 and row 1 shows 7–9. With 20
		// likes, count caps at 14.
		int count = Math.min(items.size(), MAX_LINE_CNT<<1);
		int line = 1;
		if(count> MAX_LINE_CNT){
			line = 2;
		}
		for(int i=0; i<line; i++){
			LinearLayout ll = new LinearLayout(this);
			ll.setFocusable(false);
			ll.setClickable(false);
			for(int j=0; j<MAX_LINE_CNT; j++){
				int idx = i*MAX_LINE_CNT +j;
				if(idx >= count){
					break;
				}
				addPraiseItemView(ll, (User)items.get(idx));
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if(i==0 && line==2){
				// Only the first row of a two-row list gets a gap of 9 density-scaled pixels below
				// it.
				lp.bottomMargin = (int)(9*App.density);
			}
			
			root.addView(ll, lp);
		}
		
	}
	
	protected void praiseIconToPersonPage(User u) {
		if (u != null) {
			Intent intent = IntentHelper.buildPersonPageIntent(this, u.name, u.hash, u.pic, 1);
			if (intent != null) {
				startActivity(intent);
			}
		}
	}
	

	
	/**
	 * flag 1 means the like was removed and flag 2 means it was added. The count is moved by one,
	 * the button is switched, the user is removed from or added to the list, the header is
	 * rebuilt, and the result and UI are refreshed in that order. Other flags leave the count
	 * alone, and showPraiseOrCancel then hides the button.
	 */
	final void loadPariseOrCancel(int flag){
		
		praiseInfo.flags = flag;
		switch(flag){
		case 1: 
			praiseInfo.loadState --;
			break;
		case 2:
			praiseInfo.loadState ++;
			break;
			default:
		
		}
		showPraiseOrCancel(praiseInfo.flags);
		addOrdelMyselfPraiseLogic(praiseInfo.items , flag);
		addPraiseList(this.praiseListHeadView, praiseInfo.items);
		setResultData();
		updateUI();
	}
	
	protected void showPraiseOrCancel(int flags) {
		// Cases 1 and 2 swap the icon and listener but leave visibility as it is. Once the default
		// case hides the button, only other code can show it again.
		switch (flags) {
		case 1:
			//enable 点赞按钮,disable 取消赞
			frmPraise.setImageResource(R.drawable.d_praise);
			frmPraise.setOnClickListener(praiseBtnOnClick);

			break;
		case 2:
			//disable点赞按钮,enable 取消赞
			frmPraise.setImageResource(R.drawable.d_praise_cacle);
			frmPraise.setOnClickListener(canclePraiseBtnOnClick);

			break;
		  default:
			    frmPraise.setVisibility(View.GONE);
			    frmPraise.setOnClickListener(null);
			    break;
			
		}
		
	}
	
	private void setResultData(){
		Intent it = new Intent();
		// Uses the same keys that init read, so the launching screen can update its like type and
		// count.
		it.putExtra("like_type", praiseInfo.flags);
		it.putExtra("like_counts", praiseInfo.loadState);
		this.setResult(RESULT_OK, it);
	}
	
	protected String getSendContent() {
		return mSendContent;
	}
	
	/**
	 * Read by no code in this class; subclasses set it through the setter.
	 */
	private boolean isAddFalseItem = true;
	protected void setIsAddFalseItem(boolean bIsFalseItem) {
		isAddFalseItem = bIsFalseItem;
	}
	
	private boolean addFalseItem(String loginuin, String profile,
			String date, String content, int type, String pid, Object data) {
		// 假数据
		DetailCommentItem dci = new DetailCommentItem(loginuin, profile,
				date, content, type, pid, data);
		boolean flag = false;
		if (commentList != null) {
			// Relies on DetailCommentItem.equals to find an earlier copy. That copy is removed,
			// and the new item goes to index 0 at the top of the list. Returns false only when
			// commentList is null.
			if (commentList.contains(dci)) {
				commentList.remove(dci);
			}
			commentList.add(0, dci);
			flag = true;
		}
		return flag;
	}
	
	protected boolean addFalseItem() {
		// Base version adds nothing; subclasses build a temporary item and return whether one was
		// added.
		return false;
	}
	
	public void iconStartLoad(int width, int height) {
	}
	
	@Override
	public void iconDidLoad(int width, int height) {
		// When a remote avatar finishes loading, the header icon is redrawn.
		updateImage();
	}
}
