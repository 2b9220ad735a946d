/*
 * Shows a user's photo albums in a pull-to-refresh list and, for type 0, lets the user add a photo
 * from the camera or the gallery. onCreate reads type, hash and username from the intent, then
 * doRefresh(0) replays a cached photo page through the handler if there is one, followed by a
 * network request for page 0. Load-more requests ask for mCurPageNum. Each request is stored in
 * mSeqMap with a RequestState, whose loadType decides whether a reply replaces or extends the list
 * and which failure toast is shown. A picked or captured image goes to a preview screen, and a
 * path returned from it is submitted as an upload task before the activity closes.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cannon.Album;

import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.impl.PhotoUploadTask;
import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.AlbumListAdapter;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.RequestState;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.OnListViewIdleListener;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.qqservice.sub.wup.model.PhotoPage;
import com.tencent.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class PersonAlbumsActivity extends MsgListActivity implements PullRefreshListViewListener, OnListViewIdleListener
{
	private static final int LOADMORE_PAGE_NUM_DEFAULT = 1; // 默认加载更多页数
	static final int REQUEST_CACHE_SEQ = -1000;
	public static final String TAG = "PersonAlbumsActivity";
	/**
	 * Path of the image being captured, picked or previewed; it is static, and
	 * showPhotoPreviewActivity and the upload step read it after each activity result.
	 */
	public static String imageUri = "";

	private String mUserHash;

	private String mUserName;

	private AlbumListAdapter mAdapter;
	private RelativeLayout emptyView;
	protected ArrayList mBlogList;
	private int mType;
	private HomePageHeader mHeader;
	PullRefreshListView mListView;
	PhotoPage photoPage;
	boolean isRefreshing = false;
	/**
	 * Page number sent by the next load-more request; it starts at 1 and is set to the received
	 * page plus one after each successful reply.
	 */
	private int mCurPageNum = LOADMORE_PAGE_NUM_DEFAULT;
	/**
	 * Maps request sequence numbers to their RequestState. requestSuccess and requestFail ignore
	 * replies whose sequence is not in this map.
	 */
	ConcurrentHashMap mSeqMap = new ConcurrentHashMap();
	private Handler handler = new PersonAlbumsHandler(this);
	private AdapterView.OnItemClickListener listOnItemClickListener = new PersonAlbumsItemClickListener(this);
	View.OnClickListener btnBrowseOnClickListener = new PersonAlbumsInsertImageListener(this);
	View.OnClickListener btnCameraOnClickListener = new PersonAlbumsCameraClickListener(this);
	private boolean isFromShare = false;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mBlogList = new ArrayList();
		initUI();
		Bundle bundle = getIntent().getExtras();
		setParam(bundle);
		doRefresh(0);
	}

	private void setParam(Bundle bundle)
	{
		if (bundle != null)
		{
			mType = bundle.getInt("type");
			mUserHash = bundle.getString("hash");
			mUserName = bundle.getString("username"); // user 's name
			mHeader.setTitleFormatted(mType, R.string.albums_tab_title, mUserName);
			/** 本人进入显示 浏览相册 */
			if (this.mType == 0)
			{
				mHeader.showRightAction(R.drawable.d_ablum_normal);
				mHeader.setOnRightActionListener(new PersonAlbumsBrowseCallback(this));
				
				mHeader.showCameraButton();
				mHeader.setOnThirdActionListener(new PersonAlbumsCameraCallback(this));
			}
			mHeader.showBackButton();
			mHeader.setOnFirstActionListener(new PersonAlbumsFinishCallback(this));
		}
		else
		{
			finish();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clears messages still queued on the handler so none are processed after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	public void onListViewIdle()
	{
		mAdapter.notifyDataSetChanged();
	}

	private void initUI()
	{
		setContentView(R.layout.person_feed_list);
		mHeader = (HomePageHeader) findViewById(R.id.homepage_title);
		mHeader.hideLoading();
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
		mListView = (PullRefreshListView) findViewById(R.id.ListViewFeeds);
		mListView.setOnItemClickListener(listOnItemClickListener);
		mListView.setEmptyView(emptyView);
		mAdapter = new AlbumListAdapter(this, mBlogList);
		// With automatic notification off, changes to mBlogList stay invisible until
		// notifyDataSetChanged is called, which happens after each load and when the list goes
		// idle.
		mAdapter.setNotifyOnChange(false);
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshListViewListener(this);
		mListView.setOnScrollListener(this);
		initScrollTop(mHeader, mListView, 2);
	}
	
	public void doRefresh(int source)
	{
		// isRefreshing is set only after the switch, so a doRefresh(1) reached from inside it, as
		// on a cache miss, is not blocked.
		if (!isRefreshing)
		{
			switch (source)
			{
			case 0:
				Message msg = AppSessionManager.getInstance().getSendManager()
						.readCachedPhotoPage(mUserHash);
				if (msg != null)
				{
					mSeqMap.put(REQUEST_CACHE_SEQ, new RequestState(0,
							0, source));
					msg.arg1 = REQUEST_CACHE_SEQ;
					// handleMessage is called directly, so the cached page is processed
					// synchronously on this thread under the fixed key REQUEST_CACHE_SEQ instead
					// of a sequence from the send manager.
					handler.handleMessage(msg);
				}
				else
				{
					mHeader.stopLoading();
					doRefresh(1);
				}
				break;
			case 1:
				// A refresh always requests page 0; the returned sequence number is what ties the
				// reply back to this RequestState.
				int seq = AppSessionManager.getInstance().getSendManager()
						.getPhotoPage(0, mUserHash, handler);
				mSeqMap.put(seq, new RequestState(0, 0, source));
				break;
			}
			isRefreshing = true;
		}
	}

	final void requestSuccess(Message msg, int seq)
	{
		if (this.mSeqMap.containsKey(seq))
		{
			if (msg.obj != null && (msg.obj instanceof PhotoPage))
			{
				photoPage = (PhotoPage) msg.obj;
				int pageNum = photoPage.page;
				int pageCount = photoPage.total_page;
				RequestState info = (RequestState) mSeqMap.get(seq);
				ArrayList tempList = this.mBlogList;
				// loadType 0 marks a refresh: the list is replaced and scrolled to the top; other
				// types append the page.
				if (info.loadType == 0)
				{
					createItemList(photoPage.albumlist, tempList,
							info);
					mListView.stopRefresh();
					mAdapter.notifyDataSetChanged();
					mListView.setSelection(0);
					if (info.source == 0)
					{
						// 缓存加载完毕后进行网络加载
						doRefresh(1);
					}
				}
				else
				{
					createItemList(photoPage.albumlist, tempList,
							info);
					mAdapter.notifyDataSetChanged();
				}
				// Load-more stays enabled while pages remain: a reply with page 2 and total_page 3
				// enables it and sets mCurPageNum to 3, while page 3 of 3 disables it.
				mListView.setPullLoadEnable(pageNum < pageCount);
				mCurPageNum = photoPage.page + 1;
			}
		}
	}

	@Override
	public void onRefresh()
	{
		doRefresh(1);
	}

	public void onLoadMore()
	{
		doLoadMore();
	}

	void onLoad()
	{
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	final void requestFail(Message msg, int seq)
	{
		if (mSeqMap.containsKey(seq))
		{
			String errstr = "";
			if (msg.obj != null)
			{
				errstr = msg.obj.toString();
			}
			// A non-empty message carried in msg.obj takes priority over the generic refresh or
			// load-more toasts.
			if (!TextUtils.isEmpty(errstr))
			{
				toast(errstr);
			}
			else
			{
				// The code treats msg.what of -101 as a timeout; the failed request's loadType
				// picks refresh or load-more wording.
				boolean istimeout = msg.what == -101;
				if (((RequestState) mSeqMap.get(seq)).loadType == 0)
				{
					if (istimeout)
					{
						toast(R.string.toast_refresh_timeout);
					}
					else
					{
						toast(R.string.toast_refresh_fail);
					}
				}
				else if (istimeout)
				{
					toast(R.string.toast_load_more_timeout);
				}
				else
				{
					toast(R.string.toast_load_more_fail);
				}
			}
			mSeqMap.remove(seq);
		}
	}

	private void createItemList(ArrayList logList, ArrayList storeList, RequestState info)
	{
		// A refresh always clears the current list; a null or empty page then adds nothing.
		if (info.loadType == 0)
		{
			storeList.clear();
		}
		if (logList != null && logList.size() != 0)
		{
			switch (info.loadType)
			{
			case 0:
				storeList.clear();
				storeList.addAll(logList);
				break;
			// A load-more page is appended as is, without checking for albums already in the list.
			case 1:
				storeList.addAll(logList);
				break;
			}
		}
	}

	private boolean doLoadMore()
	{
		int seq = AppSessionManager.getInstance().getSendManager().getPhotoPage(
				mCurPageNum, mUserHash, handler);
		mSeqMap.put(seq, new RequestState(0, 1,
				1));
		return false;
	}

	protected void toDetail(Album album)
	{
		int isFriend = 0;
		String friendHash = "";
		// isFriend becomes 1 as soon as any photo page has been received, and friendHash falls
		// back to an empty string when the page carries no hash.
		if (photoPage != null)
		{
			isFriend = 1;
			if (photoPage.hash != null)
			{
				friendHash = photoPage.hash;
			}
		}
		
		Intent intent = IntentHelper.buildAlbumsIntent(this,
				album, isFriend, friendHash);
		if (intent != null)
		{
			startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent)
	{
		if(resultCode!=RESULT_CANCELED)
		{
			switch (requestCode)
			{
			case 600:
				//照相完成
				Uri uri = null;
				if (intent != null)
				{
					uri = intent.getData();
				}
				if (uri == null)
				{
					// With no data Uri in the result, the image path is taken from tmpPath, which
					// comes from the parent class.
					imageUri = tmpPath;
				}
				else
				{
					imageUri = ImageUtil.getRealPathFromUri(this, uri);
				}
				if (!TextUtils.isEmpty(imageUri))
				{
					// upImgFrom records the image source for the preview and upload screens: 1
					// after the camera, 2 after the gallery.
					PublishMoodActivity.upImgFrom = 1;
					showPhotoPreviewActivity();
				}
				break;
			case 605:
				//本地图片
				if (intent != null)
				{
					imageUri = ImageUtil.getRealPathFromUri(this, intent.getData());
					if (!TextUtils.isEmpty(imageUri))
					{
						PublishMoodActivity.upImgFrom = 2;
						showPhotoPreviewActivity();
					}
				}
				break;
			// 604 is the result of the preview screen started by showPhotoPreviewActivity; a
			// delete resets upImgFrom to 0, otherwise the returned ImagePath is uploaded.
			case 604:
				if(intent!=null){
					PublishMoodActivity.upImgFrom = intent.getIntExtra("UpImgFromLocal", 2);
					boolean isDel = intent.getBooleanExtra("IsDel", false);
					isFromShare = intent.getBooleanExtra("IsShare", false);
					if(isDel){
						PublishMoodActivity.upImgFrom = 0;
					}else{
						imageUri = intent.getStringExtra("ImagePath");
						if (!TextUtils.isEmpty(imageUri))
						{
							handlerUploadPhotos(imageUri);
						}
					}
					
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, intent);
				break;
			}
		}
	}
	/**
	 * 上传图片组件
	 * @param imgPath
	 */
	private void handlerUploadPhotos(String imgPath)
	{
		// 做上传处理
		ArrayList<String> list = new ArrayList<String>();
		list.add(imgPath);
		PhotoUploadTask task = new PhotoUploadTask(list,"",null);
		task.albumTitle = "手机相册";		
		PublishManager.getInstance().submitTask(task);
		// After submission the task builds its feed item, then the activity opens the main screen
		// and closes itself.
		task.buildFeedItem();

		menuToMain();
		finish();
	}
	/**
	 * 显示预览图片界面
	 */
	public void showPhotoPreviewActivity()
	{
		File tmpDir = ImageUtil.getDirByType(5);
		String temp = imageUri;
		// An image outside the type 5 directory gets a new target path there, named by the current
		// time in milliseconds; an image already inside it is its own target.
		if(imageUri.indexOf(tmpDir.getAbsolutePath())<0){
			temp = tmpDir.getAbsolutePath()+File.separatorChar+(new Date()).getTime();
			ImageUtil.ensureDirs();
		}
		// The preview's result comes back to onActivityResult as request code 604.
		startActivityForResult(IntentHelper.buildUploadPreviewIntent(this, imageUri, temp,PublishMoodActivity.upImgFrom,isFromShare), 604);
	}
	public void menuRefresh()
	{
		doRefresh(1);
	}
}
