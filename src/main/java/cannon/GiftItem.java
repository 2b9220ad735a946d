/*
 * Describes one gift entry as a flat JCE struct of sixteen fields under tags 0 to 15. It provides
 * the encode, decode, compare and text-dump methods the JCE runtime calls. writeTo and readFrom
 * walk the tags in the same ascending order, and every tag is optional on read. Instances also
 * travel as nested values: GiftReceived carries one under its tag 7 and GiftType holds a list of
 * them, and each of those decodes through a GiftItem prototype.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GiftItem extends JceStruct {
    public long id = 0;
    public String name = "";
    public int price = 0;
    public int vip_price = 0;
    public String format = "";
    public int item_type = 0;
    public String remark = "";
    /**
     * A single byte on the wire. Both codec methods pick the byte overload because the argument
     * they pass is this byte field.
     */
    public byte special_type = 0;
    public String pre_format = "";
    public int type_id = 0;
    public String warm_msg = "";
    public int css_id = 0;
    public String picurl_65 = "";
    public String picurl_100 = "";
    public String picurl_100_ex = "";
    public String picurl_65_ex = "";

    /**
     * Compares all sixteen fields in tag order through JceUtil.equals; the && chain returns false
     * at the first field that differs.
     */
    public final boolean equals(Object other) {
        GiftItem that = (GiftItem) other;
        return JceUtil.equals(this.id, that.id)
                && JceUtil.equals(this.name, that.name)
                && JceUtil.equals(this.price, that.price)
                && JceUtil.equals(this.vip_price, that.vip_price)
                && JceUtil.equals(this.format, that.format)
                && JceUtil.equals(this.item_type, that.item_type)
                && JceUtil.equals(this.remark, that.remark)
                && JceUtil.equals(this.special_type, that.special_type)
                && JceUtil.equals(this.pre_format, that.pre_format)
                && JceUtil.equals(this.type_id, that.type_id)
                && JceUtil.equals(this.warm_msg, that.warm_msg)
                && JceUtil.equals(this.css_id, that.css_id)
                && JceUtil.equals(this.picurl_65, that.picurl_65)
                && JceUtil.equals(this.picurl_100, that.picurl_100)
                && JceUtil.equals(this.picurl_100_ex, that.picurl_100_ex)
                && JceUtil.equals(this.picurl_65_ex, that.picurl_65_ex);
    }

    /**
     * Delegates to the inherited clone. On CloneNotSupportedException the assert fires only with
     * assertions enabled; otherwise the method returns null.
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
     * The seven numeric fields (id, price, vip_price, item_type, special_type, type_id, css_id)
     * are written unconditionally, even when zero. Each string goes out only when non-null, so a
     * null remark leaves a gap at tag 6, which readFrom tolerates because that tag is optional.
     * Empty strings, the defaults, are still written.
     */
    public final void writeTo(JceOutputStream out) {
        out.write(this.id, 0);
        if (this.name != null) {
            out.write(this.name, 1);
        }
        out.write(this.price, 2);
        out.write(this.vip_price, 3);
        if (this.format != null) {
            out.write(this.format, 4);
        }
        out.write(this.item_type, 5);
        if (this.remark != null) {
            out.write(this.remark, 6);
        }
        out.write(this.special_type, 7);
        if (this.pre_format != null) {
            out.write(this.pre_format, 8);
        }
        out.write(this.type_id, 9);
        if (this.warm_msg != null) {
            out.write(this.warm_msg, 10);
        }
        out.write(this.css_id, 11);
        if (this.picurl_65 != null) {
            out.write(this.picurl_65, 12);
        }
        if (this.picurl_100 != null) {
            out.write(this.picurl_100, 13);
        }
        if (this.picurl_100_ex != null) {
            out.write(this.picurl_100_ex, 14);
        }
        if (this.picurl_65_ex != null) {
            out.write(this.picurl_65_ex, 15);
        }
    }

    /**
     * Every tag is read with the required flag false, so a payload carrying only tag 0 still
     * decodes. For the numeric fields the current value is passed as the fallback, so a fresh
     * object keeps its 0 when a tag is missing. Reads must stay in ascending tag order to mirror
     * writeTo.
     */
    public final void readFrom(JceInputStream in) {
        this.id = in.read(this.id, 0, false);
        this.name = in.readString(1, false);
        this.price = in.read(this.price, 2, false);
        this.vip_price = in.read(this.vip_price, 3, false);
        this.format = in.readString(4, false);
        this.item_type = in.read(this.item_type, 5, false);
        this.remark = in.readString(6, false);
        // Because the fallback argument is a byte, the call resolves to the byte overload, so the
        // decoded value stays a byte.
        this.special_type = in.read(this.special_type, 7, false);
        this.pre_format = in.readString(8, false);
        this.type_id = in.read(this.type_id, 9, false);
        this.warm_msg = in.readString(10, false);
        this.css_id = in.read(this.css_id, 11, false);
        this.picurl_65 = in.readString(12, false);
        this.picurl_100 = in.readString(13, false);
        this.picurl_100_ex = in.readString(14, false);
        this.picurl_65_ex = in.readString(15, false);
    }

    /**
     * Writes each field with its name, in tag order, through a JceDisplayer positioned at the
     * given indent.
     */
    public final void display(StringBuilder out, int indent) {
        JceDisplayer display = new JceDisplayer(out, indent);
        display.display(this.id, "id");
        display.display(this.name, "name");
        display.display(this.price, "price");
        display.display(this.vip_price, "vip_price");
        display.display(this.format, "format");
        display.display(this.item_type, "item_type");
        display.display(this.remark, "remark");
        display.display(this.special_type, "special_type");
        display.display(this.pre_format, "pre_format");
        display.display(this.type_id, "type_id");
        display.display(this.warm_msg, "warm_msg");
        display.display(this.css_id, "css_id");
        display.display(this.picurl_65, "picurl_65");
        display.display(this.picurl_100, "picurl_100");
        display.display(this.picurl_100_ex, "picurl_100_ex");
        display.display(this.picurl_65_ex, "picurl_65_ex");
    }
}
