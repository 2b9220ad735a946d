package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-down header of PullRefreshListView. Its content is hidden by a height of 0 and shown
 * as far as the list is pulled; the hint tells whether letting go refreshes.
 */
public class PullRefreshListViewHeader extends LinearLayout {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;

	private LinearLayout container;
	private ProgressBar progressBar;
	private TextView hintText;
	private int state = STATE_NORMAL;
	private int contentHeight;

	public PullRefreshListViewHeader(Context context) {
		super(context);
		init(context);
	}

	public PullRefreshListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		contentHeight = (int) (60 * density);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.GONE);
		int barSize = (int) (24 * density);
		container.addView(progressBar, new LinearLayout.LayoutParams(barSize, barSize));
		hintText = new TextView(context);
		hintText.setText("下拉刷新");
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = (int) (8 * density);
		container.addView(hintText, textParams);
		// Hidden until pulled: the content sits at the bottom of a container 0 high.
		addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0));
		setGravity(Gravity.BOTTOM);
	}

	public final void setState(int newState) {
		if (newState == state) {
			return;
		}
		if (newState == STATE_REFRESHING) {
			progressBar.setVisibility(View.VISIBLE);
			hintText.setText("正在刷新...");
		} else {
			progressBar.setVisibility(View.GONE);
			hintText.setText(newState == STATE_READY ? "松开刷新" : "下拉刷新");
		}
		state = newState;
	}

	public final int getState() {
		return state;
	}

	/** The height at which letting go starts a refresh. */
	public final int getContentHeight() {
		return contentHeight;
	}

	public final void setVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public final int getVisibleHeight() {
		return container.getLayoutParams().height;
	}
}
