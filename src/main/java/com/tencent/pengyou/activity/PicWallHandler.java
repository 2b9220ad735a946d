/*
 * Applies picture wall fetch results to the person page. It keeps mPicWallInfos, the adapter's
 * list, in step with the server's filtered photos. When the wall is empty and mType is 0 it leaves
 * a single placeholder entry, and it shows the praise bar only when photos exist.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cannon.PhotoWall;

import com.tencent.pengyou.model.AccountKey;

import java.util.ArrayList;

final class PicWallHandler extends Handler {

    PicWallHandler(PersonPageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if(this.activity.isDestroy) {
            return;
        }

        // The progress bar is hidden on the first reply of any kind, whether success or error.
        if(this.activity.mIsFirstLoading) {
            this.activity.mPicWallProgressBar.setVisibility(View.GONE);
            this.activity.mIsFirstLoading = false;
        }

        switch(message.what) {
        // Timeout and failure codes only show fixed toast texts and leave the list untouched.
        case -101: {
            this.activity.toast("\u83B7\u53D6\u8D85\u65F6\uFF01");
            break;
        }
        case -100: {
            this.activity.toast("\u83B7\u53D6\u5931\u8D25\uFF01");
            break;
        }
        case 1: {
            ArrayList picWallList = (ArrayList)message.obj;
            ArrayList filterPhotoWall = this.activity.getFilterPhotoWalls(picWallList);
            int size = filterPhotoWall.size();
            if(size > 0) {
                // an entry with firstValue 2 is the empty placeholder
                boolean changed;
                // comparePhotoWall is consulted only when the list holds real photos. An empty
                // list, or one lone placeholder, always counts as changed.
                if(this.activity.mPicWallInfos.size() > 0 && (this.activity.mPicWallInfos.size() != 1
                        || ((AccountKey)this.activity.mPicWallInfos.get(0)).firstValue != 2)) {
                    changed = !this.activity.comparePhotoWall(filterPhotoWall);
                } else {
                    changed = true;
                }

                if(changed) {
                    this.activity.mPicWallInfos.clear();
                    for(int i = 0; i < filterPhotoWall.size(); i++) {
                        // Each photo maps to an AccountKey: wid goes to name, url to hash,
                        // like_count to secondValue and liked to selected, with firstValue 1
                        // marking a real photo.
                        AccountKey accountKey = new AccountKey();
                        accountKey.name = ((PhotoWall)filterPhotoWall.get(i)).wid;
                        accountKey.hash = ((PhotoWall)filterPhotoWall.get(i)).url;
                        accountKey.firstValue = 1;
                        accountKey.secondValue = ((PhotoWall)filterPhotoWall.get(i)).like_count;
                        accountKey.selected = ((PhotoWall)filterPhotoWall.get(i)).liked;
                        this.activity.mPicWallInfos.add(accountKey);
                    }

                    this.activity.mPicWallAdapter.notifyDataSetChanged();
                    // The saved selection is clamped to the new range. For example, mSelection 5
                    // with 3 photos selects 2, and -1 selects 0.
                    int selection = Math.max(0, Math.min(size - 1, this.activity.mSelection));
                    this.activity.mViewFlow.setSelection(selection);
                    this.activity.mIndicator.requestLayout();
                }
                // The praise bar is shown even when the photos are unchanged.
                this.activity.wallPraiseLayout.setVisibility(View.VISIBLE);
                break;
            }

            // The list is rebuilt unless it already holds exactly one placeholder. When mType is
            // not 0, it is left empty.
            if(this.activity.mPicWallInfos.size() > 1 || this.activity.mPicWallInfos.size() <= 0
                    || this.activity.mPicWallInfos.size() == 1
                    && ((AccountKey)this.activity.mPicWallInfos.get(0)).firstValue != 2) {
                this.activity.mPicWallInfos.clear();
                if(this.activity.mType == 0) {
                    AccountKey accountKey = new AccountKey();
                    accountKey.firstValue = 2;
                    this.activity.mPicWallInfos.add(accountKey);
                }

                this.activity.mViewFlow.setSelection(0);
                this.activity.mPicWallAdapter.notifyDataSetChanged();
                this.activity.mIndicator.requestLayout();
            }
            this.activity.wallPraiseLayout.setVisibility(View.GONE);
            break;
        }
        default:
            break;
        }
    }

    private PersonPageNewActivity activity;
}
