/*
 * Handles a tap on a recently modified photo in AlbumActivity and returns that photo to the caller
 * as the activity result. A tap is accepted only while the activity reports it is clickable, and
 * clicks are then disabled so a second tap cannot produce a second result. Callers identified as
 * CompoundPhotoActivity receive the path as extras; any other caller receives a file Uri as the
 * result data.
 */
package com.tencent.tule.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.tule.album.AlbumInfo;
import com.tencent.tule.common.ConfigCounter;
import com.tencent.tule.view.GalleryClickListener;

import java.io.File;

final class AlbumItemClickListener
        implements
        GalleryClickListener {
    // fields
    private AlbumActivity activity;

    // constructors
    AlbumItemClickListener(AlbumActivity albumactivity) {
        this.activity = albumactivity;
    }

    // public methods
    @Override
    public final void onItemClick(View view, int i) {
        // 检查是否可以点击
        if (!activity.getClickAble()) {
            return;
        }
        // Cleared before the launch mode check, so clicks stay disabled even when the mode is not
        // 1.
        activity.m_bClickAble = false;
        if (activity.getLaunchMode() == 1) {
            // 获得选择的照片信息
            AlbumInfo albumscontentprovider = (AlbumInfo) activity.m_lastModifyPhotosListOfAdapter.get(i);
            if (activity.mLastActivityString != null && activity.mLastActivityString.equals(CompoundPhotoActivity.class
                            .toString())) {
                // 返回来源Activity
                Intent compoundphotoIntent = new Intent();
                compoundphotoIntent.putExtra("ImageFilePath", albumscontentprovider.path);
                compoundphotoIntent.putExtra("select_img_from", "select_img_from_recently");
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1, compoundphotoIntent);
                activity.finish();
            } else {
                // 统计信息+1
                if (ConfigCounter.getInstance().setContext(activity)) {
                    ConfigCounter.getInstance().incrementCount("album-lastmodify");
                }
                // 传递选择的照片路径
                Uri uri = Uri.fromFile(new File(albumscontentprovider.path));
                Intent intent = new Intent(null, uri);
                activity.setResult(-1, intent);
                activity.finish();
            }
        }
    }
}
