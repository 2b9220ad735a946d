/*
 * Shows the members of one circle as a sorted, searchable checklist and hands the checked names
 * back as an "@name " string when the user backs out. onCreate reads the circle id, builds the
 * views and calls doRefresh(0), which fills memberList from CircleProvider and posts a
 * CircleAtFriendsRefreshRunnable. Pull-to-refresh and the menu call doRefresh(1), which sends a
 * FetchGroupMemberRequest whose reply goes to the handler. memberList is what the adapter shows,
 * memberListBackup keeps the last full sorted list, and checkedHashMap, shared with the adapter,
 * holds the checked members. Helper classes built with this activity reach its package-private
 * fields and methods directly.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import circle.FetchGroupMemberRequest;
import circle.FetchGroupMemberResponse;
import circle.stGroupMemberInfo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.provider.CircleProvider;
import com.tencent.pengyou.view.LetterListView;
import com.tencent.pengyou.view.LetterTouchListener;
import com.tencent.pengyou.view.PinnedHeaderListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class CircleAtFriendsActivity extends MsgListActivity implements LetterTouchListener, PullRefreshListViewListener {

   /**
    * Intent extra naming the circle; onCreate uses -1 when it is missing.
    */
   public static final String KEY_CIRCLE_ID = "circle_id";

   boolean isEmptyLastTime = true;
   /**
    * The same map object is handed to the adapter, so checks made in list rows show up here. Its
    * keys feed getFriendsHash and its values feed getFriendsName and contactAtNames.
    */
   HashMap checkedHashMap = new HashMap();
   private int type;
   private ImageView addFriend;
   private LayoutInflater inf;
   private View tabTitle;
   private com.tencent.pengyou.manager.base.SocialRequestSender sender;
   private int circleId;

   private TextView tip;

   private RelativeLayout emptyView;
   private LetterListView letterListView;
   private String hash;
   private Comparator fComparator;
   EditText editSearch;
   private ImageView search;
   ImageView btnOk;

   /**
    * Passed by reference to the adapter, so it is only cleared and refilled in place, never
    * reassigned, and each change is followed by notifyDataSetChanged.
    */
   ArrayList memberList;
   /**
    * Refilled only by doRefresh(0) and the response overload of loaddata; the other load paths
    * leave it holding the previous full list.
    */
   ArrayList memberListBackup;
   com.tencent.pengyou.adapter.ContactIndexAdapter adapter;
   PinnedHeaderListView listViewMember;
   private com.tencent.pengyou.model.SearchParams item;
   private String username;



   @Override
   protected void onCreate(Bundle savedInstanceState){
	   super.onCreate(savedInstanceState);

	   // Built before any load, because every loading path sorts memberList with it.
	   fComparator = new CircleAtFriendsMemberComparator(this);
	   inf = LayoutInflater.from(this);

	   setContentView(R.layout.at_friend_list);

	   sender = com.tencent.pengyou.manager.AppSessionManager.getInstance().getSendManager();

		memberList = new ArrayList();
		memberListBackup = new ArrayList();
		initUI();

		Intent intent = getIntent();
		circleId = intent.getIntExtra(KEY_CIRCLE_ID, -1);

		doRefresh(0);

   }

   /**
    * With null extras, hash and type reset to null and 0 while username keeps its previous value.
    */
   private void setParam(Bundle extras) {

        if(extras != null){
			type = extras.getInt("type");
			hash = extras.getString("hash");
            username = extras.getString("username");
		}
		else{
			this.hash = null;
			this.type = 0;
        }
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	    // Drops pending messages and runnables, including the one posted by doRefresh(0) and any
	    // fetch reply, so none of them run against a destroyed activity.
	    handler.removeCallbacksAndMessages(null);

	}

   /**
    * Field initializers run at construction, before onCreate, so the handler already exists when
    * doRefresh posts to it or hands it to the sender.
    */
   private Handler handler = new CircleAtFriendsHandler(this);


   final void save2RecentCache(){
	   ArrayList friendsHash = getFriendsHash();
	   ArrayList friendsName = getFriendsName();
	   // Both lists come from the same map, so their sizes match; in practice this returns early
	   // only when nothing is checked and the getters return null.
	   if(friendsHash==null || friendsHash.isEmpty() || friendsName==null || friendsName.isEmpty() || friendsHash.size()!=friendsName.size()){
			return;
	   }
	   //save to cache
	   CircleAtFriendsLoadThread t = new CircleAtFriendsLoadThread(this, friendsHash, friendsName);
	   // The cache write runs on its own thread, started here, rather than on the UI thread.
	   t.start();
   }


   //获得选中的朋友hash
   private ArrayList getFriendsHash(){
	   // Returns null rather than an empty list when nothing is checked, which save2RecentCache
	   // tests for.
	   if(checkedHashMap==null || checkedHashMap.isEmpty()){
		   return null;
	   }
	   ArrayList friendsHash = new ArrayList();
	   Iterator ite = checkedHashMap.keySet().iterator();
	   while(ite.hasNext()){
		   friendsHash.add(ite.next());
	   }
	   return friendsHash;
   }

   private ArrayList getFriendsName(){
	   if(checkedHashMap==null || checkedHashMap.isEmpty()){
		   return null;
	   }
	   ArrayList friendsName = new ArrayList();
	   Iterator ite = checkedHashMap.values().iterator();
	   while(ite.hasNext()){
		   friendsName.add(ite.next());
	   }
	  return friendsName;
   }

   private void initUI(){
	   btnOk = (ImageView) findViewById(R.id.btn_ok);
	   // Starts disabled; the confirm listener is attached anyway so it acts once the button is
	   // enabled.
	   btnOk.setEnabled(false);
	   btnOk.setOnClickListener(new CircleAtFriendsConfirmListener(this));

		listViewMember = (PinnedHeaderListView) findViewById(R.id.friend_list);
		listViewMember.setPullLoadEnable(false);
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
		
		// The search box is added as a list header, so it counts in getHeaderViewsCount; onScroll
		// and setSelectionWithLetter subtract or add that count to map between list and adapter
		// positions.
		View searchHeaderView = inf.inflate(R.layout.atfriends_search_header, null);
		editSearch = (EditText) searchHeaderView.findViewById(R.id.edit_search);
		editSearch.addTextChangedListener(textWatcher);

		search = (ImageView) searchHeaderView.findViewById(R.id.img_search);
		search.setOnClickListener(searchClickListener);
		listViewMember.addHeaderView(searchHeaderView);

		// The adapter keeps references to memberList and checkedHashMap, not copies.
		adapter = new com.tencent.pengyou.adapter.ContactIndexAdapter(this, memberList, checkedHashMap);
		adapter.setCheckChangeListener(onCheckedChangeListener);
		adapter.setItemClickListener(onClickListener);
		listViewMember.setPullRefreshListViewListener(this);
		listViewMember.setAdapter(adapter);
		tabTitle = findViewById(R.id.tabbar_friendlist);

		addFriend = (ImageView) findViewById(R.id.list_add_friend);
		tip = (TextView) findViewById(R.id.txt_isfriend);
		letterListView = (LetterListView) findViewById(R.id.MyLetterListView01);
		letterListView.setVisibility(View.GONE);
		listViewMember.setOnScrollListener(this);
		
		initScrollTop(findViewById(R.id.profile_title), listViewMember, 2);
	}

	final String contactAtNames(){
		if(checkedHashMap==null || checkedHashMap.isEmpty()){
		   return null;
	   }
	   StringBuilder sb = new StringBuilder();
	   Iterator<String> i = checkedHashMap.values().iterator();
	   while(i.hasNext()){
		   sb.append("@").append(i.next()).append(" ");
	   }
	   return sb.toString();
   }
	
	@Override
	public boolean onBack(){
		String names = contactAtNames();
		// A result is set only when something is checked; otherwise the caller receives no result
		// data.
		if(!TextUtils.isEmpty(names)) {
			Intent data = new Intent();
			data.putExtra("names", names);
			setResult(Activity.RESULT_OK, data);
		}
		
		return super.onBack();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem - listViewMember.getHeaderViewsCount());
		}
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	/**
	 * Keeps each non-null member whose keyword contains searchContent as a case-sensitive
	 * substring; an empty searchContent matches everyone. Returns a new list and leaves originList
	 * unchanged, toasting when nothing matches.
	 */
	final ArrayList searchFriend(String searchContent,ArrayList originList){

	   ArrayList hasSearchContentList = new ArrayList();
	   com.tencent.pengyou.model.SearchParams member;
	   int size = originList.size();
	   for(int i=0;i<size;i++){
		   member = (com.tencent.pengyou.model.SearchParams) originList.get(i);
		   if(member!=null && member.keyword.contains(searchContent)){
			   hasSearchContentList.add(member);
		   }
	   }
	   if(hasSearchContentList.size()==0){
		   toast(R.string.circle_not_found);
	   }
	   return hasSearchContentList;
	}

	/**
	 * Handles a network reply: the response's member_list is looked up by this circle's id, so
	 * entries for other circles are ignored.
	 */
	void loaddata(FetchGroupMemberResponse result) {
		if(result == null) return;
		// Cleared before the lookup, so memberList stays empty if the reply has no entry for this
		// circle.
		memberList.clear();
		ArrayList mlist = (ArrayList)result.member_list.get(circleId);
		if(mlist != null) {
			for(stGroupMemberInfo mi : (ArrayList<stGroupMemberInfo>)mlist) {
				com.tencent.pengyou.model.SearchParams member = CircleProvider.memberFromInfo(mi);
				memberList.add(member);
			}
			Collections.sort(memberList, fComparator);
			memberListBackup.clear();
			memberListBackup.addAll(memberList);
			listViewMember.onDataLoaded();
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Unlike the response overload, this leaves memberListBackup alone, so it still holds the last
	 * full member list.
	 */
	void loaddata(ArrayList mlist) {
		memberList.clear();
		memberList.addAll(mlist);
		Collections.sort(memberList, fComparator);
		listViewMember.onDataLoaded();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onRefresh() {
		doRefresh(1);
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Ends both pull indicators, whichever one was active.
	 */
	void onLoad() {
		listViewMember.stopRefresh();
		listViewMember.stopLoadMore();
	}
	
	public void doRefresh(int refreshType){
		switch(refreshType) {
		// Local load that also resets the backup and then posts the refresh runnable.
		case 0:
			memberList.clear();
			ArrayList mlist = CircleProvider.getCircleMembers(this, circleId);
				memberList.addAll(mlist);
				Collections.sort(memberList, fComparator);
				memberListBackup.clear();
				memberListBackup.addAll(memberList);
				adapter.notifyDataSetChanged();
				listViewMember.setSelection(0);
				// Posting defers the runnable until after the current main-loop pass, so it runs
				// only after onCreate has returned.
				handler.post(new CircleAtFriendsRefreshRunnable(this));
			break;
		case 1:
			FetchGroupMemberRequest request = new FetchGroupMemberRequest();
			ArrayList groupIdList = new ArrayList();
			groupIdList.add(circleId);
			request.setGroupIdList(groupIdList);
			// The request runs asynchronously; memberList changes only later, when the handler
			// receives the reply.
			sender.fetchGroupMember(request, handler);
			listViewMember.setSelection(0);

			break;
		// Same local reload as case 0 but it leaves the backup untouched and posts no runnable.
		case 2:
			memberList.clear();
			mlist = CircleProvider.getCircleMembers(this, circleId);
			memberList.addAll(mlist);
			Collections.sort(memberList, fComparator);
			adapter.notifyDataSetChanged();
			listViewMember.setSelection(0);
			break;
		}
	}

	/**
	 * Like the handler, these listeners are created at construction, so initUI can attach them
	 * during onCreate.
	 */
	private View.OnClickListener searchClickListener = new CircleAtFriendsSearchClickListener(this);

	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CircleAtFriendsCheckedListener(this);

	View.OnClickListener onClickListener = new CircleAtFriendsImportClickListener(this);

	private TextWatcher textWatcher = new CircleAtFriendsSearchWatcher(this);

	@Override
	public void onListViewIdle() {

		adapter.notifyDataSetChanged();
	}

	@Override
	public void menuRefresh() {
		this.doRefresh(1);
	}

	@Override
	public void onStartTouch(String c) {

	}

	@Override
	public void onLetterChanged(String c) {

	}

	@Override
	public void onEndTouch()
	{
	}

    /**
     * "#" maps to the last section; other letters are binary-searched in the sorted sections. When
     * a letter is missing, binarySearch returns -(insertion point)-1 and -2 - i gives insertion
     * point minus one, the section before it: with sections A, C, E, "D" returns -3 and i becomes
     * 1, section C. A letter sorting before A gives -1.
     */
    public void setSelectionWithLetter(String section)
	{
		if(adapter!=null) {
			String[] sections = (String[])adapter.getSections();
			if (sections != null) {
				int i;
				if ("#".equals(section))
					i = -1 + sections.length;
				else
					i = Arrays.binarySearch(sections, section);
				if (i < 0)
					i = -2 + -i;
				int pos = adapter.getPositionForSection(i);
				// Header rows precede adapter rows, so their count is added to reach the list
				// position.
				listViewMember.setSelection(pos + listViewMember.getHeaderViewsCount());
			}
		}
	}
}
