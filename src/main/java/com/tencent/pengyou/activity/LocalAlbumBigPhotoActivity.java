/*
 * Shows one local image as a preview, with a header offering back and delete. The image path comes
 * from the "IMAGE_PATH" extra, and a non-empty path starts LocalPhotoScaleRunnable on a new
 * thread. Delete returns the path under "DELETE_IMAGE_PATH" with RESULT_OK; back returns
 * RESULT_CANCELED.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.view.LeftButtonListener;
import com.tencent.pengyou.view.MultySelectHeader;
import com.tencent.pengyou.view.RightButtonClickListener;

public class LocalAlbumBigPhotoActivity extends BaseActivity implements
		View.OnClickListener, LeftButtonListener, RightButtonClickListener {

	
	
	ImageView mBigPhoto;
	private MultySelectHeader mMultyHeader;
	String mPhotoPathString = "";
	int mViewWidth = 0;
	int mViewHeight = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// The target area is the full screen minus 50 dp for the header; for example, height 1280
		// at density 2 gives 1180.
		mViewWidth = App.screenWidth;
		mViewHeight = (int)(App.screenHeight - 50 * App.density);
		
		initUI();
		initData();
	}
	
	private void initUI() {
		

		setContentView(R.layout.localalbumbigphoto);

		mBigPhoto = (ImageView) findViewById(R.id.bigphoto_photo);
		
		mMultyHeader = (MultySelectHeader) findViewById(R.id.multySelect_header);
		mMultyHeader.setTitleText("预览");
		mMultyHeader.setLeftButtonText("返回");
		mMultyHeader.setRightButtonText("删除");
		mMultyHeader.setLeftButtonClickListener(this);
		mMultyHeader.setRightButtonClickListener(this);
		
		
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			
			Bundle bundle = intent.getExtras();
			if (null != bundle){
				// getString can yield null here; TextUtils.isEmpty treats null as empty, so no
				// thread starts.
				mPhotoPathString = bundle.getString("IMAGE_PATH");
			}
		}
		
		if(!TextUtils.isEmpty(mPhotoPathString)) {
			
			new Thread(new LocalPhotoScaleRunnable(this)).start();
			
		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		switch (id) {

		default:
			break;

		}

	}

	@Override
	protected void optionMenuValid(Menu menu) {
		super.optionMenuValid(menu);
		// Hides the inherited refresh menu item, which has no use on this screen.
		MenuItem menuItem = menu.findItem(R.id.menu_refresh);
		menuItem.setVisible(false);
	}
	
	
	private void decodePhoto() {
		
		new Thread(new LocalPhotoScaleRunnable(this)).start();
	}
	
	@Override
	public void onRightButtonClick() {
		
		Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("DELETE_IMAGE_PATH", mPhotoPathString);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
	}
	
	@Override
	public void onLeftButtonClick() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
