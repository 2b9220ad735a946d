/*
 * One visitor: logo, hash, realname and split time.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class Visitor extends BaseJson{
	public String logo;
	public String hash;
	public String realname;
	public String split_time;

}
