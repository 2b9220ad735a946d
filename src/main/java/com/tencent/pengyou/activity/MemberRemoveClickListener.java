/*
 * Toggles a member's check box in the removal list when its row is clicked. The row's
 * contact_selimport box carries the UserBasicInfo, which is also stored in uInfo. The current user
 * and members not marked removable are refused with a short toast, and a new check is refused once
 * the parent already counts 20 selected.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.model.UserBasicInfo;

final class MemberRemoveClickListener
    implements android.view.View.OnClickListener
{

    MemberRemoveClickListener(CircleMembersQQActivity circlemembersqqactivity)
    {
        activity = circlemembersqqactivity;
    }

    @Override
    public final void onClick(View view)
    {
        CheckBox checkbox = (CheckBox)view.findViewById(R.id.contact_selimport);
        activity.uInfo = (UserBasicInfo)checkbox.getTag();
        // A row whose tag is null skips both refusals and goes straight to the limit check.
        if(activity.uInfo != null)
            if(activity.uInfo.hash.equals(ProfileCache.getInstance().getHash()))
            {
                Toast.makeText(activity, "\u4E0D\u80FD\u79FB\u9664\u81EA\u5DF1\u54E6", 0).show();
                return;
            } else
            if(!activity.uInfo.removable)
            {
                Toast.makeText(activity, "\u4E0D\u80FD\u79FB\u9664\u8BE5\u6210\u5458\u54E6", 0).show();
                return;
            }
        // at most 20 members may be selected
        if(checkbox.isChecked() || activity.parentActivity.getSelectedCount() < 20)
        {
            // Unchecking always goes through; with 19 selected a check is allowed, while with 20
            // the warning is shown instead.
            checkbox.setChecked(!checkbox.isChecked());
            return;
        } else
        {
            Toast.makeText(activity.getApplicationContext(), R.string.exceed_max_member_select_warn, 0).show();
            return;
        }
    }

    private CircleMembersQQActivity activity;
}
