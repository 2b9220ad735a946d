/*
 * Handles people search. handleRequest reads the search fields from the message's Bundle and sends
 * either a company search or a detailed profile search. buildAttributeResponse turns the reply
 * into a FromServiceMsg that carries a SearchProfileList under "info" on success, or the server's
 * ret code and errorstring as a business failure.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.wup.model.SearchProfileList;

import java.util.ArrayList;

public class SearchPengyou extends PengyouSubHandler {
	

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceName,String serviceMethodName, UniAttribute res) {
		// ret is unboxed straight to int, so a reply without it throws NullPointerException here
		// instead of producing a failure message.
		int retCode = (Integer) res.get("ret");
		FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceName,serviceMethodName);
		Bundle data = fromServiceMsg.extraData;
		if (retCode == 0) {
			SearchProfileList profiles = new SearchProfileList();
			profiles.profiles = (ArrayList) res.get("profileList");
			profiles.totalnum = (String) res.get("totalnum");
			// page_total and page are optional in the reply; when either is absent, that
			// SearchProfileList field keeps the value it had after construction.
			Object obj= res.get("page_total");
			if(obj !=null){
				profiles.cmp_page_total=(Integer)obj;
			}
			obj= res.get("page");
			if(obj !=null){
				profiles.cmp_page=(Integer)obj;
			}
			data.putSerializable("info", profiles);
			fromServiceMsg.setMsgSuccess();
		} else {
			String errMsg = (String) res.get("errorstring");
			fromServiceMsg.setBusinessFail(retCode, errMsg);
		}
		return fromServiceMsg;
	}

	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg sMsg) {
		String serviceName = sMsg.serviceCmd;
		String serviceMethodName = sMsg.uin;
		Bundle data = sMsg.extraData;
		
		// A type of 1 selects the company search, which sends only sMsg.uin and the page. Any
		// other value, including 0 when the key is missing, builds the full profile search.
		int type = data.getInt("type");
		int page = data.getInt("page");
		if(type ==1){
			byte[] wup =  PengyouRequests.searchCompany(serviceMethodName, page);
			sendRequest(handler, serviceName, serviceMethodName, wup, sMsg.actionListener);
		}else{
			String name = data.getString("name");
			int sex = data.getInt("sex");
			
			String school = data.getString("school");
			// school_type, year and age fall back to -1 when their keys are absent, while sex and
			// page fall back to Bundle's default of 0.
			int schoolType = data.getInt("school_type", -1);
			int year = data.getInt("year", -1);
			String location = data.getString("location");
			String department = data.getString("depart");
			final int age = data.getInt("age", -1);
			byte[] wup = PengyouRequests.searchResult(serviceMethodName, name, sex, age, school, department, schoolType, year, location, page);
			sendRequest(handler, serviceName, serviceMethodName, wup, sMsg.actionListener);
		}
		
	}
	
}
