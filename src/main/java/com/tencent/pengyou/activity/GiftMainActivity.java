/*
 * Shows a paged list of friends' recent birthdays, with a header button for sending gifts and a
 * footer bar for loading more. onCreate builds the views and binds a BirthdayAdapter to list and
 * issendMap, then doRefresh asks the send manager for page 1, passing msgHandler so replies reach
 * the activity through its handler. The page and totalPage counters are shared by doRefresh,
 * doLoadMore and loaddata: page 1 replaces the list contents and later pages append to them. A
 * RESULT_OK coming back from the gift sender screen is turned into a gift-send intent and started.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.BirthdayAdapter;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.qqservice.sub.wup.model.RecentBirthList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GiftMainActivity extends MsgListActivity{
	
	/**
	 * Request code for the gift sender screen; onActivityResult only acts on a RESULT_OK that
	 * carries this code.
	 */
	private final int TYPE_FROM_GIFT_SENDER = 0;
	
	private ImageView mLeftNavBtn ;
	LinearLayout giftbirthProgressLayout;
	private LinearLayout listFooter;
	ProgressBar mProgressBarMore;
	TextView mTextViewMore;
	private ImageView sendButton;
	private View listViewHeader	;
	private ListView rencentListView;
	BirthdayAdapter giftmainListAdapter;
	private Handler msgHandler;
	private View mHeader;
	private LayoutInflater inf;
	private ArrayList list = new ArrayList();
	View noBirth;
	/**
	 * Guards doRefresh, so a new request is not sent while this flag is set.
	 */
	boolean isRefreshing ;
	private HashMap issendMap = new HashMap();
	
	/**
	 * One-based page counters: doLoadMore only sends a request while page stays at or below
	 * totalPage.
	 */
	int page = 1;
	int totalPage = 1;
	
	public GiftMainActivity(){
		super();
		// Created in the constructor so the handler exists before onCreate sends the first
		// request.
		msgHandler = new GiftMainHandler(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inf = LayoutInflater.from(this);
		initUI();
		// Must follow initUI: it needs rencentListView and listFooter, and initUI replaces list
		// and issendMap, so the adapter has to be built afterwards to share the new objects.
		initList();
		
		doRefresh();
	}
	
	/**
	 * 是否显示加载更多底栏
	 */
	final void setFooterBar(boolean showBar) {
		if (showBar) {
			// Adds the footer only when none is attached, so showing the bar twice does not add it
			// twice.
			if (rencentListView.getFooterViewsCount() <= 0) {
				rencentListView.addFooterView(listFooter);
				listFooter.setVisibility(View.VISIBLE);
			} else {
				listFooter.setVisibility(View.VISIBLE);
			}
			mProgressBarMore.setVisibility(View.GONE);
			mTextViewMore.setText(R.string.load_more);
		} else {
			rencentListView.removeFooterView(listFooter);
		}
	}
	
	/**
	 * 是否正在加载更多
	 */
	final boolean isLoadingMore() {
		// The progress bar's visibility doubles as the loading-more flag; setFooterBar hides it
		// again.
		return mProgressBarMore.getVisibility() == View.VISIBLE;
	}
	
	public void initList(){
		
		giftmainListAdapter = new BirthdayAdapter(this,list,issendMap);
		giftmainListAdapter.setClickListener(new GiftSendClickListener(this));
		rencentListView.setAdapter(giftmainListAdapter);
		// The footer stays detached until a load calls setFooterBar(true).
		rencentListView.removeFooterView(listFooter);
	}
	
	private void initUI(){
		setContentView(R.layout.giftmain);
		noBirth = findViewById(R.id.gift_nobirthday_layout);
		mHeader = findViewById(R.id.main_title);
		giftbirthProgressLayout = (LinearLayout)findViewById(R.id.gift_birth_progress_layout);
		giftbirthProgressLayout.setVisibility(View.GONE);
		rencentListView = (ListView) findViewById(R.id.giftrencent_list);
		rencentListView.setOnItemClickListener(new GiftItemClickListener(this));
		
		listFooter = (LinearLayout) inf.inflate(R.layout.feedlistfooter, null);
		mProgressBarMore = (ProgressBar)listFooter.findViewById(R.id.ImageViewMoreLoading);
		mProgressBarMore.setVisibility(View.GONE);
		mTextViewMore = (TextView)listFooter.findViewById(R.id.ViewMore);
		listFooter.setOnClickListener(new GiftLoadMoreListener(this));
		rencentListView.addFooterView(listFooter);
		listFooter.setVisibility(View.INVISIBLE);
		issendMap = new HashMap();
		list = new ArrayList();
		
		listViewHeader = inf.inflate(R.layout.giftmainlistheader, null);
		sendButton = (ImageView) listViewHeader.findViewById(R.id.gift_sendbutton);
		sendButton.setOnClickListener(new GiftInviteClickListener(this));
		rencentListView.addHeaderView(listViewHeader);
		
		initScrollTop(mHeader,rencentListView,2);
		
		mLeftNavBtn = (ImageView) findViewById( R.id.left_nav_btn);
		mLeftNavBtn.setOnClickListener(new GiftMainBackListener(this));
	}
	
	final void loaddata(RecentBirthList ret) {
		// A null result, a null list or an empty list shows the no-birthday view and leaves the
		// current list untouched.
		if (ret == null || ret.friendBirthDayList == null || ret.friendBirthDayList.size() == 0){
			noBirth.setVisibility(View.VISIBLE);
			return;
		}

		// Page 1 replaces the contents; for example, page 2 appends its entries after those
		// already shown.
		if (page <= 1) {
			list.clear();
		}

		Iterator it2 = ret.friendBirthDayList.iterator();
		while (it2.hasNext()) {
			list.add(it2.next());
		}
		giftmainListAdapter.notifyDataSetChanged();
	}
	
	
	
	private void doRefresh(){
		if(!isRefreshing){
			giftbirthProgressLayout.setVisibility(View.VISIBLE);
			noBirth.setVisibility(View.GONE);
			giftmainListAdapter.clear();
			giftmainListAdapter.notifyDataSetChanged();
			// Resetting page to 1 before the request makes loaddata clear the list when the reply
			// arrives.
			page = 1;
			AppSessionManager.getInstance().getSendManager().getRecentBirth(page,msgHandler);
			mListView.setSelection(0);
	    	isRefreshing = true;
	    }
	}
	

	protected void doLoadMore()
	{
		// page is raised before the check: with page 1 and totalPage 1, page becomes 2 and no
		// request is sent.
		page++;
		if(page<=totalPage)
		{	
			AppSessionManager.getInstance().getSendManager().getRecentBirth(page,msgHandler);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Bundle bunds = null;
			switch (requestCode) {
			case TYPE_FROM_GIFT_SENDER:
				// The returned extras are expected to hold "hashs" and "names" lists, which are
				// passed on to the send intent.
				bunds = data.getExtras();
				Intent sendIntent = IntentHelper.buildGiftSendIntent(this, (ArrayList)bunds.get("hashs"), (ArrayList)bunds.get("names"),TYPE_FROM_GIFT_SENDER);
				startActivity(sendIntent);
				break;
			}
		}
		
	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(list!=null){
			list.clear();
		}
	}
	
	@Override
	protected void menuRefresh() {
		doRefresh();
	}
	
}
