/*
 * Holds an int type on tag 0 and a long value on tag 1. Both are always written and read as
 * optional, and equals and hashCode cover both.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * One change of a group: its type (1 member stamp, 2 data stamp, 3 new message count) and value.
 */
public final class GrpInfoItem extends JceStruct {
    public int Type = 0;
    /**
     * A long, so any of the listed kinds of value fits into this one field.
     */
    public long Content = 0L;

    public boolean equals(Object o) {
        if (!(o instanceof GrpInfoItem)) {
            return false;
        }
        GrpInfoItem other = (GrpInfoItem) o;
        return JceUtil.equals(this.Type, other.Type)
                && JceUtil.equals(this.Content, other.Content);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { Type, Content });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.Type, 0);
        out.write(this.Content, 1);
    }

    public void readFrom(JceInputStream in) {
        this.Type = in.read(this.Type, 0, false);
        this.Content = in.read(this.Content, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.Type, "Type");
        displayer.display(this.Content, "Content");
    }
}
