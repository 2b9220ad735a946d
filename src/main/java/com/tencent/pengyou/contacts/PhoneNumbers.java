/*
 * Normalizes raw phone strings to a fixed set of accepted forms and returns null for anything
 * else; it also encodes bitmaps as PNG bytes.
 */
package com.tencent.pengyou.contacts;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhoneNumbers {

    /**
     * Sixteen-digit forms: a six-digit prefix followed by ten digits.
     */
    private static Pattern pattern179511 = Pattern.compile("179511[0-9]{10}");
    private static Pattern pattern179510 = Pattern.compile("179510[0-9]{10}");

    /**
     * Spaces are removed first, then digit-only and mixed strings follow separate rules. Examples:
     * "13812345678" is kept; "85261234567" drops its first three characters to become "61234567";
     * "1795113812345678" drops five to become "13812345678"; a 16-digit number starting with
     * 179510 is kept; an 8-digit number starting with 5, 6 or 9 is kept. A digit string too long
     * for a long makes parseLong throw, which is caught and returns null.
     */
    public static String normalizePhone(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        source = source.replaceAll(" ", "");
        try {
            if (TextUtils.isDigitsOnly(source)) {
                Long phoneNumber = Long.parseLong(source);
                int length = source.length();

                if (length == 11) {
                    if (phoneNumber > 11000000000L && phoneNumber < 19000000000L) {
                        return source;
                    }
                    if (source.startsWith("8525") || source.startsWith("8526") || source.startsWith("8529")) {
                        return source.substring(3);
                    }
                }
                if (length == 16) {

                    Matcher matcher179511 = pattern179511.matcher(source);
                    if (matcher179511.find()) {

                        return source.substring(5);
                    }
                    Matcher matcher179510 = pattern179510.matcher(source);
                    if (matcher179510.find()) {

                        return source;
                    }
                }
                if (length == 8) {
                    if (source.startsWith("5") || source.startsWith("6") || source.startsWith("9")) {
                        return source;
                    }
                }
            } else {
                // For example, "+8613812345678" becomes "13812345678"; everything after +86 must
                // be digits.
                if (source.length() == 14 && source.startsWith("+86")) {
                    if (TextUtils.isDigitsOnly(source.substring(3))) {
                        return source.substring(3);
                    }
                }
                // find() matches anywhere in the string, after which every dash is removed:
                // "138-1234-5678" gives "13812345678", and "1-800-555-1234" passes the next
                // pattern to give "18005551234".
                Matcher dashedPhoneMatcher = dashedPhonePattern.matcher(source);
                if (dashedPhoneMatcher.find()) {
                    return source.replace("-", "");
                }
                Matcher prefixedPhoneMatcher = prefixedPhonePattern.matcher(source);
                if (prefixedPhoneMatcher.find()) {
                    return source.replace("-", "");
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * These static fields are initialized when the class loads, so they are ready before
     * normalizePhone runs even though they are declared after it.
     */
    private static Pattern dashedPhonePattern = Pattern.compile("\\d{3}-\\d{4}-\\d{4}");
    private static Pattern prefixedPhonePattern = Pattern.compile("1-\\d{3}-\\d{3}-\\d{4}");

    /**
     * Compresses the whole bitmap as PNG into an in-memory stream and returns the resulting bytes.
     */
    public static byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] buff = bos.toByteArray();
        return buff;
    }

}
