/*
 * Checks EmojiTextParser's conversions between the typed face shorthand, the bracketed form sent
 * to the server and a drawn SpannableString. The first test round-trips text through encode and
 * decodeText and strips faces with filter. The second renders through parse with Robolectric's
 * application context and counts the ImageSpan and URLSpan spans it attaches.
 */
package com.tencent.pengyou.activity;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Faces between the input box ("/e100"), the server ("[em]e100[/em]") and the screen. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTextParserTest {

    @Test
    public void facesGoToTheSentFormAndBackUnchanged() {
        // Two codes that name faces are mixed with /e999 and /e1, which the expected results show
        // encode and filter leave as written.
        String typed = "早上好/e100，跑步去/e204！/e999 /e1";
        String sent = EmojiTextParser.encode(typed);
        assertEquals("早上好[em]e100[/em]，跑步去[em]e204[/em]！/e999 /e1", sent);
        assertEquals(typed, EmojiTextParser.decodeText(sent));
        assertEquals("a key that names no face stays as written",
                "[em]e999[/em]", EmojiTextParser.decodeText("[em]e999[/em]"));
        assertEquals("早上好，跑步去！/e999 /e1", EmojiTextParser.filter(sent));
        assertEquals("", EmojiTextParser.filter("/e100[em]e101[/em]"));
    }

    @Test
    public void shownFormDrawsFacesOfBothFormsAndRendersProfileLinks() {
        SpannableString shown = EmojiTextParser.parse("好/e100和[em]e101[/em]/e999", 1.5F,
                RuntimeEnvironment.getApplication(), false);
        ImageSpan[] faces = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(2, faces.length);
        // The first face starts at index 1, right after the one-character prefix, so a face's span
        // sits where its code stood.
        assertEquals(1, shown.getSpanStart(faces[0]));
        // At scale 1.5F the drawn face is 30 wide; changing the face size or how the scale is
        // applied changes this number.
        assertEquals(30, faces[0].getDrawable().getBounds().width());

        SpannableString name = EmojiTextParser.parse(
                "<a href='tt://Profile?uin=7a1f0c10002&whose=王芳'>王芳</a>/e100", 1.0F,
                RuntimeEnvironment.getApplication(), false);
        // The anchor tag is replaced by its text, while the face code keeps its characters under
        // the image span.
        assertEquals("王芳/e100", name.toString());
        URLSpan[] links = name.getSpans(0, name.length(), URLSpan.class);
        assertEquals("tt://Profile?uin=7a1f0c10002&whose=王芳", links[0].getURL());
        assertEquals(1, name.getSpans(0, name.length(), ImageSpan.class).length);

        // a feed's line break before an uploaded photo's description (FeedItemAdapter)
        assertEquals("\n香山又去了一次。", EmojiTextParser.parse("<br>香山又去了一次。", 1.0F,
                RuntimeEnvironment.getApplication(), false).toString());
    }
}
