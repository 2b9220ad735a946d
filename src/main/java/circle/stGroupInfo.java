/*
 * Carries one group record as nine tagged fields in the JCE wire format. writeTo puts each field
 * under tags 0 to 8, readFrom reads them back under the same tags, and display prints each one
 * next to its name. The constructor sets every int to 0 and every string to "", so a new instance
 * has no null strings. The tag numbers are the contract with the other side, so writeTo and
 * readFrom must change together.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stGroupInfo extends JceStruct implements Cloneable {
    public int group_id;
    public int create_time;
    public int update_time;
    public String owner_hash;
    public String group_name;
    public String webim_groupid;
    public int unread_count;
    public int passive_feed_count;
    public String owner_name;

    /**
     * Null gives false; any other argument is cast and compared field by field with
     * JceUtil.equals, in tag order, and the check stops at the first field that differs.
     */
    @Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		stGroupInfo groupinfo = (stGroupInfo) o;
		return JceUtil.equals(this.group_id, groupinfo.group_id)
				&& JceUtil.equals(this.create_time, groupinfo.create_time)
				&& JceUtil.equals(this.update_time, groupinfo.update_time)
				&& JceUtil.equals(this.owner_hash, groupinfo.owner_hash)
				&& JceUtil.equals(this.group_name, groupinfo.group_name)
				&& JceUtil.equals(this.webim_groupid, groupinfo.webim_groupid)
				&& JceUtil.equals(this.unread_count, groupinfo.unread_count)
				&& JceUtil.equals(this.passive_feed_count, groupinfo.passive_feed_count)
				&& JceUtil.equals(this.owner_name, groupinfo.owner_name);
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

    /**
     * Delegates to super.clone(); if that throws CloneNotSupportedException, the assert fires only
     * when assertions are enabled, and obj stays null, so null is returned.
     */
    @Override
	public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
            return obj;
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return obj;
    }

    public stGroupInfo() {
        this.group_id = 0;
        this.create_time = 0;
        this.update_time = 0;
        this.owner_hash = "";
        this.group_name = "";
        this.webim_groupid = "";
        this.unread_count = 0;
        this.passive_feed_count = 0;
        this.owner_name = "";
    }

    /**
     * The second argument is the wire tag: group_id goes out as tag 0 and owner_name as tag 8, so
     * renumbering a field breaks decoding of data written by the other side.
     */
    @Override
	public final void writeTo(JceOutputStream _os) {
        _os.write(this.group_id, 0);
        _os.write(this.create_time, 1);
        _os.write(this.update_time, 2);
        _os.write(this.owner_hash, 3);
        _os.write(this.group_name, 4);
        _os.write(this.webim_groupid, 5);
        _os.write(this.unread_count, 6);
        _os.write(this.passive_feed_count, 7);
        _os.write(this.owner_name, 8);
    }

    /**
     * Each field is read as required, so input that lacks any tag from 0 to 8 fails to decode; for
     * the int fields, passing the current value picks the int overload of read.
     */
    @Override
	public final void readFrom(JceInputStream _is) {
        this.group_id = _is.read(this.group_id, 0, true);
        this.create_time = _is.read(this.create_time, 1, true);
        this.update_time = _is.read(this.update_time, 2, true);
        this.owner_hash = _is.readString(3, true);
        this.group_name = _is.readString(4, true);
        this.webim_groupid = _is.readString(5, true);
        this.unread_count = _is.read(this.unread_count, 6, true);
        this.passive_feed_count = _is.read(this.passive_feed_count, 7, true);
        this.owner_name = _is.readString(8, true);
    }

    /**
     * Each field is appended to the caller's StringBuilder at the given indent, in the same order
     * as the tags.
     */
    @Override
	public final void display(StringBuilder _os, int indent) {
        JceDisplayer _ds = new JceDisplayer(_os, indent);
        _ds.display(this.group_id, "group_id");
        _ds.display(this.create_time, "create_time");
        _ds.display(this.update_time, "update_time");
        _ds.display(this.owner_hash, "owner_hash");
        _ds.display(this.group_name, "group_name");
        _ds.display(this.webim_groupid, "webim_groupid");
        _ds.display(this.unread_count, "unread_count");
        _ds.display(this.passive_feed_count, "passive_feed_count");
        _ds.display(this.owner_name, "owner_name");
    }
}
