/*
 * A base activity for scrolling lists that tracks scroll state, shows a limited "back to top"
 * toast and positions items in a ListView. onScrollStateChanged and onScroll share firstVisible,
 * mScrollState and mFilingTime: a touch scroll after idle records the start position, and
 * scrolling up five or more items from there can show the toast. Subclasses get onListViewScroll
 * and onListViewIdle hooks, and isIdle reports bScrollIdle to adapters. initScrollTop must run
 * with a header and list for the header click and the toast offset to work.
 */
package com.tencent.pengyou.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.pengyou.model.FeedEntry;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.util.CommonUtils;

public class MsgListActivity extends BaseActivity implements AbsListView.OnScrollListener, IdleStateProvider {
	
	public static final int MODE_GRID = 0;
	public static final int MODE_LIST = 1;
	public int currentMode;
	
	protected final static int TYPE_FEED_LIST = 1;
	protected final static int TYPE_DETAIL_LIST = 2;
	
	/**
	 * First visible position recorded when a touch scroll starts from idle; onScroll measures
	 * upward movement against it.
	 */
	protected int firstVisible = 0;
	protected boolean bScrollIdle = true;
	/**
	 * Tips shown by this instance, capped at 3; a persisted counter caps them at 10 overall.
	 */
	protected int countTopbar = 0; //滑动返回顶部的图标显示次数
	protected boolean isScrolling = false;
	protected Toast tipsScroll = null;
	protected AbsListView mListView;
	protected View mHeadView;
	protected boolean showTopbarTips = false;	//是否显示回到顶端的提示计数
	/**
	 * Milliseconds since the last fling movement within which reaching idle still calls
	 * onListViewIdle.
	 */
	private long ScrollTime = 500;
	/**
	 * Set when a fling starts and refreshed on every onScroll during the fling, so it marks the
	 * last fling movement.
	 */
	private long mFilingTime;
	private int mScrollState;
	
	/**
	 * 滑动返回顶部
	 * */
	protected void initScrollTop(View headView, AbsListView absListView, int type){
		// With either argument null the tips are turned off and no click listener is set.
		if(headView == null || absListView == null){
			showTopbarTips = false;
		}else{
			mHeadView = headView;
			mListView = absListView;
			//监听返回顶部
			mHeadView.setOnClickListener(new MsgListScrollClickListener(this, type));
		}
	}
	
	public void setShowTopbarTips(boolean showTopbarTips) {
		this.showTopbarTips = showTopbarTips;
	}

	
	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_FLING:
			bScrollIdle = false;
			mFilingTime = System.currentTimeMillis();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			onListViewScroll();
			// The start position is recorded only on the first touch scroll after idle. Either way
			// mScrollState is updated.
			if(bScrollIdle && mListView != null){
				firstVisible = mListView.getFirstVisiblePosition();
				isScrolling = true;
				bScrollIdle = false;
				break;
			}
			break;
		case SCROLL_STATE_IDLE:
			bScrollIdle = true;
			long t = System.currentTimeMillis();
			long during = t - mFilingTime;
			
			// Skipped only when the previous state was fling and it has been at least 500 ms since
			// the last fling movement, e.g. 300 ms calls the hook and 800 ms does not.
			if (mScrollState != SCROLL_STATE_FLING || during < ScrollTime)
				onListViewIdle();
			break;
		default:
			break;
		}
		// Stored last so the idle case above can check the state that came before.
		mScrollState = scrollState;
	}
	
	public void onListViewScroll(){}
	public void onListViewIdle(){}
	
	@Override
	public void onScroll(AbsListView arg0, int f, int visibleItemCount, int arg3) {
		if (mScrollState == SCROLL_STATE_FLING)
			mFilingTime = System.currentTimeMillis();
		
		//向上滚动>=5个item时,最多显示3次回到顶部提示
		if(firstVisible - f>=5){
			final int count = ConfigPrefs.getInstance().getTopbarCount();
			// Needs a persisted count under 10, under 3 tips here, and either a new touch scroll
			// since the last tip or no tip yet; both counters increase even when the toast is not
			// shown.
			if(count< 10 && countTopbar<3 && (isScrolling ||countTopbar == 0)){
				if(tipsScroll == null)
					tipsScroll = new Toast(this);
				if(mIsFront && mHeadView != null){
					// Shown 25 dp across and the header height minus 10 dp down, only while the
					// activity is in front.
					CommonUtils.showToastWithImage(tipsScroll, this, R.drawable.wb_pic_back_to_top, Gravity.TOP|Gravity.CENTER_HORIZONTAL, (int)(App.density*25), (int)(mHeadView.getHeight()-App.density*10));

				}
				countTopbar++;
				isScrolling = false;
				ConfigPrefs.getInstance().setTopbarCount(count+1);
			}
		}
	}
	
	@Override
	public boolean isIdle(){
		return bScrollIdle;
	}

	public void listResize(int index, ListView mListView, ArrayAdapter adapter, FeedEntry feedItem){
		if(mListView==null || adapter==null){
			// Both list and adapter are required; either null throws.
			throw new RuntimeException("null");
		}
		// Target position is header count plus 1 plus the item's adapter index, placed index
		// pixels from the top, e.g. 2 headers and index 4 gives 7; an item not in the adapter
		// yields -1 and so the header count.
		mListView.setSelectionFromTop(mListView.getHeaderViewsCount()+1+adapter.getPosition(feedItem), index);
	}
	
	/**
	 * These overloads have identical bodies; which one runs is chosen at compile time from the
	 * static type of feedItem.
	 */
	public void listResize(int index, ListView mListView, ArrayAdapter adapter, Object feedItem){
		if(mListView==null || adapter==null){
			throw new RuntimeException("null");
		}
		mListView.setSelectionFromTop(mListView.getHeaderViewsCount()+1+adapter.getPosition(feedItem), index);
	}
	
	public void listResize(int index, ListView mListView, ArrayAdapter adapter, FeedItem feedItem){
		if(mListView==null || adapter==null){
			throw new RuntimeException("null");
		}
		mListView.setSelectionFromTop(mListView.getHeaderViewsCount()+1+adapter.getPosition(feedItem), index);
	}
	
	public void listResize(int index, ListView mListView, ArrayAdapter adapter, CircleFeedItem feedItem){
		if(mListView==null || adapter==null){
			throw new RuntimeException("null");
		}
		mListView.setSelectionFromTop(mListView.getHeaderViewsCount()+1+adapter.getPosition(feedItem), index);
	}
}
