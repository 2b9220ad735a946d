/*
 * Background thread that fills the viewer's image cache for a window of positions, from startIndex
 * through count entries. The scroll listener moves the window with setRange. The loop restarts at
 * a new start index when it sees one, and calls wait once the window is done until setRange or
 * stopLoading wakes it. startIndex, count and stopped are shared with the UI thread and written
 * under this object's lock.
 */
package com.tencent.tule.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;

import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.tule.common.BaseInfo;
import com.tencent.tule.common.ThumbnailLoader;

final class RescoImageLoaderThread extends Thread {
	private RescoViewer viewer;
	private int startIndex;
	private int count;
	private boolean stopped;

	public RescoImageLoaderThread(RescoViewer activity) {
		super();
		startIndex = 0;
		viewer = activity;
		// The first window covers the first 18 images, or all of them if there are fewer.
		if (18 <= activity.m_ImageID.length) {
			count = 18;
		} else {
			count = activity.m_ImageID.length;
		}
	}

	public final void stopLoading() {
		synchronized (this) {
			stopped = true;
			notifyAll();
		}
	}

	/**
	 * i is the first visible position and j the visible count; three extra positions are loaded,
	 * clamped to the array end. Example: 50 images with i=40 and j=12 give 55 > 50, so count
	 * becomes 10.
	 */
	public final void setRange(int i, int j) {
		synchronized (this) {
			startIndex = i;
			if (i + j + 3 <= viewer.m_ImageID.length) {
				count = j + 3;
			} else {
				count = viewer.m_ImageID.length - i;
			}

			notifyAll();
		}
	}

	@Override
	public final void run() {
		// 10 is Android's background thread priority, which keeps decoding below the UI thread.
		Process.setThreadPriority(10);
		int startindex = startIndex;
		int id = startIndex;
		int endindex = count;

		while (!stopped) {
			synchronized (this) {
				// Only a change of start index resets the window; a setRange with the same start
				// leaves endindex unchanged.
				if (startindex != startIndex) {
					startindex = startIndex;
					id = startIndex;
					endindex = count;
				}
			}

			if (id < viewer.m_ImageID.length) {
				// Cache keys are image ids as decimal strings, the same keys RescoThumbnailAdapter
				// reads.
				Bitmap img = (Bitmap) viewer.m_imgCache.get("" + viewer.m_ImageID[id]);
				if (img == null) {
					System.currentTimeMillis();
					if (BaseInfo.sdkVersion >= 7) {
						if (img == null) {
							ThumbnailLoader.getInstance();
							img = ThumbnailLoader.loadThumbnail(viewer.getApplicationContext(),
								viewer.m_ImageID[id], 3);
						}
					}

					// Runs when the thumbnail loader was skipped or returned null: the file
					// m_itemPath/name is decoded at one eighth of its width and height.
					if (img == null) {
						BitmapFactory.Options options = new BitmapFactory.Options();

						options.inSampleSize = 8;

						img = CachedImageDrawable.decodeFromPath(viewer.m_itemPath
								+ "/" + viewer.m_sImgList.get(id), options);

					}

					viewer.m_imgCache.put("" + viewer.m_ImageID[id], img);

					// The adapter is redrawn after even positions only, e.g. 0, 2 and 4; the
					// adapter routes the call to the UI thread.
					if (id % 2 == 0) {
						viewer.mImageAdapter.notifyDataSetChanged();
					}
				}
			}

			// Checked again after loading, so a scroll during a decode restarts at the new window.
			// Otherwise id advances. Example: start 40 and count 10 means that after id 49, id
			// becomes 50, which is at least 50, so the thread waits.
			synchronized (this) {
				if (startindex != startIndex) {
					startindex = startIndex;
					id = startIndex;
					endindex = count;
				} else {
					id++;
					if (id >= startindex + endindex) {
						try {
							if (id % 2 == 0) {
								viewer.mImageAdapter.notifyDataSetChanged();
							}
							if (!stopped) {
								wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
