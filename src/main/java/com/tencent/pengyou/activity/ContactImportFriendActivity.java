/*
 * Final import step: shows registered users found in the address book, taken from the
 * contact_friend_list extra, so they can be added as friends. list and mMap are shared with
 * ProfileListAdapter, which gets click listeners for rows and add buttons. countFriendNum counts
 * entries whose hash is not a key in mMap, and updateUI puts that count into the cue text. Back
 * opens a two-button dialog with exit and dismiss listeners, and destroy drops queued handler
 * messages.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cannon.ContactsProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.ProfileListAdapter;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ContactImportFriendActivity extends BaseActivity
{
	
	ProfileListAdapter adapter;
	
	ListView listView;
	
	protected LayoutInflater inf;
	
	HashMap mMap;
	
	private ArrayList list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mMap = new HashMap();
		list = new ArrayList();
		// The adapter holds these same list and map instances, so they are later filled in place
		// and never replaced.
		adapter = new ProfileListAdapter(this, list, mMap);
		inf = LayoutInflater.from(this);
		
		// Must run before init, because init calls updateUI, which writes to cue.
		initUI();
		
		//init data
		init();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		addFriendHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}
	
	@Override
	protected boolean onBack()
	{
		DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[]{
				new ContactImportExitListener(this),
				new ContactImportDismissListener(this)
		};
		CommonUtils.showButtonDialog(this, getString(R.string.prompt), getString(R.string.contect_out), listeners);
		return true;
	}
	
	private void initUI() {
		setContentView(R.layout.contact_import_friend);
		
		title = (TextView) findViewById(R.id.contect_title);
		cue = (TextView) findViewById(R.id.cue);
		bt_complete = (Button) findViewById(R.id.contect_bottom);
		bt_complete.setOnClickListener(new ContactImportMainClickListener(this));
		
		listView = (ListView) findViewById(R.id.listViewComments);
		listView.setOnItemClickListener(new ContactImportItemClickListener(this));
		adapter.setClickListener(new ContactImportAddClickListener(this));
			
		listView.setAdapter(adapter);
		// Changes to list are therefore not shown automatically; init calls notifyDataSetChanged
		// itself.
		adapter.setNotifyOnChange(false);// adapter不自动更新UI
	}
	
	private void load() {
		
		
	}
	
	/**
	 * init data
	 */
	private void init() {	
		Bundle bundle = getIntent().getExtras();
		ArrayList alist = null;
		try {
			// Extras must exist, since a null bundle throws here and is not caught. A wrong type
			// leaves alist null, so the list stays empty and the cue shows 0.
			alist = (ArrayList) bundle.get("contact_friend_list");
		} catch (ClassCastException e) {
			e.printStackTrace();
			String tempStack = getClass().getName() + ".init().ClassCastException";
		}
		if(alist != null && !alist.isEmpty()) {
			// Filling in place keeps the adapter's reference to list valid.
			list.clear();
			for(Object temp : alist) {
				this.list.add(temp);
			}
			adapter.notifyDataSetChanged();
		} 
		updateUI();
	}
	
	private void getHash() {
		
	}
	
	private void doRefresh() {
		
	}
	
	/**
	 * 未在mMap中的联系人数
	 */
	private int countFriendNum() {
		
		// Example: 4 profiles with one hash already in mMap gives 3; a null or empty list gives 0.
		int count = 0;
		if(list != null && !list.isEmpty()) {
			// Each element must be a ContactsProfile or the cast fails.
			for(Iterator<ContactsProfile> j = list.iterator(); j.hasNext();) {
				ContactsProfile temp = j.next();

				if(!mMap.containsKey(temp.hash)) {
					count++;
				}
			}
		}
		return count;
	}
	
	private void updateUI() {
		int count = countFriendNum();
		// The text is rebuilt on every call, so it tracks the current count.
		this.cue.setText("通讯录中找到" +count+"个已注册朋友网的用户，是否要加为好友");
	}
	
	private Button bt_complete;
	private TextView title;
	private TextView cue;
	
	ContactsProfile item;
	/**
	 * Built during construction, so it exists before onCreate.
	 */
	protected Handler addFriendHandler = new ContactImportFriendHandler(this);
	
	
	
	/**
	 * Appends four profiles that set only name and mobile.
	 */
	private void testData() {
		ContactsProfile temp = new ContactsProfile();
		temp.name = "testuser_one";
		temp.mobile = "10000000001";
		list.add(temp);
		
		temp = new ContactsProfile();
		temp.name = "testuser_two";
		temp.mobile = "10000000002";
		list.add(temp);
		
		temp = new ContactsProfile();
		temp.name = "testuser_three";
		temp.mobile = "10000000003";
		list.add(temp);
		
		temp = new ContactsProfile();
		temp.name = "testuser_four";
		temp.mobile = "10000000004";
		list.add(temp);
	}
}
