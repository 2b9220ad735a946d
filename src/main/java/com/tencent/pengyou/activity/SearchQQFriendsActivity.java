/*
 * Lists the user's QQ friend groups so friends can be added from them. onCreate creates listData
 * and its adapter, builds the views, then requests the groups from the network. The cache step
 * returns without reading anything. Menu and pull refreshes send the same getIMFriendGroup
 * request, with replies going to handlerIMFriendGroup. load copies groups into listData and
 * reveals the list layout, and a tapped group opens SearchQQUEDActivity through toGroupDetail.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import cannon.Group;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.QQFriendGroupAdapter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.view.FirstActionButtonListener;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 添加QQ好友,分组列表
 * */
public class SearchQQFriendsActivity extends MsgListActivity implements RefreshListener, FirstActionButtonListener, PullRefreshListViewListener {

	/** Adapter和控件 */
	private QQFriendGroupAdapter adapter;
	PullRefreshListView listView;
	private RelativeLayout mEmptyView;
	HomePageHeader mHeader;
	/** Common */
	private ArrayList listData;

	Handler handlerIMFriendGroup = new SearchQQFriendsHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// listData must exist before the adapter is built, and the adapter before initUI, which
		// attaches it to the list.
		listData = new ArrayList();
		adapter = new QQFriendGroupAdapter(this, listData);
		initUI();
		init();
		doReadCache();
		doReqestNet();
	}

	@Override   
	public void onDestroy() {
		super.onDestroy();
		handlerIMFriendGroup.removeCallbacksAndMessages(null);
	}

	@Override
	protected void menuRefresh() {
		mHeader.startLoading();
		AppSessionManager.getInstance().getSendManager().getIMFriendGroup(handlerIMFriendGroup);
	}

	@Override
	public void onListViewIdle() {
		adapter.notifyDataSetChanged();
	}

	// ------------------------------初始化

	/** Activity的初始化 */
	private void initUI() {

		setContentView(R.layout.search_qq_friends);
		mHeader = (HomePageHeader) findViewById(R.id.homepage_title);
		mHeader.setRefreshListener(this);
		mHeader.setTitleText(this.getString(R.string.title_qq_friends));

		listView = (PullRefreshListView) findViewById(R.id.friend_list);
		listView.setPullLoadEnable(false);

		listView.setOnItemClickListener(new SearchQQFriendsItemClickListener(this));
		listView.setPullRefreshListViewListener(this);
		listView.setAdapter(adapter);
		adapter.setNotifyOnChange(false);
		// The list layout stays hidden until load or init finds at least one group.
		findViewById(R.id.friend_list_layout).setVisibility(View.GONE);
		mEmptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
		listView.setEmptyView(mEmptyView);
		listView.setOnScrollListener(this);
		initScrollTop(mHeader, listView, 2);
		// Title
		Activity a = this.getParent();
		if (a == null || !(a instanceof HomeActivity)) {
			mHeader.setLeftNavBtnVisibility(View.GONE);
			mHeader.showBackButton();
			mHeader.setOnFirstActionListener(this);
		}
	}

	private void init() {
		// Called from onCreate right after listData is created, when it is still empty, so the
		// layout stays hidden there.
		if (listData != null && !listData.isEmpty()) {
			findViewById(R.id.friend_list_layout).setVisibility(View.VISIBLE);
		}
	}

	private void updateUI() {
		if (listData != null && !listData.isEmpty()) {
			findViewById(R.id.friend_list_layout).setVisibility(View.VISIBLE);
		}
	}

	// --------------------------------------listData操作

	private boolean doReadCache() {
		// Always returns false without reading anything, so the first data comes only from
		// doReqestNet.
		return false;
	}

	private void doReqestNet() {
		// The header spinner runs until the reply arrives on handlerIMFriendGroup.
		mHeader.startLoading();
		AppSessionManager.getInstance().getSendManager().getIMFriendGroup(handlerIMFriendGroup);
	}

	final void load(ArrayList mData) {
		// A null or empty reply keeps the current groups and layout state. Otherwise the list is
		// fully replaced: three groups in means listData holds exactly those three and the layout
		// is shown.
		if (mData == null || mData.size() <= 0) {
			return;
		}
		listData.clear();
		Iterator it = mData.iterator();
		while (it.hasNext()) {
			listData.add(it.next());
		}
		listView.onDataLoaded();
		// The adapter is told about the change only after listData has been refilled.
		adapter.notifyDataSetChanged();

		// 成功获取数据之后更新界面
		if (listData != null && !listData.isEmpty()) {
			findViewById(R.id.friend_list_layout).setVisibility(View.VISIBLE);
		}
	}

	final void toGroupDetail(Group group) {
		// A null group opens nothing.
		if (group == null) {
			return;
		}
		int groupid = group.getGroupid();
		String groupname = group.getGroupname();
		// SearchQQUEDActivity receives the group id as an int under "groupid" and its name under
		// "group_name".
		Intent intent = new Intent(this, SearchQQUEDActivity.class);
		intent.putExtra("groupid", groupid);
		intent.putExtra("group_name", groupname);
		startActivity(intent);
	}

	public void onRefresh() {
		mHeader.startLoading();
		AppSessionManager.getInstance().getSendManager().getIMFriendGroup(handlerIMFriendGroup);
	}

	public void onLoadMore() {

	}

	/**
	 * Stops both the refresh and load-more indicators.
	 */
	final void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	public void onFirstActionBtnClick() {
		finish();
	}
}
