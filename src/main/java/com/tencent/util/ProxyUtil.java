/*
 * Opens HttpURLConnections that go through an HTTP proxy only on a mobile network, or, when no
 * context is stored, whenever the system default proxy host is set. On mobile the proxy comes
 * first from the context's settings, then the system default, then the preferred APN row read by
 * getCarrierProxy; if no host is found the connection is direct.
 */
package com.tencent.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;

import com.tencent.pengyou.base.App;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

public final class ProxyUtil {

	private static ThreadSafeClientConnManager connManager = null;
	private static Uri preferApnUri = Uri
			.parse("content://telephony/carriers/preferapn");
	private static String ctnetApn = "ctnet";
	private static String ctwapApn = "ctwap";
	private static String cmnetApn = "cmnet";
	private static String cmwapApn = "cmwap";
	private static String uninetApn = "uninet";
	private static String uniwapApn = "uniwap";

	// 打开连接，移动网络下走代理
	public static HttpURLConnection openConnection(URL url) throws IOException {
		// Without a stored context the default proxy is used whenever its host is non-blank,
		// whatever the network type.
		Context context = App.getStoredContext();
		InetSocketAddress proxy;
		if (context == null) {
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			if (host != null && host.trim().length() > 0) {
				proxy = new InetSocketAddress(host, port);
			} else {
				proxy = null;
			}
		} else {
			String host = null;
			int port = 0;
			InetSocketAddress proxyaddress = null;
			ConnectivityManager conManager = (ConnectivityManager) context
					.getSystemService("connectivity");
			NetworkInfo netInfo = conManager.getActiveNetworkInfo();
			// 0 is the mobile network type
			if (netInfo != null && netInfo.getType() == 0) {
				host = Proxy.getHost(context);
				port = Proxy.getPort(context);
				if (host == null || host.trim().length() == 0 || port <= 0) {
					host = Proxy.getDefaultHost();
					port = Proxy.getDefaultPort();
				}

				// Only reached when the first two sources gave a blank host or a port of zero or
				// less.
				if (host == null || host.trim().length() == 0 || port <= 0) {
					TextHolder htp = getCarrierProxy();
					host = htp.text;
					port = htp.index;
				}
			} else {
				host = null;
				port = 0;
			}
			// A blank host from every source, or a non-mobile network, leaves proxy null and the
			// URL opens directly; the port is not checked again here.
			if (host != null && host.trim().length() > 0) {
				proxyaddress = new InetSocketAddress(host, port);
			}
			proxy = proxyaddress;
		}
		HttpURLConnection conn;
		if (proxy == null) {
			conn = (HttpURLConnection) url.openConnection();
			return conn;
		} else {
			conn = (HttpURLConnection) url
					.openConnection(new java.net.Proxy(
							java.net.Proxy.Type.HTTP, proxy));
			return conn;
		}

	}

	/**
	 * Reads the preferred APN row and, after lowercasing, fills the holder only for APNs starting
	 * with ctwap, cmwap or uniwap, using the row's proxy and port when the proxy is non-empty and
	 * the port positive, and a fixed address with port 80 otherwise; for any other APN the holder
	 * is returned unfilled.
	 */
	private static TextHolder getCarrierProxy() {
		Context context = App.getStoredContext();
		TextHolder htp = new TextHolder();
		try {
			Cursor cursor = null;
			try {
				cursor = context
						.getContentResolver()
						.query(preferApnUri, null, null, null, null);
				cursor.moveToFirst();
				// 取得代理
				String proxy = cursor.getString(cursor
						.getColumnIndex("proxy"));
				if (proxy != null) {
					proxy = proxy.toLowerCase();
				}
				// 取得端口
				String port = cursor.getString(cursor.getColumnIndex("port"));
				// 取得接入点
				String apn = cursor.getString(cursor.getColumnIndex("apn"));
				if (apn != null) {
					apn = apn.toLowerCase();
				}
				cursor.close();

				if ((apn != null) && (apn.startsWith(ctwapApn))) {
					// Integer.valueOf runs only for a non-empty proxy, so a null or non-numeric
					// port then throws and the catch returns the holder unfilled.
					if (!(proxy != null && proxy.length() > 0 && Integer
							.valueOf(port) > 0)) {
						proxy = "10.0.0.200";
						port = "80";
					}
					htp.text = proxy;
					htp.index = Integer.valueOf(port);
				} else if ((apn != null) && (apn.startsWith(cmwapApn))) {
					if (!(proxy != null && proxy.length() > 0 && Integer
							.valueOf(port) > 0)) {
						proxy = "10.0.0.172";
						port = "80";
					}
					htp.text = proxy;
					htp.index = Integer.valueOf(port);
				} else if ((apn != null) && (apn.startsWith(uniwapApn))) {
					if (!(proxy != null && proxy.length() > 0 && Integer
							.valueOf(port) > 0)) {
						proxy = "10.0.0.172";
						port = "80";
					}
					htp.text = proxy;
					htp.index = Integer.valueOf(port);
				}
				return htp;
			} catch (Exception e) {
				e.printStackTrace();
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				return htp;
			}
		} catch (Throwable t) {
			// any other failure falls back to an empty proxy
		}
		return htp;
	}
}
