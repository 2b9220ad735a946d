/*
 * Handler that takes a bitmap from message.obj and installs it on a NineHeaderImageView. It resets
 * the view first and invalidates it afterwards so it redraws.
 */
package com.tencent.pengyou.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class NineHeaderHandler extends Handler
{
    private NineHeaderImageView imageView;

    NineHeaderHandler(NineHeaderImageView imagescroller)
    {
        // The no-argument Handler constructor binds to the creating thread's Looper, so the view
        // update runs on that thread.
        super();
        imageView = imagescroller;
    }

    public final void handleMessage(Message message)
    {
    	Bitmap bitmap = (Bitmap)message.obj;
        // A null bitmap is ignored, and the view keeps its current image.
        if(bitmap != null)
        {
        	imageView.reset();
            imageView.cachedBitmap = bitmap;
            imageView.invalidate();
        }
    }
}
