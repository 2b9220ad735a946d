/*
 * Turns a Serializable object graph into a byte array with Java object serialization into an
 * in-memory buffer. The object stream wraps the byte stream, so the bytes are read from the buffer
 * only after the object stream is flushed.
 */
package com.tencent.component.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class SerializeUtils
{
  public static byte[] serialize(Serializable paramSerializable)
    throws IOException
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    ObjectOutputStream localObjectOutputStream = new ObjectOutputStream(localByteArrayOutputStream);
    localObjectOutputStream.writeObject(paramSerializable);
    // The flush must come before toByteArray, or block data still held by the object stream would
    // be missing from the returned array.
    localObjectOutputStream.flush();
    byte[] bytes = localByteArrayOutputStream.toByteArray();
    localByteArrayOutputStream.close();
    localObjectOutputStream.close();
    return bytes;
  }
}
