/*
 * Carries the id of a created group as mandatory JCE tag 0, with equals comparing only that id.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AddGroupResponse extends JceStruct implements Cloneable {

	public AddGroupResponse() {
	}

	public int group_id = 0;

	public final boolean equals(Object obj) {
		
		boolean flag;
		if(obj == null)
			flag = false;
		else
		{
			AddGroupResponse addgroupresponse = (AddGroupResponse)obj;
			flag = JceUtil.equals(group_id, addgroupresponse.group_id);
		}
		return flag;
	}

	/**
	 * Returns 0 for all instances and prints a stack trace on each call.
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

	/**
	 * If the superclass refuses to clone, the assertion fires only when assertions are enabled;
	 * otherwise null is returned.
	 */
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
		jceoutputstream.write(group_id, 0);
	}
	
	public final void readFrom(JceInputStream jceinputstream) {
		
		// Required true: a message without tag 0 fails to decode.
		group_id = jceinputstream.read(group_id, 0, true);
	}

	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(group_id, "group_id");
	}
}
