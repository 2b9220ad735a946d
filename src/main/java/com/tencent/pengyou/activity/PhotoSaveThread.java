/*
 * Background thread that encodes the activity's mShowPhoto as PNG, writes the bytes to mFilePath,
 * then sends message 999999 to the activity's handler, the code UploadPreviewHandler answers with
 * onSubmitPhoto.
 */
package com.tencent.pengyou.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class PhotoSaveThread extends Thread {
	private UploadPreviewPhotoActivity activity;
	PhotoSaveThread(UploadPreviewPhotoActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void run() {
    	ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		activity.mShowPhoto.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
		
		ImageUtil.writeBytesToFile(activity.mFilePath, localByteArrayOutputStream.toByteArray());
		try {
			localByteArrayOutputStream.close();
		} catch (IOException ex) {
			// 关闭失败时忽略
		}
		Message message = Message.obtain();
		message.what = 999999;
		activity.handler.sendMessage(message);
	}
}
