/*
 * Shows the QQ friends in one friend group and lets the user open a profile or send a friend
 * action. init takes the group index and title from the intent extras. Each load request passes
 * that index to getIMFriendListByGroup with handlerIMFriendListByGroup as the reply target. load()
 * replaces every row with each non-null batch. Pull-up loading is disabled, so refresh is the only
 * way to fetch again. Row taps and row-button taps go to separate listeners, and button actions
 * end in doButtonOperate, whose three outcomes each use their own handler.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import cannon.SimpleProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.QQFriendAdapter;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SearchQQUEDActivity extends MsgListActivity implements
		RefreshListener, PullRefreshListViewListener {

	HomePageHeader mHeader;
	
	private ArrayList listData;

	PullRefreshListView listView;
	
	com.tencent.pengyou.adapter.QQFriendAdapter adapter;
	
	/**
	 * Its selectedIndex picks the friend group for every list request.
	 */
	private QQUEDSearchParams netRequestInfo=new QQUEDSearchParams(this);
	
	/**
	 * Its title is the header text, restored after each load.
	 */
	private SearchQQUEDParams uiShowInfo=new SearchQQUEDParams(this);
	
	/**
	 * Friend acted on by the latest button tap.
	 */
	SimpleProfile  mItem;
 
	 
	private RelativeLayout mEmptyView;
	
	  /**
	   * Shared with the adapter, which receives it at construction.
	   */
	  HashMap mMap;

	private Handler handlerInviteIMFriend = new SearchQQUEDInviteHandler(this);

	private Handler handlerAddFriend = new FriendApplyHandler(this);

	private Handler handlerAssertFriend = new FriendAgreeHandler(this);

	/**
	 * Reply target for the friend-list request sent on create, refresh and menu refresh.
	 */
	private Handler handlerIMFriendListByGroup = new SearchQQUEDLoadHandler(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getClass().getSimpleName();

		mMap =new HashMap();

		listData = new ArrayList();
		adapter =  new QQFriendAdapter(this, listData, mMap);
		
		initUI();
		init();
		if (!doReadCache()) {
			doReqestNet();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	    // Clears queued messages on all four handlers so no reply is handled after destroy.
	    handlerIMFriendListByGroup.removeCallbacksAndMessages(null);
		handlerAddFriend.removeCallbacksAndMessages(null);
		handlerInviteIMFriend.removeCallbacksAndMessages(null);
		handlerAssertFriend.removeCallbacksAndMessages(null);
		
	}

	@Override
	protected void menuRefresh() {
		mHeader.startLoading();
		AppSessionManager.getInstance().getSendManager().getIMFriendListByGroup(netRequestInfo.selectedIndex, handlerIMFriendListByGroup);
	}
	
    @Override
	public void onListViewIdle() {
		// Auto-notify is off, so rows are redrawn here once scrolling settles.
		adapter.notifyDataSetChanged();
	}
 

	@Override
	public void onRefresh() {
		mHeader.startLoading();
		AppSessionManager.getInstance().getSendManager().getIMFriendListByGroup(netRequestInfo.selectedIndex, handlerIMFriendListByGroup);
	}

    @Override
	public void onLoadMore() {
    	// 已关闭上拉加载
	}

	final void onLoad() {
		// Ends both pull animations; pull-up has no request behind it here.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private void initUI() {
		
		setContentView(R.layout.search_qq_ued);

		mHeader=(HomePageHeader) findViewById(R.id.homepage_title);
		mHeader.setRefreshListener(this);
     
                listView=(PullRefreshListView)findViewById(R.id.friend_list);
                // Turns off pull-up loading, so onLoadMore has nothing to do.
                listView.setPullLoadEnable(false);
                listView.setOnItemClickListener(new SearchQQUEDItemClickListener(this));
        		listView.setPullRefreshListViewListener(this);
        		
         		// Buttons inside rows report here, apart from the row-tap listener set above.
         		adapter.setItemClickListener(new SearchQQUEDButtonClickListener(this));
                listView.setAdapter(adapter);
         		// After this, each change to listData needs an explicit notifyDataSetChanged, as
         		// load() makes.
         		adapter.setNotifyOnChange(false);
 		        listView.setOnScrollListener(this);

         		initScrollTop(mHeader, listView, 2);
		
         		 //find empty
                 mEmptyView = (RelativeLayout)findViewById(R.id.nonewrelative);
                 listView.setEmptyView(mEmptyView);
         		
	}

	private void init() {
		Bundle extras = getIntent().getExtras();
		// Read with getInt, so the caller must store groupid as an int; a missing key or another
		// type gives 0.
		netRequestInfo.selectedIndex= extras.getInt("groupid");
		uiShowInfo.title=  extras.getString("group_name");
		mHeader.setTitleText(uiShowInfo.title);

	}

	private void updateUI() {
		
		 mHeader.setTitleText(uiShowInfo.title);
	}

	// 暂无缓存可读
	private boolean doReadCache() {

		// Returning false makes onCreate request from the network at once.
		return false;
	}

	private void doReqestNet() {
        mHeader.startLoading();
		AppSessionManager.getInstance().getSendManager().getIMFriendListByGroup(netRequestInfo.selectedIndex,  handlerIMFriendListByGroup);
	}
 

	final void load(ArrayList data) {
		if (data != null) {
			// A non-null batch, even an empty one, clears all rows; a null batch leaves them.
			listData.clear();
			Iterator localIterator = data.iterator();

			while (localIterator.hasNext())
				listData.add(localIterator.next());
			
			listView.onDataLoaded();

			adapter.notifyDataSetChanged();

			  mHeader.setTitleText(uiShowInfo.title);

		}
	}
 

	/**
	 * 进入个人主页
	 * 
	 */
	final void toMoreOperate(SimpleProfile item) {
		// Only registered users have a page to open.
		if ((item != null) && (item.isRegistered())) {
			Intent intent = IntentHelper.buildPersonPageIntent(this,
					item.name, item.hash, item.pic,1);
			if (intent != null)
				startActivity(intent);
		}
	}

	/**
	 * 操作的 按钮处理
	 * 
	 */
	final void doButtonOperate(SimpleProfile item) {
		
		// A null item does nothing.
		if (item != null) {
			  this.mItem= item;
			// Registered non-friends with invitestate 2 get agreeFriendApply and other registered
			// non-friends get addFriend. Registered friends get no action and unregistered users
			// get inviteIMFriend; e.g. a registered non-friend with invitestate 0 gets addFriend
			// and the add_friend dialog.
			if (this.mItem.isRegistered()) {
				if (!this.mItem.isFriend()) {
					if (this.mItem.invitestate== 2) {
						AppSessionManager.getInstance().getSendManager().agreeFriendApply(this.mItem.hash, handlerAssertFriend);
						showMsgDialog(getString(R.string.search_send_agree));
					} else {
						AppSessionManager.getInstance().getSendManager().addFriend(this.mItem.hash, handlerAddFriend);
						showMsgDialog(R.string.add_friend);
					}
				}
			} else {
				AppSessionManager.getInstance().getSendManager().inviteIMFriend(this.mItem.hash, handlerInviteIMFriend);
				showMsgDialog(R.string.add_friend);
			}

		}
	}
}
