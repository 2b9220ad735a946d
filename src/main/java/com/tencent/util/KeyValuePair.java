/*
 * Holds one string key with its string value; both public fields start null.
 */
package com.tencent.util;

public final class KeyValuePair
{
  public String key;
  public String value;
}
