/*
 * fromJson turns the visitor_info JSON array into a VisitorInfo array, with one object per
 * element.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

/**
 * 访问我的人
 *
 */
public class VisitorList extends BaseJson{

	public VisitorInfo[] visitor_info;
}
