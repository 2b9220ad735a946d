package com.tencent.pengyou.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull-to-refresh list that most screens show their lists in. */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshListViewTest {

    private PullRefreshListView list;
    private PullRefreshListViewHeader header;
    private View footer;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullRefreshListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("一", "二", "三")));
        list.setPullRefreshListViewListener(new PullRefreshListViewListener() {
            public void onRefresh() {
                refreshes++;
            }

            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        header = (PullRefreshListViewHeader) list.getChildAt(0);
        footer = list.getChildAt(list.getChildCount() - 1);
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 100, y, 0);
        list.onTouchEvent(e);
        e.recycle();
    }

    /** Pulls the top of the list down by dy pixels and lets go. */
    private void pullDown(float dy) {
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 100 + dy / 2);
        touch(MotionEvent.ACTION_MOVE, 100 + dy);
        touch(MotionEvent.ACTION_UP, 100 + dy);
    }

    @Test
    public void pullingFarEnoughRefreshesOnceUntilStopped() {
        pullDown(10);
        assertEquals("a short pull only springs back", 0, refreshes);
        assertEquals(PullRefreshListViewHeader.STATE_NORMAL, header.getState());

        pullDown(header.getContentHeight() * 4 + 100);
        assertEquals(1, refreshes);
        assertEquals(PullRefreshListViewHeader.STATE_REFRESHING, header.getState());

        pullDown(header.getContentHeight() * 4 + 100);
        assertEquals("no second refresh while one runs", 1, refreshes);

        list.stopRefresh();
        assertEquals(PullRefreshListViewHeader.STATE_NORMAL, header.getState());
        pullDown(header.getContentHeight() * 4 + 100);
        assertEquals(2, refreshes);
    }

    @Test
    public void footerLoadsMoreOnlyWhenEnabledAndNotLoading() {
        footer.performClick();
        assertEquals("load-more is off until the screen has more pages", 0, loads);

        list.setPullLoadEnable(true);
        footer.performClick();
        footer.performClick();
        assertEquals("a tap while loading starts no second load", 1, loads);
        assertEquals("正在加载...", hint());

        list.stopLoadMore();
        assertEquals("查看更多", hint());
        footer.performClick();
        assertEquals(2, loads);

        list.stopLoadMore();
        list.setFooterVisible(View.GONE);
        footer.performClick();
        assertEquals("a hidden footer loads nothing", 2, loads);
    }

    private String hint() {
        return firstText(footer).getText().toString();
    }

    private static TextView firstText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = firstText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
