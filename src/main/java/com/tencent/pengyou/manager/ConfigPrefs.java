/*
 * Wraps the one private SharedPreferences file named by SHARED_PREFERENCES_CONFIG behind a lazily
 * created singleton bound to the context from App.getStoredContext. Every accessor reopens that
 * file, so there is no cached state beyond the context. Getters return a fixed default when a key
 * was never written, and setters write synchronously with commit. The generic *2 methods reach the
 * same file with caller-chosen keys, so they share one namespace with the fixed keys. The push
 * banner flag is stored per account, keyed by the profile hash.
 */
package com.tencent.pengyou.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;

/**
 * 配置的SharedPreferences管理
 * 
 */
public final class ConfigPrefs {
	/**
	 * Every method reads and writes this single file, so a key passed to the generic methods can
	 * overwrite a value set by a fixed accessor.
	 */
	private final static String SHARED_PREFERENCES_CONFIG = "pengyou_config";

	private static ConfigPrefs instance = null;

	private final Context context;

	private ConfigPrefs() {
		// The context is captured once; if it is null here, every later accessor throws
		// NullPointerException.
		context = App.getStoredContext();
	}

	/**
	 * Builds the instance on the first call and returns that same object on later calls.
	 */
	public static ConfigPrefs getInstance() {
		if (instance == null) {
			instance = new ConfigPrefs();
		}
		return instance;
	}

	/**
	 * 是否自动登录
	 */
	public boolean isAutoLogin() {
		// Defaults to false, so auto login stays off until setAutoLogin(true) has been committed.
		return context
				.getSharedPreferences(SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE)
				.getBoolean("auto_login", false);
	}

	/**
	 * 是否自动登录
	 */
	public void setAutoLogin(boolean isAutoLogin) {
		// commit writes to disk before returning, so the value is readable right after this call.
		context.getSharedPreferences(
				SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE).edit()
				.putBoolean("auto_login", isAutoLogin).commit();
	}

	/** 得到附近搜索过滤条件 */
	public int getNearPersonFilter() {
		// Returns 2 when no filter has been saved yet.
		return context.getSharedPreferences(
				SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE).getInt(
				"near_person_filter", 2);
	}

	/** 设置附近搜索过滤条件 */
	public void setNearPersonFilter(int filter) {
		context.getSharedPreferences(
				SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE).edit()
				.putInt("near_person_filter", filter).commit();
	}

	/**
	 * 发表心情的提示语
	 */
	public String getPublishMoodTip() {
		// The class has no setter for this key or for publishmood_introduce; putString2 with the
		// same key can write them, otherwise the built-in default text is returned.
		return context.getSharedPreferences(
				SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE).getString(
				"publishmood_tip", "说点什么吧");
	}

	/**
	 * 发表心情的介绍语
	 */
	public String getPublishMoodIntroduce() {
		return context.getSharedPreferences(
				SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE).getString(
				"publishmood_introduce", "说点什么吧");
	}

	/**
	 * 读取read_head配置
	 */
	public boolean isReadHead() {
		// Defaults to true when never written.
		return context
				.getSharedPreferences(SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE)
				.getBoolean("read_head", true);
	}

	/**
	 * 获取标题栏计数
	 */
	public int getTopbarCount() {
		// Returns 0 until setTopbarCount stores a value.
		return context
				.getSharedPreferences(SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE)
				.getInt("topbar_count", 0);
	}

	/**
	 * 设置标题栏计数
	 */
	public void setTopbarCount(int count) {
		context.getSharedPreferences(
				SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE).edit()
				.putInt("topbar_count", count).commit();
	}

	/**
	 * 设置是否要显示消息的横幅
	 */
	public void setPushBannerEnabled(boolean enabled) {
		String myHash = ProfileCache.getInstance().getHash();
		// An empty or null hash throws before anything is written, so a profile hash must be
		// loaded before this is called.
		if (TextUtils.isEmpty(myHash)) {
			throw new RuntimeException("myHash is null");
		}
		// For a hash "abc" the key is "push_banner_abc", so each account keeps its own flag; read
		// it back with getBoolean2 and the same key.
		final String key = "push_banner_" + myHash;
		context.getSharedPreferences(
				SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE).edit()
				.putBoolean(key, enabled).commit();
	}

	/**
	 * 保存配置项
	 * 
	 * @param key
	 *            对于不同属性的key
	 * @param value
	 *            値
	 */
	public void putString2(String key, String value) {
		// Overwrites any value under the key; reading a key with a getter of another type throws
		// ClassCastException in SharedPreferences.
		context.getSharedPreferences(
				SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE)
				.edit().putString(key, value).commit();
	}

	/**
	 * 保存配置项
	 * 
	 * @param key
	 *            对于不同属性的key
	 * @param value
	 *            値
	 */
	public void putInt2(String key, int value) {
		context.getSharedPreferences(
				SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE)
				.edit().putInt(key, value).commit();
	}

	/**
	 * 保存配置项
	 * 
	 * @param key
	 *            对于不同属性的key
	 * @param value
	 *            値
	 */
	public void putBoolean2(String key, boolean value) {
		context.getSharedPreferences(
				SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE)
				.edit().putBoolean(key, value).commit();
	}

	/**
	 * Returns defValue when the key is absent.
	 */
	public String getString2(String key, String defValue) {
		return context.getSharedPreferences(
				SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE)
				.getString(key, defValue);
	}

	public int getInt2(String key, int defValue) {
		return context.getSharedPreferences(
				SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE)
				.getInt(key, defValue);
	}

	public boolean getBoolean2(String key, boolean defValue) {
		return context.getSharedPreferences(
				SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE)
				.getBoolean(key, defValue);
	}

	public void remove2(String key) {
		// A null key is ignored and nothing is committed.
		if (key != null) {
			context.getSharedPreferences(
					SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE).edit()
					.remove(key).commit();
		}
	}
}
