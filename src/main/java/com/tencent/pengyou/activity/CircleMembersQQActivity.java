/*
 * Lists the user's QQ friends by QQ friend group in an expandable list, so they can be chosen as
 * members by a parent CircleMembersEditorActivity. A search box shows its matches in a separate
 * list above the groups. doReqestNet asks the send manager for the groups, with
 * handlerIMFriendGroup as the callback. load stores the groups and starts a ChildListLoaderThread,
 * and loadChildList(boolean) sends one member request per non-empty group through handler.
 * loadChildList(long, ArrayList) files each group's members into groupMembers, which both the
 * grouped adapter and the search read. Both adapters share the parent's selection map and the same
 * check and click listeners.
 */
package com.tencent.pengyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cannon.Group;
import cannon.SimpleProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.GroupedMemberAdapter;
import com.tencent.pengyou.adapter.MemberSelectAdapter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.IndexableHashMap;
import com.tencent.pengyou.model.UserBasicInfo;
import com.tencent.pengyou.view.ExListView;
import com.tencent.pengyou.view.FirstActionButtonListener;
import com.tencent.pengyou.view.PullRefreshExpandableListView;
import com.tencent.pengyou.view.PullRefreshListener;
import com.tencent.pengyou.view.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CircleMembersQQActivity
extends MsgListActivity
implements RefreshListener, FirstActionButtonListener, PullRefreshListener {
    GroupedMemberAdapter adapter;
    private EditText editSearch;
    private LayoutInflater inf;
    /**
     * True while the search box holds non-blank text; onResume then also redraws the search
     * results.
     */
    boolean isSearchMode;
    private ArrayList listData;
    PullRefreshExpandableListView listView;
    private RelativeLayout mEmptyView;
    Handler mUpdateSelectHandler;
    CircleMembersEditorActivity parentActivity;
    private ImageView search;
    MemberSelectAdapter searchAdapter;
    private ExListView searchResultDisplayListView;
    UserBasicInfo uInfo;
    private final String TAG = CircleMembersQQActivity.class.getName();
    /**
     * Backing list of searchAdapter, changed only in place so the adapter keeps the same object.
     */
    private ArrayList searchResult = new ArrayList();
    /**
     * Maps a group id, boxed as Long, to that group's member list. loadChildList(long, ArrayList)
     * fills it one group at a time, GroupedMemberAdapter shows it, and searchItem scans it.
     */
    private HashMap groupMembers = new HashMap();
    /**
     * Maps the request id of each per-group request sent by loadChildList(boolean) to its group
     * id; always written under its own lock.
     */
    HashMap reqQueueMap = new HashMap();
    IndexableHashMap mSelectedUsers = new IndexableHashMap();
    private Handler updSrchResultHandler = new Handler();
    /**
     * Set by every pull or menu refresh, including one that sends nothing because a request is
     * already pending.
     */
    boolean isRefresh = false;
    /**
     * While true, no new group request is sent.
     */
    boolean isRefreshing = false;
    private Handler handler = new MemberLoadHandler(this);
    public Handler updateSelectedHandler = new MemberAdapterRefreshHandler(this);
    private Handler handlerIMFriendGroup = new MemberRefreshHandler(this);
    private View.OnClickListener onClickListener = new MemberRemoveClickListener(this);
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new MemberCheckedChangeListener(this);
    private TextWatcher textWatcher = new SearchTextWatcher(this);
    private View.OnClickListener searchClickListener = new SearchClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.circle_member_qqfriends_list);
        this.inf = LayoutInflater.from(this);
        this.parentActivity = (CircleMembersEditorActivity)this.getParent();
        this.mUpdateSelectHandler = this.parentActivity.getUpdateScltListHanlder();
        // Taken before initUI so that both adapters built there get the parent's selection map.
        this.mSelectedUsers = this.parentActivity.selectedUsers;
        this.listData = new ArrayList();
        this.initUI();
        this.init();
        // false sends a normal request; pull and menu refresh pass true to force one.
        this.doReqestNet(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both handlers receive network responses; clearing them keeps late responses from
        // touching destroyed views.
        this.handlerIMFriendGroup.removeCallbacksAndMessages(null);
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.searchAdapter != null && this.isSearchMode) {
            this.searchAdapter.notifyDataSetChanged();
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void menuRefresh() {
        if (!this.isRefreshing) {
            this.isRefreshing = true;
            // Same as onRefresh: forces a fresh group request unless one is already pending.
            AppSessionManager.getInstance().getSendManager().getIMFriendGroupWithOptions(true, this.handlerIMFriendGroup);
        }
        this.isRefresh = true;
    }

    @Override
    public void onListViewIdle() {
        this.adapter.notifyDataSetChanged();
    }

    private void initUI() {
        this.listView = (PullRefreshExpandableListView)this.findViewById(R.id.group_member_qq_list);
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshExpandableListViewListener((PullRefreshListener)this);
        View layout = this.inf.inflate(R.layout.circle_select_friends_search_header, null);
        this.editSearch = (EditText)layout.findViewById(R.id.edit_search);
        this.editSearch.addTextChangedListener(this.textWatcher);
        this.search = (ImageView)layout.findViewById(R.id.img_search);
        this.search.setOnClickListener(this.searchClickListener);
        // The search box is nested in layout2's entry container, and layout2, which also holds the
        // search result list, becomes the single header of the expandable list.
        View layout2 = this.inf.inflate(R.layout.circle_meditor_srch_qfriend, null);
        this.searchResultDisplayListView = (ExListView)layout2.findViewById(R.id.circle_meditor_qq_srch_list);
        ((LinearLayout)layout2.findViewById(R.id.circle_meditor_qq_srch_entry)).addView(layout);
        this.listView.addHeaderView(layout2);
        // 8 is View.GONE; load shows the layout again once at least one group has arrived.
        this.findViewById(R.id.group_member_qq_list_layout).setVisibility(8);
        this.mEmptyView = (RelativeLayout)this.findViewById(R.id.nonewrelative);
        this.listView.setEmptyView((View)this.mEmptyView);
        this.listView.setOnScrollListener(this);
        // listData and groupMembers are passed by reference, so later in-place changes reach the
        // adapter through notifyDataSetChanged.
        this.adapter = new GroupedMemberAdapter(this, this.listData, this.groupMembers, this.mSelectedUsers);
        this.adapter.setCheckedChangeListener(this.onCheckedChangeListener);
        this.adapter.setChildClickListener(this.onClickListener);
        this.listView.setAdapter(this.adapter);
        this.listView.setSelection(1);
        // Shares mSelectedUsers and the listeners with the grouped adapter, so a friend checked in
        // the search results is the same entry that the group list shows as checked.
        this.searchAdapter = new MemberSelectAdapter(this, this.searchResult, this.mSelectedUsers);
        this.searchAdapter.setCheckedChangeListener(this.onCheckedChangeListener);
        this.searchAdapter.setClickListener(this.onClickListener);
        this.searchResultDisplayListView.setAdapter(this.searchAdapter);
    }

    private void init() {
        // Shows the list layout (0 is View.VISIBLE) only when at least one group is present.
        if (this.listData != null && !this.listData.isEmpty()) {
            this.findViewById(R.id.group_member_qq_list_layout).setVisibility(0);
        }
    }

    private void updateUI() {
        if (this.listData != null && !this.listData.isEmpty()) {
            this.findViewById(R.id.group_member_qq_list_layout).setVisibility(0);
        }
    }

    /**
     * Does nothing while a group request is pending; refresh is passed on as the forcing flag.
     */
    private void doReqestNet(boolean refresh) {
        if (!this.isRefreshing) {
            this.isRefreshing = true;
            AppSessionManager.getInstance().getSendManager().getIMFriendGroupWithOptions(refresh, this.handlerIMFriendGroup);
        }
    }

    /**
     * Ignores a null or empty group list, so groups already shown stay on screen. Otherwise it
     * replaces listData's contents, ends the pull-refresh state through onDataLoaded, redraws, and
     * starts a ChildListLoaderThread for the member lists.
     */
    final void load(ArrayList groups) {
        if (groups != null && groups.size() > 0) {
            // Locked so that loadChildList(boolean), which copies listData under the same lock,
            // never sees a half-filled list.
            synchronized (this.listData) {
                this.listData.clear();
                Iterator iterator = groups.iterator();
                while (iterator.hasNext()) {
                    this.listData.add(iterator.next());
                }
            }
            this.listView.onDataLoaded();
            this.adapter.notifyDataSetChanged();
            new ChildListLoaderThread(this).start();
            if (this.listData != null && !this.listData.isEmpty()) {
                this.findViewById(R.id.group_member_qq_list_layout).setVisibility(0);
            }
        }
    }

    /**
     * Works on a snapshot so it can sleep between requests without holding the listData lock.
     * Groups with a friendcount of zero or less get no request; for each other group, the returned
     * request id is recorded against the group id.
     */
    final void loadChildList(boolean refresh) {
        ArrayList groupList;
        synchronized (this.listData) {
            groupList = new ArrayList(this.listData);
        }
        for (int i = 0; i < groupList.size(); ++i) {
            if (((Group)groupList.get(i)).friendcount <= 0) continue;
            int req_id = AppSessionManager.getInstance().getSendManager().getIMFriendListByGroupWithOptions(((Group)groupList.get(i)).groupid, refresh, this.handler);
            synchronized (this.reqQueueMap) {
                this.reqQueueMap.put(req_id, Long.valueOf(((Group)groupList.get(i)).groupid));
            }
            String msg = new StringBuilder("\u52a0\u8f7d\u5206\u7ec4\u6570\u636e:").append(i).append("\u8bf7\u6c42ID=").append(req_id).toString();
            // Space out the requests for the individual groups
            try {
                // At 50 ms per request, 10 non-empty groups take about half a second; an interrupt
                // only cuts that one pause short and the loop goes on.
                Thread.sleep(50);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * l is the group id used as the key. A null list leaves any earlier entry for that group in
     * place; otherwise the entry is replaced and the grouped list redrawn.
     */
    final void loadChildList(long l, ArrayList members) {
        if (members == null) {
            String msg = new StringBuilder("\u88c5\u8f7d\u5206\u7ec4\u7684QQ\u597d\u53cb\u6570\u636e\uff1agid=").append(l).append(", list ==null").toString();
        } else {
            String msg = new StringBuilder("\u88c5\u8f7d\u5206\u7ec4\u7684QQ\u597d\u53cb\u6570\u636e\uff1agid=").append(l).append(", list size").append(members.size()).toString();
            this.groupMembers.put(l, (Object)members);
            this.adapter.notifyDataSetChanged();
        }
    }

    final void doSearch() {
        // Trimmed, so input of only whitespace counts as empty and leaves search mode.
        String letter = this.editSearch.getText().toString().trim();
        if (!TextUtils.isEmpty((CharSequence)letter)) {
            if (this.groupMembers != null) {
                this.isSearchMode = true;
                this.updateSearchResultList(this.searchItem(letter, this.groupMembers));
            }
        } else {
            this.isSearchMode = false;
            this.searchResult.clear();
            this.searchAdapter.notifyDataSetChanged();
            this.updSrchRsltListViewHeight();
        }
    }

    /**
     * Collects the non-null profiles from every loaded group whose name contains keyword, matching
     * case as typed; groups whose members have not yet arrived are not searched. Shows a toast
     * when nothing matches.
     */
    private ArrayList searchItem(String keyword, HashMap map) {
        ArrayList<SimpleProfile> results = new ArrayList<SimpleProfile>();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            ArrayList<SimpleProfile> profiles = (ArrayList<SimpleProfile>)((Map.Entry)iterator.next()).getValue();
            for (SimpleProfile simpleProfile : profiles) {
                if (simpleProfile == null || !simpleProfile.name.contains(keyword)) continue;
                results.add(simpleProfile);
            }
        }
        if (results.size() == 0) {
            this.toast("\u672a\u627e\u5230\u597d\u53cb");
        }
        return results;
    }

    private void updateSearchResultList(ArrayList results) {
        // List equality compares element by element, so an identical result set skips the resize
        // and the redraw.
        if (!this.searchResult.equals(results)) {
            this.searchResult.clear();
            this.searchResult.addAll(results);
            this.updSrchRsltListViewHeight();
            // SearchRefreshRunnable runs 100 ms later, after the new height has been applied.
            this.updSrchResultHandler.postDelayed((Runnable)new SearchRefreshRunnable(this), 100);
        }
    }

    /**
     * With no results the height is 0, which collapses the result list, and headerEnabled is set
     * on the group list. Otherwise the list gets the screen height minus 240 dp and headerEnabled
     * is cleared; on an 800 px screen that is 800 - 360 = 440 px. -1 is MATCH_PARENT width.
     */
    private void updSrchRsltListViewHeight() {
        int height = 0;
        if (this.searchResult.size() > 0) {
            height = App.screenHeight - this.dp2Pix(240);
            this.listView.headerEnabled = false;
        } else {
            this.listView.headerEnabled = true;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, height);
        this.searchResultDisplayListView.setLayoutParams(layoutParams);
    }

    private int dp2Pix(int dp) {
        // Uses a fixed factor of 1.5 rather than the device density, so 240 dp becomes 360 px.
        return (int)(1.5 * (double)dp);
    }

    @Override
    public void onRefresh() {
        // Forces a fresh group request unless one is pending; isRefresh is set either way.
        if (!this.isRefreshing) {
            this.isRefreshing = true;
            AppSessionManager.getInstance().getSendManager().getIMFriendGroupWithOptions(true, this.handlerIMFriendGroup);
        }
        this.isRefresh = true;
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Ends both the pull-refresh and the load-more indicators.
     */
    void deleteLoadingCell() {
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
    }

    @Override
    public void onFirstActionBtnClick() {
        this.finish();
    }

}
