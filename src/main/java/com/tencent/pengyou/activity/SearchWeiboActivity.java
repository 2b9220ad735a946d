/*
 * Shows a refreshable list of microblog follow entries, fetched through the session's send manager
 * into a FriendInviteAdapter. onCreate builds the views and immediately requests the follows.
 * Header refresh, pull-to-refresh and menu refresh all go through getWeiboUsers, where the
 * mIsLoading flag stops a second request while one is pending. Replies, item clicks and friend
 * actions go to handler and listener objects held in fields, and onDestroy empties every handler's
 * queue.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cannon.SimpleProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.FriendInviteAdapter;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.view.FirstActionButtonListener;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchWeiboActivity extends MsgListActivity implements
		RefreshListener, FirstActionButtonListener, PullRefreshListViewListener
{

	HomePageHeader mHeader;

	FriendInviteAdapter mWeiboAdapter;
	ArrayList mListdata;
	HashMap mMap;
	

	// --------刷新机制相关变量--------

	private LayoutInflater inf;

	PullRefreshListView mListView;

	SimpleProfile mItem;

	boolean mIsDestroy = false;

	private RelativeLayout emptyView;
	
	/**
	 * Set true when a follows request is sent; while true, further getWeiboUsers calls do nothing.
	 */
	boolean mIsLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		inf = LayoutInflater.from(this);
		initUI();

		getWeiboUsers();

	}

	@Override
	public void onListViewIdle()
	{
		// Adapter redraws wait until the list reports that it is idle.
		mWeiboAdapter.notifyDataSetChanged();
	}

	/* ---------- UI初始化 ---------- */
	private void initUI()
	{
		this.setContentView(R.layout.search_weibo);
		mListView = (PullRefreshListView) findViewById(R.id.searche_weibo_list);
		// Load-more is switched off, which is why onLoadMore is empty.
		mListView.setPullLoadEnable(false);
		mHeader = (HomePageHeader) findViewById(R.id.homepage_title);

		mHeader.setRefreshListener(this);
		mHeader.setTitleText("腾讯微博相互收听");
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
    	mListView.setEmptyView(emptyView);
		mListdata = new ArrayList();
		mMap = new HashMap();
		mWeiboAdapter = new FriendInviteAdapter(SearchWeiboActivity.this,
				mListdata, mMap);
		// buttonOnClickListener and itemClickListener are field initializers declared further
		// down. They already exist here because field initializers run when the activity is
		// constructed, before onCreate.
		mWeiboAdapter.setClickListener(buttonOnClickListener);
		mListView.setAdapter(mWeiboAdapter);
		mListView.setOnItemClickListener(itemClickListener);
		mListView.setPullRefreshListViewListener(this);
		
		mListView.setOnScrollListener(this);
		initScrollTop(mHeader,mListView,2);
		Activity parentActivity = this.getParent();
		if (parentActivity == null ||( parentActivity != null && !(parentActivity instanceof HomeActivity)))
		{
			mHeader.setLeftNavBtnVisibility(View.GONE);
			mHeader.showBackButton();
			mHeader.setOnFirstActionListener(this);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Drops pending messages from all five handlers so none runs against the destroyed
		// activity.
		handlerAddFriend.removeCallbacksAndMessages(null);
		handlerInviteIMFriend.removeCallbacksAndMessages(null);
		handlerAssertFriend.removeCallbacksAndMessages(null);
		mGetWeiboFollowsHandler.removeCallbacksAndMessages(null);
		mGetWeiboUserInfoHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void menuRefresh()
	{
		getWeiboUsers();
	}

	/* ---------- 刷新机制 ---------- */
	private void getWeiboUserInfo()
	{
		// Asks for the user's own microblog info, keyed by the profile cache hash; the reply goes
		// to mGetWeiboUserInfoHandler.
		AppSessionManager.getInstance().getSendManager().getMicroblogUserInfo(ProfileCache.getInstance().getHash(), mGetWeiboUserInfoHandler);

	}

	private void getWeiboUsers()
	{
		if (!mIsLoading)
		{
			mIsLoading = true;
			AppSessionManager.getInstance().getSendManager()
					.getMicroblogFollows(mGetWeiboFollowsHandler);
			mHeader.startLoading();
		}
	
	}

	@Override
	public void onRefresh()
	{
		getWeiboUsers();
	}

	@Override
	public void onLoadMore()
	{
	}

	/**
	 * Stops both the pull-to-refresh and load-more indicators of the list.
	 */
	final void onLoad()
	{
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	// ----获得自己的微博用户信息
	private Handler mGetWeiboUserInfoHandler = new SearchWeiboUserInfoHandler(this);
	private Handler mGetWeiboFollowsHandler = new SearchWeiboFollowsHandler(this);

	/* ---------- listener ---------- */
	private View.OnClickListener buttonOnClickListener = new SearchWeiboClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new SearchWeiboItemClickListener(this);
	Handler handlerInviteIMFriend = new SearchWeiboInviteHandler(this);
	Handler handlerAddFriend = new SearchWeiboAddFriendHandler(this);
	Handler handlerAssertFriend = new SearchWeiboHandler(this);

	@Override
	public void onFirstActionBtnClick()
	{
		this.finish();
	}

}
