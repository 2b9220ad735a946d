/*
 * Asks for confirmation before ending a friendship when a friend row is long-pressed. Cancelling
 * goes to CancelDialogListener. Confirming goes to DeleteFriendClickListener, which receives this
 * listener, the list and the pressed position.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class MyFriendsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyFriendsActivity activity;

    MyFriendsItemLongClickListener(MyFriendsActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        // No dialog is shown without a context. The press is reported consumed only when the
        // dialog is shown.
        if (activity.context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setMessage("您确定要解除好友关系吗？");
            builder.setTitle("删除");
            builder.setNegativeButton("取消",
                    new CancelDialogListener(this));
            builder.setPositiveButton("确认",
                    new DeleteFriendClickListener(this, parent, position));
            builder.create().show();
            return true;
        }
        return false;
    }
}
