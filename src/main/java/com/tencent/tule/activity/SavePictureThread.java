/*
 * Worker that writes the edited preview photo to mFilePathDst as JPEG and reports the outcome to
 * the activity's handler. When source and destination paths are equal and nothing changed, it
 * sends the same code 999999 as a successful save without writing; otherwise it calls
 * finalyPicture, compresses the static bitmap at quality 90 and saves the bytes, sending 999997
 * when the bitmap is null or the save fails.
 */
package com.tencent.tule.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.tule.common.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class SavePictureThread extends Thread {
    private UploadPreviewPhotoActivity activity;

    SavePictureThread(UploadPreviewPhotoActivity mAC) {
        this.activity = mAC;
    }

    public final void run() {
        if ((activity.mFilePath.compareTo(activity.mFilePathDst) == 0) && activity.mIsChange == false) {
            Message msgp1 = Message.obtain();
            msgp1.what = 999999;
            activity.handler.sendMessage(msgp1);
        }
        else {
            // finalyPicture runs before bmp is read, so the compressed bitmap is whatever it
            // leaves there.
            activity.finalyPicture();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Message msgp = Message.obtain();
            if ( UploadPreviewPhotoActivity.bmp != null ) {
                UploadPreviewPhotoActivity.bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                boolean b = ImageUtils.saveBytesToFile(activity.mFilePathDst, baos.toByteArray());
                if ( b ) {
                    msgp.what = 999999;
                    String info = "";
                    info = info + "saved file size:" + ((double) baos.size() / (double) 1024 / (double) 1024) + "m";
				} else {
	                msgp.what = 999997;
				}
			} else {
                msgp.what = 999997;
			}
            try {
                baos.close();
            }
            catch (IOException ex) {
                ex.getMessage();
            }
            // Cleared only after a successful save, so a retry after failure writes again.
            if (msgp.what == 999999) {
                activity.mIsChange = false;
            }
            activity.handler.sendMessage(msgp);
        }
    }
}
