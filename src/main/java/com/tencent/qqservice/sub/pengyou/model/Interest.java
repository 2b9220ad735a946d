/*
 * JSON model for an interest as a pair of type and value strings.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class Interest extends BaseJson{
	public String type;
	public String value;
}
