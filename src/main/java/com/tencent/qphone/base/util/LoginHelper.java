package com.tencent.qphone.base.util;

import Security.ExchangeUinReq;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tencent.qphone.base.kernel.AccountCenter;
import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.qphone.base.kernel.GlobalManager;
import com.tencent.qphone.base.kernel.GlobalRuntime;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 简单的登录功能封装
 */
public class LoginHelper {
	Context context;
	LoginActionListener callbacker;
	int appid;
	AccountManager accountCenter;
	static final String tag = "LoginHelper";
	public LoginHelper(Context context,int appid,LoginActionListener callbacker){
		this.context = context;
		this.appid = appid;
		this.callbacker = callbacker;
	}
	
	/**
	 * 发起登录
	 * @param uin 登录uin
	 * @param passwd 登录密码
	 * @param timeout 发起登录超时
	 * @return 发送结果
	 * @throws Exception
	 */
	public int login(String uin,byte[] passwd,int timeout) throws Exception{
		return login(uin, passwd, timeout, false);
	}

	/**
	 * 发起登录
	 * @param uin 登录uin
	 * @param passwd 登录密码
	 * @param timeout 发起登录超时
	 * @param ck 校验标志
	 * @return 发送结果
	 * @throws Exception
	 */
	public int login(String uin,byte[] passwd,int timeout,boolean ck) throws Exception{
		return login(uin, passwd, timeout, ck, false);
	}

	/**
	 * 发起sync登录
	 * @param uin 登录uin
	 * @param passwd 登录密码
	 * @param timeout 发起登录超时
	 * @return 发送结果
	 * @throws Exception
	 */
	public int loginSync(String uin,byte[] passwd,int timeout) throws Exception{
		// Sync login is the isCkey=true path with checkverify false.
		return login(uin, passwd, timeout, false, true);
	}
	
	/**
	 * 登录ck
	 * @param uin 登录uin
	 * @param passwd 登录密码
	 * @param timeout 发起登录超时
	 * @param checkverify 校验标志
	 * @param isCkey 是否sync登录
	 * @return 发送结果
	 * @throws Exception
	 */
	public int login(String uin,byte[] passwd,int timeout,boolean checkverify, boolean isCkey) throws Exception{
		// All public login overloads end up with business type 16.
		return login(uin,passwd,timeout,checkverify, isCkey, 16);
	}
	/**
	 * Each attempt gets a fresh sequence number and goes out as login.auth with message type 0.
	 */
	private int login(String uin,byte[] passwd,int timeout,boolean checkverify, boolean isCkey, int businessType) throws Exception{
		ToServiceMsg msg = new ToServiceMsg("",uin,(byte)0,"login.auth");
		msg.setAppId(this.appid);
		msg.setTimeout(timeout);
		msg.actionListener = callbacker;
		msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
		return AccountManager.sendLoginMsg(msg, passwd, isCkey, businessType, 0, checkverify, new byte[0]);
	}
	
	
	/**
	 * 重新换token
	 * @param uin 登录uin
	 * @param businessType 业务类型
	 * @param tokenMap 换token的键值对象, key为字符串
	 * @param timeout 发起登录超时
	 * @throws Exception
	 */
	public void changeToken(String uin,int businessType,HashMap tokenMap,int timeout) throws Exception{
		// A null buffer means the token packet could not be built; nothing is sent, and the
		// failure is reported as onLoginFailed code 1007 instead of an exception.
		byte[] wupBuffer = AccountManager.buildTokenBuffer(uin, businessType,tokenMap);
		if(wupBuffer != null){
			GlobalRuntime.sendLoginMessage(GlobalManager.getSeqFactory().incrementAndGet(), this.appid, (byte)0, uin, "login.auth", wupBuffer, timeout, callbacker);
		}else{
			callbacker.onLoginFailed(uin, 1007, "组装凭据包错误");
		}
	}
	
	/**
	 * 转换UIN
	 * @param uin 转换UIN
	 * @param timeout 发起登录超时
	 * @throws Exception
	 */
	public void changeUin(String uin,int timeout) throws Exception{
		// Exchange-uin request: type 1 with empty data, built as business type 13 and sent under
		// login.auth.
		HashMap tokenMap = new HashMap();
		ExchangeUinReq req = new ExchangeUinReq();
		req.type = 1;
		req.data = new byte[0];
		tokenMap.put("RequestNameExchangeUin", req);
		byte[] wupBuffer = AccountManager.buildTokenBuffer(uin, 13,tokenMap);
		if(wupBuffer != null){
			GlobalRuntime.sendLoginMessage(GlobalManager.getSeqFactory().incrementAndGet(), this.appid, (byte)0, uin, "login.auth", wupBuffer, timeout, callbacker);
		}else{
			callbacker.onLoginFailed(uin, 1007, "组装凭据包错误");
		}
	}
	/**
	 * 获得ha3
	 * @param uin 登录uin
	 * @return ha3
	 */
	public byte[] getHA3(String uin){
		return AccountManager.getHa3(uin);
	}
	
	/**
	 * 切换登录帐号
	 * @param uin 登录uin
	 * @param passwd 登录密码
	 * @param timeout 发起登录超时
	 * @param ck 校验标志
	 * @return 发送结果
	 * @throws Exception
	 */
	public int changeUinAndLogin(String uin,byte[] passwd,int timeout,boolean ck) throws Exception{
		return changeUinAndLogin(uin, passwd, timeout, ck, 0);
	}
	
	/**
	 * 切换登录帐号
	 * @param uin 登录uin
	 * @param passwd 登录密码
	 * @param timeout 发起登录超时
	 * @param ck 校验标志
	 * @param businessType 业务类型
	 * @return 发送结果
	 * @throws Exception
	 */
	public int changeUinAndLogin(String uin,byte[] passwd,int timeout,boolean ck,int businessType) throws Exception{
		return changeUinAndLogin(uin, passwd, timeout, ck, businessType, false);
	}
	
	/**
	 * 切换登录帐号
	 * @param uin 登录uin
	 * @param passwd 登录密码,不能为空
	 * @param timeout 发起登录超时
	 * @param ck 校验标志
	 * @param businessType 业务类型
	 * @param isCkey ckey标志
	 * @return 发送结果
	 * @throws Exception
	 */
	public int changeUinAndLogin(String uin,byte[] passwd,int timeout,boolean ck,int businessType,boolean isCkey) throws Exception{
		// Checked before any message is built, so an empty password fails with RuntimeException
		// and no listener callback.
		if(passwd == null || passwd.length == 0){
			throw new RuntimeException("login password is empty");
		}
		ToServiceMsg sendMsg = new ToServiceMsg("",uin,"login.changeUinAuth");
		// Login options ride in extraData under these keys; __buFlag is fixed at 16.
		sendMsg.extraData.putInt("__buFlag",16);
		sendMsg.extraData.putInt("__businessType",businessType);
		sendMsg.extraData.putBoolean("__Ckey",isCkey);
		sendMsg.setTimeout(timeout);
		// Must run before loginWithChangedUin: it rejects an empty uin and fills in appid and
		// listener.
		beforeSend(sendMsg);
		return AccountManager.loginWithChangedUin(uin, passwd,ck, sendMsg);
	}

	
	/**
	 * Throws RuntimeException on a null or empty uin. A listener already set on the message is
	 * kept; this helper's callbacker is only the fallback.
	 */
	protected void beforeSend(ToServiceMsg sendMsg){
		if(sendMsg.getUin() == null || sendMsg.getUin().length() == 0){
			throw new RuntimeException("uin is empty");
		}
		sendMsg.setAppId(this.appid);
		
		if(sendMsg.actionListener == null){
			sendMsg.actionListener = this.callbacker;
		}
	}
	/**
	 * 换token
	 * @param uin 登录uin
	 * @param businessType 业务类型
	 * @param tokenMap 换token的键值对象, key为字符串
	 * @param timeout 发起登录超时
	 * @throws Exception
	 */
	public void changeTokenAfterLogin(String uin,int businessType,HashMap tokenMap,int timeout) throws Exception{
		// Same flow as changeToken, but the command is login.chgTok.
		byte[] wupBuffer = AccountManager.buildTokenBuffer(uin, businessType,tokenMap);
		if(wupBuffer != null){
			GlobalRuntime.sendLoginMessage(GlobalManager.getSeqFactory().incrementAndGet(), this.appid, (byte)0, uin, "login.chgTok", wupBuffer, timeout, callbacker);
		}else{
			callbacker.onLoginFailed(uin, 1007, "组装凭据包错误");
		}
	}
	

	/**
	 * 发送登录验证码
	 * @param uin 登录uin
	 * @param verifyCode 验证码
	 * @param timeout 发起登录超时
	 * @return 发送结果, 组包失败时为-1
	 */
	public int sendLoginVerifyCode(String uin,String verifyCode,int timeout) throws Exception{
		
		// The buffer is built with the global appid, while the message below carries this helper's
		// appid.
		byte[] wupBuffer = AccountManager.buildVerifyCodeBuffer(uin,verifyCode,"login.auth",GlobalManager.getAppid(),callbacker);
		if(wupBuffer != null){
			ToServiceMsg sendMsg = new ToServiceMsg("",uin,(byte)0,"login.auth");
			sendMsg.setAppId(this.appid);
			sendMsg.putWupBuffer(wupBuffer);
			sendMsg.setTimeout(timeout);
			sendMsg.actionListener = callbacker;
			// Reuses the cached sequence for this uin when there is one (-1 means none); otherwise
			// a new one is drawn.
			int lastLoginSeq = AccountManager.getCachedSeq(uin);
			if(lastLoginSeq == -1){
				lastLoginSeq = GlobalManager.getSeqFactory().incrementAndGet();
			}
			sendMsg.setRequestSsoSeq(lastLoginSeq);
			return GlobalManager.sendSsoMsg(sendMsg);
		}
		return -1;
	}
	/**
	 * 发送登录验证码
	 * @param sendMsg toServiceMsg对象
	 * @return 发送结果, 组包失败时为-1
	 */
	public static int sendLoginVerifyCode(ToServiceMsg sendMsg) throws Exception{
	
		
		// The code is read from extraData under "verifyCode"; command, appid and listener come
		// from sendMsg itself.
		byte[] wupBuffer = AccountManager.buildVerifyCodeBuffer(sendMsg.getUin(),sendMsg.getExtraData().getString("verifyCode"),sendMsg.serviceCmd,sendMsg.getAppId(),sendMsg.actionListener);
		if(wupBuffer != null){
			sendMsg.putWupBuffer(wupBuffer);
			int lastLoginSeq = AccountManager.getCachedSeq(sendMsg.getUin());
			if(lastLoginSeq == -1){
				lastLoginSeq = GlobalManager.getSeqFactory().incrementAndGet();
			}
			sendMsg.setRequestSsoSeq(lastLoginSeq);
			return GlobalManager.sendSsoMsg(sendMsg);
		}
		return -1;
	}

	/**
	 * 提交后台刷新验证码图片
	 * @param uin 登录uin
	 * @param timeout 发起登录超时
	 * @return 发送结果, 组包失败时为-1
	 */
	public int referLoginVerifyCode(String uin,int timeout) throws Exception{

		byte[] wupBuffer = AccountManager.buildReferBuffer(uin,"login.auth",appid,callbacker);
		if(wupBuffer != null){
			ToServiceMsg sendMsg = new ToServiceMsg("",uin,(byte)0,"login.auth");
			sendMsg.setAppId(this.appid);
			sendMsg.putWupBuffer(wupBuffer);
			sendMsg.setTimeout(timeout);
			sendMsg.actionListener = callbacker;
			int lastLoginSeq = AccountManager.getCachedSeq(uin);
			if(lastLoginSeq == -1){
				lastLoginSeq = GlobalManager.getSeqFactory().incrementAndGet();
			}
			sendMsg.setRequestSsoSeq(lastLoginSeq);
			return GlobalManager.sendSsoMsg(sendMsg);
		}
		return -1;
	}
	/**
	 * 提交后台刷新验证码图片
	 * @param sendMsg toServiceMsg对象
	 * @return 发送结果, 组包失败时为-1
	 */
	public static int referLoginVerifyCode(ToServiceMsg sendMsg) throws Exception{
		// Command, appid and listener come from sendMsg; the sequence rule matches
		// sendLoginVerifyCode.
		byte[] wupBuffer = AccountManager.buildReferBuffer(sendMsg.getUin(),sendMsg.serviceCmd,sendMsg.getAppId(),sendMsg.actionListener);
		if(wupBuffer != null){
			sendMsg.putWupBuffer(wupBuffer);
			int lastLoginSeq = AccountManager.getCachedSeq(sendMsg.getUin());
			if(lastLoginSeq == -1){
				lastLoginSeq = GlobalManager.getSeqFactory().incrementAndGet();
			}
			sendMsg.setRequestSsoSeq(lastLoginSeq);
			return GlobalManager.sendSsoMsg(sendMsg);
		}
		return -1;
	}
	/**
	 * 获得a2
	 * @param uin uin
	 * @param ck ck数据
	 * @return a2信息
	 */
	public byte[] getUserA2(String uin,byte[] ck){
		return AccountManager.computeA2(uin, ck);
	}
	/**
	 * 获得a3
	 * @param uin uin
	 * @param ck ck数据
	 * @return a3信息
	 */
	public byte[] getUserA3(String uin,byte[] ck){
		return AccountManager.computeA3(uin, ck);
	}
	/**
	 * 得到已有的用户列表
	 * @return  已有的用户信息列表
	 */
	public ArrayList getUserList(){
		return AccountManager.loadUserList();
	}
	/**
	 * 删除某个账号的已登录信息
	 * @param uin 删除的uin
	 */
	public void delUser(String uin){
		AccountManager.removeUser(uin);
	}
	
	/**
	 * 返回网络映射后的uin帐号
	 */
	public static String getUinMapping(String uin){
		return AccountCenter.getUinMapping(uin);
	}
	/**
	 * 取sid
	 * @param uin 登录uin
	 * @param timeout 发起登录超时
	 * @return 发送结果, 未登录时为-1
	 * @throws Exception
	 */
	public int refetchSid(String uin,int timeout) throws Exception{
		
		// Stays -1 when the uin is not logged in; that case is also reported through onLoginFailed
		// with code 2001.
		int ret = -1;
		if(!AccountManager.isLoggedIn(uin)){
			callbacker.onLoginFailed(uin, 2001,"未登录");
		}else{
			ToServiceMsg friend = new ToServiceMsg("",uin,(byte)0,"login.getSid");
			friend.setAppId(this.appid);
			friend.setTimeout(timeout);
			friend.actionListener = callbacker;
			ret = AccountManager.fetchSid(uin, friend);	
		}
		return ret;
	}
	
	/**
	 * 获得sign列表
	 * @return  sign列表
	 */
	public static String[] getSignMd5() throws PackageManager.NameNotFoundException{
		PackageInfo packageInfo = null;
		String packname = BaseApplication.getContext().getPackageName();
		// Throws NameNotFoundException if the package lookup fails.
		packageInfo = BaseApplication.getContext().getPackageManager().getPackageInfo(packname, PackageManager.GET_SIGNATURES);
		Signature[] signs = packageInfo.signatures;
	    // One lowercased MD5 string per signature, in the order PackageManager returns them.
	    String[] signMds = new String[signs.length];
	    for(int i=0;i<signs.length;i++){
	    	signMds[i] = MD5.toMD5(signs[i].toCharsString()).toLowerCase();
	    }
		return signMds;
	}
	
	/**
	 * 获得common_config信息
	 * @return  common_config信息
	 */
	public static String getCommonConfig() {
		
		return GlobalManager.getCommonConfig();
	}
	/**
	 * 获得appid_config信息
	 * @return  appid_config信息
	 */
	public static String getAPPIDConfig() {
		
		return GlobalManager.getAPPIDConfig();
	}
	/**
	 * 获得user_config信息
	 * @return  user_config信息
	 */
	public static String getUserConfig() {
		
		return GlobalManager.getUserConfig();
	}
}
