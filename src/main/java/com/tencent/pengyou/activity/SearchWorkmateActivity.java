/*
 * Shows paged workmate search results from the session's company search in a pull-to-refresh list.
 * doRefresh requests page 1 and doLoadMore the next page, and both send the reply to the same
 * SearchResultHandler. loaddata turns each reply into list rows, replacing them on page 1 and
 * appending otherwise. isRefreshing, page and totalPage are the state these steps share. One
 * reusable dialog serves both the add-friend and searching messages, and onDestroy empties the
 * handlers' queues and the row data.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.SearchProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.SearchResultAdapter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.view.FirstActionButtonListener;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;
import com.tencent.qqservice.sub.wup.model.SearchProfileList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SearchWorkmateActivity extends MsgListActivity implements RefreshListener, FirstActionButtonListener, PullRefreshListViewListener
{
	private LayoutInflater inf;
	SearchProfile item;

	HomePageHeader mHeader;

	// 逻辑刷新相关//////////////////////////////////////////////////////////////////
	SocialRequestSender sender = AppSessionManager.getInstance().getSendManager();
	/**
	 * Set true by doRefresh; while true, both doRefresh and doLoadMore return without sending.
	 */
	boolean isRefreshing = false;// 是否在刷新
	int page = 1;// 当前页数
	int totalPage = 1;// 总页数

	protected SearchProfileList searchResult;

	private ArrayList searchProfileArray;

	// 添加好友相关
	Dialog friendRequestDialog;// 添加同学之家Loading界面
	private TextView friendRequestDialogText;
	private ProgressBar friendRequestDialogPb;
	private ImageView uploadFlagImage;

	SearchProfileList searchprofileList;

	PullRefreshListView mListView;
	SearchResultAdapter adapter;
	HashMap mMap;
	private RelativeLayout emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.searchworkmateresult);
		inf = LayoutInflater.from(this);

		// The row list, map and adapter are built before initUI because initUI attaches the
		// adapter to the list view.
		searchProfileArray = new ArrayList();
		mMap = new HashMap();
		adapter = new SearchResultAdapter(this, searchProfileArray, mMap);
		adapter.setClickListener(addFriendListener);

		// 初始化UI
		initUI();
		// 首次刷新
		doRefresh();
	}

	private void initUI()
	{
		mListView = (PullRefreshListView) findViewById(R.id.request_list);
		mHeader = (HomePageHeader) findViewById(R.id.searchResult);
		mHeader.setTitleText(getText(R.string.search_workmate).toString());

		mHeader.setRefreshListener(this);
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
    	mListView.setEmptyView(emptyView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(itemClickListener);

		mListView.setPullRefreshListViewListener(this);

		// Built once here and reused by showfriendRequestDialog and showSearchDialog. Those only
		// swap its text and show the spinner with the upload image hidden.
		friendRequestDialog = new Dialog(this,R.style.qZoneInputDialog);
		friendRequestDialog.setContentView(R.layout.publishdialog);
		friendRequestDialogText = (TextView) friendRequestDialog.findViewById(R.id.dialogText);
		uploadFlagImage = (ImageView) friendRequestDialog.findViewById(R.id.uploadDialogImage);
		friendRequestDialogPb = (ProgressBar) friendRequestDialog.findViewById(R.id.footLoading);

		mListView.setOnScrollListener(this);
		initScrollTop(mHeader, mListView, 2);
		
		Activity parentActivity = this.getParent();
		if (parentActivity == null ||( parentActivity != null && !(parentActivity instanceof HomeActivity)))
		{
			mHeader.setLeftNavBtnVisibility(View.GONE);
			mHeader.showBackButton();
			mHeader.setOnFirstActionListener(this);
		}
	}

	/** 显示添加好朋友的对话框 */
	final void showfriendRequestDialog()
	{
		friendRequestDialogText.setText(R.string.add_friend);
		friendRequestDialogPb.setVisibility(View.VISIBLE);
		uploadFlagImage.setVisibility(View.GONE);
		friendRequestDialog.show();
	}

	/** 显示搜索好朋友的对话框 */
	private void showSearchDialog()
	{
		friendRequestDialogText.setText(R.string.searching);
		friendRequestDialogPb.setVisibility(View.VISIBLE);
		uploadFlagImage.setVisibility(View.GONE);
		friendRequestDialog.show();
	}

	/*----------刷新机制----------*/
	// 加载更多
	protected void doLoadMore()
	{
		// page is advanced before the bound check, so with totalPage 2 and page 2 a call moves
		// page to 3 and sends nothing.
		if (isRefreshing)
			return;
		page++;
		if (page <= totalPage)
		{
			sender.searchPengyouCompany(page, handler);
		}
	}

	// 刷新
	public void doRefresh()
	{
		// 如果不是正在刷新状态
		if (!isRefreshing)
		{
			mHeader.startLoading();
			// Resetting page to 1 makes loaddata clear the rows before adding the reply.
			page = 1;
			sender.searchPengyouCompany(page, handler);
			// Scrolls the list back to its first row.
			mListView.setSelection(0);
			isRefreshing = true;
		}
	}

	// 主Handler
	private Handler handler = new SearchResultHandler(this);

	/** ---- 加载数据数组 ---- */
	final void loaddata(SearchProfileList searchProfileList)
	{
		// A null list or a null profile list leaves the rows unchanged.
		if (searchProfileList == null || searchProfileList.profiles == null)
			return;
		// Page 1 or lower replaces the rows, while later pages append in reply order. The adapter
		// is not notified here; onListViewIdle notifies it.
		if (page <= 1)
			searchProfileArray.clear();
		// 添加新数据到列表后面
		Iterator iter = searchProfileList.profiles.iterator();
		while (iter.hasNext()){
			searchProfileArray.add(iter.next());
		}
	}

	protected Handler addFriendHandler = new SearchWorkmateAddFriendHandler(this);

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		handler.removeCallbacksAndMessages(null);
		addFriendHandler.removeCallbacksAndMessages(null);
		handlerAssertFriend.removeCallbacksAndMessages(null);
		// The handlers are emptied first, so no queued reply can refill the array after it is
		// cleared.
		searchProfileArray.clear();// 把数据清除掉
	}

	@Override
	public void onListViewIdle()
	{
		adapter.notifyDataSetChanged();
	}

	/** 菜单刷新 */
	@Override
	public void menuRefresh(){
		doRefresh();
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
	
	private View.OnClickListener addFriendListener = new AddFriendClickListener(this);

	Handler handlerAssertFriend = new AgreeFriendHandler(this);

	@Override
	public void onRefresh()
	{
		doRefresh();
	}

	@Override
	public void onLoadMore()
	{
		doLoadMore();

	}

	/**
	 * Stops both the refresh and load-more indicators of the list.
	 */
	final void onLoad()
	{
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}


	@Override
	public void onFirstActionBtnClick()
	{
		this.finish();
	}

}
