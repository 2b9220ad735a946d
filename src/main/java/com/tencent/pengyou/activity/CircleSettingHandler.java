/*
 * Receives the results of the circle settings page's server requests and updates that activity.
 * msg.arg1 is a request id that is looked up in the activity's reqMap to get the request kind: 0
 * quit, 1 message alert, 2 member list, 3 group info, 4 recommended members, 5 member removal.
 * msg.what is 1 on success; any other value takes the failure branch, where -101 is shown as a
 * timeout. Several results post save work to the activity's backgroupHandler with a short delay
 * instead of writing on this thread.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import circle.FetchGroupInfoResponse;
import circle.FetchGroupMemberInviteListResponse;
import circle.FetchRecommendMemberInfoResponse;
import circle.stGroupInfo;

import com.tencent.pengyou.model.CircleInfo;
import com.tencent.pengyou.provider.CircleProvider;

import java.util.Map;

final class CircleSettingHandler extends Handler {
	final CircleSettingActivity activity;
	
	CircleSettingHandler(CircleSettingActivity circlesettingactivity) {
		activity = circlesettingactivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Results that arrive after the activity is destroyed are dropped so that no UI is
		// touched.
		if (activity.isDestroy) {
			return;
		}
        
        // An id that is not in reqMap was not issued by this page, so the message is ignored.
        if (!activity.reqMap.containsKey(msg.arg1)) { //非法消息
            return;
        }
        final int what = (Integer) activity.reqMap.get(msg.arg1);
        if (msg.what == 1) //request success
        {
            switch (what)
            {
                case 0: // 退出圈子
                {
                    activity.closeMsgDialog();
                    Toast.makeText(activity.context, "退出成功", Toast.LENGTH_LONG).show();

                    // CLEAR_TOP returns to an existing circle list instead of stacking a new one;
                    // the local circle row is deleted only when circleInfo is known.
                    Intent intent = new Intent(activity, CircleListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    
                    if (activity.circleInfo != null){
                    	CircleProvider.deleteCircle(activity, activity.circleInfo.circleId);
                    }
                    activity.finish();
                    break;
                }
                case 1: // 设置消息接收
                {
                    break;
                }
                case 2: // 拉取圈子成员
                {
                    activity.closeMsgDialog();
                    if (msg.obj == null) {
                        Toast.makeText(activity, "拉取圈子成员为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    
                    // Any old non-friend list is cleared before initMemberList rebuilds from the
                    // new response.
                    if (activity.unPengyouList != null) {
                        activity.unPengyouList.clear();
                    }
                    
                    activity.miLst = (FetchGroupMemberInviteListResponse) msg.obj;
                    activity.initMemberList(activity.miLst, false);
                    // Saving the member list is posted to the background handler 300 ms later,
                    // which keeps it off this handler's thread.
                    activity.backgroupHandler.postDelayed(new CircleMemberSaveRunnable(this), 300);
                    break;
                }
                case 4: // 拉取推荐成员
                {
                    activity.closeMsgDialog();
                    if (msg.obj == null) {
                        Toast.makeText(activity, "拉取推荐成员为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity.initRecommendMembers((FetchRecommendMemberInfoResponse) msg.obj);
                    break;
                }
                case 5: // 删除成员
                {
                    activity.closeMsgDialog();
                    if (activity.rmMemberList.size() > 0)
                    {
                        // Only the first queued member is removed from memberList, and
                        // rmMemberList is not cleared here.
                        activity.memberList.remove(activity.rmMemberList.get(0));
                    }
                    activity.refreshMemberGrid();
                    break;
                }
                case 3: // 拉取群信息
                {
                    if (msg.obj != null)
                    {
                        FetchGroupInfoResponse info = (FetchGroupInfoResponse) msg.obj;
                        Map grpInfo_map = info.group_list;
                        if (!grpInfo_map.isEmpty())
                        {
                            //判断是否更新群信息
                            boolean isUpdate = false;
                            // The group is the first (the one asked for) of group_list.
                            stGroupInfo grpInfo = (stGroupInfo) grpInfo_map.values().toArray()[0];
                            // With no cached circleInfo the update is forced; otherwise a changed
                            // update time or owner hash triggers it. Example: a cached updateTime
                            // of 100 against a server update_time of 105 sets isUpdate.
                            boolean isNeedUpdate = activity.circleInfo == null;
                            if (!isNeedUpdate)
                            {
                                // The cached updateTime is narrowed to int before the compare, so
                                // the two values are matched as 32-bit ints.
                                isUpdate |= (grpInfo.update_time) != (int) activity.circleInfo.updateTime;
                                isUpdate |= !grpInfo.owner_hash.equals(activity.circleInfo.ownerHash);
                            }
                            
                            if (isUpdate || isNeedUpdate)
                            {
                                if (activity.circleInfo == null) {
                                	activity.circleInfo = new CircleInfo();
                                }
                                activity.circleInfo.circleId = activity.circleId;
                                activity.circleInfo.circleName = grpInfo.group_name;
                                activity.circleInfo.ownerHash = grpInfo.owner_hash;
                                activity.circleInfo.ownerName = grpInfo.owner_name;
                                
                                activity.updateCircleName();
                                
                                // Only the owner keeps the remove button. The contains check stops
                                // a second copy from being added when info is refreshed again.
                                if (!activity.circleInfo.ownerHash.equals(activity.userHash)) {
                                    activity.memberList.remove(activity.removeBtnHodler); // 移除删除按钮
                                } else {
                                    // 加入删除按钮
                                    if (!activity.memberList.contains(activity.removeBtnHodler)) {
                                        activity.addRemoveBtn();
                                    }
                                }
                                
                                // The grid is refreshed here; the database write is posted 150 ms
                                // later.
                                activity.memberGridViewAdapter.notifyDataSetChanged();
                                // 群信息保存到数据库
                                activity.backgroupHandler.postDelayed(new GroupInfoSaveRunnable(this, grpInfo), 150);     
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            
        }
        else //request failed
        {
            switch (what)
            {
                case 0: // 退出圈子
                {
                    activity.closeMsgDialog();
                    String error = "";
                    // This is inside the failure branch, so -101 is one of the non-success codes;
                    // an empty error is used when there is neither a timeout nor any detail.
                    if (msg.what == -101) {
                        error = "超时";
                    } else if (msg.obj != null) {
                        error = msg.obj.toString();
                    }
                    Toast.makeText(activity.getBaseContext(), "退出失败:" + error,
                            Toast.LENGTH_LONG).show();
                    break;
                }
                case 1: // 设置消息接收
                {
                    Toast.makeText(activity.getBaseContext(), "设置失败", Toast.LENGTH_SHORT)
                            .show();
                    if (activity.checkBoxAlert != null)
                    {
                        // This reverts the optimistic toggle made when the alert row was clicked.
                        // Example: enabled true became false (screened) on the click; this flips
                        // it back to true and stores screened false.
                        boolean flag = !activity.checkBoxAlert.isEnabled();
                        activity.checkBoxAlert.setEnabled(flag);
                        activity.checkBoxAlert.setSelected(flag);
                        CircleProvider.setCircleScreened(activity.context, activity.circleId,
                                !flag);
                    }
                    break;
                }

                case 2: // 拉取圈子成员
                {
                    activity.closeMsgDialog();
                    break;
                }
                case 4: // 拉取推荐成员
                {
                    activity.closeMsgDialog();
                    String error = "";
                    if (msg.what == -101) {
                        error = "超时";
                    } else if (msg.obj != null) {
                        error = msg.obj.toString();
                    }
                    // The toast shows the plain failure text when no detail is known and the text
                    // with the detail appended otherwise.
                    if (error.equals("")){
                    	error = "拉取成员失败";
                    }else{
                    	error = "拉取成员失败：" + error;
                    }
                    Toast.makeText(activity.getBaseContext(), error, Toast.LENGTH_SHORT).show();
                    // The add button is restored and the grid redrawn even though the recommended
                    // members were not loaded.
                    activity.addNewBtn();
                    activity.memberGridViewAdapter.notifyDataSetChanged();
                    break;
                }
                case 3: // 拉取群信息
                {
                    break;
                }
                case 5: // 删除成员
                {
                    activity.closeMsgDialog();
                    // The grid is redrawn and the toast shown only when a removal was queued.
                    if (activity.rmMemberList.size() > 0)
                    {
                        activity.refreshMemberGrid();
                        Toast.makeText(activity, "删除成员失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
	}
}
