/*
 * Shows the system notice list inside a NoticeTabActivity and uses the parent's header as its
 * loading indicator. A refresh either replays a cached response through the same handler or
 * requests the first page, and pulling up asks for the next page while page stays within
 * totalPage. SystemNoticeHandler receives the responses, and loaddata merges a SystemNoticeList
 * into noticeList, which the adapter shows. The fields page, totalPage and isRefreshing carry
 * paging and in-flight state between these calls.
 */
package com.tencent.pengyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cannon.Notice;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.NoticeAdapter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.qqservice.sub.wup.model.SystemNoticeList;

import java.util.ArrayList;

public class SystemNoticeActivity extends MsgListActivity implements PullRefreshListViewListener {
	NoticeTabActivity parent;
	private ArrayList noticeList;
	com.tencent.pengyou.adapter.NoticeAdapter adapter;
	
	PullRefreshListView mListView;
	HomePageHeader mHeader;
	private LayoutInflater inf;
	
	private RelativeLayout emptyView;
	
	private SocialRequestSender sender = AppSessionManager.getInstance().getSendManager();
	SystemNoticeList systemNoticeList;
	boolean isRefreshing = false;
	int page = 1;
	int totalPage = 0;
	private final int DEFAULTPAGE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setCommonBackground(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.systemnotice);

		inf = LayoutInflater.from(this);
		// getParent is cast to NoticeTabActivity, so this activity must be hosted by one; the
		// header it returns is shared with the parent, not owned here.
		parent = (NoticeTabActivity) getParent();
		mHeader = parent.getHeader();
		
		noticeList = new ArrayList();
		adapter = new NoticeAdapter(this,noticeList);
		
		initUI();
		// The first refresh runs only when the parent's current tab is this one, and it runs 250
		// ms after creation rather than inside onCreate.
		if (parent.mCurTab == NoticeTabActivity.TabType.SYSTEMNOTICE.getValue()){
			handler.postDelayed(new SystemNoticeRefreshRunnable(this), 250);
		}
	}

	
	private void initUI() {
		mListView = (PullRefreshListView)findViewById(R.id.system_notcie_list);
		emptyView = ((RelativeLayout)findViewById(R.id.nonewrelative));
		mListView.setEmptyView(emptyView);
		mListView.setAdapter(adapter);
		mListView.setPullRefreshListViewListener(this);
		mListView.setOnItemClickListener(itemClickListener);
		mListView.setOnScrollListener(this);
		initScrollTop(mHeader, mListView,2);
	}

	private Handler handler = new SystemNoticeHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new SystemNoticeItemClickListener(this);

	/**
	 * page is raised before the check, so when page equals totalPage, say 3, it becomes 4 and no
	 * request goes out.
	 */
	private void doLoadMore() {
		page++;
		if (page <= totalPage) {
			sender.getSystemNotice(page, handler);
		}
	}

	public void doRefresh(int flag) {
		// Once case 1 sets isRefreshing, every later call, including the menu refresh, does
		// nothing until it is set back to false.
		if (!isRefreshing) {
			mHeader.startLoading();
			switch (flag) {
			// Flag 0 takes a message from readCachedSystemNotice and handles it at once on this thread.
			// Flag 1 requests page DEFAULTPAGE. Any other flag returns before the list scrolls to
			// the top.
			case 0:{
				Message resp = sender.readCachedSystemNotice();
				if (null != resp && resp.obj != null && resp.obj instanceof SystemNoticeList) {
					systemNoticeList = (SystemNoticeList) resp.obj;
					handler.handleMessage(resp);
				}
				
				break;}
			case 1:{
				isRefreshing = true;
				sender.getSystemNotice(DEFAULTPAGE,handler);
				break;
			}
			default:
				return;
			}
			// Reached only for flags 0 and 1, even when the cache held nothing usable.
			mListView.setSelection(0);
		}
	}
	
	@Override
	public void onRefresh() {
		doRefresh(1);
	}

	@Override
	public void onLoadMore() {
		doLoadMore();
	}

	final void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
	final void loaddata(SystemNoticeList systemNoticeList) {
		if (systemNoticeList != null && systemNoticeList.noticelist != null) {
			// Page 1 replaces the whole list; any other page appends, so pages accumulate in the
			// order their responses are handled.
			if (page == 1) {
				noticeList.clear();
			}
			ArrayList items = systemNoticeList.noticelist;
			Notice notice;
			// Each item is cast to Notice; filterNotice returns its argument, so only null items
			// are dropped.
			for (Object item : items) {
				notice = filterNotice((Notice) item);
				if (notice != null) {
					noticeList.add(notice);
				}
			}
		}
	}
	
	
	private Notice filterNotice(final Notice nt) {
		return nt;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the delayed first refresh and any queued responses, so none of them reach a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		noticeList.clear();
	}

	@Override
    public void onListViewIdle() {
	    // loaddata never notifies the adapter itself; the list is redrawn here when scrolling
	    // stops.
	    this.adapter.notifyDataSetChanged();
    }
	
	@Override
	public void menuRefresh(){
		doRefresh(1);
	}
	
	@Override
	protected void optionMenuValid(Menu menu){
		super.optionMenuValid(menu);
		menu.findItem(R.id.menu_set).setVisible(true);
	}
}
