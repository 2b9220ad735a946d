/*
 * Tracks WebActivity's page loads and decides how each link is opened. On finish it updates the
 * back and forward buttons, records currentUrl for refresh, and hides the progress bar unless
 * WebContentLoader is still working. In auth or HTML-download mode, both links and button-driven
 * page starts go through loadingContentToWebview instead of the WebView's own loading.
 */
package com.tencent.pengyou.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
    private WebActivity activity;

    WebPageClient(WebActivity paramWebActivity) {
        this.activity = paramWebActivity;
    }

    @Override
    public final void onPageFinished(WebView paramWebView, String paramString) {
        super.onPageFinished(paramWebView, paramString);
        this.activity.back.setEnabled(this.activity.webview.canGoBack());
        this.activity.forward.setEnabled(this.activity.webview.canGoForward());
        if (this.activity.isLoadingContent != true) {
            // Visibility 4 is View.INVISIBLE.
            this.activity.progresslayout.setVisibility(4);
        }
        this.activity.currentUrl = paramString;
    }

    @Override
    public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
        if (((this.activity.isQauthRequired == true) || (this.activity.isDownLoadHtmlRequired == true))
                && (this.activity.isRequireLoadingContentOnPageStarted == true)) {
            this.activity.loadingContentToWebview(paramString, this.activity.qauth, paramWebView);
            this.activity.isRequireLoadingContentOnPageStarted = false;
        }
        // Visibility 0 is View.VISIBLE, so the bar shows at every page start.
        this.activity.progresslayout.setVisibility(0);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        String str = "shouldOverrideUrlLoading url=" + paramString;
        if ((this.activity.qauth == null)
                || ((this.activity.isQauthRequired != true) && (this.activity.isDownLoadHtmlRequired != true))) {
            paramWebView.loadUrl(paramString);
        } else {
            this.activity.loadingContentToWebview(paramString, this.activity.qauth, paramWebView);
        }
        // Returning true means the WebView never loads the link by itself; both branches above
        // start the load explicitly.
        return true;
    }
}
