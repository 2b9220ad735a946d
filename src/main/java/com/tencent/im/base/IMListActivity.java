/*
 * Adds list scroll tracking to IM screens: it reports when the list settles, offers an idle flag
 * to adapters, and tapping a header jumps to the top. While the user drags back toward the top, it
 * shows a "back to top" tip. initScrollTop must supply the header and ListView first, because the
 * scroll callbacks read both. Limits on that tip are kept per screen and in ConfigPrefs across
 * runs.
 */
package com.tencent.im.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.util.CommonUtils;

public class IMListActivity extends IMBaseActivity implements OnScrollListener, IdleStateProvider {

	
    protected static final int TYPE_FEED_LIST = 1;
    protected static final int TYPE_DETAIL_LIST = 2;

    protected View mHeadView = null;
    protected ListView mListView = null;
    protected int firstVisible = 0;
    /**
     * True when no touch scroll or fling is running; isIdle() hands this to adapters.
     */
    protected boolean bScrollIdle = true;
    
    protected int countTopbar = 0;      // 计算Topbar提示出现的次数，最多3次，累计最多10次
    protected boolean isScrolling = false;  //判断列表是否在滚动，若要显示Topbar提示，则列表必须要有滚动
    protected Toast tipsScroll = null ;     // topbar提示信息
    protected boolean showTopbarTips = false; //是否显示topbar提示
    private int mScrollState;
    /**
     * Time of the last fling event. onScroll keeps refreshing it while a fling runs, so it ends up
     * holding the last movement.
     */
    private long mFilingTime;
    /**
     * Milliseconds of quiet after a fling before a settle no longer counts as a new idle.
     */
    private long ScrollTime = 500;
    
    /**
     * 如果要使用滑动到顶部功能，子类需要调用此方法
     * @param parent 用来监听点击事件的控件
     * @param listview 列表
     * @param type 列表类型，TYPE_FEED_LIST/TYPE_DETAIL_LIST
     */
    protected void initScrollTop(View parent, ListView listview, int type) {
		// If either view is missing, tips are turned off and no click listener is attached.
		if (parent == null || listview == null) {
			showTopbarTips = false;
			return;
		}

		mHeadView = parent;
		mListView = listview;
		
		mHeadView.setOnClickListener(new ScrollTopClickListener(this, type));
	}
    

	public void setShowTopbarTips(boolean flag){
    	showTopbarTips = flag;
    }
    
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_FLING:
            bScrollIdle = false;
            mFilingTime = System.currentTimeMillis();
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            // Only the first touch event after idle records the start row. This early return also
            // leaves mScrollState unchanged.
            if(!bScrollIdle) return;
            
            firstVisible = mListView.getFirstVisiblePosition();
            isScrolling = true; 
            bScrollIdle = false;
        break;

        case OnScrollListener.SCROLL_STATE_IDLE:
            bScrollIdle = true;
            long curTime = System.currentTimeMillis();
       
            // mScrollState still holds the previous state here. Example: last fling movement at
            // t=1000 and idle at t=1200 gives 200 < 500, so onListViewIdle runs; idle at t=1600
            // skips it.
            if(mScrollState == SCROLL_STATE_FLING && (curTime - mFilingTime >= ScrollTime)){
            	break;
            }
            onListViewIdle();
            break;
        default:
            break;
        }
        mScrollState = scrollState;
    }
    
    public void onListViewIdle() {
		
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
        if(mScrollState ==  SCROLL_STATE_FLING){
        	mFilingTime = System.currentTimeMillis();
        }
        // A drag back up of at least 5 rows triggers the tip, for example from row 12 to row 7.
        if((firstVisible - firstVisibleItem) >= 5) {    //下拉，头部提示        
            int count = ConfigPrefs.getInstance().getTopbarCount();
            // The tip is blocked after 10 showings in total across runs or 3 on this screen. It is
            // also blocked after the first showing here until a new touch drag sets isScrolling
            // again.
            if(count >= 10 || countTopbar >= 3 || 
                    (!isScrolling && countTopbar != 0 )){ //最多显示十次topbar提示             	
                return ;
            }
			if (tipsScroll == null) {
				tipsScroll = new Toast(this);
			}
			
			// The tip is shown only while the screen is in front, but the counters below still
			// advance. Its x offset is 25dp and its y offset is the header height minus 10dp.
			if(mIsFront){
			CommonUtils.showToastWithImage(tipsScroll, this,
					R.drawable.wb_pic_back_to_top, Gravity.TOP | Gravity.CENTER_HORIZONTAL, (int) (App.density * 25),
					(int) (mHeadView.getHeight() - App.density * 10));
            }
			countTopbar++;
			ConfigPrefs.getInstance().setTopbarCount(++count);
			isScrolling = false;
			}
	}

	protected void doCreate(Bundle savedInstanceState) {
		
	}

	public boolean isIdle() {
		return bScrollIdle;
	}
	
}
