/*
 * Hosts three member-picker tabs (Pengyou friends, QQ friends and phone contacts) as child
 * activities and owns selectedUsers, the IndexableHashMap that the contact tab shares. A
 * horizontal strip mirrors that map, with one icon per member in map index order, followed by a
 * guide placeholder while fewer than mMaxSelectCount members are chosen. The title shows the
 * count. The actionType extra picks the flow: select mode adds the user's own profile, and
 * intentToCreateCircle sends the members, grouped by type, to CircleNameModifyActivity. The add
 * modes mark existing members as not checkable and use CreateAddRequestParameter or
 * setResultAndExit. Clicks, tab changes and member removal go through listener and handler classes
 * built with this activity.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cannon.Profile;

import circle.AddGroupMemberRequest;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseTabActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.model.IndexableHashMap;
import com.tencent.pengyou.model.UserBasicInfo;
import com.tencent.pengyou.view.IconSelectedView;

import java.util.ArrayList;
import java.util.HashMap;

public class CircleMembersEditorActivity extends BaseTabActivity {

	public final static String TAG = CircleMembersEditorActivity.class
			.getName();

	/**
	 * Tab indices. They index mTabButtons and match the order in which initTabs adds tabs to the
	 * host, so setTab uses one number for both.
	 */
	private final static int TAB_FRIEND_PENGYOU_NUM = 0;
	private final static int TAB_FRIEND_QQ_NUM = 1;
	private final static int TAB_FRIEND_CONTACT_NUM = 2;

	private final static int MAX_TAB_COUNT = 3;

	private final static String TAB_FRIEND_PENGYOU = "TAB_FRIEND_PENGYOU";
	private final static String TAB_FRIEND_QQ = "TAB_FRIEND_QQ";
	private final static String TAB_FRIEND_CONTACT = "TAB_FRIEND_CONTACT";

	/**
	 * Values for BUNDLE_KEY_TYPE. ACTION_TYPE_SELECT_MEMBERS applies when the extra is absent.
	 */
	public final static int ACTION_TYPE_SELECT_MEMBERS = 200;
	public final static int ACTION_TYPE_ADD_MEMBERS = 201;
	public final static int ACTION_TYPE_MAGIC_CIRCLE_ADD_MEMBER = 202;
	public final static int ACTION_TYPE_CREATE_CIRCLE_RECOVER = 203;

	public final static int START_FOR_RESULT_REQUEST_CODE_ADD_MEMBER = 100;
	public final static int START_FOR_RESULT_REQUEST_CODE_ADD_MAGIC_CIRCLE_MEMBER = 101;

	public final static String BUNDLE_KEY_DATA_LIST = "BUNDLE_KEY_DATA_LIST";
	public final static String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";
	public final static String BUNDLE_KEY_CIRCLE_ID = "BUNDLE_KEY_CIRCLE_ID";

	private TabHost mHost;

	private Context mContext;

	private CircleMembersPengyouActivity mPengyouFriendsActivity;

	private CircleMembersQQActivity mQQFriendsActivity;

	private CircleMembersContactActivity mContactFriendsActivity;

	private TextView titleView;

	private ImageView imgViewNextBtn;

	private IconSelectedView mIconScltedView;
	private LinearLayout mIconsLayout;
	HorizontalScrollView mIconSelectedScroller;
	private UserBasicInfo guideViewInfo;

	int actionType = ACTION_TYPE_SELECT_MEMBERS;

	private RelativeLayout[] mTabButtons = new RelativeLayout[MAX_TAB_COUNT];

	private int mCurTab = 0;

	ArrayList addMembers;

	private Handler postDelayedScrollHandler = new Handler();

	private String guideViewKey = "GUIDE_VIEW_KEY";

	/**
	 * Keyed by member id. Its index order must match the icon order in mIconsLayout, which
	 * removeViewFromScroller relies on.
	 */
	public IndexableHashMap selectedUsers = new IndexableHashMap();

	/**
	 * Within this class it decides only whether the guide placeholder is shown in the icon strip.
	 */
	public final int mMaxSelectCount = 20;

	/**
	 * Stays -1 when there are no extras. When extras exist but lack the key, Bundle.getInt returns
	 * 0.
	 */
	private int circleId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_member_editor_tab);
		mContext = this;
		// The strip views and guide info must exist before initSelectedUsers or addViewToScroller
		// run below.
		intitSelectedView();
		initGuideView();

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			actionType = bundle.getInt(BUNDLE_KEY_TYPE, ACTION_TYPE_SELECT_MEMBERS);
			circleId = bundle.getInt(BUNDLE_KEY_CIRCLE_ID);

			if (actionType == ACTION_TYPE_ADD_MEMBERS
					|| actionType == ACTION_TYPE_MAGIC_CIRCLE_ADD_MEMBER) {
				addMembers = new ArrayList();
				ArrayList<Parcelable> users = bundle
						.getParcelableArrayList(BUNDLE_KEY_DATA_LIST);
				// When the list extra is missing, initSelectedUsers receives null and adds
				// nothing.
				initSelectedUsers(users);
			}

			if (actionType == ACTION_TYPE_CREATE_CIRCLE_RECOVER) {
				ArrayList<Parcelable> users = bundle
						.getParcelableArrayList(BUNDLE_KEY_DATA_LIST);
				initSelectedUsers(users);
			}
		}

		if (actionType == ACTION_TYPE_SELECT_MEMBERS) {
			// Self goes into the map first, and addViewToScroller(0) draws its icon and then
			// appends the guide. That overload removes no earlier guide, so it suits only an empty
			// strip.
			initSelfInfo();
			addViewToScroller(0);
		}

		initTitleBar();
		updateSelectedCountOnTopBar();

		mHost = getTabHost();

		initTabs();
		setTab(mCurTab);
		// Only the first tab's activity is cached here; getPage sets the others.
		mPengyouFriendsActivity = (CircleMembersPengyouActivity) getCurrentActivity();
	}

	private void initTabs() {
		mTabButtons[TAB_FRIEND_PENGYOU_NUM] = (RelativeLayout) findViewById(R.id.tab_friend_pengyou);
		mTabButtons[TAB_FRIEND_QQ_NUM] = (RelativeLayout) findViewById(R.id.tab_friend_qq);
		mTabButtons[TAB_FRIEND_CONTACT_NUM] = (RelativeLayout) findViewById(R.id.tab_friend_contact);

		// All three tab buttons share mClickListener.
		for (RelativeLayout btn : mTabButtons) {
			btn.setOnClickListener(mClickListener);
		}

		TabHost.TabSpec spec = mHost.newTabSpec(TAB_FRIEND_PENGYOU)
				.setIndicator(TAB_FRIEND_PENGYOU);
		Intent in = new Intent(this, CircleMembersPengyouActivity.class);
		spec.setContent(in);
		mHost.addTab(spec);

		spec = mHost.newTabSpec(TAB_FRIEND_QQ).setIndicator(TAB_FRIEND_QQ);
		in = new Intent(this, CircleMembersQQActivity.class);
		spec.setContent(in);
		mHost.addTab(spec);

		spec = mHost.newTabSpec(TAB_FRIEND_CONTACT).setIndicator(
				TAB_FRIEND_CONTACT);
		in = new Intent(this, CircleMembersContactActivity.class);
		spec.setContent(in);
		mHost.addTab(spec);

		String tag = mHost.getCurrentTabTag();

		mHost.setOnTabChangedListener(new TabChangeListener(this));
	}

	private void intitSelectedView() {
		mIconScltedView = new IconSelectedView(mContext, selectedUsers);
		mIconsLayout = (LinearLayout) findViewById(R.id.icon_selected_list);

		mIconSelectedScroller = (HorizontalScrollView) findViewById(R.id.icon_selected_hor_scr_view);
		mIconSelectedScroller.setHorizontalScrollBarEnabled(false);

	}

	private void initGuideView() {
		guideViewInfo = new UserBasicInfo();
		// The placeholder uses guideViewKey as its hash and is marked not checkable.
		guideViewInfo.hash = guideViewKey;
		guideViewInfo.checkable = false;
		guideViewInfo.iconRes = R.drawable.selectfriend_image_box;
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.txt_view_title);

		ImageView imgViewCloseBtn = (ImageView) findViewById(R.id.img_view_left_btn);
		imgViewCloseBtn.setImageResource(R.drawable.icon_close);
		imgViewCloseBtn.setOnClickListener(mClickListener);

		imgViewNextBtn = (ImageView) findViewById(R.id.img_view_right_btn);

		if (actionType != ACTION_TYPE_ADD_MEMBERS
				&& actionType != ACTION_TYPE_MAGIC_CIRCLE_ADD_MEMBER) {
			imgViewNextBtn.setImageResource(R.drawable.icon_next);
		} else {
			imgViewNextBtn.setImageResource(R.drawable.icon_submit);
		}

		imgViewNextBtn.setOnClickListener(mClickListener);
	}

	private void initSelectedUsers(ArrayList<Parcelable> users) {
		if (users != null) {
			for (Parcelable pos : users) {
				UserBasicInfo info = (UserBasicInfo) pos;
				// In the add modes, members already in the circle are marked not checkable. Each
				// member is put into the map before its icon is added, because
				// addViewToScroller(String) looks it up by id.
				if (actionType == ACTION_TYPE_ADD_MEMBERS
						|| actionType == ACTION_TYPE_MAGIC_CIRCLE_ADD_MEMBER) {
					info.checkable = false;
				}
				selectedUsers.put(info.getId(), info);
				addViewToScroller(info.getId());
			}
		}
	}

	/**
	 * Appends the icon for map index position, then a guide placeholder while the count is below
	 * the maximum, and schedules IconScrollRunnable 100 ms later.
	 */
	private void addViewToScroller(int position) {
		View view = mIconScltedView.getItemView(position);
		view.setOnClickListener(new RemoveMemberClickListener(this));

		mIconsLayout.addView(view);

		if (selectedUsers.size() < mMaxSelectCount) {
			view = mIconScltedView.getInfoView(guideViewInfo);
			mIconsLayout.addView(view);
		}
		postDelayedScrollHandler.postDelayed(new IconScrollRunnable(this), 100);
	}

	/**
	 * Call this after putting the member in the map. While the count is within the maximum, the
	 * last child (the guide) is removed before the new icon and a fresh guide are appended.
	 * Example: with 3 members the strip is [a, b, c, guide]; adding d makes the size 4, the guide
	 * is dropped, and d and a new guide are added. At 20 members no guide follows.
	 */
	void addViewToScroller(String id) {
		int pos = selectedUsers.indexOf(id);
		if (pos >= 0) {
			if ((selectedUsers.size() <= mMaxSelectCount)
					&& (mIconsLayout.getChildCount() > 0)) {
				mIconsLayout.removeViewAt(mIconsLayout.getChildCount() - 1);
			}

			addViewToScroller(pos);

		}
	}

	
	/**
	 * Removes the icon at the member's map index before removing the member, so the index is read
	 * while it is still valid. When the count falls from 20 to 19 the guide comes back, because
	 * none was shown at 20.
	 */
	final void removeViewFromScroller(String id) {
		int pos = selectedUsers.indexOf(id);
		if (pos >= 0) {
			mIconsLayout.removeViewAt(pos);
			selectedUsers.remove(id);

			if (selectedUsers.size() == mMaxSelectCount - 1) {
				View view = mIconScltedView.getInfoView(guideViewInfo);
				mIconsLayout.addView(view);
			}
		}
	}

	private void addGuideViewToScroller() {
		View view = mIconScltedView.getInfoView(guideViewInfo);
		mIconsLayout.addView(view);
	}

	private void initSelfInfo() {

		Profile profile = ProfileCache.getInstance().getProfile();
		UserBasicInfo self = new UserBasicInfo();
		self.hash = profile.hash;
		self.pic = profile.getPic();
		self.isSelf = true;
		self.checkable = false;
		// Type 0 places self in the hash list that intentToCreateCircle sends as KEY_MEMBER_LIST.
		self.type = 0;
		self.name = profile.name;
		selectedUsers.put(self.hash, self);
	}

	// 跳转到创建圈子页面
	final void intentToCreateCircle() {

		Intent intent = new Intent(this, CircleNameModifyActivity.class);

		ArrayList<String> pengyouNumbers = new ArrayList<String>();
		HashMap<String, String> qqNumbers = new HashMap<String, String>();
		HashMap<String, String> emailAddress = new HashMap<String, String>();
		HashMap<String, String> mobileNumbers = new HashMap<String, String>();

		ArrayList<UserBasicInfo> members = new ArrayList<UserBasicInfo>();

		// Groups members by type. Type 0 adds the hash to the member list, and type 1 maps the QQ
		// number to the name. Type 2 maps a non-empty mobile to the name, or else a non-null
		// email. Members of other types appear only in KEY_BASIC_INFO_LIST.
		for (int i = 0; i < selectedUsers.size(); ++i) {
			UserBasicInfo info = (UserBasicInfo) selectedUsers.getByIndex(i);

			members.add(info);
			if (info.type == 0) {
				pengyouNumbers.add(info.hash);
			} else if (info.type == 1) {
				qqNumbers.put(String.valueOf(info.qq), info.name);
			} else if (info.type == 2) {
				if (!"".equals(info.mobile)) {
					mobileNumbers.put(info.mobile, info.name);
				} else if (info.email != null) {
					emailAddress.put(info.email, info.name);
				}
			}
		}

		intent.putExtra("KEY_TYPE", 1);

		intent.putStringArrayListExtra("KEY_MEMBER_LIST", pengyouNumbers);
		intent.putExtra("KEY_QQ_LIST", qqNumbers);
		intent.putExtra("KEY_MOBILE_LIST", mobileNumbers);
		intent.putExtra("KEY_EMAIL_LIST", emailAddress);
		intent.putParcelableArrayListExtra("KEY_BASIC_INFO_LIST", members);

		startActivity(intent);
		// The picker closes once the next screen has been started.
		finish();
	}

	final void setTab(int whichTab) {
		int c = mTabButtons.length;
		for (int i = 0; i < c; i++) {
			if (i == whichTab) {
				mTabButtons[i].setSelected(true);
			} else {
				mTabButtons[i].setSelected(false);
			}
		}

		// Switches the host only when it shows a different tab; the button highlight is updated
		// either way.
		if (mHost.getCurrentTab() != whichTab) {
			mHost.setCurrentTab(whichTab);
		}
	}

	/**
	 * Caches the child activity now shown under the field for its tag, so updateSelectedList can
	 * reach it. Unknown tags are ignored.
	 */
	final void getPage(String tabTag) {
		if (tabTag.equals(TAB_FRIEND_PENGYOU)) {
			mPengyouFriendsActivity = (CircleMembersPengyouActivity) getCurrentActivity();
		} else if (tabTag.equals(TAB_FRIEND_QQ)) {
			mQQFriendsActivity = (CircleMembersQQActivity) getCurrentActivity();
		} else if (tabTag.equals(TAB_FRIEND_CONTACT)) {
			mContactFriendsActivity = (CircleMembersContactActivity) getCurrentActivity();
		}
	}

	// Handle Screen Back Button
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press is checked. Inside HomeActivity it returns false without
		// calling super, leaving the key unhandled here.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Activity parent = getParent();
			if (null != parent && parent instanceof HomeActivity) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	final void updateSelectedList(int currentTab) {
		// Only the value 3, which equals MAX_TAB_COUNT and is no tab index, refreshes every cached
		// child; any other value does nothing. handleMessage is called directly, so each refresh
		// runs at once on the calling thread instead of being queued.
		switch (currentTab) {
		case 3:
			if (mPengyouFriendsActivity != null) {
				mPengyouFriendsActivity.updateSelectedHandler
						.handleMessage(Message.obtain());
			}
			if (mContactFriendsActivity != null) {
				mContactFriendsActivity.updateSelectedHandler
						.handleMessage(Message.obtain());
			}
			if (mQQFriendsActivity != null) {
				mQQFriendsActivity.updateSelectedHandler
						.handleMessage(Message.obtain());
			}
			break;
		default:
			break;
		}
	}

	final void setResultAndExit() {
		Intent i = new Intent();
		Bundle b = new Bundle();
		// addMembers is created only in the add modes, so in other modes the result carries a null
		// list.
		b.putParcelableArrayList(BUNDLE_KEY_DATA_LIST, addMembers);
		i.putExtras(b);

		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * Builds the request for circleId from the given list, grouping by type as
	 * intentToCreateCircle does. For type 2, an empty mobile sends the member to the email check
	 * instead.
	 */
	final AddGroupMemberRequest CreateAddRequestParameter(ArrayList selectedUsers) {
		AddGroupMemberRequest request = new AddGroupMemberRequest();
		request.group_id = circleId;
		request.member_list = new ArrayList<String>();
		request.mobile_list = new HashMap<String, String>();
		request.qq_list = new HashMap<String, String>();
		request.email_list = new HashMap<String, String>();

		for (UserBasicInfo info : (ArrayList<UserBasicInfo>) selectedUsers) {
			if (info.type == 0) {
				request.member_list.add(info.hash);
			} else if (info.type == 1) {
				request.qq_list.put(info.qq, info.name);
			} else if (info.type == 2) {
				if (!"".equals(info.mobile)) {
					request.mobile_list.put(info.mobile, info.name);
				} else {
					if (info.email != "") {
						request.email_list.put(info.email, info.name);
					}
				}
			}
		}
		return request;
	}

	/***
	 * 在标题栏显示选择的人数
	 */
	final void updateSelectedCountOnTopBar() {
		// The format receives the map size, which includes self in select mode and the preloaded
		// members in the add modes.
		if (titleView != null) {
			titleView.setText(String.format(
					getString(R.string.circle_select_friend_title),
					selectedUsers.size()));
		}
	}

	/**
	 * Exposed through getUpdateScltListHanlder; the contact tab fetches it in its onCreate.
	 */
	private Handler mUpdtScltedUsrIconBarHandler = new SelectedUsersHandler(this);

	public Handler getUpdateScltListHanlder() {
		return mUpdtScltedUsrIconBarHandler;
	}

	public int getSelectedCount() {
		return selectedUsers.size();
	}

	public Context getContext() {
		return mContext;
	}

	public IndexableHashMap getMemberList() {
		return selectedUsers;
	}

	Handler addCircleMemberHandler = new AddMemberResultHandler(this);

	private View.OnClickListener mClickListener = new MembersEditorClickListener(this);
}
