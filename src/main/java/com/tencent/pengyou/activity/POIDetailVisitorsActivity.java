/*
 * Shows the people who visited a place or event, fetched page by page through SocialRequestSender,
 * in either a grid or a list. Three filters (all, men, women) each keep their own list, page
 * number, pending request ID and has-more flag, so switching filter or view reuses what was
 * already loaded. Requests post their replies to mGetPersonHandler. The grid signals paging with a
 * synthetic load-more cell added by AddBottom, while the list uses a footer view. RemoveBottom
 * therefore strips the grid cells before the list adapter is bound.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.LasterTwitter;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.adapter.PoiVisitorAdapter;
import com.tencent.pengyou.adapter.PoiVisitorGridAdapter;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.model.PoiVisitor;
import com.tencent.pengyou.view.GroupDialog;

import java.util.ArrayList;

public class POIDetailVisitorsActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, IdleStateProvider
{
  public static final String TAG = "POIDetailVisitors";
  
  /**
   * Values for currentMode; the code compares against the literals 0 and 1 rather than these
   * names.
   */
  public static final int MODE_GRID = 0;
  public static final int MODE_LIST = 1;
  /**
   * Values for currentFilter. The same indexes are stored in lastFilterIndex and passed to
   * setFilter.
   */
  public static final int FILTER_LIST_ALL = 0;
  public static final int FILTER_LIST_MAN = 1;
  public static final int FILTER_LIST_WOMAN = 2;
  private static final int LOADMORE_PAGE_NUM_DEFAULT = 1;
  
  private GridView mPersonGridView;
  private ListView mPersonListView;
  private ImageView mChangeView;
  private ImageView mRefreshView;
  private RelativeLayout mPersonEmptyView;
  private TextView mTitleTextView;
  
  public int currentMode;
  public int currentFilter;
  private LayoutInflater layoutInflater;
  /**
   * Last filter applied through setFilter; a repeated index is ignored there.
   */
  private int lastFilterIndex;
  /**
   * Returned by isIdle. It is false while the user drags or flings either view and true again once
   * scrolling stops.
   */
  protected boolean bScrollIdle = true;
  /**
   * Per-filter visitor lists. In grid mode they may also hold synthetic cells of type 100, 101 or
   * 102 that AddBottom appends or onItemClick marks.
   */
  protected ArrayList mAllList = new ArrayList();
  protected ArrayList mManList = new ArrayList();
  protected ArrayList mWomanList = new ArrayList();
  
  private String mActivityId = "";
  private String mActivityName = "";
  private int mActivityStyle = 0;
  
  PoiVisitorAdapter mPersonListAdapter;
  PoiVisitorGridAdapter mPersonGridAdapter;
  SocialRequestSender mRequestSender;
  /**
   * Page to request next for each filter; Refresh resets the current filter's page to 1.
   */
  int mAllCurrentPage = 1;
  int mManCurrentPage = 1;
  int mWomanCurrentPage = 1;
  /**
   * Pending request ID per filter. setFilter and setListAdapter treat zero as "no request
   * outstanding".
   */
  int mAllRequestID = 0;
  int mManRequestID = 0;
  int mWomanRequestID = 0;
  
  ProgressBar mLocationListMoreProgressBar;
  
  TextView mLocationListMoreTextView;
  private LinearLayout mLocationListFooter;
  private Animation animation = null;
  /**
   * True while the refresh icon spins; Refresh does nothing while it is set.
   */
  private boolean mIsAnimation = false;
  public static final int POIVISITORS = 0;
  public static final int EVENTVISITORS = 1;
  private Handler mGetPersonHandler = new VisitorsListHandler(this);
  private Handler mGroupHandler = new VisitorsFilterHandler(this);
  
  /**
   * Whether more pages exist per filter. These flags drive the grid's load-more cell and the
   * list's footer.
   */
  boolean mAllHasMore = false;
  boolean mManHasMore = false;
  boolean mWomanHasMore = false;
  ImageView mTitleTriangle;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    this.layoutInflater = LayoutInflater.from(this);
    this.currentMode = 0;
    this.currentFilter = 0;
    this.lastFilterIndex = this.currentFilter;
    
    this.mRequestSender = AppSessionManager.getInstance().getSendManager();
    
    initBundle();
    
    initUI();
    
    // currentMode was just set to 0, so the grid adapter is the one bound at startup.
    if (this.currentMode == 0) {
      setGridAdapter();
    } else {
      setListAdapter();
    }
    getActivityVisitors();
  }
  
  private void initUI()
  {
    setContentView(R.layout.person_lbs_list);
    
    this.mChangeView = ((ImageView)findViewById(R.id.changelist));
    this.mChangeView.setOnClickListener(this);
    
    this.mRefreshView = ((ImageView)findViewById(R.id.refresh));
    this.mRefreshView.setImageResource(R.drawable.refresh_normal);
    this.mRefreshView.setOnClickListener(this);
    
    // Rotation that showProgress plays on the refresh icon while a request is pending.
    this.animation = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh_drawable_default);
    
    this.mTitleTriangle = ((ImageView)findViewById(R.id.lbs_title_triangle));
    this.mTitleTriangle.setOnClickListener(this);
    this.mTitleTextView = ((TextView)findViewById(R.id.lbs_title));
    this.mTitleTextView.setOnClickListener(this);
    this.mTitleTextView.setText(this.mActivityName);
    
    this.mPersonEmptyView = ((RelativeLayout)findViewById(R.id.nonewrelative));
    this.mPersonGridView = ((GridView)findViewById(R.id.GridViewPersons));
    this.mPersonGridView.setOnItemClickListener(this);
    // Both views share one empty view, which shows when the visible view's adapter has no items.
    this.mPersonGridView.setEmptyView(this.mPersonEmptyView);
    this.mPersonListView = ((ListView)findViewById(R.id.listviewPersons));
    this.mPersonListView.setOnItemClickListener(this);
    this.mPersonListView.setEmptyView(this.mPersonEmptyView);
    this.mPersonListView.setOnScrollListener(this);
    this.mPersonGridView.setOnScrollListener(this);
    
    // The footer is inflated without a parent and added to the list before any adapter is set.
    // setFooterBar later hides, re-adds or removes it.
    this.mLocationListFooter = ((LinearLayout)this.layoutInflater.inflate(R.layout.feedlistfooter, null));
    this.mLocationListMoreProgressBar = ((ProgressBar)this.mLocationListFooter.findViewById(R.id.ImageViewMoreLoading));
    // 8 is View.GONE; the spinner is shown only while a page is loading.
    this.mLocationListMoreProgressBar.setVisibility(8);
    this.mLocationListMoreTextView = ((TextView)this.mLocationListFooter.findViewById(R.id.ViewMore));
    this.mLocationListFooter.setOnClickListener(new VisitorsLoadMoreListener(this));
    this.mPersonListView.addFooterView(this.mLocationListFooter);
  }
  
  private void initBundle()
  {
    Intent intent = getIntent();
    if (intent != null)
    {
      // Missing extras leave the strings null and the style 0, which selects the place-visitor
      // request.
      this.mActivityId = intent.getStringExtra("activityID");
      this.mActivityName = intent.getStringExtra("activityName");
      this.mActivityStyle = intent.getIntExtra("style", 0);
    }
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    // Clearing queued messages keeps late replies from reaching views after the activity is
    // destroyed.
    if (this.mGroupHandler != null) {
      this.mGroupHandler.removeCallbacksAndMessages(null);
    }
    if (this.mGetPersonHandler != null) {
      this.mGetPersonHandler.removeCallbacksAndMessages(null);
    }
  }
  
  /**
   * Sends the request for the current filter's current page: style 0 uses getPoiUsers and any
   * other style uses getEventUsers. The third argument is 2 for all, 1 for men and 0 for women.
   * The returned ID is stored in that filter's slot. An unknown filter sends nothing but still
   * starts the spinner.
   */
  final void getActivityVisitors()
  {
    switch (this.currentFilter)
    {
    case 0: 
      int page = this.mAllCurrentPage;
      if (this.mActivityStyle == 0) {
        this.mAllRequestID = this.mRequestSender.getPoiUsers(this.mActivityId, page, 2, this.mGetPersonHandler);
      } else {
        this.mAllRequestID = this.mRequestSender.getEventUsers(this.mActivityId, page, 2, this.mGetPersonHandler);
      }
      break;
    case 1: 
      page = this.mManCurrentPage;
      if (this.mActivityStyle == 0) {
        this.mManRequestID = this.mRequestSender.getPoiUsers(this.mActivityId, page, 1, this.mGetPersonHandler);
      } else {
        this.mManRequestID = this.mRequestSender.getEventUsers(this.mActivityId, page, 1, this.mGetPersonHandler);
      }
      break;
    case 2: 
      page = this.mWomanCurrentPage;
      if (this.mActivityStyle == 0) {
        this.mWomanRequestID = this.mRequestSender.getPoiUsers(this.mActivityId, page, 0, this.mGetPersonHandler);
      } else {
        this.mWomanRequestID = this.mRequestSender.getEventUsers(this.mActivityId, page, 0, this.mGetPersonHandler);
      }
      break;
    }
    showProgress();
  }
  
  /**
   * Toggles between grid and list by swapping visibility (0 visible, 8 gone) and the toggle icon.
   */
  private void changeMode()
  {
    if (this.currentMode == 0)
    {
      this.currentMode = 1;
      this.mPersonGridView.setVisibility(8);
      this.mPersonListView.setVisibility(0);
      this.mChangeView.setImageResource(R.drawable.lbs_change_grid_selector);
    }
    else
    {
      this.currentMode = 0;
      this.mPersonGridView.setVisibility(0);
      this.mPersonListView.setVisibility(8);
      this.mChangeView.setImageResource(R.drawable.lbs_change_list_selector);
    }
    // Rebinds the same data for the new mode: setGridAdapter appends the grid-only cells and
    // setListAdapter strips them.
    if (this.currentMode == 0) {
      setGridAdapter();
    } else {
      setListAdapter();
    }
  }
  
  private void setAdapter()
  {
    if (this.currentMode == 0) {
      setGridAdapter();
    } else {
      setListAdapter();
    }
  }
  
  /**
   * Binds the current filter's list to the list view after removing grid-only cells. With more
   * pages the footer is set up before setAdapter, since older ListView versions accept
   * addFooterView only before an adapter is set. Otherwise the footer is removed after binding.
   * While the filter's request is still pending, the footer shows the spinner and the loading
   * text.
   */
  private void setListAdapter()
  {
    switch (this.currentFilter)
    {
    case 0: 
      RemoveBottom(this.mAllList);
      this.mPersonListAdapter = new PoiVisitorAdapter(this, this.mAllList);
      if (this.mAllHasMore)
      {
        setFooterBar(this.mAllHasMore);
        this.mPersonListView.setAdapter(this.mPersonListAdapter);
      }
      else
      {
        this.mPersonListView.setAdapter(this.mPersonListAdapter);
        setFooterBar(this.mAllHasMore);
      }
      if (this.mAllRequestID == 0) {
        break;
      }
      this.mLocationListMoreProgressBar.setVisibility(0);
      this.mLocationListMoreTextView.setText(R.string.loading); break;
    case 1: 
      RemoveBottom(this.mManList);
      this.mPersonListAdapter = new PoiVisitorAdapter(this, this.mManList);
      if (this.mManHasMore)
      {
        setFooterBar(this.mManHasMore);
        this.mPersonListView.setAdapter(this.mPersonListAdapter);
      }
      else
      {
        this.mPersonListView.setAdapter(this.mPersonListAdapter);
        setFooterBar(this.mManHasMore);
      }
      if (this.mManRequestID == 0) {
        break;
      }
      this.mLocationListMoreProgressBar.setVisibility(0);
      this.mLocationListMoreTextView.setText(R.string.loading); break;
    case 2: 
      RemoveBottom(this.mWomanList);
      this.mPersonListAdapter = new PoiVisitorAdapter(this, this.mWomanList);
      if (this.mWomanHasMore)
      {
        setFooterBar(this.mWomanHasMore);
        this.mPersonListView.setAdapter(this.mPersonListAdapter);
      }
      else
      {
        this.mPersonListView.setAdapter(this.mPersonListAdapter);
        setFooterBar(this.mWomanHasMore);
      }
      if (this.mWomanRequestID == 0) {
        break;
      }
      this.mLocationListMoreProgressBar.setVisibility(0);
      this.mLocationListMoreTextView.setText(R.string.loading);
    }
  }
  
  /**
   * Builds a grid adapter for the current filter's list. When more pages exist, it fills the last
   * row of three with padding and appends a load-more cell.
   */
  private void setGridAdapter()
  {
    switch (this.currentFilter)
    {
    case 0: 
      this.mPersonGridAdapter = new PoiVisitorGridAdapter(this, this.mAllList);
      if (!this.mAllHasMore) {
        break;
      }
      AddBottom(this.mAllList); break;
    case 1: 
      this.mPersonGridAdapter = new PoiVisitorGridAdapter(this, this.mManList);
      if (!this.mManHasMore) {
        break;
      }
      AddBottom(this.mManList); break;
    case 2: 
      this.mPersonGridAdapter = new PoiVisitorGridAdapter(this, this.mWomanList);
      if (!this.mWomanHasMore) {
        break;
      }
      AddBottom(this.mWomanList);
    }
    this.mPersonGridView.setAdapter(this.mPersonGridAdapter);
  }
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.refresh: 
      Refresh();
      break;
    case R.id.changelist: 
      changeMode();
      break;
    case R.id.lbs_title_triangle: 
    case R.id.lbs_title: 
      // The title and the triangle both open the filter dialog.
      showGroupDialog();
      this.mTitleTriangle.getDrawable().setLevel(2);
      break;
    }
  }
  
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // A load-more cell (type 101) is marked 102 so a second click sends no extra request, then the
    // grid redraws and the fetch runs. An ordinary entry (type under 100) with a hash opens that
    // person's page. Padding cells do nothing.
    if (parent.getItemAtPosition(position) != null)
    {
      PoiVisitor personItem = (PoiVisitor)parent.getItemAtPosition(position);
      if (personItem.type == 101)
      {
        personItem.type = 102;
        this.mPersonGridAdapter.notifyDataSetChanged();
        getActivityVisitors();
      }
      else if ((!TextUtils.isEmpty(personItem.hash)) && (personItem.type < 100))
      {
        Intent intent = IntentHelper.buildPersonPageIntent(this, personItem.name, personItem.hash, personItem.pic, 1);
        if (intent != null) {
          startActivity(intent);
        }
      }
    }
  }
  
  public boolean isIdle()
  {
    return this.bScrollIdle;
  }
  
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // 2, 1 and 0 are fling, touch scroll and idle.
    switch (scrollState)
    {
    case 2: 
      this.bScrollIdle = false;
      break;
    case 1: 
      if (this.bScrollIdle) {
        this.bScrollIdle = false;
      }
      break;
    case 0: 
      // On return to idle, the visible view's adapter is notified so its rows redraw with
      // bScrollIdle now true.
      this.bScrollIdle = true;
      if (this.currentMode == 0) {
        this.mPersonGridAdapter.notifyDataSetChanged();
      } else {
        this.mPersonListAdapter.notifyDataSetChanged();
      }
      break;
    }
  }
  
  private void setFooterBar(boolean hasMore)
  {
    // Grid mode has no footer, so nothing changes there.
    if (this.currentMode == 0) {
      return;
    }
    // With more pages, the footer is re-added if it is missing and reset to the load-more text
    // without a spinner. Without more pages, it is removed whenever the list has any footer.
    if (hasMore)
    {
      if (this.mPersonListView.getFooterViewsCount() > 0)
      {
        this.mLocationListFooter.setVisibility(0);
      }
      else
      {
        this.mPersonListView.addFooterView(this.mLocationListFooter);
        this.mLocationListFooter.setVisibility(0);
      }
      this.mLocationListMoreProgressBar.setVisibility(8);
      this.mLocationListMoreTextView.setText(R.string.load_more);
    }
    else if (this.mPersonListView.getFooterViewsCount() > 0)
    {
      this.mPersonListView.removeFooterView(this.mLocationListFooter);
    }
  }
  
  private void showGroupDialog()
  {
    // mGroupHandler is handed to the dialog.
    GroupDialog mLocationDialog = new GroupDialog(this, this.mGroupHandler);
    Window dialogWindow = mLocationDialog.getWindow();
    
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.x = getResources().getDimensionPixelSize(R.dimen.nearperson_group_dialog_x);
    lp.y = getResources().getDimensionPixelSize(R.dimen.nearperson_group_dialog_y);
    dialogWindow.setAttributes(lp);
    // 49 is Gravity.TOP | CENTER_HORIZONTAL; the x and y offsets come from dimension resources.
    dialogWindow.setGravity(49);
    
    mLocationDialog.setCanceledOnTouchOutside(true);
    mLocationDialog.setOnDismissListener(new TitleArrowDismissListener(this));
    mLocationDialog.show();
    
    this.mTitleTriangle.getDrawable().setLevel(2);
  }
  
  /**
   * Acts only when the index changes. It fetches only if that filter's list is empty and no
   * request is pending. It then rebinds so an already-loaded list appears at once.
   */
  final void setFilter(int filterIndex)
  {
    if (this.lastFilterIndex != filterIndex)
    {
      this.lastFilterIndex = filterIndex;
      switch (filterIndex)
      {
      case 0: 
        this.currentFilter = 0;
        if ((this.mAllList.size() <= 0) && (this.mAllRequestID == 0)) {
          getActivityVisitors();
        }
        break;
      case 1: 
        this.currentFilter = 1;
        if ((this.mManList.size() <= 0) && (this.mManRequestID == 0)) {
          getActivityVisitors();
        }
        break;
      case 2: 
        this.currentFilter = 2;
        if ((this.mWomanList.size() <= 0) && (this.mWomanRequestID == 0)) {
          getActivityVisitors();
        }
        break;
      }
      if (this.currentMode == 0) {
        setGridAdapter();
      } else {
        setListAdapter();
      }
    }
  }
  
  /**
   * Also sets mIsAnimation, which blocks Refresh until hideProgress clears it.
   */
  public void showProgress()
  {
    if (this.animation != null)
    {
      this.mRefreshView.startAnimation(this.animation);
      this.mIsAnimation = true;
    }
  }
  
  public void hideProgress()
  {
    this.mRefreshView.clearAnimation();
    this.mIsAnimation = false;
  }
  
  /**
   * Refreshes the current filter's view after its data changed. Grid mode appends the load-more
   * cells when more pages exist. List mode updates the footer and, when bReset is set, binds a
   * fresh adapter. In both modes the visible adapter is notified at the end.
   */
  final void updateListData(boolean bReset)
  {
    switch (this.currentFilter)
    {
    case 0: 
      if (this.currentMode == 0)
      {
        // With no more pages the grid case skips to the notify at the end.
        if (!this.mAllHasMore) {
          break;
        }
        AddBottom(this.mAllList);
      }
      else
      {
        setFooterBar(this.mAllHasMore);
        if (bReset)
        {
          this.mPersonListAdapter = new PoiVisitorAdapter(this, this.mAllList);
          this.mPersonListView.setAdapter(this.mPersonListAdapter);
        }
      }
      break;
    case 1: 
      if (this.currentMode == 0)
      {
        if (!this.mManHasMore) {
          break;
        }
        AddBottom(this.mManList);
      }
      else
      {
        setFooterBar(this.mManHasMore);
        if (bReset)
        {
          this.mPersonListAdapter = new PoiVisitorAdapter(this, this.mManList);
          this.mPersonListView.setAdapter(this.mPersonListAdapter);
        }
      }
      break;
    case 2: 
      if (this.currentMode == 0)
      {
        if (!this.mWomanHasMore) {
          break;
        }
        AddBottom(this.mWomanList);
      }
      else
      {
        setFooterBar(this.mWomanHasMore);
        if (bReset)
        {
          this.mPersonListAdapter = new PoiVisitorAdapter(this, this.mWomanList);
          this.mPersonListView.setAdapter(this.mPersonListAdapter);
        }
      }
      break;
    }
    if (this.currentMode == 0) {
      this.mPersonGridAdapter.notifyDataSetChanged();
    } else {
      this.mPersonListAdapter.notifyDataSetChanged();
    }
  }
  
  // Pads the grid's last row with empty cells (type 100) and appends a "load more" cell (type 101).
  private void AddBottom(ArrayList List)
  {
    // Null or empty lists get no cells at all, so an empty result shows the empty view rather than
    // a lone load-more cell.
    if ((List != null) && (List.size() > 0))
    {
      // Stripping first keeps repeated calls from stacking padding or load-more cells.
      RemoveBottom(List);
      // For example, 7 visitors give 7 % 3 = 1, so 2 padding cells make 9, and the load-more cell
      // brings it to 10; 6 visitors need no padding.
      int size = List.size() % 3;
      if (size > 0) {
        size = 3 - size;
      }
      for (int idx = 0; idx < size; idx++)
      {
        PoiVisitor temp = new PoiVisitor();
        temp.type = 100;
        temp.name = "";
        temp.hash = "";
        temp.pic = "";
        List.add(temp);
      }
      PoiVisitor temp = new PoiVisitor();
      temp.type = 101;
      List.add(temp);
    }
  }
  
  // Removes the padding and "load more" cells added by AddBottom.
  final void RemoveBottom(ArrayList List)
  {
    // Any entry with a type above 3 counts as synthetic. Walking backwards keeps the indexes still
    // to be checked valid after each removal; the first pass starts at size(), and the idx <
    // size() test skips it.
    if ((List != null) && (List.size() > 0)) {
      for (int idx = List.size(); idx >= 0; idx--) {
        if ((idx < List.size()) && (((PoiVisitor)List.get(idx)).type > 3)) {
          List.remove(idx);
        }
      }
    }
  }
  
  private void Refresh()
  {
    // Ignored while the icon spins. It resets the current filter to page 1 and fetches again. A
    // toast appears when a request ID is still set, but the fetch is sent anyway.
    if (!this.mIsAnimation) {
      switch (this.currentFilter)
      {
      case 0: 
        if (this.mAllRequestID > 0) {
          this.appEntity.showToast("正在拉取数据，请稍后");
        }
        this.mAllCurrentPage = 1;
        getActivityVisitors();
        break;
      case 1: 
        if (this.mManRequestID > 0) {
          this.appEntity.showToast("正在拉取数据，请稍后");
        }
        this.mManCurrentPage = 1;
        getActivityVisitors();
        break;
      case 2: 
        if (this.mWomanRequestID > 0) {
          this.appEntity.showToast("正在拉取数据，请稍后");
        }
        this.mWomanCurrentPage = 1;
        getActivityVisitors();
      }
    }
  }
  
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean bHandled = false;
    switch (item.getItemId())
    {
    case R.id.menu_refresh: 
      Refresh();
      bHandled = true;
    }
    // Items not handled here go to the base class.
    return bHandled ? bHandled : super.onOptionsItemSelected(item);
  }
  
  Handler mGetLastMoodHandler = new LastMoodHandler(this);
  private Handler mRefreshHandler = new VisitorsAdapterHandler(this);
  
  /**
   * Copies the latest status text from each LasterTwitter onto visitors with the same hash,
   * updating only the first match in each of the three lists. It then sends message 0 to
   * mRefreshHandler; null or empty input sends nothing.
   */
  final void RefreshLastMood(ArrayList data)
  {
    if ((data != null) && (data.size() > 0))
    {
      int lastMoodCount = data.size();
      for (int i = 0; i < lastMoodCount; i++)
      {
        LasterTwitter lastMood = (LasterTwitter)data.get(i);
        
        String lastMoodHash = lastMood.hash;
        String lastTwitter = lastMood.lasttwitter;
        // Sizes are read once per entry; the loops only change fields, never list length.
        int allListCount = this.mAllList.size();
        int manListCount = this.mManList.size();
        int womanListCount = this.mWomanList.size();
        for (int j = 0; j < allListCount; j++) {
          if (((PoiVisitor)this.mAllList.get(j)).hash.compareTo(lastMoodHash) == 0)
          {
            ((PoiVisitor)this.mAllList.get(j)).lastMood = lastTwitter;
            break;
          }
        }
        for (int j = 0; j < manListCount; j++)
        {
          if (((PoiVisitor)this.mManList.get(j)).hash.compareTo(lastMoodHash) == 0)
          {
            ((PoiVisitor)this.mManList.get(j)).lastMood = lastTwitter;
            break;
          }
        }
        for (int j = 0; j < womanListCount; j++)
        {
          if (((PoiVisitor)this.mWomanList.get(j)).hash.compareTo(lastMoodHash) == 0)
          {
            ((PoiVisitor)this.mWomanList.get(j)).lastMood = lastTwitter;
            break;
          }
        }
      }
      Message msg = Message.obtain();
      msg.what = 0;
      this.mRefreshHandler.sendMessage(msg);
    }
  }
}
