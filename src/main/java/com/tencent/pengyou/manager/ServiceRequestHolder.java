/*
 * Pairs an outgoing ToServiceMsg with a Handler, alongside the MessageManager passed to its
 * constructor.
 */
package com.tencent.pengyou.manager;

import android.os.Handler;

import com.tencent.qphone.base.remote.ToServiceMsg;

final class ServiceRequestHolder {
	public ToServiceMsg message;

	public Handler handler;

	private MessageManager client;

	public ServiceRequestHolder(MessageManager client) {
		this.client = client;
	}

}
