/*
 * Holds the single integer message_id of a message-add reply and moves it through JCE tag 0 in
 * both writeTo and readFrom; display prints it under its field name.
 */
package MelsaTix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MessageAddResponse extends JceStruct implements Cloneable {
    public int message_id;

    /**
     * message_id starts at 0 so a fresh instance has a defined value before readFrom runs.
     */
    public MessageAddResponse() {
        message_id = 0;
    }

    public final boolean equals(Object o) {
        if(null == o)
            return false;
        MessageAddResponse messageaddresponse = (MessageAddResponse)o;
        return JceUtil.equals(message_id, messageaddresponse.message_id);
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
        jceoutputstream.write(message_id, 0);
    }

    /**
     * The current message_id is passed as the fallback value, but the true flag marks tag 0 as
     * required, so the encoded reply must contain it.
     */
    public final void readFrom(JceInputStream jceinputstream) {
        message_id = jceinputstream.read(message_id, 0, true);
    }

    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(message_id, "message_id");
    }
}
