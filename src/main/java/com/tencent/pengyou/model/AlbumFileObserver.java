package com.tencent.pengyou.model;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import com.tencent.pengyou.activity.LocalAlbumSingleSelectActivity;
import com.tencent.util.MediaStoreImageUtil;

import java.io.File;

final class AlbumFileObserver extends FileObserver {
    private ImageDirectory mimagedir;

    public AlbumFileObserver(ImageDirectory imagedir, String path) {
        super(path);
        mimagedir = imagedir;
    }

    /**
     * FileObserver calls this on its own thread; the event is handed to the UI thread, which reads
     * the list. For DELETE, path is relative to the watched directory, so only the file-name part
     * of each image path is compared.
     */
    public final void onEvent(final int event, final String path) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    onEvent(event, path);
                }
            });
            return;
        }

        switch (event) {
            case FileObserver.DELETE:
                // 图片被删除时从列表中移除
                String format1 = "sd event path " + path;
                for (int i=0;i<mimagedir.images.size();i++) {
                    String imgpathstr = ((MediaStoreImageUtil.ImageInfo) mimagedir.images.get(i)).imageFileName;
                    if (imgpathstr != null) {
                        String imgname = imgpathstr.substring(imgpathstr.lastIndexOf(File.separator) + 1);
                        String format2 = "pic name is " + imgname;
                        if (imgname != null && imgname.equals(path)) {

                            String format = "delete pic name is " + imgname;

                            mimagedir.images.remove(i);
                            // Only the single-select activity is notified; with other contexts the
                            // list changes without a callback.
                            if (mimagedir.context instanceof LocalAlbumSingleSelectActivity) {
                               ((LocalAlbumSingleSelectActivity) mimagedir.context).notifyFileChanged();
                            } 
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
