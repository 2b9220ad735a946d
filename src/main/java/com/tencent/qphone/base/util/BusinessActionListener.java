package com.tencent.qphone.base.util;

/**
 * The listener a BusinessHelper puts on the business requests it sends (verify codes, signatures,
 * update checks, reports); replies arrive in onActionResult.
 */
public abstract class BusinessActionListener extends BaseActionListener {
}
