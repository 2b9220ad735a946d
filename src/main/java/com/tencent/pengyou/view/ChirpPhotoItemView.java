/*
 * Inflates a photo layout holding an image view and a progress bar into this frame. The progress
 * bar starts hidden, and callers toggle it and set the image through the public fields. On short
 * screens the photo's maximum height is capped at half the screen height.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;

/**
 * 显示照片及其加载进度的UI控件
 * 
 */
public class ChirpPhotoItemView extends FrameLayout {

	// UI控件显示
	public ProgressBar progressBar;
	public ImageView photoView;
	private View rootView;
	private View frameView;
	
	// View变量
	private Context context;

	
	public ChirpPhotoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initView();
	}

	public ChirpPhotoItemView(Context context) {
		super(context);

		this.context = context;
		initView();
	}


	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		rootView = inflater.inflate(R.layout.chirp_photo_info, null);

		photoView = (ImageView) rootView.findViewById(R.id.chirp_photo_item);
		progressBar = (ProgressBar) rootView.findViewById(R.id.loading_view);
		frameView = rootView.findViewById(R.id.chirp_photo_frame);
		// Hidden until a caller shows it while a photo loads.
		progressBar.setVisibility(View.GONE);
		
		addView(rootView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		
		
		// With a screen height of 480 the cap is 240 pixels. Taller screens get no cap here.
		if(App.screenHeight <= 480) {
			photoView.setMaxHeight((int) (App.screenHeight * 0.5f));
			
		}
		
		
	}
	
}
