/*
 * WebViewClient for ShareBlogDetailActivity whose onLoadResource override only defers to the
 * default WebViewClient handling.
 */
package com.tencent.pengyou.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BlogWebViewClient extends WebViewClient{

    private ShareBlogDetailActivity activity;

    BlogWebViewClient(ShareBlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
}
