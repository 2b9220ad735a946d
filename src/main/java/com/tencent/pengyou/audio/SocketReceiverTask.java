/*
 * Runs the receiving side of the audio link: it listens on a free local port, publishes that port
 * in the transceiver's serverPort so SocketRelayTask can connect and stream raw recorded PCM, and
 * turns that stream into symbols. Each 1024-sample read fills half of a 2048-sample window, the
 * transceiver decodes one symbol per window, and one symbol is chosen per four windows. The first
 * three chosen symbols must be 'c', 'k', 'f' in turn; then 15 more are collected, parsed as a code
 * and posted as a Message to the transceiver's uiHandler. The loop runs while AudioBase.running is
 * true and resets its state after each code or failed preamble.
 */
package com.tencent.pengyou.audio;

import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

final class SocketReceiverTask implements Runnable {
    private ServerSocket serverSocket;
    private Socket socket;
    private InputStream stream;
    private AudioDecoder transceiver;

    SocketReceiverTask(AudioDecoder audioDecoder) {
        this.transceiver = audioDecoder;
    }

    /**
     * Blocks until the whole array is filled; returns false once the stream reports its end,
     * leaving the bytes read so far unused, so callers retry instead of decoding a partial block.
     */
    private boolean readFull(byte[] bytes) throws IOException {
        int n = 0;
        while (n < bytes.length) {
            int r = this.stream.read(bytes, n, bytes.length - n);
            if (r == -1) {
                return false;
            }
            n += r;
        }
        return true;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            byte[] bytes = new byte[2048];
            short[] samples = new short[2048];
            CodeBuffer codeBuffer = new CodeBuffer();
            char[] symbols = new char[4];
            this.serverSocket = new ServerSocket(0);
            this.transceiver.serverPort = this.serverSocket.getLocalPort();
            this.socket = this.serverSocket.accept();
            this.stream = this.socket.getInputStream();
            int filled = 0;
            int offset = 0;
            int frameIndex = -1;
            boolean firstGroup = true;
            while (AudioBase.running) {
                if (!readFull(bytes)) {
                    Thread.sleep(10L);
                    continue;
                }
                // Each 2048-byte read gives 1024 16-bit samples (little-endian, as AudioRecord
                // records them), half of the 2048-sample window.
                // With filled 0 the front half is filled, and with 1024 the back half.
                if (filled == 0) {
                    for (int k = 0; k < 2048; k += 2) {
                        // The low byte is masked to 0 to 255 and the high byte keeps its sign,
                        // e.g. bytes 0x34, 0x12 give 4660 and 0xFF, 0xFF give -1.
                        samples[k / 2] = (short) ((bytes[k] & 0xFF) | (bytes[k + 1] << 8));
                    }
                    filled = 1024;
                } else if (filled == 1024) {
                    for (int k = 0; k < 2048; k += 2) {
                        samples[k / 2 + samples.length / 2] = (short) ((bytes[k] & 0xFF) | (bytes[k + 1] << 8));
                    }
                    filled = 2048;
                }
                if (filled == 2048) {
                    char symbol;
                    // The band follows the buffer position: before the preamble is complete the
                    // wide band is used; afterwards an odd length (the first payload symbol, at
                    // length 3) uses the high band and an even length the low band, matching the
                    // letter and hex-digit alternation that mapFromHex produces on the sending
                    // side.
                    if (codeBuffer.length >= 3) {
                        if (codeBuffer.length % 2 == 0) {
                            symbol = this.transceiver.decodeLowBand(samples);
                        } else {
                            symbol = this.transceiver.decodeHighBand(samples);
                        }
                    } else {
                        symbol = this.transceiver.decodeWideBand(samples);
                    }
                    // move the second half of the window to the front
                    int src = samples.length / 2;
                    int dst = 0;
                    while (dst < samples.length / 2) {
                        samples[dst] = samples[src];
                        dst++;
                        src++;
                    }
                    // frameIndex counts decoded windows since the last reset and wraps at 1200, a
                    // multiple of 4, so slot numbering continues unbroken.
                    if (++frameIndex >= 1200) {
                        frameIndex = 0;
                    }
                    // collect a group of frames before deciding on a symbol
                    if (firstGroup) {
                        // The first window after a reset always has frameIndex 0 and so lands in
                        // slot 0; from the next window on, slots follow frameIndex % 4, and only a
                        // window landing in slot 3 reaches the decision below, giving one decision
                        // per four windows (at frameIndex 3, 7, 11 and so on).
                        firstGroup = false;
                        int slot = frameIndex % 3;
                        symbols[slot] = symbol;
                        if (slot < 2) {
                            filled = 1024;
                            continue;
                        }
                    } else {
                        int slot = frameIndex % 4;
                        symbols[slot] = symbol;
                        if (slot < 3) {
                            filled = 1024;
                            continue;
                        }
                    }
                    // Each preamble letter is accepted only in order, 'c' into an empty buffer,
                    // 'k' right after 'c' and 'f' right after 'k', each tested with
                    // AudioDecoder.hasAtLeast on the four collected symbols.
                    if (codeBuffer.length < 3) {
                        // waiting for the "ckf" preamble
                        if (AudioDecoder.hasAtLeast(symbols, 'c', 1, 3) && codeBuffer.length == 0) {
                            if (codeBuffer.length < 18) {
                                codeBuffer.chars[codeBuffer.length] = 'c';
                                codeBuffer.length++;
                            }
                            // Restarting the count after 'c' makes the next group decide at
                            // frameIndex 3, so the limit checked further down counts from here.
                            frameIndex = -1;
                            filled = 1024;
                        } else if (AudioDecoder.hasAtLeast(symbols, 'k', 1, 4)
                                && (codeBuffer.length <= 18 && codeBuffer.length > 0 ? codeBuffer.chars[codeBuffer.length - 1] : '#') == 'c'
                                && codeBuffer.length == 1) {
                            if (codeBuffer.length < 18) {
                                codeBuffer.chars[codeBuffer.length] = 'k';
                                codeBuffer.length++;
                            }
                            filled = 1024;
                        } else if (AudioDecoder.hasAtLeast(symbols, 'f', 2, 4)
                                && (codeBuffer.length <= 18 && codeBuffer.length > 0 ? codeBuffer.chars[codeBuffer.length - 1] : '#') == 'k'
                                && codeBuffer.length == 2) {
                            if (codeBuffer.length < 18) {
                                codeBuffer.chars[codeBuffer.length] = 'f';
                                codeBuffer.length++;
                            }
                            int skipped;
                            // Message 200002 is sent when the preamble completes, under the
                            // transceiver's lock, the same lock used when the final code is sent.
                            synchronized (this.transceiver) {
                                this.transceiver.uiHandler.sendEmptyMessage(200002);
                                skipped = 0;
                            }
                            // skip the separator following the preamble
                            while (skipped < 4) {
                                if (!readFull(bytes)) {
                                    Thread.sleep(10L);
                                    continue;
                                }
                                skipped++;
                            }
                            filled = 0;
                            frameIndex = -1;
                        } else if (frameIndex > 8 || symbols[1] != 'c' && symbols[1] != 'k' && symbols[1] != 'f' && symbols[2] != 'c'
                                && symbols[2] != 'k' && symbols[2] != 'f') {
                            codeBuffer.clear();
                            firstGroup = true;
                            filled = 0;
                            frameIndex = -1;
                        } else {
                            filled = 1024;
                        }
                    } else if (codeBuffer.length == 3) {
                        // The slot chosen for the first payload symbol is kept in offset and
                        // reused for every later group of this code, so all 15 payload symbols
                        // come from the same position within their groups.
                        offset = AudioDecoder.loudestSlot(this.transceiver);
                        char c = symbols[offset];
                        if (codeBuffer.length < 18) {
                            codeBuffer.chars[codeBuffer.length] = c;
                            codeBuffer.length++;
                        }
                        filled = 1024;
                    } else {
                        char c = symbols[offset];
                        if (codeBuffer.length < 18) {
                            codeBuffer.chars[codeBuffer.length] = c;
                            codeBuffer.length++;
                        }
                        filled = 1024;
                    }
                    if (codeBuffer.length >= 18) {
                        String text = codeBuffer.toString();
                        String payload = text.substring(3, text.length());
                        Message message = new Message();
                        try {
                            long code = AudioDecoder.parseCode(payload);
                            // A negative parse result or a NumberFormatException sends 200001 and
                            // any other result 200000; obj carries the parsed value only when
                            // parsing did not throw.
                            if (code < 0L) {
                                message.what = 200001;
                            } else {
                                message.what = 200000;
                            }
                            message.obj = Long.valueOf(code);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            message.what = 200001;
                        } finally {
                            if (message.what == 200000) {
                                // The vibration runs only on success, before the handler gets the
                                // message.
                                AudioDecoder.vibrateIfEnabled(this.transceiver);
                            }
                            synchronized (this.transceiver) {
                                this.transceiver.uiHandler.sendMessage(message);
                            }
                        }
                        // Clearing the buffer and restoring filled 0, firstGroup and frameIndex -1
                        // makes the next code start from a fresh preamble search.
                        codeBuffer.clear();
                        filled = 0;
                        firstGroup = true;
                        frameIndex = -1;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            try {
                if (this.serverSocket != null) {
                    this.serverSocket.close();
                }
                if (this.socket != null) {
                    this.socket.close();
                }
                if (this.stream != null) {
                    this.stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
