/*
 * Stores chat and group pushes from the IM server and turns service pushes into notices.
 * One-to-one chat (onServerMsg), accost chat (onAccost) and group messages (onDownGroupMsg) are
 * decoded, checked against stored messages so a repeated delivery is skipped, and written through
 * MessageDbHelper with session type 0, 1 or 2. A rich message is a JCE RichMsg whose items are
 * stored one by one. After a message is stored, each chat handler updates the recent-contact table
 * inside a lock on this handler, then calls notifyUnlessOpen. Group-management notices are applied
 * to the group and member tables and recorded with PengyouUtils.saveSystemMsg; onSvcPush hands a
 * map of notice ids to NoticeScheduler.
 */
package com.tencent.pengyou.manager;

import QQService.SvcMsgInfo;
import QQService.SvcMsgPush;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.qq.taf.jce.JceInputStream;
import com.tencent.im.transfile.TransferKeyFormatter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.NoticeScheduler;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.manager.base.PushListener;
import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.model.GroupInfo;
import com.tencent.pengyou.model.GroupMemberInfo;
import com.tencent.pengyou.model.MessageRecordInfo;
import com.tencent.pengyou.provider.GroupDataHelper;
import com.tencent.pengyou.provider.GroupMemberContract;
import com.tencent.pengyou.provider.MessageDbHelper;
import com.tencent.qqservice.sub.im.IMCommand;
import com.tencent.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pengyou.AccostSvrMsg;
import pengyou.CreateGrp;
import pengyou.GrpAddMember;
import pengyou.GrpMngNotify;
import pengyou.GrpMsg;
import pengyou.Msg;
import pengyou.MsgItem;
import pengyou.QuitGrp;
import pengyou.ReqDownGrpMsg;
import pengyou.RichMsg;
import pengyou.SetGrpData;
import pengyou.SvrMsg;
import static pengyou.MsgType.MsgTypeGroupNotify;
import static pengyou.MsgType.MsgTypeRich;

/**
 * @ClassName: ServerMsgHandler
 * @Description: 服务器消息处理Handler
 * 
 */
public final class ServerMsgHandler implements PushListener, IMCommand {

    /**
     * Stores one-to-one messages with session type 0. A rich message may hold several items, and
     * each item that is not a duplicate gets its own record, but msgInfo keeps only the last
     * stored item. The recent-contact row and the notice therefore reflect that last item alone.
     */
    @Override
    public final void onServerMsg(SvrMsg pMsg) {
        Msg stMsg = pMsg.stMsg;
        // The message time is recorded before any duplicate check, so a push that is skipped as
        // already stored still updates it.
        IMManager.getInstance().setLastMsgTime(stMsg.iMsgTime);
        String currentUserMid = ProfileCache.getInstance().getHash();
        // Direction comes only from comparing the sender with the current user's hash. selfUin
        // then always names the current user's side.
        boolean isSelfSent = stMsg.strFromMid.equals(currentUserMid);

        byte[] message = stMsg.strMsg;
        ChatMessageInfo msgInfo = null;
        // Only the rich type is decoded as a RichMsg; every other type is stored as a single text
        // record built from the raw bytes.
        if (stMsg.shMsgType == MsgTypeRich.value()) {
            // 多媒体消息
            RichMsg tlvmsg = new RichMsg();

            JceInputStream jis = new JceInputStream(message);
            // Strings inside the JCE struct are read as UTF-8.
            jis.setServerEncoding("utf-8");
            tlvmsg.readFrom(jis);
            for (MsgItem item : tlvmsg.VecMsg) {
                String content = CommonUtils.bytesToString(item.MsgContent);
                String logText = "content from srv:" + content;

                MessageRecordInfo msgRecord = new MessageRecordInfo();
                // cType 1, 3 and 4 map to msgType 0, 1 and 2. The same number is the last
                // argument of hasMessage, so the duplicate check matches the stored media type.
                // Any other cType skips the switch and is stored with the defaults of
                // MessageRecordInfo.
                switch (item.cType) {
                    case 1:// 文本消息
                        // 避免离线消息重复接收问题
                        if (MessageDbHelper.hasMessage(App.getStoredContext(), stMsg.strToMid, stMsg.strFromMid, content, stMsg.iMsgTime,
                                0, 0)) {
                            // 已有该记录
                            continue;
                        }
                        // Reached only when no stored message matches recipient, sender, content,
                        // time, session type 0 and media type 0. The continue above skips just
                        // this item, and later items in the same RichMsg are still checked.
                        msgRecord.msgType = 0;
                        msgRecord.msg = content; // 文本消息存放文本内容
                        break;
                    case 3:// 多媒体，图片
                        // 避免离线消息重复接收问题
                        if (MessageDbHelper.hasMessage(App.getStoredContext(), stMsg.strToMid, stMsg.strFromMid, content, stMsg.iMsgTime,
                                0, 1)) {
                            // 已有该记录
                            continue;
                        }
                        msgRecord.msgType = 1;
                        // Image and audio records store the key that TransferKeyFormatter.format
                        // builds from the item content, called with 0L and false, instead of the
                        // content itself.
                        msgRecord.msg = TransferKeyFormatter.format(content, 0L, false); // 图片消息存放格式化后key
                        break;
                    case 4:// 多媒体，音频
                        // 避免离线消息重复接收问题
                        if (MessageDbHelper.hasMessage(App.getStoredContext(), stMsg.strToMid, stMsg.strFromMid, content, stMsg.iMsgTime,
                                0, 2)) {
                            // 已有该记录
                            continue;
                        }
                        msgRecord.msgType = 2;
                        msgRecord.msg = TransferKeyFormatter.format(content, 0L, false); // 音频消息存放格式化后key
                        break;
                }
                if (isSelfSent) { // 自己发的消息
                    msgRecord.selfUin = stMsg.strFromMid;
                    msgRecord.friendUin = stMsg.strToMid;
                } else { // 好友发的消息
                    msgRecord.selfUin = stMsg.strToMid;
                    msgRecord.friendUin = stMsg.strFromMid;
                }
                msgRecord.isRead = 0;//未读
                msgRecord.isSend = isSelfSent;
                msgRecord.time = stMsg.iMsgTime;
                msgRecord.uinType = 0;
                // The session type argument 0 matches the uinType set just above.
                MessageDbHelper.insertMessage(App.getStoredContext(), msgRecord, 0, true);
                // A fresh msgInfo replaces the previous one on each stored item. If every item was
                // a duplicate it stays null, and the recent-contact and notice steps are skipped.
                msgInfo = new ChatMessageInfo();
                msgInfo.selfUin = msgRecord.selfUin;
                msgInfo.friendUin = msgRecord.friendUin;
                msgInfo.msg = msgRecord.msg;
                msgInfo.msgType = msgRecord.msgType;
                msgInfo.uinType = msgRecord.uinType;
                msgInfo.time = msgRecord.time;
            }
        } else {
            // 普通消息
            String content = CommonUtils.bytesToString(stMsg.strMsg);
            // 避免离线消息重复接收问题
            if (MessageDbHelper.hasMessage(App.getStoredContext(), stMsg.strToMid, stMsg.strFromMid, content, stMsg.iMsgTime,
                    0, 0)) {
                // 已有该记录
                return;
            }
            // This point is reached only after the duplicate check above. A repeat returns at
            // once, so it leaves neither a recent-contact update nor a notice.
            MessageRecordInfo msgRecord = new MessageRecordInfo();
            if (isSelfSent) { // 自己发的消息
                msgRecord.selfUin = stMsg.strFromMid;
                msgRecord.friendUin = stMsg.strToMid;
            } else { // 好友发的消息
                msgRecord.selfUin = stMsg.strToMid;
                msgRecord.friendUin = stMsg.strFromMid;
            }
            msgRecord.msg = content; // 文本消息存放文本内容
            msgRecord.isRead = 0;//未读
            msgRecord.isSend = isSelfSent;
            msgRecord.msgType = 0;
            msgRecord.uinType = 0;
            msgRecord.time = stMsg.iMsgTime;
            MessageDbHelper.insertMessage(App.getStoredContext(), msgRecord, 0, true);

            msgInfo = new ChatMessageInfo();
            msgInfo.selfUin = msgRecord.selfUin;
            msgInfo.friendUin = msgRecord.friendUin;
            msgInfo.msg = msgRecord.msg;
            msgInfo.msgType = msgRecord.msgType;
            msgInfo.uinType = msgRecord.uinType;
            msgInfo.time = msgRecord.time;

        }

        if (msgInfo != null) {
            // All three chat handlers lock on this handler around their check-then-insert or
            // update of the recent-contact table. This keeps two concurrent pushes for one contact
            // from both taking the insert path.
            synchronized (this) {
                // 写到最近联系人表中
                if (MessageDbHelper.hasRecentMessages(App.getStoredContext(), msgInfo.selfUin, msgInfo.friendUin, 0)) {// 更新操作
                    MessageDbHelper.updateRecentContact(App.getStoredContext(), msgInfo, 0);
                } else { // 插入操作
                    MessageDbHelper.insertRecentContact(App.getStoredContext(), msgInfo);
                }
                //判断欢迎消息是否已发送过
				if (!MessageDbHelper.isWelcomeSent(App.getStoredContext(), ProfileCache
						.getInstance().getHash())) {
					// Saved only when isWelcomeSent reports false for the current user's hash,
					// checked on every stored message.
					MessageDbHelper.saveWelcomeMsg(App.getStoredContext(),
							ProfileCache.getInstance().getHash());
				}
            }
            notifyUnlessOpen(isSelfSent, msgInfo.friendUin);
        }
    }

    /**
     * Shows the chat notice, with the unread count of all chats, for a message from someone else
     * stored while no chat with its sender (or its group) is open.
     */
    private static void notifyUnlessOpen(boolean isSelfSent, String peer) {
        // The user's own messages never raise a notice.
        if (isSelfSent || AppSessionManager.getInstance().isChatOpen(peer)) {
            return;
        }
        Context context = App.getStoredContext();
        String self = ProfileCache.getInstance().getHash();
        NotificationHelper.showChatNotice(context, self, MessageDbHelper.getUnreadMessageCount(context, self));
    }

    @Override
    public final void clear() {
        // Clearing keeps no state in this handler; it only asks IMManager to restart the push with
        // true.
        IMManager.getInstance().startPush(true);
    }

	/**
	 * Stores accost messages with session type 1, following the same steps as onServerMsg. It
	 * differs in two ways: nothing is done while IMManager reports no connection, and a copy of
	 * the contact entry with uinType 3 is saved as well.
	 */
	@Override
	public final void onAccost(AccostSvrMsg pMsg) {
		// 如果未登录上就暂时不处理
		if (!IMManager.getInstance().isConnected()) {
			// The return comes before setLastMsgTime, so a push that arrives while disconnected
			// does not update the last message time.
			return;
		}

		Msg stMsg = pMsg.stMsg;
		IMManager.getInstance().setLastMsgTime(stMsg.iMsgTime);
		String currentUserMid = ProfileCache.getInstance().getHash();
		boolean isSelfSent = stMsg.strFromMid.equals(currentUserMid);

		byte[] message = stMsg.strMsg;
		ChatMessageInfo msgInfo = null;
		if (stMsg.shMsgType == MsgTypeRich.value()) {
			// 多媒体消息
			RichMsg tlvmsg = new RichMsg();

			JceInputStream jis = new JceInputStream(message);
			jis.setServerEncoding("utf-8");
			tlvmsg.readFrom(jis);
			ArrayList<MsgItem> items = tlvmsg.VecMsg;
			String countText = "recv msg count:" + items.size();
			for (MsgItem item : items) {
				String content = CommonUtils.bytesToString(item.MsgContent);
				String logText = "Accost content from srv:" + content;

				MessageRecordInfo msgRecord = new MessageRecordInfo();
				// Same cType mapping as onServerMsg, except that every duplicate check passes
				// session type 1.
				switch (item.cType) {
				case 1:// 文本消息
					// 避免离线消息重复接收问题
					if (MessageDbHelper.hasMessage(App.getStoredContext(),
							stMsg.strToMid, stMsg.strFromMid, content,
							stMsg.iMsgTime, 1,
							0)) {
						// 已有该记录
						continue;
					}
					msgRecord.msgType = 0;
					msgRecord.msg = content; // 文本消息存放文本内容
					break;
				case 3:// 多媒体，图片
					// 避免离线消息重复接收问题
					if (MessageDbHelper.hasMessage(App.getStoredContext(),
							stMsg.strToMid, stMsg.strFromMid, content,
							stMsg.iMsgTime, 1,
							1)) {
						// 已有该记录
						continue;
					}
					msgRecord.msgType = 1;
					msgRecord.msg = TransferKeyFormatter.format(content, 0L, false); // 图片消息存放格式化后key
					break;
				case 4:// 多媒体，音频
					// 避免离线消息重复接收问题
					if (MessageDbHelper.hasMessage(App.getStoredContext(),
							stMsg.strToMid, stMsg.strFromMid, content,
							stMsg.iMsgTime, 1,
							2)) {
						// 已有该记录
						continue;
					}
					msgRecord.msgType = 2;
					msgRecord.msg = TransferKeyFormatter.format(content, 0L, false); // 音频消息存放格式化后key
					break;
				}
				if (isSelfSent) { // 自己发的消息
					msgRecord.selfUin = stMsg.strFromMid;
					msgRecord.friendUin = stMsg.strToMid;
				} else { // 好友发的消息
					msgRecord.selfUin = stMsg.strToMid;
					msgRecord.friendUin = stMsg.strFromMid;
				}
				msgRecord.isRead = 0;//未读
				msgRecord.isSend = isSelfSent;
				msgRecord.time = stMsg.iMsgTime;
				msgRecord.uinType = 1;
				// The session type argument must match msgRecord.uinType, here 1.
				MessageDbHelper.insertMessage(App.getStoredContext(), msgRecord, 1, true);
				msgInfo = new ChatMessageInfo();
				msgInfo.selfUin = msgRecord.selfUin;
				msgInfo.friendUin = msgRecord.friendUin;
				msgInfo.msg = msgRecord.msg;
				msgInfo.msgType = msgRecord.msgType;
				msgInfo.uinType = msgRecord.uinType;
				msgInfo.time = msgRecord.time;
			}
		} else {
			// 普通消息
			String content = CommonUtils.bytesToString(stMsg.strMsg);
			// 避免离线消息重复接收问题
			if (MessageDbHelper.hasMessage(App.getStoredContext(), stMsg.strToMid,
					stMsg.strFromMid, content, stMsg.iMsgTime, 1,
					0)) {
				// 已有该记录
				return;
			}
			// A plain accost message is checked with session type 1 and media type 0, and a
			// duplicate returns before any write.
			MessageRecordInfo msgRecord = new MessageRecordInfo();
			if (isSelfSent) { // 自己发的消息
				msgRecord.selfUin = stMsg.strFromMid;
				msgRecord.friendUin = stMsg.strToMid;
			} else { // 好友发的消息
				msgRecord.selfUin = stMsg.strToMid;
				msgRecord.friendUin = stMsg.strFromMid;
			}
			msgRecord.msg = content; // 文本消息存放文本内容
			msgRecord.isRead = 0;//未读
			msgRecord.isSend = isSelfSent;
			msgRecord.msgType = 0;
			msgRecord.uinType = 1;
			msgRecord.time = stMsg.iMsgTime;
			MessageDbHelper.insertMessage(App.getStoredContext(), msgRecord, 1, true);
			msgInfo = new ChatMessageInfo();
			msgInfo.selfUin = msgRecord.selfUin;
			msgInfo.friendUin = msgRecord.friendUin;
			msgInfo.msg = msgRecord.msg;
			msgInfo.msgType = msgRecord.msgType;
			msgInfo.uinType = msgRecord.uinType;
			msgInfo.time = msgRecord.time;
		}

		if (msgInfo != null) {
			synchronized (this) {
				// 写到最近联系人表中
				if (MessageDbHelper.hasRecentMessages(App.getStoredContext(), msgInfo.selfUin, msgInfo.friendUin, 1)) {// 更新操作
					MessageDbHelper.updateRecentContact(App.getStoredContext(), msgInfo,
							1);
				} else { // 插入操作
					MessageDbHelper.insertRecentContact(App.getStoredContext(), msgInfo);
				}
				//插入一条系统消息
				ChatMessageInfo systemMsgInfo = new ChatMessageInfo(msgInfo);
				systemMsgInfo.uinType = 3;
				MessageDbHelper.saveRecentContact(App.getStoredContext(), systemMsgInfo);
			}
			notifyUnlessOpen(isSelfSent, msgInfo.friendUin);
		}
	}  

	/**
	 * Handles group pushes according to shMsgType. Rich messages are stored per item with session
	 * type 2. Group notices are applied to the group and member tables and create no chat row.
	 * Anything else is stored as one text record. Group records key the chat by group: msgSeq
	 * holds lGrpId, and the recent-contact lookup and the notice use the group id as the peer.
	 */
	@Override
	public final void onDownGroupMsg(ReqDownGrpMsg pMsg) {
		ChatMessageInfo msgInfo = null;
		GrpMsg stMsg = pMsg.stMsg;
		IMManager.getInstance().setLastMsgTime(stMsg.iMsgTime);
		String currentUserMid = ProfileCache.getInstance().getHash();
		boolean isSelfSent = stMsg.lFromMid.equals(currentUserMid);

		byte[] message = stMsg.strMsg;
		if (stMsg.shMsgType == MsgTypeRich.value()) {
			// 多媒体消息
			RichMsg tlvmsg = new RichMsg();

			JceInputStream jis = new JceInputStream(message);
			jis.setServerEncoding("utf-8");
			tlvmsg.readFrom(jis);
			ArrayList<MsgItem> items = tlvmsg.VecMsg;
			for (MsgItem item : items) {
				String content = CommonUtils.bytesToString(item.MsgContent);
				String pushText = "------push-content:" + content;
				String logText = "content from Group:" + content;

				MessageRecordInfo msgRecord = new MessageRecordInfo();
				// Duplicate checks here use the current user's hash as recipient and session type
				// 2; the cType mapping is the same as in onServerMsg.
				switch (item.cType) {
				case 1:// 文本消息
					// 避免离线消息重复接收问题
					if (MessageDbHelper.hasMessage(App.getStoredContext(),
							ProfileCache.getInstance().getHash(), stMsg.lFromMid, content,
							stMsg.iMsgTime, 2,
							0)) {
						// 已有该记录
						continue;
					}
					msgRecord.msgType = 0;
					msgRecord.msg = content; // 文本消息存放文本内容
					break;
				case 3:// 多媒体，图片
					// 避免离线消息重复接收问题
					if (MessageDbHelper.hasMessage(App.getStoredContext(),
							ProfileCache.getInstance().getHash(), stMsg.lFromMid, content,
							stMsg.iMsgTime, 2,
							1)) {
						// 已有该记录
						continue;
					}
					msgRecord.msgType = 1;
					msgRecord.msg = TransferKeyFormatter.format(content, 0L, false); // 图片消息存放格式化后key
					break;
				case 4:// 多媒体，音频
					// 避免离线消息重复接收问题
					if (MessageDbHelper.hasMessage(App.getStoredContext(),
							ProfileCache.getInstance().getHash(), stMsg.lFromMid, content,
							stMsg.iMsgTime, 2,
							2)) {
						// 已有该记录
						continue;
					}
					msgRecord.msgType = 2;
					msgRecord.msg = TransferKeyFormatter.format(content, 0L, false); // 音频消息存放格式化后key
					break;
				}
				
				// selfUin is always the current user and friendUin the sender, even for the user's
				// own messages. isSend alone carries the direction.
				msgRecord.selfUin = ProfileCache.getInstance().getHash();
				msgRecord.friendUin = stMsg.lFromMid;
				msgRecord.isRead = 0;//未读
				msgRecord.isSend = isSelfSent;
				msgRecord.time = stMsg.iMsgTime;
				msgRecord.uinType = 2;
				
				msgRecord.msgSeq = stMsg.lGrpId; //群ID
				msgInfo = new ChatMessageInfo();
				// A message for a group not yet stored locally gets isRead 2 instead of unread.
				// Its group id is queued with GroupManager.
				if(!GroupDataHelper.hasMessages(App.getStoredContext(), ProfileCache.getInstance().getHash(), stMsg.lGrpId)){
					// flag 1 marks the same case on the contact entry that isRead 2 marks on the
					// stored record.
					msgInfo.flag = 1;
					msgRecord.isRead = 2;
					GroupManager.getInstance().addPendingGroup(stMsg.lGrpId);
				}
				msgInfo.selfUin = msgRecord.selfUin;
				msgInfo.friendUin = msgRecord.friendUin;
				msgInfo.msg = msgRecord.msg;
				msgInfo.msgType = msgRecord.msgType;
				msgInfo.uinType = msgRecord.uinType;
				msgInfo.time = msgRecord.time;
				
				// The group id set here is what the recent-contact lookup and the notice use to
				// identify this chat.
				msgInfo.groupId = stMsg.lGrpId;
				
				// The insert comes after the group check so that an isRead of 2 is what gets
				// stored.
				MessageDbHelper.insertMessage(App.getStoredContext(), msgRecord, 2, true);
			}
		} 
		else if (stMsg.shMsgType == MsgTypeGroupNotify.value()){
			if (stMsg != null && stMsg.strMsg != null && stMsg.shMsgType == 6){
				GrpMngNotify notify = new GrpMngNotify();
				
				JceInputStream jis = new JceInputStream(stMsg.strMsg);
				jis.setServerEncoding("utf-8");
				notify.readFrom(jis);
				
				// Group info changes carried in the notice are applied before the type-specific
				// pack is read.
				GroupManager.getInstance().applyUserAlterGrpInfo(notify.AlterGrpInfo);
				
				// vMngPack holds a second JCE struct whose type depends on shMngType. Any other
				// type gets only the steps before and after this switch.
				switch(notify.shMngType){
				case MNG_TYPE_CREATE_GROUP:{
					CreateGrp create_grp = new CreateGrp();
					JceInputStream jis_create = new JceInputStream(notify.vMngPack);
					jis_create.setServerEncoding("utf-8");
					create_grp.readFrom(jis_create);
					handleCreateGroup(create_grp);
					break;
				}
				case MNG_TYPE_ADD_MEMBER:{
					GrpAddMember add_member = new GrpAddMember();
					JceInputStream jis_member = new JceInputStream(notify.vMngPack);
					jis_member.setServerEncoding("utf-8");
					add_member.readFrom(jis_member);
					addGroupMembers(stMsg.lGrpId,add_member,stMsg.iMsgTime);
					break;
				}
				case MNG_TYPE_QUIT_GROUP:{		//成员退出
					QuitGrp quit_group = new QuitGrp();
					JceInputStream jis_quit = new JceInputStream(notify.vMngPack);
					jis_quit.setServerEncoding("utf-8");
					quit_group.readFrom(jis_quit);
					long grpId = stMsg.lGrpId;
					int optTime = stMsg.iMsgTime;
					String memberMid = quit_group.Mid;
					
					Context context = App.getStoredContext();
					// The member row is deleted only with a nonzero group id and a non-null member
					// id; the system message below is saved in either case.
					if(grpId != 0L && memberMid != null){
						ContentResolver cr = context.getContentResolver();
						String[] selectionArgs = new String[]{String.valueOf(grpId), memberMid};
						
						cr.delete(GroupMemberContract.notifyUri, "grpid=? and memberuin=?", selectionArgs);
					}
					
					// The text holds one %s, matching the single member id passed with it.
					String alterContent = "%s退出了群聊";
					PengyouUtils.saveSystemMsg(grpId, memberMid, alterContent, optTime);
					break;
				}
				case MNG_TYPE_SET_GROUP_INFO:{
					SetGrpData update_group = new SetGrpData();
					JceInputStream jis_update_group = new JceInputStream(notify.vMngPack);
					jis_update_group.setServerEncoding("utf-8");
					update_group.readFrom(jis_update_group);
					long grpId = stMsg.lGrpId;
					int optTime = stMsg.iMsgTime;
					String adminMid = stMsg.lFromMid;
					// The name is changed only for a positive group id and time; otherwise this
					// case writes nothing.
					if(grpId > 0 && optTime > 0){
						String grpName = update_group.GrpName;
						
						GroupDataHelper.updateGroupName(App.getStoredContext(), grpId, ProfileCache.getInstance().getHash(),grpName);
						
						// Receivers get the group id as a long extra and the new name as a string
						// extra.
						Intent intent = new Intent(
								"pengyou.intent.im.update.grpname");
						intent.putExtra("grpid", grpId);
						intent.putExtra("grpname", grpName);
						App.getStoredContext().sendBroadcast(intent);
						
						StringBuilder alterContent = new StringBuilder();
						alterContent.append("%s 修改群名称为：");
						alterContent.append(grpName);
						
						PengyouUtils.saveSystemMsg(grpId, adminMid, alterContent.toString(), optTime);
					}
					break;
				}
				}
				
				// Every decoded notice queues its group id with GroupManager, whatever shMngType
				// it had.
				GroupManager.getInstance().addPendingGroup(stMsg.lGrpId);
			}
			
		}
		else {
			// 普通消息
			String content = CommonUtils.bytesToString(stMsg.strMsg);
			// 避免离线消息重复接收问题
			if (MessageDbHelper.hasMessage(App.getStoredContext(),
					ProfileCache.getInstance().getHash(), stMsg.lFromMid, content,
					stMsg.iMsgTime, 2,
					0)) {
				// 已有该记录
				return;
			}
			// This point is reached only when no stored group message matches the current user,
			// sender, content, time, session type 2 and media type 0.
			MessageRecordInfo msgRecord = new MessageRecordInfo();
			
			msgRecord.selfUin = ProfileCache.getInstance().getHash();
			msgRecord.friendUin = stMsg.lFromMid;
			msgRecord.msg = content; // 文本消息存放文本内容
			msgRecord.isRead = 0;//未读
			msgRecord.isSend = isSelfSent;
			msgRecord.msgType = 0;
			msgRecord.uinType = 2;
			msgRecord.time = stMsg.iMsgTime;
			msgRecord.msgSeq = stMsg.lGrpId; //群ID
			MessageDbHelper.insertMessage(App.getStoredContext(), msgRecord, 2, true);

			msgInfo = new ChatMessageInfo();
			msgInfo.selfUin = msgRecord.selfUin;
			msgInfo.friendUin = msgRecord.friendUin;
			msgInfo.msg = msgRecord.msg;
			msgInfo.msgType = msgRecord.msgType;
			msgInfo.uinType = msgRecord.uinType;
			msgInfo.time = msgRecord.time;
			msgInfo.groupId = stMsg.lGrpId;

		}

		if (msgInfo != null) {
			synchronized (this) {
				// 写到最近联系人表中
				if (MessageDbHelper.hasRecentMessages(App.getStoredContext(), msgInfo.selfUin, String.valueOf(msgInfo.groupId), 2)) {// 更新操作
					MessageDbHelper.updateRecentContact(App.getStoredContext(), msgInfo,
							2);
				} else { // 插入操作
					MessageDbHelper.insertRecentContact(App.getStoredContext(), msgInfo);
				}
			}
			// The group id is the peer checked, so an open group chat suppresses the notice.
			notifyUnlessOpen(isSelfSent, String.valueOf(msgInfo.groupId));
		}
	}
	
	/** 添加成员 **/
	private void addGroupMembers(long groupid, GrpAddMember update_grp,int msgTime){
		if(update_grp != null){
			String InviteMid = update_grp.Mid;
			ArrayList members = update_grp.Member;
			for(Object member : members){
				
				GroupMemberInfo  mem = new GroupMemberInfo();
				mem.groupId = groupid;
				mem.memberUin = (String)member;
				synchronized (this) {
					Context ctx = App.getStoredContext();
					ContentValues values = new ContentValues();
					ContentResolver cr = ctx.getContentResolver();
					mem.writeToValues(values);
					
					String[] selectionArgs = new String[] {String.valueOf(mem.groupId), mem.memberUin };
					// An existing row for this group and member is updated; a row is inserted only
					// when the update changes nothing. The lock is the same one the chat handlers
					// use.
					int updatecount = cr.update(GroupMemberContract.notifyUri, values, "grpid=? and memberuin=?", selectionArgs);
					if (updatecount <= 0) {
						cr.insert(GroupMemberContract.notifyUri, values);
					}
				}
				
			}
			StringBuilder alterContent = new StringBuilder();
			
			if(members.contains(ProfileCache.getInstance().getHash())){
				alterContent.append("%s邀请您");
				if(members.size() > 1){
					alterContent.append("和");
				}
				members.remove(ProfileCache.getInstance().getHash());
			}
			else
				alterContent.append("%s邀请");
			
			StringBuilder token = new StringBuilder();
			token.append(InviteMid);
			token.append("|");
			
			// Ids are joined with "|" and placeholders with "、", with no separator after the last
			// one.
			int length = members.size();
			for (int i = 0; i < length; i++) {
				Object object = members.get(i);
				alterContent.append("%s");
				token.append((String) object);
				if (i != length - 1) {
					alterContent.append("、");
					token.append("|");
				}
			}
			alterContent.append("加入了群聊");
			
			// save groupMember to notify db
			PengyouUtils.saveSystemMsg(groupid, token.toString(), alterContent.toString(), msgTime);
		}
	}
	
	/** 建群 **/
	private void handleCreateGroup(CreateGrp create_grp){
		// Acts only when FirstMsg is present and has shMsgType 1000. It then writes the group row,
		// the member rows (the creator gets memberNature 1) and a system message, in that order.
		if(create_grp != null){
			String grpname = create_grp.GrpName;
			ArrayList grpMemberMids = create_grp.GrpMember;
			String ownermid = create_grp.Mid;
			GrpMsg grpMsg = create_grp.FirstMsg;
			
			if(grpMsg != null && grpMsg.shMsgType == 1000){
				long grpId = grpMsg.lGrpId;
				
				// save groupBase to db
				GroupInfo group = new GroupInfo();
				group.groupId = grpId;
				group.selfUin = ProfileCache.getInstance().getHash();
				group.groupName = grpname;
				// memberNum counts the full member list, taken before the current user and the
				// owner are removed below.
				group.memberNum = grpMemberMids.size();
				
				GroupDataHelper.insertGroupInfo(App.getStoredContext(), group);
				
				// save groupMem to db
				ArrayList<GroupMemberInfo> groupMems = new ArrayList<GroupMemberInfo>();
				for (Object mid : grpMemberMids) {
					GroupMemberInfo groupMem = new GroupMemberInfo();
					groupMem.groupId = grpId;
					groupMem.memberUin = (String) mid;
					if(((String)mid).equals(ownermid)){
						groupMem.memberNature = 1;
					}
					
					groupMems.add(groupMem);
				}
				
				// Member rows are written under the same lock the member updates in
				// addGroupMembers use.
				synchronized (this){
					GroupDataHelper.upsertGroupMembers(App.getStoredContext(), groupMems);
				}
				
				// save groupMember to notify db
				if(grpMemberMids.contains(ProfileCache.getInstance().getHash())){
					grpMemberMids.remove(ProfileCache.getInstance().getHash());
				}
				if(grpMemberMids.contains(ownermid)){
					grpMemberMids.remove(ownermid);
				}
				
				StringBuilder alterContent = new StringBuilder();
				alterContent.append("%s邀请您和");
				
				StringBuilder token = new StringBuilder();
				token.append(ownermid);
				token.append("|");
				int length = grpMemberMids.size();
				for (int i = 0; i < length; i++) {
					Object object = grpMemberMids.get(i);
					alterContent.append("%s");
					token.append((String) object);
					if (i != length - 1) {
						alterContent.append("、");
						token.append("|");
					}
				}
				alterContent.append("加入了群聊");
				
				PengyouUtils.saveSystemMsg(grpId, token.toString(), alterContent.toString(), grpMsg.iMsgTime);
			}
		}
	}

	/**
	 * Collects every service push item into one map from id to content and dispatches it in a
	 * single call. A null push or an empty list dispatches nothing.
	 */
	@Override
	public final void onSvcPush(SvcMsgPush pushMsg) {
		if(pushMsg == null)
			return;
		
		ArrayList<SvcMsgInfo> pushList = pushMsg.vecMsgInfos;
		if((pushList != null) && (pushList.size() > 0)){
			HashMap<String, String> map = new HashMap<String, String>();
			for (SvcMsgInfo svcMsgInfo : pushList) {
				Map<String, String> msgInfo = svcMsgInfo.msgInfos;
				
				String msgid = msgInfo.get("id");
				String content = msgInfo.get("content");
				String plusInfo = msgInfo.get("plusinfo");
				
				
				// When the second "-" field of plusinfo, trimmed, is 5003, the id is replaced with
				// 139. For example, "a-5003" splits into [a, 5003].
				if(plusInfo != null && plusInfo.split("-") != null 
						&& plusInfo.split("-").length > 1
						&& plusInfo.split("-")[1].trim().equals("5003")) {
					msgid = String.valueOf(139);
				}
				
				String logText = "push notice msg id:"+msgid+" content:"+content;
				
				// Items with the same id overwrite earlier ones, so only the last content for each
				// id is dispatched.
				map.put(msgid, content);
			}
			
			NoticeScheduler.dispatchPushNotice(App.getStoredContext(), map);
		}
	}
}
