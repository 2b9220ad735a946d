/*
 * A vertical LinearLayout holding a WorkSpaceView of swipeable pages, with an optional indicator
 * row owned by the caller and given through setNavigation. addScreen adds a page and, only while a
 * row is set, one icon, so set the row before adding screens. The workspace reports page changes
 * to onScreenChanged, which presses the matching icon and forwards the event to the listener from
 * setOnScreenChangeListener. scheduleScroll stores a page index that onLayout applies after the
 * next layout pass.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.pengyou.R;

/**
 * 侧滑视图控件
 *
 */
public class SlideExView extends LinearLayout implements ScreenChangeListener {
	
	/** 切换按钮资源ID */
    private int navIconRes = R.drawable.slideex_navigation;
    
    /** 切换按钮选中资源ID */
    private int navSelectedRes = navIconRes;
    
    /** 判断第一次 */
    private boolean firstNavPending;
    
    private int lastIndex = -1;
    
    
    /** 拖动拖动效果容器 */
    private WorkSpaceView workSpace;
    
    /** 拖动切换按钮 */
    private LinearLayout navigation;
    
    /**
     * Receives each page change after the icons have been updated.
     */
    private ScreenChangeListener screenListener;
    
    private Context context;
    
	public SlideExView(Context context, AttributeSet attrs) {
		super(context, attrs);
		firstNavPending = true;
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		setupWorkSpace();
	}
	
    /**
     * Swaps in a new empty workspace and removes the icons from the caller's row, keeping the row
     * itself; the next added screen's icon starts pressed again.
     */
    public final void reset() {
		setOrientation(LinearLayout.VERTICAL);
		if (workSpace != null) {
			super.removeView(workSpace);
		}
		if (navigation != null) {
		    navigation.removeAllViews();
		}
		setupWorkSpace();
		firstNavPending = true;
	}
    
    private void setupWorkSpace() {
		workSpace = new WorkSpaceView(context);
		workSpace.setOnScreenChangeListener(this);
		workSpace.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		super.addView(workSpace);
	}
	
	/**
	 * 设置切换按钮
	 * 
	 * @param navigation
	 *            按钮容器
	 */
	public void setNavigation(LinearLayout navigation) {
		this.navigation = navigation;
	}
	
	public final void hideNavigation() {
		if (navigation != null) {
            // 隐藏此按钮容器
		    navigation.setVisibility(View.GONE);
        }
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
		if (navigation != null) {
		    ImageView imageView = new ImageView(context);
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	                     ViewGroup.LayoutParams.WRAP_CONTENT,
	                     ViewGroup.LayoutParams.WRAP_CONTENT);
	        // Margins are in raw pixels, not dp.
	        params.setMargins(3, 0, 0, 0);
	        imageView.setLayoutParams(params);
	        // Both resource fields hold the same drawable, so if getDrawable throws the fallback
	        // shows the same icon.
	        try {
	            imageView.setImageDrawable(context.getResources().getDrawable(navSelectedRes));
	        } catch (Exception e) {
	            imageView.setImageResource(navIconRes);
	        }
	        // Only the first icon after construction or reset starts pressed, marking page 0.
	        if (firstNavPending) {
	            imageView.setPressed(true);
	            firstNavPending = false;
	        }
	        if (navigation != null) {
	            navigation.addView(imageView);
	            // A single icon is hidden with INVISIBLE, which keeps the row's space; the row
	            // shows once there are two pages.
	            if (navigation.getChildCount() <= 1) {
	                navigation.setVisibility(View.INVISIBLE);
	            } else {
	                navigation.setVisibility(View.VISIBLE);
	            }
	        }
		}
	}
	
	/**
	 * Unpresses every icon, then presses the one at screen; screen must be below the icon count,
	 * as getChildAt returns null past the end.
	 */
	public void setCurrentNavigation(int screen) {
	    if (navigation != null) {
	        int count = navigation.getChildCount();
	        if (count > 0) {
	            for (int i = 0; i < count; i++) {
	                navigation.getChildAt(i).setPressed(false);
	            }
                navigation.getChildAt(screen).setPressed(true);
            }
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
	
	/**
	 * Set by scheduleScroll and consumed once by the next onLayout.
	 */
	private boolean pendingScroll;

    private int pendingIndex;

    /**
     * 延迟设置当前页，当整个页面被重新layout后生效
     * 
     * @param _index 索引
     */
    public final void scheduleScroll(int _index) {
        if (workSpace != null) {
            this.pendingScroll = true;
            this.pendingIndex = _index;
        }
    }
    
    @Override
    protected void onLayout(boolean _changed, int _l, int _t, int _r, int _b) {
        super.onLayout(_changed, _l, _t, _r, _b);
        // Runs after super.onLayout has laid out the workspace; the flag is cleared first so the
        // index is applied only once.
        if (this.pendingScroll) {
            this.pendingScroll = false;
            if (workSpace != null) {
                workSpace.setCurrentScreen(pendingIndex);
            }
        }
    }
	
}
