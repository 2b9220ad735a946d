/*
 * Forwards a click on the OK button to confirmSelection, which does nothing while no friend is
 * checked.
 */
package com.tencent.im;

import android.view.View;

/**
 * 点击"确定"按钮时，提交所选好友
 */
final class SelectConfirmClickListener implements View.OnClickListener {
    private SelectFriendsActivity activity;

    SelectConfirmClickListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmSelection();
    }
}
