package com.tencent.pengyou.activity;

import android.os.Message;

/**
 * 消息回复,用来判断消息是成功还是失败
 *
 */
public interface MessageCallback {

	/**
	 * 成功时调用
	 */
	public void onSuccess(Message msg);
	
	/**
	 * 失败时调用
	 */
	public void onFailure(Message msg);
	
}
