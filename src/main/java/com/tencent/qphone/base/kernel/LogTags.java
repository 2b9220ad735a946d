package com.tencent.qphone.base.kernel;

/**
 * Log tag shared by the kernel classes.
 */
final class LogTags {
    static final String TAG = "MSF.Kernel";
}
