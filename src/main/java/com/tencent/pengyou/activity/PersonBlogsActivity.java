/*
 * Lists a user's blog entries in a pull-to-refresh list: doRefresh(0) first replays a cached blog
 * list through the handler, doRefresh(1) asks the network for page 0, and doLoadMore asks for
 * mCurPageNum. Each request's sequence number is stored in mSeqMap with a RequestState, whose
 * loadType decides in createItemList whether a page replaces the list or is merged into it without
 * duplicate ids. Tapping an entry opens BlogDetailActivity, and for type 0 the header also offers
 * a write action.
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

import cannon.BlogTitle;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.BlogListAdapter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.RequestState;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.OnListViewIdleListener;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class PersonBlogsActivity extends MsgListActivity implements AdapterView.OnItemClickListener, PullRefreshListViewListener, OnListViewIdleListener
{
	private static final int LOADMORE_PAGE_NUM_DEFAULT = 1; // 默认加载更多页数
	static final int REQUEST_CACHE_SEQ = -1000;

	private LayoutInflater inf;

	/**
	 * Request sequence numbers mapped to RequestState. REQUEST_CACHE_SEQ is the key for a cached
	 * page. Replies not in this map are not matched to any request.
	 */
	ConcurrentHashMap mSeqMap = new ConcurrentHashMap();
	private String mUserHash;
	private String mUserName;

	BlogListAdapter mAdapter;
	private RelativeLayout emptyView;
	protected ArrayList mBlogList;
	int mCurPageNum = LOADMORE_PAGE_NUM_DEFAULT;
	private int mType;
	private HomePageHeader mHeader;
	boolean isRefreshing = false;
	PullRefreshListView mListView;
	private Handler handler = new PersonBlogsHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		inf = LayoutInflater.from(this);
		mBlogList = new ArrayList();
		initUI();
		Bundle bundle = getIntent().getExtras();
		setParam(bundle);
		doRefresh(0);
	}

	private void setParam(Bundle bundle)
	{
		if (bundle != null)
		{
			mType = bundle.getInt("type");
			mUserHash = bundle.getString("hash");
			mUserName = bundle.getString("username");
			mHeader.setTitleFormatted(mType, R.string.blog_tab_title, mUserName);
			/** 本人进入显示写日志按钮 */
			if (this.mType == 0)
			{
				mHeader.showRightAction(R.drawable.d_writer_blog_normal);
				mHeader.setOnRightActionListener(new BlogMenuListener(this));
			}
			mHeader.showBackButton();
			mHeader.setOnFirstActionListener(new BlogsFinishListener(this));
		}
		else
		{
			finish();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clears messages still queued on the handler so none are processed after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	public void onListViewIdle()
	{
		mAdapter.notifyDataSetChanged();
	}

	private void initUI()
	{
		setContentView(R.layout.person_feed_list);
		mHeader = (HomePageHeader) findViewById(R.id.homepage_title);
		mHeader.hideLoading();
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
		mListView = (PullRefreshListView) findViewById(R.id.ListViewFeeds);
		mListView.setOnItemClickListener(this);
		mListView.setEmptyView(emptyView);
		mAdapter = new BlogListAdapter(this, mBlogList);
		// Automatic notification is off, so list changes show only after explicit
		// notifyDataSetChanged calls such as onListViewIdle.
		mAdapter.setNotifyOnChange(false);
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshListViewListener(this);
		mListView.setOnScrollListener(this);
		initScrollTop(mHeader, mListView, 2);
	}

	public void doRefresh(int source)
	{
		if (!isRefreshing)
		{

			// isRefreshing is set only after this switch, so the doRefresh(1) called on a cache
			// miss still runs.
			switch (source)
			{
			case 0:
				Message msg = AppSessionManager.getInstance().getSendManager().readCachedBlogList(mUserHash);
				if (msg != null)
				{
					mSeqMap.put(REQUEST_CACHE_SEQ, new RequestState(0, 0,
							source));
					msg.arg1 = REQUEST_CACHE_SEQ;
					// The cached list is handled synchronously through a direct handleMessage call
					// under REQUEST_CACHE_SEQ.
					handler.handleMessage(msg);
				}
				else
				{
					mHeader.stopLoading();
					doRefresh(1);
				}
				break;
			case 1:
				// A refresh always asks for page 0, while doLoadMore asks for mCurPageNum.
				int seq = AppSessionManager.getInstance().getSendManager().getBlogList(0, mUserHash, handler);
				mSeqMap.put(seq, new RequestState(0, 0, source));
				break;
			}
			isRefreshing = true;
		}
	}

	private boolean doLoadMore()
	{
		int seq = AppSessionManager.getInstance().getSendManager().getBlogList(mCurPageNum, mUserHash, handler);
		mSeqMap.put(seq, new RequestState(0, 1, 1));
		return false;
	}

	public void onRefresh()
	{
		doRefresh(1);
	}

	public void onLoadMore()
	{
		doLoadMore();
	}

	void onLoad()
	{
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}


	private boolean containBlog(ArrayList log, BlogTitle blog)
	{
		boolean flag = false;
		Iterator iterator = log.iterator();
		do
		{
			if (!iterator.hasNext())
			{
				break;
			}
			// Entries match on id alone, so a blog with the same id but a changed title counts as
			// already present.
			if (((BlogTitle) iterator.next()).id == blog.id)
			{
				flag = true;
				break;
			}
		}
		while (true);
		return flag;
	}
	
	final void createItemList(ArrayList logList, ArrayList storeList, RequestState info)
	{
		// A null or empty page leaves the list untouched, even for a refresh, so an empty result
		// keeps the old entries.
		if (logList == null || logList.size() == 0)
			return;
		switch (info.loadType)
		{
		// Any other loadType adds nothing.
		default:
			break;

		case 0:
			storeList.clear();
			storeList.addAll(logList);
			break;

		// Load-more merges the page: each entry whose id is not already stored is appended in page
		// order, so stored ids 1,2,3 plus a page with 3,4 gives 1,2,3,4. Each lookup scans the
		// whole stored list.
		case 1:
			Iterator logiterator = logList.iterator();
			do
			{
				if (!logiterator.hasNext())
				{
					break;
				}
				BlogTitle log = (BlogTitle) logiterator.next();
				if (!containBlog(storeList, log))
				{
					storeList.add(log);
				}
			}
			while (true);
			break;
		}
	}

	protected void toDetail(BlogTitle title)
	{
		Intent intent = new Intent(this, BlogDetailActivity.class);
		intent.putExtra("type", 0);
		intent.putExtra("blogid", title.id);
		intent.putExtra("title", title.title);
		intent.putExtra("time", title.split_time);
		// The hash passed on is that of the user whose blogs are listed.
		intent.putExtra("hash", mUserHash);
		startActivity(intent);
	}

	public void onItemClick(AdapterView v, View view, int position, long arg3)
	{
		BlogTitle title = (BlogTitle) v.getItemAtPosition(position);
		// Positions with no item, for which getItemAtPosition returns null, are ignored.
		if (title != null)
		{
			toDetail(title);
		}
	}


	@Override
	public void menuRefresh()
	{
		doRefresh(1);
	}
}
