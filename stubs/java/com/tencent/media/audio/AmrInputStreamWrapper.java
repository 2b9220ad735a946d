/*
 * Stands in for the voice codec SDK's com.tencent.media.audio.AmrInputStreamWrapper, which can't
 * be had: an InputStream over 8 kHz 16-bit mono PCM that yields AMR-NB frames in the file storage
 * format (one header byte per frame; the "#!AMR\n" file header is written by the recorder).
 *
 * The encoding is done by the framework's AMR-NB encoder (MediaCodec "audio/3gpp", the codec that
 * android.media.AmrInputStream also uses). AmrInputStream itself is not used because it reads
 * ahead as many PCM frames as the codec has input buffers, which blocks forever on a pipe whose
 * writer is the reading thread, as in the recorder. Here every read consumes exactly one 20 ms
 * frame (320 bytes) of PCM, which the caller makes sure is available, and returns the encoded
 * bytes ready so far (0 while the encoder still holds them).
 */
package com.tencent.media.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AmrInputStreamWrapper extends InputStream
{
    private static final String MIME = "audio/3gpp";
    private static final int SAMPLE_RATE = 8000;
    private static final int BIT_RATE = 12200;
    /** 160 samples of 16-bit PCM: one 20 ms AMR frame. */
    private static final int FRAME_BYTES = 320;
    private static final long TIMEOUT_US = 10000;

    private final InputStream pcmIn;
    private MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private final byte[] pcm = new byte[FRAME_BYTES];
    private long presentationUs = 0;

    /** Encoded bytes not yet handed out: out[outPos, outLen). */
    private byte[] out = new byte[256];
    private int outPos = 0;
    private int outLen = 0;

    public AmrInputStreamWrapper(InputStream pcmIn) throws IOException
    {
        this.pcmIn = pcmIn;
        MediaFormat format = MediaFormat.createAudioFormat(MIME, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        codec = MediaCodec.createEncoderByType(MIME);
        try
        {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        }
        catch (RuntimeException e)
        {
            codec.release();
            codec = null;
            throw new IOException("AMR encoder unavailable: " + e.getMessage());
        }
    }

    @Override
    public int read() throws IOException
    {
        byte[] one = new byte[1];
        int n;
        // Each call encodes one more frame, so this ends once a byte is ready or input ends.
        while ((n = read(one, 0, 1)) == 0)
        {
        }
        return n < 0 ? -1 : (one[0] & 0xff);
    }

    @Override
    public int read(byte[] b) throws IOException
    {
        return read(b, 0, b.length);
    }

    /**
     * Encodes one frame of PCM, then copies up to length encoded bytes. Returns 0 when the
     * encoder has nothing ready yet, -1 when the PCM stream has ended and nothing is left.
     */
    @Override
    public int read(byte[] b, int offset, int length) throws IOException
    {
        if (codec == null)
            throw new IOException("stream closed");
        if (outPos >= outLen)
        {
            outPos = 0;
            outLen = 0;
            if (!encodeFrame() && outLen == 0)
                return -1;
        }
        int n = Math.min(length, outLen - outPos);
        System.arraycopy(out, outPos, b, offset, n);
        outPos += n;
        return n;
    }

    /**
     * Feeds one PCM frame to the encoder and collects whatever output it has. Returns false when
     * the PCM stream has ended.
     */
    private boolean encodeFrame() throws IOException
    {
        int numRead = 0;
        while (numRead < FRAME_BYTES)
        {
            int n = pcmIn.read(pcm, numRead, FRAME_BYTES - numRead);
            if (n < 0)
                break;
            numRead += n;
        }
        boolean more = numRead == FRAME_BYTES;
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        // With every input buffer taken, pending output is collected first to free one.
        for (int attempt = 0; index < 0 && attempt < 3; attempt++)
        {
            drain(0);
            index = codec.dequeueInputBuffer(TIMEOUT_US);
        }
        if (index >= 0)
        {
            ByteBuffer in = codec.getInputBuffer(index);
            in.clear();
            in.put(pcm, 0, numRead);
            codec.queueInputBuffer(index, 0, numRead, presentationUs,
                    more ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            presentationUs += 20000;
        }
        drain(more ? 0 : TIMEOUT_US);
        return more;
    }

    private void drain(long timeoutUs)
    {
        while (true)
        {
            int index = codec.dequeueOutputBuffer(info, timeoutUs);
            if (index < 0)
                return;
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0)
            {
                ByteBuffer buf = codec.getOutputBuffer(index);
                buf.position(info.offset);
                buf.limit(info.offset + info.size);
                if (outLen + info.size > out.length)
                {
                    byte[] bigger = new byte[Math.max(out.length * 2, outLen + info.size)];
                    System.arraycopy(out, 0, bigger, 0, outLen);
                    out = bigger;
                }
                buf.get(out, outLen, info.size);
                outLen += info.size;
            }
            codec.releaseOutputBuffer(index, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                return;
        }
    }

    @Override
    public void close() throws IOException
    {
        if (codec != null)
        {
            try
            {
                codec.stop();
            }
            catch (RuntimeException e)
            {
                // already stopped by an error; release below still frees it
            }
            codec.release();
            codec = null;
        }
    }
}
