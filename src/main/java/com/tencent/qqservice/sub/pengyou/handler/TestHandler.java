/*
 * Builds a packet by hand for servant feed and function news and sends it with sMsg.uin. The
 * request body carries uin, mask 0 and page 0, and a length prefix is added to the encoded packet.
 * buildAttributeResponse reads ret and errMsg but always returns null.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.support.PacketCodec;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class TestHandler extends PengyouSubHandler {


	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceName,String serviceMethodName, UniAttribute res) {
		res.get("ret");
		res.get("errMsg");
		return null;
	}

	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg sMsg) {
		byte[] wup = buildTestPacket(sMsg.uin);
		sendRequest(handler, sMsg.serviceCmd, sMsg.uin, wup, sMsg.actionListener);
	}

	private static byte[] buildTestPacket(String uin) {
		byte[] wup = null;
		try {
			UniPacket pak = new UniPacket();
			PacketCodec.setCommonHeaders(pak);
			if (uin != null) {
				long uinValue = Long.parseLong(uin);
				pak.put("uin", uinValue);
			}
			pak.setServantName("feed");
			pak.setFuncName("news");
			UniAttribute req = new UniAttribute();
			req.setEncodeName("utf-8");
			req.put("uin", Long.parseLong(uin));
			req.put("mask", 0);
			req.put("page", 0);
			// The body is encoded on its own and stored as bytes under the cannon key inside the
			// outer packet.
			pak.put("cannon", req.encode());

			// Any exception while building is swallowed, so wup stays null and handleRequest
			// passes that null on to sendRequest.
			wup = PacketCodec.addLengthPrefix(pak.encode());
		} catch (Exception e) {
			// 构建失败时返回 null
		}
		return wup;
	}
}
