/*
 * Shows the user's online friends in a pull-to-refresh list. onCreate gets the session's request
 * sender, builds an adapter over the shared friendlist, wires up the views, and then requests
 * online friends. Each refresh path (header, pull-down, menu) starts the header spinner and sends
 * the same request with mHandler. doDeleteFriend removes a friend from the list at once and then
 * sends the delete request with its own handler.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cannon.Friend;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.OnlineFriendAdapter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;

import java.util.ArrayList;

public class OnlineFriendActivity extends MsgListActivity implements 
RefreshListener,PullRefreshListViewListener {

	HomePageHeader mHeader;
	PullRefreshListView mListView;
	private SocialRequestSender sender;
	private RelativeLayout emptyView;
	OnlineFriendAdapter friendListAdapter ;
	/**
	 * The adapter holds this same list, so any change to it must be followed by
	 * notifyDataSetChanged.
	 */
	ArrayList friendlist;
	public Context context;
	boolean isRefreshing =false;
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Must be set before getOnlineFriend runs at the end of onCreate.
		sender =AppSessionManager.getInstance().getSendManager();
		friendlist= new ArrayList();
		// Built before initUI, because initUI attaches it to the list view.
		friendListAdapter = new OnlineFriendAdapter(this,friendlist);
		initUI();
		getOnlineFriend();
	}

	private void initUI() {
		setContentView(R.layout.onlinefriend);
		mHeader = (HomePageHeader)this.findViewById(R.id.homepage_title);
		mHeader.setRefreshListener(this);
		mHeader.setTitleText(getString(R.string.onlinefriend_title));
		mHeader.setLeftNavBtnVisibility(View.VISIBLE);
		mListView = (PullRefreshListView)this.findViewById(R.id.onlinefriend_list);
		// Pulling up to load more is off, which matches the empty onLoadMore.
		mListView.setPullLoadEnable(false);
		
		emptyView = (RelativeLayout)this.findViewById(R.id.nonewrelative);
		mListView.setEmptyView(emptyView);
		mListView.setAdapter(friendListAdapter);
		mListView.setPullRefreshListViewListener(this);
		mListView.setOnItemClickListener(ItemClickListener);
		mListView.setOnScrollListener(this);
		initScrollTop(mHeader, mListView,2);
		mListView.setOnItemLongClickListener(ItemLongClickListener);
	}
	
	/**
	 * Field initializers run at construction, so this listener already exists when initUI attaches
	 * it in onCreate.
	 */
	private AdapterView.OnItemLongClickListener ItemLongClickListener = new FriendLongClickListener(this);

    Handler mDeleteFriendHandler = new FriendRemoveHandler(this);

    /**
     * A null friend is ignored; otherwise the server request is sent even if no local entry
     * matched.
     */
    final void doDeleteFriend(Friend paramFriend)
    {
        if (paramFriend != null)
        {
        	String str = "doDeleteFriend: " + paramFriend.name;
        	int i = friendlist.size();
            // Only the first entry with the same hash is removed. The break stops the loop before
            // the shrunk list can be indexed past its end; for example, with 3 entries and a match
            // at index 1, index 1 is removed and the loop ends.
            for (int k = 0; k < i; k++)
            {
            	if(((Friend)friendlist.get(k)).hash == paramFriend.hash){
        			friendlist.remove(k);
        			break;
        		}
            }
            
            friendListAdapter.notifyDataSetChanged();
            AppSessionManager.getInstance().getSendManager().delFriend(paramFriend.getHash(),mDeleteFriendHandler);
            
        }
        
    }

	
	private AdapterView.OnItemClickListener ItemClickListener = new FriendItemClickListener(this);
	private Handler mHandler = new FriendListRefreshHandler(this);
	

	public void doRefreshNew(){
		if(!isRefreshing){
			mHeader.startLoading();
			sender.getOnlineFriend(mHandler);
			isRefreshing=false;
		}
	}
	
    public void onDestroy()
    {
        super.onDestroy();
        // Drops queued replies so they are not handled after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
    
    private void getOnlineFriend(){
    	mHeader.startLoading();
		sender.getOnlineFriend(mHandler);
    }

	/**
	 * Called by the list when the user pulls down.
	 */
	public void onRefresh() {
		mHeader.startLoading();
		sender.getOnlineFriend(mHandler);
	}

	public void onLoadMore() {
	}

	@Override
	protected void menuRefresh() {
		mHeader.startLoading();
		sender.getOnlineFriend(mHandler);
	}
	
    // Ends the list's refresh and load-more states.
    final void refreshLayoutStatus() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
}
