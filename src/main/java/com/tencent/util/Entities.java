/*
 * Resolves HTML character references in one pass: named ones come from a fixed table, and decimal
 * or hex numeric ones are parsed. Anything that doesn't resolve is copied unchanged, one character
 * at a time, so the scan goes on just past the '&'.
 */
package com.tencent.util;

import java.util.HashMap;

/**
 * HTML character references as the servers send them in names, titles and texts: named ones
 * (&amp;amp; &amp;lt; &amp;nbsp; ...) and numeric ones (&amp;#39; &amp;#x4e2d;).
 */
public final class Entities
{
  /**
   * Maps each supported reference name, without '&' and ';', to its character; it is filled once
   * in the static block and only read afterwards.
   */
  private static final HashMap<String, Character> NAMED = new HashMap<String, Character>();

  static
  {
    NAMED.put("amp", '&');
    NAMED.put("lt", '<');
    NAMED.put("gt", '>');
    NAMED.put("quot", '"');
    NAMED.put("apos", '\'');
    NAMED.put("nbsp", ' ');
    NAMED.put("copy", '\u00a9');
    NAMED.put("reg", '\u00ae');
    NAMED.put("middot", '\u00b7');
    NAMED.put("hellip", '\u2026');
    NAMED.put("mdash", '\u2014');
    NAMED.put("ndash", '\u2013');
    NAMED.put("ldquo", '\u201c');
    NAMED.put("rdquo", '\u201d');
    NAMED.put("lsquo", '\u2018');
    NAMED.put("rsquo", '\u2019');
    NAMED.put("times", '\u00d7');
    NAMED.put("yen", '\u00a5');
  }

  /**
   * Replaces every known character reference by its character; unknown or unterminated ones stay
   * as written. Null gives null.
   */
  public static String unescape(String text)
  {
    // Text with no '&' can't hold a reference and is returned as the same object, without copying.
    if (text == null || text.indexOf('&') < 0)
      return text;
    StringBuilder out = new StringBuilder(text.length());
    int i = 0;
    int n = text.length();
    while (i < n)
    {
      char c = text.charAt(i);
      // Only an '&' starts a reference; semi is the first ';' after it, or -1.
      int semi = c == '&' ? text.indexOf(';', i + 1) : -1;
      // Needs a non-empty name and a name of at most 9 characters: "&hellip;" has semi - i = 7 and
      // is taken. "&;" and names with no ';' fall through as literal text.
      if (semi > i + 1 && semi - i <= 10)
      {
        String name = text.substring(i + 1, semi);
        int code = -1;
        if (name.charAt(0) == '#')
        {
          try
          {
            // "#x4e2d" parses "4e2d" as hex and "#39" parses "39" as decimal. An empty or bad
            // number such as "&#;" throws, and code is set to -1.
            if (name.length() > 1 && (name.charAt(1) == 'x' || name.charAt(1) == 'X'))
              code = Integer.parseInt(name.substring(2), 16);
            else
              code = Integer.parseInt(name.substring(1));
          }
          catch (NumberFormatException e)
          {
            code = -1;
          }
        }
        else if (NAMED.containsKey(name))
        {
          code = NAMED.get(name).charValue();
        }
        // A negative value, such as "&#-5;", or one above the Unicode range leaves the reference
        // as written. A valid one is appended as a code point, so values above U+FFFF become
        // surrogate pairs.
        if (code >= 0 && code <= Character.MAX_CODE_POINT)
        {
          out.appendCodePoint(code);
          i = semi + 1;
          continue;
        }
      }
      out.append(c);
      i++;
    }
    return out.toString();
  }
}
