/*
 * List adapter that renders each BasePublishTask as a PublishUiHelper row and tracks at most one
 * selected row. getView rebinds a recycled row to its task, and binding registers the row as that
 * task's status callback. The action menu is shown on the row whose task is selectedTask.
 * TaskLongClickListener sets the selection fields and deselectItem clears them.
 */
package com.tencent.component.publisher.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.StringUtil;

import java.util.List;

/**
 * 发件箱任务列表适配器
 */
public final class PublishTaskAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	
	private List tasks;
	/**
	 * These three fields are written together by TaskLongClickListener and cleared together by
	 * deselectItem. selectedTask lets a recycled row show the menu again for the same task.
	 */
	boolean selected = false;
	PublishUiHelper selectedView;
	BasePublishTask selectedTask;
	
	public PublishTaskAdapter(Context context, List tasks) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.tasks = tasks;
	}
	
	@Override
	public final int getCount() {
		return this.tasks.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return tasks.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PublishUiHelper noteItem = null;
		if (convertView == null) {
			noteItem = new PublishUiHelper(this.context);
		} else {
			noteItem = (PublishUiHelper) convertView;
		}
		BasePublishTask task = (BasePublishTask) getItem(position);
		if(task != null){
			// reset runs before setTask, so progress text and menu state left by the row's
			// previous task do not carry over.
			noteItem.reset();
			noteItem.setTask(task);
			
			noteItem.adapter = this;
			
			noteItem.refreshStatus();
			
			noteItem.contentView.setText(task.getContent());
			// load image
			String imageUrl = task.getIconUrl();
			if (TextUtils.isEmpty(imageUrl)) {
				noteItem.icon.setVisibility(View.GONE);
			} else {
				noteItem.icon.setVisibility(View.VISIBLE);
				noteItem.icon.setImageDrawable(CachedImageDrawable.createAutoSizeDrawableOrDefault(imageUrl));
			}
			
			noteItem.titleView.setVisibility(View.VISIBLE);
			noteItem.titleView.setText(task.getTitle());
			String content = StringUtil.normalizeText(task.getContent());
			noteItem.contentView.setText(EmojiTextParser.parse(content, App.density, this.context, false));
			
			// Matched by identity, so the menu follows the selected task even when its row is
			// recycled to another position.
			if (task == this.selectedTask) {
				noteItem.setMenuShown(true);
			} else {
				noteItem.setMenuShown(false);
			}
		}
		noteItem.setTag(task);
		
		noteItem.setOnLongClickListener(new TaskLongClickListener(this));
		noteItem.setOnClickListener(new TaskClickListener(this));
		return noteItem;
	}
	
	/**
	 * Clears the selection only when the given row carries a task tag and some row is selected. It
	 * hides the menu on the stored selected row, which need not be pui.
	 */
	public final void deselectItem(PublishUiHelper pui) {
		if (pui != null) {
			Object tag = pui.getTag();
			if (tag instanceof BasePublishTask) {
				if (this.selectedView != null) {
					this.selectedView.setMenuShown(false);
					this.selected = false;
					this.selectedTask = null;
					this.selectedView = null;
				}
			}
		}
	}
}
