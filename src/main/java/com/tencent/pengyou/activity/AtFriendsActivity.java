/*
 * Lets the user pick friends to mention with @. The friend list comes from the cache when present,
 * otherwise from a network request answered through the handler. loaddata sorts a copy, puts
 * recent contacts in front, and builds the section titles and counts that the adapter and the A-Z
 * letter bar share. Selections live in checkedHashMap. Its values are joined into "@name " text
 * returned to the caller on leaving, and its keys and values are handed to a background save
 * thread by save2RecentCache. A search header sits above the list, so list positions are offset by
 * the header count.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import cannon.Friend;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.FriendListAdapter;
import com.tencent.pengyou.logic.RecentContacts;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.view.LetterListView;
import com.tencent.pengyou.view.LetterTouchListener;
import com.tencent.pengyou.view.PinnedHeaderListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.qqservice.sub.wup.model.FriendList;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * @Title:  AtFriendsActivity.java   
 * @Package com.tencent.pengyou.activity   
 * @Description:    好友选择界面，用于@别人的时候 
 */
public class AtFriendsActivity extends MsgListActivity implements LetterTouchListener, PullRefreshListViewListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// inf and sender must be set before initUI and doRefresh use them.
		inf = LayoutInflater.from(this);
		setContentView(R.layout.at_friend_list);

		Bundle bundle = getIntent().getExtras();

		sender = AppSessionManager.getInstance().getSendManager();
		friendlist = new ArrayList();

		setParam(bundle);
		initUI();
		// Reads the cache first and falls back to the network when nothing is cached.
		doRefresh(0);
	}

	private void setParam(Bundle bundle) {
		if (bundle == null) {
			// Without extras, the hash is null and type is 0, while username stays null.
			hash = null;
			type = 0;
		} else {
			type = bundle.getInt("type");
			hash = bundle.getString("hash");
			username = bundle.getString("username");
		}
	}

	private LetterListView letterListView; // A-Z listview
	private TextView tip; // 提示已经是好友的
	private View tabTitle;
	private ImageView addFriend; // 添加好友背景框
	private String hash;

	private int type;
	private String username;// 用户名

	private LayoutInflater inf;
	private Friend item;

	FriendList allfriendlist;
	/**
	 * Selected entries. The adapter receives this same map, so its check state and this field are
	 * one object.
	 */
	HashMap checkedHashMap = new HashMap();
	EditText editSearch;
	private ImageView search;
	ImageView btnOk;
	com.tencent.pengyou.adapter.FriendListAdapter adapter;
	private ArrayList friendlist;// 存储来自服务器端的name,hash,pinyin 等数据的集合
	PinnedHeaderListView listViewFriend;// 好友列表。
	private RelativeLayout emptyView;

	private SocialRequestSender sender; // 接口executor
	
	private View.OnClickListener searchClickListener = new AtFriendsSearchClickListener(this);
	
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new AtFriendsCheckListener(this);
	
    View.OnClickListener onClickListener = new AtFriendsItemClickListener(this);
    
	private TextWatcher textWatcher = new AtFriendsSearchWatcher(this);

	private Comparator fComparator = new AtFriendsPinyinComparator(this);

	private Handler handler = new AtFriendsListHandler(this);

	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	final void save2RecentCache() {
		// Keys and values are read from the same unchanged HashMap, so both lists come out in
		// matching order. The check below rejects an empty selection or any size mismatch.
		final ArrayList friendsHash = getFriendsHash();
		final ArrayList friendNames = getFriendsName();
		if (friendsHash == null || friendsHash.isEmpty() || friendNames == null
				|| friendNames.isEmpty() || friendsHash.size() != friendNames.size()) {
			return;
		}
		new AtFriendsSaveThread(this, friendsHash, friendNames).start();
	}

	private ArrayList getFriendsHash() {
		ArrayList friendsHash = null;
		if (checkedHashMap == null || checkedHashMap.isEmpty()) {
			return friendsHash;
		}
		friendsHash = new ArrayList();
		final Iterator iterator = checkedHashMap
				.keySet().iterator();
		while (iterator.hasNext()) {
			friendsHash.add(iterator.next());
		}
		return friendsHash;
	}

	private ArrayList getFriendsName() {
		ArrayList friendNames = null;
		if (checkedHashMap == null || checkedHashMap.isEmpty()) {
			return friendNames;
		}
		friendNames = new ArrayList();
		final Iterator iterator = checkedHashMap.values()
				.iterator();
		while (iterator.hasNext()) {
			friendNames.add(iterator.next());
		}
		return friendNames;
	}

	private void initUI() {
		tip = (TextView) findViewById(R.id.txt_isfriend);
		btnOk = (ImageView) findViewById(R.id.btn_ok);
		btnOk.setEnabled(false);
		btnOk.setOnClickListener(new AtFriendsConfirmListener(this));
		
		listViewFriend = (PinnedHeaderListView) findViewById(R.id.friend_list);
		// Load-more is switched off, so only pull-to-refresh, which calls onRefresh, is used.
		listViewFriend.setPullLoadEnable(false);
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
		final View searchHeader = inf.inflate(R.layout.atfriends_search_header, null);
 		editSearch = (EditText) searchHeader.findViewById(R.id.edit_search);
		editSearch.addTextChangedListener(textWatcher);
		
		search = (ImageView) searchHeader.findViewById(R.id.img_search);
		search.setOnClickListener(searchClickListener);
		listViewFriend.addHeaderView(searchHeader);
		
		adapter = new FriendListAdapter(this, friendlist,checkedHashMap);
		adapter.setCheckChangeListener(onCheckedChangeListener);
		adapter.setItemClickListener(onClickListener);
		listViewFriend.setPullRefreshListViewListener(this);
		listViewFriend.setAdapter(adapter);
		tabTitle = findViewById(R.id.tabbar_friendlist);

		addFriend = (ImageView) findViewById(R.id.list_add_friend);

		letterListView = (LetterListView) findViewById(R.id.MyLetterListView01);
		letterListView.setOnTouchingLetterChangedListener(this);
		
		listViewFriend.setOnScrollListener(this);
		initScrollTop(findViewById(R.id.profile_title), listViewFriend,
				2);
	}

	final String contactAtNames() {
		String names = null;
		if (checkedHashMap == null || checkedHashMap.isEmpty()) {
			return names;
		}
		StringBuilder stringBuilder = new StringBuilder();
		final Iterator iterator = checkedHashMap
				.values().iterator();
		while (iterator.hasNext()) {
			stringBuilder.append("@");
			stringBuilder.append((String)iterator.next());
			stringBuilder.append(" ");
		}
		names = stringBuilder.toString();
		return names;
	}

	public boolean onBack() {
	    String names = null;
        names = contactAtNames();
        // The result is set only when something was picked; otherwise the caller gets the default
        // result.
        if(!TextUtils.isEmpty(names))
        {
            Intent intent = new Intent();
            intent.putExtra("names", names);
            setResult(RESULT_OK, intent);
        }
		return super.onBack();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The pinned header works in adapter positions, so the search header rows are subtracted
		// from the first visible position.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView)view).updatePinnedHeader(firstVisibleItem
					- listViewFriend.getHeaderViewsCount());
		}
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	/**
	 * Matches name as a substring across the full list it is given, leaving that list unchanged.
	 * The result carries its own count, and an empty result still returns a list, after a toast.
	 */
	final FriendList searchFriend(String key, FriendList friendlist) {
		FriendList result = null;
		result = new FriendList();
		result.friends = new ArrayList();
		for (Friend f : (ArrayList<Friend>) friendlist.friends) {
			if (f != null && f.name.contains(key)) {
				result.friends.add(f);
			}
		}
		result.friends_count = result.friends.size();

		if (result.friends.isEmpty()) {
			toast("未找到好友");
		}

		return result;
	}

	final void loaddata(FriendList obj, boolean isRefresh) {
		if (obj != null && obj.friends != null) {
			// Sorting a clone keeps the order of the list that was passed in.
			ArrayList<Friend> data = (ArrayList<Friend>) obj.friends.clone();
			Collections.sort(data, fComparator);
			int nonLetterUsers = 0;
			String lastLetter = null;
			ArrayList<Friend> recentList = RecentContacts.loadRecentList();
			int recentCount = 0;
			// Recent contacts are added only on the initial load, not on a pull refresh.
			if (!isRefresh && recentList != null && recentList.size() > 0) {
				// 用好友列表中的数据替换常用联系人
				for (int i = 0; i < recentList.size(); ++i) {
					for (int j = 0; j < data.size(); ++j) {
						Friend recentFriend = recentList.get(i);
						if (recentFriend.hash.equals(data.get(j).hash)) {
							recentList.set(i, data.get(j));
							break;
						}
					}
				}

				// 常用联系人放在列表最前面
				recentCount = recentList.size();
				data.addAll(0, recentList);
			}
			String[] sections = null;
			int[] counts = null;
			// Every section covers at least one row, so length bounds the number of sections; the
			// arrays are trimmed below.
			int length = data.size();
			sections = new String[length];
			counts = new int[length];
			int sectionLen = 0;
			if (recentCount != 0) {
				String recentUsers = "常用联系人";
				sections[sectionLen] = recentUsers;
				lastLetter = recentUsers;
				counts[sectionLen] = recentCount;
				sectionLen++;
			}
			// Groups rows by the first pinyin letter, upper-cased, relying on the comparator to
			// keep equal letters next to each other. Example: pinyin an, ao, bei, an empty pinyin
			// and 1x give A(2), B(1) and a final #(2). Entries with no pinyin or a non-letter
			// start are only counted into the # section.
			for (int i = recentCount; i < length; i++) {
				Friend friend = data.get(i);
				String pinyincapital;
				if (friend.pinyin != null && friend.pinyin.length() > 0) {
					char letter = friend.pinyin.charAt(0);
					if (StringUtil.isLetter(letter)) {
						if (Character.isLowerCase(letter)) {
							letter = Character.toUpperCase(letter);
						}
						pinyincapital = Character.toString(letter);
						if (!TextUtils.equals(pinyincapital, lastLetter)) {
							sections[sectionLen] = pinyincapital;
							lastLetter = pinyincapital;
							counts[sectionLen] = 1;
							sectionLen++;
						} else {
							counts[sectionLen - 1]++;
						}
					} else {
						nonLetterUsers++;
					}
					continue;
				}
				nonLetterUsers++;
			}
			if (nonLetterUsers > 0) {
				sections[sectionLen] = "#";
				counts[sectionLen] = nonLetterUsers;
				sectionLen++;
			}
			// Trimmed so the sections array has no null tail, since setSelectionWithLetter uses
			// its length.
			if (sectionLen < length) {
				String[] validsections = new String[sectionLen];
				System.arraycopy(sections, 0, validsections, 0, sectionLen);
				sections = validsections;
				int[] validcounts = new int[sectionLen];
				System.arraycopy(counts, 0, validcounts, 0, sectionLen);
				counts = validcounts;
			}

			// friendlist is the adapter's own list, so it is refilled in place rather than
			// replaced.
			friendlist.clear();
			friendlist.addAll(data);
			listViewFriend.onDataLoaded();
			adapter.setSections(sections, counts);
			adapter.notifyDataSetChanged();
			letterListView.setVisibility(View.VISIBLE);
		}
	}

	public void onRefresh() {
		doRefresh(1);
	}

	public void onLoadMore() {

	}

	void onLoad() {
		// Ends both pull states of the list.
		listViewFriend.stopRefresh();
		listViewFriend.stopLoadMore();
	}

	public void doRefresh(int listType) {
		switch (listType) {
			case 0:
				// 先读缓存，没有缓存再请求网络
				Message msg = sender.readCachedFriendList(hash);
				if (msg != null && msg.obj != null
						&& msg.obj instanceof FriendList) {
					allfriendlist = (FriendList) msg.obj;
					// The cached message is handled directly on the current thread, so the list
					// fills before onCreate returns.
					handler.handleMessage(msg);
				} else {
					doRefresh(1);
				}
				break;
			case 1:
				// The reply is delivered to the handler.
				sender.getFriendList(hash, handler);
				break;
			default:
				return;
		}
		// Each handled type scrolls back to the top; an unknown type returns before reaching this
		// line.
		listViewFriend.setSelection(0);
	}

	@Override
	public void onListViewIdle() {
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void menuRefresh() {
		doRefresh(1);
	}

	public void setSelectionWithLetter(String string) {
		if (adapter != null) {
			String[] sections = (String[]) adapter.getSections();
			if (sections != null) {
				int position = 0, section = 0;
				if ("#".equals(string)) {
					// # goes to the last section, whatever that section holds.
					section = sections.length - 1;
				} else {
					// The search is limited to letter sections, skipping the recent-contacts title
					// at the front and # at the end. It relies on those letters being in ascending
					// order.
					int from = (sections.length > 0 && "常用联系人".equals(sections[0])) ? 1 : 0;
					int to = (sections.length > from && "#".equals(sections[sections.length - 1])) ? sections.length - 1 : sections.length;
					section = Arrays.binarySearch(sections, from, to, string);
					// A missing letter gives -(insertion point)-1, and -section-2 turns that into
					// the section just before it. Example: with sections recent, A, C, # and
					// letter B, the search returns -3, giving section 1, which is A. A letter
					// before every letter section lands on the recent-contacts section when that
					// section exists.
					if (section < 0) {
						section = -section - 2;
					}
				}
				position = adapter.getPositionForSection(section);
				// Adds the search header back to turn the adapter position into a list position.
				listViewFriend.setSelection(position
						+ listViewFriend.getHeaderViewsCount());
			}
		}
	}

	public void onStartTouch(String letter) {
		setSelectionWithLetter(letter);
	}

	public void onLetterChanged(String letter) {
		setSelectionWithLetter(letter);
	}

	public void onEndTouch() {

	}

}
