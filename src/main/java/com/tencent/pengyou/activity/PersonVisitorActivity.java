/*
 * Shows the visitors of one user in a grid and opens the tapped visitor's personal page. onCreate
 * builds the grid over mVisitorList, reads type, hash and username from the intent for the header
 * title, and calls doRefresh(0). That call hands a cached visitor list straight to the handler or
 * requests a fresh one from the send manager. Requests are tracked in mSeqMap by sequence number
 * with a RequestState, and createItemList uses its loadType to replace or extend the list.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cannon.visitor;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.VisitorAdapter;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.RequestState;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.RefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class PersonVisitorActivity extends BaseActivity implements AdapterView.OnItemClickListener,RefreshListener
{
    public static final String TAG  = "PersonVisitorActivity";
    
	private static final int LOADMORE_PAGE_NUM_DEFAULT = 1;
	
	/**
	 * mSeqMap key for a cached list; it is copied into the message's arg1 so the message matches
	 * its stored state.
	 */
	static final int REQUEST_CACHE_SEQ = -1000;
	
	ConcurrentHashMap mSeqMap = new ConcurrentHashMap();
	
	VisitorAdapter mAdapter;
	
	GridView mGridView;
	
	private RelativeLayout emptyView;
	
	protected ArrayList mVisitorList;
	
	private LayoutInflater inf;
	
	private int mType;

	private String mUserHash;
	HomePageHeader mHeader;
    private String mUserName;
	int mCurPageNum = LOADMORE_PAGE_NUM_DEFAULT;
	
	static final SimpleDateFormat sdf = new SimpleDateFormat("M月dd日HH:mm",
			Locale.CHINA);
	
	/**
	 * Set to true once doRefresh issues a read; doRefresh ignores calls while it is true.
	 */
	boolean isRefreshing = false;

	private Handler handler = new VisitorListHandler(this);
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		inf = LayoutInflater.from(this);
		// The list must exist before initUI builds the adapter over it, and initUI must run before
		// setParam uses mHeader.
		mVisitorList = new ArrayList();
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
			
			mHeader.setTitleFormatted(mType, R.string.guest_tab_title,
					mUserName);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	private void initUI() {
		setContentView(R.layout.person_visitor_list);
		mHeader = (HomePageHeader)findViewById(R.id.homepage_title);
		// The header's refresh control calls onRefresh through this listener.
		mHeader.setRefreshListener(this);
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);

		mGridView = (GridView) findViewById(R.id.GridViewVisitor);
		mGridView.setOnItemClickListener(this);
		mGridView.setEmptyView(emptyView);
		mAdapter = new VisitorAdapter(this, mVisitorList);
		// With change notification off, edits to mVisitorList appear only after an explicit
		// notifyDataSetChanged.
		mAdapter.setNotifyOnChange(false);
		mGridView.setAdapter(mAdapter);
	}

	public void doRefresh(final int type) {
		if (!isRefreshing) {
			// The loading indicator starts before either branch; a cache miss stops it, and the
			// recursive call starts it again.
			mHeader.startLoading();
			switch (type) {
			case 0: // cached list first, otherwise request
				Message loadMsg = AppSessionManager.getInstance().getSendManager()
						.readCachedVisitor(mUserHash);
				// A cached list is handled synchronously, not posted, and tagged with
				// REQUEST_CACHE_SEQ to match the state stored just before.
				if (loadMsg != null) {
					mSeqMap.put(REQUEST_CACHE_SEQ,
							new RequestState(0, 0, type));
					loadMsg.arg1 = REQUEST_CACHE_SEQ;
					handler.handleMessage(loadMsg);
				} else {
					mHeader.stopLoading();
					// This recursion issues the network request because isRefreshing is still
					// false at this point.
					doRefresh(1);
				}
				break;
			case 1:
				// The visitor request takes no page number; its returned sequence number keys the
				// stored state.
				int seq = AppSessionManager.getInstance().getSendManager().getVisitor(
						mUserHash, handler);

				mSeqMap.put(seq, new RequestState(0, 0, type));
				break;
			}
			isRefreshing = true;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The cast expects every grid item to be a visitor.
		visitor itemInfo = (visitor)parent.getItemAtPosition(position);
		
		Intent intent = IntentHelper. buildPersonPageIntent(this, itemInfo.name, itemInfo.hash, itemInfo.pic,1);
		// The person page opens only when buildPersonPageIntent returns an intent.
		if(intent != null)
			startActivity(intent);

	}

	final void createItemList(ArrayList fromList,ArrayList toList,RequestState state){
		// A null or empty result leaves toList untouched, so an empty reply never clears the grid.
		if(fromList == null || fromList.size() == 0)return;
		visitor temp;
		switch (state.loadType) {
		case 0:
			toList.clear();
			// Each element is cast to visitor, so any other element type throws
			// ClassCastException; the two branches differ only in clearing the list first.
			for(Object obj : fromList){
				temp = (visitor)obj;
				toList.add(temp);
			}
			break;
		case 1:
			for(Object obj : fromList){
				temp = (visitor)obj;
				toList.add(temp);
			}
			break;
		} 
	}

    @Override
    public void menuRefresh()
    {
        doRefresh(1);
    }

    @Override
    public void onRefresh() {
        doRefresh(1);
        
    }
	   
}
