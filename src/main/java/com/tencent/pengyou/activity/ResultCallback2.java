package com.tencent.pengyou.activity;

/**
 * Callback that receives a LogTextBuffer with the result.
 */
public interface ResultCallback2 {
	void onResult(LogTextBuffer resultBuffer);
}
