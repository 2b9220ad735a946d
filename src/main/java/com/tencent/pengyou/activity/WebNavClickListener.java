/*
 * Handles WebActivity's back, forward, refresh and home buttons, matching the clicked view by
 * identity. Back and forward set isRequireLoadingContentOnPageStarted, so that
 * WebPageClient.onPageStarted fetches the new page itself when auth or HTML-download mode is on.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class WebNavClickListener implements View.OnClickListener {
    private WebActivity activity;

    WebNavClickListener(WebActivity paramWebActivity) {
        this.activity = paramWebActivity;
    }

    @Override
    public final void onClick(View paramView) {
        if (paramView == this.activity.back) {
            if (this.activity.webview.canGoBack()) {
                this.activity.webview.goBack();
                this.activity.isRequireLoadingContentOnPageStarted = true;
            }
        } else if (paramView == this.activity.forward) {
            this.activity.webview.goForward();
            this.activity.isRequireLoadingContentOnPageStarted = true;
        } else if (paramView == this.activity.refresh) {
            // In plain mode a normal reload is enough. Otherwise the current URL is fetched again
            // through loadingContentToWebview, using the stored auth token.
            if ((this.activity.isQauthRequired != true) && (this.activity.isDownLoadHtmlRequired != true)) {
                this.activity.webview.reload();
                this.activity.isRequireLoadingContentOnPageStarted = true;
            } else {
                this.activity.loadingContentToWebview(this.activity.currentUrl, this.activity.qauth, this.activity.webview);
            }
        } else if (paramView == this.activity.home) {
            this.activity.finish();
        }
    }
}
