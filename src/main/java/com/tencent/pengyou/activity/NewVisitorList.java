/*
 * Shows the list of new visitors passed in the intent extra "new_visitor_list", with a placeholder
 * view when the list is empty, and hides the refresh menu item.
 */
package com.tencent.pengyou.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增访问了解 页面.
 */

public class NewVisitorList extends BaseActivity
{

    VisitorListAdapter mAdapter = null;
    private List mList; // 新增访客列表
    private ListView mListView; // 列表框

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The list and adapter are created before initUI, which attaches the adapter to the
        // ListView.
        mList = new ArrayList();
        mAdapter = new VisitorListAdapter(this, mList);

        initUI();

        init();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void optionMenuValid(Menu menu)
    {
        super.optionMenuValid(menu);
        // Refresh is hidden because the list comes only from the intent.
        MenuItem item = menu.findItem(R.id.menu_refresh);
        item.setVisible(false);
    }

    /**
     * 初始化 界面
     */
    private void initUI() {
        setContentView(R.layout.new_visitor_list);

        mListView = (ListView)findViewById(R.id.request_list);
        mListView.setEmptyView(findViewById(R.id.nonewrelative)); // 内容为空时显示提示
        mListView.setOnItemClickListener(new VisitorItemClickListener(this));
        mListView.setAdapter(mAdapter);
    }

    /**
     * 数据初始化
     */
    private void init() {
        // The extras Bundle must be present. A null list leaves the empty view showing.
        ArrayList list =
            (ArrayList)getIntent().getExtras().getSerializable("new_visitor_list");
        if (null != list) {
            // Items are added to the same list the adapter holds, then the adapter is notified.
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }
}
