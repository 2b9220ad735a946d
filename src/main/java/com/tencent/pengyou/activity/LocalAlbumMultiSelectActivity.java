/*
 * Shows the images of one bucket in a grid and lets the user select up to MAX_SELECTED_NUM of
 * them. Selected grid positions are kept in mSelectedPos and restored 200 ms after creation from
 * the paths passed in. Done either returns file names to LocalAlbumUploadActivity, starts that
 * activity, or in chirp mode (limit 1) opens ChirpImageActivity. Scroll state feeds isIdle so the
 * adapter can tell when scrolling has stopped, and the checkbox images are pre-rendered once as
 * bitmaps.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.model.ImageDirectory;
import com.tencent.pengyou.view.LeftButtonListener;
import com.tencent.pengyou.view.MultySelectHeader;
import com.tencent.pengyou.view.RightButtonClickListener;
import com.tencent.util.MediaStoreImageUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalAlbumMultiSelectActivity extends BaseActivity implements
		 AbsListView.OnScrollListener, IdleStateProvider, LeftButtonListener, RightButtonClickListener {

	/**
	 * Static and mutable: onCreate resets it to 20 and lowers it to 1 in chirp mode, and the count
	 * label shows it.
	 */
	public static int MAX_SELECTED_NUM = 20;
	/**
	 * Static, so each onCreate that carries extras overwrites the values left by an earlier
	 * instance.
	 */
	private static String mBucketName;
	private static String mBucketId;
	
	LocalAlbumAdapter mAlbumsGridAdapter;

	/**
	 * Holds the "Comefrom" extra; compared against "LocalAlbumListActivity" and
	 * "LocalAlbumUploadActivity".
	 */
	String mLastStep = "";
	boolean fromChirp = false;
	
	private GridView mGridView;
	
	
	
	private int mPicWidth = 0;
	private int mPicHeight = 0;
	private int mThumbnailWidth = 0;
	private int mThumbnailHeight = 0;
	
	private TextView mSelectNumTextView;
	private RelativeLayout emptyView;
	
	MultySelectHeader mMultyHeader;
	
	private Bitmap mSelectedBmp = null;
	private Bitmap mUnSelectedBmp = null;
	private int mCheckBoxWidth = 0;
	
	/**
	 * Raw list of Integer grid positions; nextStep and toChirp unbox each one to look up the
	 * adapter item.
	 */
	List mSelectedPos = new ArrayList();
	
	protected boolean bScrollIdle = true;
	
	private int viewHeight;
	private int viewWidth;
	String[] mLastSelectPath;
	ImageDirectory mImgDataCollector;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The checkbox side is 22.67 dp rounded to the nearest pixel; at density 2 that is
		// (int)(45.34 + 0.5) = 45.
		int height = (int)(22.67F * App.density + 0.5F);
		mCheckBoxWidth = height;
		
		LayerDrawable selectedDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.checkbox_login_checked2);
		// The drawable is painted once into a bitmap of that size. An OutOfMemoryError or other
		// failure leaves the bitmap null or blank, and onDestroy recycles only non-null bitmaps.
		try{
			mSelectedBmp = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
			selectedDrawable.setBounds(0, 0, height, height);
			Canvas c = new Canvas(mSelectedBmp);
			selectedDrawable.draw(c);
		}
		catch (Exception e){

		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		
		Drawable unSelectedDrawable = getResources().getDrawable(R.drawable.checkbox_login_unchecked);
		try{
			mUnSelectedBmp = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
			unSelectedDrawable.setBounds(0, 0, height, height);
			Canvas c = new Canvas(mUnSelectedBmp);
			unSelectedDrawable.draw(c);
		}
		catch (Exception e){
			
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		// Reset on every creation because the static value survives from a previous chirp-mode
		// instance.
		MAX_SELECTED_NUM = 20;
		Bundle b = getIntent().getExtras();
		if (null != b){
			mBucketName = b.getString("BucketName");
			mBucketId = b.getString("BucketID");
			mLastStep = b.getString("Comefrom");
			mLastSelectPath = b.getStringArray("IMAGES_ARRAY");
			fromChirp = b.getBoolean("fromChirp");
			if(fromChirp){
				MAX_SELECTED_NUM = 1;
			}
		}
		
		mImgDataCollector = new ImageDirectory(getApplicationContext(), mBucketName, mBucketId);
		
		// The runnable is posted before initUI but runs later, after onCreate has built the grid.
		new Handler().postDelayed(new SelectedPosRestoreRunnable(this), 200);
		
		initUI();
	}
	
	private void initUI(){
		setContentView(R.layout.localalbummultiselect);
		
		mMultyHeader = (MultySelectHeader) findViewById(R.id.multySelect_header);
		mMultyHeader.setTitleText(mBucketName);
		mMultyHeader.setLeftButtonText("相册");
		mMultyHeader.setRightButtonText("完成");
		
		mMultyHeader.setLeftButtonClickListener(this);
		mMultyHeader.setRightButtonClickListener(this);
		
		// The Done button starts disabled.
		mMultyHeader.setRightButtonEnable(false);
		mSelectNumTextView = (TextView) findViewById(R.id.multySelect_selected_num);
		
		mGridView = (GridView) findViewById(R.id.multialbum_gridview);
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
		mGridView.setEmptyView(emptyView);
		mGridView.setFocusable(true);
		mGridView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		// Grid cells are 66.7 dp squares, e.g. 133 px at density 2; the picture and thumbnail
		// sizes follow from this.
		viewWidth = (int)(66.7F * App.density);	
		viewHeight = viewWidth;
		
		mGridView.setColumnWidth(viewWidth);
		
		mPicWidth = viewWidth;
		mPicHeight = mPicWidth;
		
		if (mThumbnailWidth == 0) mThumbnailWidth = mPicWidth;
		if (mThumbnailHeight == 0) mThumbnailHeight = mPicHeight;
		
		mAlbumsGridAdapter = new LocalAlbumAdapter(this, this);
		mGridView.setAdapter(mAlbumsGridAdapter);
		mGridView.setOnItemClickListener(mGridItemClickListener);
		mGridView.setOnScrollListener(this);
		
	
		// The left "album" button is shown only when the caller was the album list, matching
		// onLeftButtonClick.
		if (mLastStep.compareTo("LocalAlbumListActivity") != 0) {
			mMultyHeader.setLeftButtonVisibility(View.GONE);
		}
		
		showSelectedNum();
	}

	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ResourceManager.getInstance().clearLocalCaches();
		if(mSelectedBmp != null && !mSelectedBmp.isRecycled())
		{
			mSelectedBmp.recycle();
		}
		if(mUnSelectedBmp != null && !mUnSelectedBmp.isRecycled())
		{
			mUnSelectedBmp.recycle();
		}
	}

	@Override
	protected void optionMenuValid(Menu menu) {
		super.optionMenuValid(menu);
		MenuItem menuItem = menu.findItem(R.id.menu_refresh);
		menuItem.setVisible(false);
	}
	

	/**
	 * Builds the file-name array in mSelectedPos order; for example, positions [5, 2] give the
	 * names of items 5 and 2. A position past the adapter count, or a null item, leaves a null
	 * entry. Does nothing when nothing is selected.
	 */
	private void nextStep() {
		int count = mSelectedPos.size();
		if(count > 0)
		{
			String[] strImages = new String[count];
			for(int i = 0; i < count; i++)
			{
				int index = (int)(Integer)mSelectedPos.get(i);
				if(index < mGridView.getAdapter().getCount())
				{
					MediaStoreImageUtil.ImageInfo currImage = (MediaStoreImageUtil.ImageInfo)mGridView.getAdapter().getItem(index);
					if(currImage != null)
					{
						strImages[i] = currImage.imageFileName;
					}
				}
			}
			
			if (!TextUtils.isEmpty(mLastStep) && (mLastStep.compareTo("LocalAlbumUploadActivity") == 0)) {
				Intent intentResult = new Intent();
				intentResult.putExtra("IMAGES_ARRAY", strImages);
				setResult(Activity.RESULT_OK, intentResult);
				finish();
			}else {
				
				Intent intent = new Intent(LocalAlbumMultiSelectActivity.this,LocalAlbumUploadActivity.class);
				// CLEAR_TOP reuses an existing LocalAlbumUploadActivity in the task instead of
				// stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				intent.putExtra("IMAGES_ARRAY", strImages);
				intent.putExtra("BucketName", mBucketName);
				intent.putExtra("BucketID", mBucketId);
				startActivity(intent);
				// LocalAlbumListActivity finishes itself on RESULT_OK for its request code 101.
				setResult(RESULT_OK);
				finish();	
			}
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean isIdle() {
		return bScrollIdle;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			bScrollIdle = true;
			mAlbumsGridAdapter.notifyDataSetChanged();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if(bScrollIdle)
				bScrollIdle = false;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			bScrollIdle = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	private AdapterView.OnItemClickListener mGridItemClickListener = new AlbumItemClickListener(this);

	@Override
	public void onRightButtonClick() {
		if (!fromChirp) {
			nextStep();
		} else {
			toChirp();
		}
	}

	@Override
	public void onLeftButtonClick() {
		if (mLastStep.compareTo("LocalAlbumListActivity") == 0) {
			finish();
		}
	}
	
	/**
	 * Builds the array the same way as nextStep, but sets no result before opening
	 * ChirpImageActivity.
	 */
	private void toChirp() {
		int count = mSelectedPos.size();
		if(count > 0)
		{
			String[] strImages = new String[count];
			for(int i = 0; i < count; i++)
			{
				int index = (int)(Integer)mSelectedPos.get(i);
				if(index < mGridView.getAdapter().getCount())
				{
					MediaStoreImageUtil.ImageInfo currImage = (MediaStoreImageUtil.ImageInfo)mGridView.getAdapter().getItem(index);
					if(currImage != null)
					{
						strImages[i] = currImage.imageFileName;
					}
				}
			}
			
			Intent intent = new Intent(LocalAlbumMultiSelectActivity.this,ChirpImageActivity.class);
			intent.putExtra("IMAGES_ARRAY", strImages);
			startActivity(intent);
			finish();	
		}
	}
	
	final void showSelectedNum(){
		int selected = mSelectedPos.size();
		// For example, with 3 selected and limit 20 it reads "已选择图片3张，最多可选择20张".
		mSelectNumTextView.setText("已选择图片" + selected + "张，最多可选择"+ MAX_SELECTED_NUM + "张");
	}

	
	
	
}
