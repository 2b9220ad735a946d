/*
 * Holds one integer, reply_message_id, which writeTo encodes at JCE tag 0 and readFrom reads back;
 * display prints it by field name.
 */
package MelsaTix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MessageReplyResponse extends JceStruct implements Cloneable {
    public int reply_message_id;

    /**
     * Starts at 0 so the field has a defined value before decoding.
     */
    public MessageReplyResponse() {
        reply_message_id = 0;
    }

    public final boolean equals(Object o) {
        if(null == o)
            return false;
        MessageReplyResponse messagereplyresponse = (MessageReplyResponse)o;
        return JceUtil.equals(reply_message_id, messagereplyresponse.reply_message_id);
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
        jceoutputstream.write(reply_message_id, 0);
    }

    /**
     * Tag 0 is required, so an encoded reply without it is not accepted; the current value passed
     * in is only the fallback argument.
     */
    public final void readFrom(JceInputStream jceinputstream) {
        reply_message_id = jceinputstream.read(reply_message_id, 0, true);
    }

    /**
     * Writes the field through a JceDisplayer at indent level i into the given builder.
     */
    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(reply_message_id, "reply_message_id");
    }
}
