/*
 * Creates an album from the request's "album_name" and "album_type" extras and returns the new
 * album's id. On ret 0 the "albumid" string goes into the reply extras under "info"; otherwise the
 * reply is a business failure with the server's "errorstring". Unlike the fetch handlers, this
 * reply is not cached.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class NewMyAlbum extends PengyouSubHandler{

	@Override
	public final FromServiceMsg buildAttributeResponse(String uin,
			String serviceCmd, UniAttribute uniAttr) {
		int ret = (Integer)uniAttr.get("ret");
		FromServiceMsg fromMsg = new FromServiceMsg(uin, serviceCmd);
		Bundle extData = fromMsg.extraData;
		if(ret==0){
			String albumid = (String)uniAttr.get("albumid");
			// The id is stored as a bare String, not wrapped in a model object.
			extData.putSerializable("info", albumid);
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
		String album_name = extData.getString("album_name");
		// A missing "album_type" reads as 0 through Bundle.getInt.
		int album_type = extData.getInt("album_type");
		byte[] reqPkg = PengyouRequests.addAlbum(uin, album_name, album_type);
		sendRequest(pkgHandler, msg.serviceCmd, uin, reqPkg, msg.actionListener);
	}

}
