/*
 * Shows a person's profile page: a header with avatar, name, introduction, add-friend and chat
 * buttons, a swipeable photo wall with praise, a slider of visitors or friends, a six-degree path
 * row and the person's recent feeds with inline praise and comment. onCreate builds the views,
 * then setParam reads the target from the launching Intent, either URI query parameters or extras,
 * and sets mUserHash, mUserName and mType (0 when the hash matches ProfileCache, otherwise another
 * person). Requests go out through the session's send manager with one of the Handler fields as
 * the reply target; those handler classes receive this activity and call back into the
 * package-visible update methods. Cached replies are fed to the same handlers before the network
 * request, so each update method must accept being called twice. A static activityList shared by
 * all instances caps how many of these pages stay open.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.BlogFeed;
import cannon.Friend;
import cannon.PathUser;
import cannon.PengyouFeed;
import cannon.PhotoUploadFeed;
import cannon.PhotoWall;
import cannon.Profile;
import cannon.ShareFeed;
import cannon.TwitterFeed;
import cannon.User;
import cannon.visitor;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.impl.PraiseTask;
import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.FeedItemAdapter;
import com.tencent.pengyou.adapter.PersonListAdapter;
import com.tencent.pengyou.adapter.PicWallAdapter;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.logic.QueryResult;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.PhotoUploadManager;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.pengyou.model.FeedItemInfo;
import com.tencent.pengyou.model.IntentInfo;
import com.tencent.pengyou.model.AccountKey;
import com.tencent.pengyou.setting.BackgroundPicSettingActivity;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ChatEditText;
import com.tencent.pengyou.view.FirstActionButtonListener;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.LayoutChangeListener;
import com.tencent.pengyou.view.ListLayoutListener;
import com.tencent.pengyou.view.ListViewEx;
import com.tencent.pengyou.view.PersonPageFunctionDialog;
import com.tencent.pengyou.view.RefreshListener;
import com.tencent.pengyou.view.ResizeLayout;
import com.tencent.pengyou.view.ScreenChangeListener;
import com.tencent.pengyou.view.SlideExView;
import com.tencent.pengyou.view.giftview.PointFlowIndicator;
import com.tencent.pengyou.view.giftview.ViewFlow;
import com.tencent.pengyou.view.giftview.ViewSwitchListener;
import com.tencent.qqservice.sub.wup.model.BaseInfo;
import com.tencent.qqservice.sub.wup.model.FeedList;
import com.tencent.qqservice.sub.wup.model.FriendRelation;
import com.tencent.util.ImageUtil;
import com.tencent.util.StringUtil;
import com.tencent.util.crop.CropImageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens for clicks on the user info area and avatar, header back and refresh, slider page
 * changes and list layout changes itself. Most other callbacks are separate listener and handler
 * classes that are built with this activity as their argument.
 */
public class PersonPageNewActivity extends MsgListActivity implements View.OnClickListener,RefreshListener, FirstActionButtonListener, ScreenChangeListener, ListLayoutListener {

	/**
	 * These dialog ids go to showDialog and are built in onCreateDialog. ADD and REPLACE are also
	 * stored in mPicHallAction and later decide which photo wall request ModifyPicWall sends.
	 */
	public static final int DLG_PICWALL_EDIT = 0;
	public static final int DLG_PICWALL_ADD = 1;
	public static final int DLG_PICWALL_REPLACE = 2;
	public static final int DLG_PICWALL_DELETE = 3;
	
	/**
	 * These menus are reduced versions of the edit menu. EDIT_NULL offers only add and cancel, and
	 * EDIT_FULL offers only replace, delete and cancel.
	 */
	public static final int DLG_PICWALL_EDIT_NULL = 10;
	public static final int DLG_PICWALL_EDIT_FULL = 11;
	public static final String PICWALL_DEFAULT_URL = "default";
	
	/**
	 * MAX_FRIEND caps the friend entries put into the slider and MAX_VISITOR caps the visitor
	 * entries; any "more" link is added after the cap.
	 */
	private static final int MAX_FRIEND = 5, MAX_VISITOR = 14, LOADMORE_PAGE_NUM_DEFAULT = 1;
	private static final int REQUEST_CACHE_SEQ = -1000;
	/**
	 * Used both as the column count of each slider GridView and as the number of entries per
	 * slider page in loadSliderData.
	 */
	private final int NUM_OF_PAGE = 6;
	private HomePageHeader mHeader;
	ListView mListView;
	ResourceManager mRm;
	String mUserName;
	String mUserHash;
	/**
	 * 0 for the page of the account held in ProfileCache when the page is opened by URI. When it
	 * is opened by extras, the caller's "type" value is used as given. Every non-zero value is
	 * treated as someone else's page.
	 */
	int mType;
	/**
	 * Read by updateUserinfo: 0 shows the add button, 1 the disabled waiting label, 2 the
	 * being-added label; any other value leaves the button as it is.
	 */
	int mAddFriendState;
	
	private View friendLayout;
	private TextView friendTitle;
	private ImageView friendIcon;
	private SlideExView friendSliderView;
	private LinearLayout mSliderNavigationLayout;
	private LinearLayout userInfoLayout;
	private ImageView userIcon;
	private ImageView userIconEdit;
	private TextView userName;
	TextView introduceDetail;
	private TextView feedNewsTitle;
	private ImageView mListViewHeaderImg;
	String mUserDetail;
	TextView mAddFriendButton;
	private TextView mChatButton;
	String mUserAddress;
	/**
	 * Rebuilt by loadSliderData: mCertSpace holds each slider page's IntentInfo list, and
	 * mCertSpaceAdapter holds the PersonListAdapter at the same index.
	 */
	private ArrayList mCertSpace;
	private ArrayList mCertSpaceAdapter;
	/**
	 * Index of the slider page last reported by onScreenChanged; onConfigurationChanged scrolls
	 * back to it.
	 */
	private int mCurCertSpace;
	FeedItemAdapter mAdapter;
	InputMethodManager imm;
	Dialog friendRequestDialog;
	Dialog mDialog;
	protected ImageView btnSmiley;
	private TextView friendRequestDialogText;
	private ProgressBar friendRequestDialogPb;
	private ImageView uploadFlagImage;
	ProgressBar mPicWallProgressBar;
	private LinearLayout mIntroduceLayout;
	private ImageView mIntroduceEdit;
	/**
	 * getSixDegree sends at most GETSIXDEGREE_MAX requests for the life of this activity.
	 * SIXDEGREE_ITEM_MAX is the number of avatar slots in the six-degree row.
	 */
	private final static int GETSIXDEGREE_MAX = 3;
	private final static int SIXDEGREE_ITEM_MAX = 6;
	private LinearLayout mSixDegreeLayout;
	private LinearLayout mSixDegreeLayoutItem1;
	private LinearLayout mSixDegreeLayoutItem2;
	private LinearLayout mSixDegreeLayoutItem3;
	private LinearLayout mSixDegreeLayoutItem4;
	private LinearLayout mSixDegreeLayoutItem5;
	private LinearLayout mSixDegreeLayoutItem6;
	private ImageView mSixDegreeIcon1;
	private ImageView mSixDegreeIcon2;
	private ImageView mSixDegreeIcon3;
	private ImageView mSixDegreeIcon4;
	private ImageView mSixDegreeIcon5;
	private ImageView mSixDegreeIcon6;
	private TextView mSixDegreeNumTextView;
	private TextView mSixDegreeTipTextView;
	/**
	 * PathUser entries read by setSixDegreeData at indices below mSixDegreeNum, so it must hold at
	 * least that many entries when data is shown.
	 */
	ArrayList mSixDegreeUsers;
	TextView loadingCommon;
	protected LinearLayout layoutComment;
	protected ChatEditText edit;
	protected Button sendButton;
	protected EditTextControl editTextControl;
	private View userIconLayout;
	View headerView;
	ViewFlow mViewFlow;

	public LayoutInflater inf;
	/**
	 * The feed the comment bar posts to. doComment refuses to send while it is null.
	 */
	FeedItem mCommentItem;
	/**
	 * mSex 1 selects the first tip text in setSixDegreeData, and any other value selects the
	 * second. mHasCommonFriend starts true so that a six-degree reply arriving first does not show
	 * the row before the common friends are known.
	 */
	int mSex = 0;
	boolean mHasCommonFriend = true;
	boolean mHasSixDegree = false;
	public Bitmap mBitmap;
	private final int MSG_SHOW_INPUTMETHOD = 9978;
	
	/**
	 * Set from the "fromActivity" extra and reset to empty if reading it throws.
	 */
	String fromActivityString = "";
	public static final int INTRODUCE_MAX_LENGTH = 200;

	private int mCurPageNum = 1;
	ConcurrentHashMap mSeqPraiseMap = new ConcurrentHashMap();
	/**
	 * Shared by the add-friend button, the chat button and the introduction layout set up in
	 * initUI.
	 */
	View.OnClickListener mPicWallListener = new PersonPageClickListener(this);
	/**
	 * Posted two seconds after onPause when this page is not hosted inside HomeActivity.
	 */
	private Runnable mcleaRunnable = new PicWallRefreshRunnable(this);
	
	@Override
	protected void onCreate(Bundle icicle) {
		// Registration comes before super.onCreate. Once the list holds more than
		// MAX_ACTIVITY_COUNT pages, the oldest one is finished.
		activityList.add(this);
		if (activityList.size() > MAX_ACTIVITY_COUNT) {
			onTooMoreActivity();
		}

		super.onCreate(icicle);
		
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		inf = LayoutInflater.from(this);
		mRm = ResourceManager.getInstance();
		// Must exist before initUI, which builds the FeedItemAdapter on this same list.
		mFeedList = new ArrayList();
		// initUI must come first because setParam writes to mHeader, userName and the buttons it
		// creates. initPicWall needs mUserHash, so it runs after setParam.
		initUI();
		initUIComment();
		setParam(getIntent());
		
		initPicWall();
	}

	/**
	 * Inflates the layout, looks up every view, attaches listeners, builds the photo wall adapter
	 * and the feed adapter, and adds the profile header to the feed list as its first row.
	 */
	private void initUI() {
			setContentView(R.layout.person_page_new);
			
			ResizeLayout rl = (ResizeLayout) findViewById(R.id.main);
			rl.setOnResizeListener(new LayoutChangeListener() {
				@Override
				public void onLayoutChanged(int w, int h, int oldw, int oldh) {
					// oldh 0 is the first layout and is skipped. On a growth, the comment bar is
					// hidden and the edit gravity is reset to match its content.
					if (oldh != 0 && h > oldh) {
						layoutComment.setVisibility(View.GONE);
						if (edit.getText().length() > 0) {
							edit.setGravity(Gravity.LEFT);
						} else {
							edit.setGravity(Gravity.CENTER_VERTICAL);
						}
					}
				}
			});
			
			// header
			mHeader = (HomePageHeader) findViewById(R.id.homepage_title);
			mHeader.setRefreshListener(this);
			// Outside HomeActivity the page stands alone, so the header shows a back button and
			// onFirstActionBtnClick finishes the activity.
			Activity parent = getParent();
			if (parent == null || !(parent instanceof HomeActivity)) {
				mHeader.setLeftNavBtnVisibility(View.GONE);
				mHeader.showBackButton();
				mHeader.setOnFirstActionListener(this);
			}
			mHeader.showRightAction(R.drawable.personpage_icon_open);
			mHeader.setOnRightActionListener(new PersonPageFunctionListener(this));
			
			// A fixed image above the list. onLayoutChange fills it with a snapshot of part of the
			// header once that header scrolls under the title bar.
			mListViewHeaderImg = (ImageView) findViewById(R.id.listview_header_img);
			
			//listview
			mListView = (ListView) findViewById(R.id.ListViewFeeds);
			((ListViewEx)mListView).setOnLayoutListener(this);
			
			//header view
			headerView = inf.inflate(R.layout.person_page_header_new, null);
			
			userInfoLayout = (LinearLayout) headerView.findViewById(R.id.userinfolayout);
			userIcon = (ImageView) headerView.findViewById(R.id.personpage_profile_usericon);
			userIconEdit = (ImageView) headerView.findViewById(R.id.personpage_profile_usericon_edit);
			userName = (TextView) headerView.findViewById(R.id.personpage_profile_username);
			introduceDetail = (TextView) headerView.findViewById(R.id.personpage_introduce);
			
			userInfoLayout.setOnClickListener(this);
			userIcon.setOnClickListener(this);
			// The loading hint stays until updateBaseInfo clears it when a profile arrives.
			introduceDetail.setHint(R.string.personpage_introduce_loading);
			
			// 添加好友
			mAddFriendButton = (TextView) headerView.findViewById(R.id.personpage_profile_addfriend);
			mChatButton = (TextView) headerView.findViewById(R.id.personpage_profile_chat);
			mAddFriendButton.setOnClickListener(mPicWallListener);
			mChatButton.setOnClickListener(mPicWallListener);
			
			mIntroduceLayout = (LinearLayout) headerView.findViewById(R.id.personpage_introduce_layout);
			mIntroduceLayout.setOnClickListener(mPicWallListener);
			mIntroduceEdit = (ImageView) headerView.findViewById(R.id.header_introduce_edit_button);
			// Hidden until updateBaseInfo decides whether this page shows an introduction.
			mIntroduceLayout.setVisibility(View.GONE);
			
			mViewFlow = (ViewFlow)  headerView.findViewById(R.id.header_picwall_viewflow);
			
			wallPraiseLayout = headerView.findViewById(R.id.praise_layout);
			wallPraiseLayout.setOnClickListener(wallPraiseOnClickListener);
			wallPraiseIcon = (ImageView) headerView.findViewById(R.id.praise_icon);
			wallPraiseCountView = (TextView) headerView.findViewById(R.id.praise_tv);
			
			// The photo wall adapter works directly on mPicWallInfos, so handlers that edit that
			// list only need to notify the adapter. mSelection remembers the shown picture across
			// refreshes.
			mSelection = 0;
			mPicWallAdapter = new PicWallAdapter(this, mPicWallInfos);
			mPicWallAdapter.setItemClickListener(mPicWallOnClickListener);
			mViewFlow.setAdapter(mPicWallAdapter);
			mViewFlow.setOnViewSwitchListener(viewSwitchListener);
			mIndicator = (PointFlowIndicator) headerView
					.findViewById(R.id.header_picwall_pointflowindicator);
			mViewFlow.setFlowIndicator(mIndicator);
			mViewFlow.setDisallowInterupt(true);
			mPicWallProgressBar = (ProgressBar)headerView.findViewById(R.id.personpage_picwall_loading);
			mIsFirstLoading = true;
			
			mSixDegreeLayout = (LinearLayout) headerView.findViewById(R.id.personpage_sixdegrees_layout);
			mSixDegreeLayoutItem1 = (LinearLayout) headerView.findViewById(R.id.personpage_sixdegrees_item1);
			mSixDegreeLayoutItem2 = (LinearLayout) headerView.findViewById(R.id.personpage_sixdegrees_item2);
			mSixDegreeLayoutItem3 = (LinearLayout) headerView.findViewById(R.id.personpage_sixdegrees_item3);
			mSixDegreeLayoutItem4 = (LinearLayout) headerView.findViewById(R.id.personpage_sixdegrees_item4);
			mSixDegreeLayoutItem5 = (LinearLayout) headerView.findViewById(R.id.personpage_sixdegrees_item5);
			mSixDegreeLayoutItem6 = (LinearLayout) headerView.findViewById(R.id.personpage_sixdegrees_item6);
			
			mSixDegreeIcon1 = (ImageView) headerView.findViewById(R.id.personpage_sixdegrees_icon1);
			mSixDegreeIcon2 = (ImageView) headerView.findViewById(R.id.personpage_sixdegrees_icon2);
			mSixDegreeIcon3 = (ImageView) headerView.findViewById(R.id.personpage_sixdegrees_icon3);
			mSixDegreeIcon4 = (ImageView) headerView.findViewById(R.id.personpage_sixdegrees_icon4);
			mSixDegreeIcon5 = (ImageView) headerView.findViewById(R.id.personpage_sixdegrees_icon5);
			mSixDegreeIcon6 = (ImageView) headerView.findViewById(R.id.personpage_sixdegrees_icon6);
			
			// All six avatars share one listener, which tells them apart by the clicked view.
			mSixDegreeIcon1.setOnClickListener(mSixDegreeClickListener);
			mSixDegreeIcon2.setOnClickListener(mSixDegreeClickListener);
			mSixDegreeIcon3.setOnClickListener(mSixDegreeClickListener);
			mSixDegreeIcon4.setOnClickListener(mSixDegreeClickListener);
			mSixDegreeIcon5.setOnClickListener(mSixDegreeClickListener);
			mSixDegreeIcon6.setOnClickListener(mSixDegreeClickListener);
			
			mSixDegreeNumTextView = (TextView) headerView.findViewById(R.id.personpage_sixDegree_num);
			mSixDegreeTipTextView = (TextView) headerView.findViewById(R.id.personpage_sixDegree_text2);
			
			loadingCommon = (TextView) headerView.findViewById(R.id.loaing_common_profile);
			
			// Built once and reused by showfriendRequestDialog; onDestroy dismisses it if it is
			// still showing.
			friendRequestDialog = new Dialog(this, R.style.qZoneInputDialog);
			friendRequestDialog.setContentView(R.layout.publishdialog);
			friendRequestDialogText = (TextView) friendRequestDialog.findViewById(R.id.dialogText);
			uploadFlagImage = (ImageView) friendRequestDialog.findViewById(R.id.uploadDialogImage);
			friendRequestDialogPb = (ProgressBar) friendRequestDialog.findViewById(R.id.footLoading);
			
			// middle part
			friendLayout = headerView.findViewById(R.id.friends_layout);
			friendTitle = (TextView) headerView.findViewById(R.id.personpage_visitors_divider_text);
			friendIcon = (ImageView) headerView.findViewById(R.id.personpage_visitors_icon);
			friendSliderView = (SlideExView) headerView.findViewById(R.id.AuthSpaceIntro);
			friendSliderView.setVisibility(View.VISIBLE);
			friendSliderView.setOnScreenChangeListener(this);
			mSliderNavigationLayout = (LinearLayout) headerView.findViewById(R.id.personpage_visitor_navigation);
			friendSliderView.setNavigation(mSliderNavigationLayout);
			
			View picBg = headerView.findViewById(R.id.pic_bg);
			if (picBg != null) {
				// The index comes from the connection checker and is used only when it is inside
				// the wallpaper array. If the index is out of range or decoding returns null, the
				// layout's own background stays.
				int backpicIndex = appEntity.getConnectionChecker().backgroundApkIndex;
				if (backpicIndex < BackgroundPicSettingActivity.wallpapersResId.length) {
					Bitmap bitmap = ImageUtil.decodeResource(this, BackgroundPicSettingActivity.wallpapersResId[backpicIndex]);
					if (bitmap != null) {
						picBg.setBackgroundDrawable(new BitmapDrawable(bitmap));
						
					}
				}
				
			}
			
			// listview init
			feedNewsTitle = (TextView) headerView.findViewById(R.id.person_page_feed_news_text);
			// Added before setAdapter, which older platform versions require for header views.
			// Passing false keeps the header from being treated as a selectable item.
			mListView.addHeaderView(headerView, null, false);
			mAdapter = new FeedItemAdapter(this, mFeedList, false);
			// With automatic notification off, every change to mFeedList is followed by an
			// explicit notifyDataSetChanged, as in updateFeedNews, onListViewIdle and doComment.
			mAdapter.setNotifyOnChange(false);
			mAdapter.setCommentButtonClickListener(onCommentClickListener);
			mAdapter.setPraiseButtonClickListener(onPraiseClickListener);
			mAdapter.setCommentRowClickListener(itemClickListener);
			
			mListView.setAdapter(mAdapter);
			mListView.setOnScrollListener(this);
			
			initScrollTop(mHeader, mListView, 2);
	}
	
	/**
	 * Sets up the reply bar used to comment on feeds. It starts hidden, with the keyboard down and
	 * the send button disabled until text is typed.
	 */
	private void initUIComment() {
		editTextControl = new EditTextControl(this);
		layoutComment = (LinearLayout) findViewById(R.id.layout_comment);
		
		edit = (ChatEditText) findViewById(R.id.replyInput);
		// Send is enabled only while the box holds text. Gravity switches between left for text
		// and centred for the empty hint.
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				if (arg0.length() > 0) {
					sendButton.setEnabled(true);
					edit.setGravity(Gravity.LEFT);
				} else {
					sendButton.setEnabled(false);
					edit.setGravity(Gravity.CENTER_VERTICAL);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
		});
		sendButton = (Button) findViewById(R.id.replyButton);
		sendButton.setText(R.string.comment);
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doComment();
			}
		});
		sendButton.setEnabled(false);
		
		btnSmiley = (ImageView) findViewById(R.id.ButtonSmiley);
		
		layoutComment.setVisibility(View.GONE);
		
		EditText localEditText = edit;
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(localEditText.getWindowToken(), 0);
	}
	/**
	 * Two launch forms are accepted. A URI gives "uin" and "whose" and derives the page type by
	 * comparing the hash with ProfileCache. Extras give type, name, hash and avatar URL, and a
	 * launch with no extras shows a toast and finishes.
	 */
	private void setParam(Intent intent) {
		Uri uri = getIntent().getData();
		if (uri != null) {
			mUserHash = uri.getQueryParameter("uin");
			mUserName = uri.getQueryParameter("whose");
			if (ProfileCache.getInstance().matchesHash(mUserHash)) {
				mType = 0;
			} else {
				mType = 1;
			}
		} else {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				toast("缺少参数！");
				finish();
				return;
			}
			mType = bundle.getInt("type");
			mUserName = bundle.getString("name");
			mUserHash = bundle.getString("hash");
			mLogoUrl = bundle.getString("pic");
			try {
				fromActivityString = bundle.getString("fromActivity");
			} catch (Exception e) {
				fromActivityString = "";
			}
		}
		// Either path may leave the name null; it then shows as empty.
		if (mUserName == null) {
			mUserName = "";
		}
		// The name is trimmed before it reaches the title, so a name of only spaces shows as
		// empty.
		mUserName = mUserName.trim();
		mHeader.setTitleForType(mType, mUserName);
		
		userName.setText(mUserName);
		// With the URI form mLogoUrl is not set, so the avatar waits for the profile reply.
		if (!TextUtils.isEmpty(mLogoUrl)) {
			updateUserIcon(mLogoUrl);
		}
		
		// Another person's page offers chat and hides the edit marks on the introduction and the
		// avatar.
		if (mType == 1) {
			mChatButton.setVisibility(View.VISIBLE);
			mIntroduceEdit.setVisibility(View.GONE);
			userIconEdit.setVisibility(View.GONE);
		}
		
		// The first request of the page. Its reply reaches mHandler and the handler class that
		// wraps this activity.
		AppSessionManager.getInstance().getSendManager().getProfileInfoWithRelation(mUserHash, mHandler);
		requestSeq++;
	}
	
	/**
	 * Refreshes the name and avatar from the fields a reply handler has filled. On a non-friend's
	 * page it also sets the add-friend button from mAddFriendState. The title and name are left
	 * unchanged when the name is empty.
	 */
	final void updateUserinfo() {
		if (!TextUtils.isEmpty(mUserName)) {
			mHeader.setShortTitle(mUserName);
			userName.setText(mUserName);
		}
		
		updateUserIcon(mLogoUrl);
		
		if (mType != 0 && !isFriend) {
			switch (mAddFriendState) {
		    case 0:
		    	showAddFriendBtn();
		    	break;
		    case 1:
		    	showAddFriendWaitting();
		    	break;
		    case 2:
		    	showFriendBeAdding();
		    	break;
		    default:
		    	break;
		    }
		}
	}
	
	private void showAddFriendBtn() {
		showAddFriend(true);
	}
	
	/**
	 * true shows the enabled add label; false removes the button from the layout entirely.
	 */
	final void showAddFriend(boolean isAdd) {
		if (isAdd) {
			mAddFriendButton.setVisibility(View.VISIBLE);
			mAddFriendButton.setText(R.string.personpage_text_add);
			mAddFriendButton.setEnabled(true);
		} else {
			mAddFriendButton.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Visible but disabled, so a pending request cannot be sent twice from here.
	 */
	private void showAddFriendWaitting() {
		mAddFriendButton.setVisibility(View.VISIBLE);
		mAddFriendButton.setText(R.string.personpage_text_adding);
		mAddFriendButton.setEnabled(false);
	}
	
	/**
	 * Stays enabled so the user can still act on the other person's pending request.
	 */
	private void showFriendBeAdding() {
		mAddFriendButton.setVisibility(View.VISIBLE);
		mAddFriendButton.setText(R.string.personpage_text_beingadd);
		mAddFriendButton.setEnabled(true);
	}
	
	/**
	 * Picks one line in order of preference: the company unless it equals the "secret" placeholder
	 * string, else the high school unless it is the literal "null", else province and city joined
	 * with no separator. For example, an empty company and a high school of "A" give "A"; if none
	 * apply the result is empty.
	 */
	final String getUserAddress(Profile profile) {
		StringBuffer s = new StringBuffer();
		if (!TextUtils.isEmpty(profile.company)
				&& !getString(R.string.person_page_secret).equals(
						profile.company)) {
			s.append(profile.company);
		} else if (!TextUtils.isEmpty(profile.h_school)
				&& !"null".equals(profile.h_school)) {
			s.append(profile.h_school);
		} else if (!TextUtils.isEmpty(profile.province)
				|| !TextUtils.isEmpty(profile.city)) {
			s.append(profile.province + profile.city);
		}
		return s.toString();
	}

	/**
	 * Builds the birth date phrase followed by two spaces when birth_year is not 0, then appends
	 * home province and city. For example, year 1990, month 5 and day 3 produce "生于1990年5月3日  "
	 * followed by the hometown. A zero year skips the date, even when month and day are set.
	 */
	final String getUserDetail(Profile profile) {
		StringBuffer s = new StringBuffer();
		if (profile.birth_year != 0) {
			s.append("生于" + profile.birth_year + "年" + profile.birth_month
					+ "月" + profile.birth_day + "日");
			s.append("  ");
		}
		if (!TextUtils.isEmpty(profile.homeprov)
				|| !TextUtils.isEmpty(profile.homecity)) {
			s.append(profile.homeprov + profile.homecity);
		}

		return s.toString();
	}

	/**
	 * A null info is ignored. On the own page the introduction block is always shown, with
	 * placeholder text when empty; on other pages it appears only when there is text. Then it
	 * fills the slider: visitors on the own page, common friends on a non-friend's page, and
	 * nothing for a friend, whose friends come from refreshGuestFriends.
	 */
	final void updateBaseInfo(BaseInfo info) {
		if (info == null) {
			return;
		}
		if (info.profile != null) {
			introduceDetail.setHint("");
			if (mType == 0) {
				mIntroduceLayout.setVisibility(View.VISIBLE);
				introduceDetail.setText(modifyIntroduce(info.profile.intro));
			} else {
				if (info.profile.intro != null && !TextUtils.isEmpty(info.profile.intro)) {
					mIntroduceLayout.setVisibility(View.VISIBLE);
					introduceDetail.setText(info.profile.intro);
				} else {
					mIntroduceLayout.setVisibility(View.GONE);
				}
			}
		}

		if (mType == 0) {
			updateVisitor(info.visitorlist);
		} else {
			if (!isFriend) {
				updateCommonFriends(info.comm_count, info.friendlist);
			}
		}
	}

	/**
	 * Returns the introduction unchanged, or the "no introduction" resource text when it is null
	 * or empty.
	 */
	private String modifyIntroduce(String introduce) {
		String destString;
		if (introduce != null && !TextUtils.isEmpty(introduce)) {
			destString = introduce;
		} else {
			destString = (String)getText(R.string.personpage_no_introduce);
		}
		return destString;
	}
	
	/**
	 * Used on the own page only. At most MAX_VISITOR (14) visitors are shown, then the 更多访客
	 * link (flags 1, type 0) to the full visitor list; together they fill 3 slider pages.
	 */
	private void updateVisitor(ArrayList visitors) {
		// An empty visitor list returns early, so the slider and title from any earlier load stay
		// as they are.
		if (visitors == null || visitors.size() == 0) {
			return;
		}
		friendTitle.setText(R.string.person_page_last_visitor);

		int size = visitors.size() > MAX_VISITOR ? MAX_VISITOR
				: visitors.size();
		ArrayList intentInfos = new ArrayList();
		for (int i = 0; i < size; i++) {
			visitor v = (visitor) visitors.get(i);
			intentInfos.add(new IntentInfo(0, v.name,
					v.hash, v.pic));
		}
		// The trailing entry opens PersonVisitorActivity with the page owner's name, hash and
		// type.
		Intent intent = new Intent(this, PersonVisitorActivity.class);
		intent.putExtra("username", mUserName);
		intent.putExtra("hash", mUserHash);
		intent.putExtra("type", mType);
		IntentInfo more = new IntentInfo(intent);
		more.type = 0;
		intentInfos.add(more);
		loadSliderData(intentInfos);
		
		friendLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * When the list is empty, it records that there are no common friends and lets
	 * setSixDegreeView show the path row if six-degree data already came. Otherwise it shows up to
	 * MAX_FRIEND friends plus one list link. For example, num 12 with 8 friends gives 5 avatars
	 * and the link built with 200, which is 6 entries and so one page.
	 */
	private void updateCommonFriends(int num, ArrayList friendList) {
		if (friendList == null || friendList.size() <= 0) {
			mHasCommonFriend = false;
			setSixDegreeView(0);
			return;
		}
		friendTitle.setText(getString(R.string.person_page_friend) + "(有"+num+"位共同好友)");

		int size = friendList.size() > MAX_FRIEND ? MAX_FRIEND
				: friendList.size();
		ArrayList intentInfos = new ArrayList();
		for (int i = 0; i < size; i++) {
			Friend v = (Friend) friendList.get(i);
			intentInfos.add(new IntentInfo(0, v.name,
					v.hash, v.pic));
		}
		// The two links differ only in the last argument: 200 when more common friends exist than
		// are shown, 100 otherwise.
		if (num > size) {
			Intent intent = IntentHelper.buildFriendListIntent(this, mUserName,
					mUserHash, 200);
			intentInfos.add(new IntentInfo(intent));
		} else {
			Intent intent = IntentHelper.buildFriendListIntent(this, mUserName,
					mUserHash, 100);
			intentInfos.add(new IntentInfo(intent));
		}
		loadSliderData(intentInfos);
		// At most MAX_FRIEND plus one entries means a single page, so the page dots are hidden.
		friendSliderView.hideNavigation();
		friendLayout.setVisibility(View.VISIBLE);
		mHasCommonFriend = true;
	}
	
	/**
	 * Used on a friend's page. The list link is added only when num exceeds the shown count. For
	 * example, num 3 with 3 friends shows 3 avatars and no link.
	 */
	final void updateGuestFriends(int num, ArrayList friendList) {
		if (friendList == null || friendList.size() <= 0) {
			return;
		}
		friendTitle.setText(getString(R.string.person_page_friend));

		int size = friendList.size() > MAX_FRIEND ? MAX_FRIEND
				: friendList.size();
		ArrayList intentInfos = new ArrayList();
		for (int i = 0; i < size; i++) {
			Friend v = (Friend) friendList.get(i);
			intentInfos.add(new IntentInfo(0, v.name,
					v.hash, v.pic));
		}
		if (num > size) {
			Intent intent = IntentHelper.buildFriendListIntent(this, mUserName,
					mUserHash, 100);
			intentInfos.add(new IntentInfo(intent));
		} 
		loadSliderData(intentInfos);
		friendSliderView.hideNavigation();
		friendLayout.setVisibility(View.VISIBLE);
	}
	

	/**
	 * Only clears the loading label; the relation itself is not shown here.
	 */
	final void updateFriendRelation(FriendRelation relation) {
		loadingCommon.setVisibility(View.GONE);
	}

	/**
	 * The list is refreshed and scrolled to the top only when createItemList reports that it added
	 * a feed. Otherwise a "no new feed" toast appears, but only if the user has scrolled away from
	 * the top. The news title is shown exactly when the list ends up empty.
	 */
	final void updateFeedNews(FeedList feed) {
		loadingCommon.setVisibility(View.GONE);
		ArrayList nFeedList = mFeedList;
		if (createItemList(feed.feedList, nFeedList)) {
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(0);
		} else if (mListView.getFirstVisiblePosition() != 0) {
			toast(R.string.no_new_feed);
		}
		if (nFeedList.size() == 0) {
			feedNewsTitle.setVisibility(View.VISIBLE);
			feedNewsTitle.setText(R.string.person_page_feed_news_no);
		} else {
			feedNewsTitle.setVisibility(View.GONE);
		}
	}

	final void showfriendRequestDialog() {
		friendRequestDialogText.setText(R.string.add_friend);
		friendRequestDialogPb.setVisibility(View.VISIBLE);
		uploadFlagImage.setVisibility(View.GONE);
		friendRequestDialog.show();
	}

	/**
	 * An empty URL shows a toast instead of opening the viewer with nothing.
	 */
	private void toViewPhotoActivity(String url) {
		if (TextUtils.isEmpty(url)) {
			appEntity.showToastRes(R.string.toast_no_pic);
		} else {
			Intent intent = new Intent(this, ViewPhotoActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "");
			startActivity(intent);
		}
	}

	/**
	 * A result code of 0 is dropped entirely, including the superclass handling. Codes 600 and 605
	 * both lead to the cropper, 609 is the cropped result, 599 returns praise state and
	 * MODIFY_PORTRAIT reloads the own profile.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != 0) {
			switch (requestCode) {
			case MODIFY_PORTRAIT:
				if (resultCode == RESULT_OK) {
					AppSessionManager.getInstance().getSendManager()
							.getProfileInfoWithRelation(ProfileCache.getInstance().getHash(), mHandler);
				}
				break;
			case 599:
				if (mFeedItem != null && data != null) {
					// -1 marks a missing extra. Both values must be present before the feed's
					// praise state and the fake own-entry in its like list are updated.
					int likeType = data.getIntExtra("like_type", -1);
					int likeCounts = data.getIntExtra("like_counts", -1);
					if (likeType != -1 && likeCounts != -1) {
						mFeedItem.likeCount = likeCounts;
						mFeedItem.likeType = likeType;
						addFadePriaseDate(mFeedItem);
						mIsFront = true;
						mAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 600: {
				String path;
				// With no returned URI the picture is taken from tmpPath; an empty path stops
				// before the cropper.
				if ((data != null ? data.getData() : null) == null) {
					path = tmpPath;
				} else {
					path = ImageUtil.getRealPathFromUri(this, data.getData());
				}
				if (!TextUtils.isEmpty(path)) {
					showPhotoCutActivity(path);
				}
			}
				break;
			case 605:
				if (data != null) {
					String path = ImageUtil.getRealPathFromUri(this, data.getData());
					if (!TextUtils.isEmpty(path)) {
						showPhotoCutActivity(path);
					}
				}
				break;
			case 609:
				if (data != null) {
					// The cropper returns the bitmap in the "data" extra. It is saved to a file,
					// then PersonPicWallTask uploads it with mPicHallAction as "type", while a
					// progress dialog shows.
					mBitmap = (Bitmap) data.getExtras().getParcelable("data");
					if (mBitmap == null) {
						toast("上传照片为空，不能上传");
						break;
					}
					String imgPath = ImageUtil.saveToPicWall(mBitmap);
					if (!TextUtils.isEmpty(imgPath)) {
						Bundle bundle = new Bundle();
						bundle.putString("imgPath", imgPath);
						bundle.putInt("type", mPicHallAction);
						new PersonPicWallTask(this).execute(new Bundle[] { bundle });
						showMsgDialog(R.string.personpage_picwall_uploading);
					}
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	/**
	 * Backing list of mAdapter. createItemList clears and refills it in place so the adapter keeps
	 * the same list object.
	 */
	protected ArrayList mFeedList;

	public static final int MAX_ACTIVITY_COUNT = 100;
	/**
	 * Shared by every instance. onResume moves the resumed page to the end, so index 0 is always
	 * the page resumed least recently.
	 */
	public static ArrayList activityList = new ArrayList();

	/**
	 * Bumped by every request method in this class, including when a cached reply is replayed.
	 */
	int requestSeq = 0;
	/**
	 * Formats like "3月05日14:07": month without padding, day and hour padded to two digits.
	 */
	final static SimpleDateFormat sdf = new SimpleDateFormat("M月dd日HH:mm",
			Locale.CHINA);

	/**
	 * Checks the size again inside the lock, so concurrent callers finish at most one extra page
	 * each time the limit is passed. For example, with 101 entries the entry at index 0 is removed
	 * and finished.
	 */
	private static void onTooMoreActivity() {
		Object lock = activityList;
		synchronized (lock) {
			if (activityList.size() > MAX_ACTIVITY_COUNT) {
				Activity finishActivity = (Activity) activityList.remove(0);
				finishActivity.finish();
			}
		}
	}

	/**
	 * Leaves the shared list first. Dismissing the dialog avoids a leaked window, and clearing the
	 * handlers' queues drops pending replies before they can touch this page's views.
	 */
	@Override
	public void onDestroy() {
		activityList.remove(this);
		super.onDestroy();
		if (friendRequestDialog.isShowing()) {
			friendRequestDialog.dismiss();
		}
		
		mSeqPraiseMap.clear();
		mPicWallPraseHashMap.clear();
		
		mHandler.removeCallbacksAndMessages(null);
		addFriendHandler.removeCallbacksAndMessages(null);
		handlerAssertFriend.removeCallbacksAndMessages(null);
		
		mDeleteFriendHandler.removeCallbacksAndMessages(null);
		mClearPicWallCacheHandler.removeCallbacksAndMessages(null);
		
		mPicWallAdapter.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Activity activity = getParent();
		if (activity == null || !(activity instanceof HomeActivity)) {
			// Photo wall cache cleanup runs two seconds later, and only when the page is not
			// embedded in HomeActivity.
			mClearPicWallCacheHandler.postDelayed(mcleaRunnable, 2000);
		}
	}

	@Override
	protected void onResume() {
		// Remove then add moves this page to the end of activityList.
		activityList.remove(this);
		activityList.add(this);
		super.onResume();
		
		// When the first photo wall entry is marked with firstValue 1, the currently selected
		// picture is requested again.
		if (mPicWallInfos.size() > 0 && ((AccountKey) mPicWallInfos.get(0)).firstValue == 1) {
			mPicWallAdapter.requestPicture(mViewFlow.getSelectedItemPosition());
		}
		mPicWallAdapter.notifyDataSetChanged();
		
		ReportManager.getInstance().addReport(100801L);
	}

	/**
	 * Turns raw feeds into FeedItems, skipping invalid items and any item the list already
	 * contains by equals. A null or empty input leaves the list untouched and returns false.
	 * Otherwise the list is cleared first, and true means at least one item was added.
	 */
	private boolean createItemList(ArrayList feeds,
			ArrayList list) {
		boolean ret = false;
		if (feeds != null && feeds.size() != 0) {
			list.clear();
			@SuppressWarnings("unchecked")
			Iterator<PengyouFeed> it = feeds.iterator(); 
			while (it.hasNext()) {
				FeedItem newItem = new FeedItem(it.next(), false);
				
				if (!newItem.invalid && !list.contains(newItem)) {
					list.add(newItem);
					ret = true;
				}
			}
		}
		return ret;
	}

	// ListView滚动界面未停止的时候，不显示缩略图
	@Override
	public void onListViewIdle() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Any scroll closes the comment bar and the keyboard so they do not stay over moving content.
	 */
	@Override
	public void onListViewScroll() {
		layoutComment.setVisibility(View.GONE);
		
		EditText localEditText = edit;
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(localEditText.getWindowToken(), 0);
	}

	/**
	 * The info area opens the profile details page. The avatar does the same on another person's
	 * page, but on the own page it opens the portrait editor for a result, which onActivityResult
	 * turns into a profile reload.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.userinfolayout:
			intent = IntentHelper.buildProfileInfoIntent(this, mUserName,
					mUserHash, mType, mLogoUrl);
			break;
		case R.id.personpage_profile_usericon:
			if (mType == 0) {
				Intent it = new Intent(this, ModifyPortraitActivity.class);
				startActivityForResult(it, MODIFY_PORTRAIT);
			} else {
				intent = IntentHelper.buildProfileInfoIntent(this, mUserName,
						mUserHash, mType, mLogoUrl);
			}
			break;
			
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * self is passed on as useCache. Base info, feeds and the photo wall are always requested. A
	 * non-friend's page also asks for the six-degree path, up to its limit, and a friend's page
	 * asks for its friend list. The shown photo is remembered in mSelection before the photo wall
	 * reply replaces the data.
	 */
	final void doRefresh(boolean self) {
		AppSessionManager.getInstance().getSendManager().getBaseInfo(mUserHash, mHandler);
		requestSeq++;
		if (mType != 0 && !isFriend) {
			getSixDegree();
		} else if (mType != 0 && isFriend) {
			refreshGuestFriends(self);
		}
		
		refreshNewFeeds(self);
		mSelection = mViewFlow.getSelectedItemPosition();
		AppSessionManager.getInstance().getSendManager().getPhotowall(mUserHash, mPicWallGetHandler);
	}

	@Override
	public void onRefresh() {
		// Invalide
	}
	
	/**
	 * Shows the function dialog near the top at offsets taken from dimension resources. Choices
	 * made in it are reported to mFunctionHandler.
	 */
	final void showFunctionDialog() {
		PersonPageFunctionDialog dialog = new PersonPageFunctionDialog(this, mFunctionHandler);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.x = getResources().getDimensionPixelSize(R.dimen.personpage_function_dialog_x);
        lp.y = getResources().getDimensionPixelSize(R.dimen.personpage_function_dialog_y);
		w.setAttributes(lp);
		// TOP and CENTER_HORIZONTAL are separate bits, so adding them gives the same value as
		// OR-ing them.
		w.setGravity(Gravity.TOP + Gravity.CENTER_HORIZONTAL);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new PersonPageDismissListener(this));
		dialog.show();
	}
	/**
	 * A cached reply is handed to the handler directly and synchronously, so it appears before the
	 * network reply, which always follows.
	 */
	private void refreshNewFeeds(boolean useCache) {
		if (useCache) {
			Message msg = AppSessionManager.getInstance().getSendManager().readCachedMiniFeed(mUserHash);
			if (msg != null) {
				requestSeq++;
				mHandler.handleMessage(msg);
			}
		}
		AppSessionManager.getInstance().getSendManager().getMiniFeed("", mUserHash, mHandler);
		requestSeq++;
	}


	private void refreshBaseInfo() {
		AppSessionManager.getInstance().getSendManager().getBaseInfo(mUserHash, mHandler);
		requestSeq++;
	}
	
	private void refreshFriendRelation() {
		AppSessionManager.getInstance().getSendManager().getFriendRelation(mUserHash, mHandler);
		requestSeq++;
	}

	/**
	 * A cached list with a body is used instead of the network, and no request is sent. Without
	 * one, a request goes out with the fixed arguments 1 and 5.
	 */
	private void refreshGuestFriends(boolean useCache) {
		requestSeq++;
		if (useCache) {
			Message msg = AppSessionManager.getInstance().getSendManager()
					.readCachedGuestFriendList(mUserHash);
			if (msg != null && msg.obj != null) {
				mHandler.handleMessage(msg);
				return;
			}
			
		}
		AppSessionManager.getInstance().getSendManager()
		.getGuestFriendList(1, 5, mUserHash, mHandler);
	}
	

	/**
	 * Target of every request here that passes mHandler: profile with relation, base info, mini
	 * feed, friend relation, guest friends and six degree. Cached messages are also passed to it
	 * directly.
	 */
	Handler mHandler = new PersonPageDataHandler(this);

	private Handler mFunctionHandler = new PersonPageMenuHandler(this);
	/**
	 * The URL is stored as the view tag. Before the first layout the view measures 0, so -1 is
	 * passed for both sides.
	 */
	private void updateUserIcon(String avatarUrl) {
		userIcon.setTag(avatarUrl);
		userIcon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(avatarUrl, userIcon.getWidth() - 1,
				userIcon.getHeight() - 1));
	}

	private void reset() {

	}

	/**
	 * Set from reply data; it decides the add-friend button, the slider content, what doRefresh
	 * requests and whether the delete-friend menu item shows.
	 */
	boolean isFriend;

	public static final int MENU_ADD_FRIEND = 10004;
	public static final int MENU_DELETE_FRIEND = 10003;

	/**
	 * Unlike a cached refresh, this skips the cached feed and friend list and asks the network
	 * only.
	 */
	@Override
	public void menuRefresh() {
		doRefresh(false);
		toast(R.string.toast_refresh);
	}
	
	@Override
	protected void optionMenuValid(Menu menu) {
		super.optionMenuValid(menu);
		menu.findItem(R.id.menu_refresh).setVisible(true);
		menu.findItem(R.id.menu_main).setVisible(true);
	}

	/**
	 * The delete item exists only on another person's page, because onCreateOptionsMenu adds it
	 * only there; the mType check keeps findItem from missing on the own page. It shows only while
	 * the two are friends.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (mType != 0) {
			if (isFriend) {
				menu.findItem(MENU_DELETE_FRIEND).setVisible(true);
			} else {
				menu.findItem(MENU_DELETE_FRIEND).setVisible(false);
			}
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (mType != 0) {
			menu.add(0, MENU_DELETE_FRIEND, 0, R.string.menu_delete_friend)
					.setIcon(R.drawable.menu_remove_relation);
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Deleting a friend first asks for confirmation. Every other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case MENU_DELETE_FRIEND:
			new AlertDialog.Builder(this).setMessage("您确定要解除好友关系吗？")
					.setPositiveButton("确定",
							new PersonPageConfirmListener(this)).setNegativeButton(
							"取消", new PersonPageCancelListener(this)).create().show();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
	
	/**
	 * A progress dialog shows until the reply reaches mDeleteFriendHandler.
	 */
	final void deleteFriend() {
		showMsgDialog(R.string.personpage_releiving_relation);
		AppSessionManager.getInstance().getSendManager()
				.delFriend(mUserHash, mDeleteFriendHandler);
	}

	protected Handler addFriendHandler = new FriendRequestHandler(this);
	Handler mDeleteFriendHandler = new DeleteFriendHandler(this);
	private View.OnClickListener itemClickListener = new PersonPageFeedClickListener(this);

	Handler handlerAssertFriend = new PersonPageAgreeFriendHandler(this);
	
	/**
	 * After a rotation the slider is scrolled back to the page it showed.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (friendSliderView != null) {
			friendSliderView.setCurrentNavigation(mCurCertSpace);
			friendSliderView.scheduleScroll(mCurCertSpace);
		}
	}
	
	private void notifyDataSetChangedCertSpaceAdapter() {
		if (mCertSpaceAdapter != null) {
			for (Object aCertSpaceAdapter : mCertSpaceAdapter) {
				((PersonListAdapter) aCertSpaceAdapter).notifyDataSetChanged();
			}
		}
	}

	private void recycleCertSpaceAdapter() {
		if (mCertSpaceAdapter == null) {
			return;
		}
	}

	ViewSwitchListener viewSwitchListener = new PicWallGiftListener(this);
	
	private Handler mClearPicWallCacheHandler = new Handler();
	
	/**
	 * Splits the entries into pages of NUM_OF_PAGE, one GridView each, after clearing the slider's
	 * old screens. The page count rounds up: 15 entries give 2 full pages and a third of 3. A
	 * short last page sets canBroken and ends the loop; an exact multiple ends by count.
	 */
	private void loadSliderData(ArrayList lists) {
		if (lists == null || lists.size() == 0) {
			return;
		}

		friendSliderView.reset();

		int mDataNum = lists.size();
		int pageNum = (mDataNum % NUM_OF_PAGE == 0) ? (mDataNum / NUM_OF_PAGE) : (mDataNum / NUM_OF_PAGE + 1);
		mCertSpace = new ArrayList();
		mCertSpaceAdapter = new ArrayList();
		for (int i = 0; i < pageNum; i++) {
			ArrayList pageData = new ArrayList();
			IntentInfo info;
			boolean canBroken = false;
			for (int j = 0; j < NUM_OF_PAGE; j++) {
				int position = i * NUM_OF_PAGE + j;
				if (position < mDataNum) {
					info = (IntentInfo) lists.get(position);
					pageData.add(info);
				} else {
					canBroken = true;
					break;
				}
			}
			PersonListAdapter ad = new PersonListAdapter(this, pageData);

			GridView gv = (GridView) inf.inflate(R.layout.auth_space_gridview, null);
			gv.setNumColumns(NUM_OF_PAGE);
			gv.setSelector(R.drawable.trans);
			gv.setAdapter(ad);
			// Adapter notification is off while pages are built. The single pass at the end
			// refreshes every page adapter.
			ad.setNotifyOnChange(false);
			gv.setOnItemSelectedListener(new PersonPageSpinnerListener(this, ad));
			gv.setOnItemClickListener(new PersonPageItemClickListener(this));
			friendSliderView.addScreen(gv);
			mCertSpace.add(pageData);
			mCertSpaceAdapter.add(ad);

			if (canBroken)
				break;
		}
		notifyDataSetChangedCertSpaceAdapter();

	}

	@Override
	public void onScreenChanged(int curScreen, int totalScreen) {
		this.mCurCertSpace = curScreen;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// ADD and REPLACE share one picker. The only difference is mPicHallAction, which the 609
		// crop result later passes to PersonPicWallTask as "type".
		case DLG_PICWALL_ADD:
		case DLG_PICWALL_REPLACE:
			// The action is stored while the dialog is built. The edit menus call removeDialog
			// first, which forces this case to run again and set the right action each time.
			if (id == DLG_PICWALL_ADD) {
				mPicHallAction = DLG_PICWALL_ADD;
			} else {
				mPicHallAction = DLG_PICWALL_REPLACE;
			}

			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.mood_input_choose)
					.setItems(
							new CharSequence[] {
									getResources().getString(R.string.mood_input_camera),
									getResources().getString(R.string.mood_input_photo),
									getResources().getString(R.string.mood_input_pintu),
									}, new PersonPageAddPhotoListener(this))
					.create();
			break;
		case DLG_PICWALL_EDIT: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this );
			builder.setTitle("请选择");
			// Each choice removes the target dialog before showing it, so a fresh dialog is built
			// instead of a cached one.
			builder.setItems(new CharSequence[] {"添加", "替换", "删除", "取消" }, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0: {
						removeDialog(DLG_PICWALL_ADD);
						showDialog(DLG_PICWALL_ADD);
					}
						break;
					case 1: {
						removeDialog(DLG_PICWALL_REPLACE);
						showDialog(DLG_PICWALL_REPLACE);
					}
						break;
					case 2: {
						removeDialog(DLG_PICWALL_DELETE);
						showDialog(DLG_PICWALL_DELETE);
					}
						break;
					case 3: {
						// 取消
					}
						break;
					}

				}
			});

			dialog = builder.create();
			break;
		}
			
		// Confirmation uses the neutral button and DeletePicWallListener; cancel does nothing
		// more.
		case DLG_PICWALL_DELETE: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认要删除当前这张照片？");
			builder.setNegativeButton("取消", new PersonPageEmptyDialogListener(this));
			builder.setNeutralButton("确认", new DeletePicWallListener(this));
			dialog = builder.create();
			break;
		}
		case DLG_PICWALL_EDIT_NULL:
			AlertDialog.Builder builderEdit = new AlertDialog.Builder(this);
			builderEdit.setTitle("请选择");
			builderEdit.setItems(new CharSequence[] {"添加", "取消" }, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0: {
						removeDialog(DLG_PICWALL_ADD);
						showDialog(DLG_PICWALL_ADD);
					}
						break;
					case 1: {
						// 取消
					}
						break;
					}

				}
			});
			dialog = builderEdit.create();
			break;
		case DLG_PICWALL_EDIT_FULL:
			AlertDialog.Builder builderFullEdit = new AlertDialog.Builder(this);
			builderFullEdit.setTitle("请选择");
			builderFullEdit.setItems(new CharSequence[] {"替换", "删除", "取消" }, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0: {
						removeDialog(DLG_PICWALL_REPLACE);
						showDialog(DLG_PICWALL_REPLACE);
					}
						break;
					case 1: {
						removeDialog(DLG_PICWALL_DELETE);
						showDialog(DLG_PICWALL_DELETE);
					}
						break;
					case 2: {
						// 取消
					}
						break;
					}

				}
			});

			dialog = builderFullEdit.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * Deletes the picture now shown. The AccountKey name at that position holds the photo wall id,
	 * the same field comparePhotoWall matches against wid.
	 */
	final void deletePicWallCurrent() {
		showMsgDialog(R.string.personpage_picwall_deleteing);
		int selectedPos = mViewFlow.getSelectedItemPosition();
		AppSessionManager
				.getInstance()
				.getSendManager()
				.delPhotowall(((AccountKey) mPicWallInfos.get(selectedPos)).name, mPicWallDeleteHandler);
	}

	/**
	 * Equal aspect and output values ask the cropper for a square 480 by 480 picture.
	 */
	public static final int PICWALL_CUT_SIZE_WIDTH = 480;
	public static final int PICWALL_CUT_SIZE_HEIGHT = 480;

	/**
	 * The crop result comes back to onActivityResult as request 609.
	 */
	public void showPhotoCutActivity(String path) {
		Intent intent = new Intent(this, CropImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("filePath", path);
		bundle.putInt("aspectX", PICWALL_CUT_SIZE_WIDTH);
		bundle.putInt("aspectY", PICWALL_CUT_SIZE_HEIGHT);
		bundle.putInt("outputX", PICWALL_CUT_SIZE_WIDTH);
		bundle.putInt("outputY", PICWALL_CUT_SIZE_HEIGHT);
		intent.putExtras(bundle);
		startActivityForResult(intent, 609);
	}


	/**
	 * Uploads the file first, then links it to the photo wall. Result code 0 counts as success,
	 * and the new URL is kept in mNewPicWallUrl. ADD sends an add request and REPLACE updates the
	 * picture now shown. On failure the matching handler receives a message with what -100, and
	 * any other action does nothing.
	 */
	final void ModifyPicWall(String path, int action) {
		if (path == null || path.length() <= 0) {
			return;
		}
		QueryResult qr = PhotoUploadManager.getInstance().uploadCurrentPhoto(path, "", "");
		if (qr != null && qr.resultCode == 0) {
			String bid = AppSessionManager.getInstance().getSessionUin()
					+ ","
					+ qr.albumId
					+ ","
					+ qr.photoId
					+ ","
					+ qr.sloc;
			mNewPicWallUrl = qr.url;
			
			switch (action) {
			// add
			case DLG_PICWALL_ADD:
				AppSessionManager.getInstance().getSendManager()
						.setPhotowallAdd(qr.albumId, qr.photoId, qr.url, mPicWallAddHandler);
				break;
			// replace
			case DLG_PICWALL_REPLACE:
				int selectedPos = mViewFlow.getSelectedItemPosition();
				AppSessionManager.getInstance().getSendManager()
						.setPhotowallUpdate(((AccountKey) mPicWallInfos.get(selectedPos)).name, qr.albumId, qr.photoId, qr.url, mPicWallReplaceHandler);
				break;
			default:
				break;
			}

		} else {
			switch (action) {
			// add
			case DLG_PICWALL_ADD:
				Message msg = mPicWallAddHandler.obtainMessage(-100);
				mPicWallAddHandler.sendMessage(msg);
				break;
			// replace
			case DLG_PICWALL_REPLACE:
				msg = mPicWallReplaceHandler.obtainMessage(-100);
				mPicWallReplaceHandler.sendMessage(msg);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The cached photo wall is posted to the handler instead of called directly, so it is handled
	 * after onCreate returns.
	 */
	private void initPicWall() {
		Message msg = AppSessionManager.getInstance().getSendManager()
				.readCachedPhotowall(mUserHash);
		if (msg != null)
			mPicWallGetHandler.sendMessage(msg);
	}
	
	private void getPicWallByNet() {
		AppSessionManager.getInstance().getSendManager()
				.getPhotowall(mUserHash, mPicWallGetHandler);
	}

	PointFlowIndicator mIndicator;
	PicWallAdapter mPicWallAdapter;
	private Handler mPicWallGetHandler = new PicWallHandler(this);

	/**
	 * AccountKey entries shown by the photo wall adapter. hash holds the picture URL, name the
	 * wall id and secondValue the like count. A last entry with firstValue 2 is left out of
	 * comparisons, and a first entry with firstValue 1 makes onResume re-request the picture.
	 */
	ArrayList mPicWallInfos = new ArrayList();
	private boolean mIsShowEditorLayout = false;
	public int mPicHallAction = 0;
	boolean mIsFirstLoading = true;

	private String mPicWallRequestUrl = "";
	String mNewPicWallUrl = "";

	public static final int PICWALL_MAX_NUM = 5;
	
	private Handler mPicWallDeleteHandler = new PersonPagePicWallDeleteHandler(this);

	/**
	 * 比较照片墙数据是否相同
	 * 
	 * @param items
	 * @return
	 */
	final boolean comparePhotoWall(ArrayList items) {
		boolean isSame = true;
		int Count = mPicWallInfos.size();
		if (Count > 0
				&& ((AccountKey) mPicWallInfos.get(Count - 1)).firstValue == 2) {
			Count--;
		}
		if (items.size() != Count) {
			isSame = false;
		} else {
			int size = items.size();

			for (int i = 0; i < size; i++) {
				String url = ((PhotoWall) items.get(i)).url;
				String pid = ((PhotoWall) items.get(i)).wid;
				int likecount = ((PhotoWall) items.get(i)).like_count;
				
				AccountKey info = (AccountKey) mPicWallInfos.get(i);
				String hashString = info.hash;
				String nameString = info.name;
				int likeCount = info.secondValue;
				if (url == null || hashString == null
						|| url.compareTo(hashString) != 0 || pid == null
						|| nameString == null || pid.compareTo(nameString) != 0
						|| likeCount != likecount) {
					isSame = false;
					break;
				}
			}
		}
		return isSame;
	}
	
	/**
	 * Keeps the server order and drops entries whose wall id or URL is empty.
	 */
	final ArrayList getFilterPhotoWalls(ArrayList lists) {
		ArrayList filterList = new ArrayList();
		for (Object aList : lists) {
			PhotoWall item = (PhotoWall) aList;
			if (!TextUtils.isEmpty(item.wid) && !TextUtils.isEmpty(item.url)) {
				filterList.add(item);
			}
		}
		
		return filterList;
	}

	private Handler mPicWallAddHandler = new PersonPagePicWallAddHandler(this);
	private Handler mPicWallReplaceHandler = new PersonPagePicWallReplaceHandler(this);

	Handler mPicWallPraseHandler = new PicWallPraiseHandler(this);
	/**
	 * Cleared in onDestroy together with mSeqPraiseMap.
	 */
	HashMap mPicWallPraseHashMap = new HashMap();
	
	private View.OnClickListener mPicWallOnClickListener = new PicWallAddClickListener(this);

	private static final int MODIFY_PORTRAIT = 100; 
	public static final String TAG = "PersonPageActivity";
	
	String mLogoUrl;

	/**
	 * The text is stored before the reply so that the reply handler can read what was sent.
	 */
	final void setPersonIntroduce(String text) {
		AppSessionManager.getInstance().getSendManager()
				.setProfileIntroduce(text, mPersonIntroduceHandler);
		mNewIntroduceString = text;
		showMsgDialog("正在设置个人介绍");
	}
	String mNewIntroduceString = "";
	Handler mPersonIntroduceHandler = new PersonPageHandler(this);

	private View.OnClickListener onPraiseClickListener = new PersonPagePraiseClickListener(this);

	@Override
	public void onFirstActionBtnClick() {
		finish();
	}
	
	private Handler handlerPraise = new PraiseRemoveHandler(this);

	FeedItem mFeedItem = null;
	
	/**
	 * Updates the feed before the request: likeType becomes 2 and the count goes up by one. The
	 * publish task found by the returned sequence gets the feed's display text as its title. The
	 * sequence is returned to the caller.
	 */
	final int doPraise(FeedItem feed) {
		feed.likeType = 2;
		feed.likeCount++;
		
		int seq = AppSessionManager.getInstance().getSendManager()
		.addLike(feed.userHash, feed.metaAppId, 
				feed.metaTypeId, feed.metaKey, feed.counterKey,
				handlerPraise);
		BasePublishTask targetTask = PublishManager.getInstance().findByIdentity(seq);
		if (targetTask != null && targetTask instanceof PraiseTask) {
			((PraiseTask) targetTask).titleTitle = feed.getDisplayText();
		}
		return seq;

	}

	/**
	 * Mirror of doPraise: likeType becomes 1 and the count goes down by one before the request is
	 * sent.
	 */
	final int doCanclePraise(FeedItem feed) {
		feed.likeType = 1;
		feed.likeCount--;
		int seq =  AppSessionManager.getInstance().getSendManager()
		.delLike(feed.userHash, feed.metaAppId,
				feed.metaTypeId, feed.metaKey, feed.counterKey,
				handlerPraise);
		BasePublishTask targetTask = PublishManager.getInstance().findByIdentity(seq);
		if (targetTask != null && targetTask instanceof PraiseTask) {
			((PraiseTask) targetTask).titleTitle = feed.getDisplayText();
		}
		return seq;
	}
	
	/**
	 * Keeps the like list consistent with likeType without waiting for the server. For 2 it makes
	 * sure the last entry is the own user; an empty list gets one entry, and the following check
	 * then finds it, so no second copy is added. Otherwise it removes a trailing own entry. For
	 * example, [u1] becomes [u1, me] on a like and returns to [u1] on a cancel.
	 */
	final void addFadePriaseDate(FeedItem item) {
		// 把自己的信息添加到赞列表里
		String myHash = ProfileCache.getInstance().getHash();
		
		String myName = ProfileCache.getInstance().getProfile().getName();
		String myLogo = ProfileCache.getInstance().getProfile().getPic();
		if (item.likeType == 2) {
			if (item.likeUsers == null) {
				item.likeUsers = new ArrayList();
			}
			if (item.likeUsers.size() == 0) {
				User like = new User(myHash, myName, myLogo, "", "");
				item.likeUsers.add(like);
			}
			if (!((User) item.likeUsers.get(item.likeUsers.size() - 1)).hash.equals(myHash)) {
				User like = new User(myHash, myName, myLogo, "", "");
				item.likeUsers.add(like);
			}
		} else {
			if (item.likeUsers == null || item.likeUsers.size() == 0) {
				return;
			}
			if (((User) item.likeUsers.get(item.likeUsers.size() - 1)).hash.equals(myHash)) {
				item.likeUsers.remove(item.likeUsers.size() - 1);
			}
		}
	}

	private View.OnClickListener onCommentClickListener = new PersonPageFeedCommentClickListener(this);

	/**
	 * Focus moves to the box so typing can start at once; the keyboard is left to the system.
	 */
	final void showLayoutEditComment() {
		layoutComment.setVisibility(View.VISIBLE);
		edit.requestFocus();
	}

	private Handler commentHandler = new EmptyHandler(this);

	final void hideLayoutComment() {
		layoutComment.setVisibility(View.GONE);
		
		EditText localEditText = edit;
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(localEditText.getWindowToken(), 0);
	}
	
	/**
	 * Filters the typed text, then encodes emoji; a result that is empty after this only triggers
	 * notifyEmpty. Otherwise it clears the box, closes the keyboard and emotion panel, and sends
	 * the comment by feed type. It then shows the comment at once by raising the count and
	 * appending an entry built from the own profile.
	 */
	final void doComment() {
		if (mCommentItem == null) {
			appEntity.showToast("请重新选择评论feed！");
			return;
		}
		String inputText = this.edit.getText().toString();
		String commentText = EmojiTextParser.encode(StringUtil.filter(inputText));
		if (TextUtils.isEmpty(commentText)) {
			notifyEmpty();
		} else {
			this.edit.setText("");
			EditText localEditText = this.edit;
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(localEditText.getWindowToken(), 0);
			editTextControl.hideEmotionPanel();
			int feedType = mCommentItem.getItemType();
			Integer seq = Integer.valueOf(0);
			switch (feedType) {
			// 评论日志
			case 1: {
				BlogFeed blogFeed = mCommentItem.getBlogFeed();
				seq = Integer.valueOf(
						AppSessionManager.getInstance().getSendManager()
								.addBlogComment(blogFeed.bid, commentText, mCommentItem.userHash, commentHandler));
			}
				break;
			// 评论说说
			case 2: {
				TwitterFeed twitterFeed = mCommentItem.getTwitterFeed();
				seq = Integer.valueOf(
						AppSessionManager.getInstance().getSendManager()
								.addTwitterComment(twitterFeed.tid, commentText, twitterFeed.from,
										mCommentItem.userHash,
										commentHandler));
			}
				break;
			// 评论照片
			case 3: {
				
				PhotoUploadFeed photoFeed = mCommentItem.getPhotoUploadFeed();
				seq = Integer.valueOf(
						AppSessionManager.getInstance().getSendManager()
								.sendTextQuintB(photoFeed.aid,
										photoFeed.lid, mCommentItem.feedType, commentText,
										mCommentItem.userHash,
										commentHandler));
			}

				break;
			// 评论分享
			case 4: {
				ShareFeed shareFeed = mCommentItem.getShareFeed();
				seq = Integer.valueOf(
						AppSessionManager.getInstance().getSendManager()
								.addShareComment(shareFeed.shareid, commentText,
										mCommentItem.userHash,
										commentHandler));
			}
				break;
			default:
				break;
			}
			
			// The local entry is added only when a cached profile exists, while the count goes up
			// in every case.
			mCommentItem.commentCount++;
			FeedItemInfo info = new FeedItemInfo(Objects.requireNonNull(mCommentItem));
			Profile h = ProfileCache.getInstance().getProfile();
			if (h != null) {
				info.pic = h.pic;
				info.name = h.name;
				// Fields as FeedItem fills a server comment: text the hash, time the text, source the date.
				info.text = h.hash;
				info.time = EmojiTextParser.encode(StringUtil.filter(inputText));
				info.source = DATEFORMAT.format(new Date());
				mCommentItem.comments.add(info);
			}
			
			hideLayoutComment();

			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Back closes the innermost layer first: the emotion panel, then the comment bar, and only
	 * then the superclass's back handling.
	 */
	@Override
	protected boolean onBack() {
		boolean result = false;
		if (editTextControl.hideEmotionPanel()) {
			result = true;
		} else if (layoutComment.getVisibility() == View.VISIBLE) {
			hideLayoutComment();
			result = true;
		} else {
			result = super.onBack();
		}
		return result;
	}

	private Bitmap headerBmp = null;
	private int headerImgIndex = -1;
	/**
	 * deltaHeight is the distance from the info area's top to the title bar's bottom. When the
	 * header has scrolled further up than that, a strip of the header the height of the title bar
	 * is drawn into a bitmap and shown on top. For example, an info top of 300 and a bar of 100
	 * give 200, so a header top of -250 shows the strip.
	 */
	@Override
	public void onLayoutChange() {
		int top = headerView.getTop();
		int actionbarHeight = mHeader.getHeight();
		if (userIconLayout == null) {
			userIconLayout = headerView
					.findViewById(R.id.userinfolayout);
		}
		deltaHeight = userIconLayout.getTop() - actionbarHeight;
		if (top < -deltaHeight) {

			// The snapshot is reused until the photo wall shows a different picture, so it is not
			// redrawn on every layout pass.
			if (headerBmp == null || headerImgIndex != mViewFlow.getSelectedItemPosition()) {

				try {
					headerImgIndex = mViewFlow.getSelectedItemPosition();
					headerBmp = Bitmap.createBitmap(mListViewHeaderImg.getWidth(),
							actionbarHeight, Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(headerBmp);
					canvas.translate(0, -deltaHeight);
					headerView.draw(canvas);
					mListViewHeaderImg.setImageBitmap(headerBmp);
				} catch (Throwable t) {
					t.printStackTrace();
					mListViewHeaderImg.setVisibility(View.INVISIBLE);
					return;
				}
			}
			mListViewHeaderImg.setVisibility(View.VISIBLE);
		} else {
			mListViewHeaderImg.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only a starting value; every onLayoutChange overwrites it before use.
	 */
	private int deltaHeight = 200;
	int mSelection = 0;
	
	 /**
	  * Does nothing once the page is destroyed or after GETSIXDEGREE_MAX requests, so repeated
	  * refreshes cannot keep asking.
	  */
	 final void getSixDegree() {
	    	if(isDestroy)
	    		return;
			if(mGetSixDegreeNum >= GETSIXDEGREE_MAX) 
				return;
			mGetSixDegreeNum ++;
			AppSessionManager.getInstance().getSendManager().getSixDegree(mUserHash, mHandler);
			requestSeq ++;
		}
	    
	    int mSixDegreeNum = 0;
		private int mGetSixDegreeNum = 0;

		private View.OnClickListener mSixDegreeClickListener = new SixDegreesClickListener(this);
		
		/**
		 * 0 comes from updateCommonFriends when there are no common friends, and then the row
		 * shows only if six-degree data has already arrived. Any other value shows the row only
		 * once the common friends are known to be absent. Either order of replies ends with the
		 * row shown once.
		 */
		final void setSixDegreeView(int reslut) {
			if (reslut == 0 ) {
				if (mHasSixDegree) {
					setSixDegreeData();
				}
			} else {
				if (!mHasCommonFriend) {
					setSixDegreeData();
				}
			}
				
				
		}
		/**
		 * Needs more than one path user. The first mSixDegreeNum slots are filled and the rest
		 * hidden, and the counter shows mSixDegreeNum minus 1. For example, 4 users fill slots 0
		 * to 3, hide slots 4 and 5, and show "3".
		 */
		private void setSixDegreeData() {
			if(mSixDegreeNum > 1){
				mSixDegreeLayout.setVisibility(View.VISIBLE);
				for(int i = 0;i<mSixDegreeNum;i++){
					getSixDegreeItemLayout(i).setVisibility(View.VISIBLE);
					getSixDegreeItemImageView(i).setVisibility(View.VISIBLE);
					
					String url = ((PathUser) mSixDegreeUsers.get(i)).pic;
					getSixDegreeItemImageView(i).setImageDrawable(CachedImageDrawable.createDefaultDrawable(url, -1,-1));
				}
				for(int i = mSixDegreeNum;i< SIXDEGREE_ITEM_MAX;i++){
					getSixDegreeItemLayout(i).setVisibility(View.GONE);
					getSixDegreeItemImageView(i).setVisibility(View.GONE);
				}
				mSixDegreeNumTextView.setText(""+(mSixDegreeNum-1));
				if(mSex == 1){
					mSixDegreeTipTextView.setText("个人认识他");
				}
				else{
					mSixDegreeTipTextView.setText("个人认识她");
				}
			}
		}
		/**
		 * Positions outside 0 to 5 fall back to the first slot.
		 */
		private LinearLayout getSixDegreeItemLayout(int position){
			LinearLayout v;
			switch(position){
			case 0:
				v = mSixDegreeLayoutItem1;
				break;
			case 1:
				v = mSixDegreeLayoutItem2;
				break;
			case 2:
				v = mSixDegreeLayoutItem3;
				break;
			case 3:
				v = mSixDegreeLayoutItem4;
				break;
			case 4:
				v = mSixDegreeLayoutItem5;
				break;
			case 5:
				v = mSixDegreeLayoutItem6;
				break;
			default:
				v = mSixDegreeLayoutItem1;
				break;
			
			}
			return v;
		}
		/**
		 * Same mapping as the layout lookup: positions outside 0 to 5 reuse the first icon.
		 */
		private ImageView getSixDegreeItemImageView(int position){
			ImageView v;
			switch(position){
			case 0:
				v = mSixDegreeIcon1;
				break;
			case 1:
				v = mSixDegreeIcon2;
				break;
			case 2:
				v = mSixDegreeIcon3;
				break;
			case 3:
				v = mSixDegreeIcon4;
				break;
			case 4:
				v = mSixDegreeIcon5;
				break;
			case 5:
				v = mSixDegreeIcon6;
				break;
			default:
				v = mSixDegreeIcon1;
				break;
			
			}
			return v;
		}
	
	View wallPraiseLayout;
	private ImageView wallPraiseIcon;
	private TextView wallPraiseCountView;
	
	private View.OnClickListener wallPraiseOnClickListener = new PicWallPraiseClickListener(this);
	
	/**
	 * A count of 0 forces the unselected state and hides the number. Counts up to 99 show as is
	 * and larger ones as "99+"; for example, 120 shows "99+".
	 */
	final void setWallPaise (boolean isShow, int count, boolean praise) {
		if (!isShow) {
			wallPraiseLayout.setVisibility(View.GONE);
		} else {
			wallPraiseLayout.setVisibility(View.VISIBLE);
			if (count == 0) {
				praise = false;
			}
			wallPraiseIcon.setSelected(praise);
			wallPraiseLayout.setSelected(praise);
			if (count == 0) {
				wallPraiseCountView.setVisibility(View.GONE);
			} else {
				wallPraiseCountView.setVisibility(View.VISIBLE);
				
				if (count <= 99) {
					wallPraiseCountView.setText("" + count);
				} else {
					wallPraiseCountView.setText("99+");
				}
			}
		}
	}
	
	/**
	 * Acts only when the position is the picture now shown, so updates for other pages do not
	 * change the visible praise bar.
	 */
	public void showPraiseLayout(int position, boolean isShow) {
		if (mViewFlow.getSelectedItemPosition() == position) {
			if(isShow){
				wallPraiseLayout.setVisibility(View.VISIBLE); 
			}else{
				wallPraiseLayout.setVisibility(View.GONE); 
			}
		}
		
	}
}
