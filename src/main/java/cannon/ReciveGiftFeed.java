/*
 * Describes one received-gift entry as a Jce struct, covering the gift and the user tied to it.
 * writeTo and readFrom share tags 1 to 9 and 11, with no field at tag 0 or 10, and display and
 * equals walk the fields in declaration order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReciveGiftFeed extends JceStruct {

    /**
     * 礼物名称
     */
    public String gift_name = "";

    /**
     * 礼物id
     */
    public int gift_id = 0;

    public int from = 0;

    /**
     * 用户昵称
     */
    public String name = "";

    /**
     * 用户hash
     */
    public String hash = "";

    /**
     * 用户头像
     */
    public String pic = "";

    /**
     * 是否是朋友圈用户
     */
    public boolean is_pengyou_user = true;

    /**
     * 时间戳
     */
    public int time = 0;

    /**
     * 时间
     */
    public String split_time = "";

    /**
     * 用户头像大图
     */
    public String pic_ex = "";

    /**
     * Casts o and compares the ten fields in declaration order with JceUtil.equals, returning
     * false at the first mismatch.
     */
    @Override
    public final boolean equals(Object o) {
        ReciveGiftFeed that = (ReciveGiftFeed) o;
        return (JceUtil.equals(this.gift_name, that.gift_name))
                && (JceUtil.equals(this.gift_id, that.gift_id))
                && (JceUtil.equals(this.from, that.from))
                && (JceUtil.equals(this.name, that.name))
                && (JceUtil.equals(this.hash, that.hash))
                && (JceUtil.equals(this.pic, that.pic))
                && (JceUtil.equals(this.is_pengyou_user, that.is_pengyou_user))
                && (JceUtil.equals(this.time, that.time))
                && (JceUtil.equals(this.split_time, that.split_time))
                && (JceUtil.equals(this.pic_ex, that.pic_ex));
    }

    /**
     * Returns the superclass clone, or null if that clone refuses while assertions are disabled.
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
     * gift_id, from, is_pengyou_user and time are always written; each string is written only when
     * non-null. pic_ex goes to tag 11 and readFrom reads it from 11, so the two must change
     * together.
     */
    @Override
    public final void writeTo(JceOutputStream _os) {
        if (null != gift_name) {
            _os.write(gift_name, 1);
        }
        _os.write(gift_id, 2);
        _os.write(from, 3);
        if (null != name) {
            _os.write(name, 4);
        }
        if (null != hash) {
            _os.write(hash, 5);
        }
        if (null != pic) {
            _os.write(pic, 6);
        }
        _os.write(is_pengyou_user, 7);
        _os.write(time, 8);
        if (null != split_time) {
            _os.write(split_time, 9);
        }
        if (null != pic_ex) {
            _os.write(pic_ex, 11);
        }
    }

    /**
     * Every tag is optional; gift_id, from, is_pengyou_user and time fall back to their current
     * values when absent, e.g. a fresh instance read from an empty stream keeps is_pengyou_user
     * true and time 0.
     */
    @Override
    public final void readFrom(JceInputStream _is) {
        this.gift_name = _is.readString(1, false);
        this.gift_id = _is.read(gift_id, 2, false);
        this.from = _is.read(from, 3, false);
        this.name = _is.readString(4, false);
        this.hash = _is.readString(5, false);
        this.pic = _is.readString(6, false);
        this.is_pengyou_user = _is.read(is_pengyou_user, 7, false);
        this.time = _is.read(time, 8, false);
        this.split_time = _is.readString(9, false);
        // Tag 11 must match the tag writeTo uses for pic_ex.
        this.pic_ex = _is.readString(11, false);
    }

    /**
     * Appends all ten fields, each labeled with its name, to _os at indent _level through
     * JceDisplayer.
     */
    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(gift_name, "gift_name");
        _ds.display(gift_id, "gift_id");
        _ds.display(from, "from");
        _ds.display(name, "name");
        _ds.display(hash, "hash");
        _ds.display(pic, "pic");
        _ds.display(is_pengyou_user, "is_pengyou_user");
        _ds.display(time, "time");
        _ds.display(split_time, "split_time");
        _ds.display(pic_ex, "pic_ex");
    }
}
