/*
 * Resolves MediaStore ids and orientations for the image names in a RescoViewer folder, then
 * starts RescoImageLoaderThread. The first name found in MediaStore supplies the bucket id; all
 * images in that bucket are then read sorted by display name, and each name in m_sImgList is
 * looked up by binary search. Results go into viewer arrays indexed by list position, mMaxId
 * tracks the largest id, and an empty list removes the album and shows a toast.
 */
package com.tencent.tule.activity;

import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.tule.album.AlbumManager;

import java.util.Arrays;
import java.util.Iterator;

final class LoadBucketImagesTask implements Runnable {
    final RescoViewer viewer;

    LoadBucketImagesTask(RescoViewer rescoviewer) {
        this.viewer = rescoviewer;
    }

    public final void run() {
        // Priority 19 is Android's lowest thread priority.
        android.os.Process.setThreadPriority(19);
        if (viewer.m_sImgList.size() > 0) {
            String album_id = null;
            // Stops at the first file whose full path, folder plus "/" plus name, matches a
            // MediaStore row; the cursor is closed on both paths.
            for (Iterator iterator = viewer.m_sImgList.iterator(); iterator.hasNext();) {
                String fileName = (String) iterator.next();
                Cursor bucketCursor = MediaStore.Images.Media.query(viewer.m_resolver,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "bucket_id" }, "_data=?",
                        new String[] { viewer.m_itemPath + "/" + fileName }, null);
                if (bucketCursor.moveToFirst()) {
                    album_id = bucketCursor.getString(bucketCursor.getColumnIndex("bucket_id"));
                    bucketCursor.close();
                    break;
                } else {
                    bucketCursor.close();
                }
            }

            // No listed name was known to MediaStore, so nothing can be loaded.
            if (album_id == null) {
                viewer.runOnUiThread(new LoadAlbumFailedTask(this));
                return;
            }
            Cursor m_Cursor = MediaStore.Images.Media.query(viewer.m_resolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id", "_display_name", "orientation" },
                    "bucket_id='" + album_id + "'", "_display_name");
            int idIndex = m_Cursor.getColumnIndex("_id");
            int orientIndex = m_Cursor.getColumnIndex("orientation");
            int nameIndex = m_Cursor.getColumnIndex("_display_name");
            long[] ids = new long[m_Cursor.getCount()];
            int[] orientation = new int[m_Cursor.getCount()];
            String[] names = new String[m_Cursor.getCount()];
            int i = 0;
            // The cursor starts before the first row, so moveToNext reads row 0 first and ends the
            // loop after the last row.
            do {
                if (!m_Cursor.moveToNext()) {
                    break;
                }
                ids[i] = m_Cursor.getLong(idIndex);
                names[i] = m_Cursor.getString(nameIndex);
                orientation[i] = m_Cursor.getInt(orientIndex);
                i++;
            } while (true);
            m_Cursor.close();
            // binarySearch needs names sorted, which the _display_name ordering of the query
            // supplies; a negative result leaves that slot untouched.
            i = Arrays.binarySearch(names, (String) viewer.m_sImgList.get(0));
            if (i >= 0) {
                viewer.m_ImageID[0] = (int) ids[i];
                viewer.mMaxId = (int) ids[i];
                viewer.m_ImageOrientation[0] = orientation[i];
                viewer.m_ImageOrientationOriginal[0] = viewer.m_ImageOrientation[0];
            }
            for (int imageIndex = 1; imageIndex < viewer.m_sImgList.size(); imageIndex++) {
                i = Arrays.binarySearch(names, (String) viewer.m_sImgList.get(imageIndex));
                if (i >= 0) {
                    viewer.m_ImageID[imageIndex] = (int) ids[i];
                    // Keeps the larger id: with ids 12 then 40 found, mMaxId ends at 40.
                    viewer.mMaxId = viewer.mMaxId.intValue() >= (int) ids[i] ? viewer.mMaxId.intValue() : (int) ids[i];
                    viewer.m_ImageOrientation[imageIndex] = orientation[i];
                    viewer.m_ImageOrientationOriginal[imageIndex] = viewer.m_ImageOrientation[imageIndex];
                } else {
                    continue;
                }
            }

            // Runs after every lookup and before the loader thread starts.
            viewer.mImageAdapter.assignMissingIds();
            viewer.mLoadPic = new RescoImageLoaderThread(viewer);
            viewer.mLoadPic.start();
            return;
        }
        AlbumManager.getInstance().removeAlbum(viewer.m_itemPath);
        viewer.runOnUiThread(new EmptyImageToastTask(this));
    }
}
