/*
 * Describes one posted message and its replies as a JCE struct with eleven tagged fields, tags 0
 * through 10, which writeTo writes and readFrom reads in the same order. Tags 0 to 6 (hash, name,
 * pic, message_id, content, post_time, split_time) are required on read; replyable, deletable,
 * comment_count and the comments list are optional. The comments list holds MessageReplyItem
 * entries, and readFrom learns that element type from a static template list shared by all
 * instances.
 */
package MelsaTix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MessageItem extends JceStruct implements Cloneable {
    public String hash = "";

    public String name = "";
    public String pic = "";

    public int message_id;
    public String content = "";
    public int post_time;
    public String split_time = "";
    public boolean replyable;
    public boolean deletable;
    public int comment_count;
    /**
     * Null by default; writeTo leaves tag 10 out while it is null, matching its optional read.
     */
    public ArrayList comments;

    /**
     * readFrom passes the current values as fallbacks, so with tags 7 to 9 absent a fresh instance
     * keeps replyable and deletable true and comment_count 0.
     */
    public MessageItem() {
        message_id = 0;
        post_time = 0;
        replyable = true;
        deletable = true;
        comment_count = 0;
        comments = null;
    }

    public final boolean equals(Object o) {
        if(null == o)
            return false;
        MessageItem messageitem = (MessageItem)o;
        return ((JceUtil.equals(hash, messageitem.hash)) && (JceUtil.equals(name, messageitem.name)) && (JceUtil.equals(pic, messageitem.pic)) && (JceUtil.equals(message_id, messageitem.message_id)) && (JceUtil.equals(content, messageitem.content)) && (JceUtil.equals(post_time, messageitem.post_time)) && (JceUtil.equals(split_time, messageitem.split_time)) && (JceUtil.equals(replyable, messageitem.replyable)) && (JceUtil.equals(deletable, messageitem.deletable)) && (JceUtil.equals(comment_count, messageitem.comment_count)) && (JceUtil.equals(comments, messageitem.comments)));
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
        jceoutputstream.write(hash, 0);
        jceoutputstream.write(name, 1);
        jceoutputstream.write(pic, 2);
        jceoutputstream.write(message_id, 3);
        jceoutputstream.write(content, 4);
        jceoutputstream.write(post_time, 5);
        jceoutputstream.write(split_time, 6);
        jceoutputstream.write(replyable, 7);
        jceoutputstream.write(deletable, 8);
        jceoutputstream.write(comment_count, 9);
        // Skipping tag 10 when comments is null keeps the output readable by readFrom, which
        // treats that tag as optional.
        if(comments != null) {
            jceoutputstream.write(comments, 10);
        }
    }

    /**
     * One list shared by every instance, built on first read with a single blank MessageReplyItem;
     * it is the prototype that tells the decoder to build MessageReplyItem elements, and the
     * decoded list is assigned to comments.
     */
    static ArrayList cache_comments;

    /**
     * Fields are read in tag order 0 to 10; the true flags make a missing tag among 0 to 6 fail
     * the read, tags 7 to 9 fall back to the values already held, and tag 10 is optional.
     */
    public final void readFrom(JceInputStream jceinputstream) {
        hash = jceinputstream.readString(0, true);
        name = jceinputstream.readString(1, true);
        pic = jceinputstream.readString(2, true);
        message_id = jceinputstream.read(message_id, 3, true);
        content = jceinputstream.readString(4, true);
        post_time = jceinputstream.read(post_time, 5, true);
        split_time = jceinputstream.readString(6, true);
        replyable = jceinputstream.read(replyable, 7, false);
        deletable = jceinputstream.read(deletable, 8, false);
        comment_count = jceinputstream.read(comment_count, 9, false);
        if(cache_comments == null) {
            cache_comments = new ArrayList();
            MessageReplyItem messagereplyitem = new MessageReplyItem();
            cache_comments.add(messagereplyitem);
        }
        comments = jceinputstream.read(cache_comments, 10, false);
    }

    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(hash, "hash");
        jcedisplayer.display(name, "name");
        jcedisplayer.display(pic, "pic");
        jcedisplayer.display(message_id, "message_id");
        jcedisplayer.display(content, "content");
        jcedisplayer.display(post_time, "post_time");
        jcedisplayer.display(split_time, "split_time");
        jcedisplayer.display(replyable, "replyable");
        jcedisplayer.display(deletable, "deletable");
        jcedisplayer.display(comment_count, "comment_count");
        jcedisplayer.display(comments, "comments");
    }
}
