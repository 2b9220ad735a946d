/*
 * Fetches a page over HTTP on a background thread for WebActivity and hands the text to the UI
 * thread for display. The request carries the browser Q-UA header and, when given, a Q-AUTH token.
 * The activity's isLoadingContent flag keeps a second load from starting, and it moves the
 * progress bar to 20, 40 and 90 as the load advances. Each failure shows a toast, hides the bar
 * and clears the flag; both streams are closed in every case.
 */
package com.tencent.pengyou.activity;

import android.webkit.WebView;

import com.tencent.util.ProxyUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

final class WebContentLoader implements Runnable {
    final WebActivity activity;
    final String url;
    /**
     * Filled by run and read after the loader passes itself to WebContentLoadRunnable.
     */
    StringBuilder content;
    final WebView webView;
    private String qauth;

    WebContentLoader(WebActivity paramWebActivity, String url, String qauth, WebView paramWebView) {
        this.activity = paramWebActivity;
        this.url = url;
        this.qauth = qauth;
        this.webView = paramWebView;
    }

    @Override
    public final void run() {
        // Skips if a load is already running. The flag is checked and set together here and cleared
        // on every failure path; on success it is left set here.
        synchronized (this.activity) {
            if (this.activity.isLoadingContent == true) {
                return;
            }
            this.activity.isLoadingContent = true;
        }
        InputStream localInputStream = null;
        BufferedReader localBufferedReader = null;
        try {
            this.activity.isLoadingContent = true;
            HttpURLConnection localHttpURLConnection = ProxyUtil.openConnection(new URL(this.url));
            localHttpURLConnection.addRequestProperty("Q-UA", this.activity.getBrowserQua());
            if (this.qauth != null) {
                localHttpURLConnection.addRequestProperty("Q-AUTH", this.qauth);
            }
            // Timeouts are 20 s to connect and 16 s per read; running out of either raises
            // SocketTimeoutException.
            localHttpURLConnection.setConnectTimeout(20000);
            localHttpURLConnection.setReadTimeout(16000);
            this.activity.progress.setProgress(20);
            localInputStream = localHttpURLConnection.getInputStream();
            this.activity.progress.setProgress(40);
            // The body is decoded as UTF-8 through a 40000-character buffer, whatever charset the
            // server declares.
            localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream, "utf8"), 40000);
            this.content = new StringBuilder();
            // readLine strips line breaks, so a newline is appended after each line.
            for (String str = localBufferedReader.readLine(); str != null; str = localBufferedReader.readLine()) {
                this.content.append(str).append('\n');
            }
            this.activity.progress.setProgress(90);
            // The view update needs the UI thread, so the loaded text is posted there rather than
            // applied on this thread.
            this.activity.runOnUiThread(new WebContentLoadRunnable(this));
        } catch (MalformedURLException localMalformedURLException) {
            this.activity.toastAndHideBar("目标页面url格式错误");
            localMalformedURLException.printStackTrace();
            this.activity.isLoadingContent = false;
        } catch (SocketTimeoutException localSocketTimeoutException) {
            localSocketTimeoutException.printStackTrace();
            this.activity.toastAndHideBar("网络连接超时,请重试");
            this.activity.isLoadingContent = false;
        } catch (UnknownHostException localUnknownHostException) {
            localUnknownHostException.printStackTrace();
            this.activity.toastAndHideBar("网络连接超时,请重试");
            this.activity.isLoadingContent = false;
        } catch (IOException localIOException) {
            this.activity.toastAndHideBar("读取网页数据过程中发生错误,请重试");
            localIOException.printStackTrace();
            this.activity.isLoadingContent = false;
        } catch (NullPointerException localNullPointerException) {
            localNullPointerException.printStackTrace();
            this.activity.toastAndHideBar("网络无连接");
            this.activity.isLoadingContent = false;
        } catch (Exception localException) {
            localException.printStackTrace();
            this.activity.toastAndHideBar("网络连接超时，请重试。");
            this.activity.isLoadingContent = false;
        } finally {
            // The reader is closed before the raw stream. A close failure is only logged and does
            // not change the flag or the toast.
            try {
                if (localBufferedReader != null) {
                    localBufferedReader.close();
                }
                if (localInputStream != null) {
                    localInputStream.close();
                }
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
        }
    }
}
