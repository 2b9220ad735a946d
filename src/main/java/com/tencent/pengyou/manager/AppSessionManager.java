/*
 * Process-wide singleton that ties the signed-in session together. It owns the IM message session,
 * the request senders and stream-task registry built on it, the stored account preferences, and an
 * ordered list of tracked activities. Account switch, logout and exit all run through it, clearing
 * caches, notifications and push state before going to the login screen or ending the process.
 * Outgoing chat messages are written to the local message and recent-contact tables before being
 * handed to the group sender or the transfer registry, and the record pair is cached under a key
 * derived from the send result. Server prompts such as a verification code or a not-logged-in
 * reply are shown on the topmost tracked activity that is not finishing.
 */
package com.tencent.pengyou.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import cannon.BlogFeed;
import cannon.TwitterFeed;

import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.impl.SendBlogTask;
import com.tencent.component.publisher.impl.SendCircleFeedTask;
import com.tencent.component.publisher.impl.SendTwitterTask;
import com.tencent.im.ChatWindowActivity;
import com.tencent.im.transfile.HttpCommunicator;
import com.tencent.im.transfile.StreamTaskRegistry;
import com.tencent.pengyou.NoticeService;
import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.HomeActivity;
import com.tencent.pengyou.activity.LoginActivity;
import com.tencent.pengyou.activity.ModuleNavActivity;
import com.tencent.pengyou.activity.VerifyCodeActivity;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.NoticeScheduler;
import com.tencent.pengyou.logic.UnreadCounter;
import com.tencent.pengyou.manager.base.PushListener;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.manager.base.GroupMessageSender;
import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.model.ChatSummaryInfo;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.pengyou.model.MessageRecordInfo;
import com.tencent.pengyou.model.VerifyCodeInfo;
import com.tencent.pengyou.provider.AccountStore;
import com.tencent.pengyou.provider.MessageDbHelper;
import com.tencent.qqservice.sub.pengyou.PengyouService;
import com.tencent.util.ImageUtil;
import com.tencent.util.UpdateDownloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppSessionManager {
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static AppSessionManager instance = null;
	private MessageManager imSession = null;
	private Handler messageHandler;
	private PushListener loginCallback;
	private Map pendingMessages;
	/**
	 * Ordered oldest to newest, so the last live entry is the top. pushActivity keeps each
	 * instance in it at most once, compared by reference.
	 */
	private List activityStack = new ArrayList();
	private SocialRequestSender sendManager;
	private GroupMessageSender groupManager;
	private StreamTaskRegistry fileTransferManager;
	private AccountStore prefsProvider;
	private HttpCommunicator transferClient;

	/**
	 * Order matters: the dispatch handler and the push listener must exist before MessageManager
	 * is built, because both are passed in, and both senders then wrap that same session.
	 */
	private AppSessionManager() {
		this.pendingMessages = new ConcurrentHashMap();
		this.loginCallback = new ServerMsgHandler();
		this.imSession = new MessageManager(this.messageHandler = new MessageDispatchHandler(), this.loginCallback);
		this.sendManager = new PengyouRequestSender(this.imSession);
		this.groupManager = new ImRequestSender(this.imSession);
		this.prefsProvider = new AccountStore(App.getStoredContext());
		this.fileTransferManager = new StreamTaskRegistry();
	}

	/**
	 * Synchronized so that two threads racing on the first call still end up with a single
	 * instance.
	 */
	public static synchronized AppSessionManager getInstance() {
		if (instance == null)
			instance = new AppSessionManager();
		return instance;
	}

	public final SocialRequestSender getSendManager() {
		return this.sendManager;
	}

	public final GroupMessageSender getGroupManager() {
		return this.groupManager;
	}

	public final StreamTaskRegistry getFileTransferManager() {
		return this.fileTransferManager;
	}

	/**
	 * Built and started on the first call; every later call returns the same communicator without
	 * starting it again.
	 */
	public final HttpCommunicator getTransferClient() {
		if (this.transferClient == null) {
			this.transferClient = new HttpCommunicator(App.getStoredContext());
			this.transferClient.start2();
		}
		return this.transferClient;
	}

	public static void initTaskQueue() {
		IMManager.getInstance().start();
	}

	public static void resumeTaskQueue() {
		IMManager.getInstance().startPush(true);
	}

	/**
	 * Reads the uin mapping that setPref stored for this key.
	 */
	public final String getPref(String paramString) {
		return this.prefsProvider.getUinMapping(paramString);
	}

	public final void setPref(String uin, String otherUin) {
		this.prefsProvider.putUinMapping(uin, otherUin);
	}

	/**
	 * Writes flag 0 for the account, the opposite of the flag 1 that switchAccount writes to mark
	 * it default.
	 */
	public final void clearPref(String paramString) {
		this.prefsProvider.setDefaultAccount(paramString, 0);
	}

	public final void setPrefs(String key, String value, String rest) {
		this.prefsProvider.saveAccount(key, value, rest);
	}

	/**
	 * The profile cache and IM session get the new uin before the account is marked default.
	 * Unread counts are then asked to refresh for it, and its notice pushes are registered.
	 */
	public final void switchAccount(String paramString) {
		ProfileCache.getInstance().setUin(paramString);
		this.imSession.setUin(paramString);
		this.prefsProvider.setDefaultAccount(paramString, 1);
		UnreadCounter.getInstance().requestRefresh();
		registerNotifyPush();
	}

	public final MessageManager getImSession() {
		return this.imSession;
	}

	/**
	 * Shared teardown that both switchAccountTo and exitApp run. The IM manager is stopped before
	 * the profile cache and the session are reset.
	 */
	public final void logoutCleanup() {
		// pending click reports go out while the account is still signed in
		ReportManager.getInstance().flushReports();
		NotificationHelper.getInstance().cancelAllNotifications(App.getStoredContext());
		IMManager.getInstance().stop();
		ProfileCache.getInstance().reset();
		this.imSession.reset();
		ResourceManager.getInstance().clearAllCaches();
	}

	/**
	 * Clears per-account UI lists, IM caches, main notices, queued pushes and unread counts, then
	 * runs the common teardown and opens the login screen.
	 */
	public final void switchAccountTo(Context paramContext) {
		String logMessage = "---->切换帐号 name："
				+ ProfileCache.getInstance().getProfile().name + " hash:"
				+ ProfileCache.getInstance().getProfile().hash;
		HomeActivity.cleanVisitorList();
		ModuleNavActivity.clean();
		IMManager.getInstance().releaseCaches();
		NotificationHelper.getInstance().cancelMainNotices(App.getStoredContext());
		NoticeService.pendingPushes.clear();
		UnreadCounter.getInstance().reset();
		// With auto-login off, getLoggedInUin returns null until something turns it back on.
		ConfigPrefs.getInstance().setAutoLogin(false);
		logoutCleanup();
		gotoLogin(paramContext);
	}

	/**
	 * Marks the app as not started, tears the session down, broadcasts the exit action, stops the
	 * service, and cancels scheduled notices and any update download. The last step is posted for
	 * 900 ms later.
	 */
	public final void exitApp() {
		((AppEnvironment) App.getAppDelegate()).started = false;
		NotificationHelper.getInstance().cancelMainNotices(App.getStoredContext());
		logoutCleanup();
		Context localContext = App.getStoredContext();
		localContext.sendBroadcast(new Intent(
				"com.tencent.pengyou.intent.action.EXIT_APP"));
		Intent localIntent = new Intent(localContext, PengyouService.class);
		App.getStoredContext().stopService(localIntent);
		NoticeScheduler.cancelNotice(localContext);
		new UpdateDownloader(null).cancel();
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one.
		new Handler().postDelayed(new ProcessKillRunnable(this), 900L);
	}

	/**
	 * Walks the stored accounts in order and returns the key of the first enabled one. Example:
	 * accounts A (disabled), B (enabled) and C (enabled) give "B". If none is enabled, or the list
	 * is empty, it returns "".
	 */
	public final String getCurrentUin() {
		String uin = "";
		Iterator it = this.prefsProvider.loadAccounts().iterator();
		while (true) {
			if (!it.hasNext())
				return uin;
			ChatSummaryInfo account = (ChatSummaryInfo) it.next();
			if (account.enabled) {
				uin = account.key;
				return uin;
			}
		}
	}

	/**
	 * Null unless auto-login is on. After switchAccountTo this therefore yields null.
	 */
	public final String getLoggedInUin() {
		String uin = null;
		if (ConfigPrefs.getInstance().isAutoLogin())
			uin = getCurrentUin();
		return uin;
	}

	public final AccountStore getProvider() {
		return this.prefsProvider;
	}

	public final boolean isSessionValid(String paramString) {
		return this.imSession.checkUserLogined(paramString);
	}

	public final String getSessionKey() {
		return this.imSession.getSid();
	}

	public final String getSessionUin() {
		return this.imSession.getUin();
	}

	/**
	 * Does nothing when no tracked activity is live. If the top is already the verify screen, the
	 * new code is posted to it through the toast handler instead of stacking a second screen.
	 * Otherwise the screen is started for result with the info under "verify_code".
	 */
	public final void showVerifyCode(VerifyCodeInfo paramVerifyCodeInfo) {
		Activity localActivity = getTopActivity();
		if (localActivity != null) {
			String logMessage = "verify code class=" + localActivity.getClass().getName();
			if (localActivity instanceof VerifyCodeActivity) {
				((AppEnvironment) App.getAppDelegate()).getToastHandler().post(new VerifyCodeRunnable(this, localActivity, paramVerifyCodeInfo));
			} else {
				Intent localIntent = new Intent(localActivity,
						VerifyCodeActivity.class);
				localIntent.putExtra("verify_code", paramVerifyCodeInfo);
				localActivity.startActivityForResult(localIntent, 1000);
			}
		}
	}

	/**
	 * Three outcomes. A verify screen on top ignores the reply. A login screen on top only gets a
	 * short toast. Any other live activity gets LoginResultRunnable posted through the toast
	 * handler. With no live activity the call does nothing.
	 */
	public final void onLoginNoLogin() {
		Activity localActivity = getTopActivity();
		if (localActivity == null) {
			return;
		}
		if (((localActivity instanceof VerifyCodeActivity))) {
			String logMessage = "onLoginResult BaseConstants.CODE_NO_LOGIN,current in login or verify class="
							+ localActivity.getClass().getName();
			return;
		}

		if (((localActivity instanceof LoginActivity))) {
			String logMessage = "onLoginResult BaseConstants.CODE_NO_LOGIN,current in login or verify class="
							+ localActivity.getClass().getName();
			String noLoginText = App.getStoredContext().getString(R.string.no_login);
			Toast.makeText(App.getStoredContext(), noLoginText, 0).show();
			return;
		}
		((AppEnvironment) App.getAppDelegate()).getToastHandler().post(new LoginResultRunnable(this, localActivity));
	}

	/**
	 * The intent reads the session uin first and only then resets it to "0". Swapping the two
	 * steps would hand the login screen "0" instead of the previous account.
	 */
	public final void gotoLogin(Context paramContext) {
		Intent localIntent = new Intent(paramContext, LoginActivity.class);
		localIntent.putExtra("can_cancel", false);
		localIntent.putExtra("login_uin", this.imSession.getUin());
		localIntent.addFlags(67108864);
		paramContext.startActivity(localIntent);
		this.imSession.setUin("0");
	}

	/**
	 * Appends only when the exact instance is not tracked yet. A repeated push is a no-op and
	 * leaves the activity where it was.
	 */
	public final void pushActivity(Activity paramActivity) {
		for (int i = 0;; i++) {
			if (i >= this.activityStack.size()) {
				this.activityStack.add(paramActivity);
				return;
			}
			if (this.activityStack.get(i) == paramActivity)
				break;
		}
	}

	/**
	 * Removes the first entry that is this exact instance; an untracked activity is ignored.
	 */
	public final void popActivity(Activity paramActivity) {
		for (int i = 0;; i++) {
			if (i >= this.activityStack.size())
				return;
			if (this.activityStack.get(i) == paramActivity) {
				this.activityStack.remove(i);
				return;
			}
		}
	}

	/**
	 * Moves a tracked activity to the end so it becomes the top. An untracked activity is not
	 * added.
	 */
	public final void bringActivityToFront(Activity paramActivity) {
		int i = 0;
		while (i < this.activityStack.size()) {
			if (this.activityStack.get(i) == paramActivity) {
				this.activityStack.remove(i);
				this.activityStack.add(paramActivity);
				return;
			}
			i++;
		}
	}

	/**
	 * True while this exact instance (compared by reference) is tracked.
	 */
	public final boolean containActivity(Activity paramActivity) {
		for (int i = 0; i < this.activityStack.size(); i++) {
			if (this.activityStack.get(i) == paramActivity)
				return true;
		}
		return false;
	}

	/**
	 * Whether the topmost activity is the chat with that peer: a friend's or stranger's hash, or
	 * a group's id.
	 */
	public final boolean isChatOpen(String peer) {
		Activity top = getTopActivity();
		if (!(top instanceof ChatWindowActivity))
			return false;
		ChatWindowActivity chat = (ChatWindowActivity) top;
		// For chatType 2 the group id is compared as a decimal string (group 123 matches "123");
		// any other type compares the "hash" intent extra. A null peer throws here.
		return peer.equals(chat.chatType == 2 ? String.valueOf(chat.getGrpId()) : chat.getIntent().getStringExtra("hash"));
	}

	// Topmost activity on the stack that is not finishing.
	private Activity getTopActivity() {
		if (this.activityStack.size() > 0) {
			// Scans from the newest entry down, skipping finishing activities. Example: [A, B
			// finishing] returns A. If every entry is finishing, the result is null.
			for (int i = this.activityStack.size(); i != 0; i--) {
				Activity localActivity = (Activity) this.activityStack.get(i - 1);
				if (!localActivity.isFinishing())
					return localActivity;
			}
			return null;
		}
		return null;
	}

	public final void registerPush(String paramString) {
		this.imSession.registerPush(paramString);
	}

	public final void registerNotifyPush() {
		this.imSession.registerNotifyPush();
	}

	public final void unregisterPush(String paramString) {
		this.imSession.unregisterPush(paramString);
	}

	public final void unregisterNotifyPush() {
		this.imSession.unregisterNotifyPush();
	}

	/**
	 * Records the outgoing message and its recent-contact entry locally, then dispatches on
	 * msgType and uinType. For uinType 2, paramLong is used as the group
	 * id. Returns null without storing anything when the own hash is empty. Otherwise returns
	 * {send result, localMessageRecordInfo.id}.
	 */
	public final long[] sendChatMsg(String friendUin, String msg,
			int uinType, int msgType, long paramLong, Handler paramHandler) {
		long[] result = null;
		String  logMessage = "sendChatMsg msgType:" +msgType + ","+uinType;
		String selfhash = ProfileCache.getInstance().getHash();

		if (TextUtils.isEmpty(selfhash)) {
			return result;
		}

		// From here on a non-null result is always returned, even when the send itself reports
		// nothing.
		result = new long[2];
		MessageRecordInfo localMessageRecordInfo = new MessageRecordInfo();
		localMessageRecordInfo.selfUin = selfhash;
		localMessageRecordInfo.friendUin = friendUin;
		localMessageRecordInfo.msg = msg;
		localMessageRecordInfo.isRead = 1;
		localMessageRecordInfo.isSend = true;
		localMessageRecordInfo.msgType = msgType;
		localMessageRecordInfo.uinType = uinType;
		// The message row and the recent-contact row both take their time from IMManager's last
		// message time.
		localMessageRecordInfo.time = IMManager.getInstance().getLastMsgTime();
		localMessageRecordInfo.msgSeq = paramLong;
		MessageDbHelper.insertMessage(App.getStoredContext(), localMessageRecordInfo, uinType, false);
		ChatMessageInfo recentContact = new ChatMessageInfo();
		recentContact.selfUin = selfhash;
		recentContact.friendUin = friendUin;
		recentContact.msg = msg;
		recentContact.msgType = msgType;
		recentContact.uinType = uinType;
		recentContact.time = IMManager.getInstance().getLastMsgTime();
		recentContact.groupId = paramLong;
		// Updates the existing recent-contact row for this peer and type when there is one,
		// otherwise inserts one, so each conversation keeps a single entry.
		if (MessageDbHelper.hasRecentContactMessages(App.getStoredContext(),
				recentContact, uinType))
			MessageDbHelper.updateRecentContact(App.getStoredContext(), recentContact,
					uinType);
		else
			MessageDbHelper.insertRecentContact(App.getStoredContext(), recentContact);
		// A temporary chat (uinType 1) also saves a copy of the entry that has the own hash as
		// peer and uinType 3.
		if (uinType == 1) {
			ChatMessageInfo selfRecentContact = new ChatMessageInfo(
					recentContact);
			selfRecentContact.friendUin = selfhash;
			selfRecentContact.uinType = 3;
			MessageDbHelper.saveRecentContact(App.getStoredContext(), selfRecentContact);
		}

		// i stays 0 for media messages and for any msgType other than 0, 1 or 2, because those
		// paths never call a sender.
		int i = 0;
		String filePath = null;
		switch (msgType) {
		default:
			break;
		case 0:
			if (uinType == 0) {
				i = this.groupManager.sendMessage(selfhash, friendUin,
						msg, paramHandler);
				break;
			}
			if (uinType == 1) {
				i = this.groupManager.sendTempMessage(selfhash,
						friendUin, msg, paramHandler);
				break;
			}
			if (uinType == 2) {
				i = this.groupManager.sendMessage(selfhash, paramLong,
						msg, paramHandler);
				break;
			}
			break;
		case 1:

			String mediaField;
			// The message text must contain at least two fields split on the control-character
			// separator, or indexing [1] throws. The file path is the part of the second field
			// before '|'. Example: "t<sep>/p/f|9" gives "/p/f".
			mediaField = localMessageRecordInfo.msg.split("\026")[1];
			filePath = mediaField.split("\\|")[0];
			Uri localUri = Uri.parse(filePath);
			String thumbPath = ImageUtil.getThumbPath(App.getStoredContext(), localUri);
			// A scaled thumbnail no larger than 180 by 240 is written to the thumb path before the
			// transfer is queued.
			ImageUtil.compressFileScaled(filePath, thumbPath, 180, 240);
			if (uinType == 2) {
				// Group messages are keyed by the group id as a string. The stored record's id
				// lets the transfer be tied back to the saved row.
				getInstance().getFileTransferManager().addPttTask(
						String.valueOf(paramLong), filePath, localMessageRecordInfo.id,
						uinType);
				break;
			}

			getInstance().getFileTransferManager().addPttTask(friendUin, filePath,
					localMessageRecordInfo.id, uinType);
			break;
		case 2:

			String picField = localMessageRecordInfo.msg.split("\026")[1];
			filePath = picField.split("\\|")[0];

			if (uinType == 2) {
				getInstance().getFileTransferManager().addPicTask(
						String.valueOf(paramLong), filePath, localMessageRecordInfo.id,
						uinType);
			} else {
				getInstance().getFileTransferManager().addPicTask(friendUin,
						filePath, localMessageRecordInfo.id, uinType);

			}
			break;
		}
		result[0] = i;
		result[1] = localMessageRecordInfo.id;
		ModelPair mp = new ModelPair(localMessageRecordInfo, recentContact);
		String id =null;
		// Cache key: "&" plus the record id when i is 0, which includes every media send,
		// otherwise i in decimal. Example: record id 42 gives "&42" for i 0, and i 17 gives "17".
		if (i == 0){
			IMManager.getInstance();
			id = "&" + localMessageRecordInfo.id;
		}
		else
			id = (i + "");
		IMManager.getInstance().getCacheMap().put(id, mp);
		return result;
	}

	/**
	 * Only the first photo's url is sent. syncQQ is taken from the item's deleted flag.
	 */
	public static void sendTwitterFeed(FeedItem paramFeedItem) {
		SendTwitterTask twitterTask = new SendTwitterTask();
		twitterTask.picUrls = new ArrayList();
		if (paramFeedItem.photos.size() > 0)
			twitterTask.picUrls.add(((FeedItem.Photo) paramFeedItem.photos
					.get(0)).url);
		TwitterFeed localTwitterFeed = paramFeedItem.getTwitterFeed();
		twitterTask.content = localTwitterFeed.content;
		twitterTask.syncQQ = paramFeedItem.deleted;
		twitterTask.richtype = 0;
		// Location is copied only when both the point id and the point name are non-empty;
		// otherwise every location field is cleared.
		if (!TextUtils.isEmpty(localTwitterFeed.lbs_point_id)
				&& !TextUtils.isEmpty(localTwitterFeed.lbs_point_name)) {
			twitterTask.lbs_point_x = localTwitterFeed.lbs_point_x;
			twitterTask.lbs_point_y = localTwitterFeed.lbs_point_y;
			twitterTask.lbs_point_id = localTwitterFeed.lbs_point_id;
			twitterTask.lbs_point_name = localTwitterFeed.lbs_point_name;
			twitterTask.lbs_point_desc = localTwitterFeed.lbs_point_desc;
		}
		else{
			twitterTask.lbs_point_x = 0;
			twitterTask.lbs_point_y = 0;
			twitterTask.lbs_point_id =null;
			twitterTask.lbs_point_name = null;
			twitterTask.lbs_point_desc = null;
		}

		PublishManager.getInstance().submitTask(twitterTask);
	}

	/**
	 * Every photo url is added in list order, and the task is submitted once the iterator is
	 * exhausted.
	 */
	public static void sendBlogFeed(FeedItem paramFeedItem) {
		SendBlogTask blogTask = new SendBlogTask();
		BlogFeed localBlogFeed = paramFeedItem.getBlogFeed();
		blogTask.blogTitle = localBlogFeed.title;
		blogTask.blogContent = localBlogFeed.summary;
		blogTask.picUrls = new ArrayList();
		Iterator localIterator = paramFeedItem.photos.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				PublishManager.getInstance().submitTask(blogTask);
				return;
			}
			FeedItem.Photo localPhoto = (FeedItem.Photo) localIterator.next();
			blogTask.picUrls.add(localPhoto.url);
		}
	}

	public static void sendCircleFeed(CircleFeedItem paramCircleFeed) {
		SendCircleFeedTask circleFeedTask = new SendCircleFeedTask();
		circleFeedTask.circleFeed = paramCircleFeed;
		int i = PublishManager.getInstance()
				.submitTask(circleFeedTask);
		// The id returned by submitTask is written back into the item's reqId.
		paramCircleFeed.reqId = i;
	}
}
