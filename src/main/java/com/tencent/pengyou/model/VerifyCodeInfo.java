/*
 * Serializable carrier for a verification code request: its type, listener, sender ids, sequence
 * numbers, notice text and image bytes.
 */
package com.tencent.pengyou.model;

import com.tencent.qphone.base.remote.IBaseActionListener;

import java.io.Serializable;

public class VerifyCodeInfo implements Serializable {

    private static final long serialVersionUID = -5316933333055308788L;

    public VerifyCodeInfo.VerifyCodeType type;

    public IBaseActionListener requestLis;

    public String uin;

    public String cmd;

    public int ssoSeq;

    public int wupRequestID;

    public String servantName = "";

    public String sid = "";

    /**
     * seq, notice and bmData default to 0, "" and null.
     */
    public int seq = 0;// 包序号

    public String notice = "";// 通知文字

    public byte[] bmData = null;// 图片数据

	/**
	 * Each constant carries a private int: LOGIN 0, BUSINESS 1.
	 */
	public enum VerifyCodeType {
	    LOGIN(0), BUSINESS(1);
	    private final int value;

	    private VerifyCodeType(int value) {
	        this.value = value;
	    }
	}
}
