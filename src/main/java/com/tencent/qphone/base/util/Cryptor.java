package com.tencent.qphone.base.util;

/**
 * Symmetric cipher for the blocks the app sends encrypted (e.g. the user info of file transfers):
 * TEA (32 rounds, 128-bit key; a shorter key is padded with zeros, a longer one cut to 16 bytes)
 * in CBC mode with a zero IV, the plain text padded PKCS#5-style to whole 8-byte blocks.
 * decrypt reverses encrypt and returns null when the data or padding is not valid.
 */
public class Cryptor {

    private static final int DELTA = 0x9E3779B9;

    public byte[] encrypt(byte[] data, byte[] key) {
        int[] k = toKey(key);
        int pad = 8 - (data.length % 8);
        byte[] plain = new byte[data.length + pad];
        System.arraycopy(data, 0, plain, 0, data.length);
        for (int i = data.length; i < plain.length; i++) {
            plain[i] = (byte) pad;
        }
        byte[] out = new byte[plain.length];
        int prev0 = 0, prev1 = 0;
        for (int off = 0; off < plain.length; off += 8) {
            int v0 = readInt(plain, off) ^ prev0;
            int v1 = readInt(plain, off + 4) ^ prev1;
            int sum = 0;
            for (int r = 0; r < 32; r++) {
                sum += DELTA;
                v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
            }
            writeInt(out, off, v0);
            writeInt(out, off + 4, v1);
            prev0 = v0;
            prev1 = v1;
        }
        return out;
    }

    public byte[] decrypt(byte[] data, byte[] key) {
        if (data == null || data.length == 0 || data.length % 8 != 0) {
            return null;
        }
        int[] k = toKey(key);
        byte[] plain = new byte[data.length];
        int prev0 = 0, prev1 = 0;
        for (int off = 0; off < data.length; off += 8) {
            int c0 = readInt(data, off);
            int c1 = readInt(data, off + 4);
            int v0 = c0, v1 = c1;
            int sum = DELTA * 32;
            for (int r = 0; r < 32; r++) {
                v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
                v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                sum -= DELTA;
            }
            writeInt(plain, off, v0 ^ prev0);
            writeInt(plain, off + 4, v1 ^ prev1);
            prev0 = c0;
            prev1 = c1;
        }
        int pad = plain[plain.length - 1];
        if (pad < 1 || pad > 8) {
            return null;
        }
        for (int i = plain.length - pad; i < plain.length; i++) {
            if (plain[i] != pad) {
                return null;
            }
        }
        byte[] out = new byte[plain.length - pad];
        System.arraycopy(plain, 0, out, 0, out.length);
        return out;
    }

    private static int[] toKey(byte[] key) {
        byte[] k = new byte[16];
        if (key != null) {
            System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
        }
        return new int[] { readInt(k, 0), readInt(k, 4), readInt(k, 8), readInt(k, 12) };
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
