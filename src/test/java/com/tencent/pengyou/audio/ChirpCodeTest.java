package com.tencent.pengyou.audio;

import static org.junit.Assert.assertEquals;

import com.tencent.pengyou.diyidilib.DiyidiLib;

import org.junit.Test;

/**
 * The sound code of the chirp feature through the native codec (DiyidiLib): a key sent as
 * ToneThread encodes it is read back by AudioDecoder, with up to three unreadable tones; the
 * decoder's spectrum comes from the same library.
 */
public class ChirpCodeTest {

    @Test
    public void aKeySentAsTonesIsReadBackDespiteThreeLostTones() {
        String sent = AudioBase.mapFromHex(DiyidiLib.getInstance().encode16CharsToRScode("0001e240"));
        assertEquals(15, sent.length());
        assertEquals(0x1e240L, AudioDecoder.parseCode(sent));

        char[] heard = sent.toCharArray();
        heard[0] = '#';
        heard[7] = '#';
        heard[14] = '#';
        assertEquals(0x1e240L, AudioDecoder.parseCode(new String(heard)));
        heard[3] = '#';
        assertEquals(-1L, AudioDecoder.parseCode(new String(heard)));
    }

    @Test
    public void theSpectrumPeaksAtTheToneFrequency() {
        double[] buf = new double[2048];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = Math.sin(2 * Math.PI * 100 * i / buf.length);
        }
        DiyidiLib.getInstance().doFFT(buf, 1024);
        int peak = 0;
        for (int k = 1; k < 1024; k++) {
            if (buf[k] > buf[peak]) {
                peak = k;
            }
        }
        assertEquals(100, peak);
    }
}
