/*
 * Describes one gift feed item as a Jce struct that includes a nested User record at tag 9.
 * writeTo and readFrom map the fourteen fields to tags 0 to 13 in declaration order, and readFrom
 * decodes the nested record through a static prototype built on first use. display and equals
 * follow the same field order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 礼物feed结构
 *
 * 其中from字段代表礼物赠送者
 */
public final class RecvGiftFeed extends JceStruct {

    /**
     * 消息类型
     */
    public String type = "";

    /**
     * 时间戳
     */
    public long time = 0l;

    /**
     * 时间
     */
    public String split_time = "";

    /**
     * 赠送礼物用户
     */
    public int from = 0;

    /**
     * 赠送礼物用户的昵称
     */
    public String nick = "";

    /**
     * 礼物id
     */
    public long gift_id = 0l;

    /**
     * 礼物名称
     */
    public String gift_name = "";

    /**
     * 赠送礼物用户的hash
     */
    public String org_id = "";

    /**
     * 赠送礼物用户的头像
     */
    public String pic = "";

    /**
     * Starts null, so writeTo skips tag 9 until it is set; readFrom decodes it through
     * cache_org_user_info.
     */
    public User org_user_info = null;

    /**
     * 礼物图片
     */
    public String picurl = "";

    public String content = "";

    public String picurl_ex = "";

    /**
     * 头像大图
     */
    public String pic_ex = "";

    /**
     * Casts o and compares the fourteen fields with JceUtil.equals, the nested org_user_info
     * included, stopping at the first mismatch.
     */
    @Override
    public final boolean equals(Object o) {
        RecvGiftFeed that = (RecvGiftFeed) o;
        return (JceUtil.equals(this.type, that.type))
                && (JceUtil.equals(this.time, that.time))
                && (JceUtil.equals(this.split_time, that.split_time))
                && (JceUtil.equals(this.from, that.from))
                && (JceUtil.equals(this.nick, that.nick))
                && (JceUtil.equals(this.gift_id, that.gift_id))
                && (JceUtil.equals(this.gift_name, that.gift_name))
                && (JceUtil.equals(this.org_id, that.org_id))
                && (JceUtil.equals(this.pic, that.pic))
                && (JceUtil.equals(this.org_user_info, that.org_user_info))
                && (JceUtil.equals(this.picurl, that.picurl))
                && (JceUtil.equals(this.content, that.content))
                && (JceUtil.equals(this.picurl_ex, that.picurl_ex))
                && (JceUtil.equals(this.pic_ex, that.pic_ex));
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
     * time, from and gift_id are always written; the strings and org_user_info are written only
     * when non-null, so a null one leaves its tag out.
     */
    @Override
    public final void writeTo(JceOutputStream _os) {
        if (null != type) {
            _os.write(type, 0);
        }
        // time is a long here, so tag 1 carries a long value and readFrom reads it back with a
        // long default.
        _os.write(time, 1);
        if (null != split_time) {
            _os.write(split_time, 2);
        }
        _os.write(from, 3);
        if (null != nick) {
            _os.write(nick, 4);
        }
        _os.write(gift_id, 5);
        if (null != gift_name) {
            _os.write(gift_name, 6);
        }
        if (null != org_id) {
            _os.write(org_id, 7);
        }
        if (null != pic) {
            _os.write(pic, 8);
        }
        if (null != org_user_info) {
            _os.write(org_user_info, 9);
        }
        if (null != picurl) {
            _os.write(picurl, 10);
        }
        if (null != content) {
            _os.write(content, 11);
        }
        if (null != picurl_ex) {
            _os.write(picurl_ex, 12);
        }
        if (null != pic_ex) {
            _os.write(pic_ex, 13);
        }
    }

    /**
     * Prototype User shared by every instance; it tells the stream what type to build for tag 9
     * and is created once, on the first readFrom.
     */
    static User cache_org_user_info;

    /**
     * All tags are optional; an absent numeric tag keeps the field's current value, e.g. time
     * stays 0 on a fresh instance when tag 1 is missing.
     */
    @Override
    public final void readFrom(JceInputStream _is) {
        this.type = _is.readString(0, false);
        this.time = _is.read(time, 1, false);
        this.split_time = _is.readString(2, false);
        this.from = _is.read(from, 3, false);
        this.nick = _is.readString(4, false);
        this.gift_id = _is.read(gift_id, 5, false);
        this.gift_name = _is.readString(6, false);
        this.org_id = _is.readString(7, false);
        this.pic = _is.readString(8, false);
        // The null check means the prototype is built only on the first read of any instance, and
        // every later read reuses it.
        if (null == cache_org_user_info) {
            cache_org_user_info = new User();
        }
        // Decodes tag 9 using cache_org_user_info as the type template.
        this.org_user_info = _is.read(cache_org_user_info, 9, false);
        this.picurl = _is.readString(10, false);
        this.content = _is.readString(11, false);
        this.picurl_ex = _is.readString(12, false);
        this.pic_ex = _is.readString(13, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(time, "time");
        _ds.display(split_time, "split_time");
        _ds.display(from, "from");
        _ds.display(nick, "nick");
        _ds.display(gift_id, "gift_id");
        _ds.display(gift_name, "gift_name");
        _ds.display(org_id, "org_id");
        _ds.display(pic, "pic");
        _ds.display(org_user_info, "org_user_info");
        _ds.display(picurl, "picurl");
        _ds.display(content, "content");
        _ds.display(picurl_ex, "picurl_ex");
        _ds.display(pic_ex, "pic_ex");
    }
}
