/*
 * Loads one photo for the photo viewer. onPreExecute shows a loading dialog, and the background
 * step decodes the cached file for the URL passed to execute, downloading it into the cache first
 * when needed. onPostExecute then hands the bitmap, byte count and photo position to the
 * activity's updateUI. cancel() clears the running flag, which the download loop and both
 * callbacks check.
 */
package com.tencent.pengyou.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.util.CommonUtils;
import com.tencent.util.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

final class PhotoLoadTask extends AsyncTask
{
	private ViewPhotoActivity activity;
	/**
	 * Stays true until cancel() or onPostExecute. Once it is false, the download loop stops and
	 * results are dropped.
	 */
	private boolean running = true;
	private int photoPos = 0;
	private int loadedBytes = 0;

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return loadBitmap(paramArrayOfObject);
	}

	@Override
	protected final void onPostExecute(Object paramObject)
	{
		Bitmap localBitmap = (Bitmap)paramObject;
		// A cancelled task neither closes the dialog nor updates the UI.
		if (!this.running)
			return;
		try
		{
			activity.closePublishDialog();
			// running is still true when passed here, and the finally block then marks the task
			// done.
			this.activity.updateUI(localBitmap, this.running, this.loadedBytes, this.photoPos);
			return;
		}
		finally
		{
			this.running = false;
		}
	}

	PhotoLoadTask(ViewPhotoActivity paramViewPhotoActivity)
	{
		this.activity = paramViewPhotoActivity;
		// The position is captured when the task is created, so the result is tagged with the
		// photo that was current at that moment.
		this.photoPos = this.activity.mPhotoPos;
	}

	public final boolean isRunning()
	{
		return this.running;
	}

	public final void cancel()
	{
		this.running = false;
	}

	@Override
	protected final void onPreExecute()
	{
		if (!this.running)
			return;
		this.activity.showPublishDialog(this.activity.getString(R.string.loading));
	}

	// Uses the cached file if present, otherwise downloads it into the cache first.
	private Bitmap loadBitmap(Object[] paramArrayOfObject)
	{
		System.currentTimeMillis();
		Bitmap bitmap;
		try
		{
			String url = (String)paramArrayOfObject[0];
			String cachePath = PengyouUtils.toCacheKey(url);
			File cacheFile = new File(cachePath);
			// The cache key is also the local file path. A cached file that decodes to null leads
			// to a fresh download.
			if ((cachePath != null) && (cacheFile.exists()))
			{
				this.loadedBytes = ((int)cacheFile.length());
				bitmap = CommonUtils.decodeSampledBitmap(cachePath, App.screenWidth, App.screenHeight);
			}
			else
			{
				bitmap = null;
			}
			if (bitmap == null)
			{
				if (!this.running)
				{
					bitmap = null;
				}
				else
				{
					// The HTTP client is created lazily on the activity and reused by later tasks.
					if (this.activity.mHttpClient == null)
						this.activity.mHttpClient = HttpUtil.createClient();
					HttpGet localHttpGet = new HttpGet(url);
					HttpResponse localHttpResponse = this.activity.mHttpClient.execute(localHttpGet);
					if (!this.running)
					{
						bitmap = null;
					}
					else
					{
						if (localHttpResponse.getStatusLine().getStatusCode() == 200)
						{
							InputStream localInputStream = localHttpResponse.getEntity().getContent();
							FileOutputStream localFileOutputStream = null;
							boolean copyDone = false;
							try
							{
								localFileOutputStream = new FileOutputStream(cacheFile);
								byte[] buffer = new byte[8192];
								while (true)
								{
									// The loop stops at end of stream or on cancel. Each chunk is
									// added to loadedBytes, so reads of 8192, 8192 and 100 bytes
									// add 16484.
									int k = localInputStream.read(buffer);
									if ((k <= 0) || (!this.running))
										break;
									localFileOutputStream.write(buffer, 0, k);
									this.loadedBytes = (k + this.loadedBytes);
									localFileOutputStream.flush();
								}
								localFileOutputStream.close();
								// Setting the stream to null tells the finally block it is already
								// closed.
								localFileOutputStream = null;
								copyDone = true;
							}
							finally
							{
								// The input stream is closed in every case. The file is removed if
								// the copy threw, so no truncated image stays cached.
								if (localFileOutputStream != null)
								{
									try { localFileOutputStream.close(); } catch (Throwable ignored) { }
								}
								try { localInputStream.close(); } catch (Throwable ignored) { }
								if (!copyDone)
									cacheFile.delete();
							}
							// A cancelled copy leaves a partial file, which is deleted instead of
							// decoded.
							if (!this.running)
							{
								cacheFile.delete();
								return null;
							}
							return CommonUtils.decodeSampledBitmap(cachePath, App.screenWidth, App.screenHeight);
						}
						// A non-200 status gives a null bitmap.
						bitmap = null;
					}
				}
			}
		}
		catch (Throwable localThrowable)
		{
			// Any failure, including network, I/O and decode errors, becomes a null result.
			localThrowable.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}
}
