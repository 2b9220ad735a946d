/*
 * Pairs a message with a text string for the message detail screen, with no logic of its own.
 */
package com.tencent.pengyou.activity;

import cannon.Message;

final class MessageDetailHolder {
    Message message;

    String text;

    private MessageDetailActivity activity;

	MessageDetailHolder(MessageDetailActivity activity) {
		this.activity = activity;
	}
    
}
