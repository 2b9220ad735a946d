/*
 * Carries a reply with item_hash at JCE tag 0, an integer message_id at tag 1 and the content
 * string at tag 2. All three are written without checks and all three are required by readFrom, so
 * writeTo and readFrom must list the same tags for a round trip.
 */
package MelsaTix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MessageReplyRequest extends JceStruct implements Cloneable {
    public String item_hash = "";

    public int message_id ;
    public String content = "";

    /**
     * message_id starts at 0 and the two strings start empty, so a new request encodes all three
     * tags.
     */
    public MessageReplyRequest() {
        message_id = 0;
    }

    public final boolean equals(Object o) {
        if(null == o)
            return false;
        MessageReplyRequest messagereplyrequest = (MessageReplyRequest)o;
        return ((JceUtil.equals(item_hash, messagereplyrequest.item_hash)) && (JceUtil.equals(message_id, messagereplyrequest.message_id)) && (JceUtil.equals(content, messagereplyrequest.content)));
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
        jceoutputstream.write(content, 2);
    }

    /**
     * Every field is marked required, so a stream missing any of tags 0 to 2 is not accepted; the
     * current message_id passed in serves only as the fallback argument.
     */
    public final void readFrom(JceInputStream jceinputstream) {
        item_hash = jceinputstream.readString(0, true);
        message_id = jceinputstream.read(message_id, 1, true);
        content = jceinputstream.readString(2, true);
    }

    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(item_hash, "item_hash");
        jcedisplayer.display(message_id, "message_id");
        jcedisplayer.display(content, "content");
    }
}
