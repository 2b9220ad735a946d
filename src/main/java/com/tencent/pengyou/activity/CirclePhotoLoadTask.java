/*
 * Loads one circle photo off the UI thread for the preview activity. It reads the file cached
 * under the URL's cache key, or downloads the image into that file first. Image type 1 is then
 * built as an AnimatedDrawable and any other type is decoded as a screen-sized Bitmap, with a soft
 * reference stored in the activity's mPhotoCache under the photo index. Callers set the URL and
 * index before executing. cancel() clears a shared running flag that the download loop and both UI
 * callbacks check, and onPostExecute only shows results for the index that is still current.
 */
package com.tencent.pengyou.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.animation.AnimatedDrawable;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.view.PhotoZoomableView;
import com.tencent.util.CommonUtils;
import com.tencent.util.HttpUtil;
import com.tencent.util.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

final class CirclePhotoLoadTask extends AsyncTask
{
	private CirclePhotoPreviewActivity activity;
	/**
	 * Written by cancel() and onPostExecute and read by the background download loop, so volatile
	 * keeps each change visible across threads.
	 */
	private volatile boolean running = true;
	/**
	 * Holds the cached file length, or the running total of downloaded bytes.
	 */
	private int loadedBytes = 0;
	/**
	 * Stays -1 until setPhotoIndex is called; the value serves as the mPhotoCache key and is
	 * matched against mCurPhotoIndex.
	 */
	private int photoIndex = -1;
	private String url = null;

	CirclePhotoLoadTask(CirclePhotoPreviewActivity paramCirclePhotoPreviewActivity)
	{
		this.activity = paramCirclePhotoPreviewActivity;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return loadPhoto();
	}

	/**
	 * Only clears the flag, so the background work stops at its next check rather than being
	 * interrupted.
	 */
	public final void cancel()
	{
		this.running = false;
	}

	public final void setPhotoIndex(int paramInt)
	{
		this.photoIndex = paramInt;
	}

	public final void setUrl(String paramString)
	{
		this.url = paramString;
	}

	public final String getUrl()
	{
		return this.url;
	}

	@Override
	protected final void onPreExecute()
	{
		// A task cancelled before it starts shows no loading view.
		if (!this.running)
			return;
		this.activity.showLoadingView();
	}

	// Returns an AnimatedDrawable for image type 1, otherwise a Bitmap; downloads into the cache if needed.
	private Object loadPhoto()
	{
		Object photo;
		try
		{
			String photoUrl = this.url;
			String cachePath = PengyouUtils.toCacheKey(photoUrl);
			File cacheFile = new File(cachePath);
			Bitmap cachedBitmap;
			// The cache key is also used as the local file path.
			if ((cachePath != null) && (cacheFile.exists()))
			{
				this.loadedBytes = ((int)cacheFile.length());
				// Type 1 is kept as raw bytes so AnimatedDrawable can play it, while other types
				// are decoded and scaled to the screen size.
				if (ImageUtil.getImageType(cachePath) == 1)
				{
					byte[] cachedBytes = readFile(cacheFile);
					AnimatedDrawable cachedAnimation = new AnimatedDrawable(cachedBytes);
					this.activity.mPhotoCache.put(String.valueOf(this.photoIndex), new SoftReference(cachedAnimation));
					return cachedAnimation;
				}
				cachedBitmap = CommonUtils.decodeSampledBitmap(cachePath, App.screenWidth, App.screenHeight);
				this.activity.mPhotoCache.put(String.valueOf(this.photoIndex), new SoftReference(cachedBitmap));
			}
			else
			{
				cachedBitmap = null;
			}
			// A cached file that decodes to null falls through to a fresh download, which
			// overwrites it.
			if (cachedBitmap != null)
			{
				photo = cachedBitmap;
			}
			else if (!this.running)
			{
				photo = null;
			}
			else
			{
				// The HTTP client is created lazily and kept on the activity, so later tasks reuse
				// it.
				if (this.activity.mHttpClient == null)
					this.activity.mHttpClient = HttpUtil.createClient();
				HttpGet localHttpGet = new HttpGet(photoUrl);
				HttpResponse localHttpResponse = this.activity.mHttpClient.execute(localHttpGet);
				// Checked again after execute() because the request can block for a long time.
				if (!this.running)
				{
					photo = null;
				}
				else
				{
					// A non-200 status gives a null result, which onPostExecute reports as a
					// failure.
					if (localHttpResponse.getStatusLine().getStatusCode() == 200)
					{
						InputStream input = localHttpResponse.getEntity().getContent();
						FileOutputStream output = null;
						boolean copied = false;
						try
						{
							output = new FileOutputStream(cacheFile);
							byte[] buffer = new byte[8192];
							while (true)
							{
								// Reading stops at end of stream or on cancellation. A cancelled
								// copy still reaches copied = true and is deleted just below.
								int m = input.read(buffer);
								if ((m <= 0) || (!this.running))
									break;
								output.write(buffer, 0, m);
								this.loadedBytes = (m + this.loadedBytes);
								output.flush();
							}
							output.close();
							input.close();
							copied = true;
						}
						finally
						{
							// If the copy throws, both streams are closed quietly and the partial
							// file is removed, so a truncated image never stays in the cache. The
							// exception then reaches the outer catch.
							if (!copied)
							{
								try
								{
									if (output != null)
										output.close();
								}
								catch (Exception ignored)
								{
								}
								try
								{
									input.close();
								}
								catch (Exception ignored)
								{
								}
								cacheFile.delete();
							}
						}
						// Cancellation leaves a partial file, so it is deleted instead of decoded.
						if (!this.running)
						{
							cacheFile.delete();
							return null;
						}
						if (ImageUtil.getImageType(cachePath) == 1)
						{
							byte[] downloadedBytes = readFile(cacheFile);
							AnimatedDrawable downloadedAnimation = new AnimatedDrawable(downloadedBytes);
							this.activity.mPhotoCache.put(String.valueOf(this.photoIndex), new SoftReference(downloadedAnimation));
							return downloadedAnimation;
						}
						Bitmap downloadedBitmap = CommonUtils.decodeSampledBitmap(cachePath, App.screenWidth, App.screenHeight);
						this.activity.mPhotoCache.put(String.valueOf(this.photoIndex), new SoftReference(downloadedBitmap));
						return downloadedBitmap;
					}
					photo = null;
				}
			}
		}
		catch (Throwable localThrowable)
		{
			// Any failure, including network, I/O and decode errors, becomes a null result.
			localThrowable.printStackTrace();
			photo = null;
		}
		return photo;
	}

	/**
	 * Reads the whole file with one read call into an array sized by available(). If opening the
	 * file fails, it returns null.
	 */
	private static byte[] readFile(File paramFile)
	{
		byte[] bytes = null;
		FileInputStream localFileInputStream = null;
		try
		{
			localFileInputStream = new FileInputStream(paramFile);
			bytes = new byte[localFileInputStream.available()];
			localFileInputStream.read(bytes);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		finally
		{
			if (localFileInputStream != null)
			{
				try
				{
					localFileInputStream.close();
				}
				catch (Exception ignored)
				{
				}
			}
		}
		return bytes;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		if (!this.running)
			return;
		// A result whose index is no longer mCurPhotoIndex is dropped without touching the UI.
		if (this.photoIndex != this.activity.mCurPhotoIndex)
			return;
		try
		{
			this.activity.dispearLoadingView();
			if (result == null)
			{
				if (!this.running)
				{
					Toast.makeText(this.activity.getBaseContext(), "取消加载", 0).show();
					return;
				}
				Toast.makeText(this.activity.getBaseContext(), "加载失败", 0).show();
				return;
			}
			PhotoZoomableView localPhotoZoomableView = this.activity.getCurrentImageView();
			if (localPhotoZoomableView != null)
			{
				// A Bitmap goes into a zoomable view. An animation is shown at its natural size,
				// since -2 is WRAP_CONTENT, with zoom turned off.
				if ((result instanceof Bitmap))
				{
					Bitmap localBitmap = (Bitmap)result;
					localPhotoZoomableView.setZoomable(true);
					localPhotoZoomableView.setImageBitmapResetBase(localBitmap);
					return;
				}
				AnimatedDrawable localAnimatedDrawable = (AnimatedDrawable)result;
				localPhotoZoomableView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
				localPhotoZoomableView.setZoomable(false);
				localAnimatedDrawable.stop();
				localPhotoZoomableView.setImageDrawable(localAnimatedDrawable);
			}
			return;
		}
		finally
		{
			// The finally block marks the task finished even when the view update throws.
			this.running = false;
		}
	}
}
