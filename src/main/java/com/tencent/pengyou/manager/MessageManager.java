/*
 * Sends service requests for the current account through a BaseServiceHelper. Each request gets an
 * id from a shared counter, and the caller's Handler is kept in pendingHandlers under that id;
 * every request carries filterListener as its action listener. Plain and cache-flagged async sends
 * go straight to serviceHelper. "syn"=cache requests are either queued in pendingRequests and
 * handed to flushTask on LoadCacheThread, or sent synchronously and converted through
 * responseConverter. Login, session id and push registration use the separate loginHelper and
 * pushHelper, with push work on a dedicated thread whose Handler sits in a static field.
 */
package com.tencent.pengyou.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.manager.base.IIMReceiver;
import com.tencent.pengyou.manager.base.IRequestReceiver;
import com.tencent.pengyou.manager.base.ServiceCmdDispatcher;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseServiceHelper;
import com.tencent.qphone.base.util.FilterActionListener;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.PushHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MessageManager {
	/**
	 * Static so getPushHandler needs no instance; each new manager overwrites it with a Handler on
	 * its own push thread.
	 */
	private static Handler pushHandler;

	/**
	 * Key in pendingHandlers for the login callback; request ids come from incrementAndGet on a
	 * counter starting at 1, so they start at 2 and stay positive, apart from this key.
	 */
	static final Integer SYNC_CALLBACK_KEY = -1000;
	/**
	 * The first id handed out is 2; the send methods use 0 as their failure result, so 0 is never
	 * a valid id.
	 */
	private AtomicInteger requestIdCounter = new AtomicInteger(1);

	/**
	 * "0" means no account: getSid returns null for it and the async send paths reject it because
	 * it is below 10000.
	 */
	private String uin = "0";
	/**
	 * Request id to waiting Handler; filled on send, entries removed here only when a send throws,
	 * all cleared by reset.
	 */
	HashMap<Integer, Handler> pendingHandlers = new HashMap<Integer, Handler>();
	ServiceCmdDispatcher responseConverter = new ServiceCmdDispatcher();
	IRequestReceiver requestReceiver = new ServiceResponseReceiver();
	private IIMReceiver imReceiver = new ImResponseReceiver();
	private BaseServiceHelper loginHelper;
	BaseServiceHelper serviceHelper;
	private PushHelper pushHelper;
	/**
	 * Cached session id, filled lazily by getSid and cleared by reset.
	 */
	String sid = null;

	private Handler loadCacheHandler;
	private HandlerThread loadCacheThread;
	private Handler cacheHandler = null;
	/**
	 * Field initializers run inside the constructor, so the constructing thread must already have
	 * a Looper for this call.
	 */
	private MessageQueue messageQueue = Looper.myQueue();
	private ServiceRequestRunner flushTask = new ServiceRequestRunner(this);
	private ServiceMsgListener cacheCallback = new FilterCleanupListener(this);
	private FilterActionListener filterListener = new ResultDispatchListener(this);
	private BaseActionListener actionListener = new LoginResultListener(this);
	private PushListener cacheReceiver;

	/**
	 * Queue of ServiceRequestHolder objects, guarded by locking on the list itself.
	 */
	ArrayList pendingRequests = new ArrayList();
	private HandlerThread pushThread;

	public MessageManager(Handler handler, com.tencent.pengyou.manager.base.PushListener pushCallback) {
		// Both receivers are registered with the dispatcher that converts service replies into
		// Messages for doSyncRequest.
		responseConverter.register(this.requestReceiver, IRequestReceiver.class);
		responseConverter.register(this.imReceiver, IIMReceiver.class);
		// One filter instance is shared by the request listener and the push listener, so both
		// pass through the same filter state.
		VerifyCodeFilter filter = new VerifyCodeFilter(handler, cacheCallback);
		this.filterListener.setFilter(filter);
		this.cacheReceiver = new PushListener(pushCallback);
		this.cacheReceiver.setFilter(filter);
		// serviceHelper and loginHelper use the same app key but different listeners: request
		// replies go to filterListener, login results to actionListener.
		this.serviceHelper = BaseServiceHelper.getBaseServiceHelper(FilePaths.appKey, this.filterListener);

		loginHelper = BaseServiceHelper.getBaseServiceHelper(FilePaths.appKey, this.actionListener);
		pushHelper = PushHelper.getBaseServiceHelper(FilePaths.appKey, this.cacheReceiver);
		this.pushThread = new HandlerThread("push-thread");
		// The thread must be started before getLooper, which returns null for a thread that is not
		// running.
		this.pushThread.start();
		MessageManager.pushHandler = new Handler(this.pushThread.getLooper());
		// The push listener gets the handler only after it exists; reset later sets it back to
		// null.
		this.cacheReceiver.setHandler(pushHandler);
		this.loadCacheThread = new HandlerThread("LoadCacheThread");
		// Daemon, so this thread does not keep the process's JVM alive.
		this.loadCacheThread.setDaemon(true);
		this.loadCacheThread.start();
		this.loadCacheHandler = new Handler(this.loadCacheThread.getLooper());
	}

	public static Handler getPushHandler() {
		return pushHandler;
	}

	public final void setUin(String newUin) {
		uin = newUin;
	}

	public final String getUin() {
		return uin;
	}

	/**
	 * Clears session and routing state but keeps uin and both threads; pending push messages are
	 * dropped and the push listener loses its handler until one is set again.
	 */
	public final void reset() {
		sid = null;
		pendingHandlers.clear();
		if (pushHandler != null)
			pushHandler.removeCallbacksAndMessages(null);
		if (this.cacheReceiver != null)
			this.cacheReceiver.setHandler(null);
	}

	public final BaseServiceHelper getServiceHelper() {
		return this.serviceHelper;
	}

	public final BaseServiceHelper getLoginHelper() {
		return this.loginHelper;
	}

	/**
	 * Plain request with callback, no cache flags; returns the request id, or 0 if the uin is
	 * rejected or the send throws.
	 */
	public final int sendRequest(String cmd, Bundle extra,
			Handler responseHandler) {
		return sendRequestInternal(uin, cmd, extra, false, false,
				responseHandler, true);
	}

	/**
	 * Same as sendRequest but marks the request as a cache request that also refreshes the cache.
	 */
	public final int sendRefreshRequest(String cmd, Bundle extra,
			Handler responseHandler) {
		return sendRequestInternal(uin, cmd, extra, true, true,
				responseHandler, true);
	}

	/**
	 * validity is unboxed when passed on, so it must not be null.
	 */
	public final int sendRequestWithOptions(String cmd, Bundle extra,
			boolean refresh, Long validity, Handler responseHandler) {
		return sendCacheRequest(uin, cmd, extra, refresh,
				validity, responseHandler);
	}

	/**
	 * needCallback is false and no Handler is stored, so nothing is registered for a reply.
	 */
	public final int sendRequestNoCallback(String cmd, Bundle extra) {
		return sendRequestInternal(uin, cmd, extra, false, false,
				null, false);		
	}
	
	/**
	 * Like sendRequestInternal with caching always on, plus a cache duration, and needCallback
	 * always true.
	 */
	private int sendCacheRequest(String uin, String cmd, Bundle extra,
			boolean refresh, long validity, Handler responseHandler) {
		int requestId = 0;

		if (TextUtils.isEmpty(uin))
			requestId = 0;
		else {
			// A uin that is not a decimal number makes parseLong throw NumberFormatException,
			// which is not caught here.
			long uid = Long.parseLong(uin);
			// Any uin below 10000 is refused with 0; for example "9999" returns 0 while "10000" is
			// sent.
			if ((uid == 0L) || (uid < 10000L)) {
				requestId = 0;
			} else {
				ToServiceMsg request = new ToServiceMsg(
						"pengyou.service",
						uin, cmd);

				request.extraData.putBoolean("$_cache_request", true);
				request.extraData.putBoolean("$_cache_refresh", refresh);
				request.extraData.putLong("$_cache_duration", validity);
				request.setAppId(FilePaths.appKey);

				// The id is set and the Handler stored before sendMsg, so a reply that arrives
				// while sendMsg runs can already be matched.
				requestId = requestIdCounter.incrementAndGet();
				request.setRequestId(requestId);

				if (responseHandler != null)
					pendingHandlers.put(requestId, responseHandler);

				if (extra == null)
					extra = new Bundle();

				// Caller extras are copied after the cache keys, so an extra with the same key as
				// a cache key replaces it.
				if ((extra != null) && (extra.size() > 0)) {
					request.extraData.putAll(extra);
				}
				request.actionListener = this.filterListener;

				if (0L > 0L) {
					request.setTimeout(0L);
				}
				try {
					String key = cmd + ":needCallback=true";

					request.setNeedCallback(true);
					serviceHelper.sendMsg(request);
				} catch (Exception e) {
					// On failure the Handler entry is removed so no stale callback stays
					// registered, and 0 is returned.
					pendingHandlers.remove(Integer.valueOf(requestId));
					e.printStackTrace();
					requestId = 0;
				}
			}
		}
		return requestId;
	}

	/**
	 * @param needCache
	 *            是不是需要走Cache
	 * @param cacheRefresh
	 *            如果走cache的话，是不是要刷新cache里面的数据
	 */
	private int sendRequestInternal(String uin, String cmd, Bundle extra,
			boolean needCache, boolean cacheRefresh, Handler responseHandler,
			boolean needCallback) {
		// An empty or null uin is refused with 0 before parsing.
		if (TextUtils.isEmpty(uin))
			return 0;

		long uid = Long.parseLong(uin);
		if ((uid == 0L) || (uid < 10000L)) {
			return 0;
		}
			ToServiceMsg request = new ToServiceMsg(
					"pengyou.service",
					uin, cmd);
		// cacheRefresh only matters when needCache is true; otherwise neither cache key is set.
		if(needCache){
			request.extraData.putBoolean("$_cache_request", true);
			request.extraData.putBoolean("$_cache_refresh", cacheRefresh);
		}
		request.setAppId(FilePaths.appKey);

		int requestId = requestIdCounter.incrementAndGet();
		request.setRequestId(requestId);

		if (responseHandler != null)
			pendingHandlers.put(requestId, responseHandler);

		if (extra == null)
			extra = new Bundle();

		// Copied after the cache keys, so a caller extra with the same key wins.
		if ((extra != null) && (extra.size() > 0)) {
			request.extraData.putAll(extra);
		}
		request.actionListener = this.filterListener;

		if (0L > 0L) {
			request.setTimeout(0L);
		}
		try {
			String key = cmd + ":needCallback=" + needCallback;

			// With needCallback false the caller normally passes no Handler, as
			// sendRequestNoCallback does.
			request.setNeedCallback(needCallback);
			serviceHelper.sendMsg(request);
		} catch (Exception e) {
			// Undo the Handler registration so a failed send leaves pendingHandlers as it was.
			pendingHandlers.remove(Integer.valueOf(requestId));
			e.printStackTrace();
			requestId = 0;
		}

		return requestId;
	}

	/**
	 * Blocks the calling thread until the synchronous send returns; returns null on failure.
	 */
	public final Message requestSyncMessage(String cmd, Bundle extra) {
		return doSyncRequest(cmd, extra);
	}

	public final int sendCachedAsyncRequest(String bussinessIdentify,
			Bundle extra, Handler responseHandler) {
		// Unlike the other async sends, there is no uin check and no pendingHandlers entry: the
		// Handler travels inside the ServiceRequestHolder instead.
		int requestId = requestIdCounter.incrementAndGet();
		ToServiceMsg request = new ToServiceMsg("pengyou.service",
				uin, bussinessIdentify);
		request.setAppId(FilePaths.appKey);

		if (extra == null) {
			extra = new Bundle();
		}

		if ((extra != null) && (extra.size() > 0)) {
			request.extraData.putAll(extra);
		}
		request.setRequestId(requestId);
		// Tagged "syn"=cache after the caller extras, so this value overrides any caller "syn"
		// key.
		request.extraData.putString("syn", "cache");

		ServiceRequestHolder temp = new ServiceRequestHolder(this);
		temp.handler = responseHandler;
		temp.message = request;
		// Adding and posting happen under the list's lock; flushTask is posted once per queued
		// request and runs on LoadCacheThread.
		synchronized (this.pendingRequests) {
			this.pendingRequests.add(temp);
			this.loadCacheHandler.post(this.flushTask);
		}
		return requestId;
	}

	/**
	 * Sends with "syn"=cache and waits for the reply, then converts it with responseConverter
	 * using no Handler.
	 */
	private Message doSyncRequest(String bussinessIdentify, Bundle extra) {
		Message msg = null;

		ToServiceMsg request = new ToServiceMsg("pengyou.service",
				uin, bussinessIdentify);
		request.setAppId(FilePaths.appKey);
		request.setRequestId(requestIdCounter.incrementAndGet());

		if (extra == null)
			extra = new Bundle();

		if ((extra != null) && (extra.size() > 0)) {
			request.extraData.putAll(extra);
		}
		// Set after the caller extras, so it overrides any caller "syn" key.
		request.extraData.putString("syn", "cache");
		try {
			FromServiceMsg fromServiceMsg = serviceHelper
					.sendSyncToServiceMsg(request);

			Message message = this.responseConverter.dispatch(fromServiceMsg,
					(Handler) null);
			if (message != null) {
				// Message.obtain(message) returns a new Message with the same fields, so the
				// caller gets its own Message rather than the dispatcher's.
				msg = Message.obtain(message);
			}

		} catch (Exception e) {
			// Any exception, including one from dispatch, leaves msg null.
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * Chooses the login call by the account string, hashing the password with MD5 first; returns
	 * true once a login call returns without throwing.
	 */
	public final boolean loginAccount(String uin, String passwd,
			Handler responseHandler) {
		boolean success = false;

		try {
			if (TextUtils.isDigitsOnly(uin)) {
				// Numeric ids shorter than 11 digits are trimmed and stripped of leading zeros, so
				// "0012345" logs in as "12345"; 11 or more digits use changeUinAndLogin with the
				// arguments shown.
				if (uin.length() < 11) {
					String tmp = uin.trim().replaceFirst("^0+", "");
					loginHelper.login(tmp, MD5.toMD5Byte(passwd));
				} else {
					loginHelper.changeUinAndLogin(uin,
							MD5.toMD5Byte(passwd), 30000, true, 1);
				}
			} else
				loginHelper.loginTencentMicBlog(uin, MD5.toMD5Byte(passwd));

			// Stored only after the login call returns, under one fixed key, so a second login
			// replaces the first Handler; if the call throws, nothing is stored.
			pendingHandlers.put(SYNC_CALLBACK_KEY, responseHandler);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	public final String getSid() {
		// Null or "0" uin means no account, so no session id is asked for.
		if (this.uin == null || "0".equals(this.uin)) {
			return null;
		}
		if (!TextUtils.isEmpty(this.sid)) {
			return this.sid;
		}

		// Cache miss: ask the service; a null reply returns null without the refetch below.
		FromServiceMsg from = serviceHelper.getSID(this.uin);
		if (from == null) {
			return null;
		}
		int resultCode = from.resultCode;
		// Only result code 1000 stores the attribute; any other code leaves sid unchanged.
		if (resultCode == 1000) {
			this.sid = ((String) from.getAttribute("login.getSid"));
		}

		try {
			// Runs after every non-null reply on a cache miss, whether or not sid was just filled;
			// its exceptions are printed and swallowed.
			serviceHelper.refetchSid(this.uin, 5000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.sid;
	}

	/**
	 * Returns true only when the reply exists, its result code is 1000 and its status attribute is
	 * also 1000.
	 */
	public final boolean checkUserLogined(String uin) {

		if (TextUtils.isEmpty(uin)) {
			return false;
		}
		try {
			FromServiceMsg from = loginHelper.isUserLogined(uin);
			if (from == null) {
				String err = "loginTo uin=" + uin + " isUserLogined return null";
				return false;

			} else if (from.getResultCode() != 1000) {
				String err = "loginTo uin=" + uin + " isUserLogined return code=" + from.getResultCode();
				return false;

			} else if (1000 != ((Integer) from.getAttribute("login.getStatus")).intValue()) // 这里std_object是int，转成integer而不是string
			{
				String err = "loginTo uin=" + uin + " from.getAttribute(BaseConstants.CMD_LOGIN_STATUS!=1000";
				return false;

			} else {
				String ok = "loginDefault " + uin + " is logined,begin startAccount";
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 注册push
	 */
	final void registerPush(String action) {
		// Uses the current uin, so setUin must have been called first.
		pushHelper.registerPush(uin, action);
	}

	final void unregisterPush(String action) {
		pushHelper.unRegisterPush(uin, action);
	}

	final void registerNotifyPush() {
		try {
			// Registers a notify push for the single type value 32; exceptions are printed and not
			// rethrown.
			pushHelper.registerNotifyPush(uin, new long[] { 32L },
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void unregisterNotifyPush() {
		try {
			// Unregisters the same single type value 32 used at registration.
			pushHelper.unRegisterPush(uin, new long[] { 32L });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
