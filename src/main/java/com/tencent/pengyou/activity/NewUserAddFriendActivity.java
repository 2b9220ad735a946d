/*
 * First-run guide step that offers phone contacts to add as friends, plus a check box for adding
 * QQ friends. initData shows a loading dialog, starts contact sync and posts ContactLoadStarter
 * 150 ms later; getExecutor supplies a single-thread executor, and showListUI attaches a contact
 * list with its invite-button listener. The header's right button either makes QQ friends and goes
 * home, or opens NewUserAddFriendQQActivity and goes home once it returns RESULT_OK. onDestroy
 * clears all three handlers and stops the executor.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.SearchContactAdapter;
import com.tencent.pengyou.contacts.ContactManager;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.model.ContactItem;
import com.tencent.qqservice.sub.wup.model.SynContactsList;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 新用户引导页-添加好友
 */
public class NewUserAddFriendActivity extends MsgListActivity
        implements View.OnClickListener
{
    private ArrayList listData;

    private RelativeLayout mEmptyView;
    
    private CheckBox mAddQQFriendCheckBox;
    /**
     * onClick reads this to choose between making QQ friends directly and opening the QQ friend
     * picker.
     */
    boolean mIsCheck = true;
    
    ContactItem clickItem;
    Button mHeaderRightButton;

    private HashMap mMap;
    final ContactManager mContactManager = ContactManager.getInstance();
    final SocialRequestSender mSender = AppSessionManager.getInstance().getSendManager();
    final Collator mCollator = Collator.getInstance();
    SearchContactAdapter mAdapter;
    SynContactsList synList;
    ArrayList mobileList;
    HashMap mobileMap;
    private ExecutorService mExecutor;
    
    /**
     * Request code that onActivityResult matches for the QQ friend picker.
     */
    public final int REQUEST_ADD_FRIEND = 1;
    
    final Handler mHandler = new NewUserContactSyncHandler(this);
    Comparator mComparator = new ContactNameComparator(this);
    

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mMap = new HashMap();
        listData = new ArrayList();

        initUI();
        initData();
    }

    private void initUI()
    {
        setContentView(R.layout.newuseraddfriend);

        mHeadView = findViewById(R.id.newuserguide_addfriend_header);
        mHeaderRightButton = (Button) findViewById(R.id.newuser_header_right_button);
        mHeaderRightButton.setOnClickListener(this);

        mAddQQFriendCheckBox = (CheckBox) findViewById(R.id.newuseraddfriend_qq_check);
        mAddQQFriendCheckBox.setOnCheckedChangeListener(new AgreeCheckChangeListener(this));
        
        mListView = (ListView) findViewById(R.id.newuseraddfriend_list);
        mListView.setOnScrollListener(this);

        mEmptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
        mListView.setEmptyView(mEmptyView);
    }

    private void initData() {
        showMsgDialog(R.string.contect_loading);
        // Posted through mHandler so onDestroy can cancel it if the activity closes within the
        // delay.
        mHandler.postDelayed(new ContactLoadStarter(this), 150);
        mContactManager.startSync();
    }

    public void onDestroy()
    {
        super.onDestroy();
        closeMsgDialog();
        // Every handler is cleared so no queued message or runnable reaches the destroyed
        // activity; shutdownNow also tries to interrupt a running task.
        mHandler.removeCallbacksAndMessages(null);
        addFriendHandler.removeCallbacksAndMessages(null);
        handlerAssertFriend.removeCallbacksAndMessages(null);
        if (mExecutor != null) {
            mExecutor.shutdownNow();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newuser_header_right_button:
            {
                // Checked: request QQ friends and go straight home. Unchecked: pick QQ friends
                // first, with the outcome arriving in onActivityResult.
                if(mIsCheck){
                    mSender.doMakeQQfriend();
                    startActivity(IntentHelper.buildHomeIntent(this));
                    finish();
                }else{
                    Intent intent = new Intent(this, NewUserAddFriendQQActivity.class);
                    startActivityForResult(intent, REQUEST_ADD_FRIEND);
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A successful return from the QQ picker ends the guide and goes home, returning without
        // calling the base class; any other result goes to super.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_ADD_FRIEND: {
                    startActivity(IntentHelper.buildHomeIntent(this));
                    finish();
                    return;
                }
                
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Creates a one-thread pool on first use and again after onDestroy has shut it down, so
     * submitted tasks run one at a time in order.
     */
    final ExecutorService getExecutor() {
    	
    	if(mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
    		mExecutor = Executors.newFixedThreadPool(1);
    	}
    	return mExecutor;
    }
    private View.OnClickListener mButtonListener = new InviteItemClickListener(this);
    Handler handlerAssertFriend = new NewUserAddFriendAgreeHandler(this);

    /**
     * Builds a new adapter for each list and wires its invite buttons to mButtonListener.
     */
    final void showListUI(ArrayList list){
        mAdapter = new SearchContactAdapter(this, list);
        mAdapter.setClickListener(mButtonListener);
        mListView.setAdapter(mAdapter);
    }
    
    protected Handler addFriendHandler = new NewUserContactAddFriendHandler(this);
}
