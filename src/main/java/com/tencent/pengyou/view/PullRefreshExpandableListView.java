package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A grouped list with a refresh header: the header hides above the first row (a negative top
 * padding of its own height), follows the finger when the list is pulled down at its top, and
 * starts a refresh when let go past its height or when clicked. A footer loads more when enabled.
 */
public class PullRefreshExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	private static final float OFFSET_RADIO = 1.8F;

	/** The refresh header, whose height PullRefreshHeightListener reads after layout. */
	View headerView;
	int headerHeight;
	boolean refreshing;
	/** Off while the screen shows something else in the header area (e.g. search results). */
	public boolean headerEnabled = true;

	private ProgressBar headerProgress;
	private TextView headerHint;
	private float downY = -1;
	private int pullDistance;

	private LinearLayout footerView;
	private ProgressBar footerProgress;
	private TextView footerHint;
	private boolean footerAdded;
	private boolean pullLoadEnabled;
	private boolean loadingMore;

	private PullRefreshListener listener;
	private OnScrollListener scrollListener;

	public PullRefreshExpandableListView(Context context) {
		super(context);
		init(context);
	}

	public PullRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (10 * density);
		int barSize = (int) (24 * density);

		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, padding, 0, padding);
		headerProgress = new ProgressBar(context);
		headerProgress.setIndeterminate(true);
		headerProgress.setVisibility(View.GONE);
		header.addView(headerProgress, new LinearLayout.LayoutParams(barSize, barSize));
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerHint.setPadding(padding, 0, 0, 0);
		header.addView(headerHint);
		header.setOnClickListener(new PullRefreshClickListener(this));
		headerView = header;
		addHeaderView(headerView, null, false);
		getViewTreeObserver().addOnGlobalLayoutListener(new PullRefreshHeightListener(this));

		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, padding, 0, padding);
		footerProgress = new ProgressBar(context);
		footerProgress.setIndeterminate(true);
		footerProgress.setVisibility(View.GONE);
		footerView.addView(footerProgress, new LinearLayout.LayoutParams(barSize, barSize));
		footerHint = new TextView(context);
		footerHint.setText("查看更多");
		footerHint.setPadding(padding, 0, 0, 0);
		footerView.addView(footerHint);
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});

		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public void setPullRefreshExpandableListViewListener(PullRefreshListener l) {
		listener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText("查看更多");
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** Shows the header as refreshing and asks the screen for fresh data. */
	final void startRefresh() {
		refreshing = true;
		headerView.setPadding(headerView.getPaddingLeft(), 0, headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerProgress.setVisibility(View.VISIBLE);
		headerHint.setText("正在刷新...");
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!pullLoadEnabled || loadingMore) {
			return;
		}
		loadingMore = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	public void stopRefresh() {
		refreshing = false;
		headerProgress.setVisibility(View.GONE);
		headerHint.setText("下拉刷新");
		hideHeader();
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText("查看更多");
	}

	/** Called when the data of a refresh has arrived. */
	public void onDataLoaded() {
		stopRefresh();
		stopLoadMore();
	}

	private void hideHeader() {
		setHeaderTopPadding(-headerHeight);
	}

	private void setHeaderTopPadding(int top) {
		headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
				headerView.getPaddingBottom());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!headerEnabled || refreshing || headerHeight == 0) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY == -1) {
				downY = ev.getY();
			}
			if (getFirstVisiblePosition() == 0) {
				pullDistance = (int) ((ev.getY() - downY) / OFFSET_RADIO);
				if (pullDistance > 0) {
					setHeaderTopPadding(pullDistance - headerHeight);
					headerHint.setText(pullDistance > headerHeight ? "松开刷新" : "下拉刷新");
				} else {
					hideHeader();
				}
			}
			break;
		default:
			downY = -1;
			if (pullDistance > headerHeight && getFirstVisiblePosition() == 0) {
				startRefresh();
			} else if (pullDistance > 0) {
				hideHeader();
			}
			pullDistance = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
