package com.tencent.pengyou.model;

public enum VerifyCodeInfo$VerifyCodeType {
    LOGIN(0), BUSINESS(1);
    /**
     * Numeric code for each type: LOGIN holds 0 and BUSINESS holds 1.
     */
    private final int value;

    private VerifyCodeInfo$VerifyCodeType(int value) {
        this.value = value;
    }
}
