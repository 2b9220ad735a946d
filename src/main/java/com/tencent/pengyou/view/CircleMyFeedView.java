/*
 * A full-screen RelativeLayout panel that lists a group's passive feeds in a pull-to-refresh list,
 * lets the user comment on a chosen feed, and slides itself in and out with translate animations.
 * Feed loads go out through the session's send manager with requestHandler as callback, and each
 * one is recorded in pendingRequests under the sequence number it returns; fillFeedList turns a
 * batch of stPassiveFeed into PassiveFeedWrapper entries. The adapter, edit box, send controls,
 * status handler and parent activity come in through setters and must be set before the methods
 * that use them run. The requesting flag gates loadFeeds, and release() drops queued handler
 * messages and pending request state.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import circle.AddCommentRequest;
import circle.FetchPassiveFeedRequest;
import circle.stPassiveFeed;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.CircleFeedActivity;
import com.tencent.pengyou.activity.EditTextControl;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.activity.MsgListActivity;
import com.tencent.pengyou.adapter.CirclePassiveFeedAdapter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.PassiveFeedWrapper;
import com.tencent.pengyou.model.RequestState;
import com.tencent.util.CommonUtils;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Touch, scroll, fling, resize and animation events are handed to small listener objects built
 * with this view, which reach back into its package-visible fields.
 */
public class CircleMyFeedView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemLongClickListener, PullRefreshListViewListener{
	int screenWidth;
	int pageHeight;
	int pageTranslation;
	float touchDownX;
	float touchDownY;
	boolean isScrolling;
	boolean isRefreshing;
	boolean isLoadingMore;
	Animation hideAnimation;
	Animation showAnimation;

	
	protected EditTextControl editTextControl;
	protected ChatEditText edit;
	protected Button sendButton;
	protected LinearLayout layoutComment;
	Handler circleMyFeedViewHandler;
	CirclePassiveFeedAdapter adapter;
	boolean destroyed;
	CircleFeedActivity parentActivity;
	private ImageView btnSmiley;
	PassiveFeedWrapper selectedFeed;
	String pendingText;
	int groupId;
	int replyState;
	/**
	 * Maps each fetch sequence number to the RequestState it was sent with; concurrent because it
	 * is filled here and cleared in release().
	 */
	ConcurrentHashMap pendingRequests = new ConcurrentHashMap();
	/**
	 * Set when loadFeeds sends a request; while it is true loadFeeds sends nothing and the loading
	 * icon click is ignored.
	 */
	boolean requesting = false;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this view.
	 */
	Handler uiHandler = new Handler();
	/**
	 * Scaled by screen density in the constructor and then used as a speed in pixels per second
	 * for the slide animations.
	 */
	int refreshThreshold = 2000;
	int loadThreshold = 1000;
	int scrollSpeed = 3;
	boolean open = false;
	/**
	 * Duration in milliseconds of both fade animations.
	 */
	private long animationDuration = (long)250;
	View rootView;
	boolean loaded = false;
	boolean inputFocused = false;
	String replyPrefix = "abcde:";
	RelativeLayout.LayoutParams layoutParams;
	int halfScreenHeight;
	int minPullDistance;
	ResizeLayout resizeLayout;
	private ImageView loadingView;
	private RelativeLayout titleBar;
	ImageView pushPullView;
	ImageView blackBottomView;
	/**
	 * Page counter for loading more; onLoadMore moves it from 1 to 2, and a refresh asks for
	 * pageNumber times 10 items.
	 */
	int pageNumber = 1;
	private int pendingCount = 0;
	private boolean autoLoad = true;
	private int loadState = 0;
	private boolean scrolled = false;
	private Toast toast = null;

	// 加载动画
	private Animation rotateAnimation;
	private Animation fadeOutAnimation;
	private Animation fadeInAnimation;

	private long delayMillis = 500L;

	ArrayList feedList;
	private ArrayList groupIds;

	PullRefreshListView listView;
	/**
	 * Exposes the pull-refresh list as a plain ListView.
	 */
	public ListView getmListView() {
		return listView;
	}
	public void setmListView(ListView listView) {
		// The cast throws ClassCastException unless a PullRefreshListView is passed.
		this.listView = (PullRefreshListView) listView;
	}

	public ArrayList getmCircleMyFeedList() {
		return feedList;
	}
	public void setmCircleMyFeedList(ArrayList list) {
		this.feedList = list;
	}

	private RelativeLayout emptyView;
	private LinearLayout footerView;
	public CirclePassiveFeedAdapter getmCirclePassiveFeedAdapter() {
		return adapter;
	}
	public void setmCirclePassiveFeedAdapter(CirclePassiveFeedAdapter adapter) {
		this.adapter = adapter;
		// With notify-on-change off, whoever changes the adapter's data has to notify the list
		// explicitly.
		adapter.setNotifyOnChange(false);
		adapter.setReplyListener(adapterClickListener);
		if (footerView == null) {
			footerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.circle_passive_feed_footer, null);
			// The footer is inflated and added only once, before the adapter is set.
			listView.addFooterView(footerView);
		}
		listView.setAdapter(this.adapter);
	}
	
	private ViewMarker onRefreshListener;
	public ViewMarker getOnRefreshListener(){
		return onRefreshListener;
	}
	public void setOnRefreshListener(ViewMarker onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}
	
	public void setOnResizeListener(LayoutChangeListener listener) {
		resizeLayout.setOnResizeListener(listener);
	}

	public Handler getCircleMyFeedViewHandler() {
		return circleMyFeedViewHandler;
	}
	public void setCircleMyFeedViewHandler(Handler circleMyFeedViewHandler) {
		this.circleMyFeedViewHandler = circleMyFeedViewHandler;
	}
	
	/**
	 * The field's CircleFeedActivity type must be assignable to MsgListActivity for this return to
	 * compile.
	 */
	public MsgListActivity getParentActivity() {
		return parentActivity;
	}
	public void setParentActivity(CircleFeedActivity parentActivity) {
		this.parentActivity = parentActivity;
	}
	public final boolean isOpen() {
		return open;
	}
	public void setOpen(boolean open) {
		this.open = open;
	}
	public Button getSendButton() {
		return sendButton;
	}
	public void setSendButton(Button sendButton) {
		this.sendButton = sendButton;
	}
	public EditTextControl getEditTextControl() {
		return editTextControl;
	}
	public void setEditTextControl(EditTextControl editTextControl) {
		this.editTextControl = editTextControl;
	}
	public ChatEditText getEdit() {
		return edit;
	}
	public void setEdit(ChatEditText edit) {
		this.edit = edit;
	}
	public LinearLayout getLayoutComment() {
		return layoutComment;
	}
	public void setLayoutComment(LinearLayout layoutComment) {
		this.layoutComment = layoutComment;
	}
	public ImageView getBtnSmiley() {
		return btnSmiley;
	}
	public void setBtnSmiley(ImageView btnSmiley) {
		this.btnSmiley = btnSmiley;
	}
	public void setDestroy(boolean destroyed) {
		this.destroyed = destroyed;
	}
	public int getPageHeight() {
		return pageHeight;
	}
	public void setPageHeight(int pageHeight) {
		this.pageHeight = pageHeight;
	}
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public void setFirstOpen(boolean firstOpen){
		this.firstOpen = firstOpen;
	}

	public CircleMyFeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		firstOpen = true;
		// The -1 values are MATCH_PARENT in both directions, with no margins.
		layoutParams = new RelativeLayout.LayoutParams(-1, -1);
		layoutParams.setMargins(0, 0, 0, 0);
		setLayoutParams(layoutParams);
		rootView = this;
		// Thresholds grow with density and scrollSpeed shrinks: at density 2.0, refreshThreshold
		// is 4000, loadThreshold 2000, scrollSpeed 1 and minPullDistance 50.
		refreshThreshold = (int) (refreshThreshold * App.density);
		loadThreshold = (int)(loadThreshold * App.density);
		scrollSpeed = (int)(scrollSpeed / App.density);
			halfScreenHeight = App.screenHeight / 2;
			minPullDistance = (int) (100 / App.density);

			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, App.screenHeight);
			// The inflated layout is added to this view before any findViewById call, because
			// every lookup below searches its children.
			resizeLayout = (ResizeLayout) LayoutInflater.from(context).inflate(R.layout.circle_myfeed_view2, null);
			resizeLayout.setOnResizeListener(resizeListener);
			addView(resizeLayout, layoutParams2);
			loadingView = (ImageView) findViewById(R.id.img_loading);
			loadingView.setOnClickListener(this);
			findViewById(R.id.title).setOnClickListener(this);
			listView = (PullRefreshListView) findViewById(R.id.listview_circle_myfeed);
			emptyView = (RelativeLayout)findViewById(R.id.nonewrelative);
			listView.setEmptyView(emptyView);
			listView.setPullRefreshListViewListener(this);
			// Pull-to-load at the bottom is off; only pull-to-refresh at the top is enabled.
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(true);
			listView.setOnScrollListener(scrollListener);
			pushPullView = (ImageView) findViewById(R.id.imageViewPushPull);
			blackBottomView = (ImageView) findViewById(R.id.image_view_black_bottom);
			pushPullView.setOnTouchListener(pushPullTouchListener);
			pushPullView.getViewTreeObserver().addOnGlobalLayoutListener(new CircleMyFeedViewLayoutListener(this));
			setOnTouchListener(new CircleMyFeedViewTouchListener(this));
		titleBar = (RelativeLayout) findViewById(R.id.page_title);
		// 加载动画
		rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_refresh_drawable_default);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(animationDuration);
        // setFillAfter keeps the final alpha when the animation ends; the fade-in starts from 0.1
        // rather than fully transparent.
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(fadeListener);
        fadeInAnimation = new AlphaAnimation(0.1f, 1.0f);
        fadeInAnimation.setDuration(animationDuration);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setAnimationListener(fadeListener);

		feedList = new ArrayList();
		// The list is built while groupId still holds its default, before setGroupId can run.
		groupIds = new ArrayList(1);
		groupIds.add(groupId);
	}

	public final void hideContent() {
		// Reuses the density-scaled refreshThreshold as the slide speed, so the duration depends
		// on distance only.
		slideOut(refreshThreshold);
	}

	public final void showContent() {
		slideBackIn(refreshThreshold);
	}

	public final void slideBackIn(float velocity) {
		// The animation is built from the current top padding before the padding is reset, so the
		// content snaps to its rest layout and is drawn sliding from the old offset down to zero.
		showAnimation = new TranslateAnimation(0, 0, getPaddingTop(), 0);
		showAnimation.setAnimationListener(translateListener);
			// Duration in ms is distance times 1000 over speed: a top padding of -400 at speed
			// 4000 gives 100 ms, and a zero padding gives a zero-length animation.
			showAnimation.setDuration((long)(Math.abs(getPaddingTop()) * 1000 / velocity));
			showAnimation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_interpolator));
		setPadding(0, 0, 0, 0);
		startAnimation(showAnimation);
	}

	public final void slideOut(float velocity) {
		// Moves the view up by pageTranslation plus the current top padding; fill-after is not
		// set, so what happens at the end is up to translateListener.
		hideAnimation = new TranslateAnimation(0, 0, 0, 0 - (pageTranslation + getPaddingTop()));
		hideAnimation.setDuration((long)(Math.abs(pageTranslation + getPaddingTop()) * 1000 / velocity));
		hideAnimation.setAnimationListener(translateListener);
		hideAnimation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_interpolator));
		startAnimation(hideAnimation);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title:
				// Tapping the title scrolls the list back to its first row.
				listView.setSelection(0);
				break;
			case R.id.img_loading:
	            // A tap is ignored while a fetch is outstanding; loadFeeds already starts the
	            // rotation itself.
	            if (!requesting) {
	                loadFeeds(1);
	                if (!requesting && rotateAnimation != null) {
	            		loadingView.startAnimation(rotateAnimation);
	                }
				}
	            break;
			default:
				Toast.makeText(getContext(), "???", Toast.LENGTH_SHORT).show();
				break;
		}

	}

	/**
	 * Type 0 asks for a fixed first batch of 10, and type 1 asks from 1 with pageNumber times 10,
	 * so with pageNumber 3 the request carries 30; any other type sends nothing and leaves
	 * requesting unchanged.
	 */
	public final void loadFeeds(int type) {
		if (!requesting) {
			if (!requesting && rotateAnimation != null) {
				loadingView.startAnimation(rotateAnimation);
			}
			switch (type) {
			case 0:
				FetchPassiveFeedRequest request0 = new FetchPassiveFeedRequest(1, 10, groupId);
				// The sequence number returned by the send manager keys the state for this
				// request.
				int seq = AppSessionManager.getInstance().getSendManager().fetchPassiveFeed(request0, this.requestHandler);
				pendingRequests.put(Integer.valueOf(seq), new RequestState(0, 0, type));
				requesting = true;
				break;
			case 1:
				FetchPassiveFeedRequest request = new FetchPassiveFeedRequest(1, pageNumber * 10, groupId);
				int i = AppSessionManager.getInstance().getSendManager().fetchPassiveFeed(request, this.requestHandler);
				pendingRequests.put(Integer.valueOf(i), new RequestState(0, 0, type));
				requesting = true;
				break;
			default:
				break;
			}
		}
	}

	public final boolean isLoading() {
		return requesting;
	}

	protected final void cancelLoadingAnimation() {
		// The rotation is cleared only while a request is marked in flight.
		if(requesting) {
			loadingView.clearAnimation();
		}
	}

	Handler requestHandler = new CircleMyFeedViewHandler(this);

	@Override
	public void onRefresh() {
		// Pull-to-refresh always reloads with type 1, so it covers every page counted so far.
		loadFeeds(1);
	}

	@Override
	public void onLoadMore() {
		if (pageNumber == 1)
			pageNumber = pageNumber + 1;
		FetchPassiveFeedRequest request = new FetchPassiveFeedRequest(pageNumber, 10, groupId);
		int j = AppSessionManager.getInstance().getSendManager().fetchPassiveFeed(request, this.requestHandler);
		pendingRequests.put(Integer.valueOf(j), new RequestState(0, 1, 1));
	}

	boolean firstOpen = true;
	@Override
	public boolean onItemLongClick(AdapterView adapterview, View view, int i,
			long l) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	private View.OnClickListener adapterClickListener = new ReplyClickListener(this);

	private Handler commentHandler = new CircleMyFeedHandler(this);

	private LayoutChangeListener resizeListener = new CircleMyFeedResizeListener(this);
	
	public final void sendComment() {
		if (selectedFeed == null){
			// Message 2 reports an error and message 3 a progress text to the handler set through
			// setCircleMyFeedViewHandler, which must be non-null here.
			circleMyFeedViewHandler.obtainMessage(2, "请重新选择feed！").sendToTarget();
		} else {
			String comment = this.edit.getText().toString();
			// The text is trimmed and emoji-encoded before the emptiness check, so input made only
			// of whitespace counts as empty and brings up the dialog.
			String commentSend = EmojiTextParser.encode(StringUtil.trim(comment));
			if (TextUtils.isEmpty(commentSend)) {
				CommonUtils.showButtonDialog(getContext(),
						getContext().getString(R.string.prompt),
						getContext().getString(R.string.notify_empty), 
						new DialogInterface.OnClickListener[] {
								new DialogDismissListener(this)
				});
			} else {
				circleMyFeedViewHandler.obtainMessage(3, getContext().getResources().getString(R.string.publishing)).sendToTarget();
				String origin = comment;
				// The box is cleared, the soft keyboard hidden and the edit control reset before
				// the request goes out.
				edit.setText("");

				((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit.getWindowToken(), 0);

				editTextControl.reset();
				// The comment request is built only when replyState is nonzero; it takes the topic
				// id from the selected feed and reports back to commentHandler.
				if (replyState != 0) { //针对的是Feed
					stPassiveFeed feed = selectedFeed.getFeed();
					AddCommentRequest addRequest = new AddCommentRequest();
					addRequest.setGroupId(groupId);
					addRequest.setTopicId(feed.topic_id);
					addRequest.setContentText(commentSend);
					AppSessionManager.getInstance().getSendManager().addComment(addRequest, commentHandler);
				}
				
				// The raw text, not the encoded one, is kept so restorePendingText can put back
				// exactly what the user typed.
				pendingText = origin;
			}
		}
	}

	/** A slide of the panel loads feeds: without a network it only tells the user so. */
	final void checkNetWork() {
		if (!CommonUtils.isNetworkConnected(getContext())) {
			if (toast == null) {
				// One toast is created lazily and reused, so repeated calls show the same toast
				// instead of stacking new ones.
				toast = Toast.makeText(getContext(), "无网络，请检查网络", Toast.LENGTH_SHORT);
			}
			toast.show();
		}
	}

	void stopRefreshing() {
		// Ends both the header refresh state and the footer load-more state.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	void showCommentLayout() {
		// Bringing the comment bar to the front puts it above the list in the RelativeLayout's
		// drawing order before the activity shows it.
		layoutComment.bringToFront();
		parentActivity.showLayoutComment();
	}

	/** Puts the unsent comment text back into the edit box, cursor at the end. */
	void restorePendingText() {
		if (!TextUtils.isEmpty(pendingText)) {
			edit.setText(pendingText);
			Editable text = edit.getText();
			Selection.setSelection(text, text.length());
		}
	}

	boolean isBusy() {
		return isRefreshing || isLoadingMore;
	}

	/**
	 * Wraps the received feeds into the target list: load type 0 replaces the list
	 * (order 1 inserts from the last feed to the front), load type 1 appends.
	 * Returns whether any feed was added.
	 */
	static boolean fillFeedList(ArrayList source, ArrayList target, RequestState state) {
		boolean added = false;
		// A null or empty source leaves target untouched and returns false, so an empty response
		// never clears the list shown.
		if (source != null && source.size() != 0) {
			int loadType = state.loadType;
			int order = state.source;
			switch (loadType) {
				case 0:
					if (order == 0) {
						target.clear();
						// The unchecked casts need every source element to be an stPassiveFeed, or
						// a ClassCastException is thrown.
						for (stPassiveFeed feed : (ArrayList<stPassiveFeed>) source) {
							target.add(new PassiveFeedWrapper(feed));
							added = true;
						}
					} else if (order == 1) {
						int size = source.size();
						target.clear();
						// Inserting from the end at index 0 gives the source order: for [A,B,C]
						// the target goes [C], [B,C], [A,B,C], the same as order 0.
						for (int i = size - 1; i >= 0; i--) {
							stPassiveFeed feed = (stPassiveFeed) source.get(i);
							target.add(0, new PassiveFeedWrapper(feed));
							added = true;
						}
					}
					// In load type 0, an order other than 0 or 1 leaves target unchanged and
					// returns false.
					break;
				case 1:
					for (stPassiveFeed feed : (ArrayList<stPassiveFeed>) source) {
						target.add(new PassiveFeedWrapper(feed));
						added = true;
					}
					break;
				default:
					break;
			}
		}
		return added;
	}
	
	public void release(){
		// Removing every queued message from both handlers means responses already posted are not
		// handled after release; requesting is not reset here.
		requestHandler.removeCallbacksAndMessages(null);
		commentHandler.removeCallbacksAndMessages(null);
		pendingRequests.clear();
	}
	
	private View.OnTouchListener pushPullTouchListener = new CircleTouchListener(this);

	GestureDetector gestureDetector = new GestureDetector(new CircleFlingListener(this));

	/**列表滚动监听 */
	 private AbsListView.OnScrollListener scrollListener =
	 new CircleScrollListener(this);

	/** 渐隐渐显动画监听 */
	private Animation.AnimationListener fadeListener = new CircleAnimationListener(this);

	/**整体滚动动画监听*/
	private Animation.AnimationListener translateListener = new CircleMyFeedViewAnimationListener(this);

}
