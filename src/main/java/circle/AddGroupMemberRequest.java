/*
 * Describes members to add to a group: the group id, a list of member strings, and three contact
 * maps. qq_list is keyed by long numbers, while the email and mobile maps use string keys. All
 * five fields travel as mandatory JCE tags 0 to 4. readFrom lazily builds one static template per
 * collection, shared by all instances, whose single entry tells the decoder the element, key and
 * value types.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AddGroupMemberRequest extends JceStruct implements Cloneable {

	public AddGroupMemberRequest() {
	}

	public int group_id = 0;
	
	public ArrayList member_list = null;
	
	public Map qq_list = null;
	
	public Map email_list = null;
	
	public Map mobile_list = null;

	/**
	 * A null argument gives false; any other argument is cast unchecked, and all five fields must
	 * be equal.
	 */
	public final boolean equals(Object obj) {
		
		boolean flag;
		if(obj == null) {
			flag = false;
		} else {
			AddGroupMemberRequest addgroupmemberrequest = (AddGroupMemberRequest)obj;
			flag = JceUtil.equals(group_id, addgroupmemberrequest.group_id) &&
						JceUtil.equals(member_list, addgroupmemberrequest.member_list) &&
							JceUtil.equals(qq_list, addgroupmemberrequest.qq_list) &&
								JceUtil.equals(email_list, addgroupmemberrequest.email_list) &&
									JceUtil.equals(mobile_list, addgroupmemberrequest.mobile_list);
		}
		return flag;
	}

	/**
	 * Returns 0 for every instance and prints a stack trace on each call.
	 */
	public final int hashCode() {
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return obj;
	}
	
	public final void writeTo(JceOutputStream jceoutputstream)
	{
		// Each field is written with no null check, and readFrom requires all five tags, so every
		// field must be set before serializing.
		jceoutputstream.write(group_id, 0);
		jceoutputstream.write(member_list, 1);
		jceoutputstream.write(qq_list, 2);
		jceoutputstream.write(email_list, 3);
		jceoutputstream.write(mobile_list, 4);
	}
	
	static ArrayList cache_member_list;
	
	static Map cache_qq_list;
	
	static Map cache_email_list;
	
	static Map cache_mobile_list;
	
	public final void readFrom(JceInputStream jceinputstream) {
		group_id = jceinputstream.read(group_id, 0, true);
		// The single empty string fixes the member list's element type as String for tag 1.
		if(cache_member_list == null) {
			cache_member_list = new ArrayList();
			String memberTemplate = "";
			cache_member_list.add(memberTemplate);
		}
		member_list = jceinputstream.read(cache_member_list, 1, true);
		// The template entry pairs a Long key with a String value, so tag 2 decodes as a map from
		// long ids to strings.
		if(cache_qq_list == null) {
			cache_qq_list = new HashMap();
			Long qqKey = Long.valueOf(0L);
			String qqValue = "";
			cache_qq_list.put(qqKey, qqValue);
		}
		qq_list = jceinputstream.read(cache_qq_list, 2, true);
		// The email and mobile templates both use String keys and values; only their tags, 3 and
		// 4, differ.
		if(cache_email_list == null) {
			cache_email_list = new HashMap();
			String emailKey = "";
			String emailValue = "";
			cache_email_list.put(emailKey, emailValue);
		}
		email_list = jceinputstream.read(cache_email_list, 3, true);
		if(cache_mobile_list == null) {
			cache_mobile_list = new HashMap();
			String mobileKey = "";
			String mobileValue = "";
			cache_mobile_list.put(mobileKey, mobileValue);
		}
		// Required true: a message missing any of tags 0 to 4 fails to decode.
		mobile_list = jceinputstream.read(cache_mobile_list, 4, true);
	}

	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(group_id, "group_id");
		jcedisplayer.display(member_list, "member_list");
		jcedisplayer.display(qq_list, "qq_list");
		jcedisplayer.display(email_list, "email_list");
		jcedisplayer.display(mobile_list, "mobile_list");
	}
}
