package com.tencent.util;

import android.text.Html;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for what the servers send (names, titles and contents carry HTML character
 * references, blog contents carry HTML with img tags) and for what the user types before it is
 * sent. Display helpers turn null into null; input helpers turn null into "".
 */
public final class StringUtil
{
  private static final Pattern IMG_SRC = Pattern.compile(
      "<img\\b[^>]*?\\bsrc\\s*=\\s*['\"]?([^'\"\\s>]+)", Pattern.CASE_INSENSITIVE);
  private static final Pattern BR = Pattern.compile("<br\\s*/?>", Pattern.CASE_INSENSITIVE);
  private static final Pattern TAG = Pattern.compile("<[^>]*>");
  private static final int SUMMARY_LENGTH = 100;

  private StringUtil()
  {
  }

  // ---- display of names and titles: character references become characters

  public static String unescape(String text)
  {
    return Entities.unescape(text);
  }

  public static String e(String text)
  {
    return unescape(text);
  }

  public static String decode(String text)
  {
    return unescape(text);
  }

  public static String toDisplayName(String text)
  {
    return unescape(text);
  }

  public static String toDisplayNick(String text)
  {
    return unescape(text);
  }

  public static String toDisplayText(String text)
  {
    return unescape(text);
  }

  public static String toTitleText(String text)
  {
    return unescape(text);
  }

  public static String formatName(String text)
  {
    return unescape(text);
  }

  public static String formatNick(String text)
  {
    return unescape(text);
  }

  public static String formatUserName(String text)
  {
    return unescape(text);
  }

  public static String formatDisplayName(String text)
  {
    return unescape(text);
  }

  public static String formatText(String text)
  {
    return unescape(text);
  }

  public static String formatTitle(String text)
  {
    return unescape(text);
  }

  public static String filter(String text)
  {
    return unescape(text);
  }

  public static String encode(String text)
  {
    return unescape(text);
  }

  /** A title with its tags removed and its references resolved. */
  public static String clean(String text)
  {
    if (text == null)
      return null;
    return unescape(TAG.matcher(text).replaceAll(""));
  }

  // ---- display of contents: line breaks kept, references resolved

  public static String formatContent(String text)
  {
    if (text == null)
      return null;
    return unescape(BR.matcher(text).replaceAll("\n"));
  }

  public static String formatTwitter(String text)
  {
    return formatContent(text);
  }

  public static String formatLocalText(String text)
  {
    return formatContent(text);
  }

  /** HTML that goes to Html.fromHtml: its line breaks become br tags. */
  public static String formatHtml(String html)
  {
    if (html == null)
      return null;
    return html.replace("\r\n", "<br/>").replace("\n", "<br/>");
  }

  public static Spanned fromHtml(String html)
  {
    return Html.fromHtml(formatHtml(html == null ? "" : html));
  }

  // ---- HTML contents: plain text and pictures

  /** The text of an HTML content: line breaks kept, tags dropped, references resolved, trimmed. */
  public static String stripHtml(String html)
  {
    if (html == null)
      return "";
    String text = BR.matcher(html).replaceAll("\n");
    text = TAG.matcher(text).replaceAll("");
    return unescape(text).trim();
  }

  public static String getPlainText(String html)
  {
    return stripHtml(html);
  }

  public static String toPlainText(String html)
  {
    return stripHtml(html);
  }

  /** The plain text, cut to its first SUMMARY_LENGTH characters. */
  public static String toSummary(String html)
  {
    String text = stripHtml(html);
    if (text.length() > SUMMARY_LENGTH)
      text = text.substring(0, SUMMARY_LENGTH);
    return text;
  }

  /** The src of every img tag, in order. */
  public static ArrayList<String> extractImageUrls(String html)
  {
    ArrayList<String> urls = new ArrayList<String>();
    if (html == null)
      return urls;
    Matcher m = IMG_SRC.matcher(html);
    while (m.find())
      urls.add(unescape(m.group(1)));
    return urls;
  }

  public static ArrayList<String> getImageUrls(String html)
  {
    return extractImageUrls(html);
  }

  /** Puts replacement where each tag of the given name (opening, closing or empty) stands. */
  public static String replaceTag(String html, String tag, String replacement)
  {
    if (html == null || tag == null)
      return html;
    Pattern p = Pattern.compile("</?" + Pattern.quote(tag) + "\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    return p.matcher(html).replaceAll(Matcher.quoteReplacement(replacement == null ? "" : replacement));
  }

  // ---- what the user typed

  /**
   * Input as it is sent: control characters other than line breaks and tabs removed, and
   * whitespace (full-width spaces included) trimmed from both ends.
   */
  public static String normalize(String input)
  {
    if (input == null)
      return "";
    StringBuilder sb = new StringBuilder(input.length());
    for (int i = 0; i < input.length(); i++)
    {
      char c = input.charAt(i);
      if (c == '\n' || c == '\t' || !Character.isISOControl(c))
        sb.append(c);
    }
    return trim(sb.toString());
  }

  public static String normalizeInput(String input)
  {
    return normalize(input);
  }

  public static String normalizeText(String input)
  {
    return normalize(input);
  }

  public static String filterInput(String input)
  {
    return normalize(input);
  }

  public static String filterText(String input)
  {
    return normalize(input);
  }

  /** Trims whitespace, full-width spaces included, from both ends. */
  public static String trim(String input)
  {
    if (input == null)
      return "";
    int start = 0;
    int end = input.length();
    while (start < end && isSpace(input.charAt(start)))
      start++;
    while (end > start && isSpace(input.charAt(end - 1)))
      end--;
    return input.substring(start, end);
  }

  public static String trimSpace(String input)
  {
    return trim(input);
  }

  public static String trimText(String input)
  {
    return trim(input);
  }

  private static boolean isSpace(char c)
  {
    return Character.isWhitespace(c) || c == '\u3000' || c == '\u00a0';
  }

  /** A Latin letter, as index headers of name lists use them. */
  public static boolean isLetter(char c)
  {
    return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
  }
}
