/*
 * Runs on PullRefreshThread's looper and prefetches feed photos beyond the visible edge of the
 * list. Message 0 carries the new first visible position in arg1 and the new last visible position
 * in arg2. Comparing the last position with listView.lastPosition gives the scroll direction.
 * Three positions past that edge go to FeedItemAdapter.prefetchPhotos only when the adapter is a
 * FeedItemAdapter, and lastPosition is updated either way.
 */
package com.tencent.pengyou.view;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.adapter.FeedItemAdapter;

final class PullRefreshHandler extends Handler {
	private PullRefreshThread thread;
	
	PullRefreshHandler(PullRefreshThread thread) {
		this.thread = thread;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
		        int mNewEndPosition = msg.arg2;
		        int mNewStartPosition = msg.arg1;
		        // An end equal to lastPosition counts as moving forward.
		        int moveDirection = mNewEndPosition >= this.thread.listView.lastPosition ? 1 : -1;

		        if ((this.thread.listView.adapter != null) && ((this.thread.listView.adapter instanceof FeedItemAdapter))) {
		        	int firstPrefetchPos, secondPrefetchPos, lastPrefetchPos;
		          
		          // 改变当前预加载的图片
                    if (moveDirection == 1) {
                      // Both directions include a -2 offset. For example, a forward move with end
                      // 20 prefetches 19, 20 and 21, and a backward move with start 10 prefetches
                      // 7, 6 and 5. Nothing here checks the range, so positions near the top can
                      // be negative.
                      firstPrefetchPos = mNewEndPosition - 2 + 1;
                      secondPrefetchPos = mNewEndPosition - 2 + 2;
                      lastPrefetchPos = mNewEndPosition - 2 + 3;
                    } else {
                      firstPrefetchPos = mNewStartPosition - 2 - 1;
                      secondPrefetchPos = mNewStartPosition - 2 - 2;
                      lastPrefetchPos = mNewStartPosition - 2 - 3;
                    }

                    ((FeedItemAdapter) this.thread.listView.adapter).prefetchPhotos(firstPrefetchPos);
                    ((FeedItemAdapter) this.thread.listView.adapter).prefetchPhotos(secondPrefetchPos);
                    ((FeedItemAdapter) this.thread.listView.adapter).prefetchPhotos(lastPrefetchPos);
                }

                
                // After a forward move the end is stored, after a backward move the start, while
                // the next comparison always uses the new end.
                this.thread.listView.lastPosition = moveDirection == 1 ? mNewEndPosition : mNewStartPosition;
				break;
			default:
				break;
		}
	}
}
