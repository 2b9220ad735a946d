/*
 * Holds a record of mostly string fields as a Jce struct, mapping its eleven fields to tags 0 to
 * 10 in declaration order. writeTo and readFrom must keep those tags in step, and display and
 * equals walk the fields in the same order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RefInfo extends JceStruct {

    public String content = "";

    public String attachment = "";

    public String pic_url = "";

    public String name = "";

    public String hash = "";

    public String mid = "";

    /**
     * The only numeric field; it is always written at tag 6, and on read it keeps its current
     * value when the tag is absent.
     */
    public int attachment_type = 0;

    public String attachment_content = "";

    /**
     * Kept as a string rather than a number, so it goes through readString at tag 8.
     */
    public String timestamp = "";

    public String pic_url_ex = "";

    public String attachment_content_ex = "";

    /**
     * Casts o and compares all eleven fields with JceUtil.equals, returning false at the first
     * mismatch.
     */
    @Override
    public final boolean equals(Object o) {
        RefInfo that = (RefInfo) o;
        return (JceUtil.equals(this.content, that.content))
                && (JceUtil.equals(this.attachment, that.attachment))
                && (JceUtil.equals(this.pic_url, that.pic_url))
                && (JceUtil.equals(this.name, that.name))
                && (JceUtil.equals(this.hash, that.hash))
                && (JceUtil.equals(this.mid, that.mid))
                && (JceUtil.equals(this.attachment_type, that.attachment_type))
                && (JceUtil.equals(this.attachment_content,
                        that.attachment_content))
                && (JceUtil.equals(this.timestamp, that.timestamp))
                && (JceUtil.equals(this.pic_url_ex, that.pic_url_ex))
                && (JceUtil.equals(this.attachment_content_ex, that.attachment_content_ex));
    }

    /**
     * Returns the superclass clone, or null if that clone refuses while assertions are off.
     */
    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
            // it's impossible.
        }
        return o;
    }

    /**
     * Only attachment_type is written unconditionally; each string is skipped when null, so its
     * tag is absent from the output.
     */
    @Override
    public final void writeTo(JceOutputStream _os) {
        if (null != content) {
            _os.write(content, 0);
        }
        if (null != attachment) {
            _os.write(attachment, 1);
        }
        if (null != pic_url) {
            _os.write(pic_url, 2);
        }
        if (null != name) {
            _os.write(name, 3);
        }
        if (null != hash) {
            _os.write(hash, 4);
        }
        if (null != mid) {
            _os.write(mid, 5);
        }
        _os.write(attachment_type, 6);
        if (null != attachment_content) {
            _os.write(attachment_content, 7);
        }
        if (null != timestamp) {
            _os.write(timestamp, 8);
        }
        if (null != pic_url_ex) {
            _os.write(pic_url_ex, 9);
        }
        if (null != attachment_content_ex) {
            _os.write(attachment_content_ex, 10);
        }
    }

    /**
     * Every tag is optional; with nothing at tag 6, attachment_type stays at its current value,
     * which is 0 on a fresh instance.
     */
    @Override
    public final void readFrom(JceInputStream _is) {
        this.content = _is.readString(0, false);
        this.attachment = _is.readString(1, false);
        this.pic_url = _is.readString(2, false);
        this.name = _is.readString(3, false);
        this.hash = _is.readString(4, false);
        this.mid = _is.readString(5, false);
        this.attachment_type = _is.read(attachment_type, 6, false);
        this.attachment_content = _is.readString(7, false);
        this.timestamp = _is.readString(8, false);
        this.pic_url_ex = _is.readString(9, false);
        this.attachment_content_ex = _is.readString(10, false);
    }

    /**
     * Appends all eleven fields, labeled by name, to _os at indent _level through JceDisplayer.
     */
    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(content, "content");
        _ds.display(attachment, "attachment");
        _ds.display(pic_url, "pic_url");
        _ds.display(name, "name");
        _ds.display(hash, "hash");
        _ds.display(mid, "mid");
        _ds.display(attachment_type, "attachment_type");
        _ds.display(attachment_content, "attachment_content");
        _ds.display(timestamp, "timestamp");
        _ds.display(pic_url_ex, "pic_url_ex");
        _ds.display(attachment_content_ex, "attachment_content_ex");
    }
}
