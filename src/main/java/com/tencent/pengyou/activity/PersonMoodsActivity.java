/*
 * Shows one user's mood posts in a pull-to-refresh list backed by mMoodList and opens a detail
 * screen when an item is clicked. onCreate builds the list, reads type, hash and username from the
 * intent, and calls doRefresh(0). That call hands a cached page straight to the handler or
 * requests page 0 from the send manager. Each request is stored in mSeqMap by sequence number with
 * a RequestState, whose loadType tells createItemList whether to replace the list or append moods
 * not already shown. Adapter notification is off, and onListViewIdle redraws the list when
 * scrolling stops.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cannon.Twitter;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.TwitterAdapter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.RequestState;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class PersonMoodsActivity extends MsgListActivity implements 
RefreshListener,PullRefreshListViewListener
{
    public static final String TAG  = "PersonMoodsActivity";
    
	/**
	 * Page asked for by the first load-more; a refresh requests page 0, so load-more starts at
	 * page 2.
	 */
	private static final int LOADMORE_PAGE_NUM_DEFAULT = 2;
	
	/**
	 * mSeqMap key used for a cached page; it is copied into the message's arg1 so the message
	 * matches its stored state.
	 */
	static final int REQUEST_CACHE_SEQ = -1000;
	
	ConcurrentHashMap mSeqMap = new ConcurrentHashMap();
	
	TwitterAdapter mAdapter;
	
	PullRefreshListView mListView;
	
	private RelativeLayout emptyView;
	
	protected ArrayList mMoodList;
	
	private LayoutInflater inf;
	
	private HomePageHeader mHeader;

	private int mType;

	private static final int REQUEST_WRITE_MOOD = 1;

	private String mUserHash;

	private String mUserName;
	int mCurPageNum = LOADMORE_PAGE_NUM_DEFAULT;
	/**
	 * Handed to the adapter in initUI, so item clicks arrive through this listener rather than
	 * through the list view.
	 */
	private View.OnClickListener itemClickListener = new PersonMoodsClickListener(this);

	
	static final SimpleDateFormat sdf = new SimpleDateFormat("M月dd日HH:mm",
			Locale.CHINA);
	
	/**
	 * Set to true once doRefresh issues a read; doRefresh ignores calls while it is true.
	 */
	boolean isRefreshing = false;

	private Handler handler = new PersonMoodsHandler(this);
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		inf = LayoutInflater.from(this);
		// The list must exist before initUI builds the adapter over it, and initUI must run before
		// setParam uses mHeader.
		mMoodList = new ArrayList();
		initUI();
		setParam(getIntent().getExtras());
		doRefresh(0);

	}
	
	private void setParam(Bundle extras) {
		
		if(extras == null){
			finish();
		}else{
			mType = extras.getInt("type");
			mUserHash = extras.getString("hash");
			mUserName = extras.getString("username");
			mHeader.setTitleFormatted(mType, R.string.mood_tab_title,
					mUserName);
			// The write action is shown only when type is 0.
			if (mType == 0) {
				
				mHeader.showRightAction(R.drawable.friendfeed_write_normal);
				mHeader.setOnRightActionListener(new PersonMoodsPublishAction(this));
			}
			mHeader.showBackButton();
			mHeader.setOnFirstActionListener(new PersonMoodsFinishListener(this));
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops anything still queued on the handler once the screen is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	
	


	private void initUI() {
		setContentView(R.layout.person_feed_list);
		mHeader = (HomePageHeader) findViewById(R.id.homepage_title);
		mHeader.hideLoading();
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);

		mListView = (PullRefreshListView) findViewById(R.id.ListViewFeeds);
		mListView.setEmptyView(emptyView);
		// A transparent drawable as divider, with footer dividers off, leaves no visible lines
		// between items.
		mListView.setDivider(this.getResources().getDrawable(R.drawable.trans));
		mListView.setFooterDividersEnabled(false);
		mAdapter = new TwitterAdapter(this, mMoodList);
		// With change notification off, edits to mMoodList appear only after an explicit
		// notifyDataSetChanged.
		mAdapter.setNotifyOnChange(false);
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshListViewListener(this);
		mAdapter.setItemClickListener(itemClickListener);
		mListView.setOnScrollListener(this);
		initScrollTop(mHeader, mListView,2);
	}
	

	public void doRefresh(final int type) {
		if (!isRefreshing) {
			switch (type) {
			case 0: // cached list first, otherwise request
				Message loadMsg = AppSessionManager.getInstance().getSendManager()
						.readCachedTwitterPage(mUserHash);
				// A cached page is handled synchronously, not posted, and tagged with
				// REQUEST_CACHE_SEQ to match the state stored just before.
				if (loadMsg != null) {
					mSeqMap.put(REQUEST_CACHE_SEQ,
							new RequestState(0, 0, type));
					loadMsg.arg1 = REQUEST_CACHE_SEQ;
					handler.handleMessage(loadMsg);
				} else {
					// This recursion issues the network request because isRefreshing is still
					// false here.
					doRefresh(1);
				}
				break;
			case 1:
				int seq = AppSessionManager.getInstance().getSendManager().getTwitterPage(0,
						mUserHash, handler);

				// The sequence number returned by getTwitterPage keys the state so the reply can
				// be matched to it.
				mSeqMap.put(seq, new RequestState(0, 0, type));
				break;
			}
			isRefreshing = true;
		}
	}

	

	private boolean doLoadMore()
	{

		int seq = AppSessionManager.getInstance().getSendManager().getTwitterPage(mCurPageNum,
				mUserHash, handler);
		// Requests page mCurPageNum without checking isRefreshing; the returned false is ignored
		// by onLoadMore.
		mSeqMap.put(seq, new RequestState(0,1,1));
		
		return false;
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

	/**
	 * Two moods count as the same only when both tid and time match; the scan is linear, so
	 * appending m items to n shown ones costs up to n times m comparisons.
	 */
	private boolean containTwitter(ArrayList list,Twitter item){
		
		for(Twitter each : (ArrayList<Twitter>)list){
			if(each.tid.equals(item.tid)&&each.time == item.time)
				return true;
			
		}
		return false;
	}
	final void createItemList(ArrayList fromList,ArrayList toList,RequestState state){
		// A null or empty result leaves toList untouched, so an empty page never clears what is
		// shown.
		if(fromList == null || fromList.size() == 0)return;
		switch (state.loadType) {
		case 0:
			toList.clear();
			toList.addAll(fromList);
			break;
		case 1:
			// Appending skips moods already present; if a 10-item page starts with 2 moods already
			// shown by tid and time, only the other 8 are added.
			for(Twitter each : (ArrayList<Twitter>)fromList){
				if(!containTwitter(toList, each)){
					toList.add(each);
				}
			}
			break;
		} 
	}

	protected void toDetail(Twitter itemInfo) {
		Intent intent = new Intent(PersonMoodsActivity.this,MoodDetailActivity.class);
		intent.putExtra("tid", itemInfo.tid);
		intent.putExtra("from", itemInfo.source);
		intent.putExtra("hash", itemInfo.hash);
		intent.putExtra("title", itemInfo.content);
		intent.putExtra("time", itemInfo.split_time);
		intent.putExtra("replyable", itemInfo.replyable);
		// org_name and org_content are passed only when both are non-empty.
		if(!TextUtils.isEmpty(itemInfo.org_name)&&!TextUtils.isEmpty(itemInfo.org_content))
		{
			intent.putExtra("org_name", itemInfo.org_name);
			intent.putExtra("org_content", itemInfo.org_content);
			
		}
		// Started without a result, so nothing here reacts when the detail screen closes.
		startActivity(intent);
	}
	
	
	@Override
	public void onListViewIdle()
	{
		// Because automatic notification is off, changes collected during scrolling are drawn when
		// the list goes idle.
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data){ 
		switch(resultCode){
		case RESULT_OK:
			switch(requestCode){
			case REQUEST_WRITE_MOOD:
				// After a mood is written, the list reloads from page 0.
				doRefresh(1);
				break;
			}
			break;
		}
	}

    @Override
    public void menuRefresh()
    {
        doRefresh(1);
    }

}
