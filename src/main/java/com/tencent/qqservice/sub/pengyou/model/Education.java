/*
 * JSON model for one education record: school, dept, enrollyear, schooltype and the _tclass array.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class Education extends BaseJson{
	public String[] _tclass;
	public String school;
	public int enrollyear;
	public String dept;
	public int schooltype;
}
