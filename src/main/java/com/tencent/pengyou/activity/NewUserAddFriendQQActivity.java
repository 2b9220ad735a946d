/*
 * Guide step listing the user's QQ contacts who have an account here but are not yet friends, with
 * a button on each row to add or accept them. initData shows a dialog and requests the QQ friend
 * list with handlerIMFriendGroup for the reply; load filters a received list into listData, which
 * the adapter reads. Row taps open the person page through toMoreOperate, and row buttons go to
 * doButtonOperate, whose requests answer to handlerAddFriend or handlerAssertFriend. The right
 * header button goes home; the left one closes this step.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cannon.SimpleProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.QQFriendAdapter;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 新用户引导页-添加QQ好友
 */
public class NewUserAddFriendQQActivity extends MsgListActivity implements
        View.OnClickListener {
    private ArrayList listData;

    private RelativeLayout mEmptyView;

    private Button mHeaderLeftButton;
    
    private Button mHeaderRightButton;

    HashMap mMap;

    QQFriendAdapter adapter;

    SimpleProfile mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMap = new HashMap();
        listData = new ArrayList();
        adapter = new QQFriendAdapter(this, listData, mMap);
        initUI();
        initData();
    }

    private void initUI() {
        setContentView(R.layout.newuseraddfriendqq);

        mHeadView = findViewById(R.id.newuserguide_addfriendqq_header);
        mHeaderRightButton = (Button) findViewById(R.id.newuser_header_right_button);
        mHeaderRightButton.setOnClickListener(this);
        
        mHeaderLeftButton = (Button) findViewById(R.id.newuser_header_left_button);
        mHeaderLeftButton.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.newuseraddfriend_list);
        mListView.setOnItemClickListener(new NewUserAddFriendItemClickListener(this));

        adapter.setItemClickListener(new NewUserAddFriendButtonListener(this));
        mListView.setAdapter(adapter);
        // With auto-notify off, load must call notifyDataSetChanged itself after editing listData.
        adapter.setNotifyOnChange(false);
        
        mListView.setOnScrollListener(this);
        mEmptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
        mListView.setEmptyView(mEmptyView);
    }

    private void initData() {
        showMsgDialog("正在拉取好友");
        AppSessionManager.getInstance().getSendManager().getIMFriendListByGroup(-1, handlerIMFriendGroup);
    }

    
    Handler handlerIMFriendGroup = new AddFriendLoadHandler(this);

    public void onDestroy() {
        super.onDestroy();
    }

    private Handler handlerAddFriend = new NewUserAddFriendHandler(this);
    private Handler handlerAssertFriend = new AddFriendResultHandler(this);

    /**
     * The right button skips ahead to the home screen; the left button only closes this step and
     * returns to the caller.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newuser_header_right_button:
                startActivity(IntentHelper.buildHomeIntent(this));
                finish();
                break;
            case R.id.newuser_header_left_button:
                finish();
                break;
            default: {
                break;
            }
        }
    }

    /**
     * Replaces listData with the registered non-friends from data. A null or empty data leaves the
     * current list and view as they are; a non-empty one with no matches clears the list.
     */
    final void load(ArrayList data) {
        if (data == null)
            return;
        int size = data.size();
        if (size > 0) {
            listData.clear();
            Iterator it = data.iterator();
            while (it != null && it.hasNext()) {
                SimpleProfile item = (SimpleProfile) it.next();
                if (item.isRegistered() == true && item.friend == false) {
                    listData.add(item);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the person page only for a registered user; a null Intent from IntentHelper is
     * skipped.
     */
    final void toMoreOperate(SimpleProfile item) {
        if (item != null) {
            if (item.isRegistered() == true) {
                Intent i = IntentHelper.buildPersonPageIntent(this, item.name, item.hash, item.pic, 1);
                if (i != null) {
                    startActivity(i);
                }
            }
        }
    }
    
    /**
     * Acts only on a registered non-friend and keeps it in mItem. An invitestate of 2 sends an
     * acceptance and any other value sends a new request; each shows a progress dialog after
     * sending.
     */
    final void doButtonOperate(SimpleProfile item) {
        if (item != null) {
            mItem = item;
            if (mItem.isRegistered() == true && mItem.isFriend() == false) {
                if (mItem.invitestate == 2) {
                    //对方已经申请添加用户为好友
                    AppSessionManager.getInstance().getSendManager().agreeFriendApply(mItem.hash, handlerAssertFriend);
                    showMsgDialog(getString(R.string.search_send_agree));
                } else {
                    // 请求用户为好友
                    AppSessionManager.getInstance().getSendManager().addFriend(mItem.hash, handlerAddFriend);
                    showMsgDialog(R.string.add_friend);
                }
            }
        }
    }
}
