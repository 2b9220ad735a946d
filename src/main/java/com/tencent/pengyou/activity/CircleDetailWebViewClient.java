/*
 * Web view client whose only override, onLoadResource, passes straight to the WebViewClient
 * default, so resource loading behaves as with a plain client.
 */
package com.tencent.pengyou.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CircleDetailWebViewClient extends WebViewClient {
    private CircleDetailShareBlogActivity activity;

    CircleDetailWebViewClient(CircleDetailShareBlogActivity paramCircleDetailShareBlogActivity) {
        this.activity = paramCircleDetailShareBlogActivity;
    }

    @Override
    public final void onLoadResource(WebView paramWebView, String paramString) {
        super.onLoadResource(paramWebView, paramString);
    }
}
