package com.tencent.pengyou.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.tencent.pengyou.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emotion faces in text. The 105 faces of the emotion panel are keyed e100 to e204 (panel index 0
 * is e100). Three forms of a face occur:
 * <ul>
 * <li>upload form, as the server stores and sends it: "[em]e100[/em]";</li>
 * <li>input form, what the emotion panel puts into an input box: "/e100";</li>
 * <li>shown form: either of the two, replaced by the face picture through an ImageSpan.</li>
 * </ul>
 * The pictures are the drawables emotion_000 to emotion_104, numbered in a row from emotion_000.
 */
public final class EmojiTextParser {

    /** Number of faces on the emotion panel. */
    static final int EMOTION_COUNT = 105;

    /** Number of the first face key: panel index 0 is "e100". */
    private static final int FIRST_CODE = 100;

    /** Face picture height in dip, and the larger size asked for by some callers. */
    private static final int ICON_DIP = 20;
    private static final int BIG_ICON_DIP = 24;

    private static final Pattern UPLOAD_FORM = Pattern.compile("\\[em\\](e\\d{3})\\[/em\\]");
    private static final Pattern INPUT_FORM = Pattern.compile("/(e\\d{3})");
    private static final Pattern LINK = Pattern.compile("<a\\s+href=|<br\\s*/?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ANY_FORM = Pattern.compile("\\[em\\](e\\d{3})\\[/em\\]|/(e\\d{3})");

    private EmojiTextParser() {
    }

    /** Key of the face at a panel index (0 based): 0 gives "e100". */
    public static String getEmotionKey(int index) {
        return "e" + (FIRST_CODE + index);
    }

    /** Input form of a face key: "e100" gives "/e100". */
    public static String toEmotionText(String key) {
        return "/" + key;
    }

    /** Panel index of a key, or -1 when it names no face. */
    private static int indexOfKey(String key) {
        if (key == null || key.length() != 4 || key.charAt(0) != 'e') {
            return -1;
        }
        try {
            int index = Integer.parseInt(key.substring(1)) - FIRST_CODE;
            return index >= 0 && index < EMOTION_COUNT ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- input form -> upload form ----

    /**
     * Turns every face in input form into upload form, for sending: "hi/e101" gives
     * "hi[em]e101[/em]". Keys that name no face stay as typed. Null gives "".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = INPUT_FORM.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String key = m.group(1);
            String replacement = indexOfKey(key) >= 0 ? "[em]" + key + "[/em]" : m.group();
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- upload form -> input form ----

    /**
     * Turns every face in upload form back into input form, so the text can be put into an input
     * box and edited: "[em]e101[/em]" gives "/e101". Null gives "".
     */
    public static String decodeText(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = UPLOAD_FORM.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String key = m.group(1);
            String replacement = indexOfKey(key) >= 0 ? toEmotionText(key) : m.group();
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Text without its faces, in either form, and trimmed: what is left to read. A text of faces
     * only gives "".
     */
    public static String filter(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = ANY_FORM.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String key = m.group(1) != null ? m.group(1) : m.group(2);
            m.appendReplacement(sb, indexOfKey(key) >= 0 ? "" : Matcher.quoteReplacement(m.group()));
        }
        m.appendTail(sb);
        return sb.toString().trim();
    }

    // ---- shown form ----

    /**
     * The text with each face, in upload or input form, drawn as its picture. Faces are
     * ICON_DIP high, or BIG_ICON_DIP when bigIcon is set. A text holding a link (the profile links
     * that the screens wrap names in) or a line break (the feeds' "<br>") is HTML: it is shown with
     * its markup rendered. Null text gives an empty string.
     */
    public static SpannableString parse(String text, float density, Context context, boolean bigIcon) {
        SpannableString result = new SpannableString(text == null ? ""
                : LINK.matcher(text).find() ? Html.fromHtml(text) : text);
        if (text == null || context == null) {
            return result;
        }
        int size = (int) ((bigIcon ? BIG_ICON_DIP : ICON_DIP) * (density > 0 ? density : 1.0F));
        Matcher m = ANY_FORM.matcher(result);
        while (m.find()) {
            String key = m.group(1) != null ? m.group(1) : m.group(2);
            int index = indexOfKey(key);
            if (index < 0) {
                continue;
            }
            Drawable face = context.getResources().getDrawable(R.drawable.emotion_000 + index);
            if (face == null) {
                continue;
            }
            face.setBounds(0, 0, size, size);
            result.setSpan(new ImageSpan(face, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /** Shown form at the normal size; see parse(String, float, Context, boolean). */
    public static SpannableString parse(String text, float density, Context context) {
        return parse(text, density, context, false);
    }
}
