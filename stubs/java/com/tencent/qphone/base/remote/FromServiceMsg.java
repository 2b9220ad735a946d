/*
 * Stands in for the messaging SDK's reply type com.tencent.qphone.base.remote.FromServiceMsg, which
 * no registry serves: the reply to one service command (or a server push), written from what the
 * app's callers use. Result code 1000 is success; any other code is a failure, and a business
 * failure also carries the server's own code and text. Parcelable, as it crosses Binder.
 */
package com.tencent.qphone.base.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class FromServiceMsg implements Parcelable {

    public static final int RESULT_SUCCESS = 1000;
    public static final int RESULT_FAIL = 1001;

    public String uin;
    public String serviceCmd;
    public int resultCode = RESULT_FAIL;
    public Bundle extraData = new Bundle();

    private int appId = -1;
    private int requestSsoSeq = -1;
    private int requestId;
    private int businessFailCode;
    private String businessFailMsg;
    private byte[] wupBuffer = new byte[0];
    private HashMap<String, Object> attributes = new HashMap<String, Object>();

    public FromServiceMsg(String uin, String serviceCmd) {
        this.uin = uin;
        this.serviceCmd = serviceCmd;
    }

    public FromServiceMsg(int appId, int requestSsoSeq, String uin, String serviceCmd) {
        this(uin, serviceCmd);
        this.appId = appId;
        this.requestSsoSeq = requestSsoSeq;
    }

    public String getUin() {
        return uin;
    }

    public String getServiceCmd() {
        return serviceCmd;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return resultCode == RESULT_SUCCESS;
    }

    public void setMsgSuccess() {
        resultCode = RESULT_SUCCESS;
        businessFailCode = 0;
        businessFailMsg = null;
    }

    public void setMsgFail() {
        resultCode = RESULT_FAIL;
    }

    public void setMsgResult(int resultCode) {
        this.resultCode = resultCode;
    }

    /** a failure reported by the business: the server's code and text */
    public void setBusinessFail(int code, String msg) {
        setBusinessFail(RESULT_FAIL, code, msg);
    }

    public void setBusinessFail(int resultCode, int code, String msg) {
        this.resultCode = resultCode;
        this.businessFailCode = code;
        this.businessFailMsg = msg;
    }

    public int getBusinessFailCode() {
        return businessFailCode;
    }

    public String getBusinessFailMsg() {
        return businessFailMsg;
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

    public byte[] getWupBuffer() {
        return wupBuffer;
    }

    public void putWupBuffer(byte[] buffer) {
        this.wupBuffer = buffer == null ? new byte[0] : buffer;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void addAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public HashMap<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return "FromServiceMsg[" + uin + "," + serviceCmd + ",result=" + resultCode + ",bizCode=" + businessFailCode
                + ",bizMsg=" + businessFailMsg + ",ssoSeq=" + requestSsoSeq + ",requestId=" + requestId
                + ",wup=" + wupBuffer.length + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uin);
        out.writeString(serviceCmd);
        out.writeInt(resultCode);
        out.writeInt(appId);
        out.writeInt(requestSsoSeq);
        out.writeInt(requestId);
        out.writeInt(businessFailCode);
        out.writeString(businessFailMsg);
        out.writeByteArray(wupBuffer);
        out.writeBundle(extraData);
        out.writeMap(attributes);
    }

    @SuppressWarnings("unchecked")
    private FromServiceMsg(Parcel in) {
        uin = in.readString();
        serviceCmd = in.readString();
        resultCode = in.readInt();
        appId = in.readInt();
        requestSsoSeq = in.readInt();
        requestId = in.readInt();
        businessFailCode = in.readInt();
        businessFailMsg = in.readString();
        wupBuffer = in.createByteArray();
        extraData = in.readBundle(FromServiceMsg.class.getClassLoader());
        in.readMap(attributes, FromServiceMsg.class.getClassLoader());
    }

    public static final Parcelable.Creator<FromServiceMsg> CREATOR = new Parcelable.Creator<FromServiceMsg>() {
        public FromServiceMsg createFromParcel(Parcel in) {
            return new FromServiceMsg(in);
        }

        public FromServiceMsg[] newArray(int size) {
            return new FromServiceMsg[size];
        }
    };
}
