/*
 * Keeps app settings. An eagerly built singleton over the "config" SharedPreferences stores the
 * update-ignore timestamp, the PTT play mode and a device identifier, while static helpers read
 * channel.ini and app.ini from the assets. getQuaInfo joins the channel, screen size and a
 * sanitized device model into one client-description string and caches it for the life of the
 * instance.
 */
package com.tencent.pengyou.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.InputStream;
import java.util.Properties;
import java.util.Random;

public final class AppConfig {
	private static final AppConfig instance = new AppConfig();
	private long ignoreTime;
	private String cachedQua;
	/**
	 * This is built when the class initialises, so App.onCreate must already have stored the
	 * context or this line throws.
	 */
	private SharedPreferences prefs = App.getStoredContext()
			.getSharedPreferences("config", 0);

	private AppConfig() {
		ignoreTime = prefs.getLong("ignore_time", 0);
	}

	/**
	 * 获取单例
	 * 
	 * @return 应用配置对象
	 **/
	public static AppConfig getInstance() {
		return instance;
	}

	public final void markIgnored() {
		ignoreTime = System.currentTimeMillis();
		prefs.edit().putLong("ignore_time", ignoreTime).commit();
	}

	public final void clearIgnore() {
		// The timestamp is set 4 days (345600000 ms) back; within the 5-day window of isIgnoring,
		// that leaves about one more day of ignoring.
		ignoreTime = System.currentTimeMillis() - 345600000L;
		prefs.edit().putLong("ignore_time", ignoreTime).commit();
	}

	public final void setPlayPttMode(boolean playMode) {
		prefs.edit().putBoolean("PlayPTTMode", playMode).commit();
	}

	public final boolean isPlayPttMode() {
		return prefs.getBoolean("PlayPTTMode", true);
	}

	public final boolean isIgnoring() {
		long now = System.currentTimeMillis();
		// 432000000 ms is 5 days; with the default of 0 from an empty store, this returns false.
		return now - ignoreTime <= 432000000L;
	}

	public final String getImei() {
		String subscriberId = null;

		Context appContext = App.getStoredContext();

		if (prefs != null) {
			subscriberId = prefs.getString("imei", "0");
			// A stored value shorter than 5 characters, including the default "0", is replaced and
			// saved. The device id is tried first, then the subscriber id, then two Math.abs
			// random longs joined as text.
			if (subscriberId.length() < 5) {

				Random rnd = new Random();
				TelephonyManager telephonyManager = (TelephonyManager) appContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				subscriberId = telephonyManager.getDeviceId();
				if (subscriberId == null || subscriberId.trim().length() < 5) {
					subscriberId = telephonyManager.getSubscriberId();
					if (subscriberId == null || subscriberId.trim().length() < 5) {
						subscriberId = ""
								+ Math.abs(rnd.nextLong())
								+ Math.abs(rnd.nextLong());
					}
				}

				prefs.edit().putString("imei", subscriberId).commit();
			}
		} else {

			Random rnd = new Random();
			TelephonyManager telephonyManager = (TelephonyManager) appContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			subscriberId = telephonyManager.getDeviceId();
			if (subscriberId == null || subscriberId.trim().length() < 5) {
				subscriberId = telephonyManager.getSubscriberId();
				if (subscriberId == null || subscriberId.trim().length() < 5) {
					subscriberId = "" + Math.abs(rnd.nextLong())
							+ Math.abs(rnd.nextLong());
				}
			}
		}

		return subscriberId;
	}

	public static String getChannel() {
		return loadIniProperties("channel.ini", App.getStoredContext())
				.getProperty("CHANNEL", "0");
	}

	public static boolean isFlag01Enabled() {
		Properties props = loadIniProperties("app.ini",
				App.getStoredContext());
		String ret = props.getProperty("a01", "true");
		// Only the text "false", in any case, disables a flag; a missing key, a missing file or
		// "no" leaves it enabled.
		return !"false".equalsIgnoreCase(ret);
	}

	public static boolean isFlag02Enabled() {
		Properties props = loadIniProperties("app.ini",
				App.getStoredContext());
		String ret = props.getProperty("a02", "true");
		return !"false".equalsIgnoreCase(ret);
	}

	public static boolean isFlag03Enabled() {
		Properties props = loadIniProperties("app.ini",
				App.getStoredContext());
		String ret = props.getProperty("a03", "true");
		return !"false".equalsIgnoreCase(ret);
	}

	private static Properties loadIniProperties(String fileName, Context ctxt) {
		// Any failure opening or reading the asset leaves an empty Properties object, so callers
		// fall back to their defaults.
		Properties props = new Properties();
		try {
			InputStream in = null;
			try {
				in = ctxt.getAssets().open(fileName);
				props.load(in);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
		} catch (Throwable e) {
		}
		return props;
	}

	public static String getPlaceholderId() {
		return "xxxx";
	}

	public final String getQuaInfo() {

		// The result is cached after the first call; calling this before App.onCreate sets the
		// screen size would cache zeros for it.
		if (cachedQua != null) {
			return cachedQua;
		}

		StringBuffer sb = new StringBuffer(loadIniProperties("channel.ini",
				App.getStoredContext()).getProperty("QUA", FilePaths.appVersionTag));
		sb.append("/").append("130322").append("&NA/000000")
				.append("&ADR&").append(App.screenWidth / 16)
				.append(App.screenHeight / 16).append("14&")
				.append(getSanitizedModel()).append("&");
		String ch = loadIniProperties("channel.ini", App.getStoredContext())
				.getProperty("CHANNEL", "0");
		cachedQua = sb.append("0".equals(ch) ? "NA" : ch).append("&NA")
				.append("&Android").append("&V3").toString();
		String log = "QUA:" + cachedQua;
		return cachedQua;
	}

	public static String getSanitizedModel() {
		String MODEL = Build.MODEL;
		if (MODEL != null) {
			char chars[] = MODEL.toCharArray();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < chars.length; i++) {
				// Spaces, control characters and / _ & | - are dropped, so the model cannot add
				// the separators the QUA string uses; "AB-12 X/Y" becomes "AB12XY". A model that
				// loses every character keeps its original text, and the result is cut to 20
				// characters.
				if (chars[i] <= 32 || chars[i] == '/' || chars[i] == '_'
						|| chars[i] == '&' || chars[i] == '|'
						|| chars[i] == '-') {
					continue;
				}
				sb.append(chars[i]);
			}
			if (sb.length() > 0) {
				MODEL = sb.toString();
			}
		}
		if (MODEL.length() > 20) {
			MODEL = MODEL.substring(0, 20);
		}

		return MODEL;
	}
}
