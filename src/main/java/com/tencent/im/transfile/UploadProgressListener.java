/*
 * Relays upload progress: each onProgress call stores the sent byte count on the request and calls
 * onRetryDecision with reason 6, which FileTransferTask converts into an absolute upload position.
 */
package com.tencent.im.transfile;

import com.tencent.util.ProgressCallback;

final class UploadProgressListener implements ProgressCallback
{

    private HttpRequest request;
    private HttpCommunicator fileTransfer;
    private StreamTransferCallback observer;

    UploadProgressListener(final HttpCommunicator oFileTransfer,
            final HttpRequest oRequest, final StreamTransferCallback observer)
    {
        this.fileTransfer = oFileTransfer;
        this.request = oRequest;
        this.observer = observer;
    }

    @Override
    public final void onProgress(int transferedSize)
    {
        this.request.transferredSize = transferedSize;
        this.observer.onRetryDecision(request, 6);
    }

}
