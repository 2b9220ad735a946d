/*
 * Shows incoming friend requests as a paged pull-to-refresh list inside a NoticeTabActivity,
 * sharing that parent's header. Requests go through the session's SocialRequestSender, and replies
 * come back to FriendRequestListHandler. That handler works with loaddata, onLoad and totalPage to
 * fill requestList, which the adapter reads directly. Accept and reject buttons on each row go to
 * separate listener classes, each with its own handler. showDialog and closDialog drive one shared
 * progress dialog for those actions. onDestroy removes the pending work of all three handlers
 * before the list is cleared.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.FriendNotice;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.FriendNoticeAdapter;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.qqservice.sub.wup.model.FriendNoticeList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的请求中的“好友请求”
 */
public class FriendRequestActivity extends MsgListActivity implements PullRefreshListViewListener
{

    PullRefreshListView mListView;
    private RelativeLayout emptyView;
    FriendNoticeAdapter adapter;
    FriendNoticeList friendNoticeList;
    /**
     * The same list instance is handed to the adapter, so loaddata's changes appear after
     * notifyDataSetChanged.
     */
    ArrayList requestList;
    HashMap mMap;
    HomePageHeader mHeader;
    SocialRequestSender sender = AppSessionManager.getInstance().getSendManager();
    boolean isRefreshing = false;
    private LayoutInflater inf;
    FriendNotice item;
    String friendName;
    NoticeTabActivity parent;

    Dialog mDialog;
    private TextView mDialogText;

    int page = 1;
    /**
     * Page number sent on every refresh; loaddata treats page 1 as a fresh result.
     */
    final private int DEFAULTPAGE = 1;

    /**
     * Starts at 0, so load-more sends nothing until a total page count has been stored here.
     */
    int totalPage = 0;
    private Handler handler = new FriendRequestListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCommonBackground(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friendrequest);
        inf = LayoutInflater.from(this);
        // Requires the parent to be a NoticeTabActivity: any other parent fails this cast, and a
        // null parent fails on the next line.
        parent = (NoticeTabActivity) getParent();
        mHeader = parent.getHeader();
        requestList = new ArrayList();
        mMap = new HashMap();

        // The adapter receives the row list and the map together with the accept and reject
        // listeners, before initUI attaches it to the list view.
        adapter = new FriendNoticeAdapter(this, requestList, mMap);
        adapter.setAcceptListener(agreeListener);
        adapter.setRejectListener(ignoreListener);
        initUI();

        //当前为好友请求Tab时延迟刷新
        if (parent.mCurTab == NoticeTabActivity.TabType.FRIENDREQUEST
                .getValue()) {
            handler.postDelayed(new FriendRequestRefreshTask(this), 250L);
        }
    }

    private void initUI() {
        mListView = (PullRefreshListView) this.findViewById(R.id.request_list);
        emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
        mListView.setEmptyView(emptyView);
        mListView.setAdapter(adapter);
        mListView.setPullRefreshListViewListener(this);
        mListView.setOnItemClickListener(itemClickListener);
        mListView.setOnScrollListener(this);
        initScrollTop(mHeader, mListView, 2);
    }

    /**
     * Increments first and then checks the bound: with totalPage 3, a page value of 2 requests
     * page 3, and the next call moves page to 4 and sends nothing.
     */
    private void doLoadMore() {
        ++page;
        if (page <= totalPage) {
            sender.getFriendNotice(page, handler);

        }
    }

    /**
     * Type 1 asks the server for the first page, and type 0 replays the cached result straight
     * into the list handler on this thread. Any other type returns after the loading indicator
     * starts, without scrolling the list. Nothing runs while isRefreshing is true.
     */
    public void doRefresh(int type) {
        if (!isRefreshing) {
            mHeader.startLoading();

            switch (type) {
                case 1:
                    sender.getFriendNotice(DEFAULTPAGE, handler);
                    break;
                case 0:
                    // The cached message is used only if it carries a FriendNoticeList, which is
                    // also kept in friendNoticeList.
                    Message amsg = sender.readCachedFriendNotice();
                    if (amsg != null && amsg.obj != null
                            && amsg.obj instanceof FriendNoticeList) {
                        friendNoticeList = (FriendNoticeList) amsg.obj;
                        handler.handleMessage(amsg);
                    }
                    break;
                default:
                    return;
            }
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

    /**
     * Ends both the pull-down refresh and the load-more indicators together, whichever one was
     * running.
     */
    final void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    /**
     * Page 1 replaces the rows and later pages append to them; a null list or a null noticelist
     * leaves the current rows untouched. The adapter is not notified here.
     */
    final void loaddata(final FriendNoticeList noticeList) {
        if (noticeList != null && noticeList.noticelist != null) {
            if (page == 1) {
                requestList.clear();
            }

            for (final Object obj : noticeList.noticelist) {
                requestList.add(obj);
            }

        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Drops pending messages and delayed tasks on all three handlers so none of them runs
        // against the destroyed screen.
        handler.removeCallbacksAndMessages(null);
        agreeHandler.removeCallbacksAndMessages(null);
        ignoreHandler.removeCallbacksAndMessages(null);
        requestList.clear();
    }

    @Override
    protected void menuRefresh() {

        doRefresh(1);
    }

    /**
     * Builds the dialog once, owned by the parent activity or by this one when there is no parent,
     * and reuses it after that. If it is already showing, only the text changes.
     */
    final void showDialog(String text) {
        if (mDialog == null || !mDialog.isShowing()) {
            if (mDialog == null) {
                Activity parent = getParent();
                if (parent == null)
                    parent = this;
                mDialog = new BaseActivity.MyDialog(this, parent);
                mDialog.setContentView(R.layout.publishdialog);
                mDialog.findViewById(R.id.uploadDialogImage).setVisibility(
                        View.GONE);
                mDialog.findViewById(R.id.footLoading).setVisibility(
                        View.VISIBLE);
                mDialogText = (TextView) mDialog.findViewById(R.id.dialogText);
            }
            mDialogText.setText(text);
            mDialog.show();
        } else {
            mDialogText.setText(text);
        }
    }

    /**
     * Safe to call repeatedly; it dismisses only a dialog that exists and is showing.
     */
    final void closDialog() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    private View.OnClickListener agreeListener = new FriendRequestAgreeClickListener
            (this);

    private View.OnClickListener ignoreListener = new
            FriendRequestIgnoreClickListener(this);

    Handler agreeHandler = new FriendRequestAgreeHandler(this);

    Handler ignoreHandler = new FriendRequestIgnoreHandler(this);

    @Override
    public void onListViewIdle() {

        // Redraws the rows from the current contents of requestList and mMap.
        adapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener itemClickListener = new
            FriendRequestItemClickListener(this);

    @Override
    protected void optionMenuValid(Menu menu) {
        super.optionMenuValid(menu);
        // Makes the settings menu entry visible on this screen after the base class has prepared
        // the menu.
        MenuItem item = menu.findItem(R.id.menu_set);
        item.setVisible(true);
    }
}
