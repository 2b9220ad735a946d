/*
 * JSON model for a location's province and city.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class Location extends BaseJson{
	public String location_province;
	public String location_city;
}
