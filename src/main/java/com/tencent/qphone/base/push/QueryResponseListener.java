/*
 * Handles replies to both managers' query requests and tells them apart by service command. A
 * failed reply, or a buffer of 5 bytes or fewer, resets that manager's next query to its
 * queryIntervalSec and reschedules the alarm. A decoded reply goes to the matching onQueryResp,
 * and an exception there takes the same fallback path.
 */
package com.tencent.qphone.base.push;

import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;

class QueryResponseListener extends BaseActionListener {

    final PushCenter pushCenter;

    QueryResponseListener(PushCenter pushCenter) {
        this.pushCenter = pushCenter;
    }

    @Override
    public void onActionResult(FromServiceMsg fromMsg) throws RemoteException {

        if (!fromMsg.isSuccess() || fromMsg.getWupBuffer() == null
                || fromMsg.getWupBuffer().length <= 5) {
            if(fromMsg.serviceCmd.equals(MsgPushManager.queryCmd)){
                pushCenter.registerManager.setQueryInterval(
                    pushCenter.registerManager.queryIntervalSec *1000 );  
            }else if(fromMsg.serviceCmd.equals(NotifyPushManager.queryCmd)){
                pushCenter.notifyManager.setQueryInterval(
                    pushCenter.notifyManager.queryIntervalSec *1000 );
            }
            // Runs for any command, so an alarm is set even when neither manager matched.
            pushCenter.scheduleAlarm();
            QLog.d(PushCenter.logTag, "recv error FromServiceMsg " + fromMsg);
            return;
        }

        UniPacket packet = new UniPacket(true);
        try {
            packet.decode(fromMsg.getWupBuffer());
            if (fromMsg.serviceCmd.equals(MsgPushManager.queryCmd)) {
                pushCenter.registerManager.onQueryResp(fromMsg, packet);
            } else if (fromMsg.serviceCmd.equals(NotifyPushManager.queryCmd)) {
                pushCenter.notifyManager.onQueryResp(fromMsg, packet);
            }
            // On success, onQueryResp reschedules the alarm itself, except for the notify error
            // branch.
            return;
        } catch (Throwable th) {
            if (fromMsg.serviceCmd.equals(MsgPushManager.queryCmd)) {
                pushCenter.registerManager.setQueryInterval(
                        pushCenter.registerManager.queryIntervalSec * 1000);
            } else if (fromMsg.serviceCmd.equals(NotifyPushManager.queryCmd)) {
                pushCenter.notifyManager.setQueryInterval(pushCenter.notifyManager.queryIntervalSec
                        * 1000);
            }
            pushCenter.scheduleAlarm();
            QLog.e(PushCenter.logTag, "decodeRegisterPushResp error", th);
        }
    }
}
