/*
 * Shows the accost contact list for the current user and lets the user open, delete or clear its
 * entries. doCreate builds the list around a RecentContactAdapter that shares mUnreadMap,
 * registers a listener with UnreadCountManager, then starts a background AccostLoadRunnable that
 * is given this activity. The click, long-click and dialog listener objects are each constructed
 * with this activity. The package-visible final methods open a chat for a row, confirm and delete
 * one contact, or clear the whole list. doDestroy undoes the registration, drops pending handler
 * messages and closes the cursor.
 */
package com.tencent.im;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.im.base.IMListActivity;
import com.tencent.im.chat.RecentContactAdapter;
import com.tencent.im.chatitem.ChatListItemView;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.UnreadCountManager;
import com.tencent.pengyou.manager.UnreadMapListener;
import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.provider.MessageDbHelper;
import com.tencent.util.CommonUtils;

import java.util.HashMap;

//一键打招呼 List
public class IMAccostActivity extends IMListActivity {

	private ListView mAccostListView;
	private RelativeLayout mEmptyView;
	/**
	 * Package-visible, so other classes in this package can assign or read it; doDestroy closes
	 * whatever cursor it holds at that point.
	 */
	Cursor mCursor;
	RecentContactAdapter mAdapter;
	/**
	 * The same map instance is handed to the adapter in initUI, so entries put here are what the
	 * adapter holds.
	 */
	HashMap mUnreadMap = new HashMap();
	Handler mHandler = new AccostCursorHandler(this);

	/**
	 * Added in doCreate with addExtraMapListener and taken off in doDestroy with
	 * removeMapListener.
	 */
	private UnreadMapListener unReadAccostNumChangeListener = new AccostUnreadMapListener(this);

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		initUI();
		
		UnreadCountManager.getInstance().addExtraMapListener(unReadAccostNumChangeListener);
		
		// Loading runs off the UI thread, and the runnable is given this activity.
		new Thread(new AccostLoadRunnable(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter refresh is skipped while the inherited isInterrupt flag is true.
		if(isInterrupt == false){
			mAdapter.notifyDataSetChanged();
		}
	}

	public void doDestroy() {
		super.doDestroy();
		// All cleanup is gated on isInterrupt being false, including removing the unread listener.
		if (isInterrupt == false) {
			if (mAdapter != null) {
				mAdapter.refresh();
			}
			if (mHandler != null) {
				// A null token removes every pending callback and message, so nothing queued
				// reaches the activity after destroy.
				mHandler.removeCallbacksAndMessages(null);
			}
			if (mCursor != null) {
				mCursor.close();
			}
			UnreadCountManager.getInstance().removeMapListener(unReadAccostNumChangeListener);
		}
	}

	@Override
	protected void optionMenuValid(Menu menu) {
		super.optionMenuValid(menu);
		menu.findItem(R.id.menu_empty_the_list).setVisible(true);
		menu.findItem(R.id.menu_refresh).setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// With zero rows the item falls through to super, so choosing empty-the-list on an empty
		// list shows no confirmation dialog.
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
		setContentView(R.layout.im_accost_list);
		mAccostListView = (ListView)findViewById(R.id.recent_list);
		mAccostListView.setOnItemClickListener(new AccostItemClickListener(this));
		mAccostListView.setOnItemLongClickListener(new AccostItemLongClickListener(this));
		mAdapter = new RecentContactAdapter(this, mUnreadMap);
		mAccostListView.setAdapter(mAdapter);
		mEmptyView = (RelativeLayout)findViewById(R.id.nonewrelative);
		// The ListView shows the nonewrelative layout whenever the adapter has no rows.
		mAccostListView.setEmptyView(mEmptyView);
		// The activity itself receives the list's scroll events.
		mAccostListView.setOnScrollListener(this);

		initScrollTop(findViewById(R.id.title_bar), mAccostListView, 2);

	}

	private void init(){
		new Thread(new AccostLoadRunnable(this)).start();
	}

	final void toChatWindowActivity(ChatListItemView item) {
		// The row's tag carries its ChatMessageInfo, and a row without one opens nothing.
		ChatMessageInfo chatMessageInfo = (ChatMessageInfo)item.getTag();
		if(item != null && chatMessageInfo != null)
		{
			//进入跟客户的一对一会话框
			Intent intent = IntentHelper.buildChatIntent(this, chatMessageInfo.uinType, chatMessageInfo.friendUin, "");
			if(intent != null){
				startActivity(intent);
			}
		}
	}

	final void doEmptyTheList() {
		// Both steps are scoped to the current profile hash, so only this user's rows are touched.
		MessageDbHelper.markAllGroupMessagesRead(IMAccostActivity.this, getSelfHash());
		MessageDbHelper.deleteTempRecentContacts(this,getSelfHash());
	}

	final void doDeleteTheItem(ChatMessageInfo chatMessageInfo) {
		// Removes the recent-contact row first, then that contact's messages, both keyed by
		// friendUin and uinType.
		MessageDbHelper.deleteRecentContact(this, this.getSelfHash(), chatMessageInfo.friendUin, chatMessageInfo.uinType);
		MessageDbHelper.deleteMessages(this,this.getSelfHash(), chatMessageInfo.friendUin, chatMessageInfo.uinType);
	}

	final void showDialogDeleteTheItem(ChatMessageInfo chatMessageInfo) {
		DialogInterface.OnClickListener l = new DeleteItemConfirmListener(this,chatMessageInfo);
		// The dialog title is the friend's name from getOrRequestName2, and
		// DeleteItemConfirmListener holds the entry to delete.
		CommonUtils.showSingleItemDialog(this, this.getOrRequestName2(chatMessageInfo.friendUin), getString(R.string.delete_the_item), l);
	}

	private void showDialogEmptyTheList() {
		DialogInterface.OnClickListener posl = new ConfirmDeleteListener(this);
		DialogInterface.OnClickListener negl = new DismissOnlyListener(this);
		// Positive and negative listeners are passed in that order.
		CommonUtils.showButtonDialog(this, getString(R.string.empty_the_list), getString(R.string.empty_the_list_cue), new DialogInterface.OnClickListener[] { posl, negl });
	}
	final String getSelfHash() {
		return ProfileCache.getInstance().getHash();
	}
}
