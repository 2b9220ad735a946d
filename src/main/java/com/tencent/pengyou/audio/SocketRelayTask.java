/*
 * Streams recorded audio to the local receiver: it connects to the transceiver's serverHost and
 * serverPort and copies each chunk read from audioRecord to the socket until running is cleared or
 * audioRecord becomes null.
 */
package com.tencent.pengyou.audio;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

final class SocketRelayTask implements Runnable {
    private Socket socket;
    private OutputStream stream;
    private AudioDecoder transceiver;

    SocketRelayTask(AudioDecoder audioDecoder) {
        this.transceiver = audioDecoder;
    }

    private void connectAndRelay() throws IOException {
        byte[] buffer = new byte[this.transceiver.bufferSize];
        this.socket = new Socket();
        this.socket.setReuseAddress(true);
        // TCP_NODELAY sends each chunk without waiting to coalesce it, and the linger time of 0
        // set after connecting makes close drop unsent data and reset the connection instead of
        // waiting.
        this.socket.setTcpNoDelay(true);
        this.socket.connect(new InetSocketAddress(this.transceiver.serverHost, this.transceiver.serverPort));
        this.socket.setSoLinger(true, 0);
        this.stream = this.socket.getOutputStream();
        // forward recorded audio to the local receiver until stopped; failed reads are skipped
        while (AudioBase.running && this.transceiver.audioRecord != null) {
            // Negative values are AudioRecord error codes; otherwise the number of bytes read.
            int read = this.transceiver.audioRecord.read(buffer, 0, this.transceiver.bufferSize);
            if (read > 0) {
                this.stream.write(buffer, 0, read);
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            try {
                // The 100 ms pause gives SocketReceiverTask, started just before by ThreadStarter,
                // time to open its server socket and publish serverPort.
                Thread.sleep(100L);
                connectAndRelay();
            } catch (ConnectException e) {
                // the receiver may not be listening yet, retry once
                e.printStackTrace();
                Thread.sleep(1000L);
                connectAndRelay();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // However the relay ended, the stream and socket are closed here.
            try {
                if (this.stream != null) {
                    this.stream.close();
                }
                if (this.socket != null) {
                    this.socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
