/*
 * Sets up the application once per process. onCreate finds the current process name and gives the
 * main package process an AppEnvironment delegate plus the base, network and upload
 * initialisation; any other process gets a SubProcessDelegate. Every process then installs the
 * crash handler and exception upload, records screen size and density in the statics, creates the
 * cache directories and, on the first stored run, broadcasts a home-screen shortcut request.
 * getWebHost derives the web base URL from the service layer's server address.
 */
package com.tencent.pengyou.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.component.common.NetworkState;
import com.tencent.component.upload.UploadManager;
import com.tencent.feedback.common.Constants;
import com.tencent.feedback.eup.ExceptionUpload;
import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.qphone.base.kernel.GlobalRuntime;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.HelperCallbacker;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.ImageUtil;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;

public class App extends BaseApplication {

	public static int dialogHeightPx;
	public static int dialogWidthPx;
	public static float density = 1.0F;
	private static Vibrator vibrator;
	private static Context appContext;
	public static String packageName;
	private static AppDelegate delegate;
	public static int screenHeight;
	public static int screenWidth;
	/**
	 * This is computed when the class loads and recomputed by setTestMode, so GlobalRuntime must
	 * already hold a server address by then.
	 */
	private static String serverUrl = getWebHost() + "/index.php?sid=";

	/**
	 * Base of the web, upload and image URLs: the host of the server setting that the service
	 * layer reads (GlobalRuntime.getServerAddress), on the port after its SSO port.
	 */
	public static String getWebHost() {
		InetSocketAddress sso = GlobalRuntime.getServerAddress();
		return "http://" + sso.getHostString() + ":" + (sso.getPort() + 1);
	}

	@Override
	public void onCreate() {
		packageName = getPackageName();
		appContext = getApplicationContext();

		String str = "unknown";
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// This pid is matched against the running processes; if none matches, the name stays
		// "unknown" and the process takes the subprocess branch.
		for (ActivityManager.RunningAppProcessInfo info : am
				.getRunningAppProcesses()) {
			if (info.pid == android.os.Process.myPid()) {
				str = info.processName;
				break;
			}
		}

		BaseApplication.setNeedNetLog(FilePaths.fileLogEnabled);
		QLog.isLogToFile = FilePaths.fileLogEnabled;

		String log = "---proc:" + str;
		// Only the process whose name equals the package name runs super.onCreate and the network
		// and upload setup; a process named pkg:remote takes the else branch.
		if (packageName.equals(str)) {
			delegate = new AppEnvironment(this);
			super.onCreate();

			NetworkState.getInstance().init(getApplicationContext());
			UploadManager.getInstance().setContext(getApplicationContext());

			setTestMode(false);

		} else {
			delegate = new SubProcessDelegate(this);
		}

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		Constants.IS_DEBUG = false;
		Constants.IS_CORE_DEBUG = false;
		Constants.IS_USETESTSERVER = false;

		ExceptionUpload.setMyUpload(ExceptionUpload.getDefaultUpload(this));
		ExceptionUpload.setStartAfterQuery(true);
		ExceptionUpload eupIntf = new ExceptionUpload(this, "pengyou");
		ExceptionUpload.setEupParams(null, 50);
		ExceptionUpload.setDefaultEUP(true);
		ExceptionUpload.setDefaultContract(ProfileCache.getInstance().getUin() + "");
		eupIntf.setIsUseEup(true); // 使能eup

		Display localDisplay = ((WindowManager) getSystemService("window"))
				.getDefaultDisplay();
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		localDisplay.getMetrics(localDisplayMetrics);
		App.density = localDisplayMetrics.density;
		screenWidth = localDisplay.getWidth();
		screenHeight = localDisplay.getHeight();

		// Width is swapped to be the shorter side whatever the startup orientation, so 800x480
		// becomes 480x800.
		if (screenWidth > screenHeight) {
			int temp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = temp;
		}

		// 240x180 dp is scaled by density, for example 360x270 px at density 1.5.
		dialogWidthPx = (int) (240.0F * density);
		dialogHeightPx = (int) (180.0F * density);
		// A failure creating any directory is printed and startup continues.
		try {
			File file = new File(FilePaths.fileCachePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			File albumsDir = new File(FilePaths.albumsCachePath);
			if (!albumsDir.exists()) {
				albumsDir.mkdirs();
			}
			File picDir = new File(FilePaths.picDir);
			if (!picDir.exists()) {
				picDir.mkdirs();
			}
			File chatDir = new File(FilePaths.chatDir);
			if (!chatDir.exists()) {
				chatDir.mkdirs();
			}
			ImageUtil.ensureDirs();
		} catch (Exception e) {
			e.printStackTrace();
		}

		boolean isFirstRun = ConfigPrefs.getInstance().getBoolean2(
				"is_first_run", true);
		// The flag is cleared before the broadcast, so the shortcut is requested once per stored
		// preference, by whichever process starts first.
		if (isFirstRun) {
			ConfigPrefs.getInstance().putBoolean2("is_first_run", false);
			
			Intent shortcutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					this.getString(R.string.app_name));
			shortcutIntent.putExtra("duplicate", false);
			ComponentName comp = new ComponentName(this.getPackageName(),
					"com.tencent.pengyou.activity.SplashActivity");
			shortcutIntent
					.putExtra(
							Intent.EXTRA_SHORTCUT_INTENT,
							new Intent(Intent.ACTION_MAIN)
									.setComponent(comp));
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
					this, R.drawable.icon);
			shortcutIntent
					.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
			this.sendBroadcast(shortcutIntent);
		}
	}

	public void setTestMode(boolean arg) {
		super.setTestMode(arg);
		// Only the server URL is set here; test and live mode both use the configured server.
		serverUrl = getWebHost() + "/index.php?sid=";
	}

	public void onLowMemory() {
		if (delegate != null) {
			delegate.onMemoryLow();
		}
		super.onLowMemory();
	}

	/**
	 * This returns null before onCreate. AudioDecoder and BaseTabActivity cast the result to
	 * AppEnvironment, and that cast holds only in the main process.
	 */
	public static AppDelegate getAppDelegate() {
		return delegate;
	}

	public static Context getStoredContext() {
		return appContext;
	}

	public int getAppid() {
		return FilePaths.appKey;
	}

	public HelperCallbacker getHelpCallbacker() {
		return new AppSignListener(this);
	}

	@Override
	protected ArrayList needInitSubServie() {
		ArrayList list = new ArrayList();
		list.add("pengyou.service");
		return list;
	}

	public void onTerminate() {
		super.onTerminate();
	}
}
