/*
 * Downloads an update package over HTTP into FilePaths.apkDir and shows progress in a
 * notification. startDownload checks storage, then either launches the installer for a package
 * already on disk or clears the directory, posts the notification and starts a DownloadThread.
 * readResponse reads the body into chunks appended to a shared Vector under lock and wakes its
 * waiters. The static downloading flag lets only one download run per process. firstRun, which
 * cancel and errors set back, forces a fresh download on the next start.
 */
package com.tencent.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public final class UpdateDownloader {
	public static int NOTIFICATION_ID = 4660;

	/**
	 * Process-wide guard: startDownload returns at once while it is true, and cancel and read
	 * errors clear it.
	 */
	static boolean downloading = false;

	long totalBytes = 0L;
	long downloadedBytes = 0L;
	int progress = 0;

	HttpClient httpClient;
	HttpResponse httpResponse;
	URI uri;
	Notification notification;
	RemoteViews remoteViews;
	NotificationManager notificationManager;
	String packageName;
	AtomicBoolean cancelled = new AtomicBoolean(false);

	/**
	 * While true, startDownload ignores any existing package and downloads again.
	 */
	private static boolean firstRun = true;
	private boolean paused = false;
	Object lock = new Object();
	/**
	 * enqueueChunk appends to this under lock and notifies lock after each add. A failed read also
	 * notifies lock so waiters can see cancelled.
	 */
	Vector<DownloadChunk> chunks = new Vector<DownloadChunk>(5);
	private String url;
	static String apkPath;

	public UpdateDownloader(String url) {
		this.url = url;

		File file = new File(FilePaths.apkDir);
		if (!file.exists())
			file.mkdirs();

		this.notificationManager = ((NotificationManager) BaseApplication
				.getContext().getSystemService("notification"));
		this.packageName = BaseApplication.getContext().getPackageName();
	}

	// Reads the response body and hands it on in chunks of about 50 KB.
	final void readResponse(HttpResponse response) {
		HttpEntity entity = response.getEntity();
		// getContentLength is negative when the server sent no length, and the loop then reads to
		// the end of the stream.
		this.totalBytes = response.getEntity().getContentLength();
		new FileWriterThread(this).start();
		ByteArrayOutputStream stream = null;
		byte[] buffer = new byte[51200];
		try {
			InputStream content = entity.getContent();
			stream = new ByteArrayOutputStream();
			int pending = 0;
			int received = 0;
			while (this.totalBytes < 0 || received < this.totalBytes) {
				int read = content.read(buffer);
				if (read == -1) {
					break;
				}
				received += read;
				pending += read;
				stream.write(buffer, 0, read);
				// About every 50 KB (51200 bytes) the buffered bytes become a chunk, marked last
				// once a known length is reached. Example: length 120000 read as 51200, 51200 and
				// 17600 gives two unmarked chunks, then a final 17600-byte chunk marked last after
				// the loop.
				if (pending >= 51200) {
					byte[] data = stream.toByteArray();
					stream = new ByteArrayOutputStream();
					enqueueChunk(data, this.totalBytes >= 0
							&& received >= this.totalBytes);
					pending = 0;
				}
			}
			// With an unknown length, the remainder is always sent as the last chunk, even when
			// empty. totalBytes becomes the received count so the percentage can reach 100.
			if (this.totalBytes < 0) {
				this.totalBytes = received;
				enqueueChunk(stream.toByteArray(), true);
			} else if (pending > 0) {
				enqueueChunk(stream.toByteArray(), received >= this.totalBytes);
			}
		} catch (Exception e) {
			// The static flags are reset so that a later start works, and waiters on lock are
			// woken to observe cancelled.
			this.cancelled.set(true);
			downloading = false;
			firstRun = true;
			e.printStackTrace();
			synchronized (this.lock) {
				this.lock.notifyAll();
			}
			Toast.makeText(App.getStoredContext(),
					R.string.update_download_error_tips, Toast.LENGTH_SHORT)
					.show();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		this.cancelled.get();
	}

	final void updateNotification() {
		if ((this.notification != null) && downloading) {
			// The percentage comes from the bytes counted so far. For example, 2560000 of 5120000
			// gives 50, and an unknown total shows 0.
			int percent = this.totalBytes > 0 ? (int) (this.downloadedBytes
					* 100L / this.totalBytes) : 0;
			this.remoteViews = new RemoteViews(this.packageName,
					R.layout.downloading_notification);
			this.notification.contentView = this.remoteViews;
			this.notification.contentView.setProgressBar(
					R.id.progress_notification_downloading, 100, percent, false);
			this.notification.contentView.setTextViewText(R.id.progress_text,
					percent + "%");
			// At 100 percent, tapping the notification opens the installer for apkPath, and an
			// ordered broadcast carries the same path.
			if (percent == 100) {
				this.notification.flags = 16;
				Intent installIntent = IntentHelper.buildInstallApkIntent(apkPath);
				this.notification.contentIntent = PendingIntent.getActivity(
						BaseApplication.getContext(), -20, installIntent, 0);
				Intent noticeIntent = new Intent(
						"pengyou.intent.updateInstall.notice");
				noticeIntent.putExtra("apkPath", apkPath);
				BaseApplication.getContext().sendOrderedBroadcast(noticeIntent,
						null);
			}
			this.notificationManager.notify(NOTIFICATION_ID, this.notification);
		}
	}

	public final void startDownload() {
		if (downloading) {
			return;
		}
		String sdCardDir = "";

		// An empty sdCardDir means external storage is not mounted.
		if (Environment.getExternalStorageState().equals("mounted")) {
			sdCardDir = Environment.getExternalStorageDirectory().getPath();
		}

		if (sdCardDir == "") {
			Toast.makeText(App.getStoredContext(), R.string.sd_error_tips,
					Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			this.uri = new URI(this.url);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		// A URL that fails to parse leaves uri null, and the download is skipped without a
		// message.
		if (this.uri == null) {
			return;
		}
		String fileName = getAPKName(url);
		apkPath = FilePaths.apkDir + fileName + ".apk";

		boolean mUpdated = false;
		if (firstRun) {
			firstRun = false;
		} else {
			File file = new File(apkPath);
			if (file.exists()) {
				mUpdated = true;
			}
		}
		// A package left on disk from an earlier start in this process is installed directly
		// instead of downloaded again.
		if (mUpdated) {
			notificationManager.cancel(NOTIFICATION_ID);

			Intent installIntent = new Intent();
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setAction(Intent.ACTION_VIEW);
			File apk = new File(apkPath);
			installIntent.setDataAndType(Uri.fromFile(apk),
					"application/vnd.android.package-archive");
			BaseApplication.getContext().startActivity(installIntent);
		} else {
			File APKDirFiles = new File(FilePaths.apkDir);
			// Every plain file in the package directory is deleted, including older packages,
			// before the new download starts.
			for (File file : APKDirFiles.listFiles()) {
				if (file.isFile()) {
					file.delete();
				}
			}
			notificationManager.cancel(NOTIFICATION_ID);

			this.notification = new Notification();

			this.notification.contentIntent = PendingIntent.getBroadcast(
					BaseApplication.getContext(), -19, new Intent("download"),
					0);
			this.notification.icon = R.drawable.icon;
			this.remoteViews = new RemoteViews(this.packageName,
					R.layout.downloading_notification);
			this.notification.contentView = this.remoteViews;
			this.notificationManager.notify(NOTIFICATION_ID, this.notification);
			this.httpClient = new DefaultHttpClient();

			// Set before the thread starts, so a second startDownload during the download returns
			// early.
			downloading = true;
			new DownloadThread(this).start();
		}
	}

	/**
	 * Takes the last path segment before any '?' and cuts it at ".apk", so ".../files/app.apk?v=2"
	 * gives "app". When '?' is missing or at index 0, the whole tail after the last '/' is used.
	 */
	private static String getAPKName(String url) {
		String name = "";
		if (url != null) {
			if (url.indexOf("?") > 0) {
				name = url.substring(url.lastIndexOf("/") + 1,
						url.indexOf("?"));
			} else {
				name = url.substring(url.lastIndexOf("/") + 1);
			}
		}

		int index = name.indexOf(".apk");
		if (index > 0) {
			name = name.substring(0, index);
		}

		return name;
	}

	/**
	 * Acts only while downloading. It sets cancelled, removes the notification, resets the static
	 * flags and deletes the partial package.
	 */
	public final void cancel() {
		if (downloading) {
			this.cancelled.set(true);
			this.notificationManager.cancel(NOTIFICATION_ID);
			downloading = false;
			firstRun = true;
			if (apkPath != null) {
				File file = new File(apkPath);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

	/**
	 * notifyAll wakes every thread waiting on lock once the chunk is in the list.
	 */
	final void enqueueChunk(byte[] data, boolean last) {
		DownloadChunk chunk = new DownloadChunk();
		chunk.data = data;
		chunk.last = last;
		synchronized (this.lock) {
			this.chunks.add(chunk);
			this.lock.notifyAll();
		}
	}

	/** A fresh client for the next attempt, after the previous one was shut down. */
	final void cleanCacheHttpClient() {
		this.httpClient = new DefaultHttpClient();
	}

	/** The writer starts on an empty file: nothing is counted as downloaded yet. */
	static void onWriteStarted(UpdateDownloader downloader) {
		downloader.downloadedBytes = 0L;
	}

	static void notifyProgress(UpdateDownloader downloader) {
		downloader.updateNotification();
	}

	/** The package is complete (or the download was given up): the writer stops waiting. */
	static void onWriteFinished() {
		downloading = false;
	}
}
