/*
 * Loads the holder's content into its WebView, with utf-8 encoding and the holder's url as both
 * base and history url. It then sets progress to 100 and clears isLoadingContent.
 */
package com.tencent.pengyou.activity;

final class WebContentLoadRunnable implements Runnable {
    private WebContentLoader holder;

    WebContentLoadRunnable(final WebContentLoader holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // If the activity is finishing or content is null, the method returns early and
        // isLoadingContent stays set.
        if (this.holder.activity.isFinishing()) {
            return;
        }
        if (this.holder.content == null || this.holder.content.toString() == null) {
            return;
        }
        this.holder.webView.loadDataWithBaseURL(this.holder.url, this.holder.content.toString(), null, "utf-8", this.holder.url);
        this.holder.activity.progress.setProgress(100);
        this.holder.activity.isLoadingContent = false;
    }
}
