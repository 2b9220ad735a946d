/*
 * Applies the result of deleting the selected picture-wall image, on the main thread. On success
 * it removes the selected entry and then chooses a new selection. Codes -100 and -101 show failure
 * and timeout toasts.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.model.AccountKey;

final class PicWallDeleteHandler extends Handler {
    private NewUserGuideProfileActivity activity;

    PicWallDeleteHandler(NewUserGuideProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        activity.closeMsgDialog();
        switch (msg.what) {
            case 1:
                int index = activity.mViewFlow
                        .getSelectedItemPosition();
                // The adapter count is read before removal, so it still includes the deleted item.
                int adaptercount = activity.mViewFlow
                        .getAdapter().getCount();
                activity.mPicWallInfos.remove(index);
                // Deleting the only picture empties the list, so a placeholder entry with
                // firstValue 2 and an empty hash is added and selected.
                if (adaptercount <= 1) {
                    AccountKey defaultinfo = new AccountKey();
                    defaultinfo.firstValue = 2;
                    defaultinfo.hash = "";
                    activity.mPicWallInfos
                            .add(defaultinfo);
                    activity.mViewFlow.setSelection(0);
                } else if (index >= adaptercount - 1) {
                    activity.mViewFlow
                            .setSelection(index - 1);
                } else {
                    activity.mViewFlow
                            .setSelection(index);
                }
                activity.mIndicator.requestLayout();
                break;
            case -100:
                activity.toast("删除失败！");
                break;
            case -101:
                activity.toast("删除超时！");
                break;
        }
    }
}
