/*
 * Carries a list of MessageItem entries with paging counters and an owner name as a JCE struct:
 * messages at tag 0, count, page and total_page at tags 1 to 3, and owner_name at tag 4. readFrom
 * requires only the list; the counters keep their current values when absent, and owner_name is
 * optional. A static template list, built once, tells the decoder that list elements are
 * MessageItem structs.
 */
package MelsaTix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MessageListResponse extends JceStruct implements Cloneable {
    public ArrayList messages;
    public int count;
    public int page;
    public int total_page;
    public String owner_name = "";

    /**
     * All three counters start at 0, and messages stays null until readFrom or a caller fills it.
     */
    public MessageListResponse() {
        messages = null;
        count = 0;
        page = 0;
        total_page = 0;
    }

    public final boolean equals(Object o) {
        if(null == o)
            return false;
        MessageListResponse messagelistresponse = (MessageListResponse)o;
        return ((JceUtil.equals(messages, messagelistresponse.messages)) && (JceUtil.equals(count, messagelistresponse.count)) && (JceUtil.equals(page, messagelistresponse.page)) && (JceUtil.equals(total_page, messagelistresponse.total_page)) && (JceUtil.equals(owner_name, messagelistresponse.owner_name)));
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
     * Shared across instances and filled on first read with one blank MessageItem, which acts as
     * the element prototype for read; the decoded result goes into messages.
     */
    static ArrayList cache_messages;

    public final void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(messages,0 );
        jceoutputstream.write(count,1 );
        jceoutputstream.write(page,2 );
        jceoutputstream.write(total_page,3 );
        // Only owner_name gets a null check, matching its optional read at tag 4; the list and the
        // counters are always written.
        if(owner_name != null) {
            jceoutputstream.write(owner_name,4 );
        }
    }

    public final void readFrom(JceInputStream jceinputstream) {
        if(cache_messages == null) {
            cache_messages = new ArrayList();
            MessageItem messageitem = new MessageItem();
            cache_messages.add(messageitem);
        }
        messages = jceinputstream.read(cache_messages, 0, true);
        count = jceinputstream.read(count, 1, false);
        page = jceinputstream.read(page, 2, false);
        total_page = jceinputstream.read(total_page, 3, false);
        owner_name = jceinputstream.readString(4, false);
    }

    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(messages, "messages");
        jcedisplayer.display(count, "count");
        jcedisplayer.display(page, "page");
        jcedisplayer.display(total_page, "total_page");
        jcedisplayer.display(owner_name, "owner_name");
    }
}
