/*
 * Runs a people search from criteria in the launching intent and shows the paged results. onCreate
 * copies the extras that are present into the search fields, and the rest keep their defaults. It
 * then builds the adapter over SearchProfileList and calls doRefresh, which requests page 1
 * through sender.searchPengyou with handler as the reply target. doLoadMore asks for the next page
 * while it stays within totalPage. loaddata appends profiles to the list, clearing it first when
 * page is 1 or less. One Dialog is reused for the searching and friend-request progress messages.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.SearchProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.SearchResultAdapter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;
import com.tencent.qqservice.sub.wup.model.SearchProfileList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SearchResultActivity extends MsgListActivity implements RefreshListener,PullRefreshListViewListener {
	HomePageHeader mHeader;
	PullRefreshListView mListView;
	SearchResultAdapter adapter;

	/**
	 * Fetched once when the activity is constructed and used for every search call.
	 */
	com.tencent.pengyou.manager.base.SocialRequestSender sender = AppSessionManager.getInstance().getSendManager();

	Dialog friendRequestDialog;
	private TextView friendRequestDialogText;
	private ProgressBar friendRequestDialogPb;
	/**
	 * While true, doRefresh sends no request.
	 */
	boolean isRefreshing = false;

	private RelativeLayout emptyView;
	
	protected SearchProfileList searchResult;
	
	/**
	 * Holds the accumulated results and is the list the adapter shows.
	 */
	private ArrayList SearchProfileList;
	SearchProfileList searchprofileList;
	int page = 1;
	/**
	 * Starting at 1 means load-more sends nothing until this is raised: page 1 becomes 2, and 2 <=
	 * 1 fails.
	 */
	int totalPage = 1;
	
	private String name;
	private String school = null;
	/**
	 * Defaults stand when the intent omits the matching extra; age and location are never read
	 * from extras, so they keep theirs.
	 */
	private int enrollyear = -1;
	private int sex = -1;
	private int age = -1;
	private int schooltype = -1;
	private String location = null;
	private String depart = null;
	
	String fromActivity = "";

	private LayoutInflater inf;
	HashMap mMap ;
	
	SearchProfile item;
	
	private Handler handler=new SearchResultLoadHandler(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new SearchResultOnItemClickListener(this);
	
	protected Handler addFriendHandler = new SearchFriendSendHandler(this);
	private View.OnClickListener addFriendListener = new SearchResultItemClickListener(this);
		
	Handler handlerAssertFriend = new SearchFriendRequestHandler(this);
	private ImageView uploadFlagImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchresult);
		Bundle extras = getIntent().getExtras();
		if (extras.get("name") != null)
			name = (String) extras.get("name");

		if(extras.get("school") != null)
		school = (String) extras.get("school");
		
		if(extras.get("depart") != null)
		depart = (String) extras.get("depart");

		// Parsed through toString, so the extra may be stored as a number or as text; non-numeric
		// text throws NumberFormatException.
		if (extras.get("enrollyear") != null)
			enrollyear = Integer
					.parseInt(extras.get("enrollyear").toString());

		if (extras.get("schooltype") != null)
			schooltype = Integer.parseInt(extras.get("schooltype").toString());
		if (extras.get("sex") != null)
			sex = Integer.parseInt(extras.get("sex").toString());

		// A missing key makes getString return null, and the catch sets an empty string only if
		// the call throws.
		try {
			fromActivity = extras.getString("fromActivity");
		} catch (Exception e) {
			fromActivity = "";
		}

		inf = LayoutInflater.from(this);
		SearchProfileList = new ArrayList();
		mMap = new HashMap();
		// Shares the list and map with this activity, and add-friend buttons report to
		// addFriendListener.
		adapter = new SearchResultAdapter(this, SearchProfileList, mMap);
		adapter.setClickListener(addFriendListener);
		initUI();
		doRefresh();

	}

	private void initUI() {
		mListView = (PullRefreshListView) findViewById(R.id.request_list);
		mHeader = (HomePageHeader) findViewById(R.id.searchResult);
		mHeader.setTitleText(getText(R.string.search_result).toString());
		mHeader.setRefreshListener(this);
		emptyView =  (RelativeLayout)findViewById(R.id.nonewrelative);
		
		mListView.setEmptyView(emptyView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(itemClickListener);
		
		// One dialog serves both messages; each show method sets its text, shows the progress bar
		// and hides the image before showing it.
		friendRequestDialog = new Dialog(this, R.style.qZoneInputDialog);
		friendRequestDialog.setContentView(R.layout.publishdialog);
		friendRequestDialogText = (TextView) friendRequestDialog
				.findViewById(R.id.dialogText);
		uploadFlagImage = (ImageView) friendRequestDialog
                .findViewById(R.id.uploadDialogImage);
		friendRequestDialogPb = (ProgressBar) friendRequestDialog
				.findViewById(R.id.footLoading);
		
		mListView.setPullRefreshListViewListener(this);
		
		mListView.setOnScrollListener(this);
		 initScrollTop(mHeader, mListView, 2);

	}

	final void showfriendRequestDialog() {
		friendRequestDialogText.setText(R.string.add_friend);
		friendRequestDialogPb.setVisibility(View.VISIBLE);
		uploadFlagImage.setVisibility(View.GONE);
		friendRequestDialog.show();
	}

	private void showSearchDialog() {

		friendRequestDialogText.setText(R.string.searching);
		friendRequestDialogPb.setVisibility(View.VISIBLE);
		uploadFlagImage.setVisibility(View.GONE);
		friendRequestDialog.show();
	}

	protected void doLoadMore() {

		// Page moves on before the check: with page 1 and totalPage 3 the request is for page 2,
		// while at page 3 it becomes 4 and no request goes out.
		page = page + 1;
		if (page <= totalPage) {
			sender.searchPengyou(name, sex, age, school,
					depart, schooltype, enrollyear, location, page,handler);
		}
	}

	public void doRefresh() {

		if (!isRefreshing) {
			
			 mHeader.startLoading();
			 
			// Reset before the request so loaddata clears the old results when this reply arrives.
			page = 1;

			sender.searchPengyou(name, sex, age, school,
					depart, schooltype, enrollyear, location, page,handler);
			// Scrolls the list back to its first row for the new search.
			mListView.setSelection(0);
			
			isRefreshing = true;
		}
	}

	final void loaddata(SearchProfileList searchResult) {
		// A null result or a null profiles list leaves the current rows unchanged.
		if (searchResult != null && searchResult.profiles != null) {
			// A reply at page 1 replaces the rows; at page 2 its profiles are added after the
			// first page's.
			if (page <= 1) {
				SearchProfileList.clear();
			}
			Iterator localIterator = searchResult.profiles.iterator();

			while (localIterator.hasNext())
				SearchProfileList.add(localIterator.next());
		}
	}
  
	 @Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		 addFriendHandler.removeCallbacksAndMessages(null);
		 handlerAssertFriend.removeCallbacksAndMessages(null);
		// Empties the shared list once the screen is gone.
		SearchProfileList.clear();

	}
	 
    @Override
	public void onListViewIdle() { 
	 
		// Redraws the rows after scrolling settles, picking up profiles loaddata has added.
		adapter.notifyDataSetChanged();
		
	    
	}
	    
     @Override
	 public void menuRefresh() {
    	 // Menu refresh and pull refresh both go through doRefresh and share its guard.
    	 doRefresh();
	}
	 
     @Override
     public void onRefresh() {
 		doRefresh();
 	}

     @Override
     public void onLoadMore() {
 		doLoadMore();
 	}
     
 	final void onLoad() {
 		mListView.stopRefresh();
 		mListView.stopLoadMore();
 	}
}
