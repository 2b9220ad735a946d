/*
 * Serializable set of public fields for one contact card: identity, contact details, school and
 * company, friendship and invite state, and two long timestamps, with no methods.
 */
package com.tencent.pengyou.model;

import java.io.Serializable;

public class CallCardInfo implements Serializable {
	public long uin;
    public String hash;
    public String name;
    public String pic;
    public String mobile;
    public String mEmail;
    public String mPinyin;
    public String mIncident;
    public String mIntroduce;
    public int isfriend;
    public int mInviteState;
    public String mSchool;
    public String mCompany;
    public String mSplitTime;
    public String mLocation;
    public long mTime;
    public long mUpdateTime;
    public boolean mIsFirstInDay;
    public int mIsNew;
}
