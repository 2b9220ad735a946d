/*
 * Wraps one 64-bit field, written as tag 0 and read back as optional; equals and hashCode look
 * only at that value.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Bit set of the features the client supports, sent with the login.
 */
public final class CliAbility extends JceStruct {
    public long AbilityBit0 = 0L;

    public boolean equals(Object o) {
        if (!(o instanceof CliAbility)) {
            return false;
        }
        CliAbility other = (CliAbility) o;
        return JceUtil.equals(this.AbilityBit0, other.AbilityBit0);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { AbilityBit0 });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.AbilityBit0, 0);
    }

    public void readFrom(JceInputStream in) {
        // The current value is passed as the default, so a stream without tag 0 leaves the field
        // as it was (0 on a new instance).
        this.AbilityBit0 = in.read(this.AbilityBit0, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.AbilityBit0, "AbilityBit0");
    }
}
