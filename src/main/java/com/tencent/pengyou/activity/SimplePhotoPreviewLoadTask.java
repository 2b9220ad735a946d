/*
 * Loads one image for the photo preview screen off the main thread. It takes a URL and reads the
 * matching image-cache file if one exists; otherwise it downloads the image with the activity's
 * HTTP client into that file. It returns either a Bitmap decoded against the screen size or raw
 * bytes when the image type is 1. onPostExecute then shows the result in picView. The running
 * flag, cleared by cancelLoad or after the first post-execute, makes each stage stop early or skip
 * its view updates.
 */
package com.tencent.pengyou.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.animation.AnimatedDrawable;
import com.tencent.util.cache.ImageCache;
import com.tencent.util.CommonUtils;
import com.tencent.util.HttpUtil;
import com.tencent.util.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

final class SimplePhotoPreviewLoadTask extends AsyncTask {
	private SimplePhotoPreviewActivity activity;
	/**
	 * Cleared by cancelLoad; onPreExecute, the download loop and onPostExecute all check it.
	 */
	private boolean running = true;
	/**
	 * Bytes known so far: the cached file's length, or the running total while downloading.
	 */
	private int downloadedBytes = 0;

	private SimplePhotoPreviewLoadTask(SimplePhotoPreviewActivity activity, byte b) {
		this.activity = activity;
	}

	SimplePhotoPreviewLoadTask(SimplePhotoPreviewActivity activity) {
		this(activity, (byte) 0);
	}

	@Override
	protected final Object doInBackground(Object[] paramsArr) {
		return loadImage((String[]) paramsArr);
	}

	public final void cancelLoad() {
		running = false;
	}

	@Override
	protected final void onPreExecute() {
		if (running) {
			activity.picView.setImageResource(R.drawable.defaultphoto);
			activity.showLoadingView();
		}
	}

	private Object loadImage(String... args) {
		Object result = null;
		try {
			String path = args[0];
			String cachePath = ImageCache.toCacheKey(path);
			File file = new File(cachePath);
			// Only an existing cache file is read; otherwise result stays null and the network
			// path below decides.
			if (cachePath != null && file.exists()) {
				downloadedBytes = (int) file.length();

				int type = ImageUtil.getImageType(cachePath);
				if (type == 1) // raw bytes for the animated drawable
					result = readFileBytes(file);
				else
					result = CommonUtils.decodeSampledBitmap(
							cachePath, App.screenWidth,
							App.screenHeight);
			}
			// The network fetch happens only when the cache produced nothing and the load has not
			// been cancelled.
			if (result == null && running) {
				// The client is created lazily and kept on the activity, so later loads reuse it.
				if (activity.mHttpClient == null) {
					activity.mHttpClient = HttpUtil
							.createClient();
				}
				HttpGet get = new HttpGet(path);
				HttpResponse resp = activity.mHttpClient
						.execute(get);
				// A cancel during the request skips reading the body; a status other than 200
				// leaves result null.
				if (running) {
					if (resp.getStatusLine().getStatusCode() == 200) {
						InputStream is = resp.getEntity().getContent();
						FileOutputStream os = null;
						boolean written = false;
						try {
						os = new FileOutputStream(
								file);
						// Copies in 8 KB chunks and stops at end of stream or on cancel.
						byte[] buff = new byte[8192];
						int readlen = 0;
						while ((readlen = is.read(buff)) > 0
								&& running) {
							os.write(buff, 0, readlen);
							downloadedBytes += readlen;
							os.flush();
						}
						os.close();
						is.close();
						written = true;
						} finally {
							// If the copy threw, both streams are closed and the partial file is
							// deleted so a half-written image does not stay in the cache. The
							// exception then reaches the outer catch.
							if (!written) {
								try {
									if (os != null)
										os.close();
								} catch (Exception ignored) {
								}
								try {
									is.close();
								} catch (Exception ignored) {
								}
								file.delete();
							}
						}
						// Cancelled mid-copy: the streams already closed normally, so the
						// truncated file is removed here and nothing is returned.
						if (!running) {
							file.delete();
							return null;
						}
						// The fresh file is checked for the animated type, the same as on the
						// cache path.
						final int imgtype = ImageUtil
								.getImageType(cachePath);
						if (imgtype == 1)
							result = readFileBytes(file);
						else
							result = CommonUtils
									.decodeSampledBitmap(
											cachePath,
											App.screenWidth,
											App.screenHeight);
					}
				}
			}
		} catch (Throwable e) {
			// Any Throwable, including an OutOfMemoryError from decoding, ends with a null result,
			// which onPostExecute reports as a load failure.
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	private static byte[] readFileBytes(File file) {
		byte[] buffer = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			// available() is taken as the whole file size for a single read; an exception returns
			// null or a partly filled buffer.
			buffer = new byte[fis.available()];
			fis.read(buffer);
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Skipped entirely after a cancel, so a cancelled load changes no views.
		if (running) {
			try {
				activity.dispearLoadingView();
				if (result == null) {
					if (!running) {
						Toast.makeText(activity.getBaseContext(),
								"取消加载", 0).show();
					} else {
						Toast.makeText(activity.getBaseContext(),
								"加载失败", 0).show();
					}
				} else {
					// A Bitmap is shown directly; any other non-null result is the byte array from
					// readFileBytes, wrapped in an AnimatedDrawable.
					if (result instanceof Bitmap) {
						Bitmap bitmap = (Bitmap) result;
						activity.picView
								.setImageBitmap(bitmap);
					} else {
						byte[] gifdata = (byte[]) result;
						AnimatedDrawable animegif = new AnimatedDrawable(
								gifdata);
						activity.picView
								.setImageDrawable(animegif);
					}
				}
			} finally {
				// Cleared after display, so a later cancelLoad or a repeated callback has no
				// effect.
				running = false;
			}
		}
	}
}
