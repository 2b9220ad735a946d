/*
 * Describes one reply as a JCE struct of eight tagged fields, tags 0 to 7: hash, name, pic,
 * reply_message_id, content, post_time, split_time and replyable. writeTo emits all eight
 * unconditionally in tag order, and readFrom requires tags 0 to 6 and treats replyable as
 * optional. It is the element type of the comments list in MessageItem, whose readFrom uses a
 * blank instance of it as a decoding template.
 */
package MelsaTix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MessageReplyItem extends JceStruct implements Cloneable {
    public String hash = "";

    public String name = "";
    public String pic = "";
    public int reply_message_id ;
    public String content = "";
    public int post_time;
    public String split_time = "";
    public boolean replyable;
    /**
     * reply_message_id and post_time start at 0 and replyable at true; readFrom falls back to the
     * current replyable when tag 7 is missing, so a fresh instance keeps true.
     */
    public MessageReplyItem() {
        reply_message_id = 0;
        post_time = 0;
        replyable = true;
    }

    public final boolean equals(Object o) {
        if(null == o)
            return false;
        MessageReplyItem messagereplyitem = (MessageReplyItem)o;
        return ((JceUtil.equals(hash, messagereplyitem.hash)) && (JceUtil.equals(name, messagereplyitem.name)) && (JceUtil.equals(pic, messagereplyitem.pic)) && (JceUtil.equals(reply_message_id, messagereplyitem.reply_message_id)) && (JceUtil.equals(content, messagereplyitem.content)) && (JceUtil.equals(post_time, messagereplyitem.post_time)) && (JceUtil.equals(split_time, messagereplyitem.split_time)) && (JceUtil.equals(replyable, messagereplyitem.replyable)));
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
     * The layout mirrors tags 0 to 7 of MessageItem, with reply_message_id in the place of
     * message_id, so a message and a reply share one tag layout for those fields.
     */
    public final void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(hash, 0);
        jceoutputstream.write(name, 1);
        jceoutputstream.write(pic, 2);
        jceoutputstream.write(reply_message_id, 3);
        jceoutputstream.write(content, 4);
        jceoutputstream.write(post_time, 5);
        jceoutputstream.write(split_time, 6);
        jceoutputstream.write(replyable, 7);
    }

    /**
     * A missing tag among 0 to 6 fails the read because those calls pass true; tag 7 keeps the
     * existing replyable value when absent.
     */
    public final void readFrom(JceInputStream jceinputstream) {
        hash = jceinputstream.readString(0, true);
        name = jceinputstream.readString(1, true);
        pic = jceinputstream.readString(2, true);
        reply_message_id = jceinputstream.read(reply_message_id, 3, true);
        content = jceinputstream.readString(4, true);
        post_time = jceinputstream.read(post_time, 5, true);
        split_time = jceinputstream.readString(6, true);
        replyable = jceinputstream.read(replyable, 7, false);
    }

    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(hash, "hash");
        jcedisplayer.display(name, "name");
        jcedisplayer.display(pic, "pic");
        jcedisplayer.display(reply_message_id, "reply_message_id");
        jcedisplayer.display(content, "content");
        jcedisplayer.display(post_time, "post_time");
        jcedisplayer.display(split_time, "split_time");
        jcedisplayer.display(replyable, "replyable");
    }
}
