/*
 * Lists points of interest near the user under a header that names the current place and may show
 * a map image, with a footer that loads further pages. onCreate builds the views and creates an
 * LbsLocator, then reads the first list, current place, coordinates and has-more flag from the
 * launching Intent. With no current place it resets paging to 0 and starts location; otherwise it
 * shows the given list, and the next page request asks for page 1. Page requests pass mHandler for
 * their replies, and isFinishActivity makes closing the progress dialog finish the activity while
 * page 0 is due.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.POIInfo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.AccountListener;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.LbsLocator;

import java.util.ArrayList;

public class NearPoiListActivity extends BaseActivity {
    private LayoutInflater inf;
    private ListView mListView;
    private TextView textCurPlace;
    /**
     * Page 0 is the first request; while it is pending, dismissing the progress dialog finishes
     * the activity.
     */
    private static final int LOADMORE_PAGE_NUM_DEFAULT = 0;
    private static final int MSG_SHOW_LOCATION_MAP = 1001;
    private LinearLayout listFooter;
    public static final int TYPE_FROM_PUBLISH_MOOD_ACTIVITY = 1;
    public static final int TYPE_FROM_FRIEND_FEED_ACTIVITY = 2;
    /**
     * Defaults to the publish-mood caller; setParam switches it to the friend-feed type when the
     * Intent has no current place.
     */
    int mTypeFrom = TYPE_FROM_PUBLISH_MOOD_ACTIVITY;
    ArrayList mPoiList = new ArrayList();
    POIInfo currentPoi;
    int mCurPageNum = 0;
    NearPoiListAdapter mAdapter;
    ProgressBar mProgressBarMore;
    TextView mTextViewMore;
    boolean mHasMore;
    boolean isFinishActivity = false;
    ImageView mMapView;
    LbsLocator locationManager;
    /**
     * Location bytes sent with each page request; replaced by the locator's data whenever that is
     * non-null.
     */
    byte[] mDeviceData;
    Handler mHandler = new NearPoiHandler(this);
    int lat, lon;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityType((byte) 2);
        inf = LayoutInflater.from(this);
        // initUI runs before setParam because initData writes to the header text and adapter it
        // creates; the locator is also made first, since setParam may start location.
        initUI();
        locationManager = new LbsLocator(this, locationListener);
        setParam(getIntent());
    }

    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (locationManager != null)
            locationManager.release();
    }

    private void initUI() {
        setContentView(R.layout.near_poi_list);
        mListView = (ListView) findViewById(R.id.list_pois);
        
        //显示在列表的顶部
        View header = inf.inflate(R.layout.near_poi_list_header, null);
        textCurPlace = (TextView) header.findViewById(R.id.text_current_place);
        mMapView = (ImageView) header.findViewById(R.id.main_location_picture);
        
        // The header is added as not selectable, so tapping it is not reported as an item click.
        mListView.addHeaderView(header, null, false);
        listFooter = (LinearLayout) inf.inflate(R.layout.poi_list_footer, null);
        mProgressBarMore = (ProgressBar) listFooter
                .findViewById(R.id.ImageViewMoreLoading);
        mProgressBarMore.setVisibility(View.GONE);
        mTextViewMore = (TextView) listFooter.findViewById(R.id.ViewMore);
        listFooter.setOnClickListener(new NearPoiLoadMoreClickListener(this));
        mAdapter = new NearPoiListAdapter(this, this, mPoiList);
        // With automatic notification off, initData can append many entries and redraw once
        // through notifyDataSetChanged.
        mAdapter.setNotifyOnChange(false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new NearPoiItemClickListener(this));
    }
    
    /**
     * Appends poilist to mPoiList, shows currentPoi's name in the header and refreshes the map; a
     * null poilist changes nothing. It reads currentPoi.name, so currentPoi must be set whenever
     * poilist is non-null.
     */
    final void initData(ArrayList poilist) {
        if (poilist != null) {
            for (POIInfo info : (ArrayList<POIInfo>) poilist) {
                mPoiList.add(info);
            }
            String name = currentPoi.name;
            textCurPlace.setText(getString(R.string.near_pois_current_place,
                    name));
            mAdapter.notifyDataSetChanged();            
            updateLocationMap();
        }
    }

    private void setParam(Intent data) {
        mDeviceData = data.getByteArrayExtra("devicedata");
        currentPoi = (POIInfo) data.getSerializableExtra("currentPoi");
        mHasMore = data.getBooleanExtra("hasmore", false);
        ArrayList poilist = (ArrayList) data.getSerializableExtra("poilist");
        lat = data.getIntExtra("lat", 0);
        lon = data.getIntExtra("lon", 0);
        initData(poilist);
        setFooterBar(mHasMore);
        // No current place means the caller was the friend feed: paging restarts at 0 and the
        // location is looked up. Otherwise the Intent already held the first page, so the counter
        // moves to 1.
        if (currentPoi == null) {
            mTypeFrom = TYPE_FROM_FRIEND_FEED_ACTIVITY;
            mCurPageNum = LOADMORE_PAGE_NUM_DEFAULT;
            startLocation();
        } else {
            mCurPageNum++;
        }
    }

    /**
     * Keeps the bytes from the Intent or an earlier call when the locator has none.
     */
    final void getNearPoiList() {
        byte[] data = locationManager.getLocationData();
        if (data != null)
            mDeviceData = data;
        if (mCurPageNum == LOADMORE_PAGE_NUM_DEFAULT) {
            isFinishActivity = true;
        }
        AppSessionManager.getInstance().getSendManager().getNearPoiList(mCurPageNum, mDeviceData, mHandler);
    }

    /**
     * The footer's progress bar doubles as the in-flight flag for a load-more request.
     */
    final boolean isLoadingMore() {
        return mProgressBarMore.getVisibility() == View.VISIBLE;
    }

    /**
     * Adds the footer only when the list has none, so repeated calls do not stack copies, and
     * resets it to its idle text; without more pages it is removed.
     */
    final void setFooterBar(boolean hasmore) {
        if (hasmore) {
            if (mListView.getFooterViewsCount() > 0) {
                listFooter.setVisibility(View.VISIBLE);
            } else {
                mListView.addFooterView(listFooter);
                listFooter.setVisibility(View.VISIBLE);
            }
            mProgressBarMore.setVisibility(View.GONE);
            mTextViewMore.setText(R.string.load_more);
        } else {
            mListView.removeFooterView(listFooter);
        }
    }

    private void stopLocation() {
        closeMsgDialog();
    }

    private void startLocation() {
        if (mCurPageNum == LOADMORE_PAGE_NUM_DEFAULT) {
            isFinishActivity = true;
        }
        showMsgDialog("正在获取位置信息 ");

        String strLog = "2.4附近定位开始时间：" + System.currentTimeMillis();
        // run() executes LocationCheckRunnable on the calling thread; no new thread is started.
        new Thread(new LocationCheckRunnable(this)).run();
    }

    protected boolean onBack() {
        closeMsgDialog();
        return super.onBack();
    }

    /**
     * Any dismissal while isFinishActivity is set also closes the activity.
     */
    protected void dismissDialog() {
        super.dismissDialog();
        if (isFinishActivity) {
            finish();
        }
    }

    long startLocationTime;
    public AccountListener locationListener = new NearPoiLocationListener(this);

    /**
     * Coordinates of 0,0 are treated as unknown and leave the map hidden; otherwise MapImageThread
     * is started.
     */
    private void updateLocationMap(){
        mMapView.setVisibility(View.GONE);
        if(lon != 0 || lat != 0) {
            new MapImageThread(this).start(); 
        }
        
    }
    Bitmap bitmap = null;
}
