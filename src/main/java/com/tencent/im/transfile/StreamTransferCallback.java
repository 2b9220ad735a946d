/*
 * Hooks for transfer tasks: reset, retry decisions by attempt count, and request changes.
 */
package com.tencent.im.transfile;

public interface StreamTransferCallback {
	
	void onReset();
	boolean onRetryDecision(HttpRequest request, int retryTimes);
	void onStatusChanged(HttpRequest oldRequest, HttpRequest newRequest);

}
