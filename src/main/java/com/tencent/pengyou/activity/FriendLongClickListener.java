/*
 * Shows a confirmation dialog when a row in the online friend list is long-pressed. The negative
 * button gets a DismissClickListener. The positive button gets a FriendDeleteClickListener holding
 * this listener, the adapter view and the row position, so the chosen row is still known when the
 * user confirms.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class FriendLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

	final OnlineFriendActivity activity;

    FriendLongClickListener(OnlineFriendActivity friendactivity)
    {
    	activity = friendactivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        // A dialog builder needs the activity's context, so without one nothing is shown.
        if (activity.context != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setMessage("\u60a8\u786e\u5b9a\u8981\u89e3\u9664\u597d\u53cb\u5173\u7cfb\u5417\uff1f");
            builder.setTitle("\u5220\u9664");
            builder.setNegativeButton("\u53d6\u6d88", new DismissClickListener(this));
            builder.setPositiveButton("\u786e\u8ba4", new FriendDeleteClickListener(this, adapterview, i));
            builder.create().show();
            // Returning true consumes the long press, so no item click is delivered for it.
            return true;
        }
        // Returning false when no dialog is shown reports the long press as not consumed.
        return false;
    }
}
