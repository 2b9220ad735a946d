/*
 * Encodes a request of the long lUin, the int iSeq and an optional ReqHeader under JCE tags 0 to
 * 2. Unlike most requests here, the header comes last and may be absent: writeTo skips tag 2 when
 * stHeader is null, and readFrom reads it with required false, so a message carrying only lUin and
 * iSeq still decodes.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqGetRecentFriends extends JceStruct
        implements Cloneable {
    public long lUin = 0L;
    public int iSeq = 0;
    /**
     * Optional field; null means tag 2 is left out of the encoded message.
     */
    public ReqHeader stHeader = null;

    static ReqHeader cache_stHeader;

    public final boolean equals(Object other) {
        boolean equals = false;
        if (other == null)
            return equals;
        ReqGetRecentFriends reqGetRecentFriends = (ReqGetRecentFriends) other;
        equals = (JceUtil.equals(this.lUin, reqGetRecentFriends.lUin))
                && (JceUtil.equals(this.iSeq, reqGetRecentFriends.iSeq))
                && (JceUtil.equals(this.stHeader, reqGetRecentFriends.stHeader));
        return equals;
    }

    // No key fields are defined: logs a stack trace and returns 0.
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return copy;
    }

    public final void writeTo(JceOutputStream stream) {
        stream.write(this.lUin, 0);
        stream.write(this.iSeq, 1);
        if (this.stHeader != null)
            stream.write(this.stHeader, 2);
    }

    public final void readFrom(JceInputStream stream) {
        this.lUin = stream.read(this.lUin, 0, true);
        this.iSeq = stream.read(this.iSeq, 1, true);
        // The template is created before the optional read even when tag 2 turns out to be
        // missing.
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        // required is false here, so an absent tag 2 is not an error; stHeader then holds whatever
        // the stream returns for a missing struct.
        this.stHeader = stream.read(
                cache_stHeader, 2, false);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(
                builder, level);
        displayer.display(this.lUin, "lUin");
        displayer.display(this.iSeq, "iSeq");
        displayer.display(this.stHeader, "stHeader");
    }
}
