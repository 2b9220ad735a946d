/*
 * Long-press handler for the member list: only the circle owner gets a delete confirmation for the
 * pressed member; anyone else sees a toast saying only the owner can delete.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.UserBasicInfo;

final class UnpengyouLongClickListener implements AdapterView.OnItemLongClickListener
{
	private CircleUnpengyouManagerActivity activity;
	
	
	UnpengyouLongClickListener(CircleUnpengyouManagerActivity activity)
	{
		this.activity = activity;
	}
	

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (activity.isCircleOwner)
        {
            ImageView imageView = (ImageView) view.findViewById(R.id.image_icon);
            if (imageView != null)
            {
                // The member comes from the tag on the row's image_icon view, not from the
                // position argument; a row without that view does nothing.
                UserBasicInfo member = (UserBasicInfo) imageView.getTag();
                activity.showDeleteInvitMemberConfirmDialog(member);
            }
        } else
        {
            Toast.makeText(activity.getBaseContext(), "只有群主才能删除成员哦", Toast.LENGTH_SHORT).show();
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

}
