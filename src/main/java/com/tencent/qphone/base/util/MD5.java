/*
 * Every digest call gets a fresh MessageDigest from newDigest, so no digest state is shared
 * between calls or threads; the string, byte and file forms all end in toMD5Byte, and the hex
 * forms pass its 16 bytes through toHex to get 32 characters.
 */
package com.tencent.qphone.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of strings (UTF-8), streams and files, as raw bytes or lower-case hex.
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] toMD5Byte(String source) {
        return toMD5Byte(source.getBytes(Charset.forName("UTF-8")));
    }

    public static byte[] toMD5Byte(byte[] source) {
        return newDigest().digest(source);
    }

    /**
     * Digest of at most length bytes read from the stream (fewer if it ends first). A read
     * failure is rethrown unchecked.
     */
    public static byte[] toMD5Byte(InputStream in, long length) {
        MessageDigest digest = newDigest();
        byte[] buffer = new byte[8192];
        long left = length;
        try {
            while (left > 0) {
                // The cast cannot overflow because the count is at most 8192; for length 10000 the
                // loop reads 8192 bytes, then 1808.
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    break;
                }
                digest.update(buffer, 0, n);
                left -= n;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A length of zero or less reads nothing and gives the digest of empty input.
        return digest.digest();
    }

    public static String toMD5(String source) {
        return toHex(toMD5Byte(source));
    }

    public static String toMD5(byte[] source) {
        return toHex(toMD5Byte(source));
    }

    public static String getFileMD5(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            // The size is taken before reading, so bytes added to the file afterwards are not
            // hashed.
            return toHex(toMD5Byte(in, file.length()));
        } finally {
            in.close();
        }
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask undoes sign extension: byte 0xAB (-85) shifted gives -6, and masking gives
            // 10, so 'a'; the low nibble 11 gives 'b'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
