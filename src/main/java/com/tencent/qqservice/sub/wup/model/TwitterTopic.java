/*
 * Holds a topic string and its introduction text.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;

public class TwitterTopic implements Serializable{

	public String introduce;
	public String topic;
}
