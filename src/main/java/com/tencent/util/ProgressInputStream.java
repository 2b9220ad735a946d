/*
 * Input stream wrapper that passes reads through to the wrapped stream and reports the running
 * total of bytes read to an optional callback after each read that returned data.
 */
package com.tencent.util;

import java.io.IOException;
import java.io.InputStream;

public final class ProgressInputStream extends InputStream {
    private InputStream stream;
    private ProgressCallback listener;
    /**
     * Cumulative count held as an int; the callback receives this total rather than the size of
     * the latest read.
     */
    private int bytesRead = 0;

    public ProgressInputStream(InputStream stream, ProgressCallback progressCallback) {
        if (stream == null) {
            throw new NullPointerException();
        }
        this.stream = stream;
        this.listener = progressCallback;
    }

    public int read() throws IOException {
        int readen;
        readen = stream.read();
        // A single-byte read returns the byte value, so count one byte
        if (readen != -1) {
            addBytesRead(1);
        }
        return readen;
    }

    public int read(byte[] bytes, int offset, int count) throws IOException {
        int readen;
        readen = stream.read(bytes, offset, count);
        addBytesRead(readen);
        return readen;
    }

    public void close() throws IOException {
        stream.close();
    }

    /**
     * Ignores 0 and -1, so end of stream fires no callback; for example, reads of 100 then 50
     * bytes report 100 then 150.
     */
    private void addBytesRead(int readen){
        // Nothing read, or end of stream (-1)
        if(readen <= 0){
            return;
        }
        bytesRead += readen;
        if (listener != null) {
            listener.onProgress(bytesRead);
        }
    }
}
