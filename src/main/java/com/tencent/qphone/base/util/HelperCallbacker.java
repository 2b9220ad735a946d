/*
 * Abstract callback base for helper events, where onInvalidSign is the only method a subclass must
 * implement. Every other method but onUinOvertime logs a debug line under the shared tag, while
 * onUinOvertime does nothing, so subclasses override just the events they care about.
 */
package com.tencent.qphone.base.util;

/**
 *  接收helper的一些事件的回调
 */
public abstract class HelperCallbacker {
	/**
	 * Shared by all default log lines in this class.
	 */
	static final  String tag = "HelperCallbacker"; 
    /** 
     * 获得sign无效 
     */  
	public abstract void onInvalidSign();
    /** 
     * 获得接入层连接断开 
     */ 
	public void onConnClose(){
		QLog.d(tag, "onConnClose");
	}
	/** 
     * 获得接入层连接建立 
     */ 
	public void onConnOpened(String addr,String port){
		// Address and port are logged exactly as passed, e.g. "onConnOpened:host at port".
		QLog.d(tag, "onConnOpened:"+addr+" at "+port);
	}
	/** 
     * 获得网络状态从无网络到手机网 
     */ 
	public void onNetNone2Mobile(){
		QLog.d(tag, "onNetNone2Mobile");
	}
	/** 
     * 获得网络状态从手机网到wifi
     */ 
	public void onNetMobile2Wifi(){
		QLog.d(tag, "onNetMobile2Wifi");
	}
	/** 
     * 获得网络状态从无网络到wifi
     */ 
	public void onNetNone2Wifi(){
		QLog.d(tag, "onNetNone2Wifi");
	}
	/** 
     * 获得网络状态从wifi到手机网 
     */ 
	public void onNetWifi2Mobile(){
		QLog.d(tag, "onNetWifi2Mobile");
	}
	/** 
     * 获得网络状态从手机网到无网络 
     */ 
	public void onNetMobile2None(){
		QLog.d(tag, "onNetMobile2None");
	}
	/** 
     * 获得网络状态从wifi到无网络 
     */ 
	public void onNetWifi2None(){
		QLog.d(tag, "onNetWifi2None");
	}
	
	/** 
     * uin超时下线 
     */ 
	public void onUinOvertime(String uin,String tips){
	}
	
	/**
	 * 同步帐号成功回调
	 * @param uin 同步的uin
	 */
	public void onSyncUserSucc(String uin){
		QLog.d(tag, "sync user "+uin+" succ.");
	}
	
	/**
	 * 其他应用同步帐号成功后回调
	 * @param appName 应用名
	 * @param uin 同步的uin
	 */
	public void onRecvSyncUserSuccReport(String appName,String uin){
		QLog.d(tag, appName + " app sync user "+uin+" succ.");
	}
}
