/*
 * Turns service replies into android Message objects for the IM callbacks. Most callbacks go
 * through buildResultMessage. It puts the request id in arg1, then sets what 1 with the reply
 * payload on success, or what -100 with the server reply code in arg2 and its text in obj when the
 * reply header is nonzero. Transport failures go to buildFailMessage. Every built message carries
 * the service command under "cmd", is sent to the caller's handler when one is given, and is
 * returned. Group send and group management replies also update local group data, and on reply
 * code 4 they rebuild the group through createGroup, whose reply goes to this receiver's own
 * handler.
 */
package com.tencent.pengyou.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.base.IIMReceiver;
import com.tencent.pengyou.provider.GroupDataHelper;
import com.tencent.pengyou.provider.MessageDbHelper;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qqservice.sub.im.IMCommand;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

import pengyou.RespHeader;
import pengyou.RespMngGrp;
import pengyou.RespUpGrpMsg;

public final class ImResponseReceiver implements IIMReceiver {
	
	/**
	 * Receives the createGroup replies started by refreshGroupMessages, separate from each
	 * caller's handler.
	 */
	private Handler handler = new GroupExpireHandler(this);

	/**
	 * Fail code 1002 maps to what -101 and leaves obj unset. Every other code maps to what -100
	 * with the business fail message in obj.
	 */
	private static Message buildFailMessage(FromServiceMsg paramFromServiceMsg) {
		Message localMessage = new Message();
		localMessage.arg1 = paramFromServiceMsg.getRequestId();
		int i = paramFromServiceMsg.getBusinessFailCode();
		if (i == 1002) {
			localMessage.what = -101;
		} else {
			localMessage.what = -100;
			localMessage.obj = paramFromServiceMsg.getBusinessFailMsg();
			if ((localMessage.obj instanceof String)) {
				String localString = (String) localMessage.obj;
				// For fail code -4 with an empty text, a fixed placeholder string is used. A null
				// obj fails the instanceof check and stays null.
				if ((i == -4) && (TextUtils.isEmpty(localString)))
					localMessage.obj = "[服务器内部错误]";
			}
		}
		localMessage.getData().putString("cmd", paramFromServiceMsg.serviceCmd);
		return localMessage;
	}

	private static Message buildResultMessage(
			FromServiceMsg paramFromServiceMsg, Handler paramHandler) {
		Message message = new Message();
		message.arg1 = paramFromServiceMsg.getRequestId();
		if (paramFromServiceMsg.isSuccess()) {
			Serializable localSerializable = paramFromServiceMsg.extraData
					.getSerializable("info");
			RespHeader localRespHeader = extractHeader(localSerializable);
			// A missing header counts as success, so payloads without a stHeader field pass
			// through as what 1.
			if ((localRespHeader == null) || (localRespHeader.iReplyCode == 0)) {
				message.what = 1;
				message.obj = localSerializable;
			} else {
				message.what = -100;
				message.arg2 = localRespHeader.iReplyCode;
				message.obj = localRespHeader.strResult;
				String logMessage = "IM Fail:" + paramFromServiceMsg.serviceCmd + ","
						+ message.arg2 + "," + message.obj;
			}
			message.getData().putString("cmd",
					paramFromServiceMsg.serviceCmd);
		} else {
			message = buildFailMessage(paramFromServiceMsg);
		}
		// With no handler the message is only returned, never dispatched.
		if (paramHandler != null)
			paramHandler.sendMessage(message);
		return message;
	}

	/**
	 * Reads the public field stHeader by reflection. Any exception, such as a null object, no such
	 * field or a field of another type, is swallowed and gives null, which the callers treat as
	 * success.
	 */
	private static RespHeader extractHeader(Object obj) {
		RespHeader header = null;
		Field field;
		try {
			field =  obj.getClass().getField("stHeader");
			if (field !=null)
				header = (RespHeader)field.get(obj);
		} catch (Exception e) {}
		return header;
	}

	@Override
	public final Message onReceivedLoginResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceivedSendMsgResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceivedHelloResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceivedLogoutResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceviedOffLineMsg(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceivedAccostSendMsgResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceviedAccostOffLineMsg(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceviedIMConfig(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReciviedSetAccostMsgFlag(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReciviedGetAcceptMsgFlag(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	/**
	 * Rebuilds the group from its cached name and members. When the member list is null or empty
	 * nothing is sent.
	 */
	private void refreshGroupMessages(long paramLong) {
		String groupName = GroupManager.getInstance().getGroupName(paramLong);
		ArrayList localArrayList = GroupManager.getInstance()
				.loadGroupMembers(paramLong);
		String selfHash = ProfileCache.getInstance().getHash();
		if ((localArrayList != null) && (!localArrayList.isEmpty()))
			AppSessionManager.getInstance().getGroupManager()
					.createGroup(groupName, localArrayList, selfHash, paramLong,
							this.handler);
	}

	@Override
	public final Message onReceivedGroupSendMsgResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		String logMessage = "--------handleReqMngGrp:" + paramFromServiceMsg.extraData;
		Message newMessage = new Message();
		Message message = newMessage;
		message.arg1 = paramFromServiceMsg.getRequestId();
		if (paramFromServiceMsg.isSuccess()) {
			RespUpGrpMsg localRespUpGrpMsg = (RespUpGrpMsg) paramFromServiceMsg.extraData
					.getSerializable("info");
			RespHeader localRespHeader = extractHeader(localRespUpGrpMsg);
			// Reply code 4 only triggers the refresh. The returned message keeps the default what
			// of 0 and no obj.
			if ((localRespHeader == null) || (localRespHeader.iReplyCode == 0)) {
				message.what = 1;
				message.obj = localRespUpGrpMsg;
			} else if (localRespHeader.iReplyCode == 4) {
				// The refresh is skipped when the reply carries no message body to take the group
				// id from.
				if (localRespUpGrpMsg.stMsg != null)
					refreshGroupMessages(localRespUpGrpMsg.stMsg.lGrpId);
			} else {
				message.what = -100;
				message.arg2 = localRespHeader.iReplyCode;
				message.obj = localRespHeader.strResult;
			}
			message.getData().putString("cmd",
					paramFromServiceMsg.serviceCmd);
		} else {
			message = buildFailMessage(paramFromServiceMsg);
		}

		if (paramHandler != null){
			paramHandler.sendMessage(message);
		}

		return message;

	}

	@Override
	public final Message onReceivedReqMngGrpResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		String logMessage = "--------handleReqMngGrp:" + paramFromServiceMsg.extraData;
		Message newMessage = new Message();
		Message message = newMessage;
		message.arg1 = paramFromServiceMsg.getRequestId();
		if (paramFromServiceMsg.isSuccess()) {
			RespMngGrp localRespMngGrp = (RespMngGrp) paramFromServiceMsg.extraData
					.getSerializable("info");
			RespHeader localRespHeader = extractHeader(localRespMngGrp);

			if ((localRespHeader == null) || (localRespHeader.iReplyCode == 0)) {
				message.what = 1;
				message.obj = localRespMngGrp;
				// Group changes in the reply are applied before the management type is checked.
				GroupManager.getInstance().applyUserAlterGrpInfo(
						localRespMngGrp.AlterGrpInfo);
				switch (localRespMngGrp.shMngType) {
				default:
					break;
				// Quitting removes the group's info, its members, and its recent-contact entry and
				// messages stored under uinType 2 for the own hash.
				case IMCommand.MNG_TYPE_QUIT_GROUP:
					GroupDataHelper.deleteGroupInfo(App.getStoredContext(),
							localRespMngGrp.GrpId, ProfileCache.getInstance()
									.getHash());
					GroupDataHelper.deleteGroupMembers(App.getStoredContext(),
							localRespMngGrp.GrpId);
					MessageDbHelper.deleteRecentContact(App.getStoredContext(), ProfileCache
							.getInstance().getHash(),
							String.valueOf(localRespMngGrp.GrpId), 2);
					MessageDbHelper.deleteMessages(App.getStoredContext(), ProfileCache
							.getInstance().getHash(),
							String.valueOf(localRespMngGrp.GrpId), 2);
				}
			} else {
				// As with group sends, code 4 rebuilds the group and leaves what at 0.
				if (localRespHeader.iReplyCode == 4)
					refreshGroupMessages(localRespMngGrp.GrpId);
				else {
					message.what = -100;
					message.arg2 = localRespHeader.iReplyCode;
					message.obj = localRespHeader.strResult;
				}
			}
			message.getData().putString("cmd",
					paramFromServiceMsg.serviceCmd);
		} else {
			message = buildFailMessage(paramFromServiceMsg);
		}
		if (paramHandler != null)
			paramHandler.sendMessage(message);
		return message;
	}

	@Override
	public final Message onReceivedGetGroupListResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceivedGetBatchGroupDataResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceivedGetGroupMemberArchResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceivedGetGroupOfflineMsgResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceivedGetGroupAlterInfoResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceivedSetGroupAlterInfoResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message OnReceivedGetGroupDiffResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message OnReceivedSetBlackListResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message OnReceivedGetBlackListResult(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message ONReceivedGetBlackListByMid(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message ONReceivedGetServerList(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message OnReceivedGetFriendsPrefetchMsg(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message OnReceivedgetFriendsC2CRoamMsg(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message OnReceivedGetGroupPrefetchMsgMsg(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message OnReceivedGetGroupRoamMsg(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceivedSendLbsInfo(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}

	@Override
	public final Message onReceivedGetRecentFriends(FromServiceMsg paramFromServiceMsg,
			Handler paramHandler) {
		return buildResultMessage(paramFromServiceMsg, paramHandler);
	}
}
