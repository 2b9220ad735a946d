/*
 * Describes a new group: a mandatory name plus an optional member list and three optional contact
 * maps, with qq ids as long keys and email and mobile as string keys. It uses the same tags 0 to 4
 * and template scheme as AddGroupMemberRequest, but only the name is required. writeTo omits null
 * collections, and readFrom reads tags 1 to 4 as optional. The static templates are created on the
 * first decode and shared by every instance.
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

public final class AddGroupRequest extends JceStruct implements Cloneable {

	public AddGroupRequest() {
	}

	public String name = "";
	
	public ArrayList member_list = null;
	
	public Map qq_list = null;
	
	public Map email_list = null;
	
	public Map mobile_list = null;

	public final boolean equals(Object obj) {
		
		boolean flag;
		// Compares all five fields; a null argument yields false and any other is cast unchecked.
		if(obj == null) {
			flag = false;
		} else {
			AddGroupRequest addgrouprequest = (AddGroupRequest)obj;
			flag = JceUtil.equals(name, addgrouprequest.name) &&
						JceUtil.equals(member_list, addgrouprequest.member_list) &&
						JceUtil.equals(qq_list, addgrouprequest.qq_list) &&
							JceUtil.equals(email_list, addgrouprequest.email_list) &&
								JceUtil.equals(mobile_list, addgrouprequest.mobile_list);
		}
		return flag;
	}

	/**
	 * Constant 0 for every instance, so hashing never spreads these requests across buckets; each
	 * call also prints a stack trace.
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
	
	public final void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(name, 0);
		
		// Each collection is written only when non-null, which readFrom accepts because tags 1 to
		// 4 are optional.
		if(member_list != null)
			jceoutputstream.write(member_list, 1);
		if(qq_list != null)
			jceoutputstream.write(qq_list, 2);
		if(email_list != null)
			jceoutputstream.write(email_list, 3);
		if(mobile_list != null)
			jceoutputstream.write(mobile_list, 4);
	}
	
	static ArrayList cache_member_list;
	
	static Map cache_qq_list;
	
	static Map cache_email_list;
	
	static Map cache_mobile_list;
	
	public final void readFrom(JceInputStream jceinputstream) {
		// The name at tag 0 is the only mandatory field.
		name = jceinputstream.readString(0, true);
		if(cache_member_list == null) {
			cache_member_list = new ArrayList();
			String memberTemplate = "";
			cache_member_list.add(memberTemplate);
		}
		member_list = jceinputstream.read(cache_member_list, 1, false);
		// A Long key and a String value in the template make tag 2 decode as a long-to-string map.
		if(cache_qq_list == null) {
			cache_qq_list = new HashMap();
			Long qqKey = Long.valueOf(0L);
			String qqValue = "";
			cache_qq_list.put(qqKey, qqValue);
		}
		qq_list = jceinputstream.read(cache_qq_list, 2, false);
		if(cache_email_list == null) {
			cache_email_list = new HashMap();
			String emailKey = "";
			String emailValue = "";
			cache_email_list.put(emailKey, emailValue);
		}
		email_list = jceinputstream.read(cache_email_list, 3, false);
		// Same String-to-String template shape as the email map, used here for tag 4.
		if(cache_mobile_list == null) {
			cache_mobile_list = new HashMap();
			String mobileKey = "";
			String mobileValue = "";
			cache_mobile_list.put(mobileKey, mobileValue);
		}
		mobile_list = jceinputstream.read(cache_mobile_list, 4, false);
	}

	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(name, "name");
		jcedisplayer.display(member_list, "member_list");
		jcedisplayer.display(qq_list, "qq_list");
		jcedisplayer.display(email_list, "email_list");
		jcedisplayer.display(mobile_list, "mobile_list");
	}

}
