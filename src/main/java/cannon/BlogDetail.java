/*
 * Carries the full view of a single blog post as a JCE struct. writeTo encodes thirteen fields
 * under tags 1 to 13, and readFrom decodes the same tags in the same order. Only id, content and
 * title (tags 1 to 3) are required on read. The other fields fall back to their current values
 * when their tags are absent. display appends each field with its name for debug output. A field's
 * tag must match in both directions, or a peer will read it into the wrong field.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BlogDetail extends JceStruct {

    public int id = 0;
    public String content = "";
    public String title = "";
    /**
     * Both boolean flags here start true, so an object decoded without tag 4 or tag 11 reports
     * true for them.
     */
    public boolean is_reprint = true;
    public String blog_u = "";
    public int read_count = 0;
    public int comment_count = 0;
    public String split_time = "";
    public int comment_page_count = 0;
    public String realname = "";
    public boolean is_master = true;
    /**
     * Tags 12 and 13 carry the content paging position and total as plain ints, taken as the peer
     * sent them with no range check in this class.
     */
    public int content_page_curr = 0;
    public int content_page_total = 0;

    public BlogDetail() {
    }

    @Override
    public boolean equals(Object obj) {
        BlogDetail stBL = (BlogDetail) obj;
        return JceUtil.equals(this.id, stBL.id)
                && JceUtil.equals(this.content, stBL.content)
                && JceUtil.equals(this.title, stBL.title)
                && JceUtil.equals(this.is_reprint, stBL.is_reprint)
                && JceUtil.equals(this.blog_u, stBL.blog_u)
                && JceUtil.equals(this.read_count, stBL.read_count)
                && JceUtil.equals(this.comment_count, stBL.comment_count)
                && JceUtil.equals(this.split_time, stBL.split_time)
                && JceUtil.equals(this.comment_page_count, stBL.comment_page_count)
                && JceUtil.equals(this.realname, stBL.realname)
                && JceUtil.equals(this.is_master, stBL.is_master)
                && JceUtil.equals(this.content_page_curr, stBL.content_page_curr)
                && JceUtil.equals(this.content_page_total, stBL.content_page_total);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A failing super.clone leaves o null, so callers get null back; the assert only trips
            // when assertions are on.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream ostream) {
        ostream.write(this.id, 1);
        ostream.write(this.content, 2);
        ostream.write(this.title, 3);
        ostream.write(this.is_reprint, 4);
        // Only the three optional strings (tags 5, 8 and 10) are null-checked; content and title
        // are written as they are.
        if (null != this.blog_u) {
            ostream.write(this.blog_u, 5);
        }
        ostream.write(this.read_count, 6);
        ostream.write(this.comment_count, 7);
        if (null != this.split_time) {
            ostream.write(this.split_time, 8);
        }
        ostream.write(this.comment_page_count, 9);
        if (null != this.realname) {
            ostream.write(this.realname, 10);
        }
        ostream.write(this.is_master, 11);
        ostream.write(this.content_page_curr, 12);
        ostream.write(this.content_page_total, 13);
    }

    @Override
    public void readFrom(JceInputStream istream) {
        // Each primitive read passes the field's current value as the default, so a missing
        // optional tag leaves that field unchanged rather than zeroing it, e.g. read_count stays 0
        // on a fresh object.
        this.id = istream.read(this.id, 1, true);
        this.content = istream.readString(2, true);
        this.title = istream.readString(3, true);
        this.is_reprint = istream.read(this.is_reprint, 4, false);
        this.blog_u = istream.readString(5, false);
        this.read_count = istream.read(this.read_count, 6, false);
        this.comment_count = istream.read(this.comment_count, 7, false);
        this.split_time = istream.readString(8, false);
        this.comment_page_count = istream.read(this.comment_page_count, 9, false);
        this.realname = istream.readString(10, false);
        this.is_master = istream.read(this.is_master, 11, false);
        this.content_page_curr = istream.read(this.content_page_curr, 12, false);
        this.content_page_total = istream.read(this.content_page_total, 13, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Output follows tag order, one entry per field at the given nesting level.
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.id, "id");
        _os.display(this.content, "content");
        _os.display(this.title, "title");
        _os.display(this.is_reprint, "is_reprint");
        _os.display(this.blog_u, "blog_u");
        _os.display(this.read_count, "read_count");
        _os.display(this.comment_count, "comment_count");
        _os.display(this.split_time, "split_time");
        _os.display(this.comment_page_count, "comment_page_count");
        _os.display(this.realname, "realname");
        _os.display(this.is_master, "is_master");
        _os.display(this.content_page_curr, "content_page_curr");
        _os.display(this.content_page_total, "content_page_total");
    }
}
