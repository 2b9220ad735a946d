/*
 * Shows a paged list of QQ groups and opens a member list for the group tapped. onCreate builds
 * the adapter over listData and lays out the screen. Because doReadCache returns false, it then
 * asks the send manager for page 1 through getIMGroupList, with mHandler as the reply target.
 * Refresh paths reset page to 1 and load-more advances it while it is below totalPage. load()
 * merges each non-empty batch into listData, replacing the rows when page is 1, and the list
 * container stays hidden until listData has an entry.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cannon.QQGroup;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.QQGroupAdapter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.view.FirstActionButtonListener;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchQQGroupActivity extends MsgListActivity implements
		RefreshListener, FirstActionButtonListener, PullRefreshListViewListener {
	/**
	 * Reply target passed to every getIMGroupList call; onDestroy clears its queued messages.
	 */
	Handler mHandler = new SearchQQGroupHandler(this);
	/**
	 * Page of the latest request, starting at 1; load() reads it to choose between replacing and
	 * appending.
	 */
	int page = 1;
	/**
	 * Upper bound checked by doLoadMore; it starts at 0, so no next page is asked for until it is
	 * set above page.
	 */
	int totalPage;

	HomePageHeader mHeader;

	private ArrayList listData;
	private com.tencent.pengyou.adapter.QQGroupAdapter adapter;
	private LayoutInflater inf;
	PullRefreshListView listView;
	boolean isRefresh;
	private RelativeLayout mEmptyView;

	private static final int LOADMORE_PAGE_NUM_DEFAULT = 1;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inf = LayoutInflater.from(this);
		listData = new ArrayList();
		adapter = new QQGroupAdapter(this, listData);
		initUI();
		init();
		if (!doReadCache()) {
			doReqestNet();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued replies so none are handled after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		
	}

	@Override
	protected void menuRefresh() {
		page = 1;
		// isRefresh is set on this menu path only, not in onRefresh.
		isRefresh = true;
		mHeader.startLoading();
		AppSessionManager.getInstance().getSendManager().getIMGroupList(mHandler, page);
		
	}
	
    @Override
	public void onListViewIdle() {
		// Auto-notify is switched off in initUI, so rows are redrawn here once scrolling settles.
		adapter.notifyDataSetChanged();
	}


	@Override
	public void onRefresh() {
		page = 1;
		mHeader.startLoading();
		AppSessionManager.getInstance().getSendManager().getIMGroupList(mHandler, page);
	}

    @Override
	public void onLoadMore() {
		doLoadMore();
	}

	final void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private void initUI() {
		setContentView(R.layout.search_qq_group);
		mHeader=(HomePageHeader) findViewById(R.id.homepage_title);
		mHeader.setRefreshListener(this);
		mHeader.setTitleText(getString(R.string.title_qq_group));
        listView=(PullRefreshListView)findViewById(R.id.friend_list);
        listView.setOnItemClickListener(new SearchQQGroupItemClickListener(this));
        listView.setPullRefreshListViewListener(this);
		listView.setAdapter(adapter);
		// With auto-notify off, every change to listData needs an explicit notifyDataSetChanged.
		adapter.setNotifyOnChange(false);
		// Stays hidden until a method that finds rows in listData shows it.
		findViewById(R.id.friend_list_layout).setVisibility(View.GONE);
	    mEmptyView = (RelativeLayout)findViewById(R.id.nonewrelative);
        listView.setEmptyView(mEmptyView);
        listView.setOnScrollListener(this);
        
        initScrollTop(mHeader, listView, 2);
		
		Activity parent = getParent();
		if (parent == null || !(parent instanceof HomeActivity)) {
				// 不在 HomeActivity 中时显示返回按钮
			   mHeader.setLeftNavBtnVisibility(View.GONE);
			   mHeader.showBackButton();
		    // The back button's click reaches onFirstActionBtnClick, which finishes the activity.
		    mHeader.setOnFirstActionListener(this);

		 }
		
	}

	private void doLoadMore() {

		// Only asks for the next page while one is left.
		// For example, page 1 with totalPage 2 passes 1 < 2 and requests page 2.
		if (page < totalPage) {
			page++;

			mHeader.startLoading();
			AppSessionManager.getInstance().getSendManager().getIMGroupList(mHandler, page);

		}
	}

	private void init() {
		if (listData != null && !listData.isEmpty()) {
			findViewById(R.id.friend_list_layout).setVisibility(View.VISIBLE);
		}
	}

	private void updateUI() {
		if (listData != null && !listData.isEmpty()) {
			findViewById(R.id.friend_list_layout).setVisibility(View.VISIBLE);
		}
	}

	// 暂无缓存可读
	private boolean doReadCache() {

		// Returning false sends onCreate straight to the network request.
		return false;
	}

	private void doReqestNet() {

		mHeader.startLoading();
		AppSessionManager.getInstance().getSendManager().getIMGroupList(mHandler, page);
	}

	final void load(ArrayList data) {
		// A null or empty batch is ignored, leaving the current rows and the container's
		// visibility unchanged.
		if (data != null && data.size() > 0) {

			// Page 1 is a fresh load or refresh, so old rows go; e.g. after onRefresh a batch of
			// 10 replaces the list, while a batch received at page 2 is appended after it.
			if (page == LOADMORE_PAGE_NUM_DEFAULT) {
				listData.clear();
			}

			Iterator localIterator = data.iterator();

			while (localIterator.hasNext())
				listData.add(localIterator.next());

			listView.onDataLoaded();

			// Needed because the adapter does not notify on its own.
			adapter.notifyDataSetChanged();

			if ((this.listData != null) && (!this.listData.isEmpty()))
				findViewById(R.id.friend_list_layout).setVisibility(
						View.VISIBLE);
		}
	}

	/**
	 * 进入群成员列表
	 * 
	 */
	final void toGroupDetail(QQGroup item) {

		// A null item does nothing.
		if (item != null) {

			final long id = item.getGid();
			final String name = item.getName();

			Intent intent = new Intent(this, SearchQQGrpMemberActivity.class);
			// SearchQQGrpMemberActivity.init reads back these two extra keys.
			intent.putExtra("groupid", id);
			intent.putExtra("group_name", name);
			startActivity(intent);

		}
	}
	
	@Override
	public void onFirstActionBtnClick(){
		finish();
	}

}
