package com.tencent.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cannon.Friend;

import com.tencent.im.base.IMListActivity;
import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.FriendListAdapter;
import com.tencent.pengyou.logic.RecentContacts;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.view.LetterListView;
import com.tencent.pengyou.view.LetterTouchListener;
import com.tencent.qqservice.sub.wup.model.FriendList;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 选择好友：从好友列表中勾选最多mMaxCnt人，交给MemberProcessActivity建群、增人或进入单聊。
 * Extras: "hash" (whose friends are listed), "maxCnt", "type" (IMChatMemberActivity's operation
 * code, or 3 from the gift screen, which takes the picked "hashs" and "names" as the result),
 * and from the member screen "grpMember", "grpMemberName", "chatType" and "grpId", which are
 * handed on unchanged. Current members are left out of the list.
 */
public class SelectFriendsActivity extends IMListActivity implements LetterTouchListener {

	private static final int REQUEST_CODE_PROCESS = 1;

	EditText mEditSearchView;
	FriendList mAllfriendlist;
	/** hash -> name of the checked friends. */
	HashMap mCheckedHashMap = new HashMap();
	int mMaxCnt = 0;
	FriendListAdapter mAdapter;

	private ArrayList mFriendList = new ArrayList();
	private ArrayList mGrpMember;
	private String mHash;
	private ListView mListView;
	private LetterListView mLetterListView;
	private Button mBtnOk;
	private SocialRequestSender mSender;
	private Comparator mComparator = new FriendPinyinComparator(this);
	private Handler mHandler = new FriendListHandler(this);

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		setContentView(R.layout.select_friends);
		Intent intent = getIntent();
		mHash = intent.getStringExtra("hash");
		mMaxCnt = intent.getIntExtra("maxCnt", 0);
		mGrpMember = intent.getStringArrayListExtra("grpMember");
		mSender = AppSessionManager.getInstance().getSendManager();
		initUI();
		updaUI();
		loadFriends();
	}

	@Override
	protected void doDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.doDestroy();
	}

	private void initUI() {
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		mBtnOk = (Button) findViewById(R.id.btn_ok);
		mBtnOk.setOnClickListener(new SelectConfirmClickListener(this));

		mListView = (ListView) findViewById(R.id.friend_list);
		View searchHeader = LayoutInflater.from(this).inflate(R.layout.atfriends_search_header, null);
		mEditSearchView = (EditText) searchHeader.findViewById(R.id.edit_search);
		mEditSearchView.addTextChangedListener(new SearchTextWatcher(this));
		ImageView search = (ImageView) searchHeader.findViewById(R.id.img_search);
		search.setOnClickListener(new SearchClickListener(this));
		mListView.addHeaderView(searchHeader);

		mAdapter = new FriendListAdapter(this, mFriendList, mCheckedHashMap);
		mAdapter.setCheckChangeListener(new FriendCheckedListener(this));
		mAdapter.setItemClickListener(new ItemCheckClickListener(this));
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(findViewById(R.id.nonewrelative));
		mListView.setOnScrollListener(this);

		mLetterListView = (LetterListView) findViewById(R.id.MyLetterListView01);
		initScrollTop(findViewById(R.id.title_bar), mListView, 2);
	}

	/**
	 * The cached list is shown at once when there is one; otherwise the server is asked.
	 */
	private void loadFriends() {
		Message msg = mSender.readCachedFriendList(mHash);
		if (msg != null && msg.obj instanceof FriendList) {
			mHandler.handleMessage(msg);
		} else {
			mSender.getFriendList(mHash, mHandler);
		}
	}

	@Override
	protected void menuRefresh() {
		mSender.getFriendList(mHash, mHandler);
	}

	/**
	 * Friends whose name contains key. A list not loaded yet gives an empty result.
	 */
	final FriendList searchFriend(String key, FriendList friendlist) {
		FriendList result = new FriendList();
		result.friends = new ArrayList();
		if (friendlist != null && friendlist.friends != null) {
			for (Friend f : (ArrayList<Friend>) friendlist.friends) {
				if (f != null && f.name != null && f.name.contains(key)) {
					result.friends.add(f);
				}
			}
		}
		result.friends_count = result.friends.size();
		if (result.friends.isEmpty()) {
			toast("未找到好友");
		}
		return result;
	}

	/**
	 * Shows the friends sorted by pinyin under letter sections. Unless the list is a search result,
	 * the recent contacts come first under their own section.
	 */
	final void loaddata(FriendList obj, boolean isSearch) {
		if (obj == null || obj.friends == null) {
			return;
		}
		ArrayList<Friend> data = new ArrayList<Friend>();
		for (Friend f : (ArrayList<Friend>) obj.friends) {
			if (f != null && !isMember(f.hash)) {
				data.add(f);
			}
		}
		Collections.sort(data, mComparator);

		int recentCount = 0;
		if (!isSearch) {
			ArrayList<Friend> recentList = RecentContacts.loadRecentList();
			if (recentList != null) {
				ArrayList<Friend> recents = new ArrayList<Friend>();
				for (Friend recent : recentList) {
					// The entry from the friend list replaces the cached one, so names are current;
					// recent contacts who are no longer listed are dropped.
					for (Friend f : data) {
						if (recent != null && f.hash != null && f.hash.equals(recent.hash)) {
							recents.add(f);
							break;
						}
					}
				}
				recentCount = recents.size();
				data.addAll(0, recents);
			}
		}

		int length = data.size();
		String[] sections = new String[length + 1];
		int[] counts = new int[length + 1];
		int sectionLen = 0;
		if (recentCount != 0) {
			sections[sectionLen] = "常用联系人";
			counts[sectionLen] = recentCount;
			sectionLen++;
		}
		String lastLetter = null;
		int nonLetterUsers = 0;
		for (int i = recentCount; i < length; i++) {
			Friend friend = data.get(i);
			char letter = (friend.pinyin != null && friend.pinyin.length() > 0) ? friend.pinyin.charAt(0) : 0;
			if (letter != 0 && StringUtil.isLetter(letter)) {
				String capital = Character.toString(Character.toUpperCase(letter));
				if (!TextUtils.equals(capital, lastLetter)) {
					sections[sectionLen] = capital;
					counts[sectionLen] = 1;
					lastLetter = capital;
					sectionLen++;
				} else {
					counts[sectionLen - 1]++;
				}
			} else {
				nonLetterUsers++;
			}
		}
		if (nonLetterUsers > 0) {
			sections[sectionLen] = "#";
			counts[sectionLen] = nonLetterUsers;
			sectionLen++;
		}
		String[] validSections = new String[sectionLen];
		System.arraycopy(sections, 0, validSections, 0, sectionLen);
		int[] validCounts = new int[sectionLen];
		System.arraycopy(counts, 0, validCounts, 0, sectionLen);

		mFriendList.clear();
		mFriendList.addAll(data);
		mAdapter.setSections(validSections, validCounts);
		mAdapter.notifyDataSetChanged();
	}

	private boolean isMember(String hash) {
		return mGrpMember != null && hash != null && mGrpMember.contains(hash);
	}

	/**
	 * Shows the letter index while the list has rows and lets it jump to a section.
	 */
	final void initIndex() {
		if (mFriendList.isEmpty()) {
			mLetterListView.setVisibility(View.GONE);
		} else {
			mLetterListView.setVisibility(View.VISIBLE);
			mLetterListView.setOnTouchingLetterChangedListener(this);
		}
	}

	/**
	 * The OK button shows how many are checked out of mMaxCnt, and is enabled only with a check.
	 */
	final void updaUI() {
		int count = mCheckedHashMap.size();
		mBtnOk.setText(getString(R.string.button_ok) + "(" + count + "/" + mMaxCnt + ")");
		mBtnOk.setEnabled(count > 0);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Back to the screen that opened this one, with nothing chosen.
	 */
	final void backEntrancekActivity() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected boolean onBack() {
		backEntrancekActivity();
		return true;
	}

	/**
	 * Hands the checked friends to MemberProcessActivity (to the caller for type 3, the gift
	 * screen) and remembers them as recent contacts.
	 */
	final void confirmSelection() {
		if (mCheckedHashMap.isEmpty()) {
			return;
		}
		ArrayList<String> hashs = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		for (Iterator it = mCheckedHashMap.keySet().iterator(); it.hasNext();) {
			String hash = (String) it.next();
			hashs.add(hash);
			names.add((String) mCheckedHashMap.get(hash));
		}
		new ContactSaveThread(this, new ArrayList(hashs), new ArrayList(names)).start();

		if (getIntent().getIntExtra("type", 0) == 3) {
			// type 3: the gift screen's pick, handed back to it as the result
			Intent result = new Intent();
			result.putStringArrayListExtra("hashs", hashs);
			result.putStringArrayListExtra("names", names);
			setResult(RESULT_OK, result);
			finish();
			return;
		}
		Intent intent = new Intent(this, MemberProcessActivity.class);
		Intent from = getIntent();
		if (from.getExtras() != null) {
			intent.putExtras(from.getExtras());
		}
		intent.putStringArrayListExtra("hashs", hashs);
		intent.putStringArrayListExtra("names", names);
		startActivityForResult(intent, REQUEST_CODE_PROCESS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A completed operation is passed back to the caller and this screen closes.
		if (requestCode == REQUEST_CODE_PROCESS && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onListViewIdle() {
		mAdapter.notifyDataSetChanged();
	}

	private void setSelectionWithLetter(String letter) {
		String[] sections = (String[]) mAdapter.getSections();
		if (sections == null || sections.length == 0) {
			return;
		}
		int section;
		if ("#".equals(letter)) {
			section = sections.length - 1;
		} else {
			int from = "常用联系人".equals(sections[0]) ? 1 : 0;
			int to = "#".equals(sections[sections.length - 1]) ? sections.length - 1 : sections.length;
			section = Arrays.binarySearch(sections, from, to, letter);
			if (section < 0) {
				section = -section - 2;
			}
			if (section < 0) {
				section = 0;
			}
		}
		mListView.setSelection(mAdapter.getPositionForSection(section) + mListView.getHeaderViewsCount());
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
