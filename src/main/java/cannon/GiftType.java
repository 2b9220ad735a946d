/*
 * Groups gifts under one type: a numeric typeId at tag 0, a description at tag 1, and a list of
 * GiftItem entries at tag 2. It provides the JCE encode, decode, compare and dump methods.
 * readFrom decodes the list through the shared cache_gifts prototype, which it builds on first
 * use.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GiftType extends JceStruct {
    /**
     * Shared prototype list whose one GiftItem element steers list decoding for tag 2. It stays
     * null until the first readFrom.
     */
    static ArrayList cache_gifts;
    public int typeId = 0;
    public String typeDesc = "";
    public ArrayList gifts = null;

    public final boolean equals(Object other) {
        // A null or non-GiftType argument yields false before the cast is reached.
        if (!(other instanceof GiftType)) {
            return false;
        }
        GiftType that = (GiftType) other;
        return JceUtil.equals(this.typeId, that.typeId)
                && JceUtil.equals(this.typeDesc, that.typeDesc)
                && JceUtil.equals(this.gifts, that.gifts);
    }

    public final Object clone() {
        Object theClone = null;
        try {
            theClone = super.clone();
        } catch (CloneNotSupportedException cloneException) {
            assert false;
        }
        return theClone;
    }

    public final void writeTo(JceOutputStream out) {
        out.write(this.typeId, 0);
        if (this.typeDesc != null) {
            out.write(this.typeDesc, 1);
        }
        // A null gifts list leaves tag 2 absent, while an empty non-null list is still passed to
        // the writer.
        if (this.gifts != null) {
            out.write(this.gifts, 2);
        }
    }

    public final void readFrom(JceInputStream in) {
        this.typeId = in.read(this.typeId, 0, false);
        this.typeDesc = in.readString(1, false);
        // The prototype is built once, by whichever instance decodes first, and reused afterwards
        // by all of them.
        if (cache_gifts == null) {
            // prototype element tells the stream the list's element type
            cache_gifts = new ArrayList();
            cache_gifts.add(new GiftItem());
        }
        this.gifts = in.read(cache_gifts, 2, false);
    }

    public final void display(StringBuilder out, int indent) {
        JceDisplayer display = new JceDisplayer(out, indent);
        display.display(this.typeId, "typeId");
        display.display(this.typeDesc, "typeDesc");
        display.display(this.gifts, "gifts");
    }
}
