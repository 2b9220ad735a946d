/*
 * Hosts the contacts screen's two sub-tabs, all friends and recently online friends, as child
 * activities in a TabHost. Tab buttons go through FriendTabClickListener, and tab changes through
 * FriendTabChangeListener. setTab keeps the buttons' selected state, the highlight background and
 * the TabHost index in step. getPage stores the visible child and sets that child's context field
 * to this activity. The back key is passed up when the screen is embedded in HomeActivity.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseTabActivity;

/**
 * 联系人tab下的二级tab选择“全部好友”；“最近在线”；
 *
 */
public class FriendTabActivity extends BaseTabActivity {
    static final String TAB_ALLFRIEND = "allfriend";
    static final String TAB_ONLINEFRIEND = "onlinefriend";
    /**
     * Index constants match the order of tabs added in initTabs and of buttons in mTabButtons.
     */
    static final int TAB_ALLFRIEND_NUM = 0;
    static final int TAB_ONLINEFRIEND_NUM = 1;

    private static final int MAX_TAB_COUNT = 2;
    public static final String TAG = "FriendTabActivity";
    private TabHost mHost;
    private RelativeLayout[] mTabButtons = new RelativeLayout[MAX_TAB_COUNT];
    private int mCurTab = 0;
    private MyFriendsActivity mMyFriendsActivity;
    private OnlineFriendActivity mOnlineFriendActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_tab);
        mHost = getTabHost();
        initTabs();
        // Selecting index 0 first ensures the current activity read next is the all-friends child.
        setTab(mCurTab);
        mMyFriendsActivity = (MyFriendsActivity) getCurrentActivity();
        // Gives the first child a reference back to this host, the same way getPage does on later
        // tab changes.
        if (mMyFriendsActivity != null)
            mMyFriendsActivity.context = this;
    }

    private View.OnClickListener mClickListener = new FriendTabClickListener
            (this);

    private void initTabs() {
        // 注册Tab页按钮的监听
        mTabButtons[0] = (RelativeLayout) findViewById(R.id.tab_friend_all);
        mTabButtons[1] = (RelativeLayout) findViewById(R.id.tab_friend_online);

        for (RelativeLayout button : mTabButtons) {
            button.setOnClickListener(mClickListener);
        }
        // 注册tab页
        TabHost.TabSpec allfriendspec = mHost.newTabSpec(TAB_ALLFRIEND).setIndicator(
                TAB_ALLFRIEND);
        allfriendspec.setContent(new Intent(this, MyFriendsActivity.class));
        mHost.addTab(allfriendspec);
        TabHost.TabSpec onlinefriendspec = mHost.newTabSpec(TAB_ONLINEFRIEND)
                .setIndicator(TAB_ONLINEFRIEND);
        onlinefriendspec
                .setContent(new Intent(this, OnlineFriendActivity.class));
        mHost.addTab(onlinefriendspec);
        String tab = mHost.getCurrentTabTag();
        mHost.setOnTabChangedListener(new FriendTabChangeListener(this));
    }

    /**
     * Clears every button's background before highlighting the chosen one, so exactly one button
     * is highlighted; the index must be 0 or 1.
     */
    private void setTabHighlight(int tab) {
        int tabCount = mTabButtons.length;
        for (int i = 0; i < tabCount; i++) {
            mTabButtons[i].setBackgroundDrawable(null);
        }
        mTabButtons[tab].setBackgroundResource(R.drawable.nav_item_light);
    }

    /**
     * Updates the button selection and the highlight before the TabHost, and switches tabs only
     * when the index changes.
     */
    final void setTab(int tab) {

        int tabCount = mTabButtons.length;
        for (int i = 0; i < tabCount; i++) {
            if (i == tab)
                mTabButtons[i].setSelected(true);
            else {
                mTabButtons[i].setSelected(false);
            }
        }
        setTabHighlight(tab);
        if (mHost.getCurrentTab() != tab)
            mHost.setCurrentTab(tab);
    }

    /**
     * The cast depends on the tag matching the showing child; an unknown tag leaves both
     * references unchanged.
     */
    final void getPage(String tabTag) {

        if (tabTag.equals(TAB_ALLFRIEND)) {
            mMyFriendsActivity = (MyFriendsActivity) getCurrentActivity();
            if (mMyFriendsActivity != null)
                mMyFriendsActivity.context = this;
        } else if (tabTag.equals(TAB_ONLINEFRIEND)) {
            mOnlineFriendActivity = (OnlineFriendActivity) getCurrentActivity();
            if (mOnlineFriendActivity != null)
                mOnlineFriendActivity.context = this;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press counts; repeats from holding the key go to the default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Activity parent = getParent();
            if (parent != null) {
                if (parent instanceof HomeActivity) {
                    // Returning false reports the key as unhandled, so this activity does not run
                    // the default back behaviour, which would finish it.
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
