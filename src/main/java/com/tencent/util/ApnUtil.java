/*
 * Holds a content URI for the telephony provider's preferred carrier row and several lowercase
 * name constants. It also has two string helpers: a case-insensitive equality test that accepts
 * null, and a trim that strips spaces and control characters from both ends.
 */
package com.tencent.util;

import android.net.Uri;

public final class ApnUtil {
	private static Uri preferApnUri = Uri
			.parse("content://telephony/carriers/preferapn");
	private static String ctNet = "ctnet";
	private static String ctWap = "ctwap";
	private static String cmNet = "cmnet";
	private static String cmWap = "cmwap";
	private static String uniNet = "uninet";
	private static String uniWap = "uniwap";
	private static String threeGNet = "3gnet";
	private static String threeGWap = "3gwap";

	private ApnUtil() {
	}

	/**
	 * Returns false when either argument is null or the lengths differ, so the char-by-char
	 * comparison only runs on two non-null strings of equal length.
	 */
	public static boolean equalsIgnoreCase(String str, String other) {
		return ((str != null) && (other != null)
				&& (str.length() == other.length()) && (regionMatches(str,
				other)));
	}

	// Compares both strings char by char, ignoring case.
	private static boolean regionMatches(String str, String other) {
		int len = str.length();
		char[] ta = str.toCharArray();
		char[] oa = other.toCharArray();
		int to = 0;
		int o = 0;
		if (((long) str.length() - len < 0L)
				|| ((long) other.length() - len < 0L)) {
			return false;
		}

		while (len-- > 0) {
			char c1 = ta[(to++)];
			char c2 = oa[(o++)];
			if (c1 == c2) {
				continue;
			}
			// A pair of chars that differ is compared upper-cased and then lower-cased, so letters
			// whose case mappings are not symmetric still match.
			char u1 = Character.toUpperCase(c1);
			char u2 = Character.toUpperCase(c2);
			if ((u1 != u2)
					&& (Character.toLowerCase(u1) != Character.toLowerCase(u2))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Removes every char at or below ' ' (space, tab, newline and other control chars) from both
	 * ends, e.g. "  ab\n" becomes "ab". The same instance comes back when nothing is stripped, and
	 * a null argument throws NullPointerException.
	 */
	public static String trim(String str) {
		int len = str.length();
		char[] val = str.toCharArray();
		int st = 0;
		while ((st < len) && (val[st] <= ' ')) {
			st++;
		}
		while ((st < len) && (val[(len - 1)] <= ' ')) {
			len--;
		}
		return ((st > 0) || (len < str.length())) ? str.substring(st, len)
				: str;
	}
}
