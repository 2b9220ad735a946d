/*
 * Shows another user's friends, chosen by the "hash" extra, in a paged list inside a
 * FriendListActivity whose header it borrows. onCreate first feeds any cached list through the
 * handler, then asks the server for page 1. Later pages come from doLoadMore, which advances page
 * while it stays within totalPage. The adapter shares guestUserList and mMap with this activity.
 * loaddata replaces the list for page 1 and appends for later pages. Add-friend clicks go through
 * their own listener and handler, and showfriendRequestDialog displays the progress dialog.
 */
package com.tencent.pengyou.activity;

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
import com.tencent.pengyou.adapter.FriendSearchAdapter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.qqservice.sub.wup.model.GuestFriendList;

import java.util.ArrayList;
import java.util.HashMap;

public class OthersAllFriendActivity extends MsgListActivity implements 
PullRefreshListViewListener {

	HomePageHeader mHeader;
	PullRefreshListView mListView;
	FriendSearchAdapter adapter;
	private ArrayList guestUserList;
	SocialRequestSender sender= AppSessionManager.getInstance().getSendManager();
	private LayoutInflater inf;
	private FriendListActivity parent;
	boolean isRefreshing =false;
	private RelativeLayout emptyView;
	private String hash;
	GuestFriendList guestFriendList;
	HashMap mMap;
	Friend item;
	/**
	 * While totalPage stays 0, doLoadMore sends no request.
	 */
	int page =1;
	int totalPage=0;
	private final int DEFAULTPAGE=1;
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.setContentView(R.layout.common_friends);
		this.setCommonBackground(false);

		Bundle bundle=getIntent().getExtras();

		if(bundle!=null)
		{
			// With no extras, hash stays null and is still used as the key for cache reads and
			// requests.
			hash=bundle.getString("hash");
		}
		inf = LayoutInflater.from(this);
		// The activity must be hosted inside a FriendListActivity; otherwise the cast or the
		// getHeader call fails.
		parent = (FriendListActivity)this.getParent();
		mHeader = parent.getHeader();

		guestUserList = new ArrayList();
		mMap= new HashMap();
		// The adapter shares guestUserList and mMap, so filling them here is what it renders.
		adapter = new FriendSearchAdapter(this,guestUserList,mMap);
		adapter.setClickListener(addFriendListener);
		initUI();
		// First shows whatever readCachedGuestFriendList returns right away, then requests page 1
		// from the server.
		doRefresh(0);
		doRefresh(DEFAULTPAGE);
	}

	private void setParam(Bundle bundle) {
		if (bundle != null) {
		
			hash = bundle.getString("hash");
		}
	}

	private void initUI() {
		mListView = (PullRefreshListView)this.findViewById(R.id.request_list);
		emptyView = (RelativeLayout)this.findViewById(R.id.nonewrelative);
		mListView.setEmptyView(emptyView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(itemClickListener);
		mListView.setPullRefreshListViewListener(this);
		// The dialog is built once here and reused each time showfriendRequestDialog runs.
		friendRequestDialog = new Dialog(this,R.style.qZoneInputDialog);
		friendRequestDialog.setContentView(R.layout.publishdialog);
		friendRequestDialogText = (TextView)friendRequestDialog.findViewById(R.id.dialogText);
		uploadFlagImage = (ImageView)friendRequestDialog.findViewById(R.id.uploadDialogImage);
		friendRequestDialogPb = (ProgressBar)friendRequestDialog.findViewById(R.id.footLoading);
		
		mListView.setOnScrollListener(this);
		initScrollTop(mHeader, mListView,2);
	}

	Dialog friendRequestDialog;
	private TextView friendRequestDialogText;
	private ProgressBar friendRequestDialogPb;
	private ImageView uploadFlagImage;

	/**
	 * Redraws the rows once scrolling stops.
	 */
	public void onListViewIdle() {
		adapter.notifyDataSetChanged();
	}	
	
	final void showfriendRequestDialog(){
			friendRequestDialogText.setText(R.string.add_friend);
			friendRequestDialogPb.setVisibility(View.VISIBLE);
			// Shows the spinner and hides the flag image, so the dialog reads as in progress.
			uploadFlagImage.setVisibility(View.GONE);
			friendRequestDialog.show();
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new OthersFriendItemClickListener(this);
	private Handler handler =  new OthersFriendListRefreshHandler(this);

	/**
	 * page advances even when no request is sent. For example, with totalPage 3 the calls request
	 * pages 2 and 3, then page becomes 4 and nothing is sent.
	 */
	protected void doLoadMore() {
		++page;
		if(page<=totalPage){
			sender.getGuestFriendListPageOf20(page, hash, handler);
		}
	}

	protected Handler addFriendHandler = new OthersFriendAddHandler(this);  

	private View.OnClickListener addFriendListener = new OthersFriendAddClickListener(this);
	
	/**
	 * 0 reads the cache, DEFAULTPAGE (1) asks the server for the first page, and any other value
	 * only starts the header spinner.
	 */
	public void doRefresh(int i){
		if(!isRefreshing){
			mHeader.startLoading();
			switch (i) {
			case 0:
				Message msg1= sender.readCachedGuestFriendList(hash);
				if(msg1!=null&&msg1.obj!=null&&msg1.obj instanceof GuestFriendList){
					guestFriendList= (GuestFriendList)msg1.obj;
					// The cached message is handled at once on this thread instead of being
					// queued.
					handler.handleMessage(msg1);
				}
				mListView.setSelection(0);	
				break;
			case DEFAULTPAGE:
				sender.getGuestFriendListPageOf20(DEFAULTPAGE, hash, handler);
				mListView.setSelection(0);	
				break;
			default:
				break;
			}
			isRefreshing=false;
		}
	}
	

	/**
	 * A null list or null friends leaves the data unchanged. Nothing here notifies the adapter.
	 */
	final void loaddata(GuestFriendList friendList){
		if(friendList!=null&&friendList.friends!=null){
			if(page == 1){
				guestUserList.clear();
			}
			guestUserList.addAll(friendList.friends);
		}
	}
	

	public void onDestroy()
	{
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		addFriendHandler.removeCallbacksAndMessages(null);
		// Empties the list that the adapter shares.
		guestUserList.clear();
	}
	
	public void menuRefresh() {
		doRefresh(DEFAULTPAGE);
	}

	/**
	 * Pull-down and the menu refresh both request page 1 only.
	 */
	public void onRefresh() {
		doRefresh(DEFAULTPAGE);
	}

	public void onLoadMore() {
		 doLoadMore();
	}
	
    // Ends the list's refresh and load-more states.
    final void onLoadFinished() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
}
