/*
 * Turns a list of picked friends into a chat action: opening a one-to-one chat, creating a group,
 * or adding members to an existing group. doCreate calls init to read the existing members, the
 * picked hashes and names, the operation type, the chat type and the group id from the intent, and
 * then logic chooses the action. Group creation and member adding go through the group manager,
 * whose results arrive at handlers built with this activity. excludeFailMember, saveToDB and the
 * two set-result methods update the member lists, write the group and its messages to the local
 * database and set the activity result.
 */
package com.tencent.im;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.im.base.IMBaseActivity;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.manager.IMManager;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.model.GroupInfo;
import com.tencent.pengyou.model.GroupMemberInfo;
import com.tencent.pengyou.provider.GroupDataHelper;
import com.tencent.pengyou.provider.MessageDbHelper;

import java.util.ArrayList;

/**
 * 根据选择的好友建群、向群聊增人，或直接进入单聊
 */
public class MemberProcessActivity extends IMBaseActivity {
	/**
	 * Read from "chatType", defaulting to -1, which matches neither branch in logic.
	 */
	private int mChatType; // 聊天窗口的类型
	/**
	 * Read from "type"; a missing extra gives CHATMEMBERADDMEMBER.
	 */
	private int mType = 1; // 操作类型

	/**
	 * The old lists are the members of the chat that started the selection; mGrpMember and
	 * mGrpMemberName are the picked people, kept as parallel lists.
	 */
	private ArrayList mOldGrpMember = new ArrayList();
	private ArrayList mOldGrpMemberName = new ArrayList();
	private ArrayList mGrpMember = new ArrayList();
	private ArrayList mGrpMemberName = new ArrayList();
	ArrayList mFailMemberName = new ArrayList(); // 添加失败的成员name
	
	Dialog mGrpNameDialog;
	EditText mGrpNameEditText;
	/**
	 * Stored by createGrp; saveToDB writes it only when it is non-empty.
	 */
	String mGrpName = ""; // 组名
	/**
	 * 0 unless "grpId" is supplied; addMemberToGrp does nothing unless it is positive.
	 */
	long mGrpId = 0; // 聊天窗口的群id
	boolean isOnBack = true;
	
	private Handler addMemberGrpHandler = new AddMemberResultHandler(this);
	private Handler createGrpHandler = new CreateGroupResultHandler(this);

	/**
	 * The background flags are set in the constructor, before any lifecycle method runs.
	 */
	public MemberProcessActivity() {
		setCommonBackground(false);
		setCommonBackgroundColor(false);
	}

	@Override
	protected void doCreate(Bundle bundle) {
		// init must run first because logic reads the lists and types that init fills.
		init();
		logic();
	}
	
	/**
	 * Reapplied after every showMsgDialog call, so whatever dialog mDialog currently holds carries
	 * MessageDialogDismissListener.
	 */
	private void setOnDismissListener() {
		if (mDialog != null) {
			mDialog.setOnDismissListener(new MessageDialogDismissListener(this));
		}
	}
	
	@Override
	public void showMsgDialog(String text) {
		super.showMsgDialog(text);
		setOnDismissListener();
	}
	
	@Override
	public void showMsgDialog(int text) {
		super.showMsgDialog(text);
		setOnDismissListener();
	}
	
	/**
	 * Besides clearing the lists, removing every callback and message from both handlers stops
	 * queued results from being handled after destruction.
	 */
	@Override
	public void doDestroy() {
		super.doDestroy();
		
		if (mOldGrpMember != null) {
			mOldGrpMember.clear();
		}
		
		if (mOldGrpMemberName != null) {
			mOldGrpMemberName.clear();
		}
		
		if (mGrpMember != null) {
			mGrpMember.clear();
		}
		
		if (mGrpMemberName != null) {
			mGrpMemberName.clear();
		}
		
		if (mFailMemberName != null) {
			mFailMemberName.clear();
		}

		if (createGrpHandler != null) {
			createGrpHandler.removeCallbacksAndMessages(null);
		}
		
		if (addMemberGrpHandler != null) {
			addMemberGrpHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 类型1：选多人则建群，选一人则进入单聊
	 * 类型2：单聊中选人则连同对方建群，群聊中选人则增人
	 */
	private void logic() {
		// Missing or empty selection lists make logic return without starting any action or
		// finishing.
		if (mGrpMember == null || mGrpMember.isEmpty()
				|| mGrpMemberName == null || mGrpMemberName.isEmpty()) { // 数据错误，退出
			return;
		}
		
		switch (mType) {
		case IMChatMemberActivity.CHATMEMBERADDMEMBER:
			// When adding from outside a chat, several picked people create an unnamed group,
			// while exactly one opens a chat with that person; the result is set and the screen
			// finishes only if a chat intent was built.
			if (mGrpMember.size() > 1) {
				createGrp("");
				break;
			}
			Intent intent = IntentHelper.buildChatIntent(this, 0,
					(String) mGrpMember.get(0), (String) mGrpMemberName.get(0));
			if (intent != null) {
				startActivity(intent);
				setResult(RESULT_OK);
				finish();
			}
			break;

		case IMChatMemberActivity.CHATMEMBERCREATGROUP:
			switch (mChatType) {
			case IMChatMemberActivity.IMCHATMEMBERTYPE_PERSON: // 单聊建群
				// In IMChatMemberActivity's one-to-one list the friend comes first, so index 0 of
				// the old members is the other person in the chat.
				mGrpMember.add(mOldGrpMember.get(0)); // 单聊那个人也要加进来
				mGrpMemberName.add(mOldGrpMemberName.get(0)); // 单聊那个人也要加进来
				createGrp("");
				break;

			case IMChatMemberActivity.IMCHATMEMBERTYPE_GROUP:
				// In a group chat the picked people are added to the existing group instead.
				addMemberToGrp();
				break;
			}
			break;
		}
	}

	private void init() {
		Intent intent = getIntent();
		// "grpMember" and "grpMemberName" are the same keys that
		// IMChatMemberActivity.toFriendActivity puts on its intent.
		mOldGrpMember = intent
				.getStringArrayListExtra("grpMember");
		mOldGrpMemberName = intent
				.getStringArrayListExtra("grpMemberName");
		mGrpMember = intent
				.getStringArrayListExtra("hashs");
		mGrpMemberName = intent
				.getStringArrayListExtra("names");
		mType = intent.getIntExtra("type",
				IMChatMemberActivity.CHATMEMBERADDMEMBER);
		mChatType = intent.getIntExtra("chatType", -1);
		mGrpId = intent.getLongExtra("grpId", 0);
	}

	private void showInputGrpNameDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("请输入群名称");
		View viewTitle = LayoutInflater.from(this)
				.inflate(R.layout.dialog_input_grp_name,null);
		Button btOK = (Button) viewTitle.findViewById(R.id.poi_ok_btn);
		Button btCancel = (Button) viewTitle.findViewById(R.id.cancel_btn);
		btOK.setOnClickListener(new GroupNameConfirmListener(this));
		btCancel.setOnClickListener(new CreateGroupClickListener(MemberProcessActivity.this));
		mGrpNameEditText = (EditText) viewTitle.findViewById(R.id.psw_edit);
		builder.setView(viewTitle);

		mGrpNameDialog = builder.create();
		mGrpNameDialog.show();
		mGrpNameDialog.setOnDismissListener(new DismissFinishListener(this));
		isOnBack = true;
	}

	/**
	 * 向群聊增加成员
	 */
	private void addMemberToGrp() {
		// Without a positive group id no progress dialog is shown and no request is sent.
		boolean mActionFlag = (mGrpId > 0);		
		if (mActionFlag) {
			showMsgDialog(R.string.adding_group_members);
			// Sends the whole current selection with the user's own hash; addMemberGrpHandler
			// receives the outcome.
			AppSessionManager.getInstance()
					.getGroupManager()
					.addMembers(mGrpId, 
							mGrpMember,
							ProfileCache.getInstance().getHash(),
							addMemberGrpHandler);
		}
	}

	/**
	 * 增人回调时设置返回结果
	 */
	final void addMemberGrpHandlerSetResult() {
		// Only CHATMEMBERCREATGROUP sets a result, with "operation" set to CHATMEMBERADDMEMBER;
		// other types leave the result unchanged.
		switch (mType) {
		case IMChatMemberActivity.CHATMEMBERCREATGROUP:
			Intent intent = new Intent();
			intent.putExtra("operation",
					IMChatMemberActivity.CHATMEMBERADDMEMBER);
			setResult(RESULT_OK, intent);
			break;
		}
	}

	/**
	 * 建群
	 * @param grpName 组名
	 */
	final void createGrp(String grpName) {
		// The member list includes the friend from a one-to-one chat when logic appended it; the
		// outcome goes to createGrpHandler.
		showMsgDialog(R.string.creating_a_group_chat);
		// Kept for saveToDB; an empty name leaves GroupInfo.groupName unset there.
		mGrpName  = grpName;
		AppSessionManager.getInstance().getGroupManager()
				.createGroup(grpName, mGrpMember, getSelfHash(), 0, createGrpHandler);
	}

	/**
	 * 建群回调时设置返回结果
	 */
	final void createGrpHandlerSetResult() {
		// A plain OK is set for CHATMEMBERADDMEMBER, and an OK carrying "operation"
		// CHATMEMBERCREATGROUP for CHATMEMBERCREATGROUP.
		switch (mType) {
		case IMChatMemberActivity.CHATMEMBERADDMEMBER:
			setResult(RESULT_OK);
			break;

		case IMChatMemberActivity.CHATMEMBERCREATGROUP:
			Intent intent = new Intent();
			intent.putExtra("operation",
					IMChatMemberActivity.CHATMEMBERCREATGROUP);
			setResult(RESULT_OK, intent);
			break;
		}
	}

	private String getSelfHash() {
		return ProfileCache.getInstance().getHash();
	}

	/**
	 * 从待添加的成员中排除添加失败的
	 * @param failHashs 添加失败的群成员hash列表
	 */
	final void excludeFailMember(ArrayList failHashs) {
		// Rebuilds the parallel lists in their original order without the failed hashes and
		// collects the failed names; e.g. members [a, b, c] with failures [b] leave [a, c] and
		// record b's name, so mGrpMemberName must be at least as long as mGrpMember.
		if (null == failHashs || failHashs.isEmpty()) {
			return;
		}
		
		if (null == mFailMemberName) {
			mFailMemberName = new ArrayList();
		}
		mFailMemberName.clear();
		String hash, name;
		ArrayList mems = new ArrayList();
		ArrayList names = new ArrayList();
		int count = mGrpMember.size();
		for (int i = 0; i < count; ++i) {
			hash = (String)mGrpMember.get(i);
			name = (String)mGrpMemberName.get(i);
			if (!failHashs.contains(hash)) {
				mems.add(hash);
				names.add(name);
			} else // 需要排除的
				mFailMemberName.add(name);
		}
		mGrpMember = mems;
		mGrpMemberName = names;
	}

	/**
	 * 去掉自己后的群成员name列表
	 * @param hashs 可能含自己的群成员hash列表
	 * @param names 可能含自己的群成员name列表
	 * @return name列表
	 */
	private ArrayList grpMemberNameDelMe(ArrayList hashs, ArrayList names) {
		// Walks both lists by index and keeps each name whose hash differs from the user's own
		// hash.
		ArrayList delMes = new ArrayList();
		String selfHash = getSelfHash();
		int count = hashs.size();
		String hash,name;
		for (int i = 0; i < count; ++i) {
			hash = (String)hashs.get(i);
			name = (String)names.get(i);
			if (!hash.equals(selfHash)) {
				delMes.add(name);
			}
		}
		return delMes;
	}

	/**
	 * 更新最近会话、群成员和群信息，并保存系统消息
	 */
	final void saveToDB(boolean update) {
		// Everything up to the failure notice needs non-empty member lists; the failure notice is
		// checked on its own.
		if (mGrpMemberName != null && !mGrpMemberName.isEmpty() &&
				mGrpMember != null && !mGrpMember.isEmpty()) {
			// 更新最近会话
			ChatMessageInfo messageInfo = new ChatMessageInfo();
			// Both uins hold the user's own hash, groupId identifies the group, and the text lists
			// the joined names without the user.
			messageInfo.selfUin = getSelfHash();
			messageInfo.friendUin = getSelfHash();
			messageInfo.msg = PengyouUtils
					.buildJoinedGroupText(grpMemberNameDelMe(mGrpMember,
							mGrpMemberName));
			messageInfo.msgType = 3;
			messageInfo.uinType = 2;
			messageInfo.time = IMManager.getInstance().getLastMsgTime();
			messageInfo.groupId = mGrpId;	
			// With update set, the recent-contact row for the group is updated if it exists and
			// inserted otherwise; without it, recent contacts are left untouched.
			if (update) {
			if (MessageDbHelper.hasRecentMessages(
					App.getStoredContext(),messageInfo.selfUin,
					String.valueOf(messageInfo.groupId),
					2)) {
				MessageDbHelper.updateRecentContact(
						App.getStoredContext(), messageInfo,
						2);
			} else {
				MessageDbHelper.insertRecentContact(App.getStoredContext(),
						messageInfo);
			}
		}
			
			// 成员中加入自己
			if (!mGrpMember.contains(getSelfHash())) {
				mGrpMember.add(getSelfHash());
				mGrpMemberName.add(ProfileCache.getInstance().getProfile().name);
			}
			
			ArrayList members = new ArrayList();
			GroupMemberInfo groupMember;
			for (String hash : (ArrayList<String>) mGrpMember) {
				groupMember = new GroupMemberInfo();
				groupMember.groupId = mGrpId;
				groupMember.memberUin = hash;
				// memberNature 1 is set only on the user's own row, and only when update is true.
				if (hash.equals(getSelfHash()) && update) {
					groupMember.memberNature = 1;
				}
				members.add(groupMember);
			}
			
			//存储群成员列表
			synchronized (this) {
				GroupDataHelper.upsertGroupMembers(App.getStoredContext(),
						members);
			}
			
			GroupInfo groupInfo = new GroupInfo();
			groupInfo.groupId = mGrpId;
			if (!TextUtils.isEmpty(mGrpName)) {
				groupInfo.groupName = mGrpName;
			}
			groupInfo.selfUin = getSelfHash();
			// Counted after the user was appended; two picked people plus the user give 3.
			groupInfo.memberNum = mGrpMemberName.size();
			GroupDataHelper.upsertGroupInfo(this, groupInfo);
			
			// 保存系统通知消息
			PengyouUtils.saveSystemMsg(mGrpId, getSelfHash(),
				messageInfo.msg, messageInfo.time);
		}
		
		// 添加失败成员的系统消息
		if (mFailMemberName != null && !mFailMemberName.isEmpty() && 
				mFailMemberName != null && !mFailMemberName.isEmpty()) {
			// Failed additions get a separate system notice built from the names that
			// excludeFailMember collected.
			PengyouUtils.saveSystemMsg(mGrpId, getSelfHash(),
					PengyouUtils.buildJoinFailedText(mFailMemberName),
					IMManager.getInstance().getLastMsgTime());
		}
	}

}
