package com.tencent.qphone.base;

import android.content.Context;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * What a sub-service offers the service layer: its name and version, the context it runs in, and
 * the two ways a request reaches it (handled with the reply going to the request's listener, or
 * answered at once).
 */
public interface SubService {

    void onCreateService();

    void setSmartContext(Context smartContext);

    Context getSmartContext();

    String getSubServiceName();

    int getVersion();

    void setSubServiceName(String name);

    void setVersion(int version);

    FromServiceMsg onSyncRespMsg(ToServiceMsg msg);

    void onToServiceMsg(ToServiceMsg msg);
}
