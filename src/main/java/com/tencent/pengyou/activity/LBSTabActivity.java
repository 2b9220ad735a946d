/*
 * Hosts two child activities in a TabHost: tab 0 for people nearby and tab 1 for places nearby. It
 * runs one shared location request through LbsLocator and hands the resulting location bytes to
 * whichever child is visible. The flags isLbsLoading and mIsGetPOI drive the flow. startLocation
 * sets the loading flag and clears the data flag, stopLocation clears the loading flag, and
 * getLBSInfo marks data as ready and delivers it to the current tab. On a tab switch, getPage
 * delivers the cached data to the newly shown child or updates the progress overlay. onCreate
 * builds the tabs, selects tab 0 and posts a delayed runnable on handler.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseTabActivity;
import com.tencent.pengyou.manager.AccountListener;
import com.tencent.pengyou.manager.LbsLocator;

public class LBSTabActivity extends BaseTabActivity {
	public static final String TAG = "LBSTabActivity";
	
	final static String TAB_PERSON = "person";
	final static String TAB_LOCATION = "location";
	
	final static int TAB_PERSON_NUM = 0;
	final static int TAB_LOCATION_NUM = 1;
	
	/**
	 * Sizes mTabButtons; TAB_PERSON_NUM and TAB_LOCATION_NUM index into it, so both must stay
	 * below this count.
	 */
	private static final int MAX_TAB_COUNT = 2; //tab 数目
	
	private TabHost mHost;
	private LinearLayout mLbsTabProgressLayout;
	private RelativeLayout[] mTabButtons = new RelativeLayout[MAX_TAB_COUNT]; //tab 图标
	/**
	 * Both child references come from getCurrentActivity. The location one stays null until its
	 * tab is first shown through getPage, which is why every use checks for null.
	 */
	private PersonLBSActivity     mPersonLBSActivity;  //好友附近 activity
	private LocationLBSActivity mLocationLBSActivity;  //附近地点 activity
	 
	private int mCurTab = 0;
	/**
	 * True from startLocation until stopLocation. It turns repeat start requests into a toast and
	 * makes quit intercept the back action.
	 */
	private boolean isLbsLoading = false;

	boolean isDestroy = false;
	/**
	 * Set by getLBSInfo and cleared at each startLocation; while true,
	 * locationManager.getLocationData can be handed to a child.
	 */
	boolean mIsGetPOI = false;		//是否已获取了POI信息	
	private LbsLocator locationManager;
	
	public long startLocationTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbs_tab);

		mLbsTabProgressLayout = (LinearLayout)findViewById(R.id.lbs_tab_progress_layout);

		locationManager = new LbsLocator(this, locationListener);

		mHost = getTabHost();
		initTabs();
		// setTab(0) must come first, so that getCurrentActivity returns the tab-0 child and the
		// PersonLBSActivity cast holds.
		setTab(mCurTab);
		mPersonLBSActivity = (PersonLBSActivity) getCurrentActivity();
		handler.postDelayed(new LBSStartLocationRunnable(this), 500);
	}

	/**
	 * 初始化各个Tab
	 */
	private void initTabs() {
		mTabButtons[TAB_PERSON_NUM] = (RelativeLayout) findViewById(R.id.tab_lbs_person);
		mTabButtons[TAB_LOCATION_NUM] = (RelativeLayout) findViewById(R.id.tab_lbs_location);

		for (RelativeLayout layout : mTabButtons) {
			layout.setOnClickListener(mClickListener);
		}

		// The order of addTab calls gives the indices 0 and 1 that TAB_PERSON_NUM and
		// TAB_LOCATION_NUM rely on.
		TabHost.TabSpec spec = mHost.newTabSpec(TAB_PERSON).setIndicator(TAB_PERSON);
		Intent intent = new Intent(this, PersonLBSActivity.class);
		spec.setContent(intent);
		mHost.addTab(spec);

		spec = mHost.newTabSpec(TAB_LOCATION).setIndicator(TAB_LOCATION);
		intent = new Intent(this, LocationLBSActivity.class);
		spec.setContent(intent);
		mHost.addTab(spec);

		mHost.getCurrentTabTag();

		mHost.setOnTabChangedListener(new LBSTabChangeListener(this));
	}
	
	@Override
	protected void onDestroy() {
		isDestroy = true;
		// Pending posts on handler are dropped before the locator is released, so queued work does
		// not run on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		if (null != locationManager) {
			locationManager.release();
		}
	}
	
	/**
	 * A second call while loading only shows a toast. If either child already shows info, the
	 * overlay stays hidden and the old content stays visible during the refresh; otherwise the
	 * full progress overlay is shown. Both children are reset, loading is marked and the request
	 * starts. If checkAndStartLocation returns false, stopLocation rolls the state back.
	 */
	public void startLocation() {
		if(isLbsLoading) {
			appEntity.showToastRes(R.string.lbs_tab_getting);
		} else {
			if ((null != mLocationLBSActivity && mLocationLBSActivity.IsHasInfo())
					|| (null != mPersonLBSActivity && mPersonLBSActivity.IsHasInfo())) {
				appEntity.showToastRes(R.string.lbs_tab_gettingpoi);
				mLbsTabProgressLayout.setVisibility(View.GONE);
			} else {
				mLbsTabProgressLayout.setVisibility(View.VISIBLE);
			}
			mIsGetPOI = false;

			if (null != mLocationLBSActivity) {
				mLocationLBSActivity.Reset();
			}

			if (null != mPersonLBSActivity) {
				mPersonLBSActivity.Reset();
			}

			isLbsLoading = true;
			startLocationTime = System.currentTimeMillis();
			String debugString = "2.4附近定位开始时间：" + startLocationTime;
			if (!locationManager.checkAndStartLocation()) {
				stopLocation();
			}
		}
	}
	
	/**
	 * Clears the loading state, hides the overlay and passes false to each child that has been
	 * captured.
	 */
	final void stopLocation() {
		isLbsLoading = false;
		mLbsTabProgressLayout.setVisibility(View.GONE);
		if (null != mLocationLBSActivity) {
			mLocationLBSActivity.SetLbsLoading(isLbsLoading);
		}
		if (null != mPersonLBSActivity) {
			mPersonLBSActivity.SetLbsLoading(isLbsLoading);
		}
	}

	/**
	 * Called with the new tab's tag; re-captures that child. If data has arrived but the child has
	 * not consumed it, the data is passed with isLatest false. If loading is still running, the
	 * overlay shows only when the child has nothing to display. Any other tag does nothing.
	 */
	final void getPage(String tag) {
		if (tag.equals(TAB_PERSON)) {
			mPersonLBSActivity = (PersonLBSActivity) getCurrentActivity();
			if (mIsGetPOI && !mPersonLBSActivity.IsGetInfo()) {
				if (mIsGetPOI) {
					byte[] datas = null;
					datas = locationManager.getLocationData();
					mPersonLBSActivity.setPOIInfo(null, null, datas,false);
				}
			} else if (isLbsLoading) {
				if (mPersonLBSActivity.IsHasInfo()){
					mLbsTabProgressLayout.setVisibility(View.GONE);
				} else {
					mLbsTabProgressLayout.setVisibility(View.VISIBLE);
				}
			}
		} else if (tag.equals(TAB_LOCATION)) {
			mLocationLBSActivity = (LocationLBSActivity) getCurrentActivity();
			if (mIsGetPOI && !mLocationLBSActivity.IsGetInfo()) {
				if (mIsGetPOI) {
					byte[] datas = null;
					datas = locationManager.getLocationData();
					mLocationLBSActivity.SetPOIInfo(datas,false);
				}
			} else if (isLbsLoading) {
				if (mLocationLBSActivity.IsHasInfo()) {
					mLbsTabProgressLayout.setVisibility(View.GONE);
				} else {
					mLbsTabProgressLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}


	/**
	 * type must be 0 or 1. For example, with type 1, button 0 is unselected with no background and
	 * button 1 is selected and highlighted. The host is switched only when it differs, so the
	 * tab-change listener is not fired for the tab already shown.
	 */
	final void setTab(int type) {
		final int length = mTabButtons.length;
		for (int i = 0; i < length; i++) {
			if (i == type) {
				mTabButtons[i].setSelected(true);
			} else {
				mTabButtons[i].setSelected(false);
				mTabButtons[i].setBackgroundDrawable(null);
			}
		}
		mTabButtons[type].setBackgroundResource(R.drawable.nav_item_light);
		if (mHost.getCurrentTab() != type) {
			mHost.setCurrentTab(type);
		}
	}

	/**
	 * The visible child gets the data with isLatest true; the other tab receives the same data
	 * later through getPage with isLatest false.
	 */
	final void getLBSInfo() { // 获取POI信息
		mIsGetPOI = true;
		if (mHost.getCurrentTab() == TAB_PERSON_NUM)
		{
			if (null != mPersonLBSActivity && mIsGetPOI) {
				byte[] datas = null;
				datas = locationManager.getLocationData();
				mPersonLBSActivity.setPOIInfo(null, null, datas,true);
			}
		} else {
			if (null != mLocationLBSActivity && mIsGetPOI) {
				byte[] datas = null;
				datas = locationManager.getLocationData();
				mLocationLBSActivity.SetPOIInfo(datas,true);
			}
		}
			
	}
	
	/**
	 * Expects mPersonLBSActivity to have been captured already.
	 */
	private void SetPOIInfoToPersonActivity(boolean isLatest)
	{
		if (mIsGetPOI) { 
			byte[] datas = null;
			datas = locationManager.getLocationData();
			mPersonLBSActivity.setPOIInfo(null, null, datas,isLatest);
		}
	}
	private void SetPOIInfoToLocationActivity(boolean isLatest)
	{
		if (mIsGetPOI) {
			byte[] datas = null;
			datas = locationManager.getLocationData();
			mLocationLBSActivity.SetPOIInfo(datas,isLatest);
		}
	}



	private Handler ttHandler = new LbsIdleHandler(this);

	private View.OnClickListener mClickListener = new LbsTabClickListener(this);

	/**
	 * Returns true only when a load was running. That load is stopped and a non-cancelable choice
	 * dialog is shown, so the caller should consume the back action; when idle it returns false.
	 */
	public boolean quit() {
		boolean needIntercept = false;
		if (isLbsLoading) {
			stopLocation();
			showLbsFail("是否取消获取位置信息？",
					"继续获取",
					"取消并退出");
			needIntercept = true;
		}

		return needIntercept;
	}

	/**
	 * @param tipStr     提示
	 * @param confirmBtn 左按钮
	 * @param cancelBtn  右按钮
	 */
	protected void showLbsFail(String tipStr, String confirmBtn, String cancelBtn){
		// An empty or null label falls back to a string resource.
		if(TextUtils.isEmpty(confirmBtn)){
			confirmBtn = getString(R.string.dialog_refresh);
		}
		if(TextUtils.isEmpty(cancelBtn)){
			cancelBtn = getString(R.string.btn_cancel);
		}
		Dialog dialog = new AlertDialog.Builder(this)
		.setMessage(tipStr)
		.setPositiveButton(confirmBtn, new LBSLocationDialogListener(this))
		.setNegativeButton(cancelBtn, new LBSExitDialogListener(this))
		.create();
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**接受key事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first, non-repeated back press inside a HomeActivity parent returns false without
		// calling super, leaving the key to the parent. Every other key, and repeats, fall through
		// to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0) {
					if (getParent() != null && getParent() instanceof HomeActivity) {
						return false;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	Handler handler = new LbsLocationHandler(this);
	
	/**
	 * Field initializers run at construction, so this listener already exists when onCreate passes
	 * it to LbsLocator.
	 */
	public AccountListener locationListener = new LbsLocationCallback(this);
}
