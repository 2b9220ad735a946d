/*
 * Receives upload events for the demo tasks. Progress becomes a percentage string built with the
 * activity's shared two-decimal format. Success and failure become text holding the result or the
 * error message, and failures also print their stack trace.
 */
package com.tencent.component.upload.demo;

import com.tencent.component.upload.UploadException;
import com.tencent.component.upload.UploadListener;
import com.tencent.component.upload.UploadRequest;

final class DemoUploadCallback implements UploadListener
{

    /**
     * The click listener that created this callback; each task gets its own callback instance.
     */
    private UploadClickListener clickListener;

    DemoUploadCallback(UploadClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public final void onProgress(long total, long size)
    {
        // Size over total, times 100, two decimals: 512 of 2048 gives "progress = 25.00%".
        String str = "progress = " + UploadTestDemoActivity.df.format(((double) size / total) * 100) + "%";
    }

    @Override
    public final void onSuccess(UploadRequest request, Object result)
    {
        final String fResult = result.toString();
        String str = "OnUploadCallback.onUploadSucceed(" + fResult + ")";
    }

    @Override
    public final void onFailure(UploadRequest request, UploadException e)
    {
        final String fErrorDesc = e.getMessage();
        String str = "OnUploadCallback.onUploadError(" + fErrorDesc + ")";
        e.printStackTrace();
    }

}
