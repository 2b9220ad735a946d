/*
 * Screens service results before normal dispatch: the base controller's checks, plus result code
 * -1999, mark a message as filtered, and each filtered message is also handed to the listener when
 * one is set. Login and business verify-code challenges are each packed into a VerifyCodeInfo with
 * the request's listener attached, and posted to the handler as what 102. A not-logged-in result
 * posts what 103 with no payload.
 */
package com.tencent.pengyou.manager;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.model.VerifyCodeInfo;
import com.tencent.pengyou.model.VerifyCodeInfo.VerifyCodeType;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.util.MsgCodeFilterController;

final class VerifyCodeFilter extends MsgCodeFilterController {
	private ServiceMsgListener filterListener;
	
	private Handler handler;
	

	public VerifyCodeFilter(Handler handler, ServiceMsgListener listener){
		this.handler = handler;
		filterListener = listener;
	}

	@Override
	public final void onLoginRecvVerifyCode(FromServiceMsg data,
			IBaseActionListener requestLis) {
		VerifyCodeInfo verifyInfo = new VerifyCodeInfo();
		verifyInfo.type = VerifyCodeType.LOGIN;
		verifyInfo.cmd = data.serviceCmd;
		verifyInfo.uin = data.uin;
		// Bundle.getInt returns 0 when the key is absent, so a missing wupRequestId does not fail
		// here.
		verifyInfo.wupRequestID = data.extraData.getInt("wupRequestId");
		verifyInfo.ssoSeq = data.getRequestId();
		verifyInfo.notice = data.extraData.getString("notestr");
		verifyInfo.bmData = data.extraData.getByteArray("pic");
		verifyInfo.requestLis = requestLis; 

		Message m = handler.obtainMessage();
		m.what = 102;
		m.obj = verifyInfo;
		handler.sendMessage(m);
	}

	@Override
	public final void onLoginFailed(FromServiceMsg data,
			IBaseActionListener requestLis) {
		
	}

	@Override
	public final void onLoginPassError(FromServiceMsg data,
			IBaseActionListener requestLis) {
		
	}

	@Override
	public final void onRecvVerifyCode(FromServiceMsg data,
			IBaseActionListener requestLis) {
		String logStr = "onVerifyCode code=" + data.resultCode;
		
		
		VerifyCodeInfo verifyInfo = new VerifyCodeInfo();
		verifyInfo.type = VerifyCodeType.BUSINESS;
		verifyInfo.cmd = data.serviceCmd;
		verifyInfo.uin = data.uin;
		// Servant name is the command up to the first dot, e.g. "Friend.get" gives "Friend"; a
		// command with no dot gives -1 here and substring throws.
		int pos = data.serviceCmd.indexOf('.');
		verifyInfo.servantName = data.serviceCmd.substring(0,pos);
		verifyInfo.sid = data.extraData.getString("verifySid");
		verifyInfo.seq = data.extraData.getInt("verifyAppSeq");
		verifyInfo.wupRequestID = data.extraData.getInt("wupRequestId");
		verifyInfo.ssoSeq = data.getRequestId();
		verifyInfo.notice = data.extraData.getString("notestr");
		verifyInfo.bmData = data.extraData.getByteArray("pic");
		verifyInfo.requestLis = requestLis; 

		Message m = handler.obtainMessage();
		m.what = 102;
		m.obj = verifyInfo;
		handler.sendMessage(m);
	}

	@Override
	public final boolean doFilter(FromServiceMsg data,
			IBaseActionListener requestLis) {
		// The base controller decides first; the result code is checked only when it lets the
		// message through.
		boolean filtered = super.doFilter(data, requestLis);
		if(!filtered){
			int error_code = data.getResultCode();
			// result code -1999 is filtered as well
			switch (error_code) {
			case -1999:
				filtered = true;
				break;
			}
		}
		if(filtered){
			// A null listener only skips this notice; doFilter still returns true.
			if(filterListener != null)
				filterListener.onServiceMsg(data);
		}
		return filtered;
	}


	@Override
	public final void onNoLogin(FromServiceMsg data, IBaseActionListener requestLis) {
		Message m = handler.obtainMessage();
		m.what = 103;
		handler.sendMessage(m);
	}

}
