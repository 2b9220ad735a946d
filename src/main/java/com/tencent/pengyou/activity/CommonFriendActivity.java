/*
 * Shows a paged list of friends in common with the user whose hash arrives in the launch extras,
 * inside a parent FriendListActivity whose header it borrows. onCreate first shows cached data
 * through doRefresh(0), which hands the cached message straight to the handler, and then asks the
 * server for page one through doRefresh(1). Pull-to-refresh and the menu refresh both restart at
 * page one, while load-more advances page and asks for it only while it is within totalPage.
 * Replies reach CommonFriendHandler, and loaddata appends their friends to userList, which the
 * adapter shares; in this class the adapter is notified only from onListViewIdle.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.FriendAdapter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.qqservice.sub.wup.model.CommonFriendList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 共同好友
 *	1.下拉刷新，上拉加载
 * */
public class CommonFriendActivity extends MsgListActivity implements PullRefreshListViewListener {
	
	PullRefreshListView mListView;
	private RelativeLayout emptyView;
	HomePageHeader mHeader;
	FriendAdapter adapter;
	
	private LayoutInflater inf;
	/**
	 * Fetched once when the field is initialised; every request here goes through it and replies
	 * to handler.
	 */
	private SocialRequestSender sender = AppSessionManager.getInstance().getSendManager();
	boolean isRefreshing = false;
	
	private FriendListActivity parent;
	private ArrayList userList;
	/**
	 * Current page; doLoadMore increments it before comparing with totalPage.
	 */
	int page = 1;
	/**
	 * While this stays 0, doLoadMore never sends a request.
	 */
	int totalPage = 0;
	private final int DEFAULTPAGE = 1;
	CommonFriendList commonFriendList;
	private String hash;//本页用户hash
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_friends);
		setCommonBackground(false);
		
		Bundle b = getIntent().getExtras();
		if(b != null)
			hash = b.getString("hash");
		
		inf = LayoutInflater.from(this);
		// The activity must be hosted by a FriendListActivity: another parent throws
		// ClassCastException, and with no parent the getHeader call throws NullPointerException.
		parent = (FriendListActivity) getParent();
		mHeader = parent.getHeader();
		userList = new ArrayList<>();
		// The adapter holds the same list that loaddata fills, so new rows appear once it is
		// notified.
		adapter = new FriendAdapter(this, userList);
		
		// Must run before the doRefresh calls, which use mListView.
		initUI();
		
		//加载默认数据
		doRefresh(0);
		//刷新服务器数据
		doRefresh(1);
	}

	private void setParam(Bundle data) {
		if(data != null)
			hash = data.getString("hash");
	}

	private void initUI() {
		mListView = (PullRefreshListView)findViewById(R.id.request_list);
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
		mListView.setEmptyView(emptyView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(itemClickListener);
		mListView.setOnScrollListener(this);
		mListView.setPullRefreshListViewListener(this);
		
		initScrollTop(mHeader, mListView, 2);
	}
	
	/**
	 * Example: page 1, totalPage 3 asks for page 2; at page 3 the next call makes page 4, which is
	 * over 3, so nothing is sent, yet page stays raised.
	 */
	protected void doLoadMore() {
		page++;
		if(page <= totalPage) {
			sender.getCommonFriend(page, hash, handler);
		}
	}

	/**
	 * Type 0 shows cached data and type 1 asks the server for page one; any other value only
	 * starts the header's loading indicator.
	 */
	public void doRefresh(int type) {
		if (isRefreshing)
			return;
		mHeader.startLoading();
		Message msg;
		switch (type) {
		case 0:
			msg = sender.readCachedCommonFriend(hash);
			if (msg != null && msg.obj != null && msg.obj instanceof CommonFriendList) {
				commonFriendList = (CommonFriendList)msg.obj;
				// The cached reply is handled synchronously rather than queued, so it is shown
				// before the server request from doRefresh(1) is even sent.
				handler.handleMessage(msg);
			}
			mListView.setSelection(0);
			break;
		case 1:
			// page is reset here, so old rows are cleared when the first page arrives.
			page = DEFAULTPAGE;
			sender.getCommonFriend(DEFAULTPAGE, hash, handler);
			mListView.setSelection(0);
			break;
		default:
			break;
		}
		isRefreshing = false;
	}
	
	/**
	 * A null reply or null friends list leaves userList untouched. Rows are cleared only when page
	 * is 1, so a page 2 reply appends after page 1's rows.
	 */
	final void loaddata(CommonFriendList msg){
		if (msg != null && msg.friends != null) {
			// 第一页时清空旧数据
			if (page == DEFAULTPAGE)
				userList.clear();
			Iterator friend = msg.friends.iterator();
			while (friend.hasNext()) {
				userList.add(friend.next());
			}
		}
	}
		
	
	/**
	 * Created during construction, before onCreate, so the doRefresh calls there can use it.
	 */
	private Handler handler = new CommonFriendHandler(this);
	private OnItemClickListener itemClickListener = new CommonFriendItemClickListener(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops replies already queued so none are handled after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		userList.clear();
	}

	@Override
	public void onListViewIdle() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void menuRefresh() {
		doRefresh(1);
	}

	@Override
	public void onRefresh() {
		doRefresh(1);
	}

	@Override
	public void onLoadMore() {
		doLoadMore();
	}
	
	void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
}
