/*
 * Represents one message-board feed entry as a JCE struct. It pairs an owner and an org party,
 * each with sex, hash, name, picture, pengyou flag and extended picture, with the message content,
 * its times, sn and a list of comments. writeTo encodes seventeen fields under tags 1 to 17 and
 * skips null references. readFrom decodes every tag as optional. The comment list is decoded
 * through a static prototype list that is built on the first readFrom and shared by all instances.
 * getMessagecommentlist returns the decoded list.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CMessageFeed extends JceStruct {

    public int owner_sex = 0;
    public String owner_hash = "";
    public String owner_name = "";
    public String owner_pic = "";
    /**
     * Both pengyou flags default to true, and an absent tag 5 or 10 on read keeps that value.
     */
    public boolean owner_is_pengyou_user = true;
    public int org_sex = 0;
    public String org_hash = "";
    public String org_name = "";
    public String org_pic = "";
    public boolean org_is_pengyou_user = true;
    public String content = "";
    public int time = 0;
    public String split_time = "";
    public int sn = 0;
    /**
     * Null until assigned or decoded, so tag 15 is written only once a list is present.
     */
    public ArrayList messagecommentlist = null;
    /**
     * The extended pictures are declared org first, then owner, and take tags 16 and 17 in that
     * order.
     */
    public String org_pic_ex = "";
    public String owner_pic_ex = "";

    public CMessageFeed() {
    }

    @Override
    public boolean equals(Object obj) {
        CMessageFeed stMBL = (CMessageFeed) obj;
        // Compares all seventeen fields in tag order, including the comment list.
        return JceUtil.equals(this.owner_sex, stMBL.owner_sex)
                && JceUtil.equals(this.owner_hash, stMBL.owner_hash)
                && JceUtil.equals(this.owner_name, stMBL.owner_name)
                && JceUtil.equals(this.owner_pic, stMBL.owner_pic)
                && JceUtil.equals(this.owner_is_pengyou_user, stMBL.owner_is_pengyou_user)
                && JceUtil.equals(this.org_sex, stMBL.org_sex)
                && JceUtil.equals(this.org_hash, stMBL.org_hash)
                && JceUtil.equals(this.org_name, stMBL.org_name)
                && JceUtil.equals(this.org_pic, stMBL.org_pic)
                && JceUtil.equals(this.org_is_pengyou_user, stMBL.org_is_pengyou_user)
                && JceUtil.equals(this.content, stMBL.content)
                && JceUtil.equals(this.time, stMBL.time)
                && JceUtil.equals(this.split_time, stMBL.split_time)
                && JceUtil.equals(this.sn, stMBL.sn)
                && JceUtil.equals(this.messagecommentlist, stMBL.messagecommentlist)
                && JceUtil.equals(this.org_pic_ex, stMBL.org_pic_ex)
                && JceUtil.equals(this.owner_pic_ex, stMBL.owner_pic_ex);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws, the method returns null; the assert only fires when
            // assertions are enabled.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream ostream) {
        // Ints and booleans are always written; each reference field is written only when
        // non-null, so a null omits its tag.
        ostream.write(this.owner_sex, 1);
        if (null != this.owner_hash) {
            ostream.write(this.owner_hash, 2);
        }
        if (null != this.owner_name) {
            ostream.write(this.owner_name, 3);
        }
        if (null != this.owner_pic) {
            ostream.write(this.owner_pic, 4);
        }
        ostream.write(this.owner_is_pengyou_user, 5);
        ostream.write(this.org_sex, 6);
        if (null != this.org_hash) {
            ostream.write(this.org_hash, 7);
        }
        if (null != this.org_name) {
            ostream.write(this.org_name, 8);
        }
        if (null != this.org_pic) {
            ostream.write(this.org_pic, 9);
        }
        ostream.write(this.org_is_pengyou_user, 10);
        if (null != this.content) {
            ostream.write(this.content, 11);
        }
        ostream.write(this.time, 12);
        if (null != this.split_time) {
            ostream.write(this.split_time, 13);
        }
        ostream.write(this.sn, 14);
        if (null != this.messagecommentlist) {
            ostream.write(this.messagecommentlist, 15);
        }
        if (null != this.org_pic_ex) {
            ostream.write(this.org_pic_ex, 16);
        }
        if (null != this.owner_pic_ex) {
            ostream.write(this.owner_pic_ex, 17);
        }
    }
    /**
     * Prototype list for tag 15: its single MessageComment element tells the stream the entry
     * type. Being static, it is shared across instances and built once.
     */
    static ArrayList cache_messagecommentlist;

    public ArrayList getMessagecommentlist() {
        // Returns the field itself rather than a copy, so changes a caller makes to the list show
        // in this object and in its next writeTo.
        return messagecommentlist;
    }

    @Override
    public void readFrom(JceInputStream istream) {
        // Every tag is optional, so an empty stream decodes without error and leaves ints and
        // booleans at their current values.
        this.owner_sex = istream.read(this.owner_sex, 1, false);
        this.owner_hash = istream.readString(2, false);
        this.owner_name = istream.readString(3, false);
        this.owner_pic = istream.readString(4, false);
        this.owner_is_pengyou_user = istream.read(this.owner_is_pengyou_user, 5, false);
        this.org_sex = istream.read(this.org_sex, 6, false);
        this.org_hash = istream.readString(7, false);
        this.org_name = istream.readString(8, false);
        this.org_pic = istream.readString(9, false);
        this.org_is_pengyou_user = istream.read(this.org_is_pengyou_user, 10, false);
        this.content = istream.readString(11, false);
        this.time = istream.read(this.time, 12, false);
        this.split_time = istream.readString(13, false);
        this.sn = istream.read(this.sn, 14, false);
        // Set up by the first readFrom that sees the cache null; afterwards every call reuses the
        // same prototype.
        if (null == cache_messagecommentlist) {
            cache_messagecommentlist = new ArrayList();
            MessageComment stMessagecomment = new MessageComment();
            cache_messagecommentlist.add(stMessagecomment);
        }
        this.messagecommentlist = istream.read(cache_messagecommentlist, 15, false);
        this.org_pic_ex = istream.readString(16, false);
        this.owner_pic_ex = istream.readString(17, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Fields are printed in tag order, one entry each at the given level.
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.owner_sex, "owner_sex");
        _os.display(this.owner_hash, "owner_hash");
        _os.display(this.owner_name, "owner_name");
        _os.display(this.owner_pic, "owner_pic");
        _os.display(this.owner_is_pengyou_user, "owner_is_pengyou_user");
        _os.display(this.org_sex, "org_sex");
        _os.display(this.org_hash, "org_hash");
        _os.display(this.org_name, "org_name");
        _os.display(this.org_pic, "org_pic");
        _os.display(this.org_is_pengyou_user, "org_is_pengyou_user");
        _os.display(this.content, "content");
        _os.display(this.time, "time");
        _os.display(this.split_time, "split_time");
        _os.display(this.sn, "sn");
        _os.display(this.messagecommentlist, "messagecommentlist");
        _os.display(this.org_pic_ex, "org_pic_ex");
        _os.display(this.owner_pic_ex, "owner_pic_ex");
    }
}
