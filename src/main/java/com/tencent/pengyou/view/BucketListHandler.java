/*
 * Handles the bucket-loading result for an AlbumChooserView. Every message first clears the view's
 * thread-started flag. A message with what == 100 then refreshes localAdapter so the bucket list
 * shows the loaded buckets.
 */
package com.tencent.pengyou.view;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.model.ImageBucket;

final class BucketListHandler extends Handler
{
	private AlbumChooserView chooserView;

	BucketListHandler(AlbumChooserView chooserView)
	{
		
		super();
		this.chooserView = chooserView;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		AlbumChooserView.resetThreadStarted(this.chooserView);
		
		switch (msg.what) 
		{
			// Any other what value only resets the flag and leaves the adapter untouched.
			case 100:
			{
				this.chooserView.localAdapter.notifyDataSetChanged();
				for (int i = 0; i < this.chooserView.localAdapter.getCount(); ++i)
				{
					ImageBucket bucket = (ImageBucket) this.chooserView.localAdapter.getItem(i);
					String bucketinfo = "bucketId is " + bucket.bucketId + ", " + bucket.bucketName;
				}
			}
		}
	}
}
