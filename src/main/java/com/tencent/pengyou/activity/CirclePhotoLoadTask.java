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

/**
 * Loads the photo at url for CirclePhotoPreviewActivity, cache file first and then HTTP, storing
 * results in mPhotoCache under photoIndex. Set url and photoIndex before executing.
 */
final class CirclePhotoLoadTask extends AsyncTask
{
	private CirclePhotoPreviewActivity activity;
	private volatile boolean running = true;
	private int loadedBytes = 0;
	/**
	 * Stays -1 until setPhotoIndex is called; onPostExecute delivers only when it equals
	 * mCurPhotoIndex.
	 */
	private int photoIndex = -1;
	private String url = null;

	CirclePhotoLoadTask(CirclePhotoPreviewActivity paramCirclePhotoPreviewActivity)
	{
		this.activity = paramCirclePhotoPreviewActivity;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return loadPhoto();
	}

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
		if (!this.running)
			return;
		this.activity.showLoadingView();
	}

	// Returns an AnimatedDrawable for image type 1, otherwise a Bitmap; downloads into the cache if needed.
	private Object loadPhoto()
	{
		Object localObject2;
		try
		{
			String str1 = this.url;
			String str2 = PengyouUtils.toCacheKey(str1);
			File localFile1 = new File(str2);
			Bitmap localBitmap2;
			if ((str2 != null) && (localFile1.exists()))
			{
				this.loadedBytes = ((int)localFile1.length());
				// Image type 1 is built as an AnimatedDrawable from the raw file bytes; other
				// types are decoded scaled to the screen size.
				if (ImageUtil.getImageType(str2) == 1)
				{
					byte[] arrayOfByte = readFile(localFile1);
					AnimatedDrawable localAnimatedDrawable2 = new AnimatedDrawable(arrayOfByte);
					// Cache entries are soft references keyed by the index as a string, so the
					// memory can be reclaimed under pressure.
					this.activity.mPhotoCache.put(String.valueOf(this.photoIndex), new SoftReference(localAnimatedDrawable2));
					return localAnimatedDrawable2;
				}
				localBitmap2 = CommonUtils.decodeSampledBitmap(str2, App.screenWidth, App.screenHeight);
				this.activity.mPhotoCache.put(String.valueOf(this.photoIndex), new SoftReference(localBitmap2));
			}
			else
			{
				localBitmap2 = null;
			}
			// A missing file or a null decode falls through to a fresh download.
			if (localBitmap2 != null)
			{
				localObject2 = localBitmap2;
			}
			else if (!this.running)
			{
				localObject2 = null;
			}
			else
			{
				if (this.activity.mHttpClient == null)
					this.activity.mHttpClient = HttpUtil.createClient();
				HttpGet localHttpGet = new HttpGet(str1);
				HttpResponse localHttpResponse = this.activity.mHttpClient.execute(localHttpGet);
				if (!this.running)
				{
					localObject2 = null;
				}
				else
				{
					if (localHttpResponse.getStatusLine().getStatusCode() == 200)
					{
						InputStream localInputStream1 = localHttpResponse.getEntity().getContent();
						FileOutputStream localFileOutputStream2 = null;
						boolean bool = false;
						try
						{
							localFileOutputStream2 = new FileOutputStream(localFile1);
							byte[] arrayOfByte2 = new byte[8192];
							while (true)
							{
								int m = localInputStream1.read(arrayOfByte2);
								// Stops on end of stream or on cancel.
								if ((m <= 0) || (!this.running))
									break;
								localFileOutputStream2.write(arrayOfByte2, 0, m);
								this.loadedBytes = (m + this.loadedBytes);
								localFileOutputStream2.flush();
							}
							localFileOutputStream2.close();
							localInputStream1.close();
							bool = true;
						}
						finally
						{
							if (!bool)
							{
								try
								{
									if (localFileOutputStream2 != null)
										localFileOutputStream2.close();
								}
								catch (Exception localException1)
								{
								}
								try
								{
									localInputStream1.close();
								}
								catch (Exception localException2)
								{
								}
								localFile1.delete();
							}
						}
						if (!this.running)
						{
							// Drops the partial file on cancel so a later load does not read a
							// truncated cache entry.
							localFile1.delete();
							return null;
						}
						if (ImageUtil.getImageType(str2) == 1)
						{
							byte[] arrayOfByte1 = readFile(localFile1);
							AnimatedDrawable localAnimatedDrawable3 = new AnimatedDrawable(arrayOfByte1);
							this.activity.mPhotoCache.put(String.valueOf(this.photoIndex), new SoftReference(localAnimatedDrawable3));
							return localAnimatedDrawable3;
						}
						Bitmap localBitmap1 = CommonUtils.decodeSampledBitmap(str2, App.screenWidth, App.screenHeight);
						this.activity.mPhotoCache.put(String.valueOf(this.photoIndex), new SoftReference(localBitmap1));
						return localBitmap1;
					}
					localObject2 = null;
				}
			}
		}
		catch (Throwable localThrowable)
		{
			localThrowable.printStackTrace();
			localObject2 = null;
		}
		return localObject2;
	}

	/**
	 * Reads the file in one call into a buffer sized by available(); returns null if the file
	 * cannot be opened.
	 */
	private static byte[] readFile(File paramFile)
	{
		byte[] arrayOfByte = null;
		FileInputStream localFileInputStream = null;
		try
		{
			localFileInputStream = new FileInputStream(paramFile);
			arrayOfByte = new byte[localFileInputStream.available()];
			localFileInputStream.read(arrayOfByte);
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
				catch (Exception localException1)
				{
				}
			}
		}
		return arrayOfByte;
	}

	@Override
	protected final void onPostExecute(Object paramObject)
	{
		if (!this.running)
			return;
		// A result for a photo that is no longer current is dropped here, before the try, so
		// running is not cleared.
		if (this.photoIndex != this.activity.mCurPhotoIndex)
			return;
		try
		{
			this.activity.dispearLoadingView();
			// Null means the load produced nothing; a toast reports it.
			if (paramObject == null)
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
				// Bitmaps are shown zoomable; animated drawables are shown at wrap_content size,
				// not zoomable, and stopped first.
				if ((paramObject instanceof Bitmap))
				{
					Bitmap localBitmap = (Bitmap)paramObject;
					localPhotoZoomableView.setZoomable(true);
					localPhotoZoomableView.setImageBitmapResetBase(localBitmap);
					return;
				}
				AnimatedDrawable localAnimatedDrawable = (AnimatedDrawable)paramObject;
				localPhotoZoomableView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
				localPhotoZoomableView.setZoomable(false);
				localAnimatedDrawable.stop();
				localPhotoZoomableView.setImageDrawable(localAnimatedDrawable);
			}
			return;
		}
		finally
		{
			this.running = false;
		}
	}
}
