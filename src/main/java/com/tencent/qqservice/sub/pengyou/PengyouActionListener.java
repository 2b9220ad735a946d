/*
 * Relays the results of one pengyou request to the caller's original listener. The constructor
 * copies the outgoing request id and callback flag into the CachedServiceHandler, so the responses
 * it dispatches carry that id. Cached results go straight to the listener. Other results are
 * decoded by the handler's dispatchResponse, after which this listener reference is dropped.
 */
package com.tencent.qqservice.sub.pengyou;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qqservice.support.CachedServiceHandler;

/**
 * 请求返回监听器
 */
final class PengyouActionListener extends BaseActionListener {
    private PengyouService service;

    private IBaseActionListener listener;

    private CachedServiceHandler sender;

    /**
     * 构造一个请求回调监听器
     */
    public PengyouActionListener(PengyouService srvc, ToServiceMsg msg, CachedServiceHandler sender) {
        service = srvc;
        // The original listener has to be read here, before PengyouService replaces
        // msg.actionListener with this object.
        listener = msg.actionListener;
        /** 发送器 **/
        this.sender = sender;
        //设置请求流水号
        this.sender.requestId = msg.getRequestId();
        //重设是否需要回调
        this.sender.setNeedCallback(msg.isNeedCallback());
    }

    @Override
    public final void onActionResult(FromServiceMsg fromMsg) throws RemoteException {
        String serviceCmd = fromMsg.serviceCmd;

        Bundle extra = fromMsg.extraData;
        // A cached result with no listener falls to the else branch, so it still goes through
        // dispatchResponse, with a null listener.
        if (extra.getBoolean("$_from_cache") && listener != null) {
            listener.onActionResult(fromMsg);
        } else {
            int result = sender.dispatchResponse(fromMsg, listener);
            if (result <= 0) {
                String msg = "onActionResult:" + result + "," + serviceCmd;
            }
            // After the first non-cache result, any later result reaches dispatchResponse with a
            // null listener and is not delivered.
            listener = null;
        }
    }
}
