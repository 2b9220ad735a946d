/*
 * Loads one image for ChirpListActivity in the background: it tries a cached file named by the
 * URL's cache key, otherwise downloads the URL into that file, then decodes it as an
 * AnimatedDrawable or as a bitmap bounded by the screen. Each decoded result goes into the
 * activity's imageCache as a SoftReference under the URL, and onPostExecute shows it in the
 * assigned ImageView. The active flag lets the task stop downloading and drop its result, and
 * turns false after onPostExecute. The URL and view are set before execute, since doInBackground
 * reads url.
 */
package com.tencent.pengyou.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.tencent.pengyou.animation.AnimatedDrawable;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.util.CommonUtils;
import com.tencent.util.HttpUtil;
import com.tencent.util.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public final class ImageLoadTask extends AsyncTask
{
	private ImageView imageView;
	/**
	 * Checked between steps of the download; once false the task stops reading, deletes a partial
	 * file and shows nothing.
	 */
	private boolean active = true;

	// 已经下载字节数
	private int downloadedBytes = 0;
	
	private String url = null;
	
	private HttpClient httpClient = null;
	private ChirpListActivity activity;
	
	public void setImageView(ImageView view){
		imageView =view;
	}
	public ImageLoadTask(ChirpListActivity activity) {
		this.activity = activity;
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
	
	public String getUrl()
	{
		return url;
	}
	
	@Override
	protected final void onPreExecute() {
		if (!active) 
			return;
	}
	

	private Object loadImage() {
		String my_url = url;
		Object bmp = null;
		String filePath = null;
		File file = null;
		try {
			// The cache key is used directly as a file path, so the cached copy and a fresh
			// download share one file.
			filePath = PengyouUtils.toCacheKey(my_url);
			file = new File(filePath);
			if (filePath != null && file.exists())
			{
				downloadedBytes = (int)file.length();
				// type 1 is stored as raw bytes and shown as an animated drawable
				if (ImageUtil.getImageType(filePath) == 1)
				{
					byte[] frameRes = readFileBytes(file);
					if(frameRes!=null){
						AnimatedDrawable animatedDraw = new AnimatedDrawable(frameRes);
						activity.imageCache.put(this.url, new SoftReference(animatedDraw));
						return animatedDraw;
					}
					else{
						// A cached file that cannot be read clears all ResourceManager caches and,
						// with bmp still null, falls through to a fresh download; the bitmap
						// branch below does the same.
						ResourceManager.getInstance().clearAllCaches();
					}						
				}
				else
				{
					// The limits passed are the screen width and 300 density-scaled pixels; e.g.
					// at density 2.0 the second limit is 600 pixels.
					bmp = CommonUtils.decodeSampledBitmap(filePath,App.screenWidth,(int)(App.density*300.0F));
					if(bmp!=null){
						activity.imageCache.put(this.url, new SoftReference(bmp));
					}
					else{
						ResourceManager.getInstance().clearAllCaches();
					}
				}
			}
			
			// A cached bitmap skips this block and is returned at the end; otherwise the URL is
			// fetched.
			if (bmp == null)
			{
				if (!active) 
					return null;
				
				// The HTTP client is created on first use and kept for the rest of this task.
				if (httpClient == null) {
					httpClient = HttpUtil.createClient();
				}
				HttpGet get = new HttpGet(my_url);
				
				HttpResponse response = null;
				response = httpClient.execute(get);
				
				if (!active) 
					return null;
				// Only a 200 reply is saved; any other status leaves bmp null and the method
				// returns null.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream is = response.getEntity().getContent();
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						byte[] data = new byte[8192];
						int len = 0;
						// Copies in 8 KB chunks, adding each to downloadedBytes, and stops at end
						// of stream or as soon as active turns false.
						while((len = is.read(data)) > 0 && active){
							fos.write(data, 0, len);
							downloadedBytes += len;
							fos.flush();
						}
					} catch (IOException e) {
						file.delete(); // a partly written file is removed so it is not decoded later
						throw e;
					} finally {
						if (fos != null)
							fos.close();
						is.close();
					}
					
					if(!active){
						file.delete(); //避免下载的文件不完整时，显示有误
						return null;
					}
					// The type is checked on the saved file, so the same test picks animated
					// versus bitmap as on a cache hit.
					if (ImageUtil.getImageType(filePath) == 1)
					{
						byte[] frameRes = readFileBytes(file);
						
						AnimatedDrawable animatedDraw = new AnimatedDrawable(frameRes);
						activity.imageCache.put(this.url, new SoftReference(animatedDraw));
						return animatedDraw;		
					}
					else
					{						
						bmp = CommonUtils.decodeSampledBitmap(filePath,App.screenWidth,(int)(App.density*300.0F));
						activity.imageCache.put(this.url, new SoftReference(bmp));
						return bmp;
					}
				}
			}				
		}catch (Throwable t) {
			t.printStackTrace();
			bmp = null;
		}

		return bmp;
	}
	
	/**
	 * Reads the whole file into one array sized by available(); on an exception it prints it and
	 * returns whatever array was allocated, or null if opening failed.
	 */
	private static byte[] readFileBytes(File f)
	{
		byte[] file = null;
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(f);
			file = new byte[fis.available()];
			fis.read(file);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return file;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		return loadImage();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Cleared before the active check, so getUrl returns an empty string once the task has
		// finished, even when its result was dropped.
		url = "";
		if(!active){
			return;
		}
		try {
			if (result != null && imageView != null) {
				if (result instanceof Bitmap) {
					Bitmap bmp = (Bitmap)result;
					imageView.setImageBitmap(bmp);
				} else if (result instanceof AnimatedDrawable) {
					AnimatedDrawable ad = (AnimatedDrawable)result;
					// Animated results are stopped and only their first frame is set on the view.
					ad.stop();
					imageView.setImageDrawable(ad.getFrame(0));
				}
			}
		} finally {
			// In finally so the task is marked inactive even if setting the image throws.
			active = false;
		}
	}
}
