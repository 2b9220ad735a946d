/*
 * Shows the detail wall for either a place or an event: a header with title, address or time, a
 * participant strip of up to four user slots, and a paged list of feeds that can be forwarded with
 * a comment. Entry goes onCreate, initUI, then setParam, which reads the place or event from the
 * launch intent and asks the send manager for cached and fresh wall data through mHandler.
 * Responses come back through the handler into updateBaseInfo for the first page, updateNewFeeds
 * for pull-to-refresh and updateOldFeeds for paging, all of which mutate the shared mFeedList that
 * PoiWallAdapter renders. The list footer doubles as the paging state: dispearMore, showNormalMore
 * and showLoadingMore set it, and isLoadingMore reads it back. mPoiInfo stays null until
 * updateBaseInfo runs, so refresh, comment and leave actions check it first.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.EventData;
import cannon.Feed;
import cannon.POIInfo;
import cannon.PoiData;
import cannon.User;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.FeedForwardListener;
import com.tencent.pengyou.adapter.PoiWallAdapter;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.FeedInfo;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ChatEditText;
import com.tencent.pengyou.view.FirstActionButtonListener;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.ImageViewCareIME;
import com.tencent.pengyou.view.RefreshListener;
import com.tencent.qqservice.sub.pengyou.model.PoiWallDetailInfo;
import com.tencent.util.CommonUtils;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class PoiDetailPageActivity extends MsgListActivity implements View.OnClickListener, FeedForwardListener,
		RefreshListener, FirstActionButtonListener
{
	HomePageHeader mHeader;
	TextView loadingView;
	PoiWallDetailInfo mPoiInfo;
	private Bitmap image;
	Bitmap mapBitmap;
	/**
	 * Bumped by setParam, doRefresh and doForward each time a request is sent.
	 */
	int requestSeq = 0; //请求数据seq
	private TextView mTitleTextView;
	private TextView mTimeTextView;
	private TextView mAddressTextView;
	private TextView mContactTextView;
	private TextView mContentTextView;
	private TextView mPeopleCountView;
	private TextView mEditText;
	private TextView mPeople01;
	private TextView mPeople02;
	private TextView mPeople03;
	private TextView mPeople04;
	private TextView mMore;
	private View mPeopleLayout01;
	private View mPeopleLayout02;
	private View mPeopleLayout03;
	private View mPeopleLayout04;
	private ImageView mPeopleImg01;
	private ImageView mPeopleImg02;
	private ImageView mPeopleImg03;
	private ImageView mPeopleImg04;
	private ImageView mMoreImg;
	private View mMoreLayout;
	private ListView mListView;
	private View listEmptyView;
	private ImageViewCareIME imageViewCareIME;

	private String mTitleName;
	private Context mContext;
	ImageView mPartyImageView;
	public LayoutInflater inf;
	
	private ImageView mSmileyBtn;
	private ChatEditText mForwardEditText;
	private Button mForwardBtn;
	private View mForwardLayout;
	private Feed feed;

	protected EditTextControl editTextControl;
	protected Dialog publishDialog;
	protected TextView publishDialogText;
	protected ImageView uploadFlagImage;
	protected ProgressBar publishDialogPb;

	PoiWallAdapter mAdapter;
	private LinearLayout listFooter;
	private ProgressBar mProgressBarMore;
	private TextView mTextViewMore;
	/**
	 * Holds FeedInfo objects in display order, newest first; the adapter is built over this same
	 * list, so it is mutated in place and never replaced.
	 */
	protected ArrayList mFeedList;
	/**
	 * Request code for AddPoiWallMessageActivity is ADD_POI_MSG; onActivityResult refreshes the
	 * wall when that screen returns RESULT_OK.
	 */
	private final static int MSG_SHOW_LOCATION_MAP = 100;
	private final static int ADD_POI_MSG = 200;
	private int userIconSize = 0;
	/**
	 * Receives every send-manager response for this screen; it is also handed to the adapter in
	 * updateBaseInfo so row actions report back here.
	 */
	Handler mHandler = new PoiDetailMessageHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	mContext=this;
    	inf=LayoutInflater.from(mContext);
    	// The feed list must exist before initUI, because initUI builds the adapter over it.
    	mFeedList = new ArrayList();
		userIconSize = (int) getResources().getDimension(R.dimen.user_icon_size);
      	// setParam runs after initUI because it writes to mHeader and mTitleTextView, which initUI
      	// looks up.
      	initUI();
    	setParam(getIntent());
    }

    
    
	@Override
	public void onListViewIdle(){
		// Rows are rebound only once scrolling settles, so images that finished loading during a
		// fling get drawn.
		mAdapter.notifyDataSetChanged();
	}
    
    private void initUI()
    {
    	setContentView(R.layout.poi_detail_page);

		mHeader = (HomePageHeader) findViewById(R.id.homepage_title);
		mHeader.setRefreshListener(this);
		Activity parentActivity = this.getParent();
		// When hosted inside HomeActivity the host supplies navigation; standalone, the header
		// shows a back button whose click reaches onFirstActionBtnClick and finishes.
		if( parentActivity==null || !(parentActivity instanceof HomeActivity))
		{
			// 未嵌入HomeActivity时显示返回按钮
			mHeader.setLeftNavBtnVisibility(View.GONE);
			mHeader.showBackButton();
			mHeader.setOnFirstActionListener(this);
		}
	
    	mListView = (ListView) findViewById(R.id.poi_detail_listview);
    	mListView.setOnItemClickListener(new PoiItemClickListener(PoiDetailPageActivity.this));
    	mListView.setOnTouchListener(new EditResetTouchListener(PoiDetailPageActivity.this));
    	imageViewCareIME=(ImageViewCareIME) findViewById(R.id.imageview_care_ime);
    	// Everything above the feeds (title, address, time, participant strip, the empty-list
    	// notice and the loading text) lives in this inflated view, which becomes a non-selectable
    	// list header below.
    	View view=inf.inflate(R.layout.poi_detail_page_header, null);
    	listEmptyView = view.findViewById(R.id.poi_list_empty);
    	this.mTitleTextView=(TextView) view.findViewById(R.id.poi_detail_title);
    	mPartyImageView=(ImageView) view.findViewById(R.id.poi_detail_party_img);
    	this.mTimeTextView=(TextView) view.findViewById(R.id.poi_detail_time);
    	this.mAddressTextView=(TextView) view.findViewById(R.id.poi_detail_address);
    	mPeopleCountView=(TextView) view.findViewById(R.id.poi_detail_people_count);
    	this.mContactTextView=(TextView) view.findViewById(R.id.poi_detail_phone);
    	this.mContentTextView=(TextView) view.findViewById(R.id.poi_detail_content);
    	// The "say something" prompt and the forward input bar come from the activity layout, not
    	// the list header, so they stay fixed while the list scrolls.
    	this.mEditText=(TextView) findViewById(R.id.poi_detail_say_something);
    	mEditText.setOnClickListener(this);
    	mPartyImageView.setOnClickListener(this);
    	mPeople01=(TextView) view.findViewById(R.id.poi_detail_interest_people_01);
    	mPeople02=(TextView) view.findViewById(R.id.poi_detail_interest_people_02);
    	mPeople03=(TextView) view.findViewById(R.id.poi_detail_interest_people_03);
    	mPeople04=(TextView) view.findViewById(R.id.poi_detail_interest_people_04);
    	mMore=(TextView) view.findViewById(R.id.poi_detail_interest_people_more);
    	mPeopleLayout01 = view.findViewById(R.id.poi_detail_interest_people_layout_01);
    	mPeopleLayout02 = view.findViewById(R.id.poi_detail_interest_people_layout_02);
    	mPeopleLayout03 = view.findViewById(R.id.poi_detail_interest_people_layout_03);
    	mPeopleLayout04 = view.findViewById(R.id.poi_detail_interest_people_layout_04);
    	mMoreLayout = view.findViewById(R.id.poi_detail_interest_people_more_layout);
    	mPeopleImg01=(ImageView) view.findViewById(R.id.poi_detail_interest_people_img_01);
    	mPeopleImg02=(ImageView) view.findViewById(R.id.poi_detail_interest_people_img_02);
    	mPeopleImg03=(ImageView) view.findViewById(R.id.poi_detail_interest_people_img_03);
    	mPeopleImg04=(ImageView) view.findViewById(R.id.poi_detail_interest_people_img_04);
    	mMoreImg=(ImageView) view.findViewById(R.id.poi_detail_interest_people_more_img);
    	friendsLayout = view.findViewById(R.id.friends_layout);
    	loadingView=(TextView) view.findViewById(R.id.poi_loading);
    	mPeopleLayout01.setOnClickListener(this);
    	mPeopleLayout02.setOnClickListener(this);
    	mPeopleLayout03.setOnClickListener(this);
    	mPeopleLayout04.setOnClickListener(this);
    	mMoreLayout.setOnClickListener(this);
    	
		mSmileyBtn = (ImageView) findViewById(R.id.ButtonSmiley);
		mForwardEditText = (ChatEditText) findViewById(R.id.replyInput);
		mForwardBtn = (Button) findViewById(R.id.replyButton);
		mForwardLayout = findViewById(R.id.poi_forward_layout);
		mForwardLayout.setOnClickListener(this);

		editTextControl = new EditTextControl(this);
		editTextControl.expandMaxInputLength();
    	publishDialog = new Dialog(this, R.style.qZoneInputDialog);
		publishDialog.setContentView(R.layout.publishdialog);
		publishDialogText = (TextView) publishDialog.findViewById(R.id.dialogText);
		uploadFlagImage = (ImageView) publishDialog.findViewById(R.id.uploadDialogImage);
		publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
    	
    	listFooter = (LinearLayout) inf.inflate(R.layout.feedlistfooter, null);
		mProgressBarMore = (ProgressBar) listFooter.findViewById(R.id.ImageViewMoreLoading);
		mProgressBarMore.setVisibility(View.GONE);
		mTextViewMore = (TextView) listFooter.findViewById(R.id.ViewMore);
		// The footer is the "more" button; its click listener drives doLoadMore, and its
		// visibility encodes the paging state read by isLoadingMore.
		listFooter.setOnClickListener(new PoiDetailLoadMoreClickListener(PoiDetailPageActivity.this));
		
		mAdapter = new PoiWallAdapter(this, mFeedList);
		// With automatic notification off, every change to mFeedList in this class is followed by
		// an explicit notifyDataSetChanged call.
		mAdapter.setNotifyOnChange(false);
		// Header and footer are added before setAdapter, the order ListView requires on older
		// Android releases.
		mListView.addHeaderView(view, null, false);
		mListView.addFooterView(listFooter);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);
		initScrollTop(mHeader, mListView,2);
		// The footer was just added so the adapter wraps it, and is removed again here until the
		// first page tells whether more feeds exist.
		this.dispearMore();
    }
    
    /**
     * Closes the forward input and brings back the prompt; focus moves to the list first so the
     * edit box loses focus before the keyboard and emotion panel are hidden.
     */
    final void resetEdit2() 
    {
    	mListView.requestFocus();
    	dismissInputMothed(mForwardEditText);
    	editTextControl.hideEmotionPanel();
    	mForwardLayout.setVisibility(View.GONE);
    	mEditText.setVisibility(View.VISIBLE);
    }
    

	final boolean isLoadingMore() 
	{
		// Loading means the footer is shown and either the spinner is visible or the text is
		// hidden; after dispearMore the footer is gone, so this reports false and paging is not
		// retriggered.
		boolean bLoadingMore = (mProgressBarMore.getVisibility() == View.VISIBLE 
				|| mTextViewMore.getVisibility() != View.VISIBLE) 
				&& listFooter.getVisibility() == View.VISIBLE;
		return bLoadingMore;
	}
		
	/**
	 * Requests the page older than the last (oldest) feed in the list, keyed by its mid parsed as
	 * an int; with an empty list nothing is sent, and a non-numeric mid or missing wall data ends
	 * in the catch with no request.
	 */
	final void doLoadMore() 
	{
		if (null != mFeedList && !mFeedList.isEmpty()) 
		{
			String sfid=((FeedInfo)mFeedList.get(mFeedList.size()-1)).feedRef.feed_info.mid;
			try
			{
				int fid=Integer.valueOf(sfid).intValue();
				// Places are addressed by poi_data.pid and events by event_data.eid; wall_type
				// chooses which one.
				String id=mPoiInfo.wall_type.equals("poi")?mPoiInfo.poi_data.pid:mPoiInfo.event_data.eid;
				AppSessionManager.getInstance().getSendManager().getOldPoiFeeds(id, fid, mPoiInfo.wall_type, mHandler);
			}
			catch(Exception e)
			{
				
			}
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() 
	{
		// The header's loading flag acts as a guard so repeated pulls or menu taps do not stack
		// requests.
		if (!mHeader.isLoading()) 
		{
			mHeader.startLoading();
			doRefresh();
		}
	}
	
	
	/**
	 * With no wall data or no feeds yet, there is no newest mid to page from, so the base info is
	 * reloaded instead and the header text is reset to the loading message.
	 */
	private void doRefresh()
	{
		if(mPoiInfo==null||mFeedList.size()==0)
		{
			//尚无数据时重新请求基本信息
			this.setParam(this.getIntent());
			this.loadingView.setText(R.string.poi_detail_loading);
			return;
		}
		
		if (null != mFeedList && !mFeedList.isEmpty()) 
		{
			// Index 0 is the newest feed; the server is asked for feeds newer than its mid, and
			// the results arrive in updateNewFeeds.
			String sfid=((FeedInfo)mFeedList.get(0)).feedRef.feed_info.mid;
			try
			{
				int fid=Integer.valueOf(sfid).intValue();
				String id=mPoiInfo.wall_type.equals("poi")?mPoiInfo.poi_data.pid:mPoiInfo.event_data.eid;
				AppSessionManager.getInstance().getSendManager().getNewPoiFeeds(id, fid, mPoiInfo.wall_type, mHandler);
				this.requestSeq++;
			}
			catch(Exception e)
			{
				// If the request could not be built, loading is stopped here, since no response
				// will arrive to stop it.
				mHeader.stopLoading();
			}
		}
	
	}

	private void refreshBaseInfo() 
	{
		this.setParam(this.getIntent());	
	}
    
	/**
	 * URLs queued for a deferred image refresh; onResume drains it through updateImages when
	 * needUpdate is set.
	 */
	private HashSet urlList = new HashSet();
	
	/**
	 * Each queued URL is applied once and the set is then cleared, so a URL is not reapplied on
	 * the next resume.
	 */
	private void updateImages() 
	{
		for (Iterator localIterator = this.urlList.iterator(); localIterator.hasNext();) 
		{
			String url = (String) localIterator.next();
			if (url != null) 
			{
				updateImages(url);
			}
		}
		this.urlList.clear();
	}
	/**
	 * Matches a URL to the view showing it, the event logo by its tag or a participant slot by its
	 * tag's firstText, and rebuilds that drawable; the else-if chain stops at the first match, so
	 * a URL shared by two slots only refreshes the earlier one.
	 */
	private void updateImages(String url) 
	{
		if (this.mPartyImageView.getTag() != null&& (url.equals(mPartyImageView.getTag().toString()))) 
		{
			mPartyImageView.setTag(url);
			mPartyImageView.setBackgroundDrawable(CachedImageDrawable.createDefaultDrawable(url, this.userIconSize, this.userIconSize));
		} 
		else 
		if (this.mPeople01.getTag() != null&& (url.equals(((PoiDetailParams)mPeople01.getTag()).firstText))) 
		{
			mPeopleImg01.setBackgroundDrawable(CachedImageDrawable.createDefaultDrawable(url,this.userIconSize, this.userIconSize));
		} 
		else 
		if (this.mPeople02.getTag() != null&& (url.equals(((PoiDetailParams)mPeople02.getTag()).firstText))) 
		{
			mPeopleImg02.setBackgroundDrawable(CachedImageDrawable.createDefaultDrawable(url,this.userIconSize, this.userIconSize));
		} 
		else 
		if (this.mPeople03.getTag() != null&& (url.equals(((PoiDetailParams)mPeople03.getTag()).firstText))) 
		{
			mPeopleImg03.setBackgroundDrawable(CachedImageDrawable.createDefaultDrawable(url,this.userIconSize, this.userIconSize));
		} 
		else 
		if (this.mPeople04.getTag() != null&& (url.equals(((PoiDetailParams)mPeople04.getTag()).firstText))) 
		{
			mPeopleImg04.setBackgroundDrawable(CachedImageDrawable.createDefaultDrawable(url,this.userIconSize, this.userIconSize));
		} 

	}
	
	/**
	 * Accepts two launch forms: a data URI carrying name, id and type query parameters, or extras
	 * holding a serialized POIInfo under selectedPoi or EventData under selectedEvent. Any missing
	 * piece shows a toast and finishes the activity before a request is sent.
	 */
	private void setParam(Intent intent)
    {
    	String name=null;
    	String pid=null;
    	String eid=null;
		Uri uri=getIntent().getData();
		String type=null;
		String id=null;
		if(uri!=null)
		{
			name=uri.getQueryParameter("name");
			id=uri.getQueryParameter("id");
			type=uri.getQueryParameter("type");

			// Only the literal type "0" selects an event wall; any other value, including a
			// missing one, selects a place wall.
			type="0".equals(type)?"event":"poi";
		}
		else
		{
	        Bundle bundle = intent.getExtras();
	        if(bundle==null)
	        {
	        	toast("缺少参数！");
	        	finish();
	        	return;
	        }
	        POIInfo poi = (POIInfo) bundle.getSerializable("selectedPoi");
	        EventData event = (EventData) bundle.getSerializable("selectedEvent");
	        if(poi==null&&event==null)
	        {
	        	toast("缺少参数！");
	        	finish();
	        	return;
	        }
	        // If both extras are present the place wins and the event is ignored.
	        if(poi!=null)
	        {
	        	name=poi.name;
	        	pid=poi.poi_id;
	        	type="poi";
	        }
	        else if(event!=null)
	        {
	        	name=event.title;
	        	eid=event.eid;
	        	type="event";
	        }
	        id=poi!=null?pid:eid;
		}
		if(name==null||id==null)
		{
        	toast("缺少参数！");
        	finish();
        	return;
		}

		// For event walls the id goes in the second argument, for poi walls in the first; the
		// cache read (readCachedPoiWallDetailInfo) takes the event id first and the poi id second.
		mHeader.startLoading();
		if (type.equals("event")) 
		{
			AppSessionManager.getInstance().getSendManager().readCachedPoiWallDetailInfo(id, null, type);
			AppSessionManager.getInstance().getSendManager().getPoiWallDetailInfo(null, id, type, mHandler);
		} 
		else 
		{
			AppSessionManager.getInstance().getSendManager().readCachedPoiWallDetailInfo(null, id, type);
			AppSessionManager.getInstance().getSendManager().getPoiWallDetailInfo(id, null, type, mHandler);
		}
		// The title is shown from the launch name at once so the header is not blank while the
		// detail request is pending; updateBaseInfo later replaces it with the server's title.
		mTitleName = name;
		mHeader.setTitleText(name);
		mTitleTextView.setText(name);
		mHeader.setTitleText(name);
		this.requestSeq++;
	
    }

    
    /**
     * Merges a refresh result into the top of the list; a null result or empty page only shows the
     * "no new feeds" toast and leaves the list untouched.
     */
    final void updateNewFeeds(PoiWallDetailInfo poiWallInfo)
    {
		if (poiWallInfo == null || poiWallInfo.feeds == null || this.mPoiInfo == null) 
		{
			toast(R.string.poi_no_new_feed);
			return;
		}
		ArrayList feeds=poiWallInfo.feeds;
		int feedCount = feeds.size();
		if (feedCount == 0) 
		{
			toast(R.string.poi_no_new_feed);
			return;
		}
		// A batch of 20 or more is treated as a full page with a possible gap behind it, so older
		// cached feeds are dropped rather than joined to it.
		if (feedCount >= 20) 
		{
			mFeedList.clear();
		}
		// Inserting from the last item backwards at index 0 keeps the batch order: batch [A,B,C]
		// goes C, then B, then A to the front, giving [A,B,C,old...].
		for (int i = feedCount - 1; i >= 0; i--) 
		{
			mFeedList.add(0, new FeedInfo((Feed) feeds.get(i)));
		}
        mAdapter.notifyDataSetChanged();
		// The participant strip is redrawn only when the server now reports more users than the
		// stored wall data; it is drawn without the self slot, so the first four returned users
		// fill all slots.
		if ((this.mPoiInfo.users != null) && (poiWallInfo.users != null) && (this.mPoiInfo.users.size() < poiWallInfo.users.size())) 
		{
			updateVisitor(poiWallInfo.users, false);
		}
		int newPeopleCount = poiWallInfo.participant_count;
		
		this.mPeopleCountView.setText(this.getResources().getString(R.string.poi_detail_join_people, newPeopleCount));
		if (mFeedList.size() > 0) 
		{
			listEmptyView.setVisibility(View.GONE);
		} 
		else 
		{
			listEmptyView.setVisibility(View.VISIBLE);
		}
    }

    
    /**
     * Appends an older page to the end of the list in server order; a null or empty page shows the
     * "no more feeds" toast and removes the footer so paging stops.
     */
    final void updateOldFeeds(final PoiWallDetailInfo poiWallInfo)
    {
    	if (poiWallInfo == null || poiWallInfo.feeds == null) 
    	{
			toast(R.string.poi_no_more_feed);
			dispearMore();
			return;
		}
		ArrayList feeds=poiWallInfo.feeds;
		int feedCount = feeds.size();
		if (feedCount == 0) 
		{
			toast(R.string.poi_no_more_feed);
			dispearMore();
			return;
		}
		for (int i=0; i<feedCount; i++) 
		{
			Feed feed = (Feed) feeds.get(i);
			mFeedList.add(new FeedInfo(feed));
		}
		
		// The rest of the update, including notifying the adapter, is handed to
		// PoiFeedsUpdateRunnable on the UI thread together with the response.
		this.runOnUiThread(new PoiFeedsUpdateRunnable (this,poiWallInfo));
    }
    
    /**
     * Idle footer state: visible with the "click for more" text and no spinner. The footer is
     * re-added if dispearMore removed it.
     */
    final void showNormalMore() 
    {
		if (this.mListView.getFooterViewsCount() > 0) 
		{
			listFooter.setVisibility(View.VISIBLE);
		} 
		else 
		{
			this.mListView.addFooterView(listFooter);
			listFooter.setVisibility(View.VISIBLE);
		}
		this.mProgressBarMore.setVisibility(View.GONE);
		this.mTextViewMore.setText(R.string.poi_click_more);
		this.mTextViewMore.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hidden footer state: removed from the list and both children hidden, which also makes
	 * isLoadingMore return false.
	 */
	final void dispearMore() 
	{
		if (this.mListView.getFooterViewsCount() > 0) 
		{
			this.mListView.removeFooterView(listFooter);
			listFooter.setVisibility(View.GONE);
		} 
		this.mProgressBarMore.setVisibility(View.GONE);
		this.mTextViewMore.setVisibility(View.GONE);
	}
	
	/**
	 * Busy footer state: spinner visible with the "loading more" text; isLoadingMore reports true
	 * while it holds.
	 */
	final void showLoadingMore() 
	{
		if (this.mListView.getFooterViewsCount() > 0) 
		{
			listFooter.setVisibility(View.VISIBLE);
		} 
		else 
		{
			this.mListView.addFooterView(listFooter);
			listFooter.setVisibility(View.VISIBLE);
		}
		this.mProgressBarMore.setVisibility(View.VISIBLE);
		this.mTextViewMore.setText(R.string.poi_loading_more);
		this.mTextViewMore.setVisibility(View.VISIBLE);
	}
    
    private void updateVisitorCount(int count)
    {
    	this.mPeopleCountView.setText(this.getResources().getString(R.string.poi_detail_join_people, count));
    }
    
    /**
     * Fills up to four participant slots, each tagged with a PoiDetailParams built from icon, hash
     * and name for onClick and updateImages. With addSelf the current user takes slot 1 and the
     * list fills slots 2 to 4; without it the list fills slots 1 to 4, falling back to the current
     * user alone when the list is null or empty.
     */
    private void updateVisitor(ArrayList users,boolean addSelf)
    {
    	// All four slots start hidden so a shorter list does not leave stale people from an
    	// earlier call visible.
    	this.mPeopleLayout01.setVisibility(View.GONE);
    	this.mPeopleLayout02.setVisibility(View.GONE);
    	mPeopleLayout03.setVisibility(View.GONE);
    	mPeopleLayout04.setVisibility(View.GONE);
    	
    	String myIcon=ProfileCache.getInstance().getProfile().pic;
    	String myHashCode=ProfileCache.getInstance().getProfile().hash;
    	String myName=ProfileCache.getInstance().getProfile().getName();
    	if(addSelf)
    	{
    		// With self in slot 1 only three slots remain, so "more" appears once there are three
    		// or more users; for example five users show self plus three and the "more" link.
    		if(users==null||(users!=null&&users.size()<3)) this.mMoreLayout.setVisibility(View.GONE);
    		else this.mMoreLayout.setVisibility(View.VISIBLE);
    		this.mPeopleLayout01.setVisibility(View.VISIBLE);
    		this.mPeople01.setText(ProfileCache.getInstance().getProfile().getName());

    		mPeople01.setTag(new PoiDetailParams(this, myIcon, myHashCode, myName));
    		
    		this.mPeopleImg01.setBackgroundDrawable(CachedImageDrawable.createDefaultDrawable(myIcon,this.userIconSize,this.userIconSize));
    		if(users==null)  return ;
    		int index=0;
    		for(User u:(ArrayList<User>)users)
    		{
    			// Users without a hash are skipped before index is advanced, so they do not use up
    			// a slot.
    			if(u.hash==null||u.hash.equals("")) continue;
    			TextView curPeople=null;
    			ImageView curPeopleImg=null;
    			View curPeopleLayout = null;
    			if(index==0)
    			{
        			curPeople = this.mPeople02;
        			curPeopleImg = this.mPeopleImg02;
        			curPeopleLayout = this.mPeopleLayout02;
    			}
    			else if(index==1)
    			{
        			curPeople=this.mPeople03;
        			curPeopleImg=this.mPeopleImg03;
        			curPeopleLayout = this.mPeopleLayout03;
    			}
    			else if(index==2)
    			{
        			curPeople=this.mPeople04;
        			curPeopleImg=this.mPeopleImg04;
        			curPeopleLayout = this.mPeopleLayout04;
    			}
    			index++;
    			if(curPeople!=null)
    			{
    				curPeopleLayout.setVisibility(View.VISIBLE);
	    			curPeople.setText(u.name);
	    			curPeople.setTag(new PoiDetailParams(this, u.pic,u.hash,u.name));
	    			curPeopleImg.setBackgroundDrawable(CachedImageDrawable.createDefaultDrawable(u.pic,-1, -1));
    			}
    		}
    	}
    	else
    	{
    		if(users!=null && users.size()>0)
    		{
    			// Without self all four slots are available, so "more" appears only from four
    			// users upwards.
    			if(users.size()<4) this.mMoreLayout.setVisibility(View.GONE);
    			else this.mMoreLayout.setVisibility(View.VISIBLE);	
        		if(users==null) return ;
        		int index=0;
        		for(User u:(ArrayList<User>)users)
        		{
        			TextView curPeople=null;
        			View curPeopleLayout = null;
        			ImageView curPeopleImg=null;
        			if(index==0)
        			{
            			curPeople=this.mPeople01;
            			curPeopleImg=this.mPeopleImg01;
            			curPeopleLayout = this.mPeopleLayout01;
        			}
        			else if(index==1)
        			{
            			curPeople=this.mPeople02;
            			curPeopleImg=this.mPeopleImg02;
            			curPeopleLayout = this.mPeopleLayout02;
        			}
        			else if(index==2)
        			{
            			curPeople=this.mPeople03;
            			curPeopleImg=this.mPeopleImg03;
            			curPeopleLayout = this.mPeopleLayout03;
        			}
        			else if(index==3)
        			{
            			curPeople=this.mPeople04;
            			curPeopleImg=this.mPeopleImg04;
            			curPeopleLayout = this.mPeopleLayout04;
        			}
        			index++;
        			if(curPeople!=null)
        			{
        				curPeopleLayout.setVisibility(View.VISIBLE);
        				curPeople.setText(u.name);
        				curPeople.setTag(new PoiDetailParams(this, u.pic,u.hash,u.name));
        				// A user with no icon keeps whatever background the slot already had.
        				if(!TextUtils.isEmpty(u.pic))
        				{
        					curPeopleImg.setBackgroundDrawable(CachedImageDrawable.createDefaultDrawable(u.pic,-1, -1));
        				}

        			}
        		}
    		}
    		else
    		{
    			this.mPeopleLayout01.setVisibility(View.VISIBLE);
    			this.mPeople01.setText(ProfileCache.getInstance().getProfile().getName());
    			mPeople01.setTag(new PoiDetailParams(this, myIcon, myHashCode, myName));
    			this.mPeopleImg01.setBackgroundDrawable(CachedImageDrawable.createDefaultDrawable(myIcon,-1, -1));
    			mMoreLayout.setVisibility(View.GONE);
    		}
    	}
    }
    
    /**
     * Applies the first full wall response: a null result shows an error toast and closes the
     * screen. Otherwise it stores the data, wires the adapter, fills place- or event-specific
     * header fields, redraws participants with self, and replaces the feed list.
     */
    final void updateBaseInfo(PoiWallDetailInfo poiWallInfo) 
    {
    	if(poiWallInfo==null) 
    	{
    		toast(R.string.poi_detail_info_error);
     		finish();
     		return;
    	}
    	friendsLayout.setVisibility(View.VISIBLE);
    	loadingView.setVisibility(View.GONE);
    	this.mPoiInfo=poiWallInfo;
    	mAdapter.setPoiInfo(mPoiInfo);
    	mAdapter.setHandler(this.mHandler);
    	mAdapter.setForwardListener(this);
    	// Place walls show address and phone and start PoiMapLoadThread; event walls show time,
    	// participant count and description instead.
    	if(mPoiInfo.wall_type.equals("poi"))
    	{
			this.mContactTextView.setVisibility(View.VISIBLE);
			this.mAddressTextView.setVisibility(View.VISIBLE);
			this.mPeopleCountView.setVisibility(View.GONE);
			this.mTimeTextView.setVisibility(View.GONE);
			this.mContentTextView.setVisibility(View.GONE);
	   		mTitleTextView.setText(this.mPoiInfo.poi_data.title);
	   		this.mAddressTextView.setText(this.mPoiInfo.poi_data.location);
	   		this.mContactTextView.setText(this.mPoiInfo.poi_data.phone);
	   		this.mHeader.setTitleText(this.mPoiInfo.poi_data.title);
	   		(new PoiMapLoadThread(this,mPoiInfo)).start();
		}
		else if(mPoiInfo.wall_type.equals("event"))
    	{
   			this.mContactTextView.setVisibility(View.GONE);
   			this.mPeopleCountView.setVisibility(View.VISIBLE);
    		this.mTimeTextView.setVisibility(View.VISIBLE);
    		this.mContentTextView.setVisibility(View.VISIBLE);
			this.mTitleTextView.setText(mPoiInfo.event_data.title);
			// For event walls the address line is filled with the event title.
			this.mAddressTextView.setText(mPoiInfo.event_data.title);
			this.mHeader.setTitleText(mPoiInfo.event_data.title);
			this.mPeopleCountView.setText(this.mContext.getResources().getString(R.string.poi_detail_join_people, mPoiInfo.participant_count));
			// The event description arrives as HTML; it is reduced to plain text, and an empty
			// result leaves the text view's previous content.
			String detailContent = Html.fromHtml(mPoiInfo.event_data.content).toString();
			if(!TextUtils.isEmpty(detailContent))
			{
				this.mContentTextView.setText(detailContent);
			}
			String url = mPoiInfo.event_data.logo;
			mPartyImageView.setTag(url);
			this.mPartyImageView.setBackgroundDrawable(CachedImageDrawable.createDefaultDrawable(url, this.userIconSize, this.userIconSize));
    	}
		updateVisitor(this.mPoiInfo.users,true);	
		// The list is cleared so a repeated setParam, for example from doRefresh with no feeds,
		// replaces rather than duplicates entries.
		mFeedList.clear();
    	if (this.mPoiInfo.feeds!=null&&this.mPoiInfo.feeds.size() > 0) 
    	{
    		for (Feed feed : (ArrayList<Feed>) mPoiInfo.feeds) 
    		{
    			mFeedList.add(new FeedInfo(feed));
    		}
            mAdapter.notifyDataSetChanged();
    		// Twenty feeds is treated as a full first page, so the "more" footer is offered; fewer
    		// means the wall is exhausted.
    		if (this.mPoiInfo.feeds.size() >= 20) 
    		{
    			this.showNormalMore();
    		} 
    		else 
    		{
    			this.dispearMore();
    		}
    	} 
    	else 
    	{
    		this.dispearMore();
    	}
		if (mFeedList.size() > 0) 
		{
			listEmptyView.setVisibility(View.GONE);
		} 
		else 
		{
			listEmptyView.setVisibility(View.VISIBLE);
		}

    	this.updateTime(poiWallInfo.event_data);
    }
  
	private void updateTime(EventData event)
	{
		// Shows the event period as the two server strings joined by a hyphen, with no
		// reformatting.
		String end=event.end_time;
		String start=event.start_time;
		this.mTimeTextView.setText(start+"-"+end);
	}
	
    private void updatPartyImg(String url)
    {
		mPartyImageView.setTag(url);
		this.mPeopleImg01.setBackgroundDrawable(CachedImageDrawable.createDefaultDrawable(url, this.userIconSize, this.userIconSize));
    }
    private View friendsLayout;
	@Override
	public void onClick(View v)
    {
    	switch(v.getId())
    	{
    		case R.id.poi_detail_party_img:
        		// The map is opened only for place walls with a location; lon and lat of both 0
        		// count as no location.
        		if(mPoiInfo==null||!mPoiInfo.wall_type.equals("poi")||(mPoiInfo.poi_data.lon==0&&mPoiInfo.poi_data.lat==0))
        		{
        			break;
        		}
        		try
        		{
            		long lon=mPoiInfo.poi_data.lon;
            		long lat=mPoiInfo.poi_data.lat;    
            		// Coordinates are stored as integers in millionths of a degree, so lat
            		// 39908000 becomes 39.908 in the geo URI; z=18 asks the map for a close
            		// street-level zoom.
            		Uri uri = Uri.parse("geo:" + lat/(double)1000000+ "," + lon/(double)1000000 + "?z=18");	
    	            Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
    	            startActivity(intent); 
        		}
        		catch(ActivityNotFoundException e)
        		{
        			
        		}
    			break;
    		case R.id.poi_detail_say_something:
	    		if(this.mPoiInfo==null) 
	    		{
	    			toast(R.string.poi_can_not_add_msg);
	    			break;
	    		}
	    		// The compose screen gets whichever of place and event data exist plus the wall
	    		// type; its RESULT_OK comes back through onActivityResult as ADD_POI_MSG.
	    		Context context=this.mContext;
	    		PoiData poi=this.mPoiInfo.poi_data;
	    		EventData event=this.mPoiInfo.event_data;
	    		String wall_type=this.mPoiInfo.wall_type;
				Intent intent = new Intent(context, AddPoiWallMessageActivity.class);
				Bundle bundle = new Bundle();
				if(poi!=null)
				{
					bundle.putSerializable("selectedPoi", poi);
				}
				if(event!=null)
				{
					bundle.putSerializable("selectedEvent",event);
				}
				bundle.putString("wall_type", wall_type);
				intent.putExtras(bundle);
				startActivityForResult(intent,ADD_POI_MSG);
    			break;
    		case R.id.poi_detail_interest_people_layout_01:
    		{
				// Slot 1 may hold the current user, so it passes 0 as the last argument when the
				// slot's secondText equals the cached own hash and 1 for anyone else; a slot with
				// an empty secondText opens nothing.
				Intent poiIntent=null;
				//本人去个人主页
    			if(((PoiDetailParams)mPeople01.getTag()).secondText.equals(ProfileCache.getInstance().getHash())&&!TextUtils.isEmpty(((PoiDetailParams)mPeople01.getTag()).secondText))
    			{
    				poiIntent=IntentHelper.buildPersonPageIntent(mContext, ((PoiDetailParams) mPeople01.getTag()).thirdText, ((PoiDetailParams) mPeople01.getTag()).secondText, ((PoiDetailParams) mPeople01.getTag()).firstText,0);
    			}
    			else if(!TextUtils.isEmpty(((PoiDetailParams)mPeople01.getTag()).secondText))
    			{
    				
    				poiIntent=IntentHelper.buildPersonPageIntent(mContext, ((PoiDetailParams) mPeople01.getTag()).thirdText, ((PoiDetailParams) mPeople01.getTag()).secondText, ((PoiDetailParams) mPeople01.getTag()).firstText,1);
    			}
    			if(poiIntent!=null)
    			{
    				startActivity(poiIntent);
    			}
    			break;
    		}
    		case R.id.poi_detail_interest_people_layout_02:
    		{
				Intent poiIntent=null;
    			// Slots 2 to 4 never hold the self entry in this code, so they always pass 1 and
    			// skip entries with an empty secondText.
    			if(!TextUtils.isEmpty(((PoiDetailParams)mPeople02.getTag()).secondText))
    			{
    				poiIntent=IntentHelper.buildPersonPageIntent(mContext, ((PoiDetailParams) mPeople02.getTag()).thirdText, ((PoiDetailParams) mPeople02.getTag()).secondText, ((PoiDetailParams) mPeople02.getTag()).firstText,1);
    			}
    			if(poiIntent!=null)
    			{
    				startActivity(poiIntent);
    			}
    			break;
    		}
    		case R.id.poi_detail_interest_people_layout_03:
    		{
				Intent poiIntent=null;
    			if(!TextUtils.isEmpty(((PoiDetailParams)mPeople03.getTag()).secondText))
    			{
    				poiIntent=IntentHelper.buildPersonPageIntent(mContext, ((PoiDetailParams) mPeople03.getTag()).thirdText, ((PoiDetailParams) mPeople03.getTag()).secondText, ((PoiDetailParams) mPeople03.getTag()).firstText,1);
    			}
    			if(poiIntent!=null)
    			{
    				startActivity(poiIntent);
    			}
    			break;
    		}
    		case R.id.poi_detail_interest_people_layout_04:
    		{
				Intent poiIntent=null;
    			if(!TextUtils.isEmpty(((PoiDetailParams)mPeople04.getTag()).secondText))
    			{
    				poiIntent=IntentHelper.buildPersonPageIntent(mContext, ((PoiDetailParams) mPeople04.getTag()).thirdText, ((PoiDetailParams) mPeople04.getTag()).secondText, ((PoiDetailParams) mPeople04.getTag()).firstText,1);
    			}
    			if(poiIntent!=null)
    			{
    				startActivity(poiIntent);
    			}
    			break;
    		}
    		case R.id.poi_detail_interest_people_more_layout:
    			String id = null;
    			// The visitor list screen receives style 0 for a place wall and 1 for an event
    			// wall, together with the matching id and title.
    			int style = 0;
    			String actName = null;
    			if(mPoiInfo.wall_type.equals("poi"))
    			{
    				id = mPoiInfo.poi_data.pid;
    				actName = mPoiInfo.poi_data.title;
    				style = 0;
    			}
    			else
    			{
    				id=mPoiInfo.event_data.eid;
    				actName = mPoiInfo.event_data.title;
    				style = 1;
    			}
    			Intent visitIntent = new Intent(PoiDetailPageActivity.this, POIDetailVisitorsActivity.class);
    			visitIntent.putExtra("activityID", id);
    			visitIntent.putExtra("activityName", actName);
    			visitIntent.putExtra("style", style);
    			this.startActivity(visitIntent);

    		default:break;
    	}
    }

	/**
	 * Swaps the prompt for the forward input bar, clears any earlier draft and binds the send
	 * button; the keyboard is shown after a delay so the field has focus by then.
	 */
	private void showForwardLayout() {
		mEditText.setVisibility(View.GONE);
		mForwardLayout.setVisibility(View.VISIBLE);
		this.mForwardEditText.setText("");
		mForwardBtn.setOnClickListener(new PoiCommentClickListener(
				PoiDetailPageActivity.this));
		mSmileyBtn.setVisibility(View.VISIBLE);
		mForwardEditText.requestFocus();

		CommonUtils.showKeyboardDelayed(mContext, mForwardEditText);

	}

	/**
	 * The 140-character limit is checked after filtering and emoji encoding, so the encoded length
	 * counts; a draft that encodes to 141 characters only shows the too-long toast and sends
	 * nothing.
	 */
	protected void onClickCommentButton(String eid) {
		String content = mForwardEditText.getText().toString();
		content = EmojiTextParser.encode(StringUtil.filterText(content));
		if(TextUtils.isEmpty(content)) content="";
		if (content.length() > 140) {
			toast(R.string.poi_detail_forword_txt_too_len);
		}
		else
		{
			// The progress dialog is shown before the request so the user sees activity while the
			// forward is in flight.
			this.showPublishDialog(eid);
			doForward(content);
		}
	}

	private void doForward(String content) {
		// feed is set by onForwardBtnClick; without it nothing is sent, but the keyboard and
		// emotion panel are still closed below.
		if (feed != null) {
			AppSessionManager.getInstance().getSendManager()
					.forwardPoiMessage(mPoiInfo.event_data.eid, content, feed.feed_info.mid,mHandler);
			requestSeq++;
			mHeader.startLoading();
		}

		dismissInputMothed(mForwardEditText);
		editTextControl.hideEmotionPanel();
	}

	/**
	 * Loading is stopped before onRefresh because onRefresh does nothing while the header reports
	 * loading.
	 */
	protected final void resetEidtAndRefresh() {
		mForwardLayout.setVisibility(View.GONE);
		mEditText.setVisibility(View.VISIBLE);
		mHeader.stopLoading();
		onRefresh();

	}

	/**
	 * The dialog text is set from the eid argument, with the spinner shown and the finished-upload
	 * image hidden.
	 */
	protected void showPublishDialog(String eid) {
		publishDialogText.setText(eid);
		publishDialogPb.setVisibility(View.VISIBLE);
		uploadFlagImage.setVisibility(View.GONE);
		publishDialog.show();	
	}

	@Override
	public void onForwardBtnClick(Feed feed) {
		// Remembers which feed is being forwarded; doForward reads this field later when the send
		// button is pressed.
		this.feed = feed;
		showForwardLayout();
	}

	@Override
	protected boolean onBack() {
		// Back closes the emotion panel first, then the forward bar, and only then falls through
		// to the parent's back handling.
		if (editTextControl.hideEmotionPanel()) {
			return true;
		}
		if (mForwardLayout.getVisibility() == View.VISIBLE) {
			mForwardLayout.setVisibility(View.GONE);
			mEditText.setVisibility(View.VISIBLE);
			return true;
		}

		return super.onBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ADD_POI_MSG:
			if (resultCode == RESULT_OK) {
				onRefresh();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The rounded icon is built once and cached in image; later calls return that cached bitmap
	 * regardless of the head passed in, and an out-of-memory error returns the unrounded head.
	 */
	private Bitmap creatSelfIcon(Bitmap head) {
		Bitmap bitmap = head;
		try {
			if (image == null) {
				Resources res = mContext.getResources();
				float radius = res
						.getDimension(R.dimen.poi_myselfe_image_radius);
				image = CommonUtils.toRoundedBitmap(head, radius);
			}
			bitmap = image;
		} catch (OutOfMemoryError e) {
		}
		return bitmap;
	}

	private boolean needUpdate = false;

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before updateImages so the queued images are applied once per
		// request.
		if (needUpdate) {
			needUpdate = false;
			updateImages();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.poi_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		// Refresh has no break, so after onRefresh it falls into default and the parent also
		// handles the item and supplies the return value; leave consumes the item itself.
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			onRefresh();
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		case R.id.menu_poi_leave:
			leavePoi();
			ret = true;
			break;
		}
		return ret;
	}

	/**
	 * Leaving needs loaded wall data; the confirmation title depends on whether the wall is a
	 * place or an event, and the actual leave is left to PoiExitClickListener.
	 */
	private void leavePoi() {
		if (mPoiInfo == null) {
			toast(R.string.poi_can_not_leave);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			if (mPoiInfo.wall_type.equals("poi")) {
				builder.setTitle(R.string.leave_poi_comfirm);
			} else {
				builder.setTitle(R.string.leave_event_comfirm);
			}
			builder.setPositiveButton(R.string.ok, new PoiExitClickListener(
					PoiDetailPageActivity.this));
			builder.setNegativeButton(R.string.cancel,
					new PoiExitCancelClickListener(PoiDetailPageActivity.this));
			builder.create().show();
		}
	}

	

	@Override
	public void onFirstActionBtnClick() {
		// Reached through the header's back button, which initUI shows only when the screen is not
		// hosted in HomeActivity.
		finish();
	}
}
