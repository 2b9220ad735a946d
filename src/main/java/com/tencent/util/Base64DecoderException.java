/*
 * Checked exception with only an implicit default constructor, carrying no message.
 */
package com.tencent.util;

public class Base64DecoderException extends Exception
{
  private static final long serialVersionUID = 1L;
}
