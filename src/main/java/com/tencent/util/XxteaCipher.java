package com.tencent.util;

public class XxteaCipher {
    private static final int DELTA = 0x9e3779b9;

    private final int[] key = new int[4];

    public XxteaCipher(byte[] keyStuff) {
        if (keyStuff == null) {
            throw new RuntimeException("Invalid key: " + "Key was null");
        } else if (keyStuff.length < 16) {
            throw new RuntimeException("Invalid key: " + "Length was less than 16 bytes");
        }

        int keyIndex = 0;
        for (int i = 0; i < key.length; ++i) {
            // Build each key int from four little-endian bytes
            this.key[i] = (keyStuff[keyIndex++] & 0xFF) | (keyStuff[keyIndex++] & 0xFF) << 8 |
                    (keyStuff[keyIndex++] & 0xFF) << 16 | (keyStuff[keyIndex++] & 0xFF) << 24;
        }
    }

    public final byte[] encrypt(String input) {
        final byte[] inputBytes = input.getBytes();
        final int inputByteLength = inputBytes.length;
        byte[] result = null;
        int length = (inputByteLength % 8 == 0) ? inputByteLength / 8 : (inputByteLength / 8) + 1;
        int[] data = new int[(length << 1) + 1]; // Extra spot for length
        data[0] = inputByteLength;
        bytesToInts(inputBytes, data, 1);

        encryptBlocks(data);
        result = intsToBytes(data, 0, data.length << 2);

        return result;
    }

    public final String decrypt(byte[] input) {
        String result = null;
        assert (input.length % 4) == 0;
        assert (input.length / 4) % 2 == 1;
        int data[] = new int[input.length / 4];
        bytesToInts(input, data, 0);
        decryptBlocks(data);
        final byte[] unpaddedBytes = intsToBytes(data, 1, data[0]);
        result = new String(unpaddedBytes);
        return result;
    }
    
    private void encryptBlocks(int[] v) {
        assert v.length % 2 == 1;
        // Start at 1 skip length
        for (int i = 1; i < v.length; i += 2) {
            int y = v[i], z = v[i + 1], sum = 0, n = 32;

            while (n-- > 0) {
                sum += DELTA;
                y += ((z << 4) + key[0] ^ z) + (z >>> 5 ^ sum) + key[1];
                z += ((y << 4) + key[2] ^ y) + (y >>> 5 ^ sum) + key[3];
            }

            v[i] = y;
            v[i + 1] = z;
        }
    }
    
    private void decryptBlocks(int[] v) {
        assert v.length % 2 == 1;
        // Start at 1 skip length
        for (int i = 1; i < v.length; i += 2) {
            // Starting sum is DELTA * 32
            int y = v[i], z = v[i + 1], sum = 0xC6EF3720, n = 32;

            while (n-- > 0) {
                z -= ((y << 4) + key[2] ^ y) + (y >>> 5 ^ sum) + key[3];
                y -= ((z << 4) + key[0] ^ z) + (z >>> 5 ^ sum) + key[1];
                sum -= DELTA;
            }

            v[i] = y;
            v[i + 1] = z;
        }
    }
    
    /**
     * Converts a byte array into a series of ints.
     * 
     * @param data The array to convert
     * @param output The array to hold output, must be large enough to hold
     * @param startIn Index in the array to start writing
     */
    private static void bytesToInts(final byte[] data, final int[] output, final int startIn) {
        assert output.length >= (data.length / 4) + startIn;
        int shift = 24, index = startIn;

        // Write 0 at this array index
        output[index] = 0x00000000;

        // Go through each byte of input
        for (final byte element : data) {
            // Write it into the integer we're working with at the proper bit
            output[index] |= (element & 0xff) << shift;
            // After 4 bytes, move to next int
            if (shift == 0) {
                shift = 24;
                ++index;
                if (index < output.length) {
                    output[index] = 0x00000000;
                }
            } else {
                shift -= 8;
            }
        }
    }

    private static byte[] intsToBytes(final int[] input, final int start, final int length) {
        assert length <= (((input.length - start) << 2));
        int i = 0, j = 0;
        final byte[] bytes = new byte[length];

        while (i < length) {
            bytes[i] = (byte) (input[j + start] >> (24 - 8 * (i % 4)));
            ++i;

            if ((i % 4) == 0) {
                ++j;
            }
        }

        return bytes;
    }

}
