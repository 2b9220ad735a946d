/*
 * Declares the receiving side of a set of server requests: each method is a callback for the reply
 * to one remote command, and its @ServiceCommand annotation names that command. Every callback has
 * the same signature: it takes the FromServiceMsg that carries the server's reply and a Handler,
 * and returns an android.os.Message, the type a Handler queues and dispatches. The commands cover
 * the IM session (login, logout, hello, IM configuration), recent friends and the blacklist,
 * offline, roaming and prefetched messages, stranger messages and the silent flag, group
 * management and group messages, the server list, and location upload.
 */
package com.tencent.pengyou.manager.base;

import android.os.Handler;
import android.os.Message;

import com.tencent.qphone.base.remote.FromServiceMsg;

/**
 * Each method is tied to its command only by the string in its annotation, so that string must
 * match the command name exactly, including the "V2" suffix on the recent-friends request. A new
 * reply type needs a new annotated method here, and every implementation must then add it. Each
 * command string appears on only one method, so no reply maps to two callbacks. All commands carry
 * the "PYIMServer." prefix except two. "ConfigService.ClientReq" is the server-list or
 * system-config reply, and "LBS.AddressService" is the location reply. Renaming a method leaves
 * its command unchanged, but editing an annotation changes which reply reaches that method.
 * Several pairs differ only by a friend versus group form: C2C versus group roaming, friend versus
 * group prefetch, and direct versus group send results. Stranger replies use the "Accost"
 * commands.
 */
public interface IIMReceiver {

	/**
	 * 接收登陆返回
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqLogin")
	Message onReceivedLoginResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 注销处理
	 */
	@ServiceCommand(command = "PYIMServer.ReqLogout")
	Message onReceivedLogoutResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * Say Hello
	 */
	@ServiceCommand(command = "PYIMServer.ReqHello")
	Message onReceivedHelloResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 获取IM配置
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqConf")
	Message onReceviedIMConfig(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 获取上次聊天
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetRecentFriendsV2")
	Message onReceivedGetRecentFriends(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 获取系统配置
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "ConfigService.ClientReq")
	Message ONReceivedGetServerList(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 获取黑名单返回
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetBlackList")
	Message OnReceivedGetBlackListResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 设置黑名单返回
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqSetBlackList")
	Message OnReceivedSetBlackListResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 请求黑名单返回
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetBlackListByMid")
	Message ONReceivedGetBlackListByMid(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 请求离线消息返回
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetOffLineMsg")
	Message onReceviedOffLineMsg(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 获取漫游消息
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetC2CRoamMsg")
	Message OnReceivedgetFriendsC2CRoamMsg(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 获取漫游消息
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetGrpRoamMsg")
	Message OnReceivedGetGroupRoamMsg(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 获取用户取得的陌生人开关值
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetSilentFlag")
	Message onReciviedGetAcceptMsgFlag(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 接收陌生人开关设置结果
	 */
	@ServiceCommand(command = "PYIMServer.ReqSetSilentFlag")
	Message onReciviedSetAccostMsgFlag(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 收取陌生人离线消息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetAccostOffLineMsg")
	Message onReceviedAccostOffLineMsg(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 接收添加群返回
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqMngGrp")
	Message onReceivedReqMngGrpResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 获取群列表数据
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetGrpList")
	Message onReceivedGetGroupListResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 批量获取群数据
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetBatchGrpData")
	Message onReceivedGetBatchGroupDataResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 好友（群）发送数据包返回
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ClientMsg")
	Message onReceivedSendMsgResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 群消息发送返回
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqUpGrpMsg")
	Message onReceivedGroupSendMsgResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 收取群离线消息
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetGrpOffLMsg")
	Message onReceivedGetGroupOfflineMsgResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 获取群信息差异
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetGrpDiff")
	Message OnReceivedGetGroupDiffResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 获取群预取消息
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetGrpPrefetchMsg")
	Message OnReceivedGetGroupPrefetchMsgMsg(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 获取好友预取消息
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetPrefetchMsg")
	Message OnReceivedGetFriendsPrefetchMsg(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 获取群资料差异
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetGrpAlterInfo")
	Message onReceivedGetGroupAlterInfoResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 修改群资料差异
	 * 
	 * @param fromServiceMsg
	 *            服务端返回信息
	 */
	@ServiceCommand(command = "PYIMServer.ReqSetGrpAlterInfo")
	Message onReceivedSetGroupAlterInfoResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 陌生人消息发送返回
	 */
	@ServiceCommand(command = "PYIMServer.AccostClientMsg")
	Message onReceivedAccostSendMsgResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 获取群成员结构返回
	 */
	@ServiceCommand(command = "PYIMServer.ReqGetGrpMemberArch")
	Message onReceivedGetGroupMemberArchResult(FromServiceMsg fromServiceMsg,
			Handler handler);

	/**
	 * 发送位置信息返回
	 */
	@ServiceCommand(command = "LBS.AddressService")
	Message onReceivedSendLbsInfo(FromServiceMsg fromServiceMsg,
			Handler handler);

}
