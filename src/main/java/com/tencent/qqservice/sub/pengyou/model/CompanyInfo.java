/*
 * JSON model for a company: a numeric cid and company_name.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class CompanyInfo extends BaseJson{
	public int cid;
	public String company_name;
}
