/*
 * Callback pair that receives a task's result Message on success or on failure.
 */
package com.tencent.pengyou.activity;

import android.os.Message;

public interface TaskMessageCallback {
	void onSuccess(Message msg);

	void onFailure(Message msg);
}
