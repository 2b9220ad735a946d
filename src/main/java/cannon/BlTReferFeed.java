/*
 * Carries a forwarded microblog feed item across the JCE wire format. It holds the item's type,
 * time and id, the forwarded content as a nested BlTReferTwitter, and two parallel groups of user
 * fields prefixed org_ and own_. writeTo encodes the nineteen fields under tags 0 to 18, readFrom
 * decodes the same tags in order, and display prints them labeled. Decoding the nested struct
 * relies on the static prototype cache_twitter, created on the first readFrom. Every other field,
 * flags such as sex and is_pengyou_user included, is a string, and every field is optional on both
 * write and read.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 转发微博基本信息
 */
public final class BlTReferFeed extends JceStruct {

    /**
     * 新鲜事类型
     */
    public String type = "";

    /**
     * 时间戳
     */
    public String time = "";

    /**
     * 美化后的时间
     */
    public String split_time = "";

    /**
     * 微博ID
     */
    public String tid = "";

    /**
     * 微博内容
     */
    public BlTReferTwitter twitter = null;

    /**
     * 转发微博的出处
     */
    public String org_from = "";

    /**
     * 转发微博的原微博的用户昵称
     */
    public String org_nick = "";

    /**
     * 用户名
     */
    public String org_user_info_name = "";

    /**
     * 用户性别
     */
    public String org_user_info_sex = "";

    /**
     * userhash
     */
    public String org_user_info_hash = "";

    /**
     * 是否是朋友用户
     */
    public String org_user_info_is_pengyou_user = "";

    /**
     * 用户头像地址
     */
    public String org_user_info_logo_url = "";

    /**
     * 用户名
     */
    public String own_user_info_name = "";

    /**
     * 用户性别
     */
    public String own_user_info_sex = "";

    /**
     * userhash
     */
    public String own_user_info_hash = "";

    /**
     * 是否为朋友用户
     */
    public String own_user_info_is_pengyou_user = "";

    /**
     * 用户头像地址
     */
    public String own_user_info_logo_url = "";

    /**
     * 头像扩展
     */
    public String org_user_info_logo_url_ex="";
    /**
     * Paired with the field above and encoded under tag 18, right after org_user_info_logo_url_ex
     * at tag 17.
     */
    public String own_user_info_logo_url_ex="";

    public boolean equals(Object obj) {
        // obj must be a non-null BlTReferFeed. All nineteen fields are compared, including the
        // nested twitter struct through JceUtil.equals.
        BlTReferFeed other = (BlTReferFeed) obj;
        return JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.time, other.time)
                && JceUtil.equals(this.split_time, other.split_time)
                && JceUtil.equals(this.tid, other.tid)
                && JceUtil.equals(this.twitter, other.twitter)
                && JceUtil.equals(this.org_from, other.org_from)
                && JceUtil.equals(this.org_nick, other.org_nick)
                && JceUtil.equals(this.org_user_info_name, other.org_user_info_name)
                && JceUtil.equals(this.org_user_info_sex, other.org_user_info_sex)
                && JceUtil.equals(this.org_user_info_hash, other.org_user_info_hash)
                && JceUtil.equals(this.org_user_info_is_pengyou_user, other.org_user_info_is_pengyou_user)
                && JceUtil.equals(this.org_user_info_logo_url, other.org_user_info_logo_url)
                && JceUtil.equals(this.own_user_info_name, other.own_user_info_name)
                && JceUtil.equals(this.own_user_info_sex, other.own_user_info_sex)
                && JceUtil.equals(this.own_user_info_hash, other.own_user_info_hash)
                && JceUtil.equals(this.own_user_info_is_pengyou_user, other.own_user_info_is_pengyou_user)
                && JceUtil.equals(this.own_user_info_logo_url, other.own_user_info_logo_url)
                && JceUtil.equals(this.org_user_info_logo_url_ex, other.org_user_info_logo_url_ex)
                && JceUtil.equals(this.own_user_info_logo_url_ex, other.own_user_info_logo_url_ex);
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow, so both objects share one BlTReferTwitter in twitter, and
            // through it the same comments list and org struct.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return null;
    }

    public void writeTo(JceOutputStream os) {
        // Every field is null-guarded, so an object whose fields are all null writes nothing at
        // all. readFrom accepts such a stream because none of its tags is required.
        if (null != type) {
            os.write(type, 0);
        }
        if (null != time) {
            os.write(time, 1);
        }
        if (null != split_time) {
            os.write(split_time, 2);
        }
        if (null != tid) {
            os.write(tid, 3);
        }
        if (null != twitter) {
            // The nested struct is encoded in place under tag 4. A null twitter drops the tag
            // entirely instead of writing an empty struct.
            os.write(twitter, 4);
        }
        if (null != org_from) {
            os.write(org_from, 5);
        }
        if (null != org_nick) {
            os.write(org_nick, 6);
        }
        if (null != org_user_info_name) {
            os.write(org_user_info_name, 7);
        }
        if (null != org_user_info_sex) {
            os.write(org_user_info_sex, 8);
        }
        if (null != org_user_info_hash) {
            os.write(org_user_info_hash, 9);
        }
        if (null != org_user_info_is_pengyou_user) {
            // Unlike BeShareFeed's boolean, this flag is a string on the wire. Changing its Java
            // type would change how tag 10 is encoded.
            os.write(org_user_info_is_pengyou_user, 10);
        }
        if (null != org_user_info_logo_url) {
            os.write(org_user_info_logo_url, 11);
        }
        if (null != own_user_info_name) {
            os.write(own_user_info_name, 12);
        }
        if (null != own_user_info_sex) {
            os.write(own_user_info_sex, 13);
        }
        if (null != own_user_info_hash) {
            os.write(own_user_info_hash, 14);
        }
        if (null != own_user_info_is_pengyou_user) {
            os.write(own_user_info_is_pengyou_user, 15);
        }
        if (null != own_user_info_logo_url) {
            os.write(own_user_info_logo_url, 16);
        }
        if (null != org_user_info_logo_url_ex) {
            // The two _ex fields take the highest tags, 17 and 18. Because every tag is optional,
            // new fields added on fresh higher tags leave older encoded data decodable.
            os.write(org_user_info_logo_url_ex, 17);
        }
        if (null != own_user_info_logo_url_ex) {
            os.write(own_user_info_logo_url_ex, 18);
        }
    }

    public void readFrom(JceInputStream is) {
        // All reads are optional, so a stream missing any tag still decodes. Each string read
        // assigns its result directly, replacing the "" defaults.
        type = is.readString(0, false);
        time = is.readString(1, false);
        split_time = is.readString(2, false);
        tid = is.readString(3, false);
        // Built on the first decode of any BlTReferFeed and reused afterwards, because the field
        // is static.
        if (null == cache_twitter) {
            cache_twitter = new BlTReferTwitter();
        }
        // twitter receives the value is.read returns for tag 4, with cache_twitter passed as the
        // BlTReferTwitter prototype.
        twitter = is.read(cache_twitter, 4, false);
        org_from = is.readString(5, false);
        org_nick = is.readString(6, false);
        org_user_info_name = is.readString(7, false);
        org_user_info_sex = is.readString(8, false);
        org_user_info_hash = is.readString(9, false);
        org_user_info_is_pengyou_user = is.readString(10, false);
        org_user_info_logo_url = is.readString(11, false);
        own_user_info_name = is.readString(12, false);
        own_user_info_sex = is.readString(13, false);
        own_user_info_hash = is.readString(14, false);
        own_user_info_is_pengyou_user = is.readString(15, false);
        own_user_info_logo_url = is.readString(16, false);
        org_user_info_logo_url_ex = is.readString(17, false);
        own_user_info_logo_url_ex = is.readString(18, false);
    }

    public void display(StringBuilder sb, int level) {
        // Prints the fields in tag order, each under its own label string.
        JceDisplayer _os_ = new JceDisplayer(sb, level);
        _os_.display(type, "type");
        _os_.display(time, "time");
        _os_.display(split_time, "split_time");
        _os_.display(tid, "tid");
        _os_.display(twitter, "twitter");
        _os_.display(org_from, "org_from");
        _os_.display(org_nick, "org_nick");
        _os_.display(org_user_info_name, "org_user_info_name");
        _os_.display(org_user_info_sex, "org_user_info_sex");
        _os_.display(org_user_info_hash, "org_user_info_hash");
        _os_.display(org_user_info_is_pengyou_user, "org_user_info_is_pengyou_user");
        _os_.display(org_user_info_logo_url, "org_user_info_logo_url");
        _os_.display(own_user_info_name, "own_user_info_name");
        _os_.display(own_user_info_sex, "own_user_info_sex");
        _os_.display(own_user_info_hash, "own_user_info_hash");
        _os_.display(own_user_info_is_pengyou_user, "own_user_info_is_pengyou_user");
        _os_.display(own_user_info_logo_url, "own_user_info_logo_url");
        _os_.display(org_user_info_logo_url_ex, "org_user_info_logo_url_ex");
        _os_.display(own_user_info_logo_url_ex, "own_user_info_logo_url_ex");
    }

    /**
     * Static and lazily set in readFrom, so every instance shares this one prototype; writeTo
     * never encodes it.
     */
    static BlTReferTwitter cache_twitter;
}
