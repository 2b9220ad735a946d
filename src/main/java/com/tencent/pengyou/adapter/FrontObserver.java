/*
 * On each notification, and only while owner.activity.mIsFront is true, clears all pending work on
 * the adapter's handler and posts one PicWallStatusUpdater carrying the data.
 */
package com.tencent.pengyou.adapter;

import java.util.Observable;
import java.util.Observer;

final class FrontObserver implements Observer {
    final PicWallAdapter owner;

    FrontObserver(PicWallAdapter this0) {
        owner = this0;
    }

    @Override
    public final void update(Observable observable, Object data) {
        if (owner.activity.mIsFront) {
            owner.handler.removeCallbacksAndMessages(null);
            owner.handler.post(new PicWallStatusUpdater(this, data));
        }
    }

}
