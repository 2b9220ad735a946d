/*
 * Shows people near the user for one of three filters (women, men, all), in either a grid or a
 * pull-to-refresh list. onCreate restores cached lists and location data through InitData, builds
 * the adapter for the saved filter, then posts a delayed task on the handler. startLocation and
 * getLBSInfo read location data and call sendLBSInfo, which sends one request per filter; replies
 * reach mGetPersonHandler. The three lists, request ids, has-more flags and mIsLbsLoading are
 * shared by the adapter setters, click handlers and refresh paths. onDestroy saves the filter and
 * the lists so the next launch can restore them.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.RespEncounterInfo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.EncounterAdapter;
import com.tencent.pengyou.adapter.EncounterGridAdapter;
import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.manager.AccountListener;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.manager.LbsLocator;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.model.MoodData;
import com.tencent.pengyou.view.GroupDialog;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;

import java.util.ArrayList;

/**
 * 附近的人列表页
 */
public class PersonLBSSearchActivity extends MsgListActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener , IdleStateProvider , PullRefreshListViewListener{
	
	/**
	 * Log tag for this screen.
	 */
	public static final String TAG = "PersonLBSSearchActivity";
	/**
	 * Menu id for the refresh item added in onCreateOptionsMenu and handled in
	 * onOptionsItemSelected.
	 */
	public static final int MENU_REFRESH_LBS = 10001;
	
	/**
	 * Scroll idle flag, set in onScrollStateChanged and returned by isIdle() to the adapters.
	 */
	protected boolean bScrollIdle = true;
	/**
	 * Each list is both the data behind its adapter and what SaveData persists. In grid mode it
	 * can also hold the marker entries added by AddBottom.
	 */
	protected ArrayList mAllList = new ArrayList();                    //"全部"中的位置信息
	protected ArrayList mManList = new ArrayList();                 //"男"中的位置信息
	protected ArrayList mWomanList = new ArrayList();              //"女"中的位置信息

	/**
	 * Menu id for the delete item; selecting it opens showDeleteLbsDialog.
	 */
	public static final int MENU_DELETE_LBS = 10002;
	private ImageView mChangeView;
	/**
	 * Page value that reset() writes into all three page counters.
	 */
	private static final int LOADMORE_PAGE_NUM_DEFAULT = 1;
	int mAllCurrentPage = 1;
	int mManCurrentPage = 1;
	int mWomanCurrentPage = 1;
	boolean mAllHasMore = false;
	boolean mManHasMore = false;
	boolean mWomanHasMore = false;
	/**
	 * A positive id means a request for that filter is in flight; zero means none is pending.
	 * DoRefresh and IsGettingPerson read these ids.
	 */
	int mAllRequestID  = 0;
	int mManRequestID  = 0;
	int mWomanRequestID  = 0;
	boolean mIsGetNearPersonAll = false;               //标识"全部"是否获取了位置信息
	boolean mIsGetNearPersonMan = false;               //标识"男"是否获取了位置信息
	boolean mIsGetNearPersonWoman = false;             //标识"女"是否获取了位置信息
	/**
	 * Location payload from locationManager.getLocationData(); it is sent with every request and
	 * restored from cache.
	 */
	private byte[] mDeviceData;
	/**
	 * Cell and wifi lists are passed unchanged to getNearPersons. They are filled only from the
	 * cached data in InitData.
	 */
	private ArrayList mCells;
	private ArrayList mWifis;
	private SocialRequestSender mRequestSender;
	PullRefreshListView mPersonListView;
	private ImageView mRefreshView;
	private RelativeLayout mPersonEmptyView;
	private LayoutInflater layoutInflater;
	
	private EncounterAdapter mPersonListAdapter;              //列表
	private EncounterGridAdapter mPersonGridAdapter;          //宫格  
	/**
	 * Display modes compared against the inherited currentMode.
	 */
	public static final int MODE_GRID = 0;
	public static final int MODE_LIST = 1;

	/**
	 * 过滤
	 */
	public static final int FILTER_LIST_WOMAN = 0;
	/**
	 * The filter values 0, 1 and 2 are also the gender codes sent in sendLBSInfo and the values
	 * stored by ConfigPrefs.
	 */
	public static final int FILTER_LIST_MAN = 1;
	public static final int FILTER_LIST_ALL = 2;

	/**
	 * True from startLocation until stopLocation; while it is set, refresh, load-more and filter
	 * requests are held back.
	 */
	boolean mIsLbsLoading = false;
	public int currentFilter;
	private GridView mPersonGridView;
	LinearLayout mPersonProgressLayout;
	private TextView mPersonProgressTextView;
	private TextView mTitleTextView;
	ImageView mTitleTriangle;
	LbsLocator locationManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInflater = LayoutInflater.from(this);
		mCells = new ArrayList();
		mWifis = new ArrayList();
		mRequestSender = AppSessionManager.getInstance().getSendManager();
		// locationListener is a field initializer, so it already exists when this line runs.
		locationManager = new LbsLocator(this, locationListener);
		
		// initUI calls changeMode, which builds an adapter while the lists are still empty. The
		// mode check below therefore sets the adapter again once InitData has loaded the cached
		// lists.
		initUI();
		initFilter();
		InitData();
		if (currentMode == MODE_GRID) {
			setGridAdapter();
		} else {
			setListAdapter();
		}
		// The task runs on handler 500 ms later, after the layout and adapters exist.
		handler.postDelayed(new StartLocationTask(this), 500);
	}

	/**
	 * 初始化栏目
	 */
	private void initUI() {
		// Wires both the grid and the list to the same empty view and listeners, so switching mode
		// only changes visibility and the adapter.
		setContentView(R.layout.person_lbs_list);
		mChangeView = (ImageView) findViewById(R.id.changelist);
		mChangeView.setOnClickListener(this);
		mRefreshView = (ImageView) findViewById(R.id.refresh);
		mRefreshView.setOnClickListener(this);
		mTitleTriangle = (ImageView) findViewById(R.id.lbs_title_triangle);
		mTitleTriangle.setOnClickListener(this);
		mTitleTextView = (TextView) findViewById(R.id.lbs_title);
		mTitleTextView.setOnClickListener(this);
		mPersonEmptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
		mPersonGridView = (GridView) findViewById(R.id.GridViewPersons);
		mPersonGridView.setOnItemClickListener(this);
		mPersonGridView.setEmptyView(mPersonEmptyView);
		mPersonListView = (PullRefreshListView) findViewById(R.id.listviewPersons);
		mPersonListView.setPullRefreshListViewListener(this);
		mPersonListView.setOnItemClickListener(this);
		mPersonListView.setEmptyView(mPersonEmptyView);
		mPersonListView.setOnScrollListener(this);
		mPersonGridView.setOnScrollListener(this);
		mPersonProgressLayout = (LinearLayout)findViewById(R.id.lbs_person_progress_layout);
		mPersonProgressTextView = (TextView)findViewById(R.id.lbs_person_progresstext);
		changeMode();
	}
	
	/**
	 * Restores the filter saved by onDestroy and sets the matching title. An unknown stored value
	 * leaves currentFilter at its default of 0, which is FILTER_LIST_WOMAN, and leaves the title
	 * unchanged.
	 */
	private void initFilter()
	{
	    switch(ConfigPrefs.getInstance().getNearPersonFilter())
	    {
	        case 0:
	            currentFilter = FILTER_LIST_WOMAN;
	            mTitleTextView.setText(R.string.near_persons_title_woman);
	            break;
            case 1:
                currentFilter = FILTER_LIST_MAN;
                mTitleTextView.setText(R.string.near_persons_title_man);
                break;
            case 2:
                currentFilter = FILTER_LIST_ALL;
                mTitleTextView.setText(R.string.near_persons_title_all);
                break;
	    }
	}
	
	/**
	 * Reports whether the current filter has a request pending, i.e. its request id is positive.
	 * Requests for the other filters are not considered.
	 */
	private boolean IsGettingPerson()
	{
	    boolean isGetting = false;
	    switch(currentFilter)
	    {
	        case FILTER_LIST_WOMAN:
	            if(mWomanRequestID > 0) 
	                isGetting = true;
	            break;
            case FILTER_LIST_MAN:
                if(mManRequestID > 0) 
                    isGetting = true;
                break;
            case FILTER_LIST_ALL:
                if(mAllRequestID > 0) 
                    isGetting = true;
                break;
	    }
	    return isGetting;
	}
	
	@Override
	public void onClick(View v) {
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
	        // Level 2 of the triangle drawable is set here and again inside showGroupDialog.
	        mTitleTriangle.getDrawable().setLevel(2);
	        break;
		}
	}
	
	/**
	 * Starts a new location pass only when no location is running and none of the three filters
	 * has a request pending. Otherwise it shows a toast and does nothing else.
	 */
	private void DoRefresh()
	{
	    if(mIsLbsLoading)
	    {
	        appEntity.showToastRes(R.string.lbs_tab_getting);
	    }
	    else
	    {
	        if (mAllRequestID == 0
	                && mManRequestID == 0
	                && mWomanRequestID == 0) {
                    startLocation();
	        } else {
	            appEntity.showToastRes(R.string.lbs_person_getting);
	        }
	    }
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// Null items are ignored so that taps on empty cells do nothing.
		if(parent.getItemAtPosition(pos) == null )
			return;
		
		RespEncounterInfo info  = (RespEncounterInfo)parent.getItemAtPosition(pos);
		// Grid markers use sex codes of 100 and above. A tap on the 101 tile added by AddBottom
		// changes that tile to 102 and requests more people, but only when no location pass and no
		// request for this filter are running. Real people have codes below 100 and open their
		// profile when they have a hash; a tap on a 100 filler does nothing.
		if(info.sex == 101 && !mIsLbsLoading && !IsGettingPerson())
		{
			info.sex = 102;
			mPersonGridAdapter.notifyDataSetChanged();
			sendLBSInfo();
		}
		else if ( !TextUtils.isEmpty(info.hash) && info.sex < 100 )
		{
				Intent intent = IntentHelper.buildPersonPageIntent(this, info.name, info.hash, info.pic, 1);
				if(intent != null)
					startActivity(intent);
		}
	}

	/**
	 * Switches to the other mode, swaps which view is visible and puts the title scroll helper on
	 * the newly visible view. It then rebuilds the adapter so the grid gets its bottom markers and
	 * the list loses them.
	 */
	private void changeMode() {
		View titleView = findViewById(R.id.LinearLayoutTitle);
		if (currentMode == MODE_GRID) {
			currentMode = MODE_LIST;
			mPersonGridView.setVisibility(View.GONE);
			mPersonListView.setVisibility(View.VISIBLE);
			mChangeView.setImageResource(R.drawable.lbs_change_grid_selector);
			mPersonListView.setOnScrollListener(this);
			initScrollTop(titleView, mPersonListView, 2);
		} else {
			currentMode = MODE_GRID;
			mPersonGridView.setVisibility(View.VISIBLE);
			mPersonListView.setVisibility(View.GONE);
			mChangeView.setImageResource(R.drawable.lbs_change_list_selector);
			mPersonGridView.setOnScrollListener(this);
			initScrollTop(titleView, mPersonGridView, 2);
		}
		if (currentMode == MODE_GRID) {
			setGridAdapter();
		} else {
			setListAdapter();
		}
	}

	/**
	 * Same mode dispatch as in onCreate and setFilter.
	 */
	private void setAdapter() {
		if (currentMode == MODE_GRID) {
			setGridAdapter();
		} else {
			setListAdapter();
		}
	}

	/**
	 * Builds a grid adapter over the current filter's list. When more pages exist, AddBottom pads
	 * the last row and appends the load-more tile, so grid paging works through onItemClick rather
	 * than pull-to-load.
	 */
	private void setGridAdapter() {

		switch (currentFilter) {
		case FILTER_LIST_WOMAN:
			mPersonGridAdapter = new EncounterGridAdapter(this,
					mWomanList);
			if (mWomanHasMore)
				AddBottom(mWomanList);
			break;

		case FILTER_LIST_MAN:
			mPersonGridAdapter = new EncounterGridAdapter(this, mManList);
			if (mManHasMore)
				AddBottom(mManList);
			break;

		case FILTER_LIST_ALL:
			mPersonGridAdapter = new EncounterGridAdapter(this, mAllList);
			if (mAllHasMore)
				AddBottom(mAllList);
			break;
		}

		mPersonGridView.setAdapter(mPersonGridAdapter);
	}

	/**
	 * The list view pages through pull-to-load, so the grid markers are first removed from the
	 * shared list. setPullLoadEnable is called either before or after setAdapter depending on the
	 * has-more flag, and the adapter is set once more after the switch.
	 */
	private void setListAdapter() {
		switch (currentFilter) {
		case FILTER_LIST_WOMAN:
			RemoveBottom(mWomanList);
			mPersonListAdapter = new EncounterAdapter(this, mWomanList);
			if (mWomanHasMore) {
				mPersonListView.setPullLoadEnable(mWomanHasMore);
				mPersonListView.setAdapter(mPersonListAdapter);
			} else {
				mPersonListView.setAdapter(mPersonListAdapter);
				mPersonListView.setPullLoadEnable(mWomanHasMore);
			}
			break;

		case FILTER_LIST_MAN:
			RemoveBottom(mManList);
			mPersonListAdapter = new EncounterAdapter(this, mManList);
			if (mManHasMore) {
				mPersonListView.setPullLoadEnable(mManHasMore);
				mPersonListView.setAdapter(mPersonListAdapter);
			} else {
				mPersonListView.setAdapter(mPersonListAdapter);
				mPersonListView.setPullLoadEnable(mManHasMore);
			}
			break;

		case FILTER_LIST_ALL:
			RemoveBottom(mAllList);
			mPersonListAdapter = new EncounterAdapter(this, mAllList);
			if (mAllHasMore) {
				mPersonListView.setPullLoadEnable(mAllHasMore);
				mPersonListView.setAdapter(mPersonListAdapter);
			} else {
				mPersonListView.setAdapter(mPersonListAdapter);
				mPersonListView.setPullLoadEnable(mAllHasMore);
			}
			break;
		}
		mPersonListView.setAdapter(mPersonListAdapter);
	}
	
	/**
	 * The second-to-last argument is the filter value itself (0 women, 1 men, 2 all). Only the
	 * current filter's request id is overwritten with the returned id, and the result is delivered
	 * to mGetPersonHandler.
	 */
	public void sendLBSInfo()
	{
		switch (currentFilter) {
		case FILTER_LIST_WOMAN:
			mWomanRequestID = mRequestSender.getNearPersons(mCells, mWifis, 0, mDeviceData, mGetPersonHandler);
			break;

		case FILTER_LIST_MAN:
			mManRequestID = mRequestSender.getNearPersons(mCells, mWifis, 1, mDeviceData, mGetPersonHandler);
			break;

		case FILTER_LIST_ALL:
			mAllRequestID = mRequestSender.getNearPersons(mCells, mWifis, 2, mDeviceData, mGetPersonHandler);
			break;
		}
	}
	

	@Override
	public void onRefresh() {
	    DoRefresh();  
	}

	@Override
	public void onLoadMore() {
		if (mIsLbsLoading)
			;
		else if (IsGettingPerson())
			;
		else {
			sendLBSInfo();
		}
	}
	
	/**
	 * Ends both the refresh and the load-more indicators of the list view.
	 */
	final void onLoad() {
		mPersonListView.stopRefresh();
		mPersonListView.stopLoadMore();  
	}
	
	/**
	 * Removes every entry whose sex code is above 3, which includes the 100, 101 and 102 markers
	 * from AddBottom. The loop runs backwards so that removals do not shift entries not yet
	 * checked. It starts at size(), and the i < size() guard skips that out-of-range first index.
	 */
	final void RemoveBottom(ArrayList list)
	{
		if(list != null && list.size() > 0)
		{
			for(int i = list.size(); i >= 0; i--)
			{
				if ( i < list.size() && (((RespEncounterInfo) list.get(i)).sex > 3))
					list.remove(i);
			}
		}
	}
	
	/**
	 * Pads the list to a multiple of three and then appends a single 101 load-more tile. For
	 * example, 7 people give 7 % 3 = 1, so 2 fillers are added to reach 9, then the tile makes 10;
	 * 6 people get no fillers and just the tile. An empty list gets nothing. Old markers are
	 * removed first, so calling this again does not stack them.
	 */
	private void AddBottom(ArrayList list)
	{	
		if(list != null && list.size() > 0)
		{
			RemoveBottom(list);
			int num = list.size() % 3;
			if(num > 0)
				num = 3 -num;
			for (int i = 0; i < num; ++i) {
				//补齐最后一行的空白占位项
				RespEncounterInfo info1 = new RespEncounterInfo();
				info1.sex = 100;
				info1.name = "";
				info1.hash = "";
				info1.pic = "";
				list.add(info1);
			}
			RespEncounterInfo info = new RespEncounterInfo();
			info.sex = 101;
			list.add(info);
		}
	}
	
	/**
	 * Refreshes the view after a list changes. In grid mode it re-pads the list if more pages
	 * exist. In list mode it updates pull-load and, when bFilterChanged is true, builds a new
	 * adapter. It always notifies the adapter, and in list mode it also resets the load-more
	 * state.
	 */
	final void updateListData(boolean bFilterChanged)
	{
	
		switch(currentFilter)
		{
			case FILTER_LIST_WOMAN:
				if(currentMode == MODE_GRID)
				{
					if(mWomanHasMore)
						AddBottom(mWomanList);
				}
				else
				{
					mPersonListView.setPullLoadEnable(mWomanHasMore);
					if(bFilterChanged)
					{
						mPersonListAdapter = new EncounterAdapter(this, mWomanList);
						mPersonListView.setAdapter(mPersonListAdapter);
					}
				}
				break;
			case FILTER_LIST_MAN:
				if(currentMode == MODE_GRID)
				{
					if(mManHasMore)
						AddBottom(mManList);
				}
				else
				{
					mPersonListView.setPullLoadEnable(mManHasMore);
					if(bFilterChanged)
					{
						mPersonListAdapter = new EncounterAdapter(this, mManList);
						mPersonListView.setAdapter(mPersonListAdapter);
					}
				}
				break;
			case FILTER_LIST_ALL:
				if(currentMode == MODE_GRID)
				{
					if(mAllHasMore)
						AddBottom(mAllList);
				}
				else
				{
					mPersonListView.setPullLoadEnable(mAllHasMore);
					if(bFilterChanged)
					{
						mPersonListAdapter = new EncounterAdapter(this, mAllList);
						mPersonListView.setAdapter(mPersonListAdapter);
					}
				}
				break;
			default:
				break;
		}
			
		
		if (currentMode == MODE_GRID) {
			mPersonGridAdapter.notifyDataSetChanged();
		} else {
			mPersonListView.resetLoadMore();  
			mPersonListAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * 初始化数据
	 */
	private void InitData()
	{
		// The cache reuses MoodData fields: thumbnail holds the location payload, pictures the
		// cells, comments the wifis, and likes, albums and tags hold the all, men and women lists.
		// SaveData writes the same mapping.
		final MoodData data = PengyouUtils.loadNearPerson(this, ProfileCache.getInstance().getHash());
		if(data != null)
		{
		    mDeviceData = data.thumbnail;
		    if(data.pictures != null)
		        mCells.addAll(data.pictures);
		    if(data.comments != null)
		        mWifis.addAll(data.comments);
			if(data.likes != null)
				mAllList.addAll(data.likes);
			if(data.albums != null)
				mManList.addAll(data.albums);
			if(data.tags != null)
				mWomanList.addAll(data.tags);
		}
	}
	
	/**
	 * 显示删除结果
	 */
	protected void showDeleteSuccDialog() {
		// Not cancelable, so the dialog can only be closed through its positive button, which uses
		// PersonLBSSearchFinishListener.
		Dialog deleteSuccDlg = new AlertDialog.Builder(this).setMessage(
				R.string.delete_lbs_dialog_tip).setPositiveButton(
				R.string.dialog_button_positive,
				new PersonLBSSearchFinishListener(this)).create();
		deleteSuccDlg.setCancelable(false);
		deleteSuccDlg.show();
	}
	
	private void showGroupDialog() {
		GroupDialog dlg;
		// When this activity sits two levels inside HomeActivity, the grandparent is used as the
		// dialog's context; otherwise the activity itself is used.
		if(getParent() != null && getParent().getParent() != null &&
				getParent().getParent() instanceof HomeActivity)
			dlg = new GroupDialog(getParent().getParent(), mGroupHandler);
		else
			dlg = new GroupDialog(this, mGroupHandler);

		Window window = dlg.getWindow();
		// Positions the dialog near the top center, offset by the dimension resources.
		WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
		wl.x = getResources()
				.getDimensionPixelSize(R.dimen.nearperson_group_dialog_x);
		wl.y = getResources()
				.getDimensionPixelSize(R.dimen.nearperson_group_dialog_y);
		window.setAttributes(wl);
		window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setOnDismissListener(new TitleTriangleDismissListener(this));
		dlg.show();
		mTitleTriangle.getDrawable().setLevel(2);
	}

	/**
	 * Each case sets currentFilter and the title. It then shows progress and requests when that
	 * filter's list is empty, or requests silently when the list has entries but has not yet been
	 * fetched. Neither happens while its request is pending or a location pass is running.
	 */
	final void setFilter(int filter) {
	    
        switch (filter) {
        case FILTER_LIST_WOMAN:
            currentFilter = FILTER_LIST_ALL;
            mTitleTextView.setText(R.string.near_persons_title_all);

            if (mAllList.size() <= 0
                    && mAllRequestID == 0
                    && !mIsLbsLoading) {     
                mPersonProgressLayout.setVisibility(View.VISIBLE);   
                sendLBSInfo();
            } else if (!mIsGetNearPersonAll && mAllRequestID == 0
            		&& !mIsLbsLoading) {
                    sendLBSInfo();
            }
            
            break;

        case FILTER_LIST_MAN:
            currentFilter = FILTER_LIST_MAN;
            mTitleTextView.setText(R.string.near_persons_title_man);

            if (mManList.size() <= 0
                    && mManRequestID == 0 && !mIsLbsLoading) {
                mPersonProgressLayout.setVisibility(View.VISIBLE);
                sendLBSInfo();
            } else if (!mIsGetNearPersonMan
            		&& mManRequestID == 0 && !mIsLbsLoading) {
                sendLBSInfo();
            }
            break;

        case FILTER_LIST_ALL:
            currentFilter = FILTER_LIST_WOMAN;
            mTitleTextView.setText(R.string.near_persons_title_woman);
            if (mWomanList.size() <= 0
                    && mWomanRequestID == 0
                    && !mIsLbsLoading) {
                mPersonProgressLayout.setVisibility(View.VISIBLE);
                sendLBSInfo();
            } else if (!mIsGetNearPersonWoman
            		&& mWomanRequestID == 0 && !mIsLbsLoading) {
                sendLBSInfo();
            }
            break;
        }
        
		// The adapter is rebuilt even if no request was sent, so cached entries for the new filter
		// appear right away.
		if (currentMode == MODE_GRID) {
			setGridAdapter();
		} else {
			setListAdapter();
		}
	}
	
	/**
	 * With a location pass already running, only a toast is shown. Otherwise it hides the progress
	 * layout when the current filter already has entries and shows it when the filter is empty,
	 * sets mIsLbsLoading, and runs LocationCheckTask.
	 */
	public void startLocation() {
		if (mIsLbsLoading) {
			appEntity.showToastRes(R.string.lbs_tab_getting);
		} else {
		    
			reset();
			
			if (IsHasInfo()) {
				appEntity.showToastRes(R.string.lbs_tab_gettingpoi);
				mPersonProgressLayout.setVisibility(View.GONE);
			} else {
				mPersonProgressLayout.setVisibility(View.VISIBLE);
				mPersonProgressTextView.setText("正在定位");
			}
			
			mIsLbsLoading = true;
            String msg = "2.4附近定位开始时间：" + System.currentTimeMillis();
            new Thread(new LocationCheckTask(this)).run();          
		}
	}
	
	/**
	 * Clears the loading flag and hides progress; this must happen before DoRefresh or the filter
	 * requests will start again.
	 */
	final void stopLocation()
	{
		mIsLbsLoading = false;
		mPersonProgressLayout.setVisibility(View.GONE);
	}
	
	private void reset()
	{
	    mAllCurrentPage = LOADMORE_PAGE_NUM_DEFAULT;
	    mManCurrentPage = LOADMORE_PAGE_NUM_DEFAULT;
	    mWomanCurrentPage = LOADMORE_PAGE_NUM_DEFAULT;
	}
	
	/**
	 * Takes the latest payload from locationManager before sending, so the request uses fresh
	 * location data rather than cached data.
	 */
	final void getLBSInfo()
	{
		mDeviceData = locationManager.getLocationData();
        
		if (IsHasInfo()) {
			mPersonProgressLayout.setVisibility(View.GONE);
			appEntity.showToastRes(R.string.lbs_person_gettinglist);
		} else {
			mPersonProgressLayout.setVisibility(View.VISIBLE);
			mPersonProgressTextView.setText(R.string.lbs_person_gettinglist);
		}
		
		sendLBSInfo();
	}
	
	/**
	 * True when the current filter's list has any entries, counting grid markers. It decides
	 * whether progress is shown or only a toast.
	 */
	public boolean IsHasInfo() {
		boolean has = false;
		switch (currentFilter) {
		case FILTER_LIST_WOMAN:
			if (mWomanList.size() > 0)
				has = true;
			break;
		case FILTER_LIST_MAN:
			if (mManList.size() > 0)
				has = true;
			break;
		case FILTER_LIST_ALL:
			if (mAllList.size() > 0)
				has = true;
			break;
		}
		return has;
	}
	

    /**
     * 设置菜单项的属性
     */
    @Override
    public void optionMenuValid(Menu menu) {
        // Hides the inherited refresh item; refresh on this screen is the MENU_REFRESH_LBS entry.
        super.optionMenuValid(menu);
        MenuItem item = menu.findItem(R.id.menu_refresh);
        item.setVisible(false);
    }

    /**
     * 创建菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both entries are added before super, so they come before any items the base class adds.
        MenuItem itemRefresh = menu.add(Menu.NONE, MENU_REFRESH_LBS, Menu.NONE, R.string.menu_refresh_lbs);
        itemRefresh.setIcon(R.drawable.menu_refresh_lbs);
        MenuItem itemDelete = menu.add(Menu.NONE, MENU_DELETE_LBS, Menu.NONE, R.string.menu_delete_lbs);
        itemDelete.setIcon(R.drawable.menu_delete_lbs);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * 菜单项的处理事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bHandled = false;
        switch (item.getItemId()) {
        case MENU_REFRESH_LBS:
            bHandled = true;
            DoRefresh();
            break;
        case MENU_DELETE_LBS:
            bHandled = true;
            showDeleteLbsDialog();
            break;
        default:
            bHandled = super.onOptionsItemSelected(item);
        }
        return bHandled;
    }

	
    /**
     * 显示删除对话框
     */
    protected void showDeleteLbsDialog() {

        // Not cancelable: the delete choice goes to PersonLBSSearchRetryClickListener and cancel
        // to PersonLBSSearchNoOpClickListener.
        Dialog deleteLbsDlg = new AlertDialog.Builder(this).setTitle(
                R.string.delete_lbs_dialog_title).setMessage(
                R.string.delete_lbs_dialog_msg).setPositiveButton(
                R.string.dialog_delete,
                new PersonLBSSearchRetryClickListener(
                        this)).setNegativeButton(R.string.btn_cancel,
                new PersonLBSSearchNoOpClickListener(this)).create();
        deleteLbsDlg.setCancelable(false);
        deleteLbsDlg.show();
    }

    /**
     * 删除后续的处理事件
     */
    final void deleteUserLbs() {
        // Sends the status request; its result arrives at deleteHandler.
        appEntity.showToastRes(R.string.lbs_person_clearpoi);
        AppSessionManager.getInstance().getSendManager()
                .setLbsStatus(deleteHandler);
    }
	
	 @Override
	 public boolean isIdle()
	 {
	     return bScrollIdle;
	 }
	
	@Override
	public void onDestroy() {
	    // Saves the filter as 0, 1 or 2 so initFilter restores it. Any other value is saved as 2
	    // (all).
	    int filter;
		switch (currentFilter) {
		case FILTER_LIST_WOMAN:
		    filter = 0;
		    break;
		case FILTER_LIST_MAN:
		    filter = 1;
		    break;
		case FILTER_LIST_ALL:
                    filter = 2;
                    break;
		default:
		    filter = 2;
		    break;
		}
		ConfigPrefs.getInstance().setNearPersonFilter(filter);
		// Data is saved before the handlers are cleared and before the locator is released.
		SaveData();
		super.onDestroy();
	    mGetPersonHandler.removeCallbacksAndMessages(null);
	    mGroupHandler.removeCallbacksAndMessages(null);
	    handler.removeCallbacksAndMessages(null);
	    if(locationManager != null) {
            locationManager.release();
        }
	}
	
	/**
	 * Field initializers run at construction, so every handler exists before onCreate posts to it.
	 */
	Handler handler = new PersonLBSSearchHandler(this);
	public AccountListener locationListener = new LocationCallbackImpl(this);
	Handler deleteHandler = new PersonLBSHandler(this);
	private Handler mGetPersonHandler = new PersonSearchResultHandler(this);
	private Handler mGroupHandler = new PersonFilterHandler(this);
	
	/**
	 * Writes to the cache only when at least one list has entries, so an empty run does not
	 * overwrite earlier saved data. Empty lists leave their MoodData field unset. Grid markers
	 * still in a list are saved with it.
	 */
	private void SaveData()
	{
		if(mAllList.size() > 0 || mManList.size() > 0 || mWomanList.size() > 0)
		{
			MoodData data = new MoodData();
			data.title = ProfileCache.getInstance().getHash();
			data.thumbnail = mDeviceData;
			data.pictures = mCells;
			data.comments = mWifis;
			if(mAllList.size() > 0)
				data.likes = mAllList;
			if(mManList.size() > 0)
				data.albums = mManList;
			if(mWomanList.size() > 0)
				data.tags = mWomanList;
			PengyouUtils.saveNearPerson(this, data);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops the flag becomes true and the visible adapter is notified, so rows
		// redraw while isIdle() returns true. Touch scrolling and flinging set the flag to false.
		switch (scrollState) {
        case SCROLL_STATE_IDLE:
        	bScrollIdle = true;
    		if (currentMode == MODE_GRID) {
    			if (mPersonGridAdapter != null)
    				mPersonGridAdapter.notifyDataSetChanged();
    		} else {
    			if (mPersonListAdapter != null)
    				mPersonListAdapter.notifyDataSetChanged();
    		}
            break;
            
        case SCROLL_STATE_TOUCH_SCROLL:
            if (bScrollIdle) {
            	bScrollIdle = false;
            }
            break;

        case SCROLL_STATE_FLING:
        	bScrollIdle = false;
            break;
    }
	}

	/**
	 * Required by OnScrollListener but does nothing; only scroll state changes are used.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
