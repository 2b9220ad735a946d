/*
 * Shows one user's messages in a pull-to-refresh list and opens a detail screen for a tapped
 * message. onCreate builds the list over mMessageList, reads type, hash and username from the
 * intent, then calls doRefresh(0). That call either feeds a cached message list straight to the
 * handler or asks the send manager for page 0. Each request is recorded in mSeqMap under its
 * sequence number with a RequestState, whose loadType tells createItemList whether to replace or
 * append items.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.DynamicListAdapter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.RequestState;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class PersonMessagesActivity extends MsgListActivity implements
		AdapterView.OnItemClickListener, RefreshListener,PullRefreshListViewListener

{

	/**
	 * First page asked for by load-more; a refresh always requests page 0, so the first load-more
	 * asks for page 2.
	 */
	static final int LOADMORE_PAGE_NUM_DEFAULT = 2;

	/**
	 * Fixed mSeqMap key for a list read from cache; it is written into the message's arg1 so the
	 * message matches the state stored for it.
	 */
	static final int REQUEST_CACHE_SEQ = -1000;

	private static final int REQUEST_COMMENT_REPLY = 1;

	private static final int REQUEST_MESSAGE_REPLY = 2;

	/**
	 * Maps each request's sequence number, or REQUEST_CACHE_SEQ, to the RequestState describing
	 * that request.
	 */
	ConcurrentHashMap mSeqMap = new ConcurrentHashMap();

	DynamicListAdapter mAdapter;

	PullRefreshListView mListView;

	private RelativeLayout emptyView;

	protected ArrayList mMessageList;

	private LayoutInflater inf;

	private HomePageHeader mHeader;

	private int mType;

	String mUserHash;

	String mUserName;

	/**
	 * Index in mMessageList of the message last opened, or -1; set by onItemClick and cleared once
	 * its reply list is written back.
	 */
	private int mPosition = -1;

	int mCurPageNum = LOADMORE_PAGE_NUM_DEFAULT;

	/**
	 * Set to true once doRefresh has issued a read; while it is true, doRefresh does nothing.
	 */
	boolean isRefreshing = false;

	private Handler handler = new PersonMessagesHandler(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		inf = LayoutInflater.from(this);
		// The list must exist before initUI because the adapter is built over this same instance,
		// and setParam needs mHeader from initUI, so the order of these calls matters.
		mMessageList = new ArrayList();
		initUI();
		setParam(getIntent().getExtras());
		doRefresh(0);

	}

	private void setParam(Bundle extras) {

		if (extras == null) {
			finish();
		} else {
			mType = extras.getInt("type");
			mUserHash = extras.getString("hash");
			mUserName = extras.getString("username");
			mHeader.setTitleFormatted(mType, R.string.message_tab_title,
					mUserName);
			// The reply action on the right of the header is shown only when type is not 0.
			if (mType != 0) {

				mHeader.showRightAction(R.drawable.reply_normal);
				mHeader.setOnRightActionListener(new PersonMessagesPublishAction(
						this));
			}
			mHeader.showBackButton();
			mHeader.setOnFirstActionListener(new PersonMessagesTitleListener(this));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops anything still queued on the handler once the screen is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	private void initUI() {
		setContentView(R.layout.person_feed_list);
		mHeader = (HomePageHeader) findViewById(R.id.homepage_title);
		mHeader.hideLoading();
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
		

		mListView = (PullRefreshListView) findViewById(R.id.ListViewFeeds);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshListViewListener(this);
		mListView.setOnScrollListener(this);
		mListView.setEmptyView(emptyView);
		
		mAdapter = new DynamicListAdapter(this, mMessageList);
		// Automatic change notification is off, so list edits appear only after an explicit
		// notifyDataSetChanged, as onActivityResult calls.
		mAdapter.setNotifyOnChange(false);

		mListView.setAdapter(mAdapter);
		initScrollTop(mHeader, mListView,2);
	}

	public void doRefresh(final int type) {
		if (!isRefreshing) {

			switch (type) {
			case 0: // cached list first, otherwise request
				Message loadMsg = AppSessionManager.getInstance().getSendManager()
						.readCachedMessageList(mUserHash);
				// On a cache hit the cached message is handled synchronously rather than posted,
				// tagged with REQUEST_CACHE_SEQ so it matches the state stored just before.
				if (loadMsg != null) {
					mSeqMap.put(REQUEST_CACHE_SEQ, new RequestState(
							0, 0, type));
					loadMsg.arg1 = REQUEST_CACHE_SEQ;
					handler.handleMessage(loadMsg);
					break;
				} else {
					mHeader.stopLoading();
					// Recursing works because isRefreshing is still false at this point; the inner
					// call issues the network request for page 0, and then both calls set the
					// flag.
					doRefresh(1);
				}
				break;
			case 1:
				int seq = AppSessionManager.getInstance().getSendManager().getMessageList(0,
						mUserHash, handler);

				// The sequence number returned by getMessageList keys the state, so the reply can
				// be matched to this request.
				mSeqMap.put(seq, new RequestState(0,
						0, type));
				break;
			}
			isRefreshing = true;
		}
	}

	private boolean doLoadMore() {

		// Requests page mCurPageNum instead of 0 and does not check isRefreshing; the returned
		// false is ignored by onLoadMore.
		int seq = AppSessionManager.getInstance().getSendManager().getMessageList(mCurPageNum,
				mUserHash, handler);
		mSeqMap.put(seq, new RequestState(0,
				1, 1));
		return false;
	}

	@Override
	public void onRefresh() {
		doRefresh(1);

	}

	@Override
	public void onLoadMore() {
		doLoadMore();
	}

	void onLoad() {

		// Ends both the pull-refresh and the load-more indicators at once.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	final void createItemList(ArrayList fromList, ArrayList toList,
			RequestState state) {
		// A null or empty result leaves toList untouched, so an empty page never clears what is
		// shown.
		if (fromList == null || fromList.size() == 0)
			return;
		// loadType 0 replaces the list, 1 appends to it, and any other value changes nothing.
		switch (state.loadType) {
		case 0:
			toList.clear();
			toList.addAll(fromList);
			break;
		case 1:
			toList.addAll(fromList);
			break;
		}
	}

	protected void toDetail(cannon.Message item) {
		String hash = mUserHash;
		Intent detail = new Intent(PersonMessagesActivity.this,
				MessageDetailActivity.class);
		detail.putExtra("message", item);
		detail.putExtra("hash", hash);
		// Started for result with REQUEST_COMMENT_REPLY so the updated reply list can be copied
		// back into the tapped item.
		startActivityForResult(detail, REQUEST_COMMENT_REPLY);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are acted on.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REQUEST_COMMENT_REPLY:

				// updated reply list of the opened message
				ArrayList replylist = (ArrayList) data
						.getSerializableExtra("replylist");

				// Writes the replies into the message at mPosition, then resets mPosition to -1 so
				// a later result without a new tap cannot overwrite that item.
				if (mPosition >= 0 && replylist != null) {
					cannon.Message item = (cannon.Message) mMessageList.get(mPosition);
					item.messagecommentlist = replylist;
					mPosition = -1;
					mAdapter.notifyDataSetChanged();
				}

				break;
			case REQUEST_MESSAGE_REPLY:
				// Reloads from page 0 after a message reply.
				doRefresh(1);
				break;
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Converts a list position to an index in mMessageList by skipping header rows; with one
		// header view, tapping position 3 gives index 2.
		mPosition = position - mListView.getHeaderViewsCount();
		if (parent.getItemAtPosition(position) != null)
			toDetail((cannon.Message) parent.getItemAtPosition(position));
	}

	@Override
	public void menuRefresh() {
		doRefresh(1);
	}
}
