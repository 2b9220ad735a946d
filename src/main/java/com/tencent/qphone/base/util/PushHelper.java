/*
 * Wraps a PushCenter created for each helper and forwards registration, unregistration and
 * alarm-cancel calls to it. The private constructor hands that PushCenter to
 * BaseApplication.setPushCenter, so instances come only from getBaseServiceHelper. The
 * registerPush overloads fill in defaults (code type 11, sub business type and ctrl flag 0, the
 * helper's listener) and all end in PushCenter.registerPushCmd with a last-push time of 0L. The
 * WithTimeStamp variants pass the caller's value there instead.
 */
package com.tencent.qphone.base.util;

import android.content.Context;

import com.tencent.qphone.base.push.PushCenter;
import com.tencent.qphone.base.remote.IBaseActionListener;

public class PushHelper {
	protected long timeout = 30 * 1000;
	PushCenter impl = new PushCenter();
	int appId;
	IBaseActionListener callbacker;
	private PushHelper(int appid,IBaseActionListener callbacker){
		this.appId = appid;
		this.callbacker = callbacker;
		// Every new helper passes its own freshly created PushCenter here.
		BaseApplication.setPushCenter(impl);
	}
	/**
	 * Returns a new instance on each call rather than a cached one.
	 */
	public static PushHelper getBaseServiceHelper(int appid,IBaseActionListener callbacker){
		return new PushHelper(appid,callbacker);
	}
	/**
	 * 设置手机是否在线，目前为空实现
	 * @param online true为在线，false为脱机
	 */
	public void setRealOnline(boolean online){
	}
	/**
	 * 注册引擎指定(默认)命令的收包处理
	 * @param uin 注册的uin
	 * @param serviceCmd 服务命令字
	 */
	public void registerPush(String uin,String serviceCmd){
		// Uses the listener given at construction.
		registerPush(uin,serviceCmd,callbacker);
	}
	/**
	 * 注册引擎指定(默认)命令的收包处理
	 * @param uin 注册的uin
	 * @param serviceCmd 服务命令字
	 * @param actionListener 注册指定的actionListener
	 */
	public void registerPush(String uin,String serviceCmd,IBaseActionListener actionListener){
		// The uin argument is not forwarded; the listener is registered by service command alone.
		impl.addPushListener(serviceCmd, actionListener);
	}
	/**
	 * 把指定的serviceCmd移除
	 * @param uin 取消注册的uin
	 * @param serviceCmd 服务命令字
	 */
	public void unRegisterPush(String uin,String serviceCmd){	
		// Clears state keyed by serviceCmd; uin is not passed on.
		impl.clearNotifyState(serviceCmd);
	}
	/**
	 * 注册引擎指定命令的收包处理
	 * @param uin 注册的uin
	 * @param notifyCodes 注册的命令数组
	 * @throws Exception
	 */
	public void registerPush(String uin,long[] notifyCodes) throws Exception{
		// Defaults: code type 11, sub business type 0 and ctrl flag 0, with the helper's listener.
		registerPush(uin,notifyCodes,11,callbacker,(byte)0,(byte)0);
	}
	
	public void registerPush(String uin,long[] notifyCodes,byte subBusiType,byte ctrlFlag) throws Exception{
		registerPush(uin,notifyCodes,11,callbacker,subBusiType,ctrlFlag);
	}
	
	public void registerPush(String uin,long[] notifyCodes,int notfiyCodeType) throws Exception{
		registerPush(uin,notifyCodes,notfiyCodeType,callbacker,(byte)0,(byte)0);
	}
	
	public void registerPush(String uin,long[] notifyCodes,int notfiyCodeType,byte subBusiType,byte ctrlFlag) throws Exception{
		registerPush(uin,notifyCodes,notfiyCodeType,callbacker,subBusiType,ctrlFlag);
	}
	
	/**
	 * The given listener replaces the helper's default for this registration only.
	 */
	public void registerPush(String uin,long[] notifyCodes,BaseActionListener callbacker) throws Exception{
		registerPush(uin,notifyCodes,11,callbacker,(byte)0,(byte)0);
	}
	/**
	 * 注册引擎指定命令的收包处理
	 * @param uin 注册的uin
	 * @param notifyCodes 注册的命令数组
	 * @param notfiyCodeType 注册命令字别名
	 * @param callbacker 回调的actionListener
	 * @throws Exception
	 */
	public void registerPush(String uin,long[] notifyCodes,int notfiyCodeType,IBaseActionListener callbacker,byte subBusiType,byte ctrlFlag) throws Exception{
		// Passes 0L as the last-push time.
		impl.registerPushCmd(uin, notifyCodes, notfiyCodeType, callbacker, subBusiType, ctrlFlag, 0L);
	}
	
	public void registerPushWithTimeStamp(String uin,long[] notifyCodes,int notfiyCodeType,long lastPushTime) throws Exception{
		// Always registers with the helper's own listener and zero sub business type and ctrl
		// flag.
		impl.registerPushCmd(uin, notifyCodes, notfiyCodeType, callbacker, (byte)0, (byte)0, lastPushTime);
	}
	
	public void registerPushWithTimeStamp(String uin,long[] notifyCodes,int notfiyCodeType,byte subBusiType,byte ctrlFlag,long lastPushTime) throws Exception{
		impl.registerPushCmd(uin, notifyCodes, notfiyCodeType, callbacker, subBusiType, ctrlFlag, lastPushTime);
	}
	
	public boolean unRegisterPush(String uin,long[] types) throws Exception{
		// Returns PushCenter's result unchanged.
		return impl.unRegisterPush(uin,types);
	}
	/**
	 * 清除指定uin的注册状态
	 * @param uin 取消注册的uin
	 */
	public void clearRegisterState(String uin){
		// Clears registration state for the whole uin, not for individual codes.
		impl.unRegisterPushUin(uin);
	}
	
	public void registerNotifyPush(String uin,long[] types,String[] groups) throws Exception{
		// Notify registrations always use the helper's listener; groups are passed alongside the
		// types.
		impl.registerNotify(uin, types, groups, callbacker);
	}
	
	public boolean unRegisterNotifyPush(String uin,long[] types) throws Exception{
		return impl.unRegisterNotifyPush(uin, types);
	}
	/**
	 * 清除指定uin的通知注册状态
	 * @param uin 取消注册的uin
	 */
	public void clearNotifyState(String uin){
		impl.clearNotify(uin);
	}
	
	public void unRegister(Context context){
		// Only cancels the alarm through the given context.
		impl.cancelAlarm(context);
	}
}
