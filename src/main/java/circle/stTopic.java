/*
 * Models one topic post: its author, likes, comments, media, text fields and an optional location,
 * serialized as a JCE struct under tags 0 to 19. writeTo and readFrom must agree tag for tag, and
 * nested values are encoded by their own struct classes. Tags 0 to 11 and 13 are read as required,
 * while 12 and 14 to 19 are read as optional, and writeTo skips tags 15 to 19 when their field is
 * null. Five static prototype objects guide decoding of the nested values and are created on the
 * first readFrom.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class stTopic extends JceStruct implements Cloneable {
    /**
     * Returns the author object itself, not a copy, so changes made through it alter this topic.
     */
    public final stTopicUserInfo getUin() {
        return this.uin;
    }

    public String content;
    public String desc;
    public int like_counts;
    public int like_type;
    public stTopicLBSData lbs;
    public ArrayList like_users;
    public stTopicMediaData media;
    public int multiupnumber;
    public String split_time;
    public int s_type;
    public String summary;
    public int time;
    public String title;
    public int totalcomment;
    public int totalmedia;
    public String topic_id;
    public String type;
    public String url;

    /**
     * uin, like_users, comment, media and lbs start null, while strings start empty and numbers at
     * zero; writeTo hands uin, like_users, comment and media to the stream without a null check,
     * unlike the guarded fields from tag 15 on.
     */
    public stTopic() {
        this.uin = null;
        this.like_type = 0;
        this.like_counts = 0;
        this.like_users = null;
        this.time = 0;
        this.totalcomment = 0;
        this.split_time = "";
        this.comment = null;
        this.totalmedia = 0;
        this.media = null;
        this.topic_id = "";
        this.type = "";
        this.multiupnumber = 0;
        this.content = "";
        this.s_type = 0;
        this.title = "";
        this.summary = "";
        this.desc = "";
        this.url = "";
        this.lbs = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        stTopic another = (stTopic) other;
        // Compares all twenty fields in tag order, including the nested structs and both lists.
        return JceUtil.equals(this.uin, another.uin) &&
                JceUtil.equals(this.like_type, another.like_type) &&
                JceUtil.equals(this.like_counts, another.like_counts) &&
                JceUtil.equals(this.like_users, another.like_users) &&
                JceUtil.equals(this.time, another.time) &&
                JceUtil.equals(this.totalcomment, another.totalcomment) &&
                JceUtil.equals(this.split_time, another.split_time) &&
                JceUtil.equals(this.comment, another.comment) &&
                JceUtil.equals(this.totalmedia, another.totalmedia) &&
                JceUtil.equals(this.media, another.media) &&
                JceUtil.equals(this.topic_id, another.topic_id) &&
                JceUtil.equals(this.type, another.type) &&
                JceUtil.equals(this.multiupnumber, another.multiupnumber) &&
                JceUtil.equals(this.content, another.content) &&
                JceUtil.equals(this.s_type, another.s_type) &&
                JceUtil.equals(this.title, another.title) &&
                JceUtil.equals(this.summary, another.summary) &&
                JceUtil.equals(this.desc, another.desc) &&
                JceUtil.equals(this.url, another.url) &&
                JceUtil.equals(this.lbs, another.lbs);
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone shares uin, media, lbs and both lists with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        // Tags 0 to 14 are written whatever their value.
        _os.write(this.uin, 0);
        _os.write(this.like_type, 1);
        _os.write(this.like_counts, 2);
        _os.write(this.like_users, 3);
        _os.write(this.time, 4);
        _os.write(this.totalcomment, 5);
        _os.write(this.split_time, 6);
        _os.write(this.comment, 7);
        _os.write(this.totalmedia, 8);
        _os.write(this.media, 9);
        _os.write(this.topic_id, 10);
        _os.write(this.type, 11);
        _os.write(this.multiupnumber, 12);
        _os.write(this.content, 13);
        _os.write(this.s_type, 14);
        // Tags 15 to 19 are written only when non-null, which matches readFrom reading them as
        // optional; a topic with a null title, for example, simply omits tag 15.
        if (this.title != null) {
            _os.write(this.title, 15);
        }
        if (this.summary != null) {
            _os.write(this.summary, 16);
        }
        if (this.desc != null) {
            _os.write(this.desc, 17);
        }
        if (this.url != null) {
            _os.write(this.url, 18);
        }
        if (this.lbs != null) {
            _os.write(this.lbs, 19);
        }
    }

    public stTopicUserInfo uin;
    /**
     * Static prototypes shared by all instances: each tells JceInputStream what to build for its
     * tag, cache_uin for tag 0, cache_like_users with one stTopicUserInfo for tag 3, cache_comment
     * with one stComment for tag 7, cache_media for tag 9 and cache_lbs for tag 19.
     */
    static stTopicUserInfo cache_uin;
    public ArrayList comment;
    static stTopicMediaData cache_media;
    static ArrayList cache_like_users;
    static ArrayList cache_comment;
    static stTopicLBSData cache_lbs;

    @Override
    public final void readFrom(JceInputStream _is) {
        // Each prototype is created on first use and kept for every later decode.
        if (cache_uin == null) {
            cache_uin = new stTopicUserInfo();
        }
        this.uin = _is.read(cache_uin, 0, true);
        // Primitive fields are passed only to select the int overload of read; the decoded value
        // replaces them.
        this.like_type = _is.read(this.like_type, 1, true);
        this.like_counts = _is.read(this.like_counts, 2, true);
        if (cache_like_users == null) {
            cache_like_users = new ArrayList();
            stTopicUserInfo likeUser = new stTopicUserInfo();
            cache_like_users.add(likeUser);
        }
        this.like_users = _is.read(cache_like_users, 3, true);
        this.time = _is.read(this.time, 4, true);
        this.totalcomment = _is.read(this.totalcomment, 5, true);
        this.split_time = _is.readString(6, true);
        if (cache_comment == null) {
            cache_comment = new ArrayList();
            stComment commentItem = new stComment();
            cache_comment.add(commentItem);
        }
        this.comment = _is.read(cache_comment, 7, true);
        this.totalmedia = _is.read(this.totalmedia, 8, true);
        if (cache_media == null) {
            cache_media = new stTopicMediaData();
        }
        this.media = _is.read(cache_media, 9, true);
        this.topic_id = _is.readString(10, true);
        this.type = _is.readString(11, true);
        // Tags 12 and 14 are read as optional even though writeTo always emits them, so input
        // without them still decodes; the current field value is passed in as the fallback.
        this.multiupnumber = _is.read(this.multiupnumber, 12, false);
        this.content = _is.readString(13, true);
        this.s_type = _is.read(this.s_type, 14, false);
        // Tags 15 to 18 are optional strings, matching the null checks in writeTo.
        this.title = _is.readString(15, false);
        this.summary = _is.readString(16, false);
        this.desc = _is.readString(17, false);
        this.url = _is.readString(18, false);
        if (cache_lbs == null) {
            cache_lbs = new stTopicLBSData();
        }
        // lbs is optional on read, matching the null check on tag 19 in writeTo.
        this.lbs = _is.read(cache_lbs, 19, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        // Prints all twenty fields in tag order.
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        _jd.display(this.uin, "uin");
        _jd.display(this.like_type, "like_type");
        _jd.display(this.like_counts, "like_counts");
        _jd.display(this.like_users, "like_users");
        _jd.display(this.time, "time");
        _jd.display(this.totalcomment, "totalcomment");
        _jd.display(this.split_time, "split_time");
        _jd.display(this.comment, "comment");
        _jd.display(this.totalmedia, "totalmedia");
        _jd.display(this.media, "media");
        _jd.display(this.topic_id, "topic_id");
        _jd.display(this.type, "type");
        _jd.display(this.multiupnumber, "multiupnumber");
        _jd.display(this.content, "content");
        _jd.display(this.s_type, "s_type");
        _jd.display(this.title, "title");
        _jd.display(this.summary, "summary");
        _jd.display(this.desc, "desc");
        _jd.display(this.url, "url");
        _jd.display(this.lbs, "lbs");
    }
}
