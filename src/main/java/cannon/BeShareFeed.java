/*
 * Carries a shared-content feed item across the JCE wire format, with one nested User struct.
 * writeTo encodes eighteen fields under tags 1 to 18, readFrom decodes the same tags in the same
 * order, and display prints them labeled. Decoding the nested User goes through the static
 * prototype cache_share_user_info, which is created on the first readFrom and then shared by every
 * instance. All fields are optional on read.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 被分享内容
 */
public final class BeShareFeed extends JceStruct {

    /**
     * 分享留言
     */
    public String desc = "";

    /**
     * 类型
     */
    public int sharetype = 0;

    /**
     * 分享id
     */
    public int shareid = 0;

    /**
     * 用户歌单ID
     */
    public String pid = "";

    /**
     * 专辑ID
     */
    public String aid = "";

    /**
     * 跳转地址
     */
    public String url = "";

    /**
     * 时间戳
     */
    public int time = 0;

    /**
     * 标题
     */
    public String title = "";

    /**
     * 美化时间
     */
    public String split_time = "";

    /**
     * 业务扩展字段
     */
    public int bid = 0;

    /**
     * 性别
     */
    public int owner_sex = 0;

    /**
     * Written under tag 12 and read back as an optional string.
     */
    public String owner_hash = "";

    /**
     * Written under tag 13 and read back as an optional string.
     */
    public String owner_name = "";

    /**
     * 头像
     */
    public String owner_pic = "";

    /**
     * 是否为朋友用户
     */
    public boolean owner_is_pengyou_user = true;

    /**
     * 分享用户信息
     */
    public User share_user_info = null;
    /**
     * 大图
     */
    public String url_ex = "";

    /**
     * 头像扩展
     */
    public String owner_pic_ex = "";

    public boolean equals(Object obj) {
        // obj must be a non-null BeShareFeed. The nested share_user_info is compared through
        // JceUtil.equals like the other fields.
        BeShareFeed other = (BeShareFeed) obj;
        return JceUtil.equals(this.desc, other.desc)
                && JceUtil.equals(this.sharetype, other.sharetype)
                && JceUtil.equals(this.shareid, other.shareid)
                && JceUtil.equals(this.pid, other.pid)
                && JceUtil.equals(this.aid, other.aid)
                && JceUtil.equals(this.url, other.url)
                && JceUtil.equals(this.time, other.time)
                && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.split_time, other.split_time)
                && JceUtil.equals(this.bid, other.bid)
                && JceUtil.equals(this.owner_sex, other.owner_sex)
                && JceUtil.equals(this.owner_hash, other.owner_hash)
                && JceUtil.equals(this.owner_name, other.owner_name)
                && JceUtil.equals(this.owner_pic, other.owner_pic)
                && JceUtil.equals(this.owner_is_pengyou_user, other.owner_is_pengyou_user)
                && JceUtil.equals(this.share_user_info, other.share_user_info)
                && JceUtil.equals(this.url_ex, other.url_ex)
                && JceUtil.equals(this.owner_pic_ex, other.owner_pic_ex);
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow, so the clone and the original point at the same User in
            // share_user_info. A change made to that User through one of them shows up in the
            // other.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return null;
    }

    public void writeTo(JceOutputStream os) {
        // The ints and the boolean are always written. Each reference field is left out when null,
        // so a null share_user_info simply omits tag 16.
        if (null != desc) {
            os.write(desc, 1);
        }
        os.write(sharetype, 2);
        os.write(shareid, 3);
        if (null != pid) {
            os.write(pid, 4);
        }
        if (null != aid) {
            os.write(aid, 5);
        }
        if (null != url) {
            os.write(url, 6);
        }
        os.write(time, 7);
        if (null != title) {
            os.write(title, 8);
        }
        if (null != split_time) {
            os.write(split_time, 9);
        }
        os.write(bid, 10);
        os.write(owner_sex, 11);
        if (null != owner_hash) {
            os.write(owner_hash, 12);
        }
        if (null != owner_name) {
            os.write(owner_name, 13);
        }
        if (null != owner_pic) {
            os.write(owner_pic, 14);
        }
        os.write(owner_is_pengyou_user, 15);
        if (null != share_user_info) {
            os.write(share_user_info, 16);
        }
        if (null != url_ex) {
            os.write(url_ex, 17);
        }
        if (null != owner_pic_ex) {
            os.write(owner_pic_ex, 18);
        }
    }

    public void readFrom(JceInputStream is) {
        // Every string read assigns its result straight to the field, so the "" defaults do not
        // survive a read.
        desc = is.readString(1, false);
        sharetype = is.read(sharetype, 2, false);
        shareid = is.read(shareid, 3, false);
        pid = is.readString(4, false);
        aid = is.readString(5, false);
        url = is.readString(6, false);
        time = is.read(time, 7, false);
        title = is.readString(8, false);
        split_time = is.readString(9, false);
        bid = is.read(bid, 10, false);
        owner_sex = is.read(owner_sex, 11, false);
        owner_hash = is.readString(12, false);
        owner_name = is.readString(13, false);
        owner_pic = is.readString(14, false);
        // The current value goes in as the fallback, so on a fresh object a missing tag 15 leaves
        // owner_is_pengyou_user true rather than false.
        owner_is_pengyou_user = is.read(owner_is_pengyou_user, 15, false);
        // The prototype is built lazily on the first read and then reused by all instances,
        // because the field is static.
        if (null == cache_share_user_info) {
            cache_share_user_info = new User();
        }
        share_user_info = is.read(cache_share_user_info, 16, false);
        url_ex = is.readString(17, false);
        owner_pic_ex = is.readString(18, false);
    }

    public void display(StringBuilder sb, int level) {
        // Labels are plain strings, so renaming a field does not change the printed output unless
        // the label is edited too.
        JceDisplayer _os_ = new JceDisplayer(sb, level);
        _os_.display(desc, "desc");
        _os_.display(sharetype, "sharetype");
        _os_.display(shareid, "shareid");
        _os_.display(pid, "pid");
        _os_.display(aid, "aid");
        _os_.display(url, "url");
        _os_.display(time, "time");
        _os_.display(title, "title");
        _os_.display(split_time, "split_time");
        _os_.display(bid, "bid");
        _os_.display(owner_sex, "owner_sex");
        _os_.display(owner_hash, "owner_hash");
        _os_.display(owner_name, "owner_name");
        _os_.display(owner_pic, "owner_pic");
        _os_.display(owner_is_pengyou_user, "owner_is_pengyou_user");
        _os_.display(share_user_info, "share_user_info");
        _os_.display(url_ex, "url_ex");
        _os_.display(owner_pic_ex, "owner_pic_ex");
    }

    /**
     * Serves as the User prototype handed to is.read for tag 16. Because it is static and set
     * lazily, all instances share it, and writeTo never encodes it.
     */
    static User cache_share_user_info;
}
