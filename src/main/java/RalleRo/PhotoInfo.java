/*
 * Carries one picture as a Jce struct of six strings and one int under tags 0 to 6. writeTo writes
 * them and readFrom reads them back under the same tags, and equals, hashCode and display cover
 * the same seven fields in tag order.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A picture sent through the feed: album and photo ids, large and small URLs, whether the sender
 * is a friend, and the sender's hash id.
 */
public final class PhotoInfo extends JceStruct {
    public String aid = "";
    public String lid = "";
    public String sid = "";
    public String lurl = "";
    public String surl = "";
    public int is_friend = 0;
    public String sender_hash = "";

    /**
     * Equal only when all seven fields match; hashCode takes the same fields, so a field added to
     * one must also go into the other.
     */
    public boolean equals(Object o) {
        if (!(o instanceof PhotoInfo)) {
            return false;
        }
        PhotoInfo other = (PhotoInfo) o;
        return JceUtil.equals(this.aid, other.aid)
                && JceUtil.equals(this.lid, other.lid)
                && JceUtil.equals(this.sid, other.sid)
                && JceUtil.equals(this.lurl, other.lurl)
                && JceUtil.equals(this.surl, other.surl)
                && JceUtil.equals(this.is_friend, other.is_friend)
                && JceUtil.equals(this.sender_hash, other.sender_hash);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                aid, lid, sid, lurl, surl, is_friend, sender_hash
        });
    }

    public void writeTo(JceOutputStream out) {
        // Null strings are skipped, which leaves their tags out; is_friend is a primitive and is
        // always written, 0 included.
        if (this.aid != null) {
            out.write(this.aid, 0);
        }
        if (this.lid != null) {
            out.write(this.lid, 1);
        }
        if (this.sid != null) {
            out.write(this.sid, 2);
        }
        if (this.lurl != null) {
            out.write(this.lurl, 3);
        }
        if (this.surl != null) {
            out.write(this.surl, 4);
        }
        out.write(this.is_friend, 5);
        if (this.sender_hash != null) {
            out.write(this.sender_hash, 6);
        }
    }

    /**
     * Each tag is optional, so a picture missing some tags still parses; is_friend passes its
     * current value as the fallback for an absent tag 5.
     */
    public void readFrom(JceInputStream in) {
        this.aid = in.readString(0, false);
        this.lid = in.readString(1, false);
        this.sid = in.readString(2, false);
        this.lurl = in.readString(3, false);
        this.surl = in.readString(4, false);
        this.is_friend = in.read(this.is_friend, 5, false);
        this.sender_hash = in.readString(6, false);
    }

    /**
     * Labels each field with its name for a readable dump at the given nesting level.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.aid, "aid");
        displayer.display(this.lid, "lid");
        displayer.display(this.sid, "sid");
        displayer.display(this.lurl, "lurl");
        displayer.display(this.surl, "surl");
        displayer.display(this.is_friend, "is_friend");
        displayer.display(this.sender_hash, "sender_hash");
    }
}
