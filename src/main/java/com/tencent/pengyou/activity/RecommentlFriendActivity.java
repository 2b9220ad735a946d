/*
 * Shows a pull-to-refresh list of recommended friends. onCreate builds the adapter over
 * recommentInfoList and mMap, then calls doRefresh(0) to show any cached RecommentList at once and
 * doRefresh(1) to request page 1 from the sender. Replies arrive on RecommendRefreshHandler. That
 * handler and the listener objects are given this activity, so they can reach its package-visible
 * members such as loaddata, onLoad, page and totalPage. Pulling down asks for page 1 again, and
 * pulling up asks for the next page while page stays within totalPage.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.Friend;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.RecommendFriendAdapter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.view.FirstActionButtonListener;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;
import com.tencent.qqservice.sub.wup.model.RecommentList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RecommentlFriendActivity extends MsgListActivity implements
		RefreshListener, FirstActionButtonListener, PullRefreshListViewListener {

	/**
	 * Registered as the list's empty view, so it is shown whenever the adapter has no rows.
	 */
	private RelativeLayout emptyView;

	/** 底层请求和底层数据管理 */
	private SocialRequestSender sender = AppSessionManager.getInstance().getSendManager();
	/** 共通成员 */
	Friend item;
	HomePageHeader mHeader;
	Dialog friendRequestDialog;
	RecommendFriendAdapter adapter;
	PullRefreshListView mListView;
	HashMap mMap;
	RecommentList recommentList;
	/** refresh控制 */
	boolean isRefreshing = false;

	/** 分页读取 */
	int page = 1;
	/**
	 * While this stays 0, doLoadMore sends no request, because page is always at least 1.
	 */
	int totalPage = 0;
	/**
	 * Passed to doRefresh as an action code, where 1 selects the network request for page 1.
	 */
	private final int DEFAULTPAGE = 1;
	boolean mHasMore = false;

	private ArrayList recommentInfoList;

	private LayoutInflater inf;

	private int type;
	private TextView friendRequestDialogText;
	private ProgressBar friendRequestDialogPb;
	private ImageView uploadFlagImage;

	/**
	 * Receives replies for both the cached read and the network pages.
	 */
	private Handler handler = new RecommendRefreshHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommentfriend);

		Bundle b = this.getIntent().getExtras();

		inf = LayoutInflater.from(this);

		mHeader = (HomePageHeader) findViewById(R.id.homepage_title);
		mHeader.setRefreshListener(this);

		recommentInfoList = new ArrayList();
		mMap = new HashMap();

		adapter = new RecommendFriendAdapter(this, recommentInfoList, mMap);
		adapter.setClickListener(addFriendListener);

		// setParam sets the title on mHeader, so it must follow the header lookup. initUI must run
		// before doRefresh, which calls mListView.setSelection.
		setParam(b);
		initUI();

		// The cache is read first so stored recommendations can show while the page 1 request is
		// still pending.
		doRefresh(0);
		doRefresh(DEFAULTPAGE);
	}

	/**
	 * With no extras, type becomes 0 and the title is left alone. With extras, type is read under
	 * "type" (0 if the key is absent) and the title is set.
	 */
	private void setParam(Bundle b) {
		if (b == null) {
			type = 0;
		} else {
			type = b.getInt("type");
			mHeader.setTitleText("可能认识的人");
		}
	}

	private void initUI() {

		mListView = (PullRefreshListView) findViewById(R.id.request_list);
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);

		mListView.setEmptyView(emptyView);

		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(itemClickListener);

		mListView.setPullRefreshListViewListener(this);

		friendRequestDialog = new Dialog(this, R.style.qZoneInputDialog);
		friendRequestDialog.setContentView(R.layout.publishdialog);
		friendRequestDialogText = (TextView) friendRequestDialog
				.findViewById(R.id.dialogText);
		uploadFlagImage = (ImageView) friendRequestDialog
				.findViewById(R.id.uploadDialogImage);
		friendRequestDialogPb = (ProgressBar) friendRequestDialog
				.findViewById(R.id.footLoading);
		mListView.setOnScrollListener(this);
		initScrollTop(mHeader, mListView, 2);

		// Title
		Activity a = this.getParent();
		// Outside a HomeActivity tab host, a back button replaces the left nav button, and its
		// click finishes the activity through onFirstActionBtnClick.
		if (a == null || !(a instanceof HomeActivity)) {
			mHeader.setLeftNavBtnVisibility(View.GONE);
			mHeader.showBackButton();
			mHeader.setOnFirstActionListener(this);
		}
	}

	/**
	 * Reuses the one dialog built in initUI, showing the spinner with the given nickname and
	 * hiding the result image.
	 */
	final void showfriendRequestDialog(String nickName) {
		friendRequestDialogText.setText(nickName);
		friendRequestDialogPb.setVisibility(View.VISIBLE);
		uploadFlagImage.setVisibility(View.GONE);
		friendRequestDialog.show();
	}

	/**
	 * -------------------------listData
	 */

	protected void doLoadMore() {
		// page is advanced before the bound check. With totalPage 3, page 2 becomes 3 and page 3
		// is requested; page 3 becomes 4 and nothing is sent.
		page++;
		if (page <= totalPage) {
			sender.recommendFriend(page, handler);
		}
	}

	/**
	 * Action 0 reads the cache synchronously, and action 1 sends a request whose reply comes later
	 * through handler. Any other value only starts the header spinner.
	 */
	public void doRefresh(int action) {
		if (isRefreshing) {
			return;
		}
		mHeader.startLoading();
		Message msg;
		switch (action) {
		case 0:
			msg = sender.readCachedRecommendFriend();
			if (msg != null && msg.obj != null
					&& msg.obj instanceof RecommentList) {
				recommentList = (RecommentList) msg.obj;
				// Called directly rather than posted, so the cached list is handled on this thread
				// before the network request in doRefresh(1) is sent.
				handler.handleMessage(msg);
			}
			mListView.setSelection(0);
			break;
		case 1:
			sender.recommendFriend(1, handler);
			mListView.setSelection(0);
			break;
		}
		isRefreshing = false;
	}

	@Override
	public void onRefresh() {
		doRefresh(1);
	}

	@Override
	public void onLoadMore() {
		doLoadMore();
	}

	@Override
	public void onListViewIdle() {
		adapter.notifyDataSetChanged();
	}

	final void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void menuRefresh() {
		doRefresh(DEFAULTPAGE);
	}

	/**
	 * On page 1 the list is replaced, and on later pages the friends are appended. Null data or a
	 * null friends list leaves the list as it was. The adapter is not notified here.
	 */
	final void loaddata(RecommentList mData) {
		if (mData == null || mData.friends == null) {
			return;
		}

		if (page == 1) {
			recommentInfoList.clear();
		}

		Iterator iter = mData.friends.iterator();

		while (iter.hasNext()) {
			recommentInfoList.add(iter.next());
		}
	}

	/**
	 * Passed this activity so its replies can reach the list and the dialog.
	 */
	protected Handler addFriendHandler = new RecommendAddFriendHandler(this);

	Handler handlerAssertFriend = new RecommendAgreeFriendHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new RecommendFriendItemClickListener(
			this);

	private View.OnClickListener addFriendListener = new RecommendFriendClickListener(
			this);

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops any queued replies so no handler touches this activity's views after it is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		addFriendHandler.removeCallbacksAndMessages(null);
		handlerAssertFriend.removeCallbacksAndMessages(null);

		recommentInfoList.clear();
	}

	@Override
	public void onFirstActionBtnClick() {
		finish();

	}
}
