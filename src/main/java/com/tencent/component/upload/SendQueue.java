/*
 * Turns a task's packet list into an ordered list of SendChunks and writes them one at a time. In
 * HTTP mode, a request header with the host and the size as Content-Length goes first. The first
 * data item is always sent whole. Later items are dropped until writeOffset falls inside one,
 * which then starts at that offset.
 */
package com.tencent.component.upload;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;

final class SendQueue {
    private SocketUploader uploader;
    private ArrayList chunks;
    private SendChunk current;
    private int chunkIndex;

    public SendQueue(SocketUploader uploader, ArrayList sendData, long writeOffset, long size) {
        this.uploader = uploader;
        this.chunks = null;
        this.chunkIndex = 0;
        this.chunks = new ArrayList(sendData.size());
        // Mode 1 is SocketUploader.MODE_HTTP.
        if (uploader.mode == 1) {
            byte[] bytes = new String(
            		"POST /upload HTTP/1.1\r\nUser-Agent: Mozilla/4.0\r\nConnection:keep-alive\r\nHost:" +
            		uploader.host +
            		"\r\nContent-Type: application/octet-stream\r\nContent-Disposition: attachment; filename=micromsgresp.dat\r\n" +
            		"Content-Length:" + size + "\r\n\r\n").getBytes();
            ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
            buffer.put(bytes);
            SendChunk chunk = new SendChunk(uploader, buffer);
            chunks.add(chunk);
        }
        boolean offsetted = false;
        Iterator itr = sendData.iterator();
        boolean first = true;
        while (itr.hasNext()) {
            Object data = itr.next();
            SendChunk chunk = null;
            if (data instanceof ByteBuffer) {
                chunk = new SendChunk(uploader, (ByteBuffer) data);
            } else if (data instanceof File) {
                chunk = new SendChunk(uploader, (File) data);
            } else {
                // Items that are neither ByteBuffer nor File are dropped.
                continue;
            }
            if (first) {
                chunks.add(chunk);
                first = false;
                continue;
            }

            // Example: items [head, A of 100, B of 200] with offset 150: A is skipped and the
            // offset becomes 50, then B is added with sent set to 50.
            if (offsetted || writeOffset < chunk.getTotal()) {
                chunks.add(chunk);
                if (!offsetted) {
                    chunk.setSent(writeOffset);
                    offsetted = true;
                }
            } else {
                writeOffset -= chunk.getTotal();
            }
        }
        if (chunks.size() > 0) {
            current = ((SendChunk) chunks.get(0));
            // chunkIndex always points one past the current chunk.
            this.chunkIndex += 1;
        }
    }

    /**
     * Returns true only when no chunk is left to write. Moving to the next chunk returns false, so
     * the caller keeps OP_WRITE registered and writes that chunk on the next event.
     */
    public final boolean writeNext(SocketChannel socket) throws IOException {
        if (current == null) {
            return true;
        }
        if (current.writeTo(socket)) {
            if (chunkIndex >= chunks.size()) {
                current = null;
                chunks.clear();
                chunks = null;
                return true;
            } else {
                current = ((SendChunk) chunks.get(chunkIndex));
                this.chunkIndex += 1;
                return false;
            }
        }
        return false;
    }
}
