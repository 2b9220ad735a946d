package com.tencent.qphone.base.util;

import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.qphone.base.kernel.ActionListener;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * 登录相关的callback
 */
public abstract class LoginActionListener extends ActionListener{

	/**
	 * 处理登录失败
	 * @param uin 发起登录的uin
	 * @param respOrError 返回的错误码 
	 * @param title  错误原因
	 */
	public abstract void onLoginFailed(String uin,int respOrError,String title);
	/**
	 * 处理回包超时
	 * @param uin 登录uin
	 */
	public abstract void onLoginTimeout(String uin);
	
	
	/**
	 * 处理登录成功
	 * @param sa 账号信息
	 */
	public abstract void onLoginSucc(SimpleAccount sa);
	
	/**
	 * 处理发送登陆包失败
	 * @param uin 登陆用户
	 * @param appError 错误码
	 * @param title 错误原因
	 */
	public abstract void onSendLoginMsgError(String uin,int appError,String title);
	/**
	 * 处理密码错误
	 * @param uin 登录用户
	 * @param title 错误原因
	 */
	public abstract void onLoginPassError(String uin,String title);
	
	/**
	 * 处理收到验证码
	 * @param uin 登录用户
	 * @param pic 验证码图片数据
	 * @param title 验证说明
	 */
	public abstract void onLoginRecvVerifyCode(String uin,byte[] pic,String title);
	
	/**
	 * 处理换token
	 * @param toMsg 发送的请求
	 * @param fromMsg 请求的回包
	 */
	public abstract void onChangeTokenSucc(ToServiceMsg toMsg,FromServiceMsg fromMsg);
	
	/**
	 * Send failures are reported under the request's uin through onSendLoginMsgError.
	 */
	@Override
	public void onSendMsgError(ToServiceMsg msg,int appError,String title){
		onSendLoginMsgError(msg.uin, appError, title);
	}
	
	
	/**
	 * A missing reply maps to onLoginTimeout with the request's uin.
	 */
	@Override
	public void onWaiteRespTimeout(ToServiceMsg msg) {
		onLoginTimeout(msg.uin);
	}
	
	/**
	 * Replies are not decoded here; AccountManager.handleLoginResponse gets the request, the reply
	 * and this listener.
	 */
	@Override
	public void onRecvResp(ToServiceMsg req, FromServiceMsg resp) {
		AccountManager.handleLoginResponse(req, resp, this);
	}
}
