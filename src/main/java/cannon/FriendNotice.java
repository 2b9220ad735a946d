/*
 * Holds one record in the JCE tagged binary format. writeTo emits each field under a fixed numeric
 * tag, readFrom restores fields from those same tags, and display renders them as labelled text.
 * The two codec methods must stay in step tag for tag, because the tag number, not the field
 * order, is what pairs a written value with its field. Decoding the com_friends list at tag 11
 * depends on the static cache_com_friends template, which readFrom builds once and every instance
 * then shares.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FriendNotice extends JceStruct {
    /**
     * Prototype list shared by all instances. Its single element fixes the element type the stream
     * decodes for tag 11. It stays null until the first readFrom on any instance.
     */
    static volatile ArrayList cache_com_friends;
    public int com_fri_count = 0;
    public int time = 0;
    public String schoolname = "";
    public String desc = "";
    public String hash = "";
    public String trade = "";
    public String name = "";
    public String company = "";
    public String split_time = "";
    public String pic = "";
    public ArrayList com_friends = null;
    public String applyfrom = "";
    public String pic_ex = "";

    /**
     * Compares all thirteen fields through JceUtil.equals, including the com_friends list, and
     * stops at the first mismatch.
     */
    public final boolean equals(Object other) {
        FriendNotice that = (FriendNotice) other;
        return JceUtil.equals(this.com_fri_count, that.com_fri_count)
                && JceUtil.equals(this.time, that.time)
                && JceUtil.equals(this.schoolname, that.schoolname)
                && JceUtil.equals(this.desc, that.desc)
                && JceUtil.equals(this.hash, that.hash)
                && JceUtil.equals(this.trade, that.trade)
                && JceUtil.equals(this.name, that.name)
                && JceUtil.equals(this.company, that.company)
                && JceUtil.equals(this.split_time, that.split_time)
                && JceUtil.equals(this.pic, that.pic)
                && JceUtil.equals(this.com_friends, that.com_friends)
                && JceUtil.equals(this.applyfrom, that.applyfrom)
                && JceUtil.equals(this.pic_ex, that.pic_ex);
    }

    /**
     * Delegates to the inherited clone. If that throws, the assert trips only when assertions are
     * enabled; otherwise null is returned.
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
     * Tags run from 1 to 13 in ascending order, the same order readFrom consumes them. Tags 1 to 3
     * are written unconditionally, matching the required reads. The rest are skipped when null, so
     * with trade set to null nothing goes out under tag 6.
     */
    public final void writeTo(JceOutputStream out) {
        out.write(this.com_fri_count, 1);
        out.write(this.time, 2);
        out.write(this.schoolname, 3);
        if (this.desc != null) {
            out.write(this.desc, 4);
        }
        if (this.hash != null) {
            out.write(this.hash, 5);
        }
        if (this.trade != null) {
            out.write(this.trade, 6);
        }
        if (this.name != null) {
            out.write(this.name, 7);
        }
        if (this.company != null) {
            out.write(this.company, 8);
        }
        if (this.split_time != null) {
            out.write(this.split_time, 9);
        }
        if (this.pic != null) {
            out.write(this.pic, 10);
        }
        if (this.com_friends != null) {
            out.write(this.com_friends, 11);
        }
        if (this.applyfrom != null) {
            out.write(this.applyfrom, 12);
        }
        if (this.pic_ex != null) {
            out.write(this.pic_ex, 13);
        }
    }

    public final void readFrom(JceInputStream in) {
        // Tags 1 to 3 pass true as the required flag, and they are the only required tags here.
        // Later tags are optional, so a payload that omits, say, tag 9 still decodes. For the int
        // fields the current value is passed as the fallback.
        this.com_fri_count = in.read(this.com_fri_count, 1, true);
        this.time = in.read(this.time, 2, true);
        this.schoolname = in.readString(3, true);
        this.desc = in.readString(4, false);
        this.hash = in.readString(5, false);
        this.trade = in.readString(6, false);
        this.name = in.readString(7, false);
        this.company = in.readString(8, false);
        this.split_time = in.readString(9, false);
        this.pic = in.readString(10, false);
        // The template is built lazily on the first decode only, then reused by every later
        // readFrom on any instance.
        if (cache_com_friends == null) {
            // prototype element tells the stream the list's element type
            ArrayList template = new ArrayList();
            template.add(new User());
            cache_com_friends = template;
        }
        // The template serves only as a type guide; whatever the stream returns for tag 11 is what
        // lands in com_friends.
        this.com_friends = in.read(cache_com_friends, 11, false);
        this.applyfrom = in.readString(12, false);
        this.pic_ex = in.readString(13, false);
    }

    /**
     * Emits every field, labelled by its name and in tag order, through a JceDisplayer at the
     * given indent. Null fields are still handed to the displayer.
     */
    public final void display(StringBuilder out, int indent) {
        JceDisplayer display = new JceDisplayer(out, indent);
        display.display(this.com_fri_count, "com_fri_count");
        display.display(this.time, "time");
        display.display(this.schoolname, "schoolname");
        display.display(this.desc, "desc");
        display.display(this.hash, "hash");
        display.display(this.trade, "trade");
        display.display(this.name, "name");
        display.display(this.company, "company");
        display.display(this.split_time, "split_time");
        display.display(this.pic, "pic");
        display.display(this.com_friends, "com_friends");
        display.display(this.applyfrom, "applyfrom");
        display.display(this.pic_ex, "pic_ex");
    }
}
