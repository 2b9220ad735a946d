/*
 * Outbox screen that lists PublishManager's tasks. initUI registers the screen as a task-list
 * listener and builds the adapter over the manager's task list. onResume marks the screen as
 * foreground, flushes any deferred refresh and installs the screen as status listener; onDestroy
 * removes both registrations. A task-list failure callback either posts a refresh to the main
 * thread or, when the screen is hidden, sets dataDirty so the next onResume refreshes. The options
 * items submit a test task or arm failNextTask.
 */
package com.tencent.component.publisher.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.TaskListListener;
import com.tencent.component.publisher.WorkStatusListener;
import com.tencent.component.publisher.impl.TestTask;
import com.tencent.pengyou.R;

import java.util.List;

public class PublishBoxActivity extends Activity implements TaskListListener, WorkStatusListener {
	private static final boolean PUBLISH_TEST_MODE = false; //发件箱执行异步发送任务的测试模式
	
	/**
	 * Menu ids matched in onOptionsItemSelected: the first submits a test task and the second arms
	 * failNextTask.
	 */
	private static final int MENU_ADD_TASK = Menu.FIRST;
	private static final int MENU_TEST_FAIL = Menu.FIRST + 1;
	
	private boolean isForeground = false; // 当前页面是不是在最前端显示
	private boolean dataDirty = false; // 当前页面等待刷新数据
	
	/**
	 * Bound to the main looper, so the refreshes requested from taskListChanged run on the UI
	 * thread whatever the caller's thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	PublishTaskAdapter adapter;
	
	private ListView listView;
	private RelativeLayout layoutGoon;
	private ImageView imgAddTask;
	private ImageView imgBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
		// Replays a refresh that taskListChanged deferred while the screen was stopped.
		if (dataDirty) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			dataDirty = false;
		}
		PublishManager.getInstance().setStatusListener(this); // 设置状态监听器，以获得全局发件箱运行状态
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cleared in onStop rather than onPause, so a screen partly covered by a dialog still
		// counts as foreground and refreshes at once.
		isForeground = false;
	}
	
	@Override
	protected void onDestroy() {
		// Both registrations are removed before super, so the manager no longer calls back into
		// this activity once it is destroyed.
		PublishManager.getInstance().removeListener(this);
		PublishManager.getInstance().setStatusListener(null);
		super.onDestroy();
	}
	
	/**
	 * 当前页面应是显示在最前端的
	 * @return true 有效, false 无效
	 */
	public boolean isForeground(){
		return isForeground;
	}
	
	private void initUI() {
		this.setContentView(R.layout.publish_box_main);
		listView = (ListView)findViewById(R.id.pbox_listview);
		PublishManager.getInstance().addListener(this);
		
		adapter = new PublishTaskAdapter(this, PublishManager.getInstance().getTasks());
		listView.setAdapter(adapter);
		
		this.layoutGoon = (RelativeLayout)findViewById(R.id.layout_goon);
		layoutGoon.setVisibility(View.GONE);
		
		this.imgAddTask = (ImageView)findViewById(R.id.img_addTask);
		imgAddTask.setOnClickListener(new AddTaskClickListener(this));
		
		this.imgBack = (ImageView)findViewById(R.id.back);
		imgBack.setOnClickListener(new BackClickListener(this));
	}
	
	@Override
	public void taskListChanged(List tasks, Boolean isFailed, boolean hasFailed) {
		// Only failure notifications refresh the whole list here; each row otherwise updates
		// itself through its task's status callback.
		if (isFailed) {
			if (isForeground()) {
				this.mainHandler.post(new NotifyDataRunnable(this));
			} else {
				dataDirty = true;
			}
		}
	}

	@Override
	public void onWorkStatus(boolean running, boolean hasTask) {
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ADD_TASK:
			TestTask task = new TestTask();
			task.setTitle("测试任务");
			task.setContent("我想和这个世界谈一谈这个世界太疯狂风轻云淡");
			PublishManager.getInstance().submitTask(task);
			break;
		case MENU_TEST_FAIL:
			if (!PublishManager.getInstance().failNextTask) {
				PublishManager.getInstance().failNextTask = true;
			}
			break;
		default:
			// do nothing
		}
		return super.onOptionsItemSelected(item);
	}
}
