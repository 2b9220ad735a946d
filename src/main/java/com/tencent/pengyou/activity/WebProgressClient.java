/*
 * Mirrors the WebView's own load progress into WebActivity's progress bar only in plain mode. In
 * auth or download mode, WebContentLoader sets the bar itself, and this skip keeps those values
 * from being overwritten.
 */
package com.tencent.pengyou.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {
    private WebActivity activity;

    WebProgressClient(WebActivity paramWebActivity) {
        this.activity = paramWebActivity;
    }

    @Override
    public final void onProgressChanged(WebView paramWebView, int paramInt) {
        if ((this.activity.isQauthRequired != true) && (this.activity.isDownLoadHtmlRequired != true)) {
            this.activity.progress.setProgress(paramInt);
        }
    }
}
