/*
 * Row click handler on the circle member list that flips the row's checkbox. It refuses to act on
 * the current user or on a member not marked removable, and it stops new selections once 20 are
 * already chosen.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.model.UserBasicInfo;

/**
 * 移除某个成员
 */
final class MemberCheckClickListener implements View.OnClickListener {

    /**
     * Activity
     */
    private CircleMembersPengyouActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    MemberCheckClickListener(CircleMembersPengyouActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        final CheckBox cb = (CheckBox) v.findViewById(R.id.contact_selimport);
        // The tagged member is stored on the activity as uInfo before any check, so it stays set
        // even when the click is refused.
        activity.uInfo = (UserBasicInfo) cb.getTag();
        // With no tag, both member checks are skipped and only the selection cap applies.
        if (null != activity.uInfo) {
            if (activity.uInfo.hash.equals(ProfileCache.getInstance().getHash())) {
                Toast.makeText(activity, "不能移除自己哦", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!activity.uInfo.removable) {
                Toast.makeText(activity, "不能移除该成员哦", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The cap blocks only checking: with the box unchecked, a count of 20 shows the warning
        // while 19 lets the box become checked; unchecking happens whatever the count.
        if (!cb.isChecked() && activity.parentActivity.getSelectedCount() >= 20) {
            Toast.makeText(activity.getApplicationContext(), R.string.exceed_max_member_select_warn, Toast.LENGTH_SHORT).show();
        } else
            cb.setChecked(!cb.isChecked());
    }
}
