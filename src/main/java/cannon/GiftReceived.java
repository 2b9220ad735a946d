/*
 * Represents a received-gift record made of 42 tagged fields, tags 0 to 41, including one nested
 * GiftItem under tag 7. writeTo emits the fields in ascending tag order, readFrom consumes the
 * same tags in the same order with every tag optional, and display dumps them by name. Decoding
 * the nested gift goes through the static cache_gift prototype, which readFrom creates on first
 * use and shares among all instances. Any new field must take a fresh tag in both codec methods
 * and in display, since the tag number alone ties a wire value to its field.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GiftReceived extends JceStruct {
    /**
     * Prototype GiftItem shared by every instance and passed to the stream so that tag 7 is
     * decoded as a GiftItem. It stays null until the first readFrom.
     */
    static GiftItem cache_gift;
    public long id = 0;
    public long send_uin = 0;
    public long recv_uin = 0;
    public int time = 0;
    public String diy_url = "";
    public String content = "";
    public byte from = 0;
    /**
     * Null by default, in which case writeTo omits tag 7 entirely. readFrom assigns whatever the
     * stream returns for that tag.
     */
    public GiftItem gift = null;
    /**
     * Defaults to true, unlike the other primitives. readFrom passes the current value as the
     * fallback, so a fresh instance decoded from a payload lacking tag 8 keeps true.
     */
    public boolean is_private = true;
    public String send_nick = "";
    public String recv_nick = "";
    public int diy_fontcolor = 0;
    public int arch = 0;
    public String sid = "";
    public int app_id = 0;
    /**
     * Declared short, so both codec methods resolve to the short overloads for tag 15. Changing
     * its Java type changes which overload runs on both sides.
     */
    public short type_id = 0;
    public long biz_id = 0;
    public long app_flag = 0;
    public String pic_baseurl = "";
    public String pic_65 = "";
    public String pic_100 = "";
    public String pic_big = "";
    public String pic_preview = "";
    public String word_content = "";
    public String word_name = "";
    public String word_desc = "";
    public String url_audio = "";
    public String url_video = "";
    public String url_video_thumbnail = "";
    public String picurl_65 = "";
    public String picurl_100 = "";
    public String url_audio_ex = "";
    public String picurl_100_ex = "";
    public String url_video_thumbnail_ex = "";
    public String url_video_ex = "";
    public String pic_baseurl_ex = "";
    public String picurl_65_ex = "";
    public String diy_url_ex = "";
    public String pic_preview_ex = "";
    public String pic_big_ex = "";
    public String pic_65_ex = "";
    public String pic_100_ex = "";

    /**
     * Compares all 42 fields with JceUtil.equals in tag order, the nested gift included. The &&
     * chain returns false at the first difference, so later fields are not examined.
     */
    public final boolean equals(Object other) {
        GiftReceived that = (GiftReceived) other;
        return JceUtil.equals(this.id, that.id)
                && JceUtil.equals(this.send_uin, that.send_uin)
                && JceUtil.equals(this.recv_uin, that.recv_uin)
                && JceUtil.equals(this.time, that.time)
                && JceUtil.equals(this.diy_url, that.diy_url)
                && JceUtil.equals(this.content, that.content)
                && JceUtil.equals(this.from, that.from)
                && JceUtil.equals(this.gift, that.gift)
                && JceUtil.equals(this.is_private, that.is_private)
                && JceUtil.equals(this.send_nick, that.send_nick)
                && JceUtil.equals(this.recv_nick, that.recv_nick)
                && JceUtil.equals(this.diy_fontcolor, that.diy_fontcolor)
                && JceUtil.equals(this.arch, that.arch)
                && JceUtil.equals(this.sid, that.sid)
                && JceUtil.equals(this.app_id, that.app_id)
                && JceUtil.equals(this.type_id, that.type_id)
                && JceUtil.equals(this.biz_id, that.biz_id)
                && JceUtil.equals(this.app_flag, that.app_flag)
                && JceUtil.equals(this.pic_baseurl, that.pic_baseurl)
                && JceUtil.equals(this.pic_65, that.pic_65)
                && JceUtil.equals(this.pic_100, that.pic_100)
                && JceUtil.equals(this.pic_big, that.pic_big)
                && JceUtil.equals(this.pic_preview, that.pic_preview)
                && JceUtil.equals(this.word_content, that.word_content)
                && JceUtil.equals(this.word_name, that.word_name)
                && JceUtil.equals(this.word_desc, that.word_desc)
                && JceUtil.equals(this.url_audio, that.url_audio)
                && JceUtil.equals(this.url_video, that.url_video)
                && JceUtil.equals(this.url_video_thumbnail, that.url_video_thumbnail)
                && JceUtil.equals(this.picurl_65, that.picurl_65)
                && JceUtil.equals(this.picurl_100, that.picurl_100)
                && JceUtil.equals(this.url_audio_ex, that.url_audio_ex)
                && JceUtil.equals(this.picurl_100_ex, that.picurl_100_ex)
                && JceUtil.equals(this.url_video_thumbnail_ex, that.url_video_thumbnail_ex)
                && JceUtil.equals(this.url_video_ex, that.url_video_ex)
                && JceUtil.equals(this.pic_baseurl_ex, that.pic_baseurl_ex)
                && JceUtil.equals(this.picurl_65_ex, that.picurl_65_ex)
                && JceUtil.equals(this.diy_url_ex, that.diy_url_ex)
                && JceUtil.equals(this.pic_preview_ex, that.pic_preview_ex)
                && JceUtil.equals(this.pic_big_ex, that.pic_big_ex)
                && JceUtil.equals(this.pic_65_ex, that.pic_65_ex)
                && JceUtil.equals(this.pic_100_ex, that.pic_100_ex);
    }

    /**
     * Delegates to the inherited clone. A CloneNotSupportedException trips the assert only when
     * assertions are on; otherwise null is returned.
     */
    public final Object clone() {
        Object theClone = null;
        try {
            theClone = super.clone();
        } catch (CloneNotSupportedException cloneException) {
            assert false;
        }
        return theClone;
    }

    /**
     * Every primitive field is written unconditionally, zero included. Strings and the nested gift
     * are written only when non-null. Tags must ascend here in the same sequence readFrom expects.
     */
    public final void writeTo(JceOutputStream out) {
        out.write(this.id, 0);
        out.write(this.send_uin, 1);
        out.write(this.recv_uin, 2);
        out.write(this.time, 3);
        if (this.diy_url != null) {
            out.write(this.diy_url, 4);
        }
        if (this.content != null) {
            out.write(this.content, 5);
        }
        // from is a byte, so it goes out through the byte overload under tag 6.
        out.write(this.from, 6);
        // A null gift leaves tag 7 absent; a non-null one is written as a nested struct under that
        // tag.
        if (this.gift != null) {
            out.write(this.gift, 7);
        }
        // The boolean is always written, so is_private set to false still occupies tag 8.
        out.write(this.is_private, 8);
        if (this.send_nick != null) {
            out.write(this.send_nick, 9);
        }
        if (this.recv_nick != null) {
            out.write(this.recv_nick, 10);
        }
        // diy_fontcolor and arch, at tags 11 and 12, are plain ints written even when they hold 0.
        out.write(this.diy_fontcolor, 11);
        out.write(this.arch, 12);
        if (this.sid != null) {
            out.write(this.sid, 13);
        }
        // Tags 14 to 17 mix int, short and long fields. Each write picks its overload from the
        // field's declared type.
        out.write(this.app_id, 14);
        out.write(this.type_id, 15);
        out.write(this.biz_id, 16);
        out.write(this.app_flag, 17);
        // Tags 18 to 41 are all strings under the same null-skip rule. For example, a record where
        // every string in this range is null except pic_65 emits only tag 19 here. Empty strings,
        // the defaults, are still written.
        if (this.pic_baseurl != null) {
            out.write(this.pic_baseurl, 18);
        }
        if (this.pic_65 != null) {
            out.write(this.pic_65, 19);
        }
        if (this.pic_100 != null) {
            out.write(this.pic_100, 20);
        }
        if (this.pic_big != null) {
            out.write(this.pic_big, 21);
        }
        if (this.pic_preview != null) {
            out.write(this.pic_preview, 22);
        }
        if (this.word_content != null) {
            out.write(this.word_content, 23);
        }
        if (this.word_name != null) {
            out.write(this.word_name, 24);
        }
        if (this.word_desc != null) {
            out.write(this.word_desc, 25);
        }
        if (this.url_audio != null) {
            out.write(this.url_audio, 26);
        }
        if (this.url_video != null) {
            out.write(this.url_video, 27);
        }
        if (this.url_video_thumbnail != null) {
            out.write(this.url_video_thumbnail, 28);
        }
        if (this.picurl_65 != null) {
            out.write(this.picurl_65, 29);
        }
        if (this.picurl_100 != null) {
            out.write(this.picurl_100, 30);
        }
        if (this.url_audio_ex != null) {
            out.write(this.url_audio_ex, 31);
        }
        if (this.picurl_100_ex != null) {
            out.write(this.picurl_100_ex, 32);
        }
        if (this.url_video_thumbnail_ex != null) {
            out.write(this.url_video_thumbnail_ex, 33);
        }
        if (this.url_video_ex != null) {
            out.write(this.url_video_ex, 34);
        }
        if (this.pic_baseurl_ex != null) {
            out.write(this.pic_baseurl_ex, 35);
        }
        if (this.picurl_65_ex != null) {
            out.write(this.picurl_65_ex, 36);
        }
        if (this.diy_url_ex != null) {
            out.write(this.diy_url_ex, 37);
        }
        if (this.pic_preview_ex != null) {
            out.write(this.pic_preview_ex, 38);
        }
        if (this.pic_big_ex != null) {
            out.write(this.pic_big_ex, 39);
        }
        if (this.pic_65_ex != null) {
            out.write(this.pic_65_ex, 40);
        }
        if (this.pic_100_ex != null) {
            out.write(this.pic_100_ex, 41);
        }
    }

    /**
     * Every tag is read with the required flag false, so even tag 0 may be missing without failing
     * the decode. Primitive reads pass the field's current value as the fallback, and the
     * argument's type selects the overload, so the long, int, byte, short and boolean fields each
     * go through their own read.
     */
    public final void readFrom(JceInputStream in) {
        this.id = in.read(this.id, 0, false);
        this.send_uin = in.read(this.send_uin, 1, false);
        this.recv_uin = in.read(this.recv_uin, 2, false);
        this.time = in.read(this.time, 3, false);
        this.diy_url = in.readString(4, false);
        this.content = in.readString(5, false);
        this.from = in.read(this.from, 6, false);
        // The prototype is built on the first decode by any instance and reused from then on.
        if (cache_gift == null) {
            cache_gift = new GiftItem();
        }
        // cache_gift serves only as the type guide for the nested struct under tag 7; the value
        // the stream returns becomes gift.
        this.gift = in.read(cache_gift, 7, false);
        this.is_private = in.read(this.is_private, 8, false);
        this.send_nick = in.readString(9, false);
        this.recv_nick = in.readString(10, false);
        this.diy_fontcolor = in.read(this.diy_fontcolor, 11, false);
        this.arch = in.read(this.arch, 12, false);
        this.sid = in.readString(13, false);
        this.app_id = in.read(this.app_id, 14, false);
        this.type_id = in.read(this.type_id, 15, false);
        this.biz_id = in.read(this.biz_id, 16, false);
        this.app_flag = in.read(this.app_flag, 17, false);
        // From tag 18 onward every field is a string read by tag alone, with no fallback argument.
        // The tag numbers must match writeTo one for one.
        this.pic_baseurl = in.readString(18, false);
        this.pic_65 = in.readString(19, false);
        this.pic_100 = in.readString(20, false);
        this.pic_big = in.readString(21, false);
        this.pic_preview = in.readString(22, false);
        this.word_content = in.readString(23, false);
        this.word_name = in.readString(24, false);
        this.word_desc = in.readString(25, false);
        this.url_audio = in.readString(26, false);
        this.url_video = in.readString(27, false);
        this.url_video_thumbnail = in.readString(28, false);
        this.picurl_65 = in.readString(29, false);
        this.picurl_100 = in.readString(30, false);
        this.url_audio_ex = in.readString(31, false);
        this.picurl_100_ex = in.readString(32, false);
        this.url_video_thumbnail_ex = in.readString(33, false);
        this.url_video_ex = in.readString(34, false);
        this.pic_baseurl_ex = in.readString(35, false);
        this.picurl_65_ex = in.readString(36, false);
        this.diy_url_ex = in.readString(37, false);
        this.pic_preview_ex = in.readString(38, false);
        this.pic_big_ex = in.readString(39, false);
        this.pic_65_ex = in.readString(40, false);
        this.pic_100_ex = in.readString(41, false);
    }

    /**
     * Dumps all 42 fields by name, in tag order, at the given indent. The nested gift is handed to
     * the displayer as a whole value.
     */
    public final void display(StringBuilder out, int indent) {
        JceDisplayer display = new JceDisplayer(out, indent);
        display.display(this.id, "id");
        display.display(this.send_uin, "send_uin");
        display.display(this.recv_uin, "recv_uin");
        display.display(this.time, "time");
        display.display(this.diy_url, "diy_url");
        display.display(this.content, "content");
        display.display(this.from, "from");
        display.display(this.gift, "gift");
        display.display(this.is_private, "is_private");
        display.display(this.send_nick, "send_nick");
        display.display(this.recv_nick, "recv_nick");
        display.display(this.diy_fontcolor, "diy_fontcolor");
        display.display(this.arch, "arch");
        display.display(this.sid, "sid");
        display.display(this.app_id, "app_id");
        display.display(this.type_id, "type_id");
        display.display(this.biz_id, "biz_id");
        display.display(this.app_flag, "app_flag");
        display.display(this.pic_baseurl, "pic_baseurl");
        display.display(this.pic_65, "pic_65");
        display.display(this.pic_100, "pic_100");
        display.display(this.pic_big, "pic_big");
        display.display(this.pic_preview, "pic_preview");
        display.display(this.word_content, "word_content");
        display.display(this.word_name, "word_name");
        display.display(this.word_desc, "word_desc");
        display.display(this.url_audio, "url_audio");
        display.display(this.url_video, "url_video");
        display.display(this.url_video_thumbnail, "url_video_thumbnail");
        display.display(this.picurl_65, "picurl_65");
        display.display(this.picurl_100, "picurl_100");
        display.display(this.url_audio_ex, "url_audio_ex");
        display.display(this.picurl_100_ex, "picurl_100_ex");
        display.display(this.url_video_thumbnail_ex, "url_video_thumbnail_ex");
        display.display(this.url_video_ex, "url_video_ex");
        display.display(this.pic_baseurl_ex, "pic_baseurl_ex");
        display.display(this.picurl_65_ex, "picurl_65_ex");
        display.display(this.diy_url_ex, "diy_url_ex");
        display.display(this.pic_preview_ex, "pic_preview_ex");
        display.display(this.pic_big_ex, "pic_big_ex");
        display.display(this.pic_65_ex, "pic_65_ex");
        display.display(this.pic_100_ex, "pic_100_ex");
    }
}
