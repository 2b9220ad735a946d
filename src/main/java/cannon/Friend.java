/*
 * Describes one friend entry and round-trips it through JCE tags 1 to 16. sex, hash and name are
 * written unconditionally and read as required, while the remaining fields are optional and
 * null-checked on write. The two list fields decode through static sample lists whose single
 * element tells the stream what element type to build: a string for reason and a User for
 * com_friends.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Friend extends JceStruct
{
	/**
	 * is_friend starts true and the two lists start null, so a fresh instance omits tags 15 and 16
	 * when written.
	 */
	public Friend()
	{
		sex = 0;
		hash = "";
		name = "";
		pic = "";
		pinyin = "";
		flag = 0;
		samefriend = 0;
		score = 0;
		mobile = "";
		is_friend = true;
		invitestate = 0;
		pic_ex = "";
		schoolname = "";
		companyname = "";
		reason = null;
		com_friends = null;
	}

	public String getHash()
	{
		return hash;
	}

	/**
	 * Compares all sixteen fields, including both lists, through JceUtil.equals.
	 */
	public boolean equals(Object obj)
	{
		Friend friend = (Friend)obj;
		return JceUtil.equals(sex, friend.sex) && JceUtil.equals(hash, friend.hash) && JceUtil.equals(name, friend.name) && JceUtil.equals(pic, friend.pic) && JceUtil.equals(pinyin, friend.pinyin) && JceUtil.equals(flag, friend.flag) && JceUtil.equals(samefriend, friend.samefriend) && JceUtil.equals(score, friend.score) && JceUtil.equals(mobile, friend.mobile) && JceUtil.equals(is_friend, friend.is_friend) && JceUtil.equals(invitestate, friend.invitestate) && JceUtil.equals(pic_ex, friend.pic_ex) && JceUtil.equals(schoolname, friend.schoolname) && JceUtil.equals(companyname, friend.companyname) && JceUtil.equals(reason, friend.reason) && JceUtil.equals(com_friends, friend.com_friends);
	}

	/**
	 * Shallow copy, so the clone holds the same reason and com_friends list objects.
	 */
	public Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		} catch(CloneNotSupportedException cloneexception)
		{
			assert false;
		}
		return obj;
	}

	/**
	 * Tags 1 to 3 are written with no null check, matching the required reads; each other string
	 * and both lists are skipped when null.
	 */
	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(sex, 1);
		jceoutputstream.write(hash, 2);
		jceoutputstream.write(name, 3);
		if(pic != null)
			jceoutputstream.write(pic, 4);
		if(pinyin != null)
			jceoutputstream.write(pinyin, 5);
		jceoutputstream.write(flag, 6);
		jceoutputstream.write(samefriend, 7);
		jceoutputstream.write(score, 8);
		if(mobile != null)
			jceoutputstream.write(mobile, 9);
		jceoutputstream.write(is_friend, 10);
		jceoutputstream.write(invitestate, 11);
		if(pic_ex != null)
			jceoutputstream.write(pic_ex, 12);
		if(schoolname != null)
			jceoutputstream.write(schoolname, 13);
		if(companyname != null)
			jceoutputstream.write(companyname, 14);
		if(reason != null)
			jceoutputstream.write(reason, 15);
		if(com_friends != null)
			jceoutputstream.write(com_friends, 16);
	}

	/**
	 * Optional int and boolean reads default to the current value, e.g. a record without tag 10
	 * leaves is_friend true on a new Friend.
	 */
	public void readFrom(JceInputStream jceinputstream)
	{
		sex = jceinputstream.read(sex, 1, true);
		hash = jceinputstream.readString(2, true);
		name = jceinputstream.readString(3, true);
		pic = jceinputstream.readString(4, false);
		pinyin = jceinputstream.readString(5, false);
		flag = jceinputstream.read(flag, 6, false);
		samefriend = jceinputstream.read(samefriend, 7, false);
		score = jceinputstream.read(score, 8, false);
		mobile = jceinputstream.readString(9, false);
		is_friend = jceinputstream.read(is_friend, 10, false);
		invitestate = jceinputstream.read(invitestate, 11, false);
		pic_ex = jceinputstream.readString(12, false);
		schoolname = jceinputstream.readString(13, false);
		companyname = jceinputstream.readString(14, false);
		// The sample list is built once and shared; its empty-string element marks tag 15 as a
		// list of strings.
		if(cache_reason == null)
		{
			cache_reason = new ArrayList();
			cache_reason.add("");
		}
		reason = jceinputstream.read(cache_reason, 15, false);
		// Tag 16 follows the same pattern, with a blank User as the element template.
		if(cache_com_friends == null)
		{
			cache_com_friends = new ArrayList();
			User user = new User();
			cache_com_friends.add(user);
		}
		com_friends = jceinputstream.read(cache_com_friends, 16, false);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(sex, "sex");
		jcedisplayer.display(hash, "hash");
		jcedisplayer.display(name, "name");
		jcedisplayer.display(pic, "pic");
		jcedisplayer.display(pinyin, "pinyin");
		jcedisplayer.display(flag, "flag");
		jcedisplayer.display(samefriend, "samefriend");
		jcedisplayer.display(score, "score");
		jcedisplayer.display(mobile, "mobile");
		jcedisplayer.display(is_friend, "is_friend");
		jcedisplayer.display(invitestate, "invitestate");
		jcedisplayer.display(pic_ex, "pic_ex");
		jcedisplayer.display(schoolname, "schoolname");
		jcedisplayer.display(companyname, "companyname");
		jcedisplayer.display(reason, "reason");
		jcedisplayer.display(com_friends, "com_friends");
	}

	/**
	 * Static templates shared by every Friend, set up on the first readFrom.
	 */
	static ArrayList cache_reason;
	static ArrayList cache_com_friends;
	
	public int sex;
	public String hash;
	public String name;
	public String pic;
	public String pinyin;
	public int flag;
	public int samefriend;
	public int score;
	public String mobile;
	public boolean is_friend;
	public int invitestate;
	public String pic_ex;
	public String schoolname;
	public String companyname;
	public ArrayList reason;
	public ArrayList com_friends;
}
