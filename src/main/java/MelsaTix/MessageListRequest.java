/*
 * Carries item_hash at JCE tag 0 and an integer page at tag 1 for a list request. Only item_hash
 * is required on read; page is optional.
 */
package MelsaTix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MessageListRequest extends JceStruct implements Cloneable {
    public String item_hash = "";

    public int page ;

    /**
     * page defaults to 0, and readFrom keeps that value when tag 1 is absent.
     */
    public MessageListRequest() {
        page = 0;
    }

    public final boolean equals(Object o) {
        if(null == o)
            return false;
        MessageListRequest messagelistrequest = (MessageListRequest)o;
        return ((JceUtil.equals(item_hash, messagelistrequest.item_hash)) && (JceUtil.equals(page, messagelistrequest.page)));
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return o;
    }

    public final void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(item_hash, 0);
        jceoutputstream.write(page, 1);
    }

    /**
     * Because the current page is the fallback, a fresh instance decoding a stream with only tag 0
     * ends with page 0; tag 0 itself must be present.
     */
    public final void readFrom(JceInputStream jceinputstream) {
        item_hash = jceinputstream.readString(0, true);
        page = jceinputstream.read(page, 1, false);
    }

    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(item_hash, "item_hash");
        jcedisplayer.display(page, "page");
    }
}
