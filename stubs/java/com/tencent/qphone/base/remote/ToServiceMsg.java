/*
 * Stands in for the messaging SDK's request type com.tencent.qphone.base.remote.ToServiceMsg, which
 * no registry serves: a request for one service command, written from what the app's callers use.
 * It is Parcelable because the app hands it to its sub-services through Binder.
 */
package com.tencent.qphone.base.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ToServiceMsg implements Parcelable {

    /** name of the sub-service the request is addressed to (the destination service id) */
    public String serviceName;
    public String uin;
    public String serviceCmd;
    public Bundle extraData = new Bundle();
    public IBaseActionListener actionListener;

    private byte msgType;
    private int appId = -1;
    private int requestSsoSeq = -1;
    private int requestId;
    private long timeout = 30000L;
    private boolean needCallback = true;
    private byte[] wupBuffer = new byte[0];

    public ToServiceMsg(String serviceName, String uin, String serviceCmd) {
        this(serviceName, uin, (byte) 0, serviceCmd);
    }

    public ToServiceMsg(String serviceName, String uin, byte msgType, String serviceCmd) {
        this.serviceName = serviceName;
        this.uin = uin;
        this.msgType = msgType;
        this.serviceCmd = serviceCmd;
    }

    public String getDestServiceId() {
        return serviceName;
    }

    public String getUin() {
        return uin;
    }

    public String getServiceCmd() {
        return serviceCmd;
    }

    public IBaseActionListener getActionListener() {
        return actionListener;
    }

    public Bundle getExtraData() {
        return extraData;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getRequestSsoSeq() {
        return requestSsoSeq;
    }

    public void setRequestSsoSeq(int requestSsoSeq) {
        this.requestSsoSeq = requestSsoSeq;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public boolean isNeedCallback() {
        return needCallback;
    }

    public void setNeedCallback(boolean needCallback) {
        this.needCallback = needCallback;
    }

    public byte[] getWupBuffer() {
        return wupBuffer;
    }

    public void putWupBuffer(byte[] buffer) {
        this.wupBuffer = buffer == null ? new byte[0] : buffer;
    }

    @Override
    public String toString() {
        return "ToServiceMsg[" + serviceName + "," + uin + "," + serviceCmd + ",appId=" + appId
                + ",ssoSeq=" + requestSsoSeq + ",requestId=" + requestId + ",wup=" + wupBuffer.length + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(serviceName);
        out.writeString(uin);
        out.writeString(serviceCmd);
        out.writeByte(msgType);
        out.writeInt(appId);
        out.writeInt(requestSsoSeq);
        out.writeInt(requestId);
        out.writeLong(timeout);
        out.writeInt(needCallback ? 1 : 0);
        out.writeByteArray(wupBuffer);
        out.writeBundle(extraData);
        out.writeStrongBinder(actionListener == null ? null : actionListener.asBinder());
    }

    private ToServiceMsg(Parcel in) {
        serviceName = in.readString();
        uin = in.readString();
        serviceCmd = in.readString();
        msgType = in.readByte();
        appId = in.readInt();
        requestSsoSeq = in.readInt();
        requestId = in.readInt();
        timeout = in.readLong();
        needCallback = in.readInt() != 0;
        wupBuffer = in.createByteArray();
        extraData = in.readBundle(ToServiceMsg.class.getClassLoader());
        actionListener = IBaseActionListener.Stub.asInterface(in.readStrongBinder());
    }

    public static final Parcelable.Creator<ToServiceMsg> CREATOR = new Parcelable.Creator<ToServiceMsg>() {
        public ToServiceMsg createFromParcel(Parcel in) {
            return new ToServiceMsg(in);
        }

        public ToServiceMsg[] newArray(int size) {
            return new ToServiceMsg[size];
        }
    };
}
