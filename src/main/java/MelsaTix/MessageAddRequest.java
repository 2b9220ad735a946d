/*
 * Carries the three string fields of a message-add request in the JCE tagged format. writeTo emits
 * item_hash, content and verify_code under tags 0, 1 and 2, and readFrom reads them back by the
 * same tags. item_hash and content are required on read and verify_code is optional, so both
 * methods must keep the same tag numbers for a round trip to work.
 */
package MelsaTix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MessageAddRequest extends JceStruct implements Cloneable {
    public String item_hash = "";

    public String content = "";
    public String verify_code = "";

    public MessageAddRequest() {}

    public final boolean equals(Object o) {
        if(null == o)
            return false;
        MessageAddRequest messageaddrequest = (MessageAddRequest)o;
        return ((JceUtil.equals(item_hash, messageaddrequest.item_hash)) && (JceUtil.equals(content, messageaddrequest.content)) && (JceUtil.equals(verify_code, messageaddrequest.verify_code)));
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

    /**
     * Tags 0 and 1 are written unconditionally; tag 2 is skipped when verify_code is null, which
     * matches its optional read below.
     */
    public final void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(item_hash, 0);
        jceoutputstream.write(content, 1);
        if(verify_code != null) {
            jceoutputstream.write(verify_code, 2);
        }
    }

    /**
     * The true flag marks tags 0 and 1 as required, so the read fails without them, while a stream
     * with no tag 2 is still accepted.
     */
    public final void readFrom(JceInputStream jceinputstream) {
        item_hash = jceinputstream.readString(0, true);
        content = jceinputstream.readString(1, true);
        verify_code = jceinputstream.readString(2, false);
    }

    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(item_hash, "item_hash");
        jcedisplayer.display(content, "content");
        jcedisplayer.display(verify_code, "verify_code");
    }
}
