package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseTabActivity;
import com.tencent.pengyou.manager.NotificationHelper;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.RefreshListener;

/**
 * Hosts three child pages in a TabHost. Tab index, TabType value, mTabButtons slot and tag suffix
 * agree: 0 my feed, 1 system notice, 2 friend request.
 */
public class NoticeTabActivity extends BaseTabActivity implements View.OnClickListener, RefreshListener {
    private static final String TAG = "NoticeTabActivity";
    
    static final String Tab_0 = "tab0";
    static final String Tab_1 = "tab1";
    static final String Tab_2 = "tab2";
    
    private FrameLayout tabcontent;

    private TabHost mHost;
    
    
    //底部3个按钮
    private RelativeLayout []mTabButtons; //tabBar上三个按钮
    public ImageView noticeTip; //系统消息红点
    public ImageView friendreqTip; //请求消息红点
    public ImageView myfeedTip; //与我相关红点
    
    private HomePageHeader mHeader;
    
    private SystemNoticeActivity systemNoticeActivity;
    private FriendRequestActivity friendRequestActivity;
    private MyFeedActivity myFeedActivity;

    private final static int MAX_TAB_COUNT = 3; //tab个数
    /**
     * Indexed by tab index, so the order must match mTabButtons and the order tabs are added in
     * initTabs.
     */
    private String[] titles = {"与我相关","系统消息","好友请求"};
    
    //当前选中的tab索引,初始为无效值
    protected int mCurTab  = TabType.NONE.getValue();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noticetab);
        
        mTabButtons = new RelativeLayout[MAX_TAB_COUNT];
        noticeTip = (ImageView)findViewById(R.id.tab_notice_count);
        friendreqTip = (ImageView)findViewById(R.id.friendreq_count);
        myfeedTip = (ImageView)findViewById(R.id.myfeed_count);
        
        mHost = getTabHost();

        mHeader = (HomePageHeader)findViewById(R.id.homepage_title);
        mHeader.setRefreshListener(this);
        
        // Must run before setTab below, because it is what sets mCurTab from the extras.
        setBundle(getIntent().getExtras());
        
        initTabs();
        //初始化tab选项
        setTab(mCurTab);
    }
    
    private void setBundle(Bundle bundle) {
        //有未读消息的类型显示红点
        if (null == bundle) {
            noticeTip.setVisibility(View.INVISIBLE);
            friendreqTip.setVisibility(View.INVISIBLE);
            myfeedTip.setVisibility(View.INVISIBLE);
        } else {
            // Without "curTab" this stays NONE, and cancelNotifacition then cancels nothing.
            mCurTab = bundle.getInt("curTab", TabType.NONE.getValue());
            //打开tab后取消对应的通知栏通知
            cancelNotifacition(mCurTab);
            
            // Counts come from ModuleNavActivity's static fields. This branch only turns dots on;
            // a dot already visible stays visible.
            int noticeCount = ModuleNavActivity.noticeCount;
            int friendreqCount = ModuleNavActivity.friendreqCount;
            int myFeedCount = ModuleNavActivity.myFeedCount;
            if (noticeCount > 0) {
                noticeTip.setVisibility(View.VISIBLE);
            }
            if (friendreqCount > 0) {
                friendreqTip.setVisibility(View.VISIBLE);
            }
            if (myFeedCount > 0) {
                myfeedTip.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private void initTabs() {
        tabcontent = (FrameLayout)findViewById(android.R.id.tabcontent);
        mTabButtons[0] = (RelativeLayout) findViewById(R.id.tab_myfeed);
        mTabButtons[1] = (RelativeLayout) findViewById(R.id.tab_sysytemnotice);
        mTabButtons[2] = (RelativeLayout) findViewById(R.id.tab_friendrequest);
        
        for(RelativeLayout btn : mTabButtons){
        	btn.setOnClickListener(this);
        }
        
        // 与我相关
        Intent intent_1 = new Intent(this, MyFeedActivity.class);
        TabHost.TabSpec tabSpec = mHost.newTabSpec(Tab_0).setIndicator(Tab_0);
        tabSpec.setContent(intent_1);
        mHost.addTab(tabSpec);
        
        // 系统消息
        Intent intent_2 = new Intent(this, SystemNoticeActivity.class);
        tabSpec = mHost.newTabSpec(Tab_1).setIndicator(Tab_1);
        tabSpec.setContent(intent_2);
        mHost.addTab(tabSpec);
        
        // 好友请求
        Intent intent_3 = new Intent(NoticeTabActivity.this, FriendRequestActivity.class);
        tabSpec = mHost.newTabSpec(Tab_2).setIndicator(Tab_2);
        tabSpec.setContent(intent_3);
        mHost.addTab(tabSpec);
        // After the first addTab the current tab is tab0, so this caches the MyFeedActivity page.
        getPage(mHost.getCurrentTabTag());
        // Registered after the tabs exist, so adding them does not fire the listener.
        mHost.setOnTabChangedListener(new NoticeTabChangeListener(this));
    }

    /*
     * 获得对应的ACTIVITY
     */
    final void getPage(String tag) {
        // The casts rely on the tag-to-class pairing in initTabs. An unknown tag leaves every
        // cached page unchanged.
        if (tag.equals(Tab_1)) {
            systemNoticeActivity = ( SystemNoticeActivity ) getCurrentActivity();
        }else if(tag.equals(Tab_2))
            friendRequestActivity = ( FriendRequestActivity ) getCurrentActivity();
        else if(tag.equals(Tab_0))
            myFeedActivity = ( MyFeedActivity ) getCurrentActivity();
    }
    
    //高亮显示指定的按钮
    private void setTabHighlight(int index){
        // Clears all three, then lights one; index must be 0..2.
        mTabButtons[0].setBackgroundDrawable(null);
        mTabButtons[1].setBackgroundDrawable(null);
        mTabButtons[2].setBackgroundDrawable(null);
       mTabButtons[index].setBackgroundResource(R.drawable.nav_item_light);
    }
    
    //设置按钮选中状态
    private void setTab(int index) {
        // NONE highlights nothing, switches nothing and refreshes nothing.
        if(index == TabType.NONE.value)
            return;
        
        //更新tabbar的3个按钮的背景图片
        setTabHighlight(index);
        
        int size = mTabButtons.length;
        for (int i = 0; i < size; i++) {
            if (i == index) {
            	mTabButtons[i].setSelected(true);
            } else {
            	mTabButtons[i].setSelected(false);
            }
        }
        
        // index indexes titles and the TabHost here, so it must be a real tab value.
        mHeader.setTitleText(titles[index]);
        mHost.setCurrentTab(index);
        
        // Runs after the switch. If that child page is not cached yet its field is null, so
        // nothing refreshes.
        checkNeedRefresh(index);
    }
    
    /**
     * 如果有未读新鲜事，首次自动刷新列表
     */
    private boolean checkNeedRefresh( int index )
    {
    	// Refreshes only when the tab's red dot is visible and its page is cached. The dot is not
    	// cleared here, so selecting the tab again while it shows refreshes again.
    	if( index == TabType.MYFEED.value )
    	{
    		if( myfeedTip.getVisibility() == View.VISIBLE && myFeedActivity != null )
    		{
    			myFeedActivity.doRefresh( 1 );
    			return true;
    		}
    	}
    	else if( index == TabType.SYSTEMNOTICE.value )
    	{
    		if( noticeTip.getVisibility() == View.VISIBLE && systemNoticeActivity != null )
    		{
    			systemNoticeActivity.doRefresh( 1 );
    			return true;
    		}
    	}
    	else if( index == TabType.FRIENDREQUEST.value )
    	{
    		if( friendreqTip.getVisibility() == View.VISIBLE && friendRequestActivity != null )
    		{
    		    friendRequestActivity.doRefresh( 1 );
    			return true;
    		}
    	}
    	return false;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Re-caches the page of the current tab on every resume.
        getPage(mHost.getCurrentTabTag());
    }
    
    /**
    * 取消通知栏通知
    */
   public void cancelNotifacition(int index)
   {
	   // Each tab has its own notification id. NONE or any other value cancels nothing.
	   if(index == TabType.MYFEED.getValue())
	   {
		   NotificationHelper.getInstance();
		   NotificationHelper.cancelNotification(this, 1002);
	   }
	   else if(index == TabType.SYSTEMNOTICE.getValue()){
		   NotificationHelper.getInstance();
		   NotificationHelper.cancelNotification(this, 1000);
	   }
	   else if(index == TabType.FRIENDREQUEST.getValue())
	   {
		   NotificationHelper.getInstance();
		   NotificationHelper.cancelNotification(this, 1001);
	   }
   }
   
   private long handledTimestamp;
   @Override
   protected void onNewIntent(Intent intent) {
	   // Each timestamp is handled once. Intents without one read -1, so repeats of those are
	   // ignored. handledTimestamp starts at 0, so a first intent stamped 0 is ignored.
	   long timestamp = intent.getLongExtra("timestamp", -1);
       if( handledTimestamp != timestamp )
       {
    	   handledTimestamp = timestamp;
		   setBundle(intent.getExtras());
		   setTab(mCurTab);
       }
   }
   
   
    @Override
	public void onRefresh() {
    	doRefresh();
	}
    
    //刷新当前tab对应的页面
    private void doRefresh() {
        String currentTabTag = mHost.getCurrentTabTag();
        
        if (currentTabTag.equals(Tab_1)) 
        {
            systemNoticeActivity.doRefresh(1);
		}
        else if(currentTabTag.equals(Tab_2)){
        	friendRequestActivity.doRefresh(1);
        }
        else if(currentTabTag.equals(Tab_0)){
        	myFeedActivity.doRefresh(1);
        }
    }
    
    @Override
    public void onClick(View v) {
        
    	// An unknown id keeps mCurTab and re-applies the current tab, which can refresh it again.
    	switch (v.getId()) {
    	case R.id.tab_myfeed:
			mCurTab = TabType.MYFEED.getValue();
			break;
    	case R.id.tab_sysytemnotice:
    		mCurTab = TabType.SYSTEMNOTICE.getValue();
    		break;
    	case R.id.tab_friendrequest:
    		mCurTab = TabType.FRIENDREQUEST.getValue();
    		break;
    	default:
    		break;
		}
        setTab(mCurTab);
    }
    
    public HomePageHeader getHeader() {
        return mHeader;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	int action = event.getAction();
    	// Only the first Back press counts; held-key repeats fall through to the default handling.
    	if(KeyEvent.KEYCODE_BACK == keyCode 
    			&& action == KeyEvent.ACTION_DOWN
    			&& event.getRepeatCount() == 0){
    		// On the my-feed tab that page gets the Back press first; true means it consumed it.
    		if(mCurTab == TabType.MYFEED.value
    				&& myFeedActivity != null){
    			if(myFeedActivity.onBack()){
    				return true;
    			}
    		}
    		Activity parent = getParent();
    		// Inside HomeActivity, return false so the parent handles Back.
    		if(parent != null && parent instanceof HomeActivity)
    		{
    			return false;
    		}
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    public void showTabBar() {
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabcontent
				.getLayoutParams();
    	// Keeps the tab content above the bar by the bar's height; hideTabBar sets 0 so content
    	// reaches the bottom.
    	params.bottomMargin = (int)getResources().getDimension(R.dimen.tabbar_height);
    }
    
    public void hideTabBar() {
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabcontent
				.getLayoutParams();
    	params.bottomMargin = 0;
    }
    
    //定义底部tabbar的按钮类型
    public enum TabType{
    	/**
    	 * Values are tab indices; declaration order differs, so never use ordinal().
    	 */
    	SYSTEMNOTICE(1),
    	FRIENDREQUEST(2),
    	MYFEED(0),
    	NONE(-1);
	
    	final int value;

    	private TabType(int value) {
    		this.value = value;
    	}
	
    	//获取枚举实例的值
    	public final int getValue(){
    		return value;
    	}
    }
}
