/*
 * Base Android service for a sub-service. It hands out one shared binder and counts binds. It
 * passes async requests to the subclass's handleRequest with a SendHandler built from the
 * message's app id, and sync requests to onSyncRespMsg. Outgoing messages go through
 * sendSubServiceMsg, which fills in the configured appID and response filter before handing them
 * to GlobalManager.sendSsoMsg. appID must be set before sending any message whose own app id is
 * -1.
 */
package com.tencent.qphone.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.qphone.base.kernel.GlobalManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseService;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.FilterActionListener;
import com.tencent.qphone.base.util.QLog;

public abstract class BaseSubService extends Service implements SubService {

    final private String tag = BaseSubService.class.getSimpleName();
    Context smartContext = null;
    FromServiceMsgFilter fromServiceMsgFilter;
    /**
     * -1 means unset; sendSubServiceMsg throws while this is still negative and the message also
     * carries no app id.
     */
    int appID = -1;//小应用注册的appID
    long timeout = 30000;//小应用接口超时时间
    int smartVersion = 0;
    String smartName = "";
    /**
     * One binder is created per service and returned from every onBind, so all bound clients share
     * it.
     */
    private IBaseService.Stub binder = new BaseSubServiceBinder(this);

    @Override
    public final void onCreate() {
        super.onCreate();
        onCreateService();
    }

    @Override
    public void onCreateService() {

    }

    @Override
    public void setSmartContext(Context smartContext) {
        this.smartContext = smartContext;
    }

    @Override
    public Context getSmartContext() {
        return this.smartContext;
    }

    @Override
    public String getSubServiceName() {
        return smartName;
    }

    @Override
    public int getVersion() {
        return smartVersion;
    }

    @Override
    public void setSubServiceName(String name) {
        this.smartName = name;
    }

    @Override
    public void setVersion(int version) {
        this.smartVersion = version;
    }

    public void setAppID(int id) {
        appID = id;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    private int bindCount = 0;

    public int getBindCount() {
        return bindCount;
    }

    @Override
    public final IBinder onBind(Intent arg0) {
        // Incremented on every bind; this class never decreases it.
        bindCount++;
        QLog.d(tag, "onBind intent:" + arg0 + " Component:" + arg0.getComponent() + ", bindCount " + bindCount);
        return binder;
    }

    @Override
    public abstract FromServiceMsg onSyncRespMsg(ToServiceMsg msg);

    protected void handleAccountSyncRequest(ToServiceMsg msg, int reqUid) {
    }

    @Override
    public void onToServiceMsg(ToServiceMsg msg) {
        SendHandler sendHandler;
        // The handler is built per request from the message's own app id, not from this service's
        // appID field.
        int appid = msg.getAppId();
        sendHandler = new SendHandler(appid, this);
        handleRequest(msg, sendHandler);
    }

    public int sendSubServiceMsg(ToServiceMsg msg) throws Exception {
        //适配resending filter
        if (msg.getAppId() == -1) {
            if (appID < 0) {
                throw new RuntimeException("appID is empty");
            }
            msg.setAppId(appID);
        }
        if (msg.getActionListener() != null && msg.getActionListener() instanceof FilterActionListener) {
            FilterActionListener listener = (FilterActionListener) msg.getActionListener();
            // A filter already on the listener is kept; the service-wide filter is applied only
            // when the listener has none.
            if (listener.getFilter() == null && this.fromServiceMsgFilter != null) {
                listener.setFilter(this.fromServiceMsgFilter);
            }
        }
        return GlobalManager.sendSsoMsg(msg);
    }

    /**
     * subservice 处理ToServiceMsg方法
     */
    public abstract void handleRequest(ToServiceMsg toServiceMsg, SendHandler from);

    /**
     * @return the fromServiceMsgFilter
     */
    public FromServiceMsgFilter getFromServiceMsgFilter() {
        return fromServiceMsgFilter;
    }

    /**
     * @param fromServiceMsgFilter the fromServiceMsgFilter to set
     */
    public void setFromServiceMsgFilter(FromServiceMsgFilter fromServiceMsgFilter) {
        this.fromServiceMsgFilter = fromServiceMsgFilter;
    }

}
