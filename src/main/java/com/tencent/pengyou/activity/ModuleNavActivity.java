package com.tencent.pengyou.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cannon.Profile;

import com.tencent.im.IMChatActivity;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.UnreadCountListener;
import com.tencent.pengyou.manager.UnreadCountManager;
import com.tencent.pengyou.setting.MainSettingActivity;
import com.tencent.pengyou.view.CachedImageDrawable;

/**
 * 左侧导航: the left panel of HomeActivity. It shows the logged-in user's name and portrait and
 * one row per module; a tap asks HomeActivity to open that module in the centre panel.
 * The unread counts (chats, system notices, friend requests, my feeds) are kept in the static
 * fields below, which the screens showing those items reset and the notice page reads.
 */
public class ModuleNavActivity extends BaseActivity implements View.OnClickListener {

	/** Unread chat messages. */
	public static int imCount = 0;
	/** Unread system notices. */
	public static int noticeCount = 0;
	/** Unanswered friend requests. */
	public static int friendreqCount = 0;
	/** Unread feeds that concern the user. */
	public static int myFeedCount = 0;

	/** Portrait size in dp. */
	private static final int ICON_SIZE = 48;

	/** Kinds of count shown by updateUIUnreadCnt. */
	static final int UNREAD_IM = 0;
	static final int UNREAD_NOTICE = 1;

	private ImageView userIcon;
	private TextView userName;
	private TextView chatCountView;
	private TextView noticeCountView;

	private BroadcastReceiver profileReceiver = new ModuleNavReceiver(this);
	private BroadcastReceiver unreadReceiver = new ModuleNavUnreadReceiver(this);
	private UnreadCountListener unreadListener = new ModuleNavUnreadListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_nav);

		userIcon = (ImageView) findViewById(R.id.nav_user_icon);
		userName = (TextView) findViewById(R.id.nav_user_name);
		chatCountView = (TextView) findViewById(R.id.nav_chat_count);
		noticeCountView = (TextView) findViewById(R.id.nav_notice_count);

		int[] rows = { R.id.nav_user_layout, R.id.nav_friend_feed, R.id.nav_my_home,
				R.id.nav_my_notice, R.id.nav_chat, R.id.nav_my_friend, R.id.nav_search_friend,
				R.id.nav_nears, R.id.nav_chirp, R.id.nav_gift, R.id.nav_app_center,
				R.id.nav_setting };
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}

		// The profile arrives after login (HomeProfileHandler broadcasts it), the counts whenever a
		// screen changes them.
		registerReceiver(profileReceiver, new IntentFilter("pengyou.myprofile.update"));
		registerReceiver(unreadReceiver, new IntentFilter("pengyou.intent_broadcast_unread"));
		UnreadCountManager.getInstance().setMemberCountListener(unreadListener);

		setUserNameIcon();
		updateUnRead();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUserNameIcon();
		updateUnRead();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(profileReceiver);
		unregisterReceiver(unreadReceiver);
		UnreadCountManager.getInstance().clearMemberCountListener();
	}

	/** Sum of every unread count; the feed page's navigation button shows a dot when above 0. */
	public static int getUnreadTotalCount() {
		return imCount + noticeCount + friendreqCount + myFeedCount;
	}

	/** Forgets the counts of the account being left. */
	public static void clean() {
		imCount = 0;
		noticeCount = 0;
		friendreqCount = 0;
		myFeedCount = 0;
	}

	/** Shows the logged-in user's name and portrait; nothing while no profile is loaded. */
	final void setUserNameIcon() {
		Profile profile = ProfileCache.getInstance().getProfile();
		if (profile == null) {
			return;
		}
		userName.setText(profile.name);
		if (!TextUtils.isEmpty(profile.pic)) {
			int size = (int) (ICON_SIZE * App.density);
			userIcon.setImageDrawable(CachedImageDrawable.createAvatarDrawable(profile.pic, size, size));
		}
	}

	/** Shows the current counts: chats on the chat row, the three notice kinds on the notice row. */
	final void updateUnRead() {
		updateUIUnreadCnt(imCount, UNREAD_IM);
		updateUIUnreadCnt(noticeCount + friendreqCount + myFeedCount, UNREAD_NOTICE);
	}

	/**
	 * Shows count on the row of the given kind (UNREAD_IM or UNREAD_NOTICE), hidden at 0. Runs on
	 * the UI thread, since the chat count comes from UnreadCountManager's observer.
	 */
	final void updateUIUnreadCnt(final int count, final int type) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TextView view = (type == UNREAD_IM) ? chatCountView : noticeCountView;
				if (count > 0) {
					view.setText(String.valueOf(count));
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent destIntent = null;
		String identify = null;
		switch (v.getId()) {
		case R.id.nav_friend_feed:
			identify = HomeActivity.IDENTIFY_FRIEND_NEWS;
			destIntent = new Intent(this, FriendFeedActivity.class);
			break;
		case R.id.nav_user_layout:
		case R.id.nav_my_home: {
			Profile profile = ProfileCache.getInstance().getProfile();
			if (profile != null) {
				identify = HomeActivity.IDENTIFY_MY_HOME;
				destIntent = IntentHelper.buildPersonPageIntent(this, profile.name, profile.hash,
						profile.pic, 0);
			}
			break;
		}
		case R.id.nav_my_notice: {
			// The notice page opens on a tab that has something unread, my feeds first.
			int tab = NoticeTabActivity.TabType.MYFEED.getValue();
			if (myFeedCount <= 0) {
				if (noticeCount > 0) {
					tab = NoticeTabActivity.TabType.SYSTEMNOTICE.getValue();
				} else if (friendreqCount > 0) {
					tab = NoticeTabActivity.TabType.FRIENDREQUEST.getValue();
				}
			}
			identify = HomeActivity.IDENTIFY_MY_NOTICE;
			destIntent = new Intent(this, NoticeTabActivity.class);
			destIntent.putExtra("curTab", tab);
			destIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			break;
		}
		case R.id.nav_chat:
			identify = HomeActivity.IDENTIFY_CHAT;
			destIntent = new Intent(this, IMChatActivity.class);
			destIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			break;
		case R.id.nav_my_friend:
			identify = HomeActivity.IDENTIFY_MY_FRIEND;
			destIntent = new Intent(this, FriendTabActivity.class);
			break;
		case R.id.nav_search_friend:
			identify = HomeActivity.IDENTIFY_SEARCH_FRIEND;
			destIntent = new Intent(this, FriendNavActivity.class);
			break;
		case R.id.nav_nears:
			identify = HomeActivity.IDENTIFY_NEARS;
			destIntent = IntentHelper.buildLbsIntent(this);
			break;
		case R.id.nav_chirp:
			identify = HomeActivity.IDENTIFY_CHIRP;
			destIntent = new Intent(this, ChirpListActivity.class);
			destIntent.putExtra("chirp_first_show", false);
			break;
		case R.id.nav_gift:
			identify = HomeActivity.IDENTIFY_GIFT;
			destIntent = new Intent(this, GiftMainActivity.class);
			break;
		case R.id.nav_app_center:
			identify = HomeActivity.IDENTIFY_APP_CENTER;
			destIntent = new Intent(this, AppCenterActivity.class);
			break;
		case R.id.nav_setting:
			identify = HomeActivity.IDENTIFY_SETTING;
			destIntent = new Intent(this, MainSettingActivity.class);
			break;
		default:
			break;
		}
		if (identify == null || destIntent == null) {
			return;
		}
		// HomeActivity puts the module in its centre panel and slides back to it.
		Intent intent = new Intent(this, HomeActivity.class);
		intent.addCategory(HomeActivity.CATEGORY_CENTER_PANEL);
		intent.putExtra("destIdentify", identify);
		intent.putExtra("destIntent", destIntent);
		// HomeActivity is the top activity, so it gets the request in onNewIntent.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
