/*
 * Holds a reference to a MessageDetailActivity; the package constructor delegates to the private
 * one, whose byte argument is not stored.
 */
package com.tencent.pengyou.activity;

final class MessageDetailHelper {
	
	private MessageDetailActivity activity;

	MessageDetailHelper(MessageDetailActivity activity) {
		this(activity, (byte) 0);
	}
		
	
	private MessageDetailHelper(MessageDetailActivity activity, byte unused) {
		this.activity = activity;
	}
	
	

}
