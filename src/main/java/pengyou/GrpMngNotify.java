/*
 * Holds one group management notification and converts it to and from the tagged JCE encoding.
 * writeTo puts shMngType at tag 0, vMngPack at tag 1 and AlterGrpInfo at tag 2, and readFrom reads
 * the same tags back, all three as optional. The static cache fields are prototypes that readFrom
 * builds on its first call and that every instance then shares; they tell the reader which type to
 * decode at their tag. equals, hashCode and display cover the same three fields.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A group notification pushed as the body of a GrpMsg: the management type, its encoded pack and
 * the changed group stamps.
 */
public final class GrpMngNotify extends JceStruct {
    /**
     * Prototypes for readFrom only; they are never filled with message data.
     */
    static byte[] cache_vMngPack;
    static UserAlterGrpInfo cache_AlterGrpInfo;

    public short shMngType = 0;
    public byte[] vMngPack = null;
    public UserAlterGrpInfo AlterGrpInfo = null;

    public boolean equals(Object o) {
        if (!(o instanceof GrpMngNotify)) {
            return false;
        }
        GrpMngNotify other = (GrpMngNotify) o;
        return JceUtil.equals(this.shMngType, other.shMngType)
                && JceUtil.equals(this.vMngPack, other.vMngPack)
                && JceUtil.equals(this.AlterGrpInfo, other.AlterGrpInfo);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { shMngType, vMngPack, AlterGrpInfo });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.shMngType, 0);
        // A null pack or group info is left out of the output, so the reading side finds no tag 1
        // or 2 and does not fail, because those reads are optional.
        if (this.vMngPack != null) {
            out.write(this.vMngPack, 1);
        }
        if (this.AlterGrpInfo != null) {
            out.write(this.AlterGrpInfo, 2);
        }
    }

    public void readFrom(JceInputStream in) {
        // The field's current value is passed as the fallback, so a missing tag 0 leaves 0 on a
        // fresh object.
        this.shMngType = in.read(this.shMngType, 0, false);
        // A one-byte array is enough to mark tag 1 as a byte array for the reader.
        if (cache_vMngPack == null) {
            cache_vMngPack = new byte[1];
            cache_vMngPack[0] = 0;
        }
        this.vMngPack = in.read(cache_vMngPack, 1, false);
        if (cache_AlterGrpInfo == null) {
            cache_AlterGrpInfo = new UserAlterGrpInfo();
        }
        this.AlterGrpInfo = in.read(cache_AlterGrpInfo, 2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.shMngType, "shMngType");
        displayer.display(this.vMngPack, "vMngPack");
        displayer.display(this.AlterGrpInfo, "AlterGrpInfo");
    }
}
