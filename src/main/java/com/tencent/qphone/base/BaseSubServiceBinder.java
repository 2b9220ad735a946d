/*
 * Binder stub that stamps each incoming message with the caller's uid and forwards it to the
 * owning service. Commands starting with cmd_sync_syncuser go to handleAccountSyncRequest, other
 * async messages go to onToServiceMsg, and sync calls go to onSyncRespMsg, whose reply is returned
 * to the caller.
 */
package com.tencent.qphone.base;

import android.os.Binder;
import android.os.RemoteException;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseService;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.Utils;

class BaseSubServiceBinder extends IBaseService.Stub {

    final BaseSubService service;

    BaseSubServiceBinder(BaseSubService service) {
        this.service = service;
    }

    @Override
    public void sendToServiceMsg(ToServiceMsg toServiceMsg) throws RemoteException {
        // Read inside the binder transaction, so it is the remote caller's uid rather than this
        // process's.
        int uid = Binder.getCallingUid();
        Utils.setToServiceMsgUid(toServiceMsg, uid);
        //此处区分帐号同步请求
        if (toServiceMsg.serviceCmd.startsWith("cmd_sync_syncuser")) {
            service.handleAccountSyncRequest(toServiceMsg, uid);
        } else {
            this.service.onToServiceMsg(toServiceMsg);
        }
    }

    @Override
    public FromServiceMsg sendSyncToServiceMsg(ToServiceMsg toServiceMsg) throws RemoteException {
        int uid = Binder.getCallingUid();
        Utils.setToServiceMsgUid(toServiceMsg, uid);
        return this.service.onSyncRespMsg(toServiceMsg);
    }
}
