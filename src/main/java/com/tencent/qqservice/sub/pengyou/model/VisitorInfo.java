/*
 * Holds one visitor entry, filled from the same-named JSON keys by the inherited fromJson.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class VisitorInfo extends BaseJson {
	
	public int time;
	public String name;
	public String pic;
	public String hash;
	public String split_time;//标签
	
}
