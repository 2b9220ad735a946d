package com.tencent.qphone.base.util;

import android.os.RemoteException;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;

/**
 * Base for the listeners a request or a push registration carries. Subclasses take the reply in
 * onActionResult; a message the service hands on (onRecvFromMsg) goes there too unless overridden.
 */
public abstract class BaseActionListener extends IBaseActionListener.Stub {

    public abstract void onActionResult(FromServiceMsg msg) throws RemoteException;

    public void onRecvFromMsg(FromServiceMsg msg) throws RemoteException {
        onActionResult(msg);
    }
}
