/*
 * Lists the device's contacts that have a phone number or email address as selectable circle
 * members, inside the tab host of CircleMembersEditorActivity. onCreate shows a loading dialog,
 * posts CircleMembersLoadRunnable 150 ms later, starts contact sync and builds the list view.
 * dealContactData turns the raw contacts in list into sorted ContactItem rows and hands them to
 * the UI thread. Selection state is the parent's selectedUsers map, shared with the adapter, so
 * checks made here show up in the parent. The search header filters allItemList by name into
 * displayItemList, which the adapter displays.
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

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.MemberSelectAdapter;
import com.tencent.pengyou.contacts.ContactManager;
import com.tencent.pengyou.contacts.api.Contact;
import com.tencent.pengyou.contacts.api.Email;
import com.tencent.pengyou.contacts.api.Phone;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.model.ContactItem;
import com.tencent.pengyou.model.IndexableHashMap;
import com.tencent.pengyou.model.UserBasicInfo;
import com.tencent.pengyou.view.FirstActionButtonListener;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;
import com.tencent.qqservice.sub.wup.model.SynContactsList;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CircleMembersContactActivity extends MsgListActivity implements
		RefreshListener, FirstActionButtonListener, PullRefreshListViewListener {

	private final String TAG = CircleMembersContactActivity.class.getName();

	private ArrayList mobileList;
	private HashMap mobileMap;

	private SynContactsList synList;

	/**
	 * The adapter holds this exact list, so the code changes it in place through updateDisplayList
	 * rather than reassigning it.
	 */
	private ArrayList<Object> displayItemList = new ArrayList<Object>();

	private LayoutInflater inf;

	PullRefreshListView mListView;

	private ExecutorService mExecutor;

	// 查询文本
	private EditText editSearch;

	// 查询图标
	private ImageView search;

	UserBasicInfo uInfo;

	// 父activity
	CircleMembersEditorActivity parentActivity;

	// 更新选中人员Handler
	Handler mUpdateSelectHandler;

	MemberSelectAdapter mAdapter;

	final ContactManager mContactManager = ContactManager.getInstance();

	private final SocialRequestSender mSender = AppSessionManager.getInstance().getSendManager();

	final Collator mCollator = Collator.getInstance();

	/**
	 * Replaced in onCreate by the parent's map, so this initial instance is used only until then.
	 */
	IndexableHashMap mSelectedUsers = new IndexableHashMap();

	private Comparator mComparator = new CircleMemberComparator(this);

	private View.OnClickListener onClickListener = new CircleMemberCheckListener(
			this);

	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CircleMemberCheckedListener(
			this);

	private final Handler mHandler = new CircleMembersEmptyHandler(this);

	public Handler updateSelectedHandler = new CircleMembersRefreshHandler(this);
	ArrayList list;
	ArrayList allItemList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.circle_member_contact);
		inf = LayoutInflater.from(this);
		// Assumes the parent is a CircleMembersEditorActivity; any other parent type makes this
		// cast throw.
		parentActivity = (CircleMembersEditorActivity) this.getParent();
		mUpdateSelectHandler = parentActivity.getUpdateScltListHanlder();
		// Must run before initListView so that the adapter is built on the shared map rather than
		// the local one.
		mSelectedUsers = parentActivity.selectedUsers;
		// A single worker thread runs contact loads one at a time, in the order they are
		// submitted.
		mExecutor = Executors.newFixedThreadPool(1);
		showMsgDialog(R.string.contect_loading);
		mHandler.postDelayed(new CircleMembersLoadRunnable(this), 150);
		mContactManager.startSync();
		initListView();
	}

	@Override
	public void onDestroy() {
		closeMsgDialog();
		if (mExecutor != null) {
			// shutdownNow interrupts a running load; getExecutor builds a new pool if work is
			// submitted later.
			mExecutor.shutdownNow();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	// 刷新事件
	@Override
	public void onRefresh() {
		// Reloads contacts on the worker thread through getExecutor, which also revives the pool
		// if it was shut down.
		getExecutor().submit(new LoadContactsRunnable(this, false));
	}

	@Override
	public void onLoadMore() {
	}

	void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	/**
	 * 重新加载
	 */
	@Override
	protected void menuRefresh() {
		getExecutor().submit(new LoadContactsRunnable(this, false));
	}

	@Override
	public void onListViewIdle() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 对通讯录中取出来的数据进行处理
	 */
	final void dealContactData() {
		long before = System.currentTimeMillis();
		// A null or empty list shows a toast and closes the loading dialog instead of building
		// rows.
		if (list != null && list.size() > 0) {
			String phoneNum, emailAddress;
			ArrayList<ContactItem> contactList = new ArrayList<ContactItem>();

			for (Contact contact : (ArrayList<Contact>) list) {
				if (contact != null) {
					phoneNum = getPhoneNum(contact);

					emailAddress = "";

					// Email is looked up only when there is no phone number, so each item carries
					// a phone number or, failing that, an email address.
					if (TextUtils.isEmpty(phoneNum)) {
						emailAddress = getEmailAddress(contact);
					}

					if (TextUtils.isEmpty(phoneNum)
							&& TextUtils.isEmpty(emailAddress)) {
						continue;
					}

					// 去掉重复项
					ContactItem contactItem = new ContactItem(phoneNum,
							emailAddress);
					contactItem.contact = contact;
					// Duplicates are found by ContactItem equality, with a linear scan of the
					// items collected so far.
					if (!contactList.contains(contactItem)) {
						contactList.add(contactItem);
					}
				}
			}

			// 排序
			Collections.sort(contactList, mComparator);
			
			long after = System.currentTimeMillis();
			
			// runOnUiThread lets the view update run on the UI thread, whichever thread called
			// this method.
			runOnUiThread(new CircleMembersUpdateRunnable(this, contactList));

			String log = "DealContactsData :" + (after - before);
		} else {
			appEntity.showToast("您的通讯录中没有手机号码或邮箱地址.");
			closeMsgDialog();
		}
	}

	/**
	 * Returns the first phone whose formatted number is not empty. A phone that throws while
	 * formatting is skipped, and "" means no phone was usable.
	 */
	private String getPhoneNum(Contact contact) {
		String phoneNum;

		List<Phone> lphone = contact.getPhone();
		for (Phone p : lphone) {
			try {
				phoneNum = p.getFormattedNumber();
				if (!TextUtils.isEmpty(phoneNum)) {
					return phoneNum;
				}
			} catch (Exception e) {
			}
		}
		return "";
	}

	/**
	 * Applies the same rule to email: the first non-empty address wins, entries that throw are
	 * skipped, and "" means none.
	 */
	private String getEmailAddress(Contact contact) {
		String emailAddress;

		List<Email> lemail = contact.getEmail();
		for (Email e : lemail) {
			try {
				emailAddress = e.getAddress();
				if (!TextUtils.isEmpty(emailAddress)) {
					return emailAddress;
				}
			} catch (Exception ee) {
			}
		}
		return "";
	}

	private void initListView() {
		mListView = (PullRefreshListView) findViewById(R.id.member_list);
		// 添加查询头部
		mListView.setPullLoadEnable(false);
		mListView.setOnScrollListener(this);
		mListView.setPullRefreshListViewListener(this);

		View header = inf.inflate(
				R.layout.circle_select_friends_search_header, null);
		editSearch = (EditText) header.findViewById(R.id.edit_search);
		editSearch.addTextChangedListener(textWatcher);
		search = (ImageView) header.findViewById(R.id.img_search);
		search.setOnClickListener(searchClickListener);
		mListView.addHeaderView(header);

		mAdapter = new MemberSelectAdapter(
				CircleMembersContactActivity.this,
				displayItemList, mSelectedUsers);
		mAdapter.setCheckedChangeListener(onCheckedChangeListener);
		mAdapter.setClickListener(onClickListener);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Returns the single-thread pool, creating a new one when it is missing or was shut down, as
	 * happens after onDestroy.
	 */
	final ExecutorService getExecutor() {
		if (mExecutor != null) {
			if (mExecutor.isShutdown() || mExecutor.isTerminated()) {
				mExecutor = Executors.newFixedThreadPool(1);
			}
		} else {
			mExecutor = Executors.newFixedThreadPool(1);
		}
		return mExecutor;
	}

	@Override
	public void onFirstActionBtnClick() {
		this.finish();
	}

	/**
	 * 搜索监听
	 */
	private View.OnClickListener searchClickListener = new CircleSearchClickListener(
			this);
	/**
	 * 搜索监听
	 */
	private TextWatcher textWatcher = new CircleSearchTextWatcher(this);

	/**
	 * 根据关键子搜索好友
	 */
	private ArrayList searchItem(String key, ArrayList list) {

		ArrayList desList = new ArrayList();// 目标集合

		for (ContactItem item : (ArrayList<ContactItem>) list) {
			if (item != null) {
				if (item.profile != null) {
					// Matching is a case-sensitive substring test, so key "Li" matches "Li Wei"
					// but not "lily". A profile name is checked in place of the contact's display
					// name.
					if (item.profile.name.contains(key)) {
						desList.add(item);
					}
				} else if (item.contact != null) { // 来自通讯录
					String strName = item.contact.getDisplayName();
					if (strName.contains(key)) {
						desList.add(item);
					}
				}
			}
		}

		// An empty result still replaces the displayed list, after the toast.
		if (desList.size() == 0) {
			toast("未找到好友");
		}

		return desList;

	}

	final void doSearch() {
		// The input is trimmed, so whitespace-only text counts as empty and restores the full
		// allItemList.
		String inputKey = editSearch.getText().toString().trim();

		if (!TextUtils.isEmpty(inputKey)) {
			if (allItemList != null) {
				updateDisplayList(searchItem(inputKey, allItemList));
			}
		} else {
			updateDisplayList(allItemList);
		}
	}

	final void updateDisplayList(ArrayList list) {
		
		// Skips clearing and redrawing when the new list has equal contents, as when the same key
		// is searched twice.
		if(displayItemList.equals(list)){
			return;
		}
		
		displayItemList.clear();
		displayItemList.addAll(list);
		mAdapter.notifyDataSetChanged();
	}
}
