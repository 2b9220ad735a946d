/*
 * Carries one album record across the JCE wire format. writeTo encodes the seven fields under tags
 * 1 to 7, readFrom decodes those same tags back into the fields, and display renders them as
 * labeled text. id and title are read as required and always written. The other five are optional
 * on read and are left out of the stream when null.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 专辑
 */
public final class Album extends JceStruct {

    /**
     * ID字符串
     */
    public String id = "";

    /**
     * 专辑名
     */
    public String title = "";

    /**
     * 数量
     */
    public int count = 0;

    /**
     * 封面图URL
     */
    public String coverurl = "";

    /**
     * hash字符串
     */
    public String hash = "";

    /**
     * 名称
     */
    public String name = "";

    /**
     * 封面图URL扩展
     */
    public String coverurl_ex = "";

    /**
     * Compares every field through JceUtil.equals. obj must be a non-null Album, because the cast
     * has no instanceof check in front of it.
     */
    public boolean equals(Object obj) {
        Album other = (Album) obj;
        return JceUtil.equals(this.id, other.id)
                && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.count, other.count)
                && JceUtil.equals(this.coverurl, other.coverurl)
                && JceUtil.equals(this.hash, other.hash)
                && JceUtil.equals(this.name, other.name)
                && JceUtil.equals(this.coverurl_ex, other.coverurl_ex);
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies fields shallowly, which is enough here since every field is a
            // String or an int. If the catch path runs with assertions disabled, the method
            // returns null.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return null;
    }

    public void writeTo(JceOutputStream os) {
        // Tag numbers tie this method to readFrom and to data already encoded, so each field must
        // keep its tag. id and title skip the null check because readFrom treats tags 1 and 2 as
        // required.
        os.write(id, 1);
        os.write(title, 2);
        os.write(count, 3);
        if (null != coverurl) {
            os.write(coverurl, 4);
        }
        if (null != hash) {
            os.write(hash, 5);
        }
        if (null != name) {
            os.write(name, 6);
        }
        if (null != coverurl_ex) {
            os.write(coverurl_ex, 7);
        }
    }

    public void readFrom(JceInputStream is) {
        id = is.readString(1, true);
        title = is.readString(2, true);
        // count passes its current value as the fallback, so a stream without tag 3 leaves it
        // unchanged; a fresh Album keeps 0.
        count = is.read(count, 3, false);
        coverurl = is.readString(4, false);
        hash = is.readString(5, false);
        name = is.readString(6, false);
        coverurl_ex = is.readString(7, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os_ = new JceDisplayer(sb, level);
        _os_.display(id, "id");
        _os_.display(title, "title");
        _os_.display(count, "count");
        _os_.display(coverurl, "coverurl");
        _os_.display(hash, "hash");
        _os_.display(name, "name");
        _os_.display(coverurl_ex, "coverurl_ex");
    }
}
