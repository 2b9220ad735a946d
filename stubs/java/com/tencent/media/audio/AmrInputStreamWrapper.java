/*
 * Stands in for the voice codec SDK's com.tencent.media.audio.AmrInputStreamWrapper, which can't
 * be had: an InputStream that reads 8 kHz 16-bit mono PCM from another stream and yields AMR-NB
 * frames (without the "#!AMR\n" file header, which the recorder writes itself). The encoding is
 * done by the framework's android.media.AmrInputStream.
 */
package com.tencent.media.audio;

import android.media.AmrInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class AmrInputStreamWrapper extends InputStream
{
    private final AmrInputStream encoder;

    public AmrInputStreamWrapper(InputStream pcmIn)
    {
        this.encoder = new AmrInputStream(pcmIn);
    }

    @Override
    public int read() throws IOException
    {
        return encoder.read();
    }

    @Override
    public int read(byte[] b) throws IOException
    {
        return encoder.read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException
    {
        return encoder.read(b, offset, length);
    }

    @Override
    public void close() throws IOException
    {
        encoder.close();
    }
}
