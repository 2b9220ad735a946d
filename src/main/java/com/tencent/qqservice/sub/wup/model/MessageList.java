/*
 * Holds one page of messages, with paging counters and the overall message count.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageList implements Serializable {
	public ArrayList messageList;
	public int total_page;
	public int page;
	/* 消息总数 */
	public int count;
}
