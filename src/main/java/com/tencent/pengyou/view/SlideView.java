/*
 * A vertical LinearLayout that stacks a WorkSpaceView of swipeable pages above an indicator row it
 * builds itself, centred at the bottom. addScreen adds one page and one icon, so icons stay
 * index-aligned with pages. Page changes reported by the workspace press the matching icon in
 * onScreenChanged and are then forwarded to the outside listener.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.pengyou.R;

/**
 * 侧滑视图控件
 *
 */
public class SlideView extends LinearLayout implements ScreenChangeListener {
	
	/** 切换按钮资源ID */
    private int navIconRes;
    
    /** 切换按钮选中资源ID */
    private int navSelectedRes;
    
    /** 切换按钮上一次的 */
    private int lastIndex = -1;
    
    /** 判断第一次 */
    private boolean firstNavPending;
    
    /** 拖动拖动效果容器 */
    private WorkSpaceView workSpace;
    
    /** 拖动切换按钮 */
    private LinearLayout navigation;
    
    /**
     * Receives each page change after the icons have been updated.
     */
    private ScreenChangeListener screenListener;
    
    private Context context;
    
	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.navIconRes = R.drawable.round;
		this.navSelectedRes = this.navIconRes;
		this.firstNavPending = true;
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		setupViews();
	}
	
    /**
     * Removes and rebuilds both the workspace and the indicator row, so all pages and icons are
     * gone and the next icon starts pressed.
     */
    public final void reset() {
		setOrientation(LinearLayout.VERTICAL);
		if (workSpace != null) {
			super.removeView(workSpace);
		}
		if (navigation != null) {
			super.removeView(navigation);
		}
		setupViews();
		firstNavPending = true;
	}
    
    private void setupViews() {
		workSpace = new WorkSpaceView(context);
		workSpace.setOnScreenChangeListener(this);
		workSpace.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// The row is horizontal with 4 pixels of vertical padding, and it is added after the
		// workspace so it sits below it.
		navigation = new LinearLayout(context);
		navigation.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
		navigation.setPadding(0, 4, 0, 4);
		navigation.setLayoutParams(lp);
		super.addView(workSpace);
		super.addView(navigation);
	}
	
	/**
	 * 添加侧滑页面
	 * 
	 * @param view
	 *            侧滑页面
	 */
	public final void addScreen(View view) {
		workSpace.addView(view);
		// add button
		ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                     ViewGroup.LayoutParams.WRAP_CONTENT,
                     ViewGroup.LayoutParams.WRAP_CONTENT);
        // 6 pixels on each side between icons.
        params.setMargins(6, 0, 6, 0);
        imageView.setLayoutParams(params);
        // Both resource fields hold R.drawable.round, so if getDrawable throws the fallback shows
        // the same icon.
        try {
            imageView.setImageDrawable(context.getResources().getDrawable(navSelectedRes));
        } catch (Exception e) {
            imageView.setImageResource(navIconRes);
        }
        // The first page's icon after construction or reset starts pressed.
        if (firstNavPending) {
            imageView.setPressed(true);
            firstNavPending = false;
        }
        navigation.addView(imageView);
        // With one page the row is INVISIBLE, keeping its height, and it becomes visible from the
        // second page on.
        if (navigation.getChildCount() <= 1) {
            navigation.setVisibility(View.INVISIBLE);
        } else {
            navigation.setVisibility(View.VISIBLE);
        }
	}
	
	/**
	 * screen must be below the icon count, since getChildAt returns null past the end.
	 */
	public void setCurrentNavigation(int screen) {
        int count = navigation.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                navigation.getChildAt(i).setPressed(false);
            }
            navigation.getChildAt(screen).setPressed(true);
        }
	}

	@Override
	public void onScreenChanged(int screen, int direction) {
		setCurrentNavigation(screen);
		if (screenListener != null) {
			screenListener.onScreenChanged(screen, direction);
		}
	}
	
	/**
	 * 获取当前页面索引
	 * 
	 * @return 当前页面索引
	 */
	public int getCurrentScreenIndex() {
		return workSpace.getCurrentScreen();
	}
	
	/**
	 * 设置屏幕改变监听器
	 * 
	 * @param listener
	 *            屏幕改变监听器
	 */
	public void setOnScreenChangeListener(ScreenChangeListener listener) {
		this.screenListener = listener;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
}
