/*
 * Identifies one message by pairing item_hash with message_id, encoded under JCE tags 0 and 1.
 * Both are required in readFrom, and writeTo emits them in the same tag order, so the two methods
 * must change together.
 */
package MelsaTix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MessageItemRequest extends JceStruct implements Cloneable {
    public String item_hash = "";
    public int message_id ;

    /**
     * message_id begins at 0 and item_hash at an empty string, so an unfilled request still
     * encodes both tags.
     */
    public MessageItemRequest() {
        message_id = 0;
    }

    public final boolean equals(Object o) {
        if(null == o)
            return false;
        MessageItemRequest messageitemrequest = (MessageItemRequest)o;
        return ((JceUtil.equals(item_hash, messageitemrequest.item_hash)) && (JceUtil.equals(message_id, messageitemrequest.message_id)));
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
        jceoutputstream.write(message_id, 1);
    }

    /**
     * The current message_id is passed as a fallback, but since the tag is marked required, a
     * stream without tag 1 is not accepted rather than defaulted.
     */
    public final void readFrom(JceInputStream jceinputstream) {
        item_hash = jceinputstream.readString(0, true);
        message_id = jceinputstream.read(message_id, 1, true);
    }

    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(item_hash, "item_hash");
        jcedisplayer.display(message_id, "message_id");
    }
}
