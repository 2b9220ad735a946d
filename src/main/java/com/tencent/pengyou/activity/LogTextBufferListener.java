package com.tencent.pengyou.activity;

/**
 * Callback that receives a LogTextBuffer with the result.
 */
public interface LogTextBufferListener {
	void onResult(LogTextBuffer resultBuffer);
}
