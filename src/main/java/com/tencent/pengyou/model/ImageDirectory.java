/*
 * Lists the images of one media-store bucket, or passes no filter when no bucket id is given,
 * drops entries whose files no longer exist, and watches the folder of the first image with an
 * AlbumFileObserver. Until loadImages runs the list is empty; stopWatching ends the observation it
 * started.
 */
package com.tencent.pengyou.model;

import android.content.Context;

import com.tencent.util.MediaStoreImageUtil;
import com.tencent.util.MediaStoreImageUtil.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ImageDirectory {

    private String bucketId;
    private String title;
    List images = new ArrayList();
    Context context = null;
    private AlbumFileObserver watcher;

    public ImageDirectory(Context c, String title, String id) {
        context = c;
        this.title = title;
        bucketId = id;
    }

    public final void loadImages() {
        String condition = null;
        // A null or empty bucket id leaves condition null, so the query is not filtered by bucket.
        if (bucketId != null && bucketId.length() != 0) {
            // quotes are doubled so the id cannot break out of the SQL literal
            condition = "bucket_id='" + bucketId.replace("'", "''") + "'";
        }
        images = MediaStoreImageUtil.queryImages(context, condition);

        // Only the first image's folder is watched: "/sdcard/DCIM/Camera/a.jpg" gives
        // "/sdcard/DCIM/Camera".
        ImageInfo imageInfo = (images == null || images.isEmpty()) ? null : (ImageInfo) images.get(0);
        if (imageInfo != null && imageInfo.imageFileName != null) {
            int index = imageInfo.imageFileName.lastIndexOf(File.separator);
            // A path with no separator skips both the watcher and the existence filter below.
            if (index != -1) {
                String imageDir = imageInfo.imageFileName.substring(0, index);
                String message = "imagedir is " + imageDir;
                watcher = new AlbumFileObserver(this, imageDir);
                if (watcher != null) {
                    watcher.startWatching();
                }

                // Keeps only images whose file is still on disk, in query order, then refills the
                // same list in place.
                List temp = new ArrayList();
                for (int i = 0; i < images.size(); i++) {
                    File file = new File(((ImageInfo) images.get(i)).imageFileName);
                    if (file.exists()) {
                        temp.add(images.get(i));
                    }
                }
                if (temp.size() >= 0) {
                    images.clear();
                    images.addAll(temp);
                }
                temp.clear();
            }
        }
    }

    /**
     * Returns 0 when the query left images null.
     */
    public final int getImageCount() {
        return (images != null) ? images.size() : 0;
    }

    /**
     * i must lie in 0..getImageCount()-1; List.get throws otherwise.
     */
    public final ImageInfo getImage(int i) {
        return (ImageInfo) images.get(i);
    }
    /**
     * Does nothing before loadImages or when no folder was found, since watcher is then null.
     */
    public final void stopWatching(){
        if(watcher != null){
            watcher.stopWatching();
        }
    }

}
