/*
 * Holds one person's profile as a Jce struct and converts it to and from the tagged binary form of
 * JceOutputStream and JceInputStream. writeTo emits each field under a fixed tag from 1 to 40, and
 * readFrom reads the same tags back in the same order, so both methods and any peer must agree on
 * every tag number. The two nested lists are decoded through static prototype lists that readFrom
 * builds on first use and then shares across all instances. display renders the same fields as
 * labeled text, and equals compares them one by one.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Profile extends JceStruct {

	public int sex = 0;

	public String hash = "";

	public String name = "";

	public String pic = "";

	public String phone = "";

	public String depart = "";

	public String trade = "";

	public String homecity = "";

	public String addr = "";

	public String homedistrict = "";

	public String city = "";

	/**
	 * Defaults to true, and readFrom keeps the current value when tag 12 is absent, so a freshly
	 * built Profile read from a stream without that tag reports true.
	 */
	public boolean target_isfriend = true;

	public String province = "";

	public int target_friend_count = 0;

	/**
	 * Starts null, so writeTo omits tag 15 until it is set; readFrom decodes its elements in the
	 * shape of Education.
	 */
	public ArrayList education_list = null;

	public String h_school = "";

	public String h_classname = "";

	public int h_schooltype = 0;

	public String h_dept = "";

	public int h_enrollyear = 0;

	public String district = "";

	public long qq = 0l;

	public String bloodtype = "";

	public int birth_year = 0;

	public String astro = "";

	public int birth_month = 0;

	public String email = "";

	public String company = "";

	public int birth_day = 0;

	public String homeprov = "";

	public String mobile = "";

	public boolean is_reged = true;

	/**
	 * Starts null, so writeTo omits tag 33; readFrom decodes it using a prototype list that holds
	 * one Interest.
	 */
	public ArrayList interest_list = null;

	/**
	 * Defaults to 1 rather than 0, and that default survives readFrom when tag 34 is missing.
	 */
	public int has_pic = 1;

	public int invitestate = 0;

	public String org_logo = "";

	public String intro = "";

	public String pic_ex = "";

	public int yellow = 0;

	public int sqq = 0;

	public final int getSex() {
		return sex;
	}

	public final String getHash() {
		return hash;
	}

	public final String getName() {
		return name;
	}

	public final String getPic() {
		return pic;
	}
	
	public final long getQq(){
		return qq;
	}

	/**
	 * Casts o to Profile and compares all 40 fields through JceUtil.equals in tag order, stopping
	 * at the first difference; education_list and interest_list are compared as whole lists.
	 */
	@Override
	public final boolean equals(Object o) {
		Profile that = (Profile) o;
		return (JceUtil.equals(this.sex, that.sex))
				&& (JceUtil.equals(this.hash, that.hash))
				&& (JceUtil.equals(this.name, that.name))
				&& (JceUtil.equals(this.pic, that.pic))
				&& (JceUtil.equals(this.phone, that.phone))
				&& (JceUtil.equals(this.depart, that.depart))
				&& (JceUtil.equals(this.trade, that.trade))
				&& (JceUtil.equals(this.homecity, that.homecity))
				&& (JceUtil.equals(this.addr, that.addr))
				&& (JceUtil.equals(this.homedistrict, that.homedistrict))
				&& (JceUtil.equals(this.city, that.city))
				&& (JceUtil.equals(this.target_isfriend, that.target_isfriend))
				&& (JceUtil.equals(this.province, that.province))
				&& (JceUtil.equals(this.target_friend_count,
						that.target_friend_count))
				&& (JceUtil.equals(this.education_list, that.education_list))
				&& (JceUtil.equals(this.h_school, that.h_school))
				&& (JceUtil.equals(this.h_classname, that.h_classname))
				&& (JceUtil.equals(this.h_schooltype, that.h_schooltype))
				&& (JceUtil.equals(this.h_dept, that.h_dept))
				&& (JceUtil.equals(this.h_enrollyear, that.h_enrollyear))
				&& (JceUtil.equals(this.district, that.district))
				&& (JceUtil.equals(this.qq, that.qq))
				&& (JceUtil.equals(this.bloodtype, that.bloodtype))
				&& (JceUtil.equals(this.birth_year, that.birth_year))
				&& (JceUtil.equals(this.astro, that.astro))
				&& (JceUtil.equals(this.birth_month, that.birth_month))
				&& (JceUtil.equals(this.email, that.email))
				&& (JceUtil.equals(this.company, that.company))
				&& (JceUtil.equals(this.birth_day, that.birth_day))
				&& (JceUtil.equals(this.homeprov, that.homeprov))
				&& (JceUtil.equals(this.mobile, that.mobile))
				&& (JceUtil.equals(this.is_reged, that.is_reged))
				&& (JceUtil.equals(this.interest_list, that.interest_list))
				&& (JceUtil.equals(this.has_pic, that.has_pic))
				&& (JceUtil.equals(this.invitestate, that.invitestate))
				&& (JceUtil.equals(this.org_logo, that.org_logo))
				&& (JceUtil.equals(this.intro, that.intro))
				&& (JceUtil.equals(this.pic_ex, that.pic_ex))
				&& (JceUtil.equals(this.yellow, that.yellow))
				&& (JceUtil.equals(this.sqq, that.sqq));
	}

	/**
	 * Returns the superclass clone; the catch runs only if that clone refuses, in which case an
	 * enabled assertion fails, and otherwise null is returned.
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
	 * Primitives and hash are written unconditionally; every other string and both lists are
	 * written only when non-null, so a null one leaves its tag out of the output instead of
	 * failing.
	 */
	@Override
	public final void writeTo(JceOutputStream _os) {
		// Tags 1 and 2 are the only ones readFrom marks as required, so a stream missing either
		// cannot be read back.
		_os.write(sex, 1);
		_os.write(hash, 2);
		if (null != name) {
			_os.write(name, 3);
		}
		if (null != pic) {
			_os.write(pic, 4);
		}
		if (null != phone) {
			_os.write(phone, 5);
		}
		if (null != depart) {
			_os.write(depart, 6);
		}
		if (null != trade) {
			_os.write(trade, 7);
		}
		if (null != homecity) {
			_os.write(homecity, 8);
		}
		if (null != addr) {
			_os.write(addr, 9);
		}
		if (null != homedistrict) {
			_os.write(homedistrict, 10);
		}
		if (null != city) {
			_os.write(city, 11);
		}
		_os.write(target_isfriend, 12);
		if (null != province) {
			_os.write(province, 13);
		}
		_os.write(target_friend_count, 14);
		// Tag 15 carries the whole list; readFrom expects its elements in the shape of Education.
		if (null != education_list) {
			_os.write(education_list, 15);
		}
		if (null != h_school) {
			_os.write(h_school, 16);
		}
		if (null != h_classname) {
			_os.write(h_classname, 17);
		}
		_os.write(h_schooltype, 18);
		if (null != h_dept) {
			_os.write(h_dept, 19);
		}
		_os.write(h_enrollyear, 20);
		if (null != district) {
			_os.write(district, 21);
		}
		// qq is a long, so tag 22 carries a long value and readFrom reads it back with a long
		// default.
		_os.write(qq, 22);
		if (null != bloodtype) {
			_os.write(bloodtype, 23);
		}
		_os.write(birth_year, 24);
		if (null != astro) {
			_os.write(astro, 25);
		}
		_os.write(birth_month, 26);
		if (null != email) {
			_os.write(email, 27);
		}
		if (null != company) {
			_os.write(company, 28);
		}
		_os.write(birth_day, 29);
		if (null != homeprov) {
			_os.write(homeprov, 30);
		}
		if (null != mobile) {
			_os.write(mobile, 31);
		}
		_os.write(is_reged, 32);
		if (null != interest_list) {
			_os.write(interest_list, 33);
		}
		_os.write(has_pic, 34);
		_os.write(invitestate, 35);
		if (null != org_logo) {
			_os.write(org_logo, 36);
		}
		if (null != intro) {
			_os.write(intro, 37);
		}
		if (null != pic_ex) {
			_os.write(pic_ex, 38);
		}
		_os.write(yellow, 39);
		_os.write(sqq, 40);
	}

	/**
	 * Prototype list shared by every Profile: readFrom fills it with one Education on first use so
	 * the stream knows what element type to build for tag 15, and it is never cleared afterwards.
	 */
	static ArrayList cache_education_list;

	/**
	 * Same role as cache_education_list, but for tag 33 and holding one Interest.
	 */
	static ArrayList cache_interest_list;

	/**
	 * Reads tags in ascending order, matching writeTo; each primitive read passes the field's
	 * current value as its default, so an absent optional tag leaves it unchanged, e.g. reading a
	 * stream without tag 14 into a fresh object leaves target_friend_count at 0, while a reused
	 * object keeps its previous count.
	 */
	@Override
	public final void readFrom(JceInputStream _is) {
		// The true flag makes sex and hash required: if tag 1 or 2 is absent, reading fails rather
		// than falling back to a default.
		this.sex = _is.read(sex, 1, true);
		this.hash = _is.readString(2, true);
		this.name = _is.readString(3, false);
		this.pic = _is.readString(4, false);
		this.phone = _is.readString(5, false);
		this.depart = _is.readString(6, false);
		this.trade = _is.readString(7, false);
		this.homecity = _is.readString(8, false);
		this.addr = _is.readString(9, false);
		this.homedistrict = _is.readString(10, false);
		this.city = _is.readString(11, false);
		this.target_isfriend = _is.read(target_isfriend, 12, false);
		this.province = _is.readString(13, false);
		this.target_friend_count = _is.read(target_friend_count, 14, false);
		// The null check means the prototype list is built only once, on the first readFrom of any
		// Profile; later reads reuse it.
		if (null == cache_education_list) {
			cache_education_list = new ArrayList();
			Education education = new Education();
			cache_education_list.add(education);
		}
		// Uses the prototype's single Education element as the template for decoding every element
		// of tag 15.
		this.education_list = _is.read(cache_education_list, 15,
				false);
		this.h_school = _is.readString(16, false);
		this.h_classname = _is.readString(17, false);
		this.h_schooltype = _is.read(h_schooltype, 18, false);
		this.h_dept = _is.readString(19, false);
		this.h_enrollyear = _is.read(h_enrollyear, 20, false);
		this.district = _is.readString(21, false);
		this.qq = _is.read(qq, 22, false);
		this.bloodtype = _is.readString(23, false);
		this.birth_year = _is.read(birth_year, 24, false);
		this.astro = _is.readString(25, false);
		this.birth_month = _is.read(birth_month, 26, false);
		this.email = _is.readString(27, false);
		this.company = _is.readString(28, false);
		this.birth_day = _is.read(birth_day, 29, false);
		this.homeprov = _is.readString(30, false);
		this.mobile = _is.readString(31, false);
		this.is_reged = _is.read(is_reged, 32, false);
		if (null == cache_interest_list) {
			cache_interest_list = new ArrayList();
			Interest interest = new Interest();
			cache_interest_list.add(interest);
		}
		this.interest_list = _is.read(cache_interest_list, 33,
				false);
		this.has_pic = _is.read(has_pic, 34, false);
		this.invitestate = _is.read(invitestate, 35, false);
		this.org_logo = _is.readString(36, false);
		this.intro = _is.readString(37, false);
		this.pic_ex = _is.readString(38, false);
		this.yellow = _is.read(yellow, 39, false);
		this.sqq = _is.read(sqq, 40, false);
	}

	/**
	 * Appends each field, labeled with its name, to _os at indent _level through JceDisplayer, in
	 * the same order as the tags.
	 */
	@Override
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sex, "sex");
		_ds.display(hash, "hash");
		_ds.display(name, "name");
		_ds.display(pic, "pic");
		_ds.display(phone, "phone");
		_ds.display(depart, "depart");
		_ds.display(trade, "trade");
		_ds.display(homecity, "homecity");
		_ds.display(addr, "addr");
		_ds.display(homedistrict, "homedistrict");
		_ds.display(city, "city");
		_ds.display(target_isfriend, "target_isfriend");
		_ds.display(province, "province");
		_ds.display(target_friend_count, "target_friend_count");
		_ds.display(education_list, "education_list");
		_ds.display(h_school, "h_school");
		_ds.display(h_classname, "h_classname");
		_ds.display(h_schooltype, "h_schooltype");
		_ds.display(h_dept, "h_dept");
		_ds.display(h_enrollyear, "h_enrollyear");
		_ds.display(district, "district");
		_ds.display(qq, "qq");
		_ds.display(bloodtype, "bloodtype");
		_ds.display(birth_year, "birth_year");
		_ds.display(astro, "astro");
		_ds.display(birth_month, "birth_month");
		_ds.display(email, "email");
		_ds.display(company, "company");
		_ds.display(birth_day, "birth_day");
		_ds.display(homeprov, "homeprov");
		_ds.display(mobile, "mobile");
		_ds.display(is_reged, "is_reged");
		_ds.display(interest_list, "interest_list");
		_ds.display(has_pic, "has_pic");
		_ds.display(invitestate, "invitestate");
		_ds.display(org_logo, "org_logo");
		_ds.display(intro, "intro");
		_ds.display(pic_ex, "pic_ex");
		_ds.display(yellow, "yellow");
		_ds.display(sqq, "sqq");
	}
}
