/*
 * Holds one reply to a blog comment as a JCE struct. writeTo encodes its ten fields under tags 1
 * to 10, readFrom decodes them from the same tags, and display prints them by name. Tags 1 to 3
 * are required on read and are always written. The string tags 4 to 7 and 10 are written only when
 * non-null. Each field's tag must stay identical in writeTo and readFrom, or a peer will decode
 * the value into the wrong field.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BlogCommentReply extends JceStruct {

    public String content = "";
    public int time = 0;
    public String hash = "";
    public String split_time = "";
    public String name = "";
    public String pic = "";
    public String from = "";
    public int sex = 0;
    /**
     * Defaults to true, and readFrom keeps that value when tag 9 is absent, because it passes the
     * current value as the fallback.
     */
    public boolean is_pengyou_user = true;
    public String pic_ex = "";

    public BlogCommentReply() {
    }

    @Override
    public boolean equals(Object obj) {
        // Compares all ten fields in tag order, strings and primitives alike, through
        // JceUtil.equals.
        BlogCommentReply stregex = (BlogCommentReply) obj;
        return JceUtil.equals(this.content, stregex.content)
                && JceUtil.equals(this.time, stregex.time)
                && JceUtil.equals(this.hash, stregex.hash)
                && JceUtil.equals(this.split_time, stregex.split_time)
                && JceUtil.equals(this.name, stregex.name)
                && JceUtil.equals(this.pic, stregex.pic)
                && JceUtil.equals(this.from, stregex.from)
                && JceUtil.equals(this.sex, stregex.sex)
                && JceUtil.equals(this.is_pengyou_user, stregex.is_pengyou_user)
                && JceUtil.equals(this.pic_ex, stregex.pic_ex);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws, o stays null and null is returned; the assert fires only when
            // assertions are enabled.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream ostream) {
        ostream.write(this.content, 1);
        ostream.write(this.time, 2);
        ostream.write(this.hash, 3);

        // Unlike content and hash, the optional strings are null-checked, so a null field leaves
        // its tag out instead of being written.
        if (null != this.split_time) {
            ostream.write(this.split_time, 4);
        }
        if (null != this.name) {
            ostream.write(this.name, 5);
        }
        if (null != this.pic) {
            ostream.write(this.pic, 6);
        }
        if (null != this.from) {
            ostream.write(this.from, 7);
        }
        
        ostream.write(this.sex, 8);
        ostream.write(this.is_pengyou_user, 9);
        if (null != this.pic_ex) {
            ostream.write(this.pic_ex, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream istream) {
        // Tags 1 to 3 are read as required, so a missing content, time or hash fails decoding;
        // tags 4 to 10 are optional.
        this.content = istream.readString(1, true);
        this.time = istream.read(this.time, 2, true);
        this.hash = istream.readString(3, true);
        this.split_time = istream.readString(4, false);
        this.name = istream.readString(5, false);
        this.pic = istream.readString(6, false);
        this.from = istream.readString(7, false);
        this.sex = istream.read(this.sex, 8, false);
        this.is_pengyou_user = istream.read(this.is_pengyou_user, 9, false);
        this.pic_ex = istream.readString(10, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.content, "content");
        _os.display(this.time, "time");
        _os.display(this.hash, "hash");
        _os.display(this.split_time, "split_time");
        _os.display(this.name, "name");
        _os.display(this.pic, "pic");
        _os.display(this.from, "from");
        _os.display(this.sex, "sex");
        _os.display(this.is_pengyou_user, "is_pengyou_user");
        _os.display(this.pic_ex, "pic_ex");
    }
}
