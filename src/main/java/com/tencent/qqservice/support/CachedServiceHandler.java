/*
 * Base for per-command handlers that put a response cache in front of the network. sendWithCache
 * either answers a request from the cache returned by PengyouService.getCache() or passes it to
 * the subclass's handleRequest. The instance is its own cache key: cacheKey and cacheRequest set
 * by sendWithCache or getCachedResponse are what getKey and cacheResponse use later, so one
 * instance tracks one request at a time. toSerializable and toServiceMsg convert responses to and
 * from a HashMap form.
 */
package com.tencent.qqservice.support;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouService;
import com.tencent.util.FileLog;
import com.tencent.util.cache.Cache;
import com.tencent.util.cache.CacheKey;
import com.tencent.util.cache.CacheResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 二级业务抽象类
 * 
 * 内部实现缓存，只需要子类实现handleRequest和dispatchResponse逻辑
 *
 */
public abstract class CachedServiceHandler implements CacheKey {
	public int requestId;
	private String tag = getClass().getSimpleName();
	private boolean needCallback = false;
	private Cache cacheManager = PengyouService.getCache();
	/**
	 * Starts true, but storing a reply also needs a non-null cacheKey, which only sendWithCache or
	 * getCachedResponse sets.
	 */
	private boolean cacheRequest = true;
	private String cacheKey = null;
	
	//子类重写，请求处理
	public abstract void handleRequest(SendHandler sendHandler, ToServiceMsg toMsg);
	
	//子类重写，响应处理
	 public abstract int dispatchResponse(FromServiceMsg fromMsg, IBaseActionListener actionlistener)
		     throws RemoteException;
	
	public final void setNeedCallback(boolean flag) {
		needCallback = flag;
	}

	/**
	 * 缓存请求处理
	 * @param sendHandler
	 * @param toMsg
	 */
	public final void sendWithCache(SendHandler sendHandler, ToServiceMsg toMsg) {
		cacheRequest = toMsg.extraData.getBoolean("$_cache_request",
				false);
		if (cacheRequest) {
			cacheKey = this.buildCacheKey(toMsg);
			boolean refresh = toMsg.extraData.getBoolean("$_cache_refresh",
					false);
			// A null key or the "$_cache_refresh" flag skips the lookup and goes straight to
			// handleRequest.
			if (cacheKey != null && !refresh) {
				// "$_cache_duration" is the age limit passed to the cache; without it the default
				// 1296000000 is used.
				long duration = toMsg.extraData.getLong("$_cache_duration",
						1296000000L);
				CacheResult result = cacheManager.get(this, duration);
				// A hit goes to the listener with this request's id and a "$_from_cache" marker,
				// and nothing is sent; with no listener the hit is dropped and nothing is sent
				// either. If the listener throws RemoteException, control falls through to
				// handleRequest.
				if (result != null && !result.expired && result.message != null) {
					try {
						if (toMsg.actionListener != null) {
							result.message.setRequestId(toMsg.getRequestId());
							result.message.extraData.putBoolean(
									"$_from_cache", true);
							toMsg.actionListener
									.onActionResult(result.message);
						}
						return;
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}
		handleRequest(sendHandler, toMsg);
	}

	/**
	 * 获取响应缓存
	 * @param toMsg
	 * @return 
	 */
	public final FromServiceMsg getCachedResponse(ToServiceMsg toMsg) {
		FromServiceMsg message = null;
		cacheKey = buildCacheKey(toMsg);
		// Duration 0 is passed and the expired flag is not checked, so any stored entry is
		// returned; this also overwrites cacheKey for a later cacheResponse.
		CacheResult result = cacheManager.get(this, 0L);
		if (result != null) {
			result.message.setRequestId(toMsg.getRequestId());
			message = result.message;
		} 
		return message;
	}

	/**
	 * 缓存键值构建
	 * @param toMsg
	 * @return
	 */
	public String buildCacheKey(ToServiceMsg toMsg) {
		// Example: uin "10001", destination "svc" and command "cmd" give "10001_svc_cmd"; an
		// override returning null disables caching.
		StringBuffer buffer = new StringBuffer(toMsg.uin);
		buffer.append("_" + toMsg.getDestServiceId());
		buffer.append("_" + toMsg.serviceCmd);
		return buffer.toString();
	}

	/**
	 * 响应消息序列化
	 */
	@Override
	public final Serializable toSerializable(FromServiceMsg fromMsg) {
		HashMap content = new HashMap();
		content.put("resultCode", fromMsg.resultCode);
		content.put("uin", fromMsg.uin);
		content.put("serviceCmd", fromMsg.serviceCmd);
		Bundle extraData = fromMsg.extraData;
		HashMap closeExtra = new HashMap();
		Set keySet = extraData.keySet();
		Iterator iterator = keySet.iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			Object value = extraData.get(key);
			// Non-Serializable entries are dropped, so they are absent from responses read back
			// from the cache.
			if (value instanceof Serializable) {
				closeExtra.put(key, (Serializable) value);
			} else {
				String logMessage = "--the obj not serializable:" + value;
			}
		}
		content.put("extraData", closeExtra);
		return content;
	}

	/**
	 * 响应消息反序列化
	 */
	@Override
	public final FromServiceMsg toServiceMsg(Serializable content) {
		// Only resultCode, uin, serviceCmd and the serialized extras are rebuilt from the map.
		HashMap map = (HashMap) content;
		String uin = (String) map.get("uin");
		String serviceCmd = (String) map.get("serviceCmd");
		FromServiceMsg fromMsg = new FromServiceMsg(uin, serviceCmd);
		fromMsg.resultCode = ((Integer) map.get("resultCode"))
				.intValue();
		HashMap map2 = (HashMap) map
				.get("extraData");
		Bundle extraData = fromMsg.extraData;
		Set keySet = map2.keySet();
		Iterator iterator = keySet.iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			Object obj = map2.get(key);
			extraData.putSerializable(key, (Serializable) obj);
		}

		return fromMsg;
	}

	/**
	 * 缓存响应消息
	 * @param msg
	 */
	public final void cacheResponse(FromServiceMsg msg) {
		// Stores only successful replies, and only while cacheRequest is true and a key was built.
		if (msg.isSuccess() && cacheRequest && cacheKey != null) {
			cacheManager.put(this, msg);
		}
	}

	@Override
	public final String getKey() {
		return cacheKey;
	}

	/**
	 * 请求处理
	 * @param handler
	 * @param serviceId
	 * @param uin
	 * @param bytes
	 * @param callback
	 */
	public final void sendRequest(SendHandler handler, String serviceId,
			String uin, byte bytes[], IBaseActionListener callback) {
		// A null or empty payload never reaches the handler; the callback at once gets a reply
		// marked failed.
		if (bytes != null && bytes.length > 0) {
			ToServiceMsg toMsg = new ToServiceMsg("MAIN_SERVICE", uin,
					serviceId);
			toMsg.actionListener = callback;
			toMsg.putWupBuffer(bytes);
			try {
				toMsg.setNeedCallback(needCallback);
				handler.sendMsg(toMsg);
				if (FileLog.isFileEnabled()) {
					FileLog.debug("subhandler send", "send servicecmd("
							+ serviceId + "): requestid = " + requestId);
				}
			} catch (Exception e) {
				// A send exception is turned into the same failed reply, so the callback still
				// receives a result.
				FromServiceMsg fromMsg = new FromServiceMsg(uin, serviceId);
				fromMsg.setMsgFail(); 
				try {
					callback.onActionResult(fromMsg);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
				if (FileLog.isFileEnabled()) {
					FileLog.debug("subhandler send",
							"send message exception, requestid = " + requestId);
				}
			}
		} else {
			FromServiceMsg fromMsg = new FromServiceMsg(uin, serviceId);
			fromMsg.setMsgFail(); 
			try {
				callback.onActionResult(fromMsg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			if (FileLog.isFileEnabled()) {
				FileLog.debug("subhandler send", "wup is null, requestid = "
						+ requestId);
			}
		}
	}

}
