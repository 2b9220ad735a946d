/*
 * Stands in for the messaging SDK's protocol struct Security.RespondCustomSig, which can't be had:
 * only the fields the app reads or writes, each under its own JCE tag.
 */
package Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Signatures handed out by the login server.
 */
public final class RespondCustomSig extends JceStruct {
    static ArrayList<CustomSigContent> cache_SigList;

    public ArrayList<CustomSigContent> SigList = null;

    public boolean equals(Object o) {
        if (!(o instanceof RespondCustomSig)) {
            return false;
        }
        RespondCustomSig other = (RespondCustomSig) o;
        return JceUtil.equals(this.SigList, other.SigList);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { SigList });
    }

    public void writeTo(JceOutputStream out) {
        if (this.SigList != null) {
            out.write(this.SigList, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_SigList == null) {
            ArrayList<CustomSigContent> proto = new ArrayList<CustomSigContent>();
            CustomSigContent proto_e = new CustomSigContent();
            proto.add(proto_e);
            cache_SigList = proto;
        }
        this.SigList = (ArrayList<CustomSigContent>) in.read(cache_SigList, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.SigList, "SigList");
    }
}
