/*
 * Shows the photos of one album in a grid. The grid is filled first from the cached album page and
 * then from a network request whose reply arrives through the handler. Each AlbumList goes through
 * updateData, which takes the server's page numbers, appends the photos to the list shared with
 * the grid adapter, and refreshes the title and the loaded/total count line. The isCleanList flag
 * decides whether the next non-empty reply replaces the list. The progress bar's visibility marks
 * a request in flight, so loadMore will not start a second one while it shows.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.Album;
import cannon.Photo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.PhotoGridAdapter;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.qqservice.sub.wup.model.AlbumList;
import com.tencent.util.StringUtil;

import java.util.ArrayList;

/**
 * @Title:  AlbumsActivity.java   
 * @Package com.tencent.pengyou.activity   
 * @Description:    显示一个相册下所有照片的情况。将照片以Grid的形式显示出来 
 */
public class AlbumsActivity extends BaseActivity{
	private TextView mAlbumsTitleView;// 相册的名字
	private TextView mAlbumsNumView;// 相册的照片数量
	private GridView mGridView;
	private PhotoGridAdapter adapter;
	String aid;
	String hash;
	ProgressBar progess;
	private Album album;
	private int page;// 要从哪一页开始加载
	private int totalPage;// 总共有多少页
	/**
	 * Shared with the grid adapter, so it should only change together with a notifyDataSetChanged
	 * call.
	 */
	private ArrayList list = new ArrayList();// 存放照片的列表Photo
	/**
	 * Holds the title in name and the album's total photo count, as text, in cover; updateUI reads
	 * both.
	 */
	AlbumInfo uiShowInfo = new AlbumInfo(this);
	private boolean isCleanList = false;// 表示是否需要清空UI显示的相册列表
	private boolean isStop = false;// 是否停止继续加载
	private Handler	handler	= new AlbumsHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		// initUI must run first, because initData calls updateUI, which writes into the views that
		// initUI looks up.
		initData(getIntent().getExtras());
		readCache();
		// Set after reading the cache so that the network reply replaces the cached photos instead
		// of being appended to them.
		isCleanList = true;
		requestNet();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onDestroy() {
		super.onDestroy();		
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void menuRefresh() {
		isCleanList = true;
		page = 1;
		requestNet();
	}
	private void initData(Bundle bundle) {
		album = (Album) bundle.get("album");
		aid = album.id;
		// getInt gives 0 when the extra is absent.
		page = bundle.getInt("page");
		hash = bundle.getString("hash");
		if (album != null) {
			uiShowInfo.name = album.title;
			uiShowInfo.cover = String.valueOf(album.count);
		}
		updateUI();
	}
	private void requestNet() {
		progess.setVisibility(View.VISIBLE);
		String loading = getString(R.string.loading_photo_list);
		uiShowInfo.name = loading;
		updateUI();
		// The title shows the loading text until a reply brings the album title back through
		// updateData.
		AppSessionManager.getInstance().getSendManager().getPhotoAlbum(aid, page, hash, handler);
	}
	private boolean readCache() {
		boolean hasCache = false;
		Message msg = AppSessionManager.getInstance().getSendManager().readCachedPhotoAlbum(aid, page, hash);
		if (msg != null && msg.obj != null && msg.obj instanceof AlbumList) {
			updateData((AlbumList)msg.obj);
			hasCache = true;
		}
		return hasCache;
	}
	// 不允许重入,不允许加载过多
	private void doLoadMore(boolean isUserLoad) {
		// Once the last known page is reached, nothing is requested and the progress bar is
		// hidden, which lets loadMore run again. Example: page 3 of totalPage 3 stops here; page 2
		// moves on to page 3.
		if (page >= totalPage || isStop) {
			progess.setVisibility(View.GONE);
			return;
		}

		if (isUserLoad) {
			progess.setVisibility(View.VISIBLE);
		}
		page++;
		requestNet();
	}
	public void loadMore() {
		// requestNet shows the progress bar, so while it is visible a request is taken to be
		// running and this call does nothing.
		if (!isLoadingMore()) {
			doLoadMore(false);
		}
	}

	void resetTitleInfo(String title, boolean isReset2Empty) {
		uiShowInfo.name = title;
		if (isReset2Empty) {
			// An empty cover makes updateUI blank the count line.
			uiShowInfo.cover = "";
		}
		updateUI();
	}

	/**
	 * Applies one album page from cache or network. A reply with no photos still updates the
	 * title, count and page numbers, but it leaves the list and any pending clean untouched.
	 */
	final void updateData(AlbumList albumList) {
		if(albumList != null){
			AlbumList newList = albumList;
			int cPage = 1, tPage = 1;
			if (newList != null) {
				if(newList.album != null)
				{
					uiShowInfo.name = newList.album.title;
					uiShowInfo.cover = String.valueOf(newList.album.count);
				}

				cPage = newList.page;
				tPage = newList.total_page;
			}
			setInfo(cPage, tPage);
			if (newList != null && newList.photoList != null
					&& !newList.photoList.isEmpty()) {
				// Only the first non-empty reply after a refresh clears the list; later pages are
				// appended.
				if (isCleanList) {
					list.clear();
					isCleanList = false;
				}
				for (Object p : newList.photoList) {
					list.add(p);
				}
				// The adapter does not notify on change (set in initUI), so the grid redraws only
				// through this call.
				adapter.notifyDataSetChanged();
			}
			updateUI();
		}
	}

	private void initUI() {
		setContentView(R.layout.albumgrid);
		progess = (ProgressBar) findViewById(R.id.progess);
		mAlbumsTitleView = (TextView) this.findViewById(R.id.album_title);
		mAlbumsNumView = (TextView) findViewById(R.id.album_num);
	
		adapter = new PhotoGridAdapter(this, list);
		adapter.setNotifyOnChange(false);
		mGridView = (GridView) findViewById(R.id.AlbumsGrid);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(gridViewOnItemClickListener);
	}
	private AdapterView.OnItemClickListener	gridViewOnItemClickListener	= new AlbumsPhotoItemClickListener(this);
	private boolean isLoadingMore() {
		return progess.getVisibility() == View.VISIBLE;
	}

	final void updateUI() {
		mAlbumsTitleView.setText(StringUtil.toDisplayText(uiShowInfo.name));
		// Example: 12 photos loaded of an album counted at 40 gives "12/40" followed by the leaf
		// string.
		if (!TextUtils.isEmpty(uiShowInfo.cover)) {
			StringBuilder builder = new StringBuilder();
			builder.append(list.size());
			builder.append("/");
			builder.append(uiShowInfo.cover);
			builder.append(getString(R.string.leaf));
			mAlbumsNumView.setText(builder.toString());
		} else {
			mAlbumsNumView.setText("");
		}
	}
	void toViewPhotoActivity(Photo action, int index) {
		// Nothing starts when the photo is null or no intent could be built.
		if (action != null) {
			Intent intent = IntentHelper.buildViewPhotoIntent(this, action, aid, hash, index);
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	private void setInfo(int cPage, int tPage) {
		page = cPage;
		totalPage = tPage;
	}

}
