/*
 * Confirms quitting the circle at a list position: it records the circle id as lastDeleteCircleId,
 * removes the row and refreshes the adapter before the quit request is sent, so the row disappears
 * without waiting for handlerQuitCircle's reply.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import circle.QuiteGroupMemberRequest;

import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.CircleInfo;

import java.util.ArrayList;

final class QuitCircleClickListener implements DialogInterface.OnClickListener {
	private int position;
	private CircleListLongClickListener holder;

	QuitCircleClickListener(CircleListLongClickListener instance1, int viewPosition) {
		this.holder = instance1;
		this.position = viewPosition;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,int id) {
		QuiteGroupMemberRequest groupRequest = new QuiteGroupMemberRequest();
		groupRequest.group_id_list = new ArrayList<Integer>();
		   // position must still index circlelist; removing shifts later rows, so the id is read
		   // before the removal.
		   holder.activity.lastDeleteCircleId = ((CircleInfo)holder.activity.circlelist.get(position)).circleId;
		   holder.activity.circlelist.remove(position);
		   holder.activity.adapter.notifyDataSetChanged();
		groupRequest.group_id_list.add(Integer.valueOf(holder.activity.lastDeleteCircleId));
		AppSessionManager.getInstance().getSendManager().quitGroupMember(groupRequest,holder.activity.handlerQuitCircle);
		

	}

}
