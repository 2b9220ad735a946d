/*
 * Starts a listening session by raising AudioBase.running and then launching the receiver thread
 * before the relay thread.
 */
package com.tencent.pengyou.audio;

final class ThreadStarter implements Runnable {
    private AudioDecoder transceiver;

    ThreadStarter(AudioDecoder audioDecoder) {
        this.transceiver = audioDecoder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Set before either thread starts, since both loops stop at once while it is false.
        AudioBase.running = true;
        this.transceiver.captureThread = new Thread(new SocketReceiverTask(this.transceiver));
        this.transceiver.decodeThread = new Thread(new SocketRelayTask(this.transceiver));
        this.transceiver.captureThread.start();
        this.transceiver.decodeThread.start();
    }
}
