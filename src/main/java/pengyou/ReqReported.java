/*
 * Encodes a device report as JCE tags 0 to 6: an int application id, four strings and two shorts
 * for screen width and height. Unlike the other requests here it carries no header, and readFrom
 * decodes every tag as optional, so even empty input decodes without error. writeTo skips a string
 * that is null but writes the int and shorts in every case.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Reports the device (application id, IMEI, model, maker, system and screen size) to the IM
 * server.
 */
public final class ReqReported extends JceStruct {
    public int appID = 0;
    public String imei = "";
    public String models = "";
    public String manufactor = "";
    public String system = "";
    /**
     * Width and height are shorts, so each holds values from -32768 to 32767.
     */
    public short width = 0;
    public short height = 0;

    public boolean equals(Object o) {
        if (!(o instanceof ReqReported)) {
            return false;
        }
        ReqReported other = (ReqReported) o;
        return JceUtil.equals(this.appID, other.appID)
                && JceUtil.equals(this.imei, other.imei)
                && JceUtil.equals(this.models, other.models)
                && JceUtil.equals(this.manufactor, other.manufactor)
                && JceUtil.equals(this.system, other.system)
                && JceUtil.equals(this.width, other.width)
                && JceUtil.equals(this.height, other.height);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                appID, imei, models, manufactor, system, width, height
        });
    }

    public void writeTo(JceOutputStream out) {
        // Tag 0 here is a plain int, not a header struct.
        out.write(this.appID, 0);
        // The strings start empty rather than null, so a fresh report writes all four; a null
        // string leaves its tag out.
        if (this.imei != null) {
            out.write(this.imei, 1);
        }
        if (this.models != null) {
            out.write(this.models, 2);
        }
        if (this.manufactor != null) {
            out.write(this.manufactor, 3);
        }
        if (this.system != null) {
            out.write(this.system, 4);
        }
        out.write(this.width, 5);
        out.write(this.height, 6);
    }

    public void readFrom(JceInputStream in) {
        // Optional: with tag 0 absent, appID keeps its current value, 0 on a new instance.
        this.appID = in.read(this.appID, 0, false);
        // readString takes no default value, so the field's initial empty string is not kept as a
        // fallback when the tag is absent.
        this.imei = in.readString(1, false);
        this.models = in.readString(2, false);
        this.manufactor = in.readString(3, false);
        this.system = in.readString(4, false);
        this.width = in.read(this.width, 5, false);
        this.height = in.read(this.height, 6, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.appID, "appID");
        displayer.display(this.imei, "imei");
        displayer.display(this.models, "models");
        displayer.display(this.manufactor, "manufactor");
        displayer.display(this.system, "system");
        displayer.display(this.width, "width");
        displayer.display(this.height, "height");
    }
}
