/*
 * Lists the members of one QQ group and lets the user open a member's page or send a friend
 * action. init reads the group id and name from the launching intent: the id goes into
 * netRequestInfo for every getIMGroupMembers request, and the name into uiShowInfo for the header.
 * load() replaces the whole list with each batch. Button taps reach doButtonOperate, which chooses
 * agree, add or invite from the member's state and sends it with its own handler. onDestroy clears
 * all four handlers.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cannon.SimpleProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.QQGroupMemberAdapter;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SearchQQGrpMemberActivity extends MsgListActivity implements
		RefreshListener {
	HomePageHeader mHeader;
	private ListView listView;
	/**
	 * Given to the adapter at construction, so both work on the same map.
	 */
	HashMap mMap;

	QQGroupMemberAdapter adapter;

	/**
	 * Its groupId is the key for every member request.
	 */
	private SearchMemberParams netRequestInfo = new SearchMemberParams(this);
	
	/**
	 * Its name is the header title, set again after each load.
	 */
	private SearchQQGrpMemberHolder uiShowInfo = new SearchQQGrpMemberHolder(this);
	
	// 保存向服务端拉取好友的回复
	private ArrayList listData;
	/**
	 * Member acted on by the latest button tap.
	 */
	SimpleProfile mItem;

	
	private RelativeLayout mEmptyView;
	
	private Handler handlerInviteIMFriend = new SearchGrpMemberHandler(this);
	
	private Handler handlerAddFriend= new SearchRequestHandler(this);
			
	private Handler handlerAssertFriend= new SearchAgreeHandler(this);
	
	/**
	 * Reply target for getIMGroupMembers; the other three handlers each take one kind of friend
	 * action.
	 */
	private Handler mHandler =new SearchRefreshHandler(this);
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mMap = new HashMap();
		listData = new ArrayList();
		adapter = new QQGroupMemberAdapter(this, listData,
				mMap);
		
		initUI();
		// Must follow initUI, because init sets the title on the header that initUI looks up.
		init();
		if (!doReadCache()) {

			doReqestNet();

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		handlerAddFriend.removeCallbacksAndMessages(null);
		handlerInviteIMFriend .removeCallbacksAndMessages(null);
		handlerAssertFriend.removeCallbacksAndMessages(null);
	}

	@Override
	protected void menuRefresh() {
		mHeader.startLoading();
		AppSessionManager.getInstance().getSendManager().getIMGroupMembers(netRequestInfo.groupId, mHandler);
	}
	
    @Override
	public void onListViewIdle() {
		adapter.notifyDataSetChanged();
	}


	@Override
	public void onRefresh() {
		mHeader.startLoading();
		AppSessionManager.getInstance().getSendManager().getIMGroupMembers(netRequestInfo.groupId, mHandler);
	}



	private void initUI() {
		
		setContentView(R.layout.search_grp_member);
		 mHeader=(HomePageHeader) findViewById(R.id.homepage_title);
		 mHeader.setRefreshListener(this);
		 listView = (ListView) findViewById(R.id.friend_list);
		 listView.setOnItemClickListener(new MemberItemClickListener(this));
		 adapter.setOperatingListener(new MemberButtonClickListener(this));
		 
		 listView.setAdapter(adapter);
		 adapter.setNotifyOnChange(false);
		 listView.setOnScrollListener(this);
		 initScrollTop(mHeader, listView, 2);
		 //find empty
         mEmptyView = (RelativeLayout)findViewById(R.id.nonewrelative);
         listView.setEmptyView(mEmptyView);
		
	}

	private void init() {
		 Intent thisIntent = getIntent();
		 // Expects extras such as SearchQQGroupActivity.toGroupDetail supplies; if getExtras
		 // returns null, the next line throws.
		 Bundle bunde= thisIntent.getExtras();
		 // getLong yields 0 when the key is absent.
		 netRequestInfo.groupId = (bunde.getLong("groupid"));
		 uiShowInfo.name = (bunde.getString("group_name"));
		 mHeader.setTitleText(uiShowInfo.name);

	}

	private void updateUI() {
		 mHeader.setTitleText(uiShowInfo.name);
	}

	// 暂无缓存可读
	private boolean doReadCache() {

		return false;
	}

	// 去网络获取数据
	private void doReqestNet() {
		 mHeader.startLoading();
		 AppSessionManager.getInstance().getSendManager().getIMGroupMembers(netRequestInfo.groupId, mHandler);

	}

	final void load(ArrayList data) {
		// Any non-null batch, even an empty one, replaces every row; there is no paging here.
		if (data != null) {
			listData.clear();
			Iterator localIterator = data.iterator();

			while (localIterator.hasNext())
				listData.add(localIterator.next());

			adapter.notifyDataSetChanged();

			mHeader.setTitleText(uiShowInfo.name);
		}
	}


	/**
	 * 进入个人主页
	 */
	final void toMoreOperate(SimpleProfile item) {
		// Only registered members have a page to open; taps on others are ignored.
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
			// Registered non-friends with invitestate 2 get agreeFriendApply, other registered
			// non-friends get addFriend, and registered friends get no action. Unregistered
			// members get inviteIMFriend; e.g. an unregistered member triggers an invite plus the
			// add_friend dialog.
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
