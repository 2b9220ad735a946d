/*
 * Carries the response to adding group members, a list of strings held in hash_list and sent as
 * mandatory JCE tag 0. readFrom decodes it through a shared static template list whose one empty
 * string fixes the element type to String.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AddGroupMemberResponse extends JceStruct implements Cloneable {

	public AddGroupMemberResponse() {
	}

	public ArrayList hash_list = null;

	public final boolean equals(Object obj) {
		
		boolean flag;
		// A null argument yields false; any other is cast unchecked and compared only by
		// hash_list.
		if(obj == null)
			flag = false;
		else
		{
			AddGroupMemberResponse addgroupmemberresponse = (AddGroupMemberResponse)obj;
			flag = JceUtil.equals(hash_list, addgroupmemberresponse.hash_list);
		}
		return flag;
	}

	/**
	 * Returns 0 for every instance, printing a stack trace each time.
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
		// Written with no null check, and readFrom requires tag 0, so hash_list must be set before
		// serializing.
		jceoutputstream.write(hash_list, 0);
	}
	
	static ArrayList cache_hash_list;

	public final void readFrom(JceInputStream jceinputstream) {
		// Built only on the first decode and then reused by all instances.
		if(cache_hash_list == null) {
			cache_hash_list = new ArrayList();
			String hashTemplate = "";
			cache_hash_list.add(hashTemplate);
		}
		hash_list = jceinputstream.read(cache_hash_list, 0, true);
	}

	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(hash_list, "hash_list");
	}
}
