/*
 * Holds a click-report message made of a list of position ids and three strings, and converts it
 * to and from the JCE tagged binary format. writeTo and readFrom use the same tag for each field:
 * 0 for the list and 1 to 3 for the strings. Keeping those tags matched is what lets one side
 * decode what the other wrote.
 */
package Report;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ReportClickRequest extends JceStruct implements Cloneable
{
    /**
     * Prototype list whose single empty-string element tells the decoder to read list elements as
     * strings; it is created on the first readFrom and shared by every instance.
     */
    static ArrayList cache_posid_list;

    public ArrayList posid_list;
    public String statics_type;
    public String showtype;
    public String vision_type;

    public ReportClickRequest()
    {
        this.posid_list = null;

        this.statics_type = "";

        this.showtype = "";

        this.vision_type = "";
    }

    /**
     * Compares the four fields through JceUtil.equals; a null argument gives false, while an
     * argument of another type throws ClassCastException at the cast.
     */
    public final boolean equals(Object o)
    {
        if (null == o) {
            return false;
        }
        ReportClickRequest request = (ReportClickRequest)o;
        return (JceUtil.equals(this.posid_list, request.posid_list)) && (JceUtil.equals(this.statics_type, request.statics_type)) && (JceUtil.equals(this.showtype, request.showtype)) && (JceUtil.equals(this.vision_type, request.vision_type));
    }

    /**
     * Every instance returns 0 after printing a stack trace, so hash-based collections see all
     * requests as colliding.
     */
    public final int hashCode()
    {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public final void writeTo(JceOutputStream stream)
    {
        // A null field is left out of the output, and readFrom passes false for required, so a
        // missing tag does not stop decoding.
        if (null != this.posid_list) {
            stream.write(this.posid_list, 0);
        }
        if (null != this.statics_type) {
            stream.write(this.statics_type, 1);
        }
        if (null != this.showtype) {
            stream.write(this.showtype, 2);
        }
        if (null != this.vision_type)
            stream.write(this.vision_type, 3);
    }

    public final void readFrom(JceInputStream stream)
    {
        if (cache_posid_list == null) {
            cache_posid_list = new ArrayList();
            cache_posid_list.add("");
        }
        this.posid_list = stream.read(cache_posid_list, 0, false);

        this.statics_type = stream.readString(1, false);

        this.showtype = stream.readString(2, false);

        this.vision_type = stream.readString(3, false);
    }

    public final void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(this.posid_list, "posid_list");
        displayer.display(this.statics_type, "statics_type");
        displayer.display(this.showtype, "showtype");
        displayer.display(this.vision_type, "vision_type");
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same posid_list object as the
     * original.
     */
    public final Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }

        return o;
    }
}
