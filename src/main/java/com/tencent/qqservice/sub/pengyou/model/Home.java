/*
 * JSON model for a hometown city and province.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class Home extends BaseJson{
	public String hometown_city;
	public String hometown_province;
}
