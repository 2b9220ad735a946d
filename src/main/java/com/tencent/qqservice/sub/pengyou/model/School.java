/*
 * A school as numeric id, numeric type and name.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class School extends BaseJson{
	public int schoolid;
	public int schooltype;
	public String schoolname;
}
