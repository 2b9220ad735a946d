/*
 * Keeps the BlogDetailActivity it was built with and overrides onLoadResource only to pass each
 * load on.
 */
package com.tencent.pengyou.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Adds no behaviour for resource loads beyond WebViewClient.
 */
final class BlogDetailWebViewClient extends WebViewClient
{

    BlogDetailWebViewClient(BlogDetailActivity blogdetailactivity)
    {
        activity = blogdetailactivity;
    }

    @Override
    public final void onLoadResource(WebView webview, String url)
    {
        // The call to super keeps the default WebViewClient handling for every resource URL.
        super.onLoadResource(webview, url);
    }

    private BlogDetailActivity activity;
}
