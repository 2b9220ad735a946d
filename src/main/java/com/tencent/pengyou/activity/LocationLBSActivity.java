/*
 * Lists nearby points of interest, with their events as rows in the list header, inside a tab
 * whose parent is LBSTabActivity. On create it restores a cached page through
 * PengyouUtils.loadPoiLocation, and on destroy SaveData writes the lists to a per-user file in the
 * cache directory. SetPOIInfo receives new location data, resets paging and calls
 * sendLBSLocationInfo, which requests POIs with events through mPOIListHandler; onLoadMore
 * requests again with the current page. mIsLoading and mIsLbsLoading (the latter set through Reset
 * and SetLbsLoading) block refresh and load-more and choose the toast shown. Tapping an event row
 * opens a password dialog whose OK button sends a verification request.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.EventData;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.adapter.LbsLocationAdapter;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.model.PageInfo;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LocationLBSActivity extends MsgListActivity implements View.OnClickListener, IdleStateProvider, PullRefreshListViewListener{
	   
	public static final int MENU_REFRESH_LBS_LOCATION = 10011;
	/**
	 * Page value meaning "first page". sendLBSLocationInfo shows its "getting list" toast only at
	 * this value.
	 */
	private static final int LOADMORE_PAGE_NUM_DEFAULT = 0;
	/**
	 * Request code matched in onActivityResult.
	 */
	private static final int POI_EVENT_PWD = 100;
	/**
	 * Result code that makes every cached event require its password again.
	 */
	public static final int POI_NEED_REFRESH = 1126;
 
	private ImageView mRefreshView;
	PullRefreshListView mLocationListView;
	private RelativeLayout mLocationEmptyView;
	 
	private LinearLayout headerView;
	private LayoutInflater inf = null;
	LbsLocationAdapter mLocationListAdapter;
	 
	protected ArrayList mLocationList = new ArrayList();
	protected ArrayList mLocationActivityList = new ArrayList();
	/**
	 * Page number sent with each request. It is saved as PageInfo.total and restored from it.
	 */
	int mLocationCurPageNum = LOADMORE_PAGE_NUM_DEFAULT;
	LinearLayout mLocationProgressLayout;
	boolean mIsGetNearLocation = false;
	boolean mIsLoading = false;
	
	 boolean mPOIHasMore = false;
	 
	/**
	 * Set true by Reset and changed by SetLbsLoading. While true, DoRefresh and onLoadMore send
	 * nothing and show the "tab getting" toast.
	 */
	private boolean mIsLbsLoading = false;
	 
	 LBSTabActivity mParent;
	  
	ConfigPrefs mSetting;
	/**
	 * Location payload passed with every POI request. Set by SetPOIInfo and persisted across
	 * restarts by SaveData/InitData.
	 */
	private byte[] mDeviceData;
	
    protected ImageView uploadFlagImage;
    protected Dialog publishDialog;
    protected TextView publishDialogText;
    protected ProgressBar publishDialogPb;
    Dialog dialog;
	EventData eventData;

	private Handler mPOIListHandler = new LocationLBSHandler(this);
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inf = LayoutInflater.from(this);
        // The activity must run embedded in an LBSTabActivity: any other parent type throws
        // ClassCastException here, and with no parent DoRefresh and the back key have nothing to
        // call.
        mParent = (LBSTabActivity)getParent();
        mSetting = ConfigPrefs.getInstance();
        
        // Must come before InitData, which notifies the adapter created here.
        InitUI();
        
        //初始化历史数据
        InitData();
	}

	@Override
	public void onDestroy() {
		// Runs before super.onDestroy so the lists are still intact when written.
		SaveData();
		super.onDestroy();
	}

	@Override
	public void onListViewIdle() {
		mLocationListAdapter.notifyDataSetChanged();
	}
	
	private void InitUI(){
		setContentView(R.layout.location_lbs_list);
		
		mRefreshView = (ImageView)findViewById(R.id.lbs_location_refresh);
		mRefreshView.setOnClickListener(mClickListener);
			 
		mLocationProgressLayout = (LinearLayout)findViewById(R.id.lbs_location_progress_layout);
		      
		mLocationListView = (PullRefreshListView)findViewById(R.id.listviewLocations);
		mLocationEmptyView = (RelativeLayout)findViewById(R.id.location_nonewrelative);
		mLocationListView.setEmptyView(mLocationEmptyView);
		mLocationListView.setPullRefreshListViewListener(this);
		/**重要代码：把头部添加到ListView中*/
		headerView = (LinearLayout) inf.inflate(R.layout.location_lbs_event_header, null);
		// The header is added before setAdapter; addEventData later fills it with one row per
		// event.
		mLocationListView.addHeaderView(headerView);
			
		mLocationListAdapter = new LbsLocationAdapter(LocationLBSActivity.this,mLocationList);
		mLocationListView.setAdapter(mLocationListAdapter);
		mLocationListView.setOnItemClickListener(mLocationItemClickListener);
		mLocationListView.setOnScrollListener(this);
		initScrollTop(findViewById(R.id.LinearLayoutTitle), mLocationListView, 2);
		// One dialog is reused for every password verification; showVerifyingDialog resets it to
		// its progress state before each show.
		publishDialog = new Dialog(this,R.style.qZoneInputDialog);
        publishDialog.setContentView(R.layout.publishdialog);
        publishDialogText = (TextView) publishDialog.findViewById(R.id.dialogText);
        uploadFlagImage = (ImageView) publishDialog.findViewById(R.id.uploadDialogImage);
        publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
        publishDialogText.setText(R.string.poi_verifying);
	}
	
	/**
	* 初始化历史数据
	*/
	private void InitData(){
		// The cache is keyed by the user's hash. Null means nothing cached and leaves everything
		// at defaults. PageInfo.total carries the page number, items the POIs and extraItems the
		// events.
		PageInfo locationinfo = PengyouUtils.loadPoiLocation(this, ProfileCache.getInstance().getHash());
		if (locationinfo != null){
			mDeviceData = locationinfo.data;
			mLocationCurPageNum = locationinfo.total;
			mPOIHasMore = locationinfo.hasMore;
			if (locationinfo.items != null){
				mLocationList.addAll(locationinfo.items);
			}
			if(locationinfo.extraItems != null){
				mLocationActivityList.addAll(locationinfo.extraItems);
			}
			mLocationListAdapter.notifyDataSetChanged();
		}
	}
	/**
	* 保存数据
	*/
	private void SaveData(){
		// Nothing is written when both lists are empty, so any earlier file for this user is left
		// in place. PageInfo fields are reused: total holds the POI page, while pageSize and
		// finished hold fixed event paging values of 1 and false.
		if (mLocationList.size() > 0 || mLocationActivityList.size()>0){
			
			// save poi location
			PageInfo pi = new PageInfo();
			pi.cookie = ProfileCache.getInstance().getHash();
			pi.data = mDeviceData;
			pi.total = mLocationCurPageNum;
			pi.hasMore = mPOIHasMore;
			pi.items = mLocationList;
			pi.pageSize = 1;
			pi.finished = false;
			pi.extraItems = mLocationActivityList;
			File savePath = this.getCacheDir();
			
			String fn = "POILocation_" + pi.cookie;
			File favFile = new File(savePath, fn);
			// Deletes the old file first so a failed open leaves no stale data.
			if (favFile.exists()){
				favFile.delete();
			}
			
			FileOutputStream fos = null;
			ObjectOutputStream out = null;
			try {
			 fos = new FileOutputStream(favFile);
			 out = new ObjectOutputStream(fos);
			 out.writeInt(13); // version
			 HashMap h = new HashMap();
			 h.put("hash", pi.cookie);
			 h.put("devicedata", pi.data);
			 h.put("poiCurrentPage", pi.total);
			 h.put("poiHasMore", pi.hasMore);
			 h.put("poiList", pi.items);
			 h.put("eventCurrentPage",pi.pageSize);
			 h.put("eventHasMore", pi.finished);
			 h.put("eventList", pi.extraItems);
			 // A reader of this file has to take an int, a boolean and then the map, in that
			 // order.
			 out.writeBoolean(true);
			 out.writeObject(h);
			 out.flush();
			} catch (FileNotFoundException ffex) {
				 ffex.printStackTrace();
				 String message = pi.cookie + ": can't open cache file to write";
			} catch (IOException ioe) {
				 ioe.printStackTrace();
				 // A write error removes the partial file rather than leaving a truncated cache.
				 favFile.delete(); // some error may occur when saving
				 String message = pi.cookie + ": writting error:" + ioe;
			} finally {
				try {
					// Closing the object stream also closes the file stream, so fos is closed
					// directly only when the object stream was never created.
					if (out != null) {
						out.close();
					} else if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}
	
	public void sendLBSLocationInfo(){
		// Set before sending so that non-forced SetPOIInfo, DoRefresh and onLoadMore back off
		// while the request is out.
		mIsLoading = true;
		// With rows already shown, only a first-page request shows a toast; an empty list shows
		// the full progress layout instead.
		if (IsHasInfo()){
			if (mLocationCurPageNum == LOADMORE_PAGE_NUM_DEFAULT){
				appEntity.showToastRes(R.string.lbs_location_gettinglist);
			  }
		 }else{
			 mLocationProgressLayout.setVisibility(View.VISIBLE);		
		 }
		 AppSessionManager.getInstance().getSendManager().getNearPoiListWithEvents(mLocationCurPageNum, mDeviceData, mPOIListHandler);
	}
	
	 public boolean IsGetInfo(){
		 return mIsGetNearLocation;
	 }
	 public boolean IsHasInfo(){
		 return mLocationList != null && mLocationList.size() > 0;
	 }
	 public void Reset(){
		 mIsGetNearLocation = false;		 
		 mLocationCurPageNum = LOADMORE_PAGE_NUM_DEFAULT;
		 mIsLbsLoading = true;
	 }
	 public void SetLbsLoading(boolean isloading){
		 mIsLbsLoading = isloading;
	 }
	 /**
	  * Ignored while a request is running unless isforce is true. A new location always restarts
	  * paging at page 0 and sends a fresh request.
	  */
	 public void SetPOIInfo(byte[] data, boolean isforce){
		 if (isforce || !mIsLoading){
			 mDeviceData = data;
			 mLocationCurPageNum = LOADMORE_PAGE_NUM_DEFAULT;
			 
			 sendLBSLocationInfo();
		 }
	 }
	 
	/**
	 * The in-flight request check takes priority over the tab's own location loading. Only when
	 * neither is busy does the parent start a new location fix.
	 */
	final void DoRefresh(){
		 if(mIsLoading){
			appEntity.showToastRes(R.string.lbs_location_getting);
		 }else if(mIsLbsLoading){
			appEntity.showToastRes(R.string.lbs_tab_getting);
		 }else{
			 mParent.startLocation();
		 }
	 }
	 
	 @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
		  menu.add(Menu.NONE, MENU_REFRESH_LBS_LOCATION,Menu.NONE,  R.string.menu_refresh_lbs).setIcon(R.drawable.menu_refresh_lbs);
		  super.onCreateOptionsMenu(menu);
		  return true;
	  }
	 
	 
	@Override
     protected void optionMenuValid(Menu menu) {
         super.optionMenuValid(menu);
     }
	 
	 @Override
   public boolean onOptionsItemSelected(MenuItem item) {
       switch (item.getItemId()) {
       case MENU_REFRESH_LBS_LOCATION:
    	   DoRefresh();
           return true;
       default:
           return super.onOptionsItemSelected(item);
       }
   }
	 
	 @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
       if (keyCode == KeyEvent.KEYCODE_BACK) {
           // Back is consumed when the parent's quit() returns true; otherwise normal handling
           // closes the activity.
           if (mParent != null && mParent.quit()) {
               return true;
           }
       }
       return super.onKeyDown(keyCode, event);
   }
	 
	 private View.OnClickListener mClickListener = new LocationRefreshClickListener(this);
	
	AdapterView.OnItemClickListener mLocationActivityItemClickListener = new LocationEventItemClickListener(this);
	
    AdapterView.OnItemClickListener mLocationItemClickListener = new LocationPoiItemClickListener(this);

	/**
	 * Each event row carries its EventData as the view tag, set in addEventData.
	 */
	private View.OnClickListener mEventClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	EventData event = (EventData)v.getTag();
        	showPassWordDialog(event);
        }	
    };
	


	@Override
	public boolean isIdle() {
		// Always reports busy.
		return false;
	}
	
    /**
     * A null event counts as needing a password. With need_pwd 1, the answer comes from a
     * per-user, per-event preference: for eid 7 the key is "poi_event_id_7;hash=" plus the user
     * hash. A stored true means no password is needed. Any other need_pwd value needs none.
     */
    protected boolean checkNeedPassWord(EventData event){
    	if(event == null){
    		return true;
    	}
    	if(event.need_pwd == 1){
    		String hashuin = ProfileCache.getInstance().getHash();
    		String key = "poi_event_id_"+event.eid+";hash="+hashuin;
    		boolean needPwd = !mSetting.getBoolean2(key, false);
    		return needPwd ;
    	}
    	return false;
    }
	
	/**
	 * Null events are ignored. The event is kept in eventData so onClick can send its eid. The
	 * dialog is built on the parent activity, and each call replaces pswEditText with the new
	 * dialog's field.
	 */
	final void showPassWordDialog(EventData event){
		if(event != null){
			this.eventData = event;
			AlertDialog.Builder builder = new AlertDialog.Builder(mParent);
			builder.setTitle(event.pwd_desc);
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.poi_password_dialog, null);
			Button okButton = (Button)view.findViewById(R.id.poi_ok_btn);
			Button cancelButton = (Button)view.findViewById(R.id.cancel_btn);
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			pswEditText = (EditText)view.findViewById(R.id.psw_edit);
			builder.setView(view);
			dialog = builder.create();
			dialog.show();
		}
	}
	EditText pswEditText;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poi_ok_btn:
			String password = pswEditText.getText().toString();
			if(password.length() == 0){
				toast(R.string.password_can_not_empty);
			}else{
				AppSessionManager.getInstance().getSendManager().verifyPoiPartyPassword(password, eventData.eid, mPOIListHandler);
				dialog.dismiss();
				showVerifyingDialog();
			}
			break;
		case R.id.cancel_btn:
			dialog.dismiss();
			break;
		}
	}
	
	private void showVerifyingDialog(){
		publishDialogPb.setVisibility(View.VISIBLE);
		uploadFlagImage.setVisibility(View.GONE);
		publishDialog.show();
	}
	
	final void dismissVerifyingDialog(){
		publishDialog.dismiss();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch(requestCode){
			case POI_EVENT_PWD:
				if(resultCode == POI_NEED_REFRESH){
					// Every event is marked as needing its password again, not only the one that
					// was opened.
					Iterator iterator = mLocationActivityList.iterator();
					while(iterator.hasNext()){
						EventData event = (EventData)iterator.next();
						event.need_pwd = 1;
					}
				}
				break;
		}
    }


	private void updateIcon(ImageView mediaView, String url) {
		// Size is the view's current width and height less one each; before layout both are 0,
		// giving -1.
		mediaView.setImageDrawable(CachedImageDrawable.createDefaultDrawable(url, mediaView.getWidth()-1, mediaView.getHeight()-1));
	}
	
	final void addEventData(){
		// The header is rebuilt from scratch on each call, so events from an earlier call never
		// pile up.
		headerView.removeAllViews();
		if(mLocationActivityList.size() > 0){
			for(int i=0; i<mLocationActivityList.size(); i++){
				View view = inf.inflate(R.layout.lbs_location_activity_list_item, null);
				
				ImageView image = (ImageView)view.findViewById(R.id.lbs_location_activity_image_icon);
				TextView title = (TextView)view.findViewById(R.id.lbs_location_activity_title);
				TextView time = (TextView)view.findViewById(R.id.lbs_location_activity_time);
				EventData data = (EventData)mLocationActivityList.get(i);
				title.setText(data.title);
				time.setText(data.start_time + "-" + data.end_time);
				// The logo is loaded only when non-empty; otherwise the row keeps the layout's
				// default image.
				if(!TextUtils.isEmpty(data.logo)){
					updateIcon(image, data.logo);
				}
				view.setTag(data);
				view.setOnClickListener(mEventClickListener);
				headerView.addView(view);
			}
		}
	}

	/** 刷新 */
	@Override
	public void onRefresh() {
		DoRefresh();
	}
	/** 加载 */
	@Override
	public void onLoadMore() {
		// An in-flight request takes priority in choosing which toast explains why nothing was
		// loaded.
		if(!mIsLoading && !mIsLbsLoading){
			sendLBSLocationInfo();
		}else{
			 if (mIsLoading) {
				appEntity.showToastRes(R.string.lbs_location_getting);
			 }else{
				appEntity.showToastRes(R.string.lbs_tab_getting);
			 }
		}
	}
	/**
	 * Stops both the pull-to-refresh and the load-more indicators together, whichever one started.
	 */
	final void onLoad() {
		mLocationListView.stopRefresh();
		mLocationListView.stopLoadMore();
	}
}
