/*
 * Shows one image given by the "url" extra, loaded through SimplePhotoPreviewLoadTask while the
 * progress bar is toggled. With an empty url, a short toast is shown and the activity finishes at
 * once. On destroy, the load is cancelled and the image's bitmap is recycled.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.pengyou.R;

import org.apache.http.client.HttpClient;

/**
 * 图片预览。
 * 
 */
public class SimplePhotoPreviewActivity extends Activity {

	private String url;

	ProgressBar loadingView;
	ImageView picView;
	private SimplePhotoPreviewLoadTask mLoadImgTask;
	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content view is set, hence before
		// initUI.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		ctx = this;
		initUI();
		initParams();
	}

	HttpClient mHttpClient = null;;

	private void initUI() {
		setContentView(R.layout.simple_photo_preview_layout);
		loadingView = (ProgressBar) findViewById(R.id.loading_view);
		picView = (ImageView) findViewById(R.id.pic);
		// The click listener covers the whole root view, not just the picture.
		findViewById(R.id.main).setOnClickListener(new SimplePhotoPreviewCloseListener(this));
	}

	private void initParams() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(ctx, "无效链接", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			mLoadImgTask = new SimplePhotoPreviewLoadTask(this);
			mLoadImgTask.execute(new String[] { this.url });
		}
	}

	final void showLoadingView() {
		loadingView.setVisibility(View.VISIBLE);
	}

	final void dispearLoadingView() {
		loadingView.setVisibility(View.INVISIBLE);
	}

	protected void onDestroy() {
		if (mLoadImgTask != null) {
			mLoadImgTask.cancelLoad();
		}
		Drawable old = picView.getDrawable();
		// The drawable is detached from the ImageView before its bitmap is recycled, so the view
		// never draws a recycled bitmap.
		picView.setImageDrawable(null);
		if (old instanceof BitmapDrawable) {
			((BitmapDrawable) old).getBitmap().recycle();
		}
		super.onDestroy();
	}
}
