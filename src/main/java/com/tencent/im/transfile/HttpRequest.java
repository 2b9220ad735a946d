package com.tencent.im.transfile;

import java.io.OutputStream;
import java.util.Hashtable;

/**
 * One HTTP exchange queued on HttpCommunicator. The same type carries the reply: HttpCommunicator
 * fills a status copy (statusCode, headers, data, packageType) and hands it to the callback.
 */
public final class HttpRequest implements Cloneable
{
    private String url;
    private byte[] postData;
    private StreamTransferCallback callback;
    private String method = "GET";
    private int id = 0;
    private int priority = 0;
    private String referer;
    private String acceptType;
    private OutputStream outputStream;
    private int bufferSize = 4096;
    private boolean streamMode = false;
    private boolean upload = false;
    private String errorMessage;
    private byte[] data;

    /** Request headers, and for a reply the response headers HttpCommunicator keeps. */
    public Hashtable headers = new Hashtable();
    public Object tag;
    /** HTTP status of a reply, or an error code when the exchange failed. */
    public int statusCode;
    /** Bytes of the request body (before sending) or of the reply body (after receiving). */
    public long contentLength;
    /** Reply bytes received so far. */
    public long transferredLength;
    /** Request body bytes sent so far, updated by UploadProgressListener. */
    public int transferredSize;
    /** 1 first chunk, 2 middle chunk, 3 last chunk, 4 whole body. */
    public int packageType;
    /** When set, a WML reply to the first attempt is retried once. */
    public boolean detectWap = false;

    public HttpRequest(String url, byte[] postData, StreamTransferCallback callback)
    {
        this.url = url;
        this.postData = postData;
        this.callback = callback;
    }

    /**
     * Adds the headers every file server request carries. Headers already set are kept.
     */
    public final void prepare()
    {
        if (!headers.containsKey("Accept"))
            headers.put("Accept", "*/*");
        if (!headers.containsKey("Content-Type"))
            headers.put("Content-Type", "application/octet-stream");
        if (!headers.containsKey("Connection"))
            headers.put("Connection", "Keep-Alive");
    }

    /**
     * Uploads go ahead of downloads in the queue (priority 5).
     */
    public final void setUpload(boolean upload)
    {
        this.upload = upload;
        this.priority = upload ? 5 : 0;
    }

    public final boolean isUpload()
    {
        return upload;
    }

    public final int getId()
    {
        return id;
    }

    public final void setId(int id)
    {
        this.id = id;
    }

    public final int getPriority()
    {
        return priority;
    }

    public final StreamTransferCallback getCallback()
    {
        return callback;
    }

    public final String getMethod()
    {
        return method;
    }

    public final void setMethod(String method)
    {
        this.method = method;
    }

    public final byte[] getPostData()
    {
        return postData;
    }

    public final String getUrl()
    {
        return url;
    }

    public final void setUrl(String url)
    {
        // The old address becomes the referer of the new one.
        if (this.url != null)
            this.referer = this.url;
        this.url = url;
    }

    /**
     * The address a redirect is resolved against: the previous address after a redirect, else
     * this request's own.
     */
    public final String getReferer()
    {
        return referer != null ? referer : url;
    }

    public final String getAcceptType()
    {
        return acceptType;
    }

    public final void setAcceptType(String acceptType)
    {
        this.acceptType = acceptType;
    }

    public final OutputStream getOutputStream()
    {
        return outputStream;
    }

    public final void setOutputStream(OutputStream outputStream)
    {
        this.outputStream = outputStream;
    }

    public final int getBufferSize()
    {
        return bufferSize;
    }

    public final boolean isStreamMode()
    {
        return streamMode;
    }

    public final void setStreamMode(boolean streamMode)
    {
        this.streamMode = streamMode;
    }

    public final void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public final String getErrorMessage()
    {
        return errorMessage;
    }

    public final void setData(byte[] data)
    {
        this.data = data;
    }

    public final byte[] getResponseData()
    {
        return data;
    }

    /**
     * A copy with its own header table, so chunks of one reply can be handed on separately.
     */
    @Override
    public final HttpRequest clone()
    {
        try
        {
            HttpRequest copy = (HttpRequest) super.clone();
            copy.headers = new Hashtable(headers);
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
    }
}
