/*
 * Shows a list of chirp feed entries (cards and photos), fills it from a cached page and from
 * server pages, and plays the animations that announce received items. On create, initData and
 * setupView run, then doRefresh(0) feeds the cached page straight into chirpHandler. After that it
 * sends either the keys stored in chirpStorage or a direct page request. loadListInfo and
 * insertKeyInfoToList edit the shared list in place, and sortListDate rebuilds showdateList, the
 * per-row flags the adapter uses for date headers. nStartPage and isRefreshing coordinate paging
 * across onRefresh, doLoadMore and doRefresh. Flags such as launchAddButton,
 * doingAddButtonAnimation and doingAnimation gate the "+" menu and the receive animations.
 */
package com.tencent.pengyou.activity;

import RalleRo.CardInfo;
import RalleRo.ChirpFeedsResponse;
import RalleRo.ChirpKeyinfoResponse;
import RalleRo.FeedsItem;
import RalleRo.FeedsRecvItem;
import RalleRo.PhotoInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.taf.jce.JceUtil;
import com.tencent.pengyou.R;
import com.tencent.pengyou.animation.AnimatedDrawable;
import com.tencent.pengyou.audio.SoundFacade;
import com.tencent.pengyou.adapter.FeedsAdapter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.NetStateListener;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.provider.ChirpStorage;
import com.tencent.pengyou.provider.ChirpStorageItem;
import com.tencent.pengyou.provider.SafeCacheStore;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.FirstActionButtonListener;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;
import com.tencent.pengyou.view.WaveView;
import com.tencent.util.CommonUtils;
import com.tencent.util.FlipAnimation;
import com.tencent.util.ImageUtil;
import com.tencent.util.cache.ChirpImageCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ChirpListActivity extends MsgListActivity implements NetStateListener,RefreshListener,FirstActionButtonListener, PullRefreshListViewListener
{
	/**
	 * Static, so it outlives one instance: onCreate sets it from getParent() only while it is
	 * still null, and later instances keep the first value.
	 */
	private static Activity homeParent = null;
	
	private static final String TAG = "ChirpListActivity";
	private static final int CHIRP_DO_REQUEST = 100;
	private static final int CHIRP_CANCEL_REQUEST = 200;
	private static final int CHIRP_TIMEOUT = 3000;
	private static final int CHIRP_TIMEOUT_REQUEST = 300;
	private static final int NUM_PER_PAGE = 20; //chirp每页请求数目

	/**
	 * Dialog id handled in onCreateDialog, which builds the full-screen guide dialog for it.
	 */
	public static final int DLG_CHIRP_ITEM_GUIDE = 1;
	/**
	 * Preference key holding how many items arrived while offline; setupView, onResume and
	 * onNetStateChanged show the offline banner with this count only when it is above zero.
	 */
	public static final String KEY_RECV_ITEM_COUNT_NO_NET = "key_recv_item_count_no_net"; 
	public static final String KEY_CHIRP_LIST_DETAIL_REFRESH_LIST = "key_chirp_list_detail_refresh_list"; 
	
	RelativeLayout layoutAddButtonAnimaiton;	//layoutAddButtonOutter的内layout
	RelativeLayout layoutAddButtonOutter;
	ImageView layoutChirpPhotoAnimation;
	Context ctx;
	private ImageView ivBackMainActivity;
	private ImageView ivAddButton;
	private ImageView ivAddButtonBg;	// 加号背景
	private ImageView ivPrompt;

	private ImageLoadTask loadPhotoTask = null;
	
	private RelativeLayout layoutChirpList;
	private RelativeLayout chirpHeader;
	private TextView tvChirpHeaderText;
	private FrameLayout layoutChirp;
	private LinearLayout layoutChirpPullListView;
	PullRefreshListView listView;
	
	FrameLayout layoutRecvAnimation;
	FrameLayout layoutChirpAnimation;
	
	/**
	 * Holds the photos fillPhotoInfo shows, both bitmaps and animated drawables; onDestroy
	 * recycles all of them.
	 */
	ChirpImageCache imageCache = new ChirpImageCache(2);
	
	FeedsAdapter listAdapter;
	/**
	 * The adapter holds this same list object (see setupView), so every change is made in place,
	 * followed by notifyDataSetChanged, and never by assigning a new list.
	 */
	ArrayList list = new ArrayList();
	/**
	 * Scratch list for the insertion sort in sortListDate; it is cleared on each sort.
	 */
	private ArrayList tempList = new ArrayList();
	/**
	 * One Boolean per row of list, true where a row starts a new split_time group; sortListDate
	 * rebuilds it after every change to list.
	 */
	private ArrayList showdateList = new ArrayList();
	private SoundFacade receiver = null;
	int itemType;
	/**
	 * Set when doRefresh(1) sends a request, and cleared by loadListInfo on an empty page or on a
	 * page whose more is not 1; while it is set, doRefresh returns at once.
	 */
	private boolean isRefreshing = false;
	ChirpStorage chirpStorage;
	TextView tvSendCard;
	TextView tvSendPic;
	/**
	 * Stored items for loginUin; their key→timestamp pairs are the payload sent by
	 * doStorageRequest and by the cached path of doRefresh.
	 */
	private ArrayList storageItemNeedRequest = new ArrayList();
	/**
	 * 1-based. onRefresh resets it to 1, doLoadMore raises it before requesting, and loadListInfo
	 * treats page 1 as "replace" and any other page as "append".
	 */
	private int nStartPage = 1; //当前请求的页码
	/**
	 * Reused key→timestamp map for feed requests; it is cleared before it is filled and again
	 * after each send.
	 */
	private HashMap requestHashMap = new HashMap();
	HashMap requestKeyInfoHashMap = new HashMap();
	TextView tvRecvCard;
	LinearLayout layoutNoNetItem; //网络异常时提示item
	TextView tvNoNetRecvCount; 
	/**
	 * Signed-in QQ number as a string, used as the chirpStorage lookup key; it stays "" if the
	 * profile lookup in initData throws.
	 */
	String loginUin = "";
	private String loginHash = "";	// 登入用户的hash
	private Bitmap defaultBmp;
	SharedPreferences sp;
	/**
	 * Set while a receive animation runs; recvWhenNoNetWork then queues the key and sets
	 * needDoNoNetRecvAnimationAgain instead of starting a second animation.
	 */
	boolean doingAnimation = false;	//Main Thread doing title animation
	private ArrayList recvKeyListNoNetWork = new ArrayList();//title animation use, no network
	private ArrayList recvKeyListOnNet = new ArrayList();//title animation use, on net
	boolean needDoNoNetRecvAnimationAgain = false;//do no net work, receive while, main thread is doing title animation
	private boolean needDoNetRecvAnimationAgain = false;
	/**
	 * Milliseconds between starting the offline receive banner and posting CardAnimationRunnable.
	 */
	private final int CONST_RECV_ANMIATION_DISAPPEAR_DELAY_TIME = 3000;
	private final int CONST_DO_REFRESH_DELAY_TIME = 3000;
	WaveView waveView;
	private LayoutInflater inflater = null;
	AlertDialog alertDialog = null;
	private boolean firstShow = false; // 是否第一次显示chirp名片
	ArrayList animationResponses = new ArrayList();
	private ResourceManager bitmapManager = ResourceManager.getInstance();
	Dialog dialog = null;
	FeedsItem delItem = null;
	boolean doingAddButtonAnimation = false;
	/**
	 * Read by dispatchTouchEvent, onKeyDown and doAddButtonAnimation to choose between the open
	 * and close paths; clearAddBtnAnimation resets it to false.
	 */
	boolean launchAddButton = false;	//+号菜单已展开
	/**
	 * Each of the receivers, handlers and listeners below is built with this activity; onDestroy
	 * unregisters both receivers and drops chirpHandler's pending callbacks.
	 */
	private BroadcastReceiver refreshListReciver = new ChirpGalleryReceiver(this);
	private BroadcastReceiver refreshActivityReciver = new ChirpUpdateReceiver(this);
	Handler chirpHandler = new ChirpListHandler(this);
	Handler delCardHandler = new ChirpListDialogHandler(this);
	private Handler reportServerHandler = new ChirpListReportHandler(this);
	private AdapterView.OnItemClickListener itemClickListener = new ChirpListItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ChirpListItemLongClickListener(this);
	private View.OnClickListener clickListener = new ChirpListClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // 保持屏幕常亮

		setContentView(R.layout.chirp_list);
		
		ctx = this;
		defaultBmp = ImageUtil.decodeResource(this, R.drawable.recv_photo_default);
		// A failed decode of the default photo clears every ResourceManager cache; defaultBmp
		// stays null and is later passed as is to setImageBitmap in fillPhotoInfo.
		if(defaultBmp == null)
		{
			ResourceManager.getInstance().clearAllCaches();
		}
		
		// initData must run before setupView: setupView reads sp, which initData assigns (and
		// registers the receivers).
		chirpStorage = new SafeCacheStore(this);
		((AppEnvironment)App.getAppDelegate()).addListener(this);
		initData();
		setupView();
		
		if (homeParent == null)
		{
			homeParent = getParent();
		}
		// Cache-first start: the cached page is shown before any network reply (see doRefresh).
		doRefresh(0);
	}

	
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		setIntent(intent); 
	}
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    if (data == null || data.getExtras() == null)
	    {
	    	return;
	    }
	    String msg=data.getExtras().getString("result");
	}
	
	@Override
	public void onDestroy() 
	{
		if (chirpHandler != null)
		{
			// Drops pending messages and runnables, such as the CardAnimationRunnable posted by
			// recvAnimationWhenNoNetWork, so none of them runs after destroy.
			chirpHandler.removeCallbacksAndMessages(null);
		}
		
		if (chirpStorage != null)
		{
			// Erases all stored items held by chirpStorage when the screen goes away.
			chirpStorage.deleteAll();
		}
		((AppEnvironment)App.getAppDelegate()).removeListener(this);
		
		waveView.release();
		list.clear();
		tempList.clear();
		recvKeyListNoNetWork.clear();
		recvKeyListOnNet.clear();
	    // Pairs with the registerReceiver calls in initData.
	    unregisterReceiver(refreshListReciver);
	    unregisterReceiver(refreshActivityReciver);
	    if (imageCache != null)
	    {
	    	// Bitmaps are recycled only after list is cleared, so nothing in the list still points
	    	// at them when they go.
	    	imageCache.recycleAll();
	    }
	    if (defaultBmp != null)
	    {
	    	defaultBmp.recycle();
	    }
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Hands chirpHandler to SoundFacade; onPause stops it again and onResume restarts it.
		receiver = SoundFacade.getInstance(chirpHandler);
		SoundFacade.start();
		if(waveView != null)
		{
			waveView.setPaused(false);
			waveView.setRunning(true);
		}
		animationResponses.clear();
		// Resends stored keys on every resume while connected; the offline banner below is updated
		// only when there is no network.
		doStorageRequest();
		if (!CommonUtils.isNetworkConnected(ctx))
		{
			int nItemCount = sp.getInt(KEY_RECV_ITEM_COUNT_NO_NET, 0);
			if (nItemCount > 0)
			{
				layoutNoNetItem.setVisibility(View.VISIBLE);
				tvNoNetRecvCount.setText(String.valueOf(nItemCount));
			}
			else
			{
				layoutNoNetItem.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the sound and the wave view while in the background; onResume turns both back on.
		SoundFacade.stop();
		if (waveView != null)
		{
			waveView.setRunning(false);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		float x = ev.getRawX();
		float y = ev.getRawY();
		// While the "+" menu is open, touches are consumed here and never reach the list.
		if(launchAddButton)
		{
			int[] bottomLayoutLocation = new int[2];
			int bottomLayoutHeight = layoutAddButtonAnimaiton.getHeight();
			layoutAddButtonAnimaiton.getLocationOnScreen(bottomLayoutLocation);
			TextView sendCardTextView = tvSendCard;
			TextView sendPicTextView = tvSendPic;
			int[] sendCardLocation = new int[2];
			int[] sendPicLocation = new int[2];
			sendCardTextView.getLocationOnScreen(sendCardLocation);
			sendPicTextView.getLocationOnScreen(sendPicLocation);
			if(y > bottomLayoutLocation[1] - bottomLayoutHeight || y < bottomLayoutLocation[1])
			{
				// The menu layout is drawn moved up by its own height through a translate
				// animation with fillAfter, but its layout bounds stay where they were. Passing
				// bottomLayoutHeight as pointY shifts each label's hit box up by the same amount.
				// Example: a label at (100, 800), 200×60, with a menu height of 120 is hit for x
				// in (100, 300) and y in (680, 740).
				if(clickOnView(sendCardLocation, sendCardTextView.getWidth(), sendCardTextView.getHeight(), 0, bottomLayoutHeight, (int) x, (int) y))
				{
					// The menu is closed before performClick, so the click handler runs with the
					// menu already gone.
					clearAddBtnAnimation();
					tvSendCard.performClick();
					return true;
				}
				if(clickOnView(sendPicLocation, sendPicTextView.getWidth(), sendPicTextView.getHeight(), 0, bottomLayoutHeight, (int) x, (int) y))
				{
					clearAddBtnAnimation();
					tvSendPic.performClick();
					return true;
				}
				// A touch that hits neither label plays the close animation, because
				// launchAddButton is still true.
				doAddButtonAnimation();
				return true;
			}
		}
		// While the first-run prompt is shown, every touch is consumed; a touch outside its bounds
		// also hides it and stores chirp_first_enter as false.
		if (ivPrompt.isShown())
		{
			int[] location = new int[2];
			int iHeight = ivPrompt.getHeight();
			int iWidth = ivPrompt.getWidth();
			ivPrompt.getLocationOnScreen(location);
			if (!(y > location[1] && y < (location[1] + iHeight) && x > location[0] && x < (location[0] + iWidth)))
			{
				ivPrompt.setVisibility(View.GONE);
				sp.edit().putBoolean("chirp_first_enter", false).commit();
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Moves the origin to the touch point and tests whether (pointX, pointY) lies strictly inside
	 * the rectangle; this is the same as a touch inside the rectangle shifted by (-pointX,
	 * -pointY). A null location gives false.
	 */
	private boolean clickOnView(int[] location,int width,int height,int pointX,int pointY,int touchX,int touchY)
	{
		if(location == null)
		{
			return false;
		}
		int x = location[0] - touchX;
		int x1 = location[0] + width - touchX; 
		int y = location[1] - touchY;
		int y1 = location[1] + height - touchY;
		
		return pointX > x && pointX < x1 && pointY > y && pointY < y1;
	}

	@Override
	public void onLoadMore() 
	{
		doLoadMore();
	}

	@Override
	public void onRefresh() 
	{
		if (CommonUtils.isNetworkConnected(ctx))
		{
			// Page 1 makes loadListInfo replace the whole list when the reply arrives; this
			// request sends a null key map.
			nStartPage = 1;
			AppSessionManager.getInstance().getSendManager().chirpGetFeedList(null, nStartPage, chirpHandler);
			requestHashMap.clear();
		}
		else
		{
			// Offline: the pull indicator is stopped right away, so it does not spin with no
			// request behind it.
			listView.stopRefresh();
			toast("无网络，请检查网络");
		}
		
	}

	@Override
	public void onFirstActionBtnClick() {
		finish();
		
	}

	@Override
	public void onNetStateChanged(int netState) 
	{
		// Connected again: the offline banner is hidden and the stored keys are sent.
		if (netState > 0)//有网络
		{
			layoutNoNetItem.setVisibility(View.GONE);
			doStorageRequest();
		}
		else
		{	//网络异常时简介item
			int nItemCount = sp.getInt(KEY_RECV_ITEM_COUNT_NO_NET, 0);
			if (nItemCount > 0)
			{
				layoutNoNetItem.setVisibility(View.VISIBLE);
				tvNoNetRecvCount.setText(String.valueOf(nItemCount));
			}
			else
			{
				layoutNoNetItem.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back press is handled here (repeat count 0): it is swallowed during the
		// menu animation and closes the menu at once when the menu is open.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if (doingAddButtonAnimation)
			{
				return true;
			}
			if (launchAddButton)
			{
				clearAddBtnAnimation();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	protected void doLoadMore()
	{
		if (CommonUtils.isNetworkConnected(ctx))
		{
			listView.setFooterVisible(View.VISIBLE);
			// The page is raised before the request, so loadListInfo sees a page other than 1 and
			// appends. Offline, nStartPage is left as it was.
			nStartPage++;
			AppSessionManager.getInstance().getSendManager().chirpGetFeedList(null, nStartPage, chirpHandler);
			requestHashMap.clear();
		}
		else
		{
			listView.stopLoadMore();
			listView.setFooterVisible(View.INVISIBLE);
			toast("无网络，请检查网络");
		}
	}

	/** 0：先读取本地缓存再请求服务器；1：直接请求服务器 */
	public void doRefresh(int refreshType)
	{
		// Blocks a new refresh while a direct request from case 1 has not yet finished; case 0
		// never sets this flag.
		if (isRefreshing)
		{
			return;
		}
		switch (refreshType)
		{
		case 0:
		{
			// Reads the cached reply for the current page; at onCreate this is page 1.
			Message cachedMsg = AppSessionManager.getInstance().getSendManager().readCachedChirpGetFeedList(nStartPage);
			if (cachedMsg != null)
			{
				// Called directly, not posted, so the cached page is in the list before any
				// network request is sent.
				chirpHandler.handleMessage(cachedMsg);
				if (CommonUtils.isNetworkConnected(ctx))
				{
					requestHashMap.clear();
					// Pending stored keys take priority: they are sent as page 1 to
					// reportServerHandler. A fresh page request through case 1 is sent only when
					// there are none.
					storageItemNeedRequest = (ArrayList)(chirpStorage.loadItemsByHash(loginUin));
					if (storageItemNeedRequest.size() > 0)
					{
						int iSize = storageItemNeedRequest.size();
						for(int i = 0; i < iSize; i++)
						{
							ChirpStorageItem item = (ChirpStorageItem)storageItemNeedRequest.get(i);
							requestHashMap.put(item.key, item.timestamp);
						}
						AppSessionManager.getInstance().getSendManager().chirpGetFeedList(requestHashMap, 1, reportServerHandler);
						requestHashMap.clear();
					}
					else
					{
						doRefresh(1);
					}
				}
			}
			else if (CommonUtils.isNetworkConnected(ctx))
			{
				doRefresh(1);
			}
			else
			{
				// Offline with no cache: shows a toast, hides the footer and stops both indicators
				// through onLoad.
				toast("无网络，请检查网络");
				listView.setFooterVisible(View.INVISIBLE);
				onLoad();
			}
			break;
		}
		case 1:
			requestHashMap.clear();
			// Unlike onRefresh, this sends an empty map, not null, for the current nStartPage.
			AppSessionManager.getInstance().getSendManager().chirpGetFeedList(requestHashMap, nStartPage, chirpHandler);
			isRefreshing = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a list entry for today from a key-info reply. The month and the day are padded to two
	 * digits. Replies with neither card nor photo are ignored.
	 */
	final void insertKeyInfoToList(ChirpKeyinfoResponse response, long key)
	{
		if (response == null || (response.cardinfo == null && response.photoinfo == null))
		{
			return;
		}
		FeedsItem item = new FeedsItem();
		item.type = response.key_type;
		// Builds split_time in the same fixed layout that getDayBetweenSpliteTime parses: a
		// 4-digit year, a 2-digit month and a 2-digit day, each with a marker after it. MONTH is
		// 0-based, so it gets +1 and is padded while below 9. Example: MONTH 2 and day 5 give
		// month 03 and day 05.
		if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < 10)
		{
			item.split_time = Calendar.getInstance().get(Calendar.YEAR) + "年" + (Calendar.getInstance().get(Calendar.MONTH) < 9 ? "0" : "") + (Calendar.getInstance().get(Calendar.MONTH) + 1)
					+ "月0" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日";
		}
		else
		{
			item.split_time = Calendar.getInstance().get(Calendar.YEAR) + "年" + (Calendar.getInstance().get(Calendar.MONTH) < 9 ? "0" : "") + (Calendar.getInstance().get(Calendar.MONTH) + 1)
					+ "月" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日";
		}
		item.is_new = 2;
		item.recv_list = response.recv_list;
		item.cardinfo = response.cardinfo;
		item.photoinfo = response.photoinfo;
		item.send_name = response.send_name;
		item.source_id = response.source_id;
		item.time = response.time;
		item.send_uin = response.send_uin;
		item.send_name = response.send_name;
		// Any existing entry that containsListItem matches is removed first, so the reply shows
		// once, at the top.
		int index = containsListItem(item);
		if (index >= 0)
		{
			list.remove(index);
		}
		list.add(0, item);
		// false only rebuilds the date-header flags; the new entry stays first whatever its date.
		sortListDate(false);
		if (listAdapter != null)
		{
			listAdapter.notifyDataSetChanged();
		}
	}
	
	private void doStorageRequest()
	{
		if (CommonUtils.isNetworkConnected(ctx))
		{
			requestHashMap.clear();
			// Same payload as the cached path of doRefresh: every stored item for loginUin becomes
			// one key→timestamp pair, all sent as page 1 to reportServerHandler.
			storageItemNeedRequest = (ArrayList)(chirpStorage.loadItemsByHash(loginUin));
			if (storageItemNeedRequest.size() > 0)
			{
				int iSize = storageItemNeedRequest.size();
				for(int i = 0; i < iSize; i++)
				{
					ChirpStorageItem item = (ChirpStorageItem)storageItemNeedRequest.get(i);
					requestHashMap.put(item.key, item.timestamp);
					String log = TAG + " doStorageRequest key is " + item.key;
				}
				AppSessionManager.getInstance().getSendManager().chirpGetFeedList(requestHashMap, 1, reportServerHandler);
				requestHashMap.clear();
			}
			
		}
		
	}
	
	void dismissDialog(Dialog dialog) {
		// Dismisses only a dialog that is showing; any exception from dismiss is swallowed.
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
			
		}
	}
	
	/**
	 * Merges one server page into list. Page 1 replaces the list, other pages append.
	 * Entries with type <= 0 or with neither card nor photo are dropped. An empty page turns off
	 * load-more and clears isRefreshing; only an empty page 1 notifies the adapter.
	 */
	final void loadListInfo(ChirpFeedsResponse response) 
	{
		int listSize;
		ArrayList data = response.feeds_data;
		// Page 1 is the list as it now stands: it replaces what the cache showed, so a deleted
		// card does not stay.
		if (nStartPage == 1 && list != null)
		{
			list.clear();
		}
		if(data == null || data.size() == 0)
		{
			// An empty page ends paging: load-more is turned off and isRefreshing is cleared.
			listView.setPullLoadEnable(false);
			isRefreshing = false;
			if (nStartPage == 1)
			{
				sortListDate(false);
				listAdapter.notifyDataSetChanged();
			}
			return;
		}
		
		if (list == null) 
		{
			list = new ArrayList();
		}
		
		// Each receiver entry whose hash equals the signed-in user's hash is removed from that
		// feed's recv_list, so the user is not listed as a receiver.
		final String hash = ProfileCache.getInstance().getProfile().getHash();
		for (int j = 0; j < data.size(); j++) 	//去除掉feed_data中的自己
		{
			FeedsItem fItem = (FeedsItem)data.get(j);
			if (fItem != null && fItem.recv_list != null && fItem.recv_list.size() > 0)
			{
				for (int i = 0; i < fItem.recv_list.size(); i++)
				{
					FeedsRecvItem rItem = fItem.recv_list.get(i);
					if (rItem!= null && hash.equals(rItem.hash)) 
					{
						fItem.recv_list.remove(i);
					}
				}
			}
		}
		
		listSize = data.size();
		for(int i = 0; i < list.size(); i++)
		{
			if(list.size() > 0)
			{
				FeedsItem tmp = (FeedsItem)list.get(i);
				String log = "list name is " + tmp.send_name + ", split time is " + tmp.split_time + 
						", update time is " + tmp.time + ", uin is " + tmp.send_uin;
				for(int k = 0; k < tmp.recv_list.size(); k++)
				{
					FeedsRecvItem item = tmp.recv_list.get(k);
					log = log + "recv is " + item.hash + ", " + item.name;
				}
				log = "list msg is " + log;
			}
		}
		
		for(int i = 0; i < data.size(); i++)
		{
			FeedsItem tmp = (FeedsItem)data.get(i);
			String log = "";
			if(tmp.cardinfo != null)
			{
				CardInfo cItem = tmp.cardinfo;
				log = "list name is " + tmp.send_name + ", split time is " + tmp.split_time + ", pic is " + cItem.pic;
				for(int k = 0; k < tmp.recv_list.size(); k++)
				{
					FeedsRecvItem item = tmp.recv_list.get(k);
					log = log + " recv is " + item.name;
				}
				log = "recv msg is " + log;
			}
			else if(tmp.photoinfo != null)
			{
				PhotoInfo pItem = tmp.photoinfo;
				log = "list name is " + tmp.send_name + ", split time is " + tmp.split_time + ", pic is " + pItem.lurl;
				for(int k = 0; k < tmp.recv_list.size(); k++)
				{
					FeedsRecvItem item = tmp.recv_list.get(k);
					log = log + " recv is " + item.name;
				}
				log = "recv msg is " + log;
			}
		}
		
		String pageLog = "nStartPage is " + nStartPage;
		
		for(int i = 0; i < list.size(); i++)
		{
			if(list.size() > 0)
			{
				FeedsItem tmp = (FeedsItem)list.get(i);
				String log = "before add list name is " + tmp.send_name + ", split time is " + tmp.split_time + 
						", update time is " + tmp.time + ", uin is " + tmp.send_uin;
				for(int k = 0; k < tmp.recv_list.size(); k++)
				{
					FeedsRecvItem item = tmp.recv_list.get(k);
					log = log + "recv is " + item.hash + ", " + item.name;
				}
				log = "list msg is " + log;
			}
		}
		
		// Page 1 walks data from last to first and inserts each item at index 0, so the final
		// order is the server's order. Example: data [a, b, c] inserts c, then b, then a, giving
		// [a, b, c]. A matching older copy is removed before each insert.
		if(nStartPage == 1)			// 一次下载的最后一条plist先被添加到list
		{
			int index = -1;
			for(int i = 0; i < listSize; i++)
			{
				FeedsItem tmp = (FeedsItem)data.get(listSize - i - 1);
				if(tmp != null)
				{
					index = containsListItem(tmp);
					if(index >= 0)
					{
						list.remove(index);
					}
					// Only typed entries (type > 0) that carry a card or a photo are kept.
					if(tmp.type > 0 && (tmp.cardinfo != null || tmp.photoinfo != null))
					{
						list.add(0, data.get(listSize - i - 1));
					}
				}
			}
		}
		else
		{
			// Later pages update a matching entry in place, with no type check on that path;
			// otherwise they append the item if it passes the same type and content rule.
			int index = -1;
			for(int i = 0; i < listSize; i++)
			{
				FeedsItem tmp = (FeedsItem)data.get(i);	
				if(tmp != null)
				{
					index = containsListItem(tmp);
					if(index >= 0)
					{
						list.set(index, tmp);
					}
					else if(tmp.type > 0 && (tmp.cardinfo != null || tmp.photoinfo != null))
					{
						list.add(data.get(i));
					}
				}
			}
		}
		
		for(int i = 0; i < list.size(); i++)
		{
			if(list.size() > 0)
			{
				FeedsItem tmp = (FeedsItem)list.get(i);
				String log = "before sort list name is " + tmp.send_name + ", split time is " + tmp.split_time + 
						", update time is " + tmp.time + ", uin is " + tmp.send_uin;
				for(int k = 0; k < tmp.recv_list.size(); k++)
				{
					FeedsRecvItem item = tmp.recv_list.get(k);
					log = log + "recv is " + item.hash + ", " + item.name;
				}
				log = "list msg is " + log;
			}
		}
		
		// Regroups the merged rows by date and rebuilds the header flags.
		sortListDate(true);
		
		for(int i = 0; i < list.size(); i++)
		{
			if(list.size() > 0)
			{
				FeedsItem tmp = (FeedsItem)list.get(i);
				String log = "after sort list name is " + tmp.send_name + ", split time is " + tmp.split_time + 
						", update time is " + tmp.time + ", uin is " + tmp.send_uin;
				for(int k = 0; k < tmp.recv_list.size(); k++)
				{
					FeedsRecvItem item = tmp.recv_list.get(k);
					log = log + "recv is " + item.hash + ", " + item.name;
				}
				log = "list msg is " + log;
			}
		}
		
		// With more == 1, load-more stays on and isRefreshing stays set, so doRefresh keeps
		// returning early until a last or empty page arrives.
		if(response.more == 1)	//还有数据没有下载完
		{
			listView.setPullLoadEnable(true);
		}
		else
		{
			isRefreshing = false;
			listView.setPullLoadEnable(false);
		}
		listAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * With isSort, runs a stable insertion sort by day number, newest first. Each item goes after
	 * the last sorted item whose day is the same or later; if none is, it goes to the front.
	 * Example: days [5, 7, 5] give [5], then [7, 5], then [7, 5, 5]. A list of one item or none is
	 * left as it is.
	 */
	final void sortListDate(boolean isSort)
	{
		FeedsItem tmp;
		showdateList.clear();
		if(isSort)
		{
			tempList.clear();
			if(list.size() > 1)
			{
				tempList.add(list.get(0));
				int len;
				for(int i = 1; i < list.size(); i++)
				{
					tmp = (FeedsItem)list.get(i);
					long spliteTime = getDayBetweenSpliteTime(tmp.split_time);
					len = tempList.size();
					boolean inserted = false;
					for(int k = len - 1; k >= 0; k--)
					{
						long tmPsplieTime = getDayBetweenSpliteTime(((FeedsItem)tempList.get(k)).split_time);
						if(spliteTime <= tmPsplieTime)
						{
							tempList.add(k + 1, tmp);
							inserted = true;
							break;
						}
					}
					// 比已排序的所有项都新，放到最前面
					if(!inserted)
					{
						tempList.add(0, tmp);
					}
				}
				list.clear();
				list.addAll(tempList);
			}
		}
		
		// Header flags compare split_time strings, not day numbers: row 0 is always true, and a
		// later row is true only when its string differs from the previous row's. Example: A, A, B
		// gives true, false, true.
		int len = list.size();
		String currentSplt = "";
		for(int i = 0; i < len; i++)
		{
			if(i == 0)
			{
				showdateList.add(true);
				currentSplt = ((FeedsItem)list.get(0)).split_time;
			}
			else
			{
				if(currentSplt.equals(((FeedsItem)list.get(i)).split_time))
				{
					showdateList.add(false);
				}
				else
				{
					currentSplt = ((FeedsItem)list.get(i)).split_time;
					showdateList.add(true);
				}
			}
		}
	}
	
	
    private void initData(){
       	Bundle bundle = this.getIntent().getExtras();
       	if(bundle != null)              
       	{
	       	// firstShow comes from the launch extra chirp_first_show and is false when the extra
	       	// is missing.
	       	firstShow = bundle.getBoolean("chirp_first_show", false);
       	}
       		try
       		{
       			// If the profile lookup throws, loginUin and loginHash keep "", and storage
       			// lookups then use "".
       			loginUin = String.valueOf(ProfileCache.getInstance().getProfile().getQq());
			    loginHash = ProfileCache.getInstance().getProfile().getHash();
       		} catch(Exception e){
       			
       		}
			this.inflater = LayoutInflater.from(ctx);
			// sp must be assigned here before setupView, which reads the offline count from it.
			sp = PreferenceManager.getDefaultSharedPreferences(ctx);
			// Both receivers are unregistered in onDestroy; each listens for its own action
			// string.
			registerReceiver(refreshListReciver, new IntentFilter("action_chirp_list_detail_gallery"));
			registerReceiver(refreshActivityReciver, new IntentFilter("action_chirp_list_update_activity"));
    }
    
    private void setupView()
    {
    	layoutChirp = (FrameLayout)findViewById(R.id.chirp_layout);
    	layoutChirpList = (RelativeLayout)findViewById(R.id.chirp_list_layout);
    	layoutRecvAnimation = (FrameLayout)findViewById(R.id.chirp_recv_animation_layout);
    	layoutChirpAnimation = (FrameLayout)layoutRecvAnimation.findViewById(R.id.chirp_card);
    	layoutChirpPhotoAnimation = (ImageView)layoutRecvAnimation.findViewById(R.id.chirp_photo_item);
    	layoutNoNetItem = (LinearLayout)findViewById(R.id.chirp_list_no_net_item);
    	tvNoNetRecvCount = (TextView) findViewById(R.id.chirp_list_nonet_item_count);
    	
    	int nItemCount = sp.getInt(KEY_RECV_ITEM_COUNT_NO_NET, 0);
		if (!CommonUtils.isNetworkConnected(ctx) && nItemCount > 0)
		{
			layoutNoNetItem.setVisibility(View.VISIBLE);
			tvNoNetRecvCount.setText(String.valueOf(nItemCount));
		}
		else
		{
			layoutNoNetItem.setVisibility(View.GONE);
		}
    	
    	chirpHeader = (RelativeLayout)findViewById(R.id.chirp_feed_title_layout);
    	chirpHeader.setOnClickListener(clickListener);
    	tvChirpHeaderText = (TextView)chirpHeader.findViewById(R.id.chirp_title); 
    	tvChirpHeaderText.setOnClickListener(clickListener);
    	ivBackMainActivity = (ImageView) findViewById(R.id.backmain);
    	ivBackMainActivity.setOnClickListener(clickListener);
    	tvRecvCard = (TextView)findViewById(R.id.chirp_recevie_card);
    	waveView = (WaveView)findViewById(R.id.waveview);
    	listView = (PullRefreshListView)findViewById(R.id.chirp_list_listview);
		// The adapter gets references to list and showdateList, which is why those two are only
		// ever changed in place.
		listAdapter = new FeedsAdapter(ctx, list, showdateList);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		listView.setPullRefreshListViewListener(this);
		// Load-more starts enabled, and loadListInfo turns it off on the last page or an empty
		// page; the footer stays hidden until onLoad or doLoadMore shows it.
		listView.setPullLoadEnable(true);
		listView.setDivider(null);
		listView.setFooterVisible(View.INVISIBLE);
		listAdapter.notifyDataSetChanged();
		ivAddButton = (ImageView)findViewById(R.id.chirp_add_button);
		ivAddButtonBg = (ImageView) findViewById(R.id.chirp_add_button_bg);
		ivAddButton.setOnClickListener(clickListener);
		layoutAddButtonAnimaiton = (RelativeLayout)findViewById(R.id.chirp_add_button_animation_layout);
		layoutAddButtonOutter = (RelativeLayout)findViewById(R.id.chirp_add_button_animation_outter_layout);
		tvSendCard = (TextView)findViewById(R.id.chirp_add_button_animation_send_card); 
		tvSendCard.setOnClickListener(clickListener);		
		tvSendPic = (TextView)findViewById(R.id.chirp_add_button_animation_send_pic); 
		tvSendPic.setOnClickListener(clickListener);
		ivPrompt = (ImageView)findViewById(R.id.chirp_prompt);
    }
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
	    // Returning false means the options menu is never shown.
	    return false;
	}
	
	final void onLoad() 
	{
		// Stops both indicators together, because this runs after a refresh and after a load-more
		// alike; the footer is shown only when there are rows.
		listView.stopRefresh();
		listView.stopLoadMore();
		if (list.size() == 0)
		{
			listView.setFooterVisible(View.INVISIBLE);
		}
		else
		{
			listView.setFooterVisible(View.VISIBLE);
		}
	}

	final void fillCardInfo(ChirpKeyinfoResponse response, View scanParent) 
	{
		ImageView iv = (ImageView)scanParent.findViewById(R.id.chirp_user_pic);
		// Nothing is filled if the view has no chirp_user_pic; the default user icon is set first
		// so a reused view does not keep an old picture.
		if(iv != null){
			iv.setImageDrawable(getResources().getDrawable(R.drawable.usericon));
			
			TextView tvCardUserName = (TextView)scanParent.findViewById(R.id.chirp_user_name);
			TextView tvCardTitle = (TextView)scanParent.findViewById(R.id.chirp_user_company);
			TextView tvCardTel = (TextView)scanParent.findViewById(R.id.chirp_user_tel_number);
			TextView tvCardEmail = (TextView)scanParent.findViewById(R.id.chirp_user_email);
			
			// 电话和修改入口
			ImageView tvCardTelModify = (ImageView)scanParent.findViewById(R.id.chirp_user_tel_modify);
			// 公司
			ImageView ivCompanyPic = (ImageView) scanParent.findViewById(R.id.chirp_user_company_pic);
			ImageView telImage = (ImageView)scanParent.findViewById(R.id.tel_number_pic);
			ImageView ivEmailPic = (ImageView) scanParent.findViewById(R.id.user_email_pic);
			// 分割线
			ImageView ivDivider = (ImageView) scanParent.findViewById(R.id.chirp_user_divider);
			
			// The edit entry next to the phone number is always hidden here.
			tvCardTelModify.setVisibility(View.GONE);
			if(response.cardinfo != null)
			{
				CardInfo item = response.cardinfo;
				tvCardUserName.setText(item.name);
				
				// The title line shows the company, else the school; with neither, the title, its
				// icon and the divider are made invisible so the layout keeps its space.
				if(TextUtils.isEmpty(item.company_name)) {
					if (TextUtils.isEmpty(item.school_name)) {
						ivDivider.setVisibility(View.INVISIBLE);
						ivCompanyPic.setVisibility(View.INVISIBLE);
						tvCardTitle.setVisibility(View.INVISIBLE);
					}
					else {
						ivDivider.setVisibility(View.VISIBLE);
						ivCompanyPic.setVisibility(View.VISIBLE);
						tvCardTitle.setVisibility(View.VISIBLE);
						tvCardTitle.setText(item.school_name);
					}
				}
				else
				{
					ivDivider.setVisibility(View.VISIBLE);
					ivCompanyPic.setVisibility(View.VISIBLE);
					tvCardTitle.setVisibility(View.VISIBLE);
					tvCardTitle.setText(item.company_name);
				}
				
				Bitmap bitmap = null;
				// Lookup order: first the in-memory cache, then getBitmap, then, if that gives
				// nothing usable, a CachedImageDrawable placeholder for the URL, sized 1 pixel
				// under the view.
				bitmap = bitmapManager.getCache(0).get(item.pic);
				if(bitmap == null)
					bitmap = bitmapManager.getBitmap(0, item.pic);
				if(bitmap != null && !bitmap.isRecycled())
				{
					iv.setImageBitmap(bitmap);
				}else{
					iv.setImageDrawable(CachedImageDrawable.createDrawable(item.pic,iv.getWidth() - 1,iv.getHeight() - 1));
				}
				
				int color = Color.parseColor("#999999");
				String strmobile;
				if (TextUtils.isEmpty(item.mobile))
				{
					tvCardTel.setVisibility(View.GONE);
					telImage.setVisibility(View.GONE);
				}
				else
				{
					tvCardTel.setVisibility(View.VISIBLE);
					telImage.setVisibility(View.VISIBLE);
					strmobile = item.mobile;
					tvCardTel.setText(strmobile);
					tvCardTel.setTextColor(color);
				}
				
				if (TextUtils.isEmpty(item.email))
				{
					tvCardEmail.setVisibility(View.GONE);
					ivEmailPic.setVisibility(View.GONE);
				}
				else
				{
					tvCardEmail.setVisibility(View.VISIBLE);
					ivEmailPic.setVisibility(View.VISIBLE);
					tvCardEmail.setText(item.email);
					tvCardEmail.setTextColor(color);
				}
				
			}
			else if(response.photoinfo != null)
			{
				PhotoInfo item = response.photoinfo;
				ivDivider.setVisibility(View.INVISIBLE);
				ivCompanyPic.setVisibility(View.INVISIBLE);
				tvCardTitle.setVisibility(View.INVISIBLE);
				Bitmap bitmap =bitmapManager.getCache(0).get(item.surl);
				if(bitmap == null){
					bitmap = bitmapManager.getBitmap(0, item.surl);
				}
				if(bitmap != null && !bitmap.isRecycled())
				{
					iv.setImageBitmap(bitmap);
				}else{
					iv.setImageDrawable(CachedImageDrawable.createDrawable(item.surl,iv.getWidth() - 1,iv.getHeight() - 1));
				}
				
				tvCardTel.setVisibility(View.GONE);
				telImage.setVisibility(View.GONE);
				tvCardEmail.setVisibility(View.GONE);
				ivEmailPic.setVisibility(View.GONE);
			}
		}
	}
	
    final void fillPhotoInfo(ChirpKeyinfoResponse response, final View scanParent)
    {
    	// Precondition: response.photoinfo must be non-null, because it is read directly.
    	PhotoInfo item = response.photoinfo;
    	ImageView iv = (ImageView)scanParent.findViewById(R.id.chirp_photo_item);
    	Bitmap bitmap = null;
    	bitmap = imageCache.getBitmap2(item.lurl);
    	if (bitmap != null)
    	{
    		iv.setImageBitmap(bitmap);
    	} else
    	{
			// Second choice: the first frame of a cached animated drawable, stopped so it shows as
			// a still image.
			final AnimatedDrawable drawable = imageCache.getAnimatedDrawable(item.lurl);
			if (drawable != null) {
				drawable.stop();
				iv.setImageDrawable(drawable.getFrame(0));
			} else {
				
				// Only one load runs at a time: a request for the URL already loading returns and
				// leaves the current image, and a request for a different URL cancels the old task
				// first.
				if (loadPhotoTask != null)
				{
					if (item.lurl.equalsIgnoreCase(loadPhotoTask.getUrl()))
					{
						return;
					} else
					{
						loadPhotoTask.cancel(true);
					}
				}	
				
				iv.setImageBitmap(defaultBmp);
				loadPhotoTask = new ImageLoadTask(this);
				loadPhotoTask.setImageView(iv);
				loadPhotoTask.setUrl(item.lurl);
				loadPhotoTask.execute();
			}
    	}
    }
	
	final void recvOnNetWork(View targetLayout, int direction) 
	{
		// Marks the animation as running before it starts, so offline receives that arrive during
		// it are queued.
		doingAnimation = true;
		recvAnimationOnNetWork(targetLayout, direction);
	}
	
	/** 接收名片通知动画 （有网络）*/
	final void recvAnimationOnNetWork(View targetLayout, int direction) 
	{
		targetLayout.getLayoutParams();
		// Direction 1 starts 280 dp above the view and falls to 200 px; for example, at density 2
		// it goes from -560 px to 200 px. Any other direction starts at 0.
		int pixel = direction == 1 ? (int)(-280 * App.density): 0;
		TranslateAnimation transAni = new TranslateAnimation(0, 0, pixel, 200);//从顶部掉下来 

		transAni.setDuration(1500);

		transAni.setFillAfter(true);
		transAni.setInterpolator(new AccelerateInterpolator(0.3f));    

		// 翻转
		FlipAnimation flipAni = new FlipAnimation(45.0f, 0.0f, targetLayout.getWidth() / 2, targetLayout.getHeight() / 2, 500f, false);
		flipAni.setDuration(1500);
		flipAni.setFillAfter(true);
		flipAni.setInterpolator(new AccelerateInterpolator(0.3f));  
		// 渐变
		AlphaAnimation aniAlpha = new AlphaAnimation(1.0f, 0.1f);
		aniAlpha.setDuration(3000);
		aniAlpha.setFillAfter(true);
		// An acceleration factor of 10 gives t^20, so at the halfway mark of its 3000 ms the fade
		// is still almost fully opaque (about 0.000001 of the way done). The set therefore ends at
		// 3000 ms, after the 1500 ms moves.
		aniAlpha.setInterpolator(new AccelerateInterpolator(10f));  
		
		// 缩放
		ScaleAnimation scaleAni = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.1f);
		scaleAni.setDuration(1500);
		scaleAni.setFillAfter(true);
		scaleAni.setInterpolator(new AccelerateInterpolator(0.3f));  
		
		// false keeps each child's own interpolator instead of one shared by the whole set.
		AnimationSet aniSet = new AnimationSet(false);
		aniSet.addAnimation(transAni);
		aniSet.addAnimation(aniAlpha);
		aniSet.addAnimation(flipAni);
		aniSet.addAnimation(scaleAni);
		aniSet.setAnimationListener(new ChirpAnimationListener(this));
		targetLayout.startAnimation(aniSet);
	}
	
	/** 接收名片通知动画 ——无网络时 */
	final void recvWhenNoNetWork(long realtimeKey)
	{
		// Each key is counted once; when an animation is already running, only the flag is set, so
		// the banner can be run again later.
		if (!recvKeyListNoNetWork.contains(realtimeKey))
		{
			recvKeyListNoNetWork.add(realtimeKey);
			if (doingAnimation == true)
			{
				needDoNoNetRecvAnimationAgain = true;
			}
			else
			{
				doingAnimation = true;
				recvAnimationWhenNoNetWork();
			}
		}
	}
	
	final void recvAnimationWhenNoNetWork()
	{
		ViewGroup.LayoutParams params = tvRecvCard.getLayoutParams();
		params.width = chirpHeader.getWidth();
		// The text shows how many distinct keys have been received offline.
		tvRecvCard.setText("收到 " + recvKeyListNoNetWork.size() + " 张新名片");
		// The banner gets the header's width and grows in height from 0 to 60.
		ExpandHeightAnimation ani = new ExpandHeightAnimation(this, tvRecvCard, params.width, 0.0f, params.width, 60.0f);
		tvRecvCard.startAnimation(ani);
		
		// Posted on chirpHandler, so onDestroy's removeCallbacksAndMessages cancels it if it has
		// not run yet.
		chirpHandler.postDelayed(new CardAnimationRunnable(this), CONST_RECV_ANMIATION_DISAPPEAR_DELAY_TIME);
	}
	
	/**
	 * Turns a split_time string into a day number, where a larger number means a later date; null
	 * gives -1. The year, month and day are read from fixed positions 0–4, 5–7 and 8–10, so the
	 * string must be at least 10 characters or substring throws.
	 */
	private long getDayBetweenSpliteTime(String spliteTime)
	{
		if (spliteTime == null)
		{
			return -1;
		}
		Calendar basecalendar = Calendar.getInstance();
		// Both calendars keep the current time of day, so their difference divides into whole
		// days.
		basecalendar.set(1970, 1, 1);
		Calendar des = Calendar.getInstance();
		int iYear = 0, iMonth = 0, iDay;
		String strYear, strMonth, strDay;
		strYear = spliteTime.substring(0, 4);
		strMonth = spliteTime.substring(5, 7);
		if(strMonth.startsWith("0"))
		{
			strMonth = strMonth.substring(1);
		}
		strDay = spliteTime.substring(8, 10);
		if(strDay.startsWith("0"))
		{
			strDay = strDay.substring(1);
		}
		try {
			iYear = Integer.valueOf(strYear);
			iMonth = Integer.valueOf(strMonth);
			iDay = Integer.valueOf(strDay);
		} catch(Exception e) {
			iDay = 0;
		}
		
		des.set(iYear, iMonth, iDay);
		long base = basecalendar.getTimeInMillis();
		long aim = des.getTimeInMillis();
		long days = (aim - base) / (1000 * 60 * 60 * 24);
		return days;
	}
	
	private void showChirpListPrompt()
	{
		
	}
	
	/**
	 * Finds the first row equal to item in every field compared here, using JceUtil.equals, and
	 * also in its card or photo. Rows with neither card nor photo never match, null rows are
	 * skipped, and no match gives -1.
	 */
	final int getDelItemIndex(FeedsItem item)
	{
		int listCount = list.size();
		for(int i = 0; i < listCount; i++)
		{
			FeedsItem oldItem = (FeedsItem)list.get(i);
			if(oldItem == null) continue;
			
			if(JceUtil.equals(oldItem.send_uin, item.send_uin) && 
					JceUtil.equals(oldItem.type, item.type) &&
					JceUtil.equals(oldItem.time, item.time) &&
					JceUtil.equals(oldItem.split_time, item.split_time) &&
					JceUtil.equals(oldItem.is_new, item.is_new) &&
					JceUtil.equals(oldItem.recv_list, item.recv_list) &&
					JceUtil.equals(oldItem.source_id, item.source_id) &&
					JceUtil.equals(oldItem.send_name, item.send_name)){
				if(oldItem.cardinfo != null)
				{
					if(JceUtil.equals(oldItem.cardinfo, item.cardinfo) )
					{
						return i;
					}
				}
				else if(oldItem.photoinfo != null)
				{
					if(JceUtil.equals(oldItem.photoinfo, item.photoinfo))
					{
						return i;
					}
				}
				
			}
		}
		return -1;
	}
	
	/**
	 * Identity rule used to replace rather than duplicate rows. A card matches on card hash and
	 * split_time, both compared case-insensitively, and on send_uin. A photo matches on equal
	 * photoinfo and equal split_time, and then either item.type is 2 or both recv_lists are equal
	 * element by element in the same order. An item with neither card nor photo gives -1.
	 */
	final int containsListItem(FeedsItem item)
	{
		if (item == null)
			return -1;
		if (item.cardinfo != null) 
		{
			int listSize = list.size();
			for (int i = 0; i < listSize; i++) 
			{
				FeedsItem curItem = (FeedsItem) list.get(i);
				if (curItem != null && curItem.cardinfo != null
						&& curItem.cardinfo.hash
								.compareToIgnoreCase(item.cardinfo.hash) == 0
						&& curItem.split_time
								.compareToIgnoreCase(item.split_time) == 0
						&& curItem.send_uin == item.send_uin )
				{
					return i;
				}
			}
		}
		else
		{
			if(item.photoinfo != null)
			{
				int listSize = list.size();
				for (int i = 0; i < listSize; i++) {
					FeedsItem curItem = (FeedsItem) list.get(i);
					if (curItem != null && curItem.photoinfo != null && JceUtil.equals(item.photoinfo, curItem.photoinfo)
							&& item.split_time.equals(curItem.split_time)) 
					{
						if(item.type == 2)
						{
							return i;
						}
						
						if(item.recv_list != null && curItem.recv_list != null && item.recv_list.size() == curItem.recv_list.size())
						{
							boolean isContain = true;
							for(int k = 0; k < item.recv_list.size(); k++)
							{
								FeedsRecvItem old = item.recv_list.get(k);
								FeedsRecvItem cur = curItem.recv_list.get(k);
								if(!JceUtil.equals(old, cur))
								{
									isContain = false;
									break;
								}
							}
							if(isContain)
							{
								return i;
							}
						}
					}
				}
			}

		}
		return -1;
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch (id)
		{
		case DLG_CHIRP_ITEM_GUIDE:
			// The guide is a full-screen dialog whose root view gets a DismissDialogClickListener.
			dialog = new Dialog(this, R.style.full_screen_dialog);
			dialog.setContentView(R.layout.chirp_guide_layout);
			((LinearLayout) dialog.findViewById(R.id.root)).setOnClickListener(new DismissDialogClickListener(this));
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	final void doAddButtonAnimation() 
	{
		// Ignored while a menu animation is running, so taps cannot stack animations.
		if (doingAddButtonAnimation)
		{
			return;
		}
		final RelativeLayout bottomLayout = layoutAddButtonAnimaiton;
		float iHeight = bottomLayout.getHeight();
		float iCenterX = ivAddButton.getWidth() / 2;
		float iCenterY = ivAddButton.getHeight() / 2;
		layoutAddButtonOutter.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		tvSendCard.setEnabled(true);
		tvSendPic.setEnabled(true);
		AlphaAnimation alphaAni;
		TranslateAnimation transAni;
		RotateAnimation rotateAni;
		// Opening fades the backdrop from 0 to 0.5, slides the menu from +height to -height, and
		// turns the "+" from 0 to 45 degrees; closing runs each of these in reverse. The
		// background alpha of 127 is about half of 255.
		if (!launchAddButton)
		{
			//Show Add Button Animation start state
			alphaAni = new AlphaAnimation(0.0f, 0.5f);
			transAni = new TranslateAnimation(0, 0, iHeight, -iHeight);
			rotateAni = new RotateAnimation(0, 45, iCenterX, iCenterY);
			ivAddButtonBg.setAlpha(127);
		} 
		else 
		{
			alphaAni = new AlphaAnimation(0.5f, 0.0f);
			transAni = new TranslateAnimation(0, 0, -iHeight, iHeight);
			rotateAni = new RotateAnimation(45, 0, iCenterX, iCenterY);
			ivAddButtonBg.setAlpha(255);
		}
		alphaAni.setInterpolator(new AccelerateInterpolator(2.0f));
		alphaAni.setDuration(200);
		alphaAni.setFillAfter(true);
		transAni.setDuration(300);// 300毫秒播放时间
		transAni.setFillAfter(true);
		// Only the slide has a listener, an AddButtonAnimationListener; the fade and the rotation
		// run without one.
		transAni.setAnimationListener(new AddButtonAnimationListener(this));
		layoutAddButtonOutter.startAnimation(alphaAni);
		layoutAddButtonAnimaiton.startAnimation(transAni);
		rotateAni.setDuration(300);
		rotateAni.setFillAfter(true);
		ivAddButton.startAnimation(rotateAni);
	}
	
	/**
	 * Closes the menu at once with no animation: it clears all three animations, hides and
	 * disables the menu, resets launchAddButton and restores full background alpha.
	 */
	private void clearAddBtnAnimation()
	{
		layoutAddButtonOutter.clearAnimation();
		layoutAddButtonAnimaiton.clearAnimation();
		ivAddButton.clearAnimation();
		layoutAddButtonOutter.setVisibility(View.GONE);
		layoutAddButtonAnimaiton.setVisibility(View.GONE);
		tvSendCard.setEnabled(false);
		tvSendPic.setEnabled(false);
		launchAddButton = false;
		ivAddButtonBg.setAlpha(255);
	}

	/**
	 * Value key made of a hash and a split time; equals and hashCode use the same two fields, so
	 * equal keys always hash alike. Both fields must stay non-null, since hashCode and equals
	 * dereference them.
	 */
	public static class ItemNewInfo implements Serializable {
		public String hash = "";
		public String splite_time = "";
	
		@Override
		public int hashCode() {
			return hash.hashCode() * 31 + splite_time.hashCode();
		}
	
		@Override
		public boolean equals(Object obj) {
			boolean result = false;
			final ItemNewInfo item = obj == null ? null : (ItemNewInfo)obj;
			if(item == null){ 
				return false;
			} 
			result = this.hash.equals(item.hash) && this.splite_time.equals(item.splite_time);
			return result;
		}
	
	}
}
