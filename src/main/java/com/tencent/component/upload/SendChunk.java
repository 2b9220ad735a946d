/*
 * Wraps one piece of upload data, either an in-memory buffer or a file, and writes it to a
 * nonblocking socket over several calls, counting bytes sent. SendQueue builds these and may
 * preset the sent count so that bytes already uploaded are skipped.
 */
package com.tencent.component.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SocketChannel;

final class SendChunk {
    private SocketUploader uploader;
    private File file;
    private ByteBuffer buffer;
    private FileChannel fileChannel;
    private long sent;
    private long total;

    public SendChunk(SocketUploader uploader, File file) {
        this.uploader = uploader;
        this.sent = 0;
        this.file = file;
        this.total = file.length();
    }

    public SendChunk(SocketUploader uploader, ByteBuffer buffer) {
        this.uploader = uploader;
        this.sent = 0;
        this.buffer = buffer;
        this.total = buffer.limit();
    }
    
    public final long getTotal(){
    	return total;
    }
    
    public final void setSent(long position){
    	this.sent=position;
    }

    /**
     * Returns true once sent reaches total and false while bytes remain; the caller retries on the
     * next writable event.
     */
    public final boolean writeTo(SocketChannel socket) throws IOException {
        if (file == null) {
        	// Positions the buffer so that exactly total minus sent bytes remain; for example,
        	// limit 100 and sent 30 give position 30.
        	int position = (int) (buffer.limit() - Math.min(total - sent, buffer.limit()));
        	((Buffer) buffer).position(position);
            sent += socket.write(buffer);
        }else{
        	if (fileChannel == null) {
        		// The file is opened on the first write, and total is refreshed from the channel
        		// size.
        		FileInputStream fis = new FileInputStream(file);
        		fileChannel = fis.getChannel();
        		total = fileChannel.size();
        	}
        	try {
        		// transferTo may move fewer bytes than asked; sent records how far it got.
        		sent += fileChannel.transferTo(sent, total, socket);
        	} catch (IOException e) {
        		// The channel is cleared so that a later call reopens the file before rethrowing.
        		fileChannel.close();
        		fileChannel = null;
        		throw e;
        	}
        }
        new StringBuilder().append("send file : ").append(fileChannel != null).append(" sended : ").append(sent).append(" size : ").append(total).toString();
        if (sent < total) {
            return false;
        }
        // On success the file channel is closed once all bytes are out.
        if (fileChannel != null) {
            fileChannel.close();
        }
        return true;
    }
}
