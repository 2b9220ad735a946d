/*
 * Observer that passes a loaded PhotoItem's bitmap, as the obj of a message, to a
 * NineHeaderImageView's handler. It does so only when the item's name matches the view's imageKey,
 * ignoring case.
 */
package com.tencent.pengyou.view;

import android.os.Message;

import com.tencent.pengyou.manager.PhotoItem;

import java.util.Observable;
import java.util.Observer;

final class HeaderImageObserver implements Observer {
    private NineHeaderImageView view = null;
    
    HeaderImageObserver(NineHeaderImageView view) {
        this.view = view;
    }

	@Override
	public final void update(Observable observable, Object data) {
		// data must be a PhotoItem or null, or the cast fails.
		PhotoItem pi = (PhotoItem)data;
		
		if (pi != null && pi.name.length() > 0 && pi.name.equalsIgnoreCase(this.view.imageKey)) {
		    // header icon image has been loaded
            Message msg = new Message();
            msg.obj = pi.bitmap;
            if (this.view.handler != null) {
                this.view.handler.sendMessage(msg);
            }
		}
	}	
	
	
}
