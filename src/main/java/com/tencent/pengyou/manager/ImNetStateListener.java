/*
 * Reacts to network changes for IMManager. A positive state while not connected refreshes the
 * unread count, and any other state marks the manager disconnected.
 */
package com.tencent.pengyou.manager;

import com.tencent.pengyou.base.NetStateListener;

final class ImNetStateListener implements NetStateListener {

	ImNetStateListener(IMManager inst){
		im = inst;
	}
	
    @Override
    public final void onNetStateChanged(int state){
        // State values of zero or below count as network loss.
        if (state > 0)
        {
            if(!im.connected) {
                im.refreshUnread();
            }
        }
        else
        {
            im.connected = false;
        }
    }
    private IMManager im;
}
