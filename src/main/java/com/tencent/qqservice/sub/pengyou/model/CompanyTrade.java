/*
 * JSON model for a trade: a numeric tid and trade_name.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class CompanyTrade extends BaseJson{
	public int tid;
	public String trade_name;
}
