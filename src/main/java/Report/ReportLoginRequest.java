/*
 * Carries a login report of eight string fields and encodes it to, or decodes it from, the JCE
 * tagged binary format. Each field has a fixed tag from 0 to 7 in declaration order, and writeTo,
 * readFrom and display all walk the fields in that same order. The constructor sets every field to
 * an empty string, so a freshly built request writes all eight tags.
 */
package Report;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportLoginRequest extends JceStruct
        implements Cloneable
{
    public String login_source;
    public String HTTP_CLIENT_IP;
    public String network_type;
    public String os_version;
    public String mobile_type;
    public String respond_type;
    public String imei;
    public String h_Version;

    public ReportLoginRequest()
    {
        this.login_source = "";

        this.HTTP_CLIENT_IP = "";

        this.network_type = "";

        this.os_version = "";

        this.mobile_type = "";

        this.respond_type = "";

        this.imei = "";

        this.h_Version = "";
    }

    /**
     * Compares all eight strings through JceUtil.equals; a null argument yields false, and an
     * argument that is not a ReportLoginRequest throws ClassCastException at the cast.
     */
    public final boolean equals(Object o)
    {
        if (null == o) {
            return false;
        }
        ReportLoginRequest request = (ReportLoginRequest)o;
        return (JceUtil.equals(this.login_source, request.login_source)) && (JceUtil.equals(this.HTTP_CLIENT_IP, request.HTTP_CLIENT_IP)) && (JceUtil.equals(this.network_type, request.network_type)) && (JceUtil.equals(this.os_version, request.os_version)) && (JceUtil.equals(this.mobile_type, request.mobile_type)) && (JceUtil.equals(this.respond_type, request.respond_type)) && (JceUtil.equals(this.imei, request.imei)) && (JceUtil.equals(this.h_Version, request.h_Version));
    }

    /**
     * Builds, catches and prints an exception, then returns 0 for every instance, so equal and
     * unequal requests share one hash value.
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
        // A field set to null is skipped, so its tag is absent from the stream, and the reader
        // must treat each tag as optional.
        if (null != this.login_source) {
            stream.write(this.login_source, 0);
        }
        if (null != this.HTTP_CLIENT_IP) {
            stream.write(this.HTTP_CLIENT_IP, 1);
        }
        if (null != this.network_type) {
            stream.write(this.network_type, 2);
        }
        if (null != this.os_version) {
            stream.write(this.os_version, 3);
        }
        if (null != this.mobile_type) {
            stream.write(this.mobile_type, 4);
        }
        if (null != this.respond_type) {
            stream.write(this.respond_type, 5);
        }
        if (null != this.imei) {
            stream.write(this.imei, 6);
        }
        if (null != this.h_Version)
            stream.write(this.h_Version, 7);
    }

    /**
     * Reads tags 0 to 7 with required set to false, so a stream lacking some tag still decodes;
     * changing a tag number here without the matching change in writeTo breaks round-tripping
     * between the two.
     */
    public final void readFrom(JceInputStream stream)
    {
        this.login_source = stream.readString(0, false);

        this.HTTP_CLIENT_IP = stream.readString(1, false);

        this.network_type = stream.readString(2, false);

        this.os_version = stream.readString(3, false);

        this.mobile_type = stream.readString(4, false);

        this.respond_type = stream.readString(5, false);

        this.imei = stream.readString(6, false);

        this.h_Version = stream.readString(7, false);
    }

    /**
     * Appends each field with its name to builder through a JceDisplayer built with the given i,
     * in tag order.
     */
    public final void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(this.login_source, "login_source");
        displayer.display(this.HTTP_CLIENT_IP, "HTTP_CLIENT_IP");
        displayer.display(this.network_type, "network_type");
        displayer.display(this.os_version, "os_version");
        displayer.display(this.mobile_type, "mobile_type");
        displayer.display(this.respond_type, "respond_type");
        displayer.display(this.imei, "imei");
        displayer.display(this.h_Version, "h_Version");
    }

    /**
     * Returns a shallow copy from Object.clone; the assert fires only when assertions are enabled,
     * and otherwise that catch path returns null.
     */
    public final Object clone()
    {
        Object o = null;

        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }

        return o;
    }
}
