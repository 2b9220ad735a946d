/*
 * Carries one banner entry across the JCE wire format. writeTo encodes six fields under tags 0 to
 * 5, readFrom decodes the same tags, and display prints them labeled. Every field is optional on
 * read, so a partial or empty stream still decodes.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * banner数据
 */
public final class BannerInfo extends JceStruct {

    /**
     * 数据类型
     */
    public int type = 0;

    /**
     * 是否需要sid
     */
    public int need_sid = 0;

    /**
     * 图片URL
     */
    public String img_url = "";

    /**
     * 图片链接URL
     */
    public String img_href = "";

    /**
     * banner开始时间
     */
    public int start = 0;

    /**
     * banner结束时间
     */
    public int end = 0;

    public boolean equals(Object obj) {
        // obj must be a non-null BannerInfo, since the cast is unchecked; all six fields take part
        // in the comparison.
        BannerInfo other = (BannerInfo) obj;
        return JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.need_sid, other.need_sid)
                && JceUtil.equals(this.img_url, other.img_url)
                && JceUtil.equals(this.img_href, other.img_href)
                && JceUtil.equals(this.start, other.start)
                && JceUtil.equals(this.end, other.end);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return null;
    }

    public void writeTo(JceOutputStream os) {
        // The four ints are always written, while the two strings are left out of the stream when
        // null.
        os.write(type, 0);
        os.write(need_sid, 1);
        if (null != img_url) {
            os.write(img_url, 2);
        }
        if (null != img_href) {
            os.write(img_href, 3);
        }
        os.write(start, 4);
        os.write(end, 5);
    }

    public void readFrom(JceInputStream is) {
        // Each int read passes the field's current value as the fallback, so a missing tag keeps
        // that value. For example, a fresh object decoded from a stream with no tag 4 keeps start
        // at 0.
        type = is.read(type, 0, false);
        need_sid = is.read(need_sid, 1, false);
        img_url = is.readString(2, false);
        img_href = is.readString(3, false);
        start = is.read(start, 4, false);
        end = is.read(end, 5, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os_ = new JceDisplayer(sb, level);
        _os_.display(type, "type");
        _os_.display(need_sid, "need_sid");
        _os_.display(img_url, "img_url");
        _os_.display(img_href, "img_href");
        _os_.display(start, "start");
        _os_.display(end, "end");
    }
}
