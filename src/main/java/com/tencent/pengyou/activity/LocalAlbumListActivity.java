/*
 * Lists the device's local image buckets. An ImageBucketLoader model feeds LocalAlbumListAdapter,
 * and row clicks go to LocalAlbumItemClickListener. Loading starts 100 ms after creation through a
 * posted runnable; doRefresh then runs LocalAlbumLoadRunnable on a new thread, and mIsRefreshing
 * blocks overlapping loads. A RESULT_OK for REQUESTCODE_SELECT closes this screen too, and the
 * adapter's static upload cache is cleared on destroy.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.LocalAlbumListAdapter;
import com.tencent.pengyou.model.ImageBucketLoader;
import com.tencent.pengyou.view.MultySelectHeader;
import com.tencent.pengyou.view.RightButtonClickListener;

public class LocalAlbumListActivity extends MsgListActivity implements RightButtonClickListener {
	
	 private static final int REQUESTCODE_SELECT = 101; //finish activity
		
	
	private static final int GETDATA_FINISHED = 100;
	 ImageBucketLoader mDataModel;

	 LocalAlbumListAdapter mListAdapter;

	 /**
	  * While true, doRefresh returns at once, so only one load thread is started.
	  */
	 boolean mIsRefreshing = false;
	 
	 private RelativeLayout emptyView;
	private MultySelectHeader mMultyHeader;
	 
	 ListView mListView;
	 
	 boolean fromChirp = false;
	 
	 // UI更新Handler
		Handler getAlbumHandler = new LocalAlbumHandler(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDataModel = new ImageBucketLoader(this);
		mListAdapter = new LocalAlbumListAdapter(this,mDataModel);
		initUI();
		// The refresh runnable runs after onCreate returns, so fromChirp below is already read
		// when it runs.
		getAlbumHandler.postDelayed(new LocalAlbumRefreshRunnable(this), 100);
		Bundle b = getIntent().getExtras();
		if (null != b){
			fromChirp = b.getBoolean("fromChirp");
		}
	}
	
	private void initUI(){
		
		setContentView(R.layout.localalbumlist);
		
		mMultyHeader = (MultySelectHeader) findViewById(R.id.multySelect_header);
		mMultyHeader.setLeftButtonVisibility(View.GONE);
		mMultyHeader.setRightButtonText("取消");
		mMultyHeader.setTitleText("相册");
		mMultyHeader.setRightButtonClickListener(this);
		
		mListView = (ListView) findViewById(R.id.localalbum_list);
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
		// The ListView shows emptyView whenever the adapter has no rows.
		mListView.setEmptyView(emptyView);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setOnScrollListener(this);
	}
	


	 // 全部刷新
	final void doRefresh() {
		if (mIsRefreshing)
			return;

		new Thread(new LocalAlbumLoadRunnable(this)).start();
		
		// The flag is set right after the thread starts, on the calling thread.
		mIsRefreshing = true;
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cache is static, so it is cleared even though the adapter instance is dropped with
		// the activity.
		LocalAlbumListAdapter.clearUploadCache();
	}

	@Override
	protected void optionMenuValid(Menu menu) {
		super.optionMenuValid(menu);
		MenuItem menuItem = menu.findItem(R.id.menu_refresh);
		menuItem.setVisible(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child that reports success for request 101 ends this list too; any other result goes
		// to the superclass.
		if (resultCode == Activity.RESULT_OK && (requestCode == REQUESTCODE_SELECT)) {
	         finish();
	     } else {
	    	 super.onActivityResult(requestCode, resultCode, data);
	     }
	}
	

	@Override
	public void onRightButtonClick() {
		finish();
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new LocalAlbumItemClickListener(this);
}
