/*
 * Row view for one outbox task that also serves as that task's status callback. setTask binds the
 * row, detaches it from the task it showed before, and at once replays status and progress. Later
 * onStatusUpdate and onResult calls are posted to the main looper, where refreshStatus and
 * ProgressUpdateRunnable render them. setMenuShown swaps the status area for a delete/retry menu,
 * and onClick passes those choices to PublishManager.
 */
package com.tencent.component.publisher.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.TaskStatusCallback;
import com.tencent.pengyou.R;
import com.tencent.pengyou.view.ExLinearLayout;

public class PublishUiHelper extends ExLinearLayout implements View.OnClickListener, TaskStatusCallback {
	public PublishTaskAdapter adapter;
	
	// 数据
	BasePublishTask task;
	public ImageView icon;
	public TextView titleView;
	public TextView contentView;
	public TextView progressText; // 详细信息，发送的内部状态步骤
	
	// 视图
	private View itemView;
	private TextView resultView;
	
	private LinearLayout menuLayout;  // 右键菜单：删除/重发
	private TextView deleteView; // 右键菜单：删除
	private TextView retryView; // 右键菜单：重发
	private ProgressBar progressBar;
	private LinearLayout statusLayout;
	
	private Context context;
	private LayoutInflater inflater;
	private boolean menuShown = false; // 右键菜单是否显示
	
	/**
	 * When true, an empty result text leaves progressText visible. ProgressUpdateRunnable sets it;
	 * reset and any non-empty result clear it.
	 */
	boolean keepResult = false;
	
	/**
	 * Main-looper handler, so task callbacks can touch views; setTask empties its queue when the
	 * row is rebound.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	public PublishUiHelper(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		itemView = inflater.inflate(R.layout.publish_box_item, null);
		addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.setOnClickListener(this);
		
		icon = (ImageView) itemView.findViewById(R.id.img_task);
		titleView = (TextView) itemView.findViewById(R.id.textView_taskTitle);
		contentView = (TextView) itemView.findViewById(R.id.textView_taskContent);
		progressText = (TextView) itemView.findViewById(R.id.textView_taskProgress);
		resultView = (TextView) itemView.findViewById(R.id.textView_taskResult);
	
		menuLayout = (LinearLayout) itemView.findViewById(R.id.layout_menu);
		deleteView = (TextView) itemView.findViewById(R.id.textView_taskDelete);
		retryView = (TextView) itemView.findViewById(R.id.textView_taskRetry);
		deleteView.setOnClickListener(this);
		retryView.setOnClickListener(this);
		progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
		statusLayout = (LinearLayout) itemView.findViewById(R.id.layout_status);
		this.reset();
	}
	
	/**
	 * 重置视图显示状态
	 */
	public final void reset() {
		resultView.setVisibility(View.VISIBLE);
		menuLayout.setVisibility(View.GONE);
		progressText.setVisibility(View.GONE);
		keepResult = false;
		progressBar.setVisibility(View.GONE);
		
		// Reapplies the current menuShown flag, so reset leaves the menu as it was until the
		// adapter sets it explicitly.
		setMenuShown(menuShown);
	}
	
	@Override
	public final void onStatusUpdate() {
		if (this.task != null) {
			this.handler.post(new StatusRefreshRunnable(this));
		}
	}
	
	public final void refreshStatus() {
		if (this.task != null) {
			// Called with null first, so stale result text hides unless keepResult holds; the
			// failed case then sets the real message.
			setResultText(null);
			switch (this.task.statusCode) {
			case 0:
				resultView.setText("等待中");
				progressBar.setVisibility(View.GONE);
				break;
			case 1:
				resultView.setText("发送中");
				progressBar.setVisibility(View.VISIBLE);
				break;
			case 2:
				resultView.setText("已完成");
				progressBar.setVisibility(View.GONE);
				break;
			case 3:
				// taskFailType 1 overwrites resultMsg with a network-disconnected message before
				// that message is shown.
				if(task != null && task.taskFailType == 1){
					task.resultMsg = "网络断开 ";
				}
				setResultText(task.resultMsg);
				resultView.setText("失败");
				progressBar.setVisibility(View.GONE);
				break;
			case 4:
				resultView.setText("等待重试");
				progressBar.setVisibility(View.GONE);
				break;
			default:
				// do nothing
			}
			resultView.setPadding(10, 0, 10, 0);
		}
	}
	
	@Override
	public final void onResult(Object data) {
		// Null progress is dropped; non-String payloads are posted, but ProgressUpdateRunnable
		// shows only Strings.
		if (data != null) {
			this.handler.post(new ProgressUpdateRunnable(this, data));
		}
	}
	private void setResultText(String result){
		// Example: null or "" with keepResult false hides progressText, while with keepResult true
		// the earlier progress stays. A non-empty result is shown and resets keepResult, so the
		// next empty call hides it.
		if(TextUtils.isEmpty(result)){
			if(!keepResult){
				progressText.setVisibility(View.GONE);
			}
		}else{
			progressText.setVisibility(View.VISIBLE);
			progressText.setText(result);
			keepResult = false;
		}
	}
	
	/**
	 * 设置当前显示的任务，子类可重写以处理数据
	 * @param task 显示的任务
	 */
	public void setTask(BasePublishTask task) {
		String.format("settask: %s", task);
		if (task != null) {
			// The old task is detached only if it still points at this row, so a callback that
			// another row has since taken over is not cleared.
			if (this.task != null && this.task.statusUpdateCallback == this) {
				this.task.statusUpdateCallback = null;
			}
			// Drops status and progress posts queued for the previous task before this row shows
			// the new one.
			handler.removeCallbacksAndMessages(null);
			this.task = task;
			this.task.statusUpdateCallback = this;
			
			String.format("%s******************%s", this.task.getTitle(), this.task.statusUpdateCallback);
			// This is always true right after the assignment, so the row gets an immediate status
			// refresh and the task's stored progressInfo.
			if (this.task.statusUpdateCallback != null) {
				this.task.statusUpdateCallback.onStatusUpdate();
				String.format("%s setTaskStatusUpdateCallback task progress %s", this.task.getTitle(), this.task.progressInfo);
				this.task.statusUpdateCallback.onResult(this.task.progressInfo);
			} else {
				String.format("%s Callback null*** ", this.task.getTitle());
			}
		}
	}
	
	public final void setMenuShown(boolean shown) {
		this.menuShown = shown;
		if (this.menuShown) {
			menuLayout.setVisibility(View.VISIBLE);
			resultView.setVisibility(View.GONE);
			statusLayout.setVisibility(View.GONE);
			// Retry is hidden while the task is waiting (0) or sending (1); every other status
			// offers it.
			if (task != null && (task.statusCode == 0 || task.statusCode == 1)) {
				retryView.setVisibility(View.GONE);
			} else {
				retryView.setVisibility(View.VISIBLE);
			}
		} else {
			menuLayout.setVisibility(View.GONE);
			resultView.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_taskDelete:
			PublishManager.getInstance().cancelTask(task);
			if (adapter != null) {
				adapter.deselectItem(this);
			}
			break;
		case R.id.textView_taskRetry:
			// Retry sets retryCount to 3 and resubmits the same task object before closing the
			// menu.
			task.retryCount = 3;
			PublishManager.getInstance().submitTask(task);
			if (adapter != null) {
				adapter.deselectItem(this);
			} 
			break;
		default: 
			// do nothing
		}
	}
}
