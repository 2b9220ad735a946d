package com.tencent.pengyou.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down past its header and loads more when pulled up past its
 * footer (or when the footer is clicked). The screen gets onRefresh/onLoadMore through its
 * PullRefreshListViewListener and ends them with stopRefresh/stopLoadMore.
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {
	/** Pulls move the header or footer by the finger distance divided by this. */
	private static final float OFFSET_RADIO = 1.8F;
	/** Pulling the footer up this far (in dp) and letting go loads more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	private static final int SCROLL_DURATION = 400;
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;

	/** The adapter last set, read by the prefetch handler. */
	ListAdapter adapter;
	/** The last visible edge the prefetcher moved from, to tell the scroll direction. */
	int lastPosition;

	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;
	private OnScrollListener scrollListener;
	private PullRefreshListViewListener listener;
	private PullRefreshThread prefetchThread;

	private PullRefreshListViewHeader headerView;
	private boolean pullRefreshEnabled = true;
	private boolean refreshing = false;

	private LinearLayout footerView;
	private LinearLayout footerContent;
	private ProgressBar footerProgress;
	private TextView footerHint;
	private boolean pullLoadEnabled;
	/** True from a load-more's start until stopLoadMore. */
	boolean isLoading;
	private boolean footerReady;
	private boolean footerAdded;
	private int footerVisibility = View.VISIBLE;
	private int totalItemCount;
	private float density;

	public PullRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		scroller = new Scroller(context);
		super.setOnScrollListener(this);

		headerView = new PullRefreshListViewHeader(context);
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setOrientation(LinearLayout.HORIZONTAL);
		footerContent.setGravity(Gravity.CENTER);
		int padding = (int) (10 * density);
		footerContent.setPadding(padding, padding, padding, padding);
		footerProgress = new ProgressBar(context);
		footerProgress.setIndeterminate(true);
		footerProgress.setVisibility(View.GONE);
		int barSize = (int) (24 * density);
		footerContent.addView(footerProgress, new LinearLayout.LayoutParams(barSize, barSize));
		footerHint = new TextView(context);
		footerHint.setText("查看更多");
		LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		hintParams.leftMargin = (int) (8 * density);
		footerContent.addView(footerHint, hintParams);
		footerView.addView(footerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		footerContent.setVisibility(View.GONE);
		footerView.setOnClickListener(new LoadMoreClickListener(this));

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Photos are prefetched on a thread of their own while the list is on screen.
		if (prefetchThread == null) {
			prefetchThread = new PullRefreshThread(this);
			prefetchThread.setDaemon(true);
			prefetchThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (prefetchThread != null && prefetchThread.handler != null) {
			prefetchThread.handler.getLooper().quit();
		}
		prefetchThread = null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, as the last footer, before the adapter is wrapped.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		this.adapter = adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public void setPullRefreshListViewListener(PullRefreshListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!enable) {
			headerView.setVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			isLoading = false;
			footerReady = false;
			footerProgress.setVisibility(View.GONE);
			footerHint.setText("查看更多");
			footerContent.setVisibility(View.VISIBLE);
		} else {
			footerContent.setVisibility(View.GONE);
		}
	}

	/** Ends a refresh: the header goes back up. */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeaderHeight();
		}
		headerView.setState(PullRefreshListViewHeader.STATE_NORMAL);
	}

	/** Ends a load-more: the footer can start another one. */
	public void stopLoadMore() {
		if (isLoading) {
			isLoading = false;
		}
		resetLoadMore();
	}

	/** The footer goes back to its resting state, ready to load the next page. */
	public void resetLoadMore() {
		isLoading = false;
		footerReady = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText("查看更多");
		setFooterBottomMargin(0);
	}

	/** Called when the data of a refresh or load-more has arrived: both indicators stop. */
	public void onDataLoaded() {
		stopRefresh();
		stopLoadMore();
	}

	/** Shows the header in the refreshing state, for a refresh the screen starts by itself. */
	public void showRefreshHeader() {
		if (!pullRefreshEnabled) {
			return;
		}
		refreshing = true;
		headerView.setState(PullRefreshListViewHeader.STATE_REFRESHING);
		headerView.setVisibleHeight(headerView.getContentHeight());
		setSelection(0);
	}

	public void setFooterVisible(int visibility) {
		footerVisibility = visibility;
		footerView.setVisibility(visibility);
		if (visibility == View.VISIBLE && pullLoadEnabled) {
			footerContent.setVisibility(View.VISIBLE);
		}
	}

	public int getFooterVisibility() {
		return footerVisibility;
	}

	public void setFooterBackground(int color) {
		footerView.setBackgroundColor(color);
	}

	private void startRefresh() {
		refreshing = true;
		headerView.setState(PullRefreshListViewHeader.STATE_REFRESHING);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	final void startLoadMore() {
		if (!pullLoadEnabled || isLoading || footerVisibility != View.VISIBLE) {
			return;
		}
		isLoading = true;
		footerReady = false;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
		if (!refreshing) {
			if (headerView.getVisibleHeight() > headerView.getContentHeight()) {
				headerView.setState(PullRefreshListViewHeader.STATE_READY);
			} else {
				headerView.setState(PullRefreshListViewHeader.STATE_NORMAL);
			}
		}
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = headerView.getVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, a header pulled only part way stays where it is.
		if (refreshing && height <= headerView.getContentHeight()) {
			return;
		}
		int finalHeight = 0;
		if (refreshing && height > headerView.getContentHeight()) {
			finalHeight = headerView.getContentHeight();
		}
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private int getFooterBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		return lp.bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		if (margin < 0) {
			margin = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = margin;
		footerContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		int height = getFooterBottomMargin() + (int) delta;
		if (pullLoadEnabled && !isLoading) {
			footerReady = height > PULL_LOAD_MORE_DELTA * density;
			footerHint.setText(footerReady ? "松开加载更多" : "查看更多");
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnabled && getFirstVisiblePosition() == 0
					&& (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (pullLoadEnabled && footerVisibility == View.VISIBLE
					&& getLastVisiblePosition() == totalItemCount - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled && !refreshing
						&& headerView.getVisibleHeight() > headerView.getContentHeight()) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (footerReady) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				setFooterBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		// Photos ahead of the scroll are prefetched on the prefetch thread once its looper runs.
		if (prefetchThread != null && prefetchThread.handler != null && visibleItemCount > 0) {
			Message msg = prefetchThread.handler.obtainMessage(0, firstVisibleItem,
					firstVisibleItem + visibleItemCount - 1);
			prefetchThread.handler.sendMessage(msg);
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
