/*
 * Stands in for the crash-report SDK's settings class com.tencent.feedback.common.Constants (no
 * artifact of the SDK can be had): the switches App.onCreate sets. ExceptionUpload reads them:
 * IS_DEBUG and IS_CORE_DEBUG make it log when crash recording is switched, IS_USETESTSERVER marks
 * the reports it keeps as coming from a test build.
 */
package com.tencent.feedback.common;

public final class Constants {
    public static boolean IS_DEBUG = false;
    public static boolean IS_CORE_DEBUG = false;
    public static boolean IS_USETESTSERVER = false;

    private Constants() {
    }
}
