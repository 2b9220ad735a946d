/*
 * Holds three Photo references named cur, next and pre, each null until assigned.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class PhotoIndex extends BaseJson{

	public Photo cur;
	public Photo next;
	public Photo pre;
}
