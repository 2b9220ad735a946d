/*
 * Background loader that fills AlbumActivity's folder list and recently modified photo list from
 * AlbumManager, posting UI runnables to show progress, refresh each view and finish. Without
 * mounted external storage it only posts an alert. Each loaded entry is copied into the adapter
 * list before AlbumManager's list is cleared, and the final branch depends on m_bHadLoadAlbumData,
 * which this run sets to true at the end.
 */
package com.tencent.tule.activity;

import android.os.Environment;

import com.tencent.tule.album.AlbumInfo;
import com.tencent.tule.album.AlbumManager;

import java.util.ArrayList;

final class LoadAlbumFoldersTask implements Runnable {
    final AlbumActivity activity;

    LoadAlbumFoldersTask(AlbumActivity albumactivity) {
        this.activity = albumactivity;
    }

    public final void run() {
        // 仅在Activity未暂停时继续执行
        if (!activity.isPause) {
            // Priority 10 is Android's background thread priority, keeping the scan below the UI
            // thread.
            android.os.Process.setThreadPriority(10);
            if (!Environment.getExternalStorageState().equals("mounted")) {
                // SDCard没有挂载
                activity.runOnUiThread(new AlertDialogTask(this));
            } else {
                activity.runOnUiThread(new ShowProgressTask(this));
                // Pause is checked again because the activity may have paused while the progress
                // runnable was being posted.
                if (!activity.isPause) {
                    boolean updateflag = false;

                    ArrayList<AlbumInfo> albums = AlbumManager.getInstance().getAlbums();
                    if (albums != null && activity.m_folderListOfAdapter != null) {
                        for (int i=0; i < albums.size(); i++) {
                            AlbumInfo album = albums.get(i);
                            if (album != null) {
                                // The copy survives the clear of AlbumManager's list below; null
                                // entries are skipped and do not set updateflag.
                                AlbumInfo albumCopy = new AlbumInfo(album);
                                activity.m_folderListOfAdapter.add(albumCopy);
                                updateflag = true;
                            }
                        }
                        // 清除数据
                        albums.clear();
                    }
                    // Posted only if at least one folder was added.
                    if (updateflag) {
                        activity.runOnUiThread(new AlbumUiRefreshTask(this));
                    }

                    // 添加"最近修改照片"
                    updateflag = false;
                    ArrayList<AlbumInfo> lastModifyPhotos = AlbumManager.getInstance().getLastModifyPhotos();
                    if (lastModifyPhotos != null && activity.m_lastModifyPhotosListOfAdapter != null) {
                        for (int i=0; i<lastModifyPhotos.size(); i++) {
                            AlbumInfo albumscontentprovider = lastModifyPhotos.get(i);
                            if (albumscontentprovider != null) {
                                AlbumInfo albumscontentprovider1 = new AlbumInfo(albumscontentprovider);
                                activity.m_lastModifyPhotosListOfAdapter.add(albumscontentprovider1);
                                updateflag = true;
                            }
                        }
                        // 清除数据
                        lastModifyPhotos.clear();
                    }
                    if (updateflag) {
                        activity.runOnUiThread(new LastModifyGalleryRefreshTask(this));
                    }

                    // Just hiding the progress needs both a non-empty folder list and data loaded
                    // by an earlier run; on the first run, or with no folders, the else branch
                    // runs, and in launch mode 1 the activity also registers as an AlbumManager
                    // listener.
                    if (activity.m_folderListOfAdapter.size() > 0 && activity.m_bHadLoadAlbumData) {
                        activity.runOnUiThread(new HideProgressTask(this));
                    } else {
                        if (activity.getLaunchMode() == 1) {
                            // 注册监听器
                            AlbumManager.getInstance().addListener(activity);
                        }
                        activity.runOnUiThread(new ReleaseCacheTask(this));
                    }
                    activity.m_bHadLoadAlbumData = true;
                }
            }
        }
    }
}
