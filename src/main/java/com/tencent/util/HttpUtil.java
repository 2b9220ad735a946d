/*
 * Builds Apache HttpClient instances for plain HTTP and runs GET requests with them. createClient
 * sets timeouts and a thread-safe pooled connection manager, then sets the system proxy as the
 * default route only on a mobile network. executeGet makes a new client per call, sends the
 * request with an x-online-host header, and returns the response only for status 200, shutting the
 * client's connections down otherwise.
 */
package com.tencent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.tencent.pengyou.base.App;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class HttpUtil {
	private static boolean initialized = false;
	private static List trustedHosts = new ArrayList();
	private static List blockedHosts = new ArrayList();
	private static String proxyHost = "";
	private static String proxyPort = "";

	public static DefaultHttpClient createClient() {
		DefaultHttpClient httpClient = null;

		// Setup the HTTP client params...
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// Connecting may take up to 40 s and a socket read up to 80 s.
		HttpConnectionParams.setConnectionTimeout(params, 40000);
		HttpConnectionParams.setSoTimeout(params, 80000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		// Setup conn manager for http requests
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		PlainSocketFactory socketFactory = PlainSocketFactory
				.getSocketFactory();
		// Only http is registered, so an https URL fails in execute and executeGet returns null.
		schemeRegistry.register(new Scheme("http", socketFactory, 80));

		// Instantiate and return new client
		ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(
				params, schemeRegistry);
		httpClient = new DefaultHttpClient(connectionManager, params);

		// These locals shadow the static fields of the same name; Proxy.getDefaultPort returns -1
		// when no proxy is set.
		String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();
		Context context = App.getStoredContext();
		ConnectivityManager cmg = (ConnectivityManager) context
				.getSystemService("connectivity");
		NetworkInfo activeNetwork = cmg.getActiveNetworkInfo();
		int netType = activeNetwork == null ? 0 : activeNetwork.getType();
		// 0 is the mobile network type
		if ((netType == 0) && (proxyHost != null)
				&& (proxyPort != -1)) { // Get the proxy from android
			HttpHost host = new HttpHost(proxyHost, proxyPort);
			httpClient.getParams()
					.setParameter("http.route.default-proxy", host);
		}
		return httpClient;
	}

	public static HttpResponse executeGet(String url) {
		HttpResponse httpResponse = null;
		DefaultHttpClient httpClient = null;
		try {
			String hostName = new URL(url).getAuthority();
			HttpGet get = new HttpGet(url);
			// The header carries the authority including any port, e.g. host:8080 for a URL with
			// that authority.
			get.addHeader("x-online-host", hostName);
			httpClient = createClient();
			httpResponse = httpClient.execute(get);
			if (HttpStatus.SC_OK == httpResponse.getStatusLine()
					.getStatusCode()) {
				// On success the client is left open so the caller can still read the response
				// entity.
				return httpResponse;
			} else {
				String logMessage = "get url failed:" + "url=" + url;
			}
		} catch (Exception e) {
			String logMessage = "----createHttpGet:" + url;
			e.printStackTrace();
		}
		// Reached on a non-200 status or any exception; httpClient is still null if the URL failed
		// to parse.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}
}
