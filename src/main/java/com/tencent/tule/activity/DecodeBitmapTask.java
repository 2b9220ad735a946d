/*
 * Loads the chosen photo into the static UploadPreviewPhotoActivity.bmp and passes mBitmapPath to
 * StoreBmpFile. It then scales the bitmap to the screen area and writes the scaled raw pixels to
 * mLittleBitmapPath. Sizes of both versions go into the activity's src* and little* fields,
 * together with their tmp copies. mIsFinished is checked after each slow step, and each failure
 * path closes the dialog, clears m_processing and usually toasts an error code. Success ends with
 * setView, while a failed decode posts message 999996 to the activity's handler.
 */
package com.tencent.tule.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.tule.common.BaseInfo;
import com.tencent.tule.common.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

final class DecodeBitmapTask implements Runnable {
    private UploadPreviewPhotoActivity activity;

    DecodeBitmapTask(UploadPreviewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.DecodeBitmapFromFile(activity.mLocalPhotoPathUri)) {

            try {
                // StoreBmpFile returns 0 on success. Any other value is passed to RunOnUI_Toast as
                // the error code.
                int ret = activity.StoreBmpFile(activity.mBitmapPath);
                // Once the activity has finished, the task returns without touching the UI or
                // m_processing.
                if (activity.mIsFinished) {
                    return;
                }

                if (ret != 0) {
                    if (!activity.mIsFinished) {
                        activity.RunOnUI_closeDialog();
                        activity.RunOnUI_Toast(ret);
                        activity.m_processing = false;
                    }
                    return;
                }
                activity.mIsStoreBmpFile = true;
                // Source dimensions are read before scaling, and the tmp fields start equal to
                // them.
                activity.srcWidth = UploadPreviewPhotoActivity.bmp.getWidth();
                activity.srcHeight = UploadPreviewPhotoActivity.bmp.getHeight();
                activity.srcRowsize = UploadPreviewPhotoActivity.bmp.getRowBytes();
                activity.srcTmpWidth = activity.srcWidth;
                activity.srcTmpHeight = activity.srcHeight;
                activity.srcTmpRowSize = activity.srcRowsize;

                // The target height is the screen height minus the bottom margin dimension. For
                // example, a 1280 px screen with a 96 px margin gives 1184. A null result is
                // treated as a failure below, without a toast.
                UploadPreviewPhotoActivity.bmp = ImageUtils.scaleBitmapMinSize(
                        UploadPreviewPhotoActivity.bmp,
                        BaseInfo.screenWidth,
                        (int) (BaseInfo.screenHeight - activity.getResources().getDimension(
                                R.dimen.share_imagemanager_margin_bottom)));
                if (activity.mIsFinished || UploadPreviewPhotoActivity.bmp == null) {
                    if (!activity.mIsFinished) {
                        activity.RunOnUI_closeDialog();
                        activity.m_processing = false;
                    }
                    return;
                }
                // The scaled bitmap is replaced by a mutable ARGB_8888 copy, so the buffer is
                // height times row bytes in that format. For example, 720 x 1184 gives 2880 x 1184
                // = 3,409,920 bytes.
                UploadPreviewPhotoActivity.bmp = UploadPreviewPhotoActivity.bmp.copy(
                        Bitmap.Config.ARGB_8888, true);

                File smallfile = new File(activity.mLittleBitmapPath);
                int iSize = UploadPreviewPhotoActivity.bmp.getHeight()
                        * UploadPreviewPhotoActivity.bmp.getRowBytes();

                byte[] array = null;
                try {
                    // An allocation failure such as OutOfMemoryError is caught as Throwable and
                    // reported as code -4.
                    array = new byte[iSize]; // Create a new buffer
                } catch (Throwable error) {
                    if (!activity.mIsFinished) {
                        activity.RunOnUI_closeDialog();
                        activity.RunOnUI_Toast(-4);
                        activity.m_processing = false;
                    }
                    return;
                }
                ByteBuffer scaledointbuffer = ByteBuffer.wrap(array);
                UploadPreviewPhotoActivity.bmp.copyPixelsToBuffer(scaledointbuffer);

                // The file holds only raw pixel bytes with no header. Its width, height and row
                // size are kept in the little* fields below.
                FileOutputStream little = new FileOutputStream(smallfile, false);
                try {
                    little.write(array);
                } finally {
                    little.close();
                }
                activity.littleWidth = UploadPreviewPhotoActivity.bmp.getWidth();
                activity.littleHeight = UploadPreviewPhotoActivity.bmp.getHeight();
                activity.littleRowSize = UploadPreviewPhotoActivity.bmp.getRowBytes();
                activity.tmpWidth = activity.littleWidth;
                activity.tmpHeight = activity.littleHeight;
                activity.tmpRowSize = activity.littleRowSize;

            } catch (Throwable exception) {
                // Any other failure in the block, including write errors, is reported as code -7.
                if (!activity.mIsFinished) {
                    String smsg = "LoadBitmap:" + exception.getMessage();
                    activity.RunOnUI_closeDialog();
                    activity.m_processing = false;
                    exception.printStackTrace();
                    activity.RunOnUI_Toast(-7);
                }
                return;
            }
            if (!activity.mIsFinished) {
                activity.RunOnUI_closeDialog();
                activity.m_processing = false;
                activity.setView();
            }

        } else {
            // A failed decode toasts code -8 before posting to the handler.
            if (!activity.mIsFinished) {
                activity.RunOnUI_closeDialog();
                activity.RunOnUI_Toast(-8);
                activity.m_processing = false;
                Message msg = Message.obtain();
                // handled as a delete of the photo
                msg.what = 999996;
                activity.handler.sendMessage(msg);
            }
        }
    }
}
