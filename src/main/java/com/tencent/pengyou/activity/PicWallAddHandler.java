/*
 * Applies the result of uploading a new picture-wall image on the guide profile screen, on the
 * main thread. On success (code 1) it drops the lone placeholder entry if there is one, then
 * appends an entry for the new image carrying the wid the server returned. It also puts the bitmap
 * into cache 5, saves it to that cache's file path and selects the new last item. Codes -100 and
 * -101 show failure and timeout toasts.
 */
package com.tencent.pengyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.model.AccountKey;

final class PicWallAddHandler extends Handler {
    private NewUserGuideProfileActivity activity;

    PicWallAddHandler(NewUserGuideProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        // The message dialog closes for every result code once the activity is still alive.
        activity.closeMsgDialog();
        switch (msg.what) {
            case 1:
                activity.mIsUploadPicwall = true;
                // A single entry with firstValue 2 is the placeholder that PicWallDeleteHandler
                // adds when the wall becomes empty, so it is removed before the real image is
                // appended.
                if (activity.mPicWallInfos.size() == 1) {
                    AccountKey defaultpwall = (AccountKey) activity.mPicWallInfos
                            .get(0);
                    if (defaultpwall.firstValue == 2) {
                        activity.mPicWallInfos.clear();
                    }
                }
                Bundle bundle = msg.getData();
                final String wid = bundle.getString("wid");
                AccountKey newpwall = new AccountKey();
                // firstValue 1 marks a real picture; hash holds the new picture URL, which is also
                // the cache key, and name holds the server wid.
                newpwall.firstValue = 1;
                newpwall.hash = activity.mNewPicWallUrl;
                newpwall.name = wid;
                activity.mPicWallInfos.add(newpwall);
                activity.mRm
                        .getCache(5)
                        .putBitmap(activity.mNewPicWallUrl,
                                activity.mPicwallBitmap);
                String newpng = activity.mRm
                        .getCache(5)
                        .getCachePath(activity.mNewPicWallUrl);
                activity.mRm.getCache(5).saveBitmap(
                        newpng, activity.mPicwallBitmap);
                activity.mPicWallAdapter.notifyDataSetChanged();
                // Example: with three existing pictures the list grows to four and the selection
                // moves to index 3, the new image.
                activity.mViewFlow
                        .setSelection(activity.mPicWallInfos
                                .size() - 1);
                activity.mIndicator.requestLayout();
                break;
            case -100:
                activity.toast("添加失败！");
                break;
            case -101:
                activity.toast("添加超时！");
                break;
        }
    }
}
