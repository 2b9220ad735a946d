/*
 * Binds one app id and listener to a helper, then forwards verify-code, signature, report and SSO
 * message requests to GlobalRuntime and GlobalManager with them. The instance sendSsoMsg overloads
 * chain down: the ones without a seq draw the next value from GlobalManager's shared sequence
 * factory, and the seq overload hands everything to GlobalRuntime.sendBusinessMsg. checkUpdate
 * builds an upgrade-query UniPacket from every stored account's uin. The static decodeUpdateMsg
 * unpacks a successful ClientRes reply into extraData and a list of AppUpdateInfo.
 */
package com.tencent.qphone.base.util;

import KQQConfig.UpgradeInfo;
import KQQConfig.UpgradeReq;
import KQQConfig.UpgradeRes;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.kernel.AccountCenter;
import com.tencent.qphone.base.kernel.GlobalManager;
import com.tencent.qphone.base.kernel.GlobalRuntime;
import com.tencent.qphone.base.remote.AppUpdateInfo;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BusinessHelper {
	Context context;
	/**
	 * Passed as the listener by every instance request here, so replacing it affects only requests
	 * sent afterwards.
	 */
	public BusinessActionListener callbacker;
	int appid;
	public BusinessHelper(Context context,int appid,BusinessActionListener callbacker){
		this.context = context;
		this.appid = appid;
		this.callbacker = callbacker;
	}
	
	public int sendBusinessVerifyCode(String uin,String verifyCode,int subcommand,String cookie,int sign,String pic_url,int flag,int timeout)throws Exception{
		return GlobalRuntime.requestVerifyCode(uin, verifyCode, appid, subcommand, sign, cookie, pic_url, flag, timeout, callbacker);
	}
	public int refreshBusinessVerifyPicBuffer(String pic_url,String uin,int subcommand,int sign,int flag,int timeout)throws Exception{
		return GlobalRuntime.refreshVerifyPic(pic_url, uin, appid, subcommand, sign, flag, timeout, callbacker);
	}
	public void cancelBusinessVerifyCode(String uin,int subcommand)throws Exception{
		GlobalRuntime.cancelVerifyCode(subcommand);
	}
		
	public int sendSignatureReq(int type,String[] signaturedata)throws Exception{
		return GlobalRuntime.requestSignature(appid,type,signaturedata,callbacker);
	}
	public int sendSsoMsg(String serviceCmd,String uin,byte[] wupBuffer,int flag)throws Exception
	{
		// Defaults to msgType 0 and encryption on; flag goes into the same slot the next overload
		// calls timeout.
		return sendSsoMsg((byte)0,serviceCmd,uin,wupBuffer,flag,true);
	}
	public int sendSsoMsg(String serviceCmd, String uin, byte[] wupBuffer, int timeout, boolean isEncrypt) throws Exception{
		return sendSsoMsg((byte)0,serviceCmd,uin,wupBuffer,timeout,isEncrypt);
	}
	public int sendSsoMsg(byte msgType,String serviceCmd,String uin,byte[] wupBuffer,int flag,boolean isEncrypt)throws Exception{
			// Each call takes a fresh value from the shared sequence factory before delegating.
			int seq = GlobalManager.getSeqFactory().incrementAndGet();
			return sendSsoMsg(seq, msgType, serviceCmd, uin, wupBuffer, flag, isEncrypt);
	}
	
	/**
	 * Lets a caller send under a sequence number it already holds, instead of drawing a new one.
	 */
	public int sendSsoMsg(int seq,byte msgType,String serviceCmd,String uin,byte[] wupBuffer,int flag,boolean isEncrypt)throws Exception{
		return GlobalRuntime.sendBusinessMsg(seq, appid, msgType, serviceCmd, uin, wupBuffer, flag, callbacker, isEncrypt);
	}
	
	/**
	 * Only the seq is assigned here, overwriting any earlier one; app id, timeout and listener
	 * come from the message as the caller built it.
	 */
	public static int sendSsoMsg(ToServiceMsg msg)throws Exception{
		msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
		return GlobalManager.sendSsoMsg(msg);
	}
	public int report(byte type, String wupBuffer, int flag)throws  Exception{
		// Uses uin "0" and the global app id from GlobalManager, not this helper's appid.
		ToServiceMsg sendMsg = new ToServiceMsg("","0","ConfigService.ClientReq");
		sendMsg.setAppId(GlobalManager.getAppid());
		sendMsg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
		sendMsg.setTimeout(flag);
		sendMsg.actionListener = callbacker;
		return GlobalManager.report(type, wupBuffer, sendMsg);
	}
	
	public int checkUpdate(int timeout) throws Exception {

		ToServiceMsg sendMsg = new ToServiceMsg("", "0","ConfigService.ClientReq");
		UniPacket packet = new UniPacket(true);
		// The packet request id comes from GlobalRuntime.requestIdCounter, a counter separate from
		// the SSO seq set further down.
		packet.setRequestId(GlobalRuntime.requestIdCounter.incrementAndGet());
		packet.setServantName("KQQ.ConfigService.ConfigServantObj");
		packet.setFuncName("ClientReq");
		// Command type 1 is the value decodeUpdateMsg checks before reading SDKUpgradeRes from the
		// reply.
		packet.put("iCmdType", Integer.valueOf(1));
		UpgradeReq upgradeReq = new UpgradeReq();
		upgradeReq.type = 1;
		// Collects each listed account's uin; with no accounts an empty uinList is sent.
		List userlist = AccountCenter.getUserList();
		ArrayList users = new ArrayList();
		Iterator iterator = userlist.iterator();
		SimpleAccount account = null;
		while(iterator.hasNext()){
			account = (SimpleAccount)iterator.next();
			users.add(account.getUin());
		}
		upgradeReq.uinList = users;
		upgradeReq.flag = false;
		ArrayList appids = new ArrayList();
		// Only the global app id is put in the query list.
		appids.add(GlobalManager.getAppid());
		upgradeReq.appIdList = appids;
		packet.put("SDKUpgradeReq", upgradeReq);
		sendMsg.putWupBuffer(packet.encode());
		sendMsg.setAppId(GlobalManager.getAppid());
		sendMsg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
		sendMsg.setTimeout(timeout);
		sendMsg.actionListener = callbacker;

		return GlobalManager.sendSsoMsg(sendMsg);
	}
	
	public static FromServiceMsg decodeUpdateMsg(FromServiceMsg msg){
		
		// A failed reply is returned unchanged.
		boolean success = msg.isSuccess();
		if(success){

			//从wupBuffer里还原各种参数
			byte[] wup = msg.getWupBuffer();
			UniPacket uniPacket = new UniPacket();
			uniPacket.setEncodeName("UTF-8");
			uniPacket.decode(wup);
			String funcName = uniPacket.getFuncName();
			// Replies under any other function name are returned with their wup buffer still
			// intact.
			if("ClientRes".equals(funcName)){
				int ret = (Integer)uniPacket.get("iResult");
				msg.extraData.putInt("iResult",ret);
				int type = (Integer)uniPacket.get("iCmdType");
				msg.extraData.putInt("iCmdType",type);
				// The raw buffer is cleared once iResult and iCmdType are copied, so callers read
				// results from extraData and the attribute instead.
				msg.putWupBuffer(new byte[0]);
				if(type == 1){
					UpgradeRes upgradeRes = uniPacket.getByClass("SDKUpgradeRes", new UpgradeRes());
					if(upgradeRes != null){
						ArrayList updates = upgradeRes.getUpgradeInfoList();

						ArrayList updateInfoList = new ArrayList();
						AppUpdateInfo appUpdate = null;
						UpgradeInfo upgradeInfo = null;
						Iterator iterator = updates.iterator();
						while(iterator.hasNext()){
							upgradeInfo = (UpgradeInfo)iterator.next();
							// Every entry carries the same packet-level iResult alongside its own
							// upgrade fields.
							appUpdate = new AppUpdateInfo(ret,upgradeInfo.appId,upgradeInfo.upgradeType,upgradeInfo.newVersion,upgradeInfo.url,upgradeInfo.title,upgradeInfo.description);
							updateInfoList.add(appUpdate);
						}
						// The list is stored under the reply's own service command as the key.
						msg.addAttribute(msg.getServiceCmd(),updateInfoList);
						
					}
				}
			}
		}
		return msg;
	}
}
