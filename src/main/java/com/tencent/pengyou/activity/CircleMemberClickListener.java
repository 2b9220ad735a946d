/*
 * Handles taps on cells of the circle settings member grid, choosing what to do by the itemKind of
 * the UserBasicInfo stored as the tapped view's tag. Kinds 0 and 1 are the remove and add buttons.
 * Kind 3 opens the management page for the non-friend list. Kind 2 is a member, which is either
 * queued for removal in edit mode or opened as a profile page. The grid adapter's editMode flag
 * decides which of those two paths a tap takes.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.pengyou.adapter.CircleIconAdapter;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.UserBasicInfo;
import com.tencent.pengyou.view.ExGridView;

final class CircleMemberClickListener implements View.OnClickListener{
	private CircleSettingActivity activity;
	
	CircleMemberClickListener(CircleSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    ExGridView gridView;
        // The grid is found by walking up a fixed number of parents: a LinearLayout cell sits two
        // levels below the grid and any other tapped view four levels. Changing the cell layout
        // breaks these casts.
        if (v instanceof LinearLayout)
        {
            gridView = (ExGridView) v.getParent().getParent();
        }
        else
        {
            gridView = (ExGridView) v.getParent().getParent().getParent().getParent();
        }
        
        CircleIconAdapter adpter = (CircleIconAdapter) gridView.getAdapter();
        UserBasicInfo info = (UserBasicInfo) v.getTag();
        
        if (info.itemKind == 0)
        {
            activity.removeBtnClick();
        }
        else if (info.itemKind == 1)
        {
            activity.addBtnClick();
        }
        else if (info.itemKind == 3)
        {
            // While the grid is in delete mode this entry only shows a toast.
            if (adpter.editMode)
            {
                Toast.makeText(activity.getBaseContext(), "请先退出删除模式", Toast.LENGTH_SHORT).show();
            }
            else if (activity.unPengyouList != null)
            {
                Intent intent = new Intent(activity, CircleUnpengyouManagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("EXTRA_KEY_EMAIL_LIST", activity.unPengyouList);
                bundle.putInt("EXTRA_KEY_CIRCLE_ID", activity.circleId);
                // Without the user's own account info the owner extra is left out; when circleInfo
                // is null it is sent as false, and otherwise it is true only if the circle owner
                // hash equals the user's hash.
                if (activity.selfAccInfo != null)
                {
                    bundle.putBoolean("EXTRA_KEY_CIRCLE_OWNER", activity.circleInfo == null ?
                            false : activity.circleInfo.ownerHash.equals(activity.selfAccInfo.hash));
                }
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, CircleSettingActivity.REQUEST_CODE_REMOVE_INVIT_MEMBER);
            }
        }
        else if (info.itemKind == 2) // 成员按钮点击
        {
            if (adpter.editMode && info.removable)
            {
                // The member is queued in rmMemberList before the confirm dialog appears; the
                // dialog type passed (1 or 2) follows businessType.
                activity.rmMemberList.add(info);
                if (CircleSettingActivity.businessType == 1)
                {
                    activity.showConfirmDialog("删除成员", "确定要删除吗？", 1);
                }
                if (CircleSettingActivity.businessType == 2)
                {
                    activity.showConfirmDialog("删除成员", "确定要删除吗？", 2);
                }
            }
            else if (!adpter.editMode && !info.hash.equals(""))
            {
                // 进入个人资料页
                Intent intent = IntentHelper.buildPersonPageIntent(activity, info.id, info.hash,
                            info.name, info.isFriend ? 0 : 1);
                if (intent != null)
                {
                    activity.startActivity(intent);
                }
            }
        }
	}

}
