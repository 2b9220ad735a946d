/*
 * Reports the device IMEI together with a "fid" extra and returns success or a business failure. A
 * ret of 0 marks success, and any other ret carries the server's "errorstring"; the reply is not
 * cached.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class ReportImei extends PengyouSubHandler{

	@Override
	public final FromServiceMsg buildAttributeResponse(String uin,
			String serviceCmd, UniAttribute uniAttr) {
		int ret = (Integer)uniAttr.get("ret");
		FromServiceMsg fromMsg = new FromServiceMsg(uin, serviceCmd);
		if(ret==0){
			fromMsg.setMsgSuccess();
		}else{
			String errorString = (String) uniAttr.get("errorstring");
			fromMsg.setBusinessFail(ret, errorString);
		}	
		return fromMsg;
	}

	@Override
	public final void handleRequest(SendHandler pkgHandler, ToServiceMsg msg) {
		String uin = msg.uin;
		Bundle extData = msg.extraData ;
		String imei = extData.getString("imei");
		String fid = extData.getString("fid");
		// nothing is sent without a fid
		if(fid != null && !fid.equals("")){
			byte[] reqPkg = PengyouRequests.reportImei(uin, imei ,fid);
			sendRequest(pkgHandler, msg.serviceCmd, uin, reqPkg, msg.actionListener);
		}
		
	}
	
}
