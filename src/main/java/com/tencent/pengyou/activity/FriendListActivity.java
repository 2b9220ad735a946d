/*
 * Hosts two child screens in a TabHost, one listing all of another user's friends and one listing
 * the friends shared with them. The user, mode and starting tab come from the launch extras:
 * setParam stores them, then initTabs copies hash and type into each child intent and selects the
 * first tab. The header's refresh action and the tab buttons both work through the same tab index.
 * getPage keeps a reference to whichever child is showing, and doRefresh uses that reference to
 * forward refreshes.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseTabActivity;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.RefreshListener;

/**
 * 共同好友界面和查看TA好友界面的Tab共用父类
 *
 */
public class FriendListActivity extends BaseTabActivity implements View.OnClickListener, RefreshListener {
    /**
     * Tag strings identify the two tab specs; getPage and doRefresh compare the current tab tag
     * against them to know which child is showing.
     */
    static final String TAB_1 = "tab1";
    static final String TAB_2 = "tab2";
    /**
     * Values for the "tab" extra: only TAB_ALL opens the all-friends tab, and any other value,
     * including the 0 read when the key is absent, opens the common tab.
     */
    public static final int TAB_ALL = 100;//全部
    public static final int TAB_COMMON = 200;//共同
    private static final int MAX_TAB_COUNT = 2;

    private static final String TAG = "FriendListTabActivity";

    private OthersAllFriendActivity allFriendActivity;
    private CommonFriendActivity commonFriendActivity;
    private TabHost mHost;
    /**
     * Index 0 is the all-friends button and index 1 the common-friends button, matching the order
     * tabs are added and the TabType values.
     */
    private RelativeLayout[] mTabButtons = new RelativeLayout[MAX_TAB_COUNT];

    private HomePageHeader mHeader;
    private String hash;
    private String username;
    private boolean mIsFront = false;
    private int type;

    private int tab;
    private View tablabel;// Tab栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_list);
        tablabel = findViewById(R.id.tabbar_friendlist);
        mHost = getTabHost();

        mHeader = (HomePageHeader) findViewById(R.id.homepage_title);
        mHeader.setRefreshListener(this);
        // Must run after mHeader is assigned, because setParam sets the title, and before
        // initTabs, because the child intents carry hash and type.
        setParam(getIntent().getExtras());
        initTabs();
    }

    /**
     * With no extras, hash becomes "" and type 0, tab stays 0 and username stays null; initTabs
     * then hides the tab bar and selects the common tab.
     */
    private void setParam(Bundle extra) {
        if (extra == null) {
            hash = "";
            type = 0;
        } else {
            // Bundle.getInt returns 0 for a missing key and getString returns null, so partial
            // extras fall back to these values.
            type = extra.getInt("type");
            hash = extra.getString("hash");
            tab = extra.getInt("tab");
            username = extra.getString("username");
            mHeader.setTitleFormatted(type,R.string.friend_list_title, username);
        }

    }

    public int getType() {
        return type;
    }

    public String gethash() {
        return hash;
    }

    public HomePageHeader getHeader() {
        return mHeader;
    }

    private void initTabs() {
        mTabButtons[0] = (RelativeLayout) findViewById(R.id.tab_allfriend);
        mTabButtons[1] = (RelativeLayout) findViewById(R.id.tab_commonfriend);

        for (RelativeLayout tab : mTabButtons) {
            tab.setOnClickListener(this);
        }

        TabHost.TabSpec tab1 = mHost.newTabSpec(TAB_1).setIndicator(TAB_1);
        Intent openAllFriend = new Intent(this, OthersAllFriendActivity.class);
        openAllFriend.putExtra("hash", hash);
        openAllFriend.putExtra("type", type);
        tab1.setContent(openAllFriend);
        mHost.addTab(tab1);

        TabHost.TabSpec tab2 = mHost.newTabSpec(TAB_2).setIndicator(TAB_2);
        Intent openCommonFriend = new Intent(this, CommonFriendActivity.class);
        openCommonFriend.putExtra("hash", hash);
        openCommonFriend.putExtra("type", type);
        tab2.setContent(openCommonFriend);
        mHost.addTab(tab2);

        String tab = mHost.getCurrentTabTag();
        mHost.setOnTabChangedListener(new FriendListTabChangeListener(this));

        // Type 0 shows only the selected child screen, with no tab bar for switching.
        if (type == 0) {// type为0时隐藏Tab栏
            tablabel.setVisibility(View.GONE);
        }

        if (this.tab == TAB_ALL) {
            setTab(TabType.ALLFRIEND.getValue());
        } else {
            setTab(TabType.COMMONFRIEND.getValue());
        }

    }

    /**
     * Casts the host's current activity according to the tag, so the tag must be the one currently
     * showing; a TAB_1 tag with the common child in front would fail the cast.
     */
    final void getPage(String tabTag) {
        if (tabTag.equals(TAB_1)) {
            allFriendActivity = (OthersAllFriendActivity) getCurrentActivity();
        } else if (tabTag.equals(TAB_2)) {
            commonFriendActivity = (CommonFriendActivity) getCurrentActivity();
        }

    }

    /**
     * The argument is a TabType value: it marks exactly that button as selected and switches the
     * TabHost only when its index differs, avoiding a redundant tab change.
     */
    private void setTab(int tab) {
        int tabCount = mTabButtons.length;
        for (int i = 0; i < tabCount; i++) {
            if (i == tab) {
                mTabButtons[i].setSelected(true);
            } else {
                mTabButtons[i].setSelected(false);
            }
        }
        if (mHost.getCurrentTab() != tab) {
            mHost.setCurrentTab(tab);
        }
    }

    /**
     * Forwards a refresh with argument 1 to the visible child, using the reference that getPage
     * last stored for that tab.
     */
    public void doRefresh() {
        final String tabTag = mHost.getCurrentTabTag();
        if (tabTag.equals(TAB_1)) {
            allFriendActivity.doRefresh(1);
        } else if (tabTag.equals((TAB_2))) {
            commonFriendActivity.doRefresh(1);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        mIsFront = true;
        // Re-captures the visible child each time the screen returns, so doRefresh targets the
        // current instance.
        getPage(mHost.getCurrentTabTag());
    }

    @Override
    public void onClick(View v) {

        final int mCurTab = mHost.getCurrentTab();// 获取当前选中一级Tab的id
        switch (v.getId()) {
            case R.id.tab_allfriend:
                setTab(TabType.ALLFRIEND.getValue());
                // Switching tabs also swaps the header title between the all-friends and
                // common-friends strings, both formatted with username.
                mHeader.setTitleResource(R.string.friend_list_title, username);
                break;
            case R.id.tab_commonfriend:
                setTab(TabType.COMMONFRIEND.getValue());
                mHeader.setTitleResource(R.string.common_friend_title, username);
                break;

        }
    }

    @Override
    public void onRefresh() {
        doRefresh();

    }


    /**
     * Maps each tab to its index in mTabButtons and in the TabHost: ALLFRIEND is 0 and
     * COMMONFRIEND is 1.
     */
    public enum TabType {
        ALLFRIEND(0), COMMONFRIEND(1);
        private final int value;

        private TabType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }
}
