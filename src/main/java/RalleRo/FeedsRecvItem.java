/*
 * Carries one receiver as a Jce struct of three strings under tags 0, 1 and 2, written by writeTo
 * and read back by readFrom under the same tags.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * One receiver of a feed entry: hash id, name and portrait URL.
 */
public final class FeedsRecvItem extends JceStruct {
    public String hash = "";
    public String name = "";
    public String pic = "";

    /**
     * Equal when all three strings match, and hashCode uses the same three, so the two stay
     * consistent.
     */
    public boolean equals(Object o) {
        if (!(o instanceof FeedsRecvItem)) {
            return false;
        }
        FeedsRecvItem other = (FeedsRecvItem) o;
        return JceUtil.equals(this.hash, other.hash)
                && JceUtil.equals(this.name, other.name)
                && JceUtil.equals(this.pic, other.pic);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { hash, name, pic });
    }

    public void writeTo(JceOutputStream out) {
        // A null string is not written, so its tag is absent; readFrom treats every tag as
        // optional and still parses such an entry.
        if (this.hash != null) {
            out.write(this.hash, 0);
        }
        if (this.name != null) {
            out.write(this.name, 1);
        }
        if (this.pic != null) {
            out.write(this.pic, 2);
        }
    }

    public void readFrom(JceInputStream in) {
        this.hash = in.readString(0, false);
        this.name = in.readString(1, false);
        this.pic = in.readString(2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.hash, "hash");
        displayer.display(this.name, "name");
        displayer.display(this.pic, "pic");
    }
}
