/*
 * Shows people near the user's location in a grid or a list, filtered to women, men or everyone,
 * with a separate result list and request state kept for each filter. Cached results are restored
 * from storage in onCreate and written back in onDestroy. A location fix reaches setPOIInfo, which
 * stores the cells, wifis and device bytes and calls sendLBSInfo to request the current filter.
 * Replies, filter choices from the group dialog and location deletion come back through handler
 * objects built from this activity. In grid mode the shown list is padded with placeholder entries
 * and a load-more tile; in list mode those entries are stripped and pull-to-load is used.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.Cell;
import cannon.RespEncounterInfo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.EncounterAdapter;
import com.tencent.pengyou.adapter.EncounterGridAdapter;
import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.model.MoodData;
import com.tencent.pengyou.view.GroupDialog;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;

import java.util.ArrayList;

public class PersonLBSActivity extends MsgListActivity implements OnClickListener ,OnScrollListener, OnItemClickListener, IdleStateProvider
, PullRefreshListViewListener
{
	private static final int LOADMORE_PAGE_NUM_DEFAULT = 1;

	public static final String TAG = "PersonLBSActivity";

	public static final int MENU_REFRESH_LBS = 10001;
	public static final int MENU_DELETE_LBS = 10002;
	
	public static final  int FILTER_LIST_WOMAN = 0;
	public static final  int FILTER_LIST_MAN = 1;
	public static final  int FILTER_LIST_ALL = 2;
	
	/**
	 * One of the FILTER_LIST_* values; it picks which list, request ID and fetched flag every
	 * switch in this class reads.
	 */
	public int currentFilter;
	private GridView mPersonGridView;
	PullRefreshListView mPersonListView;
	private RelativeLayout mPersonEmptyView;

	private LayoutInflater inf;
	private ImageView mRefreshView;
	private ImageView mChangeView;
	
	ImageView mTitleTriangle;
	private TextView mTitleTextView;
	
	LinearLayout mPersonProgressLayout;
	LBSTabActivity mParent;
	private EncounterAdapter mPersonListAdapter;
	private EncounterGridAdapter mPersonGridAdapter;
		
    private SocialRequestSender mRequestSender;
	protected boolean bScrollIdle = true;
	/**
	 * Results per filter; createItemList fills all three from one reply, men by sex 1 and women by
	 * every other sex value, and everyone into mAllList.
	 */
	protected ArrayList mAllList = new ArrayList();
	protected ArrayList mManList = new ArrayList();
	protected ArrayList mWomanList = new ArrayList();
	int 	mAllCurrentPage = 1;
	int 	mManCurrentPage = 1;
	int 	mWomanCurrentPage = 1;
	boolean mAllHasMore = false;
	boolean mManHasMore = false;
	boolean mWomanHasMore = false;
	/**
	 * A positive ID marks a request in flight for that filter; DoRefresh starts a new location fix
	 * only while all three are 0.
	 */
	int 	mAllRequestID = 0;
	int 	mManRequestID = 0;
	int 	mWomanRequestID = 0;
	
	/**
	 * Set once a filter's list has been fetched in this session; Reset clears them, and setFilter
	 * refetches a non-empty list only while its flag is false.
	 */
	boolean mIsGetNearPersonAll = false;
	boolean mIsGetNearPersonMan = false;
	boolean mIsGetNearPersonWoman = false;
	
	/**
	 * True while a location fix is being obtained; refresh, load-more and the load-more tile do
	 * nothing while it is set.
	 */
	private boolean mIsLbsLoading = false;
	/**
	 * Opaque bytes from the location fix, passed with every getNearPersons call and stored with
	 * the cache.
	 */
	private byte[] mDeviceData;

	/**
	 * The last fix's cells and wifi entries, reused for every later request until setPOIInfo
	 * replaces them.
	 */
	private ArrayList mCells = new ArrayList();
	private ArrayList mWifis = new ArrayList();

	/**
	 * Receives getNearPersons replies; it is also the handler cleared in onDestroy.
	 */
	private Handler mGetPersonHandler = new PersonLBSNearPersonHandler(this);

	Handler deleteHandler = new PersonLBSClearPoiHandler(this);
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	// The order matters: initUI must find the views before initFilter sets the title text, and
    	// InitData must fill the lists before the adapter is built from them.
    	super.onCreate(savedInstanceState);
    	inf = LayoutInflater.from(this);
        this.mParent = (LBSTabActivity)this.getParent();       	      	
        mRequestSender = AppSessionManager.getInstance().getSendManager();
        initUI();
        initFilter();
        InitData();        
	    if (currentMode == 0) {  
			setGridAdapter();
		} else {
			setListAdapter();
		}
    }
    	
	public void onDestroy()
	{
		// Maps the filter onto the stored value 0, 1 or 2 and saves it, with any unknown value
		// stored as 2, so initFilter restores the same filter on the next start.
		int filter;
		switch(currentFilter)
		{
		case PersonLBSActivity.FILTER_LIST_WOMAN:
			filter = 0;
			break;
		case PersonLBSActivity.FILTER_LIST_MAN:
			filter = 1;
			break;
		case PersonLBSActivity.FILTER_LIST_ALL:
		default:
			filter = 2;
			break;
		}
		ConfigPrefs.getInstance().setNearPersonFilter(filter);  
		SaveData();
	    super.onDestroy();
	    // drop pending messages so the handlers no longer touch this activity
	    mGetPersonHandler.removeCallbacksAndMessages(null);
	    mGroupHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * A stored value outside 0 to 2 matches no case, leaving currentFilter at its default and the
	 * title text unset.
	 */
	private void initFilter()
	{
		int filter = ConfigPrefs.getInstance().getNearPersonFilter();  
		switch(filter)
		{
		case FILTER_LIST_WOMAN:
			currentFilter = FILTER_LIST_WOMAN;
			mTitleTextView.setText(R.string.near_persons_title_woman);
			break;
		case FILTER_LIST_MAN:
			currentFilter = FILTER_LIST_MAN;
			mTitleTextView.setText(R.string.near_persons_title_man);
			break;
		case FILTER_LIST_ALL:
			currentFilter = FILTER_LIST_ALL;
			mTitleTextView.setText(R.string.near_persons_title_all);
			break;
		}
	}

	/**
	 * Rebuilds the visible rows of whichever view the current mode shows.
	 */
	public void onListViewIdle() {
		if (currentMode == 0) {  
			mPersonGridAdapter.notifyDataSetChanged();
		} else {
			mPersonListAdapter.notifyDataSetChanged();
		}
	}

	private void initUI()
	{
		setContentView(R.layout.person_lbs_list);		    
	    mChangeView = (ImageView) findViewById(R.id.changelist);
		mChangeView.setOnClickListener(this);
	    mRefreshView = (ImageView) findViewById(R.id.refresh);
	    mRefreshView.setOnClickListener(this);
	  
	    mTitleTriangle  =  (ImageView)findViewById(R.id.lbs_title_triangle);
	    mTitleTriangle.setOnClickListener(this);
		mTitleTextView  =  (TextView)findViewById(R.id.lbs_title);
		mTitleTextView.setOnClickListener(this);
		
	    mPersonEmptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
		mPersonGridView = (GridView)findViewById(R.id.GridViewPersons);
		mPersonGridView.setOnItemClickListener(this);
		mPersonGridView.setEmptyView(mPersonEmptyView);

		mPersonListView = (PullRefreshListView)findViewById(R.id.listviewPersons);
		mPersonListView.setOnItemClickListener(this);
		mPersonListView.setEmptyView(mPersonEmptyView);
		mPersonListView.setOnScrollListener(this);
		mPersonListView.setPullRefreshListViewListener(this);

		mPersonGridView.setOnScrollListener(this);

		mPersonProgressLayout = (LinearLayout)findViewById(R.id.lbs_person_progress_layout);
		// changeMode flips currentMode and binds an adapter, so it runs last, after every view it
		// touches has been found.
		changeMode();
	}

	/**
	 * The cache reuses MoodData fields: thumbnail holds the device bytes, pictures the cells,
	 * comments the wifis, likes all persons, albums men and tags women; null fields are skipped,
	 * so missing lists stay empty.
	 */
	private void InitData()
	{

        MoodData data = PengyouUtils.loadNearPerson(this, ProfileCache.getInstance().getHash());		     	       	       	
        if (data != null){
        	mDeviceData = data.thumbnail;
        	if (data.pictures != null){        	
        		mCells.addAll(data.pictures);
        	}        	
        	if (data.comments != null){        		
            	mWifis.addAll(data.comments);
        	}
        	if (data.likes != null){
        		mAllList.addAll(data.likes);
        	}       		
        	if (data.albums != null){
        		mManList.addAll(data.albums);
        	}        		
        	if (data.tags != null){
        		mWomanList.addAll(data.tags);
        	}       			        	
        }
	}
		
	private void SaveData()
	{
		// Nothing is written when all three lists are empty, and an empty list is left null in
		// MoodData so InitData skips it on load.
		if (mAllList.size()>0 || mManList.size()>0 || mWomanList.size()>0){
			MoodData data = new MoodData();
			data.title = ProfileCache.getInstance().getHash();  	 
			data.thumbnail = mDeviceData;
			data.pictures = mCells;
			data.comments = mWifis;
			if (mAllList.size()>0)
				data.likes = mAllList;
			if (mManList.size()>0)
				data.albums = mManList;
			if (mWomanList.size()>0)
				data.tags = mWomanList;
			PengyouUtils.saveNearPerson(this, data);
		}
	}

	/**
	 * Sends one request for the current filter only, using sex code 0, 1 or 2, and keeps the
	 * returned ID in that filter's field.
	 */
	public void sendLBSInfo()
	{
		{
			switch(currentFilter)
			{
			case PersonLBSActivity.FILTER_LIST_WOMAN:
				mWomanRequestID = mRequestSender.getNearPersons(mCells, mWifis, 0,  mDeviceData, mGetPersonHandler);
				break;
			case PersonLBSActivity.FILTER_LIST_MAN:
				mManRequestID = mRequestSender.getNearPersons(mCells, mWifis, 1,  mDeviceData, mGetPersonHandler);
				break;
			case PersonLBSActivity.FILTER_LIST_ALL:
				mAllRequestID = mRequestSender.getNearPersons(mCells, mWifis, 2,  mDeviceData, mGetPersonHandler);
				break;
			}
		}
	}

	/**
	 * Reports whether the current filter's list has been fetched this session, not whether it
	 * holds entries.
	 */
	public boolean IsGetInfo()
	{
		boolean bGet = false;
		switch(currentFilter)
		{
		case PersonLBSActivity.FILTER_LIST_WOMAN:
			bGet = this.mIsGetNearPersonWoman;
			break;
		case PersonLBSActivity.FILTER_LIST_MAN:
			bGet = this.mIsGetNearPersonMan;
			break;
		case PersonLBSActivity.FILTER_LIST_ALL:
			bGet = this.mIsGetNearPersonAll;
			break;
		}
		return bGet;
	}

	public boolean IsHasInfo()
	{
		boolean bGet = false;
		switch(currentFilter)
		{
		case PersonLBSActivity.FILTER_LIST_WOMAN:
			if (mWomanList.size()>0)
			 bGet = true;
			break;
		case PersonLBSActivity.FILTER_LIST_MAN:
			if (mManList.size()>0)
			bGet = true;
			break;
		case PersonLBSActivity.FILTER_LIST_ALL:
			if (mAllList.size()>0)
			bGet = true;
			break;
		}
		return bGet;
	}
	
	/**
	 * True while the current filter has a request in flight.
	 */
	private boolean IsGettingPerson()
	{
		boolean bGet = false;
		switch(currentFilter)
		{
		case PersonLBSActivity.FILTER_LIST_WOMAN:
			if (mWomanRequestID > 0)
				bGet = true;
			break;
		case PersonLBSActivity.FILTER_LIST_MAN:
			if (mManRequestID > 0)
				bGet = true;
			break;
		case PersonLBSActivity.FILTER_LIST_ALL:
			if (mAllRequestID > 0)
				bGet = true;
			break;
		}
		return bGet;
	}
	/**
	 * Marks a new location fix as starting: every filter counts as unfetched again, and
	 * mIsLbsLoading blocks new requests until SetLbsLoading clears it.
	 */
	public void Reset()
	{
		mIsGetNearPersonAll = false;
		mIsGetNearPersonMan = false;
		mIsGetNearPersonWoman = false;
		
		mAllCurrentPage = 1;
		mManCurrentPage = 1;
		mWomanCurrentPage = 1;
		mIsLbsLoading = true;
	}
	public void SetLbsLoading(boolean bloading)
	{
		mIsLbsLoading = bloading;
	}
	/**
	 * Runs when a location fix arrives; bRefresh forces a request even while one is already in
	 * flight for the current filter.
	 */
	public void setPOIInfo(ArrayList cells, ArrayList wifis, byte[] u, boolean bRefresh) {
		if (bRefresh || !IsGettingPerson())
		{
			// With results already on screen only a toast is shown; the progress layout appears
			// only when the current list is empty. The else governs just the next line, so the
			// copy and send below always run.
			if (IsHasInfo())
				appEntity.showToastRes(R.string.lbs_person_gettinglist);
			else
		    mPersonProgressLayout.setVisibility(View.VISIBLE);
		    

			// The cells and wifis are copied into fields because later requests, from load-more or
			// a filter switch, reuse them without a new fix.
			mDeviceData = u;
			Cell celltemp ;
			// New cells and wifis replace the ones kept from the previous fix. Entries
			// are cast to Cell and Long, so any other type throws ClassCastException.
			mCells.clear();
			mWifis.clear();
			if (cells != null)
				for (int i = 0; i < cells.size(); i++)
				{
					celltemp = (Cell)cells.get(i);
					mCells.add(celltemp);    	
				}  
		    Long wifitemp;
			if (wifis != null)
				for (int i = 0; i < wifis.size(); i++)
				{
					wifitemp = (Long)wifis.get(i);
					mWifis.add(wifitemp);    	
				}  
			
			sendLBSInfo();
		}
	    
	}
	/**
	 * Shows a toast, then asks the server to clear the stored location; deleteHandler gets the
	 * reply.
	 */
	final void deleteUserLbs(){
		String tip = getString(R.string.lbs_person_clearpoi);
		appEntity.showToast(tip);		
		AppSessionManager.getInstance().getSendManager().setLbsStatus(deleteHandler);		
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent.getItemAtPosition(position)!=null)
		{
			RespEncounterInfo dance = (RespEncounterInfo) parent.getItemAtPosition(position);
			// Sex 101 marks the load-more tile added by AddBottom. Setting it to 102 means a
			// second tap no longer matches, and RemoveBottom still drops it because 102 is above
			// 3.
			if (dance.sex==101 && !mIsLbsLoading && !IsGettingPerson())
			{
				dance.sex = 102;							
				mPersonGridAdapter.notifyDataSetChanged();
				sendLBSInfo();
			}
			else if (!TextUtils.isEmpty(dance.hash) && dance.sex<100)
			{
				// Only real entries are opened: placeholders have an empty hash, and tile codes
				// are 100 or above.
				Intent intent = IntentHelper.buildPersonPageIntent(this, dance.name, dance.hash, dance.pic, 1);
				if (intent != null) {
			        intent.putExtra("fromActivity", "PersonLBSActivity");
			        startActivity(intent);
				}
			}	
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is offered to the tab host first, and is consumed only when its quit returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK && mParent != null)
		{
			if (mParent.quit())
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void onRefresh() {
		DoRefresh();
	}

	public void onLoadMore() {
		// Pull-to-load in list mode sends the same request as the grid's load-more tile, under the
		// same guards.
		if (!mIsLbsLoading && !IsGettingPerson())
		{		 
			sendLBSInfo();
		}
	}

	
	/**
	 * Stops the refresh and load-more indicators of the list view.
	 */
	final void onLoad() {
		mPersonListView.stopRefresh();
		mPersonListView.stopLoadMore();
	}
	/**
	 * An empty or null reply returns early, so the lists on screen are kept rather than cleared.
	 */
	private void createItemList(ArrayList recv)
	{
		if (recv == null || recv.size() == 0)
			 return ;
		RespEncounterInfo info ;  			
    	// Each reply replaces all three lists, so filters switched to later show the same reply
    	// without a new request.
    	mAllList.clear();
    	mManList.clear();
    	mWomanList.clear();
	    for (int i =0 ;i < recv.size() ;i ++)
	    {
	    	info = (RespEncounterInfo) recv.get(i);		    	
	    	// For example, a reply of sexes 1, 0, 2 gives one man, two women and three entries in
	    	// mAllList.
	    	if(info.sex == 1)
	    		mManList.add(info);
		    else
		    	mWomanList.add(info);
	    	mAllList.add(info);
	    }

	}
	private void setAdapter()
	{
		if (currentMode == 0) {  
			setGridAdapter();
		} else {
			setListAdapter();
		}
	}
	/**
	 * A fresh adapter is built for the current filter's list; the tile is appended only when that
	 * filter has more pages.
	 */
	private void setGridAdapter()
	{
		switch(currentFilter)
	    {
	    case PersonLBSActivity.FILTER_LIST_WOMAN:
	    	mPersonGridAdapter = new EncounterGridAdapter(this, mWomanList);	    	
			if (mWomanHasMore)
				AddBottom(mWomanList);	   
			break;
	    case PersonLBSActivity.FILTER_LIST_MAN:
	    	mPersonGridAdapter = new EncounterGridAdapter(this, mManList);	    	
			if (mManHasMore)
				AddBottom(mManList);	   
	    	break;
	    case PersonLBSActivity.FILTER_LIST_ALL:
	    	mPersonGridAdapter = new EncounterGridAdapter(this, mAllList);	    	
			if (mAllHasMore)
				AddBottom(mAllList);	   
	    	break;
	    }	
		mPersonGridView.setAdapter(mPersonGridAdapter);		   
	}
	private void setListAdapter()
	{
		
		switch(currentFilter)
	    {
	    case PersonLBSActivity.FILTER_LIST_WOMAN:
	    	{
	    		// Padding and tile entries are grid-only, so they are stripped before the list
	    		// adapter sees the data.
	    		RemoveBottom(mWomanList);	    		
	    		mPersonListAdapter = new EncounterAdapter(this, mWomanList);	    		
	    		if (mWomanHasMore)
					{
	    				mPersonListView.setPullLoadEnable(mWomanHasMore);
	    				mPersonListView.setAdapter(mPersonListAdapter);
					}
	    		else
					{
	    				mPersonListView.setAdapter(mPersonListAdapter);
	    				mPersonListView.setPullLoadEnable(mWomanHasMore);
					}
			}
	    	break;
	    case PersonLBSActivity.FILTER_LIST_MAN:
	    	{
	    		RemoveBottom(mManList);
	    		mPersonListAdapter = new EncounterAdapter(this, mManList);
	    		if (mManHasMore)
	    		{
    				mPersonListView.setPullLoadEnable(mManHasMore);
    				mPersonListView.setAdapter(mPersonListAdapter);
	    		}
	    		else
	    		{
    				mPersonListView.setAdapter(mPersonListAdapter);
    				mPersonListView.setPullLoadEnable(mManHasMore);
	    		}
	    	}
	    	break;
	    case PersonLBSActivity.FILTER_LIST_ALL:
	    	{
	    		RemoveBottom(mAllList);
	    		
	    		mPersonListAdapter = new EncounterAdapter(this, mAllList);
	    		if (mAllHasMore)
				{
    				mPersonListView.setPullLoadEnable(mAllHasMore);
    				mPersonListView.setAdapter(mPersonListAdapter);
				}
	    		else
				{
    				mPersonListView.setAdapter(mPersonListAdapter);
    				mPersonListView.setPullLoadEnable(mAllHasMore);
				}
	    	}
	    	break;
	    }				
		// The adapter is set again after the switch; for a filter value outside 0 to 2 this binds
		// the adapter left from the last call.
		mPersonListView.setAdapter(mPersonListAdapter);
	
	}
	/**
	 * Each call flips currentMode, so the mode shown after onCreate is the opposite of the one
	 * currentMode held before.
	 */
	private void changeMode()
	{	
		View searchLayout = findViewById(R.id.LinearLayoutTitle);;
		
		// mode 0 shows the grid, mode 1 the list
		if (currentMode == 0)
		{
			currentMode = 1;
			mPersonGridView.setVisibility(View.GONE);
			mPersonListView.setVisibility(View.VISIBLE);
			mChangeView.setImageResource(R.drawable.lbs_change_grid_selector);
			mPersonListView.setOnScrollListener(this);
			initScrollTop(searchLayout, mPersonListView, 2);
		}
		else
		{
			currentMode = 0;
			mPersonGridView.setVisibility(View.VISIBLE);
			mPersonListView.setVisibility(View.GONE);
			mChangeView.setImageResource(R.drawable.lbs_change_list_selector);
			mPersonGridView.setOnScrollListener(this);	
			initScrollTop(searchLayout, mPersonGridView, 2);
		}
		if (currentMode == 0) {  
			setGridAdapter();
		} else {
			setListAdapter();
		}
		
	}

	private void showPublishDialog(String msg)
	{		
		appEntity.showToast(msg);
	}
	public void onClick(View v){
		switch (v.getId()) {					
		case R.id.refresh:
			DoRefresh();
			break;
		case R.id.changelist:
			changeMode();
			break;
		case R.id.lbs_title:
		case R.id.lbs_title_triangle:
			showGroupDialog();
			mTitleTriangle.getDrawable().setLevel(2);
			break;
		default:
			break;
		}
	}

	/**
	 * A new fix starts only when no location fix is running and no filter has a request in flight;
	 * otherwise a toast says which one is busy.
	 */
	private void DoRefresh()
	{				
		if(mIsLbsLoading)
		{
			appEntity.showToastRes(R.string.lbs_tab_getting);
		}
		else if( mAllRequestID == 0 && mManRequestID == 0 && mWomanRequestID == 0)
		{
			mParent.startLocation();
		}
		else
		{			
			appEntity.showToastRes(R.string.lbs_person_getting);
		}
	}
		
	/**
	 * The argument maps as 0 to the all list, 1 to men and 2 to women, each with its title text.
	 */
	final void setFilter(int i)
	{
		switch(i)
	    {
	    case PersonLBSActivity.FILTER_LIST_WOMAN:
	    	currentFilter = PersonLBSActivity.FILTER_LIST_ALL;
	    	mTitleTextView.setText(R.string.near_persons_title_all);
	    	// An empty list with nothing in flight is fetched with the progress layout shown; a
	    	// list holding cached entries that is not yet fetched this session is refreshed
	    	// without progress, since its old entries are on screen.
	    	if (mAllList.size()<=0 && mAllRequestID == 0 && !mIsLbsLoading)
	    	{
	    		mPersonProgressLayout.setVisibility(View.VISIBLE);				
		    	sendLBSInfo();
	    	}
	    	else if (!mIsGetNearPersonAll && mAllRequestID == 0 && !mIsLbsLoading)
	    		sendLBSInfo();
			break;
	    case PersonLBSActivity.FILTER_LIST_MAN:
	    	currentFilter = PersonLBSActivity.FILTER_LIST_MAN;
	    	mTitleTextView.setText(R.string.near_persons_title_man);
	    	if (mManList.size()<=0 && mManRequestID == 0 && !mIsLbsLoading)
	    	{
	    		mPersonProgressLayout.setVisibility(View.VISIBLE);				
		    	sendLBSInfo();
	    	}
	    	else if (!mIsGetNearPersonMan && mManRequestID == 0 && !mIsLbsLoading)
	    		sendLBSInfo();
	    	break;
	    case PersonLBSActivity.FILTER_LIST_ALL:
	    	currentFilter = PersonLBSActivity.FILTER_LIST_WOMAN;
	    	mTitleTextView.setText(R.string.near_persons_title_woman);
	    	if (mWomanList.size()<=0 && mWomanRequestID == 0 && !mIsLbsLoading)
	    	{
	    		mPersonProgressLayout.setVisibility(View.VISIBLE);				
		    	sendLBSInfo();
	    	}
	    	else if (!mIsGetNearPersonWoman && mWomanRequestID == 0 && !mIsLbsLoading)
	    		sendLBSInfo();
	    	break;
	    }

		// The adapter is rebuilt for the newly chosen list whether or not a request was sent.
		if (currentMode == 0) {
			setGridAdapter();
		} else {
			setListAdapter();
		}
	}
	/**
	 * Hides the inherited refresh item; this screen adds its own refresh entry in
	 * onCreateOptionsMenu.
	 */
	public void optionMenuValid(Menu menu) {
		super.optionMenuValid(menu);
		MenuItem refresh = menu.findItem(R.id.menu_refresh);
		refresh.setVisible(false);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item;
		item = menu.add(0, MENU_REFRESH_LBS, 0,R.string.menu_refresh_lbs);
		item.setIcon(R.drawable.menu_refresh_lbs);
		item = menu.add(0, MENU_DELETE_LBS, 0,R.string.menu_delete_lbs);
		item.setIcon(R.drawable.menu_delete_lbs);
		super.onCreateOptionsMenu(menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bResult= true;
		switch (item.getItemId()) {
		case MENU_REFRESH_LBS:
			DoRefresh();
			break;
		case MENU_DELETE_LBS:
			showDeleteLbsDialog();
			break;
		default:
			bResult = super.onOptionsItemSelected(item);
		}
		return bResult;
	}
	
	/**
	 * Built on the tab host's context; it cannot be cancelled, so it closes only through one of
	 * its two buttons.
	 */
	protected void showDeleteLbsDialog()
	{
		Dialog lbsClearDlg = new AlertDialog.Builder(mParent)
				.setTitle(R.string.delete_lbs_dialog_title)
				.setMessage(R.string.delete_lbs_dialog_msg)
				.setPositiveButton(R.string.dialog_delete,
						new PersonLBSClearDialogListener(this))
				.setNegativeButton(R.string.btn_cancel, new PersonLBSNoopListener(this))
				.create();
		lbsClearDlg.setCancelable(false);
		lbsClearDlg.show();
	}
	
	/**
	 * Also cannot be cancelled; its one button has a listener built from this activity.
	 */
	protected void showDeleteSuccDialog()
	{
		Dialog lbsClearSucc = new AlertDialog.Builder(mParent)
				.setMessage(R.string.delete_lbs_dialog_tip)
				.setPositiveButton(R.string.dialog_button_positive, 
				new PersonLBSBackKeyListener(this))
				.create();
		lbsClearSucc.setCancelable(false);
		lbsClearSucc.show();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 判断滚动状态
		switch (scrollState) {
		// 如果滚动停止
		case OnScrollListener.SCROLL_STATE_IDLE:
			bScrollIdle = true; // 设置空闲状态
			// When scrolling stops, the current adapter is told its data changed so visible rows
			// are drawn again.
			if (currentMode == 0) {
				if (mPersonGridAdapter != null) {
					mPersonGridAdapter.notifyDataSetChanged();
				}
			}else{
				if (mPersonListAdapter != null) {
					mPersonListAdapter.notifyDataSetChanged();
				}
						
			}
			break;
		// 如果是触摸滚动
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (bScrollIdle) // 上一状态为空闲状态
			{
				bScrollIdle = false;
			}
			break;
		// 如果是自滚动
		case OnScrollListener.SCROLL_STATE_FLING:
			bScrollIdle = false;
			break;
		}

	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	/**
	 * Reports bScrollIdle for the IdleStateProvider interface; the adapters are given this
	 * activity.
	 */
	public boolean isIdle() {
		return bScrollIdle;
	}

	/**
	 * Passed to GroupDialog, which reports the chosen filter through it.
	 */
	private Handler mGroupHandler = new PersonLBSFilterHandler(this);
	
	private void showGroupDialog(){
		Dialog dialog;
		// When the tab host sits inside a HomeActivity, the dialog is built on that outer activity
		// instead of this one.
		if (getParent() != null && getParent().getParent() != null && getParent().getParent() instanceof HomeActivity){
			dialog = new GroupDialog(getParent().getParent(), mGroupHandler);
		} else {
			dialog = new GroupDialog(this, mGroupHandler);
		}
		Window window = dialog.getWindow();
		LayoutParams params = new LayoutParams();
		params.x = getResources().getDimensionPixelSize(R.dimen.nearperson_group_dialog_x);
		params.y = getResources().getDimensionPixelSize(R.dimen.nearperson_group_dialog_y);
		window.setAttributes(params);
		window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new PersonLBSDismissListener(this));
		dialog.show();
		mTitleTriangle.getDrawable().setLevel(2);		
	}
	/**
	 * Pads the list to a full grid row of 3 with blank sex-100 entries, then adds one sex-101
	 * load-more tile. For example, 7 entries give 7 % 3 = 1, so 2 blanks are added to reach 9, and
	 * the tile makes 10.
	 */
	private void AddBottom(ArrayList theList)
	{
		if (theList!= null && theList.size()>0)
		{
			// Old padding is removed first, so calling this again does not stack blanks or tiles.
			RemoveBottom(theList);
			
			int left = theList.size()%3;
			if (left>0)
				left = 3 - left;		
			for(int i=0; i<left; i++ )
			{
				RespEncounterInfo info = new RespEncounterInfo();
				info.sex = 100;
				info.name = "";  
				info.hash = "";
				info.pic = "";
				theList.add(info);
			}
			RespEncounterInfo info = new RespEncounterInfo();
			info.sex = 101;
			theList.add(info);
		}
	}
	final void RemoveBottom(ArrayList theList)
	{
		if ( theList!= null && theList.size()>0)
		{
			// Walks backwards so removing an entry never shifts indices still to be visited; the
			// first index equals the size and fails the bounds check.
			for(int i=theList.size();i>=0;i--)
			{				
				if (i<theList.size())
				{
					int sex = ((RespEncounterInfo)theList.get(i)).sex;
					// Every sex code above 3 counts as grid padding, so 100, 101 and 102 are all
					// removed here.
					if (sex>3)
					{
						theList.remove(i);
					}				
				}
			}		
		}
	}
	/**
	 * Refreshes the view after new data. In grid mode the padding is added back when more pages
	 * exist; in list mode pull-to-load follows the has-more flag, and bIsInit also rebuilds and
	 * binds a new adapter.
	 */
	final void updateListData(boolean bIsInit)
    {
    switch(currentFilter)
    {
	    case PersonLBSActivity.FILTER_LIST_WOMAN:
	    	if (currentMode == 0) {	    
	    	    if (mWomanHasMore)
	    	    	AddBottom(mWomanList);
	    	} else {
			mPersonListView.setPullLoadEnable(mWomanHasMore);
			if (bIsInit)
			{
				mPersonListAdapter = new EncounterAdapter(this, mWomanList);					
		    	mPersonListView.setAdapter(mPersonListAdapter);
			}
	    	}			
	    	break;
	    case PersonLBSActivity.FILTER_LIST_MAN:
	    	if (currentMode == 0) {	    
	    	    if (mManHasMore)
	    	    	AddBottom(mManList);
	    	} else {
			mPersonListView.setPullLoadEnable(mManHasMore);
			if (bIsInit)
			{
				mPersonListAdapter = new EncounterAdapter(this, mManList);					
		    	mPersonListView.setAdapter(mPersonListAdapter);
			}
	    	}			
	    	break;
	    case PersonLBSActivity.FILTER_LIST_ALL:
	    	if (currentMode == 0) {	    
	    	    if (mAllHasMore)
	    	    	AddBottom(mAllList);
	    	} else {
			mPersonListView.setPullLoadEnable(mAllHasMore);
			if (bIsInit)
			{
				mPersonListAdapter = new EncounterAdapter(this, mAllList);					
		    	mPersonListView.setAdapter(mPersonListAdapter);
			}
	    	}			
	    	break;
    		}	
		// resetLoadMore runs before the list adapter is notified of the new rows.
		if (currentMode == 0) {
			 mPersonGridAdapter.notifyDataSetChanged();
	    } else {
	    mPersonListView.resetLoadMore();
	    mPersonListAdapter.notifyDataSetChanged();	    
	    }
    }

}
