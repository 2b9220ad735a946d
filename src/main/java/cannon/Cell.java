/*
 * Carries one cell as a Jce struct of four numbers under tags 0 to 3. writeTo and readFrom use the
 * same tags, and equals and hashCode cover the same four fields.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * One mobile cell seen by the phone, sent with a nearby-people query: country and network codes,
 * location area and cell id.
 */
public final class Cell extends JceStruct {
    public short mcc = 0;
    public short mnc = 0;
    public int lac = 0;
    public int cellid = 0;

    public boolean equals(Object o) {
        if (!(o instanceof Cell)) {
            return false;
        }
        Cell other = (Cell) o;
        return JceUtil.equals(this.mcc, other.mcc)
                && JceUtil.equals(this.mnc, other.mnc)
                && JceUtil.equals(this.lac, other.lac)
                && JceUtil.equals(this.cellid, other.cellid);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { mcc, mnc, lac, cellid });
    }

    /**
     * All four fields are primitives, so every tag is always written, even when its value is still
     * 0; mcc and mnc go out as shorts, lac and cellid as ints.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.mcc, 0);
        out.write(this.mnc, 1);
        out.write(this.lac, 2);
        out.write(this.cellid, 3);
    }

    /**
     * Each read is optional and passes the current value as the fallback, so a missing tag leaves
     * that field unchanged.
     */
    public void readFrom(JceInputStream in) {
        this.mcc = in.read(this.mcc, 0, false);
        this.mnc = in.read(this.mnc, 1, false);
        this.lac = in.read(this.lac, 2, false);
        this.cellid = in.read(this.cellid, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.mcc, "mcc");
        displayer.display(this.mnc, "mnc");
        displayer.display(this.lac, "lac");
        displayer.display(this.cellid, "cellid");
    }
}
