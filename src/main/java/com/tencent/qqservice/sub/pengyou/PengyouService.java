/*
 * Hosts the pengyou sub-service. For each request, the command name is looked up in a
 * ServiceRegistry, which yields a CachedServiceHandler. That handler is wrapped in a
 * PengyouActionListener and asked to send with caching. A synchronous request whose "syn" extra is
 * "cache" returns that handler's cached response instead. A static context and a lazily built file
 * cache are shared across instances and cleared on destroy.
 */
package com.tencent.qqservice.sub.pengyou;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qphone.base.BaseSubService;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.support.CachedServiceHandler;
import com.tencent.qqservice.support.ServiceRegistry;
import com.tencent.util.cache.Cache;
import com.tencent.util.cache.FileCache;

public class PengyouService extends BaseSubService {

	private static Context appContext;
	
	private static Cache cache;

	/** 消息分发器 **/
	private ServiceRegistry commandRouter;

	@Override
	public void onCreateService() {
		// appContext is set here, and getCache builds its FileCache from it.
		appContext = this;
		commandRouter = new ServiceRegistry();
		super.onCreateService();
	}

	@Override
	public void onDestroy() {
		appContext = null;
		// Clearing the static cache makes the next getCache call build a new FileCache from the
		// context current at that time.
		cache = null;
		super.onDestroy();
	}

	/**
	 * Lazily creates the shared cache on first use. Later calls return the same instance until
	 * onDestroy clears it.
	 */
	public static Cache getCache() {
		if (cache == null) {
			cache = new FileCache(appContext);
		}
		return cache;
	}

	@Override
	public void handleRequest(ToServiceMsg msg, SendHandler sender) {
		String scmd = msg.serviceCmd;

		/** 从命令路由器获取对应的命令处理者实例 **/
		CachedServiceHandler handler = commandRouter.newService(scmd);

		// An unrouted command sends nothing and leaves msg.actionListener unchanged.
		if (handler != null) {
			/** 初始化回调监听器 **/
			msg.actionListener = new PengyouActionListener(this, msg, handler);
			/** 处理业务逻辑 **/
			handler.sendWithCache(sender, msg);
		}
	}

	@Override
	public FromServiceMsg onSyncRespMsg(ToServiceMsg msg) {
		String scmd = msg.serviceCmd;
		FromServiceMsg fromMsg = null;

		Bundle extraData = msg.extraData;
		String type = extraData.getString("syn");
		// Any other "syn" value, or none, returns null without consulting a handler.
		if ("cache".equals(type)) {
			/** 从命令路由器获取对应的命令处理者实例 **/
			CachedServiceHandler handler = commandRouter.newService(scmd);

			if (handler != null) {
				fromMsg = handler.getCachedResponse(msg);
				if (fromMsg != null) {
					//设置请求流水号
					fromMsg.setRequestId(msg.getRequestId());
				}
			}
		}

		return fromMsg;
	}

}
