package com.tencent.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The text rules the screens apply to what the server sends and to what the user types. */
public class StringUtilTest {

    @Test
    public void serverTextIsShownWithItsReferencesResolved() {
        assertEquals("Tom & \"Jerry\" 中'", StringUtil.toDisplayText("Tom &amp; &quot;Jerry&quot; &#x4e2d;&#39;"));
        assertEquals("a &bogus; b & c", StringUtil.formatName("a &bogus; b & c"));
        assertEquals("第一行\n第二行", StringUtil.formatContent("第一行<br/>第二行"));
    }

    @Test
    public void blogHtmlGivesItsTextAndPictures() {
        String html = "<p>香山 &lt;红叶&gt;</p><BR><img src=\"http://h/1.jpg?a=1&amp;b=2\"/><IMG alt=x src='http://h/2.jpg'>";
        assertEquals("香山 <红叶>", StringUtil.stripHtml(html));
        assertEquals(Arrays.asList("http://h/1.jpg?a=1&b=2", "http://h/2.jpg"), StringUtil.getImageUrls(html));
    }

    @Test
    public void typedTextIsTrimmedAndControlCharactersDropped() {
        assertEquals("你好\n世界", StringUtil.filterInput("\u3000 你\u0007好\n世界 \u00a0"));
        assertEquals("", StringUtil.normalize(null));
    }
}
