/*
 * Shows the user's recent conversations, where each row's ChatMessageInfo.uinType picks the
 * behavior: 0 is a one-to-one chat, 2 a group chat, 3 the list shown by IMAccostActivity, and 1 is
 * ignored. doCreate builds the list around a ChatListAdapter that shares mUnreadMap, registers an
 * unread listener, starts a background ChatListLoadRunnable and shows a first-run toast. Every
 * resume refreshes the adapter and queues each group in the recent list as pending with
 * GroupManager. Deleting and clearing change rows through the ContentResolver or MessageDbHelper,
 * scoped by the current profile hash. doDestroy removes the listener, clears the handler and
 * closes the cursor.
 */
package com.tencent.im;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.im.base.IMListActivity;
import com.tencent.im.chat.ChatListAdapter;
import com.tencent.im.chatitem.ChatListItemView;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.logic.ServerConfigManager;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.manager.GroupManager;
import com.tencent.pengyou.manager.UnreadCountManager;
import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.model.GroupInfo;
import com.tencent.pengyou.provider.ChatHistoryContract;
import com.tencent.pengyou.provider.DiscussHistoryContract;
import com.tencent.pengyou.provider.GroupDataHelper;
import com.tencent.pengyou.provider.MessageDbHelper;
import com.tencent.pengyou.provider.RecentMessageContract;
import com.tencent.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

//Chat List
public class IMChatActivity extends IMListActivity {

	private final String TAG = getClass().getSimpleName();
	static final int INTERVAL_TIME = 1000;
	//==================view==================
	private ListView mRecentListView;
	private ImageView mSelectFriendsView = null;
	private ImageView mLeftNavBtn;
	private RelativeLayout mEmptyView;
	//=====================adapter==================
	ChatListAdapter mAdapter;
	//====================data===================
	Cursor mCursor;
	HashMap mUnreadMap = new HashMap();
	private ArrayList mMsgList;

	//===================listener==================
	long onItemClickTime = 0;

	//===================handler===================
	Handler mHandler = new ChatCursorHandler(this);

	/**
	 * Added in doCreate with addMapListener and removed in doDestroy only when isInterrupt is
	 * false.
	 */
	private com.tencent.pengyou.manager.UnreadMapListener unReadFriendNumChangeListener = new ChatUnreadMapListener(this);

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		final String logTag = TAG + "-onCreateOptionsMenu()";
		mMsgList = new ArrayList();
		initUI();
		UnreadCountManager.getInstance().addMapListener(unReadFriendNumChangeListener);
		// Loading starts only after the adapter exists and the unread listener is registered.
		init();
		showNotifyToast();
	}

	public void showNotifyToast() {
		// The preference defaults to true, so the toast shows once; writing false afterwards
		// suppresses it on later creations.
		if (ConfigPrefs.getInstance().getBoolean2("is_chat_first", true)) {
			Toast t = new Toast(this);
			// The offsets are 14 and 33 scaled by App.density and cut to int; at a density of 2.0
			// they become 28 and 66.
			CommonUtils.showToastWithImage(t, this, R.drawable.chat_to_friend, Gravity.TOP | Gravity.RIGHT, (int)(14F * App.density),
					(int)(33F * App.density));
			ConfigPrefs.getInstance().putBoolean2("is_chat_first", false);
		}
	}

	protected void onResume() {
		super.onResume();
		if(isInterrupt == false){
			mAdapter.notifyDataSetChanged();
		}
		// Runs on every resume, even when isInterrupt skipped the adapter refresh.
		checkGoneGrpRencentMsg();
	}

	private void checkGoneGrpRencentMsg(){
		// Reads the group rows of this user's recent list; a null or empty result queues nothing.
		ArrayList<ChatMessageInfo> grpRecentMsgList = MessageDbHelper.getGroupRecentList(this, this.getSelfHash());
		if(grpRecentMsgList != null && !grpRecentMsgList.isEmpty()){
			for(ChatMessageInfo info : grpRecentMsgList){
				if(info != null){
					GroupManager.getInstance().addPendingGroup(info.groupId);
				}
			}
		}
	}

	public void doDestroy() {
		super.doDestroy();
		// Handler, cursor and listener cleanup all depend on isInterrupt being false, and each
		// member is null-checked first.
		if (isInterrupt == false) {
			if (mAdapter != null)
				mAdapter.refresh();
			if (mHandler != null)
				mHandler.removeCallbacksAndMessages(null);
			if (mCursor != null) {
				mCursor.close();
			}
			UnreadCountManager.getInstance().removeMapListener(unReadFriendNumChangeListener);
		}
	}


	@Override
	protected void optionMenuValid(Menu menu) {
		super.optionMenuValid(menu);
		menu.findItem(R.id.menu_empty_the_list).setVisible(true);
		menu.findItem(R.id.menu_set).setVisible(true);
		menu.findItem(R.id.menu_refresh).setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// With zero rows the menu item falls through to super, so an empty list opens no
		// confirmation dialog.
		if (mAdapter.getCount() > 0) {
			switch (item.getItemId()) {
				case R.id.menu_empty_the_list:
					showDialogEmptyTheList();
					return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onListViewIdle() {
		mAdapter.notifyDataSetChanged();
	}


	//==========================private===================================

	private void initUI(){
		setContentView(R.layout.im_chat_list);
		mLeftNavBtn = (ImageView) findViewById(R.id.left_nav_btn);
		// The left nav, select-friends and empty-state buttons each get a listener built with this
		// activity.
		mLeftNavBtn.setOnClickListener(new HomeLeftClickListener(this));
		mSelectFriendsView = (ImageView) findViewById(R.id.select_friends);
		mSelectFriendsView.setOnClickListener(new ChatRetryClickListener(this));

		findViewById(R.id.chat_none_btn).setOnClickListener(new  ChatReloadClickListener(this));

		mRecentListView = (ListView)findViewById(R.id.recent_list);
		mRecentListView.setOnItemClickListener(new ChatItemClickListener(this));
		mRecentListView.setOnItemLongClickListener(new ChatItemLongClickListener(this));
		// The adapter receives the same mUnreadMap instance the activity keeps.
		mAdapter = new ChatListAdapter(this, mUnreadMap);
		mRecentListView.setAdapter(mAdapter);
		mEmptyView = (RelativeLayout)findViewById(R.id.nonewrelative);
		mRecentListView.setEmptyView(mEmptyView);
		mRecentListView.setOnScrollListener(this);

		initScrollTop(findViewById(R.id.title_bar), mRecentListView, 2);

	}

	private void init(){
		new Thread(new ChatListLoadRunnable(this)).start();
	}

	final void toChatWindowActivity(ChatListItemView item) {
		ChatMessageInfo chatMessageInfo = (ChatMessageInfo)item.getTag();
		if(item != null && chatMessageInfo != null)
		{
			// uinType 0 opens a one-to-one chat by friendUin, 2 a group chat by groupId, and 3
			// IMAccostActivity; 1 or any other value does nothing.
			switch (chatMessageInfo.uinType) {
				case 0:{
					//进入1对1聊天
					Intent intent = IntentHelper.buildChatIntent(this, chatMessageInfo.uinType, chatMessageInfo.friendUin, "");
					if(intent != null){
						startActivity(intent);
					}
					break;
				}
				case 1:{
					break;
				}
				case 2:{
					//进入群聊
					Intent intent = IntentHelper.buildGroupChatIntent(this, chatMessageInfo.uinType, chatMessageInfo.groupId, "");;
					if(intent != null){
						startActivity(intent);
					}
					break;
				}
				case 3: {
					Intent intent = new Intent(this, IMAccostActivity.class);
					startActivity(intent);
					break;
				}
			}
		}
	}


	final void toFriendActivity(){
		//进入选择联系人
		Intent intent = IntentHelper.buildSelectFriendsIntent(this, this.getSelfHash(), ServerConfigManager.getInstance().getMaxGroupMemberNum()-1, 1);
		if(intent != null){
			startActivity(intent);
		}
	}

	/**  删除所有recentlist，并把消息表中的未读消息标为已读*/
	final void doEmptyTheList() {
		String logTag = getClass().getSimpleName() + "-doEmptyTheList()";
		// Each step re-reads the hash and is skipped when it is null, so without a profile hash
		// nothing changes.
		String selfHash = getSelfHash();
		if (selfHash != null) {
			ContentResolver r = getContentResolver();
			// Deletes every recent row for this user.
			r.delete(RecentMessageContract.notifyUri, "selfuin=?", new String[] { selfHash });
		}
		//清除未读消息
		String selfHashForRead = getSelfHash();
		if (selfHashForRead != null) {
			ContentValues v = new ContentValues();
			v.put("isread", Integer.valueOf(1));
			ContentResolver r = getContentResolver();
			// Unread rows in both the chat and the discussion histories get isread=1; the messages
			// themselves are kept.
			r.update(ChatHistoryContract.notifyUri, v, "selfuin=?  and isread=0", new String[] { selfHashForRead });
			r.update(DiscussHistoryContract.notifyUri, v, "selfuin=?  and isread=0", new String[] { selfHashForRead });
		}
	}

	/**  删除消息*/
	final void doDeleteTheItem(ChatMessageInfo chatMessageInfo) {
		String logTag = getClass().getSimpleName() + "-doDeleteTheItem()-friendHash:";
		// What is removed depends on uinType; type 1 and unknown types change nothing.
		switch (chatMessageInfo.uinType) {
			case 0:{
				String selfHash = getSelfHash();
				String friendHash = chatMessageInfo.friendUin;
				if (selfHash != null && friendHash != null) {
					ContentValues v = new ContentValues();
					// The recent row gets flag 2 instead of being deleted, and the selection
					// excludes uintype 2 and 3, so a group or accost row with the same id is left
					// alone.
					v.put("flag", Integer.valueOf(2));
					ContentResolver r = getContentResolver();
					r.update(RecentMessageContract.notifyUri, v, "selfuin=? and frienduin=? and uintype<>2 and uintype<>3", new String[] { selfHash, friendHash });
				}
				//把消息表的消息删除
				MessageDbHelper.deleteMessages(this,this.getSelfHash(), chatMessageInfo.friendUin, chatMessageInfo.uinType);
				break;
			}
			case 2:{
				//把群聊的消息删除
				MessageDbHelper.updateRecentFlag(this, this.getSelfHash(), chatMessageInfo.groupId,2);
				// The groupId is turned into a string and passed where deleteMessages takes a
				// friend uin.
				MessageDbHelper.deleteMessages(this,this.getSelfHash(), String.valueOf(chatMessageInfo.groupId), chatMessageInfo.uinType);
				break;
			}
			case 3: {
				//清除陌生人消息表中的消息
				MessageDbHelper.markAllGroupMessagesRead(IMChatActivity.this, getSelfHash());
				MessageDbHelper.deleteTempRecentContacts(this,getSelfHash());
				break;
			}
			default:
				break;
		}
	}

	/**  提示删除消息*/
	final void showDialogDeleteTheItem(ChatMessageInfo chatMessageInfo) {
		DialogInterface.OnClickListener l = new DeleteItemClickListener(this,chatMessageInfo);
		String title = "";
		// The title is the friend's name for 0, the stored group name for 2 (or the generic
		// group-chat string if empty), and the stranger_message string for 3; type 1 returns with
		// no dialog, and other types keep an empty title.
		switch (chatMessageInfo.uinType) {
			case 0:
				title = this.getOrRequestName2(chatMessageInfo.friendUin);
				break;
			case 2:
				title = GroupDataHelper.getGroupName(this,chatMessageInfo.groupId, this.getSelfHash());
				if(TextUtils.isEmpty(title)){
					title = getString(R.string.chat_groupchat);
				}
				break;
			case 1:
				return;
			case 3:{
				title = getString(R.string.stranger_message);
				break;
			}
			default:
				break;
		}
		CommonUtils.showSingleItemDialog(this, title, getString(R.string.delete_the_item), l);
	}

	private void showDialogEmptyTheList() {
		//清空列表 , 1.删除recentlist消息  2.消息表里的消息标为已读 ，
		DialogInterface.OnClickListener posl = new ClearListClickListener(this);
		// The negative button uses the shared dismiss listener from the base package.
		DialogInterface.OnClickListener negl = new com.tencent.pengyou.base.DismissDialogListener(this);
		CommonUtils.showButtonDialog(this , getString(R.string.empty_the_list), getString(R.string.empty_the_list_cue), new DialogInterface.OnClickListener[] { posl, negl });
	}


	final String getSelfHash() {
		return ProfileCache.getInstance().getHash();
	}

	public  void test(){
		ArrayList<GroupInfo> groupInfos = GroupDataHelper.getGroupInfos(this,this.getSelfHash());
		// Asks the group manager to quit each group stored locally for this user, with results
		// sent to testHandler.
		for(GroupInfo groupInfo : groupInfos){
			if(groupInfo != null){
				AppSessionManager.getInstance().getGroupManager().quitGroup(groupInfo.groupId,this.getSelfHash(),testHandler);
			}
		}
	}

	/**
	 * Field initializers run at construction, so testHandler is set before test() can be called.
	 */
	Handler testHandler = new QuitGroupResultHandler(this);

}
