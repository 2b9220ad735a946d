/*
 * Carries one blog entry as it appears in a feed, with a list of comments, a list of liking users
 * and three images in several URL variants. writeTo encodes twenty-three fields under tags 1 to 23
 * and skips any reference field that is null. readFrom decodes every tag as optional, so missing
 * tags leave fields at their fallbacks instead of failing. The two lists are decoded with the help
 * of static prototype lists that are built on the first readFrom and then shared by every
 * instance. display prints the same fields in tag order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BlogFeed extends JceStruct {

    public String summary = "";
    public String title = "";
    /**
     * time is an int, while split_time at tag 4 is a separate string; this class does not derive
     * one from the other.
     */
    public int time = 0;
    public String split_time = "";
    public int like_counts = 0;
    public int comm_count = 0;
    public int like_type = 0;
    public int bid = 0;
    /**
     * Starts null rather than empty, so writeTo omits tag 9 until a list has been assigned or
     * decoded.
     */
    public ArrayList blogcomment_list = null;
    public String image1_url = "";
    public String image1_bigurl = "";
    public String image2_url = "";
    public String image2_bigurl = "";
    public String image3_url = "";
    public String image3_bigurl = "";
    public String counter_key = "";
    /**
     * Like blogcomment_list, this is null until set or decoded, and tag 17 is written only when it
     * is non-null.
     */
    public ArrayList like_users = null;
    /**
     * Tags 18 to 23 group the extended images as 3, 1, 3, 1, 2, 2, with each large variant before
     * its small one. Tag order does not follow image number, so keep each field paired with its
     * tag when editing.
     */
    public String image3_bigurl_ex = "";
    public String image1_bigurl_ex = "";
    public String image3_url_ex = "";
    public String image1_url_ex = "";
    public String image2_bigurl_ex = "";
    public String image2_url_ex = "";

    /**
     * Leaves every field at its declared default: empty strings, zero ints and null lists.
     */
    public BlogFeed() {

    }

    @Override
    public boolean equals(Object obj) {
        BlogFeed stBL = (BlogFeed) obj;
        // Compares all twenty-three fields in tag order, including both lists.
        return JceUtil.equals(this.summary, stBL.summary)
                && JceUtil.equals(this.title, stBL.title)
                && JceUtil.equals(this.time, stBL.time)
                && JceUtil.equals(this.split_time, stBL.split_time)
                && JceUtil.equals(this.like_counts, stBL.like_counts)
                && JceUtil.equals(this.comm_count, stBL.comm_count)
                && JceUtil.equals(this.like_type, stBL.like_type)
                && JceUtil.equals(this.bid, stBL.bid)
                && JceUtil.equals(this.blogcomment_list, stBL.blogcomment_list)
                && JceUtil.equals(this.image1_url, stBL.image1_url)
                && JceUtil.equals(this.image1_bigurl, stBL.image1_bigurl)
                && JceUtil.equals(this.image2_url, stBL.image2_url)
                && JceUtil.equals(this.image2_bigurl, stBL.image2_bigurl)
                && JceUtil.equals(this.image3_url, stBL.image3_url)
                && JceUtil.equals(this.image3_bigurl, stBL.image3_bigurl)
                && JceUtil.equals(this.counter_key, stBL.counter_key)
                && JceUtil.equals(this.like_users, stBL.like_users)
                && JceUtil.equals(this.image3_bigurl_ex, stBL.image3_bigurl_ex)
                && JceUtil.equals(this.image1_bigurl_ex, stBL.image1_bigurl_ex)
                && JceUtil.equals(this.image3_url_ex, stBL.image3_url_ex)
                && JceUtil.equals(this.image1_url_ex, stBL.image1_url_ex)
                && JceUtil.equals(this.image2_bigurl_ex, stBL.image2_bigurl_ex)
                && JceUtil.equals(this.image2_url_ex, stBL.image2_url_ex);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws, null is returned; the assert trips only with assertions
            // enabled.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream ostream) {
        // Every reference field is null-checked before writing, so a null leaves its tag out and
        // the peer sees it as absent.
        if (null != this.summary) {
            ostream.write(this.summary, 1);
        }
        if (null != this.title) {
            ostream.write(this.title, 2);
        }
        ostream.write(this.time, 3);
        if (null != this.split_time) {
            ostream.write(this.split_time, 4);
        }
        ostream.write(this.like_counts, 5);
        ostream.write(this.comm_count, 6);
        ostream.write(this.like_type, 7);
        // The ints at tags 3 and 5 to 8 are written unconditionally, even when zero.
        ostream.write(this.bid, 8);
        if (null != this.blogcomment_list) {
            ostream.write(this.blogcomment_list, 9);
        }
        if (null != this.image1_url) {
            ostream.write(this.image1_url, 10);
        }
        if (null != this.image1_bigurl) {
            ostream.write(this.image1_bigurl, 11);
        }
        if (null != this.image2_url) {
            ostream.write(this.image2_url, 12);
        }
        if (null != this.image2_bigurl) {
            ostream.write(this.image2_bigurl, 13);
        }
        if (null != this.image3_url) {
            ostream.write(this.image3_url, 14);
        }
        if (null != this.image3_bigurl) {
            ostream.write(this.image3_bigurl, 15);
        }
        if (null != this.counter_key) {
            ostream.write(this.counter_key, 16);
        }
        if (null != this.like_users) {
            ostream.write(this.like_users, 17);
        }
        if (null != this.image3_bigurl_ex) {
            ostream.write(this.image3_bigurl_ex, 18);
        }
        if (null != this.image1_bigurl_ex) {
            ostream.write(this.image1_bigurl_ex, 19);
        }
        if (null != this.image3_url_ex) {
            ostream.write(this.image3_url_ex, 20);
        }
        if (null != this.image1_url_ex) {
            ostream.write(this.image1_url_ex, 21);
        }
        if (null != this.image2_bigurl_ex) {
            ostream.write(this.image2_bigurl_ex, 22);
        }
        if (null != this.image2_url_ex) {
            ostream.write(this.image2_url_ex, 23);
        }
    }

    /**
     * Prototype lists for decoding: each holds one element whose type tells the stream what to
     * build for every entry of tags 9 and 17. Being static, they are shared by all BlogFeed
     * instances.
     */
    static ArrayList cache_blogcomment_list;
    static ArrayList cache_like_users;

    @Override
    public void readFrom(JceInputStream istream) {
        // Every tag is read as optional, so a missing tag never fails decoding; ints keep their
        // current value as the fallback.
        this.summary = istream.readString(1, false);
        this.title = istream.readString(2, false);
        this.time = istream.read(this.time, 3, false);
        this.split_time = istream.readString(4, false);
        this.like_counts = istream.read(this.like_counts, 5, false);
        this.comm_count = istream.read(this.comm_count, 6, false);
        this.like_type = istream.read(this.like_type, 7, false);
        this.bid = istream.read(this.bid, 8, false);
        // Built by the first readFrom that finds the cache null, with one empty BlogComment as the
        // element prototype; later reads reuse it.
        if (null == cache_blogcomment_list) {
            cache_blogcomment_list = new ArrayList();
            BlogComment stLBCM = new BlogComment();
            cache_blogcomment_list.add(stLBCM);
        }
        this.blogcomment_list = istream.read(cache_blogcomment_list, 9, false);
        this.image1_url = istream.readString(10, false);
        this.image1_bigurl = istream.readString(11, false);
        this.image2_url = istream.readString(12, false);
        this.image2_bigurl = istream.readString(13, false);
        this.image3_url = istream.readString(14, false);
        this.image3_bigurl = istream.readString(15, false);
        this.counter_key = istream.readString(16, false);

        // The same pattern for tag 17, with one empty User as the element prototype.
        if (null == cache_like_users) {
            cache_like_users = new ArrayList();
            User stUser = new User();
            cache_like_users.add(stUser);
        }
        this.like_users = istream.read(cache_like_users, 17, false);
        this.image3_bigurl_ex = istream.readString(18, false);
        this.image1_bigurl_ex = istream.readString(19, false);
        this.image3_url_ex = istream.readString(20, false);
        this.image1_url_ex = istream.readString(21, false);
        this.image2_bigurl_ex = istream.readString(22, false);
        this.image2_url_ex = istream.readString(23, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Fields appear in tag order, matching writeTo and readFrom.
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.summary, "summary");
        _os.display(this.title, "title");
        _os.display(this.time, "time");
        _os.display(this.split_time, "split_time");
        _os.display(this.like_counts, "like_counts");
        _os.display(this.comm_count, "comm_count");
        _os.display(this.like_type, "like_type");
        _os.display(this.bid, "bid");
        _os.display(this.blogcomment_list, "blogcomment_list");
        _os.display(this.image1_url, "image1_url");
        _os.display(this.image1_bigurl, "image1_bigurl");
        _os.display(this.image2_url, "image2_url");
        _os.display(this.image2_bigurl, "image2_bigurl");
        _os.display(this.image3_url, "image3_url");
        _os.display(this.image3_bigurl, "image3_bigurl");
        _os.display(this.counter_key, "counter_key");
        _os.display(this.like_users, "like_users");
        _os.display(this.image3_bigurl_ex, "image3_bigurl_ex");
        _os.display(this.image1_bigurl_ex, "image1_bigurl_ex");
        _os.display(this.image3_url_ex, "image3_url_ex");
        _os.display(this.image1_url_ex, "image1_url_ex");
        _os.display(this.image2_bigurl_ex, "image2_bigurl_ex");
        _os.display(this.image2_url_ex, "image2_url_ex");
    }
}
