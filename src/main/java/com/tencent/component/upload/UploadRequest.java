/*
 * Forwards progress and outcome notices to an optional listener. It also supplies static helpers:
 * UniPacket encoding and decoding of one named value, lowercase hex encoding, an MD5 hex digest of
 * a byte array, and a fingerprint built from sampled file bytes.
 */
package com.tencent.component.upload;

import com.qq.jce.wup.UniPacket;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Base for uploads with a listener; success and failure notices run cleanUp() afterwards, but only when
 * a listener is set.
 */
public abstract class UploadRequest
{
  private UploadListener listener = null;

  public final void setListener(UploadListener listener)
  {
    this.listener = listener;
  }

  public abstract void cleanUp();

  public final void notifyProgress(long current, long total)
  {
    if (this.listener != null)
      this.listener.onProgress(current, total);
  }

  public final void notifySuccess(Object result)
  {
    if (this.listener != null) {
      this.listener.onSuccess(this, result);
      cleanUp();
    }
  }

  public final void notifyFailure(UploadException exception)
  {
    if (this.listener != null) {
      this.listener.onFailure(this, exception);
      cleanUp();
    }
  }

  /**
   * Encodes a packet holding only this entry with fixed metadata, then removes the entry and
   * clears the packet cache.
   */
  public static byte[] packValue(String name, Object value)
  {
    UniPacket packet = new UniPacket();
    packet.setEncodeName("UTF-8");
    packet.setRequestId(0);
    packet.setFuncName("FuncName");
    packet.setServantName("ServantName");
    packet.put(name, value);
    byte[] data = packet.encode();
    packet.remove(name);
    packet.clearCacheData();
    return data;
  }

  /**
   * Decode errors are printed and null is returned.
   */
  public static Object unpackValue(String name, byte[] data)
  {
    Object value = null;
    try {
      UniPacket packet = new UniPacket();
      packet.setEncodeName("UTF-8");
      packet.decode(data);
      value = packet.get(name);
      packet.remove(name);
      packet.clearCacheData();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return value;
  }

  private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  /**
   * Two lowercase digits per byte, high nibble first; for example, 0x3C becomes "3c".
   */
  protected static String toHex(byte[] bytes)
  {
    StringBuilder ret = new StringBuilder(bytes.length << 1);
    int i = 0; while (i < bytes.length) {
      ret.append(HEX_DIGITS[((bytes[i] & 0xF0) >>> 4)]);
      ret.append(HEX_DIGITS[(bytes[i] & 0xF)]);

      ++i;
    }
    return ret.toString();
  }

  /**
   * Returns an empty string if the MD5 algorithm is unavailable.
   */
  public static String md5Hex(byte[] data)
  {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.reset();
      digest.update(data);
      return toHex(digest.digest());
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * No digest is computed. It reads four 8-byte samples a fifth of the file apart, starting at
   * length/5, and returns their hex. Example: a 1000-byte file is sampled at 200, 400, 600 and
   * 800. It returns an empty string on IO errors.
   */
  public static String sampledFileMd5(File file)
  {
    FileInputStream fis = null;
    try
    {
      long length = file.length() / 5L;
      int i = 0;
      byte[] result = new byte[32];
      fis = new FileInputStream(file);
      fis.skip(length);
      for (i = 0; i < 4; ++i) {
        fis.read(result, i << 3, 8);
        fis.skip(length - 8L);
      }
      String str = toHex(result);
      try {
        fis.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      return str;
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally {
      if (fis != null) {
        try {
          fis.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return "";
  }
}
