/*
 * Posts and cancels status-bar notifications with fixed ids: system notice 1000, friend request
 * 1001, feed 1002, chat 1003 and circle 9000. Posting to an id cancels the old entry first, so
 * each kind shows at most one notification. The Bundle-based notices and chat notices open
 * HomeActivity carrying the real target intent as an extra, while circle notices open the circle
 * activities directly. Every post reads vibrate and sound choices from UserSettings obtained
 * through the app delegate, so settings changes take effect on the next post.
 */
package com.tencent.pengyou.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.im.IMChatActivity;
import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.CircleFeedActivity;
import com.tencent.pengyou.activity.CircleListActivity;
import com.tencent.pengyou.activity.HomeActivity;
import com.tencent.pengyou.activity.NoticeTabActivity;
import com.tencent.pengyou.activity.NoticeTabActivity.TabType;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.base.UserSettings;
import com.tencent.pengyou.logic.FriendRelationManager;
import com.tencent.pengyou.logic.RecentEntry;
import com.tencent.pengyou.logic.UnreadCounter;
import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.model.CircleInfo;
import com.tencent.pengyou.provider.GroupDataHelper;
import com.tencent.pengyou.provider.MessageDbHelper;

public final class NotificationHelper {
	/**
	 * Lazy singleton; all public behaviour is in static methods, so the instance carries no state.
	 */
	private static NotificationHelper instance = null;

	private NotificationHelper() {
	}

	/**
	 * Synchronized on the class so concurrent first calls create only one instance.
	 */
	public static synchronized NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper();
		}
		return instance;
	}

	/**
	 * 状态栏通知
	 * 
	 * @param noticeBundle
	 *            通知内容：title、desc、ticker、action、curTab、notifyId
	 */
	private static void showNotification(Context context, Bundle noticeBundle) {
		// Reads title, desc, ticker, action, curTab and notifyId from the bundle; a null bundle
		// posts nothing.
		if (noticeBundle == null) {
			return;
		}

		String title = noticeBundle.getString("title");
		String desc = noticeBundle.getString("desc");
		String ticker = noticeBundle.getString("ticker");
		String action = noticeBundle.getString("action");
		int curTab = noticeBundle.getInt("curTab", -1);
		int notifyId = noticeBundle.getInt("notifyId", -1);

		// Posts nothing when curTab is the NONE tab value, notifyId is absent (default -1) or
		// action is empty.
		if (curTab == TabType.NONE.getValue() || notifyId == -1
				|| TextUtils.isEmpty(action)) {
			return;
		}

		Notification n = new Notification(R.drawable.notify_icon, ticker, System.currentTimeMillis());
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		AppEnvironment env = (AppEnvironment) App.getAppDelegate();
		UserSettings us = env.getConnectionChecker();
		if (us.vibrateEnabled) {
			// Standard vibrate pattern in milliseconds: wait 0, vibrate 100, pause 200, vibrate
			// 300.
			n.vibrate = new long[] { 0, 100, 200, 300 };
		}

		if (us.soundEnabled) {
			n.defaults |= Notification.DEFAULT_SOUND;
		}

		// The tab intent is not launched directly; it is wrapped as the destIntent extra of a
		// HomeActivity intent.
		Intent destIntent = new Intent(context, NoticeTabActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("FromNotification", true);
		bundle.putInt("curTab", curTab);
		// A fresh timestamp makes each post's extras differ, and FLAG_UPDATE_CURRENT below
		// replaces the extras of an existing matching PendingIntent.
		bundle.putLong("timestamp", System.currentTimeMillis());
		destIntent.putExtras(bundle);
		destIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		Intent noticeIntent = new Intent(context, HomeActivity.class);
		noticeIntent.addCategory("android.intent.category.CENTER_PANEL");
		noticeIntent.putExtra("destIdentify", "identify_my_notice");
		noticeIntent.putExtra("destIntent", destIntent);
		// Every call uses request code 0, so the differing action is what keeps each notice type's
		// PendingIntent distinct; intents matching on action and component would share one.
		noticeIntent.setAction(action);
		n.setLatestEventInfo(context, title, desc, PendingIntent.getActivity(
				context, 0, noticeIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		NotificationManager mNotificationMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancel before notify, so the notice is posted as a new entry rather than as an update to
		// the existing one.
		mNotificationMgr.cancel(notifyId);
		mNotificationMgr.notify(notifyId, n);
	}

	/**
	 * System notice: fixed id 1000, opens the system notice tab.
	 */
	public static void showSystemNotice(Context context, String ticker) {
		Bundle noticeBundle = new Bundle();
		noticeBundle.putString("title", "朋友网");
		noticeBundle.putString("desc", "您有新的系统消息.");
		noticeBundle.putString("ticker", ticker);
		noticeBundle.putString("action", "SystemNoticeActivity");
		noticeBundle.putInt("curTab", TabType.SYSTEMNOTICE.getValue());
		noticeBundle.putInt("notifyId", 1000);
		showNotification(context, noticeBundle);
	}

	/**
	 * Friend request notice: fixed id 1001, opens the friend request tab.
	 */
	public static void showFriendRequestNotice(Context context, String ticker) {
		Bundle noticeBundle = new Bundle();
		noticeBundle.putString("title", "朋友网");
		noticeBundle.putString("desc", "您有新的好友请求.");
		noticeBundle.putString("ticker", ticker);
		noticeBundle.putString("action", "FriendRequestActivity");
		noticeBundle.putInt("curTab", TabType.FRIENDREQUEST.getValue());
		noticeBundle.putInt("notifyId", 1001);
		showNotification(context, noticeBundle);
	}

	/**
	 * Circle notice with fixed id 9000, built directly rather than through showNotification,
	 * because the target depends on how many circles have unread items.
	 */
	public static void showCircleNotice(Context context, String typeStr,
			String ticker) {
		int activeKeyCount = UnreadCounter.getInstance().getActiveKeyCount();
		String desc;
		// The ticker doubles as the text only when exactly one unread item exists; with a total of
		// 3 the generic text is shown.
		if(UnreadCounter.getInstance().getTotalCount() == 1){
			desc = ticker;
		} else {
			desc = "您有新的圈子动态.";
		}

		// More than one active circle opens the circle list; otherwise the single circle's feed
		// opens.
		String action = activeKeyCount > 1 ?
				CircleListActivity.class.getName() :
				CircleFeedActivity.class.getName();

		Notification n = new Notification(R.drawable.notify_icon, ticker,
				System.currentTimeMillis());
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		AppEnvironment env = (AppEnvironment) App.getAppDelegate();
		UserSettings us = env.getConnectionChecker();
		if (us.vibrateEnabled) {
			n.vibrate = new long[] { 0, 100, 200, 300 };
		}

		if (us.soundEnabled) {
			n.defaults |= Notification.DEFAULT_SOUND;
		}

		Bundle bundle = new Bundle();
		Intent noticeIntent;
		String title = "朋友网";
		if(activeKeyCount > 1){
			noticeIntent = new Intent(context, CircleListActivity.class);
			noticeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			noticeIntent = new Intent();
			noticeIntent.setClass(context, CircleFeedActivity.class);
			CircleInfo ci = new CircleInfo();
			ci.ownerHash = "";
			ci.circleName = "";
			ci.ownerName = "";
			// Only the id of the first circle with a non-zero count is known, so the other
			// CircleInfo fields are left empty.
			ci.circleId = UnreadCounter.getInstance().getFirstNonZeroKey();
			bundle.putParcelable("CircleInfo", ci);
			bundle.putBoolean("is_change_name", true);
		}
		bundle.putBoolean(FilePaths.fromNotificationKey, true);
		// typeStr must be a decimal integer; otherwise parseInt throws NumberFormatException,
		// which propagates to the caller.
		int type = Integer.parseInt(typeStr);
		// Only type 138 sets the passive-feed flag; every other type sets it to false explicitly.
		if(type == 138){
			bundle.putBoolean(FilePaths.isPushPassiveFeedKey, true);
		}else{
			bundle.putBoolean(FilePaths.isPushPassiveFeedKey, false);
		}
		bundle.putLong("timestamp", System.currentTimeMillis());
		noticeIntent.putExtras(bundle);
		// Posted with the same request code and FLAG_UPDATE_CURRENT as before, so a later circle
		// notice replaces this intent's extras.
		noticeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		noticeIntent.setAction(action);

		n.setLatestEventInfo(
				context,
				title,
				desc,
				PendingIntent.getActivity(context, 0, noticeIntent,
						PendingIntent.FLAG_UPDATE_CURRENT));
		NotificationManager mNotificationMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Shares id 9000 with showCircleNoticeAlt, so either method replaces the other's
		// notification.
		mNotificationMgr.cancel(9000);
		mNotificationMgr.notify(9000, n);
	}
	
	/**
	 * Same as showCircleNotice except that the single-circle intent does not carry is_change_name.
	 */
	public static void showCircleNoticeAlt(Context context, String typeStr,
			String ticker) {
		int activeKeyCount = UnreadCounter.getInstance().getActiveKeyCount();
		String desc;
		if(UnreadCounter.getInstance().getTotalCount() == 1){
			desc = ticker;
		} else {
			desc = "您有新的圈子动态.";
		}

		String action = activeKeyCount > 1 ?
				CircleListActivity.class.getName() :
				CircleFeedActivity.class.getName();

		Notification n = new Notification(R.drawable.notify_icon, ticker,
				System.currentTimeMillis());
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		AppEnvironment env = (AppEnvironment) App.getAppDelegate();
		UserSettings us = env.getConnectionChecker();
		if (us.vibrateEnabled) {
			n.vibrate = new long[] { 0, 100, 200, 300 };
		}

		if (us.soundEnabled) {
			n.defaults |= Notification.DEFAULT_SOUND;
		}

		Bundle bundle = new Bundle();
		Intent noticeIntent;
		String title = "朋友网";
		if(activeKeyCount > 1){
			noticeIntent = new Intent(context, CircleListActivity.class);
			noticeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			noticeIntent = new Intent();
			noticeIntent.setClass(context, CircleFeedActivity.class);
			CircleInfo ci = new CircleInfo();
			ci.ownerHash = "";
			ci.circleName = "";
			ci.ownerName = "";
			ci.circleId = UnreadCounter.getInstance().getFirstNonZeroKey();
			bundle.putParcelable("CircleInfo", ci);
		}
		bundle.putBoolean(FilePaths.fromNotificationKey, true);
		int type = Integer.parseInt(typeStr);
		if(type == 138){
			bundle.putBoolean(FilePaths.isPushPassiveFeedKey, true);
		}else{
			bundle.putBoolean(FilePaths.isPushPassiveFeedKey, false);
		}
		bundle.putLong("timestamp", System.currentTimeMillis());
		noticeIntent.putExtras(bundle);
		noticeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		noticeIntent.setAction(action);

		n.setLatestEventInfo(
				context,
				title,
				desc,
				PendingIntent.getActivity(context, 0, noticeIntent,
						PendingIntent.FLAG_UPDATE_CURRENT));
		NotificationManager mNotificationMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationMgr.cancel(9000);
		mNotificationMgr.notify(9000, n);
	}

	/**
	 * Feed notice: fixed id 1002, opens the feed tab.
	 */
	public static void showMyFeedNotice(Context context, String ticker) {
		Bundle noticeBundle = new Bundle();
		noticeBundle.putString("title", "朋友网");
		noticeBundle.putString("desc", "您有新的动态.");
		noticeBundle.putString("ticker", ticker);
		noticeBundle.putString("action", "MyFeedActivity");
		noticeBundle.putInt("curTab", TabType.MYFEED.getValue());
		noticeBundle.putInt("notifyId", 1002);
		showNotification(context, noticeBundle);
	}

	/**
	 * Builds a chat notice from the latest recent contact; desc embeds countNum, so 3 gives a text
	 * with 3 messages.
	 */
	public static void showChatNotice(Context context, final String uin,
			int countNum) {
		String ticker = null;
		String key = "aDefaultUin:" + uin;
		String title = "朋友网";

		String Desc = "您有" + countNum + "条新的聊天消息.";

		ChatMessageInfo recentContact = MessageDbHelper
				.getLatestRecentContact(context, uin);
		// Without a recent contact, nothing is posted.
		if (recentContact == null) {
			return;
		}

		if (recentContact == null) {
			return;
		}
		String msgString = null;
		// 消息类型：0 文本，1 图片，2 语音，3 系统
		switch (recentContact.msgType) {
		case 0:
			msgString = recentContact.msg;
			break;
		case 1:
			msgString = "[图片]";
			break;
		case 2:
			msgString = "[语音]";
			break;
		case 3:
			msgString = "[系统]";
			break;
		}

		String senderString = null;

		// 会话类型：0 好友，1 陌生人，2 群
		switch (recentContact.uinType) {
		case 0:
			String friendUin = recentContact.friendUin;
			if (!TextUtils.isEmpty(friendUin)) {
				// Uses the cached profile name if one exists; otherwise it asks for the profile
				// and shows an empty sender this time.
				RecentEntry ri = FriendRelationManager.getInstance()
						.getProfile(friendUin);
				if (ri != null)
					senderString = ri.name;
				else {
					FriendRelationManager.getInstance().requestProfiles(
							new String[] { friendUin });
					senderString = "";
				}
			} else
				senderString = "";
			break;
		case 1:
			senderString = "陌生人";
			break;
		case 2:
			// Falls back to a generic group label when no group name is stored.
			senderString = GroupDataHelper.getGroupName(context,
					recentContact.groupId, uin);
			if (TextUtils.isEmpty(senderString)) {
				senderString = "群";
			}

			break;
		}
		ticker = senderString + ":" + msgString;

		// When both the message type and the contact type fall outside the handled cases, the
		// title is used as the ticker instead.
		if (senderString == null && msgString == null) {
			showIntentNotification(context, title, title, Desc);
		} else {
			showIntentNotification(context, ticker, title, Desc);
		}
	}

	/**
	 * Chat notice with fixed id 1003; like showNotification, it opens HomeActivity with the chat
	 * activity intent carried as destIntent.
	 */
	private static void showIntentNotification(Context context, String ticker,
			String title, String desc) {
		Notification n = new Notification(R.drawable.notify_icon, ticker,
				System.currentTimeMillis());
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		AppEnvironment env = (AppEnvironment) App.getAppDelegate();
		UserSettings us = env.getConnectionChecker();
		if (us.vibrateEnabled) {
			n.vibrate = new long[] { 0, 100, 200, 300 };
		}

		if (us.soundEnabled) {
			n.defaults |= Notification.DEFAULT_SOUND;
		}

		Intent destIntent = new Intent(context, IMChatActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("FromNotification", true);
		bundle.putLong("timestamp", System.currentTimeMillis());
		destIntent.putExtras(bundle);
		destIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		Intent noticeIntent = new Intent(context, HomeActivity.class);
		noticeIntent.addCategory("android.intent.category.CENTER_PANEL");
		noticeIntent.putExtra("destIdentify", "identify_chat");
		noticeIntent.putExtra("destIntent", destIntent);
		// A fixed action distinct from the other notices keeps this PendingIntent separate despite
		// the shared request code 0.
		noticeIntent.setAction("IMChatActivity");

		n.setLatestEventInfo(context, title, desc, PendingIntent.getActivity(
				context, 0, noticeIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		NotificationManager mNotificationMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationMgr.cancel(1003);
		mNotificationMgr.notify(1003, n);
	}

	/**
	 * A null context is ignored.
	 */
	public static void cancelNotification(Context context, int id) {
		if (context != null) {
			NotificationManager mNotificationMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationMgr.cancel(id);
		}
	}

	/**
	 * Cancels ids 1000 to 1003 only; circle notices under id 9000 remain.
	 */
	public static void cancelMainNotices(Context context) {
		if (context != null) {
			NotificationManager mNotificationMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationMgr.cancel(1001);
		}
		if (context != null) {
			NotificationManager mNotificationMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationMgr.cancel(1003);
		}
		if (context != null) {
			NotificationManager mNotificationMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationMgr.cancel(1002);
		}
		if (context != null) {
			NotificationManager mNotificationMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationMgr.cancel(1000);
		}
	}

	/**
	 * Requires a non-null context; it cancels every notification this app has posted, including id
	 * 9000.
	 */
	public static void cancelAllNotifications(Context context) {
		NotificationManager mNotificationMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationMgr.cancelAll();
	}
}
