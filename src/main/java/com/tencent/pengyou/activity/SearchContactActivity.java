/*
 * Lists the phone's contacts. onCreate shows a loading dialog, posts SearchContactRefreshTask on
 * mHandler after 150 ms and starts the ContactManager sync. Pull and menu refreshes submit a
 * ContactLoadRunnable to a one-thread executor, so loads run one at a time off the UI thread.
 * showListUI installs a fresh adapter over each result. On destroy the dialog is closed, queued
 * handler messages are dropped and the executor is shut down.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.SearchContactAdapter;
import com.tencent.pengyou.contacts.ContactManager;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.model.ContactItem;
import com.tencent.pengyou.view.FirstActionButtonListener;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;
import com.tencent.qqservice.sub.wup.model.SynContactsList;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchContactActivity extends MsgListActivity implements RefreshListener, FirstActionButtonListener, PullRefreshListViewListener {

	/**
	 * A one-thread pool; getExecutor rebuilds it after a shutdown.
	 */
	private ExecutorService mExecutor;

	/** 共通成员 */
	ContactItem clickItem;
	HomePageHeader mHeader;
	PullRefreshListView mListView;
	/** 异步数据获取 */
	final ContactManager mContactManager = ContactManager.getInstance();
	/** 底层数据和请求 */
	final SocialRequestSender mSender = AppSessionManager.getInstance().getSendManager();
	/** 同步数据 */
	ArrayList mobileList;
	HashMap mobileMap;
	SynContactsList synList;

	/** 当前字符比较器 */
	final Collator mCollator = Collator.getInstance();

	/** 对话框 */
	private Dialog mDialog;
	private TextView mDialogText;

	/** Adapter */
	SearchContactAdapter mAdapter;

	/** 按钮事件 */
	private View.OnClickListener mButtonListener = new SearchContactButtonClickListener(this);

	Handler handlerAssertFriend = new SearchContactAgreeHandler(this);

	private AdapterView.OnItemClickListener mItemClickListener = new SearchContactItemClickListener(this);

	final Handler mHandler = new SearchContactSyncHandler(this);

	/** 发送添加好友请求 */
	protected Handler addFriendHandler = new SearchContactRequestHandler(this);

	Comparator mComparator = new SearchContactComparator(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_contact);

		mExecutor = Executors.newFixedThreadPool(1);

		mHeader = (HomePageHeader) findViewById(R.id.homepage_title);
		mHeader.setRefreshListener(this);
		mHeader.setTitleText("通讯录联系人");

		mListView = (PullRefreshListView) findViewById(R.id.list);

		// Load-more is disabled, which matches the empty onLoadMore.
		mListView.setPullLoadEnable(false);

		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(mItemClickListener);

		mListView.setPullRefreshListViewListener(this);

		initScrollTop(mHeader, mListView, 2);

		// MsgDialog
		showMsgDialog(R.string.contect_loading);

		// 优先进入同步刷新
		mHandler.postDelayed(new SearchContactRefreshTask(this), 150);

		mContactManager.startSync();

		// Title
		Activity a = this.getParent();
		if (a == null || !(a instanceof HomeActivity)) {
			mHeader.setLeftNavBtnVisibility(View.GONE);
			mHeader.showBackButton();
			mHeader.setOnFirstActionListener(this);
		}
	}

	@Override   
	public void onDestroy() {
		// Cleanup runs before super.onDestroy. shutdownNow interrupts a running load and discards
		// queued ones.
		closeMsgDialog();
		mHandler.removeCallbacksAndMessages(null);
		addFriendHandler.removeCallbacksAndMessages(null);
		handlerAssertFriend.removeCallbacksAndMessages(null);
		if (mExecutor != null) {
			mExecutor.shutdownNow();
		}

		super.onDestroy();

	}

	// ---------------------------------接口实现

	public void onRefresh() {
		// The same load as menuRefresh, queued behind any load already running.
		getExecutor().submit(new ContactLoadRunnable(this, false));
	}

	public void onLoadMore() {

	}

	final void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	protected void menuRefresh() {
		getExecutor().submit(new ContactLoadRunnable(this, false));
	}

	@Override
	public void onListViewIdle() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	// ----------------------------列表刷新

	final void showListUI(ArrayList tmp) {
		// The adapter is replaced rather than updated, so tmp becomes its data directly.
		mAdapter = new SearchContactAdapter(this, tmp);

		mAdapter.setClickListener(mButtonListener);

		mListView.setAdapter(mAdapter);
		mListView.onDataLoaded();

	}

	final ExecutorService getExecutor() {
		// A new pool is made whenever the old one is gone or shut down, for example if a refresh
		// arrives after onDestroy called shutdownNow.
		if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
			mExecutor = Executors.newFixedThreadPool(1);
		}
		return mExecutor;
	}

	public void onFirstActionBtnClick() {
		finish();
	}
}
