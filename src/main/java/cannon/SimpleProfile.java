/*
 * Holds one person's profile record as a Jce struct: fourteen public fields that writeTo encodes
 * under tags 1 to 14 and readFrom decodes from the same tags, so the two methods must keep one tag
 * per field in step. A new instance starts with empty strings, zero counts and several flags set
 * true, and those values stand until readFrom overwrites them. equals compares every field, clone
 * makes a shallow copy, and display appends each field with its label.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SimpleProfile extends JceStruct {
	public int sex;
	public String hash;
	public String name;
	public String pic;
	public boolean QQfriend;
	public boolean common_school;
	public int common_friend;
	public boolean common_trade;
	public long qq;
	public boolean registered;
	public boolean friend;
	public int has_pic;
	public int invitestate;
	public String pic_ex;

	/**
	 * These defaults matter on decode: readFrom passes each primitive field's current value as the
	 * fallback for an optional tag, so a fresh profile read from a stream without tag 5 keeps
	 * QQfriend true, and one without tag 12 keeps has_pic at 1.
	 */
	public SimpleProfile() {
		sex = 0;
		hash = "";
		name = "";
		pic = "";
		QQfriend = true;
		common_school = true;
		common_friend = 0;
		common_trade = true;
		qq = 0l;
		registered = true;
		friend = false;
		has_pic = 1;
		invitestate = 0;
		pic_ex = "";
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public boolean isRegistered() {
		return registered;
	}

	public boolean isFriend() {
		return friend;
	}

	/**
	 * Two profiles are equal only when all fourteen fields match through JceUtil.equals, and the
	 * check stops at the first field that differs.
	 */
	public boolean equals(Object o) {
		SimpleProfile simpleprofile = (SimpleProfile) o;
		return JceUtil.equals(sex, simpleprofile.sex)
				&& JceUtil.equals(hash, simpleprofile.hash) && JceUtil
				.equals(name, simpleprofile.name)
				&& JceUtil.equals(pic, simpleprofile.pic)
				&& JceUtil.equals(QQfriend, simpleprofile.QQfriend)
				&& JceUtil.equals(common_school, simpleprofile.common_school)
				&& JceUtil.equals(common_friend, simpleprofile.common_friend)
				&& JceUtil.equals(common_trade, simpleprofile.common_trade)
				&& JceUtil.equals(qq, simpleprofile.qq)
				&& JceUtil.equals(registered, simpleprofile.registered)
				&& JceUtil.equals(friend, simpleprofile.friend)
				&& JceUtil.equals(has_pic, simpleprofile.has_pic)
				&& JceUtil.equals(invitestate, simpleprofile.invitestate)
				&& JceUtil.equals(pic_ex, simpleprofile.pic_ex);
	}

	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return obj;
	}

	/**
	 * Tags 1 and 2 are written unconditionally because readFrom requires them. The string fields
	 * name, pic and pic_ex are written only when non-null, so a null name just leaves tag 3 out of
	 * the stream.
	 */
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(sex, 1);
		jceoutputstream.write(hash, 2);
		if (name != null)
			jceoutputstream.write(name, 3);
		if (pic != null)
			jceoutputstream.write(pic, 4);
		jceoutputstream.write(QQfriend, 5);
		jceoutputstream.write(common_school, 6);
		jceoutputstream.write(common_friend, 7);
		jceoutputstream.write(common_trade, 8);
		jceoutputstream.write(qq, 9);
		jceoutputstream.write(registered, 10);
		jceoutputstream.write(friend, 11);
		jceoutputstream.write(has_pic, 12);
		jceoutputstream.write(invitestate, 13);
		if (pic_ex != null)
			jceoutputstream.write(pic_ex, 14);
	}

	/**
	 * Reads in tag order. sex and hash are required, so a stream without tag 1 or 2 fails the
	 * read, while every later tag is optional and falls back to the value passed in.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		sex = jceinputstream.read(sex, 1, true);
		hash = jceinputstream.readString(2, true);
		name = jceinputstream.readString(3, false);
		pic = jceinputstream.readString(4, false);
		QQfriend = jceinputstream.read(QQfriend, 5, false);
		common_school = jceinputstream.read(common_school, 6, false);
		common_friend = jceinputstream.read(common_friend, 7, false);
		common_trade = jceinputstream.read(common_trade, 8, false);
		qq = jceinputstream.read(qq, 9, false);
		registered = jceinputstream.read(registered, 10, false);
		friend = jceinputstream.read(friend, 11, false);
		has_pic = jceinputstream.read(has_pic, 12, false);
		invitestate = jceinputstream.read(invitestate, 13, false);
		pic_ex = jceinputstream.readString(14, false);
	}

	/**
	 * Appends the fields in tag order, each under its own label, at the indentation level i
	 * through JceDisplayer.
	 */
	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(sex, "sex");
		jcedisplayer.display(hash, "hash");
		jcedisplayer.display(name, "name");
		jcedisplayer.display(pic, "pic");
		jcedisplayer.display(QQfriend, "QQfriend");
		jcedisplayer.display(common_school, "common_school");
		jcedisplayer.display(common_friend, "common_friend");
		jcedisplayer.display(common_trade, "common_trade");
		jcedisplayer.display(qq, "qq");
		jcedisplayer.display(registered, "registered");
		jcedisplayer.display(friend, "friend");
		jcedisplayer.display(has_pic, "has_pic");
		jcedisplayer.display(invitestate, "invitestate");
		jcedisplayer.display(pic_ex, "pic_ex");
	}
}
