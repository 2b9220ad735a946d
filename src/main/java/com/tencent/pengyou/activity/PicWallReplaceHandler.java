/*
 * Applies the result of replacing the selected picture-wall image, on the main thread. On success
 * it swaps the entry at the current selection for one that points at the new URL and the server
 * wid, keeping its position, then refreshes the adapter. Codes -100 and -101 show failure and
 * timeout toasts.
 */
package com.tencent.pengyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.model.AccountKey;

final class PicWallReplaceHandler extends Handler {
    private NewUserGuideProfileActivity activity;

    PicWallReplaceHandler(NewUserGuideProfileActivity activity) {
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
                Bundle bundle = msg.getData();
                final String wid = bundle.getString("wid");
                final int index = activity.mViewFlow
                        .getSelectedItemPosition();
                // Removing and then inserting at the same index keeps the order: replacing index 1
                // of [a, b, c] gives [a, new, c].
                activity.mPicWallInfos.remove(index);
                AccountKey replacepwall = new AccountKey();
                replacepwall.firstValue = 1;
                replacepwall.hash = activity.mNewPicWallUrl;
                replacepwall.name = wid;
                activity.mPicWallInfos.add(index, replacepwall);
                activity.mPicWallAdapter.notifyDataSetChanged();
                break;
            case -100:
                activity.toast("替换失败！");
                break;
            case -101:
                activity.toast("替换超时！");
                break;
        }
    }
}
