/*
 * Encodes bytes to standard Base64 with '=' padding and no line breaks. The loop handles whole
 * 3-byte groups, each giving four characters. The tail of one or two bytes is then padded. Null
 * input gives null.
 */
package com.tencent.util;

/**
 * Base64 (RFC 4648 alphabet, with padding, no line breaks) of raw bytes, as uploads and cache file
 * names use it.
 */
public final class Base64Encoder
{
  private static final char[] ALPHABET =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

  private Base64Encoder()
  {
  }

  public static String encode(byte[] data)
  {
    if (data == null)
      return null;
    // Exact output size: every started 3-byte group gives 4 characters, e.g. 4 bytes give
    // (4+2)/3*4 = 8.
    StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
    int i = 0;
    // Stops while fewer than 3 bytes remain, leaving i at the start of the tail.
    for (; i + 2 < data.length; i += 3)
    {
      int v = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
      out.append(ALPHABET[(v >> 18) & 63]).append(ALPHABET[(v >> 12) & 63])
          .append(ALPHABET[(v >> 6) & 63]).append(ALPHABET[v & 63]);
    }
    int rest = data.length - i;
    // One leftover byte fills two characters plus "==". Two leftover bytes fill three characters
    // plus "=". Zero leftover bytes add nothing.
    if (rest == 1)
    {
      int v = (data[i] & 0xff) << 16;
      out.append(ALPHABET[(v >> 18) & 63]).append(ALPHABET[(v >> 12) & 63]).append("==");
    }
    else if (rest == 2)
    {
      int v = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8);
      out.append(ALPHABET[(v >> 18) & 63]).append(ALPHABET[(v >> 12) & 63])
          .append(ALPHABET[(v >> 6) & 63]).append('=');
    }
    return out.toString();
  }
}
