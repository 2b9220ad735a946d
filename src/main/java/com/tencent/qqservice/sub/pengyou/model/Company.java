/*
 * JSON model pairing a CompanyInfo with its CompanyTrade.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class Company extends BaseJson{
	public CompanyInfo company;
	public CompanyTrade trade;
}
