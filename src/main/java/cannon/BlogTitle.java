/*
 * Describes one blog entry in a list of titles as a JCE struct, encoded and decoded under tags 1
 * to 10 in the same order. Tags 1 to 7 are required on read and tags 8 to 10 are optional. writeTo
 * writes all ten fields with no null checks. display lists the fields by name in tag order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BlogTitle extends JceStruct {

    public int id = 0;
    public int time = 0;
    public String category = "";
    public String title = "";
    public int img_flag = 0;
    public String split_time = "";
    public int blog_top = 0;
    public int read_count = 0;
    public int comment_count = 0;
    /**
     * Starts true, so a title decoded without tag 10 has is_reprint set to true.
     */
    public boolean is_reprint = true;

    public BlogTitle() {
    }

    @Override
    public boolean equals(Object obj) {
        BlogTitle stBLT = (BlogTitle) obj;
        return JceUtil.equals(this.id, stBLT.id)
                && JceUtil.equals(this.time, stBLT.time)
                && JceUtil.equals(this.category, stBLT.category)
                && JceUtil.equals(this.title, stBLT.title)
                && JceUtil.equals(this.img_flag, stBLT.img_flag)
                && JceUtil.equals(this.split_time, stBLT.split_time)
                && JceUtil.equals(this.blog_top, stBLT.blog_top)
                && JceUtil.equals(this.read_count, stBLT.read_count)
                && JceUtil.equals(this.comment_count, stBLT.comment_count)
                && JceUtil.equals(this.is_reprint, stBLT.is_reprint);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // When super.clone throws, o remains null and is returned as is; the assert acts only
            // with assertions enabled.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream ostream) {
        // All ten tags are written unconditionally, which matches readFrom's requirement that tags
        // 1 to 7 be present.
        ostream.write(this.id, 1);
        ostream.write(this.time, 2);
        ostream.write(this.category, 3);
        ostream.write(this.title, 4);
        ostream.write(this.img_flag, 5);
        ostream.write(this.split_time, 6);
        ostream.write(this.blog_top, 7);
        ostream.write(this.read_count, 8);
        ostream.write(this.comment_count, 9);
        ostream.write(this.is_reprint, 10);
    }

    @Override
    public void readFrom(JceInputStream istream) {
        // A missing tag among 1 to 7 fails decoding. For tags 8 to 10 the current values serve as
        // fallbacks, e.g. comment_count stays 0 on a fresh object.
        this.id = istream.read(this.id, 1, true);
        this.time = istream.read(this.time, 2, true);
        this.category = istream.readString(3, true);
        this.title = istream.readString(4, true);
        this.img_flag = istream.read(this.img_flag, 5, true);
        this.split_time = istream.readString(6, true);
        this.blog_top = istream.read(this.blog_top, 7, true);
        this.read_count = istream.read(this.read_count, 8, false);
        this.comment_count = istream.read(this.comment_count, 9, false);
        this.is_reprint = istream.read(this.is_reprint, 10, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // One entry per field, in the same tag order as the stream.
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.id, "id");
        _os.display(this.time, "time");
        _os.display(this.category, "category");
        _os.display(this.title, "title");
        _os.display(this.img_flag, "img_flag");
        _os.display(this.split_time, "split_time");
        _os.display(this.blog_top, "blog_top");
        _os.display(this.read_count, "read_count");
        _os.display(this.comment_count, "comment_count");
        _os.display(this.is_reprint, "is_reprint");
    }
}
