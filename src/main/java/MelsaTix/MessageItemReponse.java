/*
 * Wraps one MessageItem as message_detail at JCE tag 0 together with an optional owner_name string
 * at tag 1. readFrom decodes the nested struct using a shared static MessageItem template, and
 * writeTo and display follow the same two-field order.
 */
package MelsaTix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MessageItemReponse extends JceStruct implements Cloneable {
    public MessageItem message_detail;
    public String owner_name = "";

    public MessageItemReponse() {
        // Null until readFrom decodes tag 0 or a caller assigns a MessageItem.
        message_detail = null;
    }

    public final boolean equals(Object o) {
        if(null == o)
            return false;
        MessageItemReponse messageitemreponse = (MessageItemReponse)o;
        return ((JceUtil.equals(message_detail, messageitemreponse.message_detail)) && (JceUtil.equals(owner_name, messageitemreponse.owner_name)));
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
     * owner_name has a null check because tag 1 is optional on read; message_detail at tag 0 is
     * written with no check.
     */
    public final void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(message_detail, 0);
        if(owner_name != null) {
            jceoutputstream.write(owner_name, 1);
        }
    }

    /**
     * Shared by all instances and created on first read; it is handed to read as the prototype for
     * decoding tag 0 into a MessageItem.
     */
    static MessageItem cache_message_detail;

    public final void readFrom(JceInputStream jceinputstream) {
        if(cache_message_detail == null) {
            cache_message_detail = new MessageItem();
        }
        message_detail = jceinputstream.read(cache_message_detail, 0, true);
        owner_name = jceinputstream.readString(1, false);
    }

    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(message_detail, "message_detail");
        jcedisplayer.display(owner_name, "owner_name");
    }
}
