/*
 * Receives request results for an AlbumChooserView on the thread where the handler was created. It
 * clears the loading flag and dispatches on msg.what to the success or failure routine, passing
 * arg1 as the request id. It then drops that id from pendingRequests.
 */
package com.tencent.pengyou.view;

import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler
{
	private AlbumChooserView chooserView;

	ImageLoadHandler(AlbumChooserView chooserView)
	{
		
		super();
		this.chooserView = chooserView;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		AlbumChooserView.resetLoading(this.chooserView);
		
		int requestId = msg.arg1;
	    switch (msg.what)
	    {
	        // Only what == 1 counts as success; every other code goes to onRequestFailed.
	        case 1:
            {
                AlbumChooserView.onRequestSuccess(this.chooserView, msg, requestId);
                break;
            }
	        default:
            {
                AlbumChooserView.onRequestFailed(this.chooserView, msg, requestId);
            }
        }
		// This runs on both paths, after the callback. Boxing the id makes this a removal by value
		// even where a remove(int) position overload exists.
		this.chooserView.pendingRequests.remove(Integer.valueOf(requestId));
	}
}
