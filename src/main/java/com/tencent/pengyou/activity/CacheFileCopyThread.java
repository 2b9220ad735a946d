package com.tencent.pengyou.activity;

import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.qphone.base.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class CacheFileCopyThread extends Thread {
	private CardDetailActivity activity;
	private String url;
	private String cacheDir;
	CacheFileCopyThread(CardDetailActivity activity, String url, String cacheDir) {
		this.activity = activity;
		this.url = url;
		this.cacheDir = cacheDir;
	}

	public final void run() {
		// The local file is named by the MD5 of the url, so the same url always maps to the same
		// file in cacheDir.
		String localName = MD5.toMD5(this.url);
		String fileName = this.cacheDir + File.separator + localName;

		File file = new File(fileName);
		boolean hasCache = false;
		// An existing non-empty file counts as cached and is not copied again.
		if (file.exists() && file.length() > 0) {
			hasCache = true;
		} else {
			FileInputStream fileInputStream = null;
			FileOutputStream fileOutputStream = null;
			try {
				File cacheFile = new File(PengyouUtils.toCacheKey(this.url));
				file.createNewFile();
				fileOutputStream = new FileOutputStream(file);
				// If the source cache file is missing, an empty file is left behind and
				// MSG_SAVE_FAIL is sent. A later run copies again because empty files do not count.
				if (cacheFile.exists()) {
					fileInputStream = new FileInputStream(cacheFile);
					int read = 0;
					byte[] buf = new byte[1024];

					// Copies in 1024-byte chunks and flushes after each one.
					while ((read = fileInputStream.read(buf)) != -1) {
						fileOutputStream.write(buf, 0, read);
						fileOutputStream.flush();
					}

					hasCache = true;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					if (fileInputStream != null) {
						fileInputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!hasCache && file.length() > 0) {
				file.delete();
			}
		}

		// MSG_SAVE_SUCCESS reports a usable file and MSG_SAVE_FAIL reports failure, including an
		// IOException partway through the copy.
		if (hasCache) {
			activity.handler.sendEmptyMessage(CardDetailActivity.MSG_SAVE_SUCCESS);
		} else {
			activity.handler.sendEmptyMessage(CardDetailActivity.MSG_SAVE_FAIL);
		}
	}
}
