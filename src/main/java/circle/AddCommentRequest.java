/*
 * Holds a comment to add: a group id, a topic id, the text and an optional photo URL, with setters
 * for the first three. writeTo and readFrom use tags 0 to 3, where 0 to 2 are mandatory and tag 3
 * is written only when non-null. equals compares all four fields, while hashCode returns a
 * constant.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AddCommentRequest extends JceStruct implements Cloneable {

	public AddCommentRequest() {
	}
	
	public final void setGroupId(int str) {
		group_id = str;
	}
	
	public final void setTopicId(String str) {
		topic_id = str;
	}
	
	public final void setContentText(String str) {
		content_text = str;
	}

	public int group_id = 0;
	
	public String topic_id = "";
	
	public String content_text = "";
	
	public String photo_url = "";

	public final boolean equals(Object obj) {
		
		boolean flag;
		// A null argument yields false; any other is cast unchecked and must match on all four
		// fields.
		if(obj == null) {
			flag = false;
		} else {
			AddCommentRequest addcommentrequest = (AddCommentRequest)obj;
			flag = JceUtil.equals(group_id, addcommentrequest.group_id) &&
						JceUtil.equals(topic_id, addcommentrequest.topic_id) &&
							JceUtil.equals(content_text, addcommentrequest.content_text) &&
								JceUtil.equals(photo_url, addcommentrequest.photo_url);
		}
		return flag;
	}

	/**
	 * Always returns 0 and prints a stack trace on every call, so equal requests hash alike but
	 * hashed collections place all of them in one bucket.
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
		jceoutputstream.write(topic_id, 1);
		jceoutputstream.write(content_text, 2);
		// photo_url is optional on the wire: it is left out when null, and readFrom reads tag 3
		// with required false.
		if(photo_url != null) {
			jceoutputstream.write(photo_url, 3);
		}
	}
	
	public final void readFrom(JceInputStream jceinputstream) {
		group_id = jceinputstream.read(group_id, 0, true);
		topic_id = jceinputstream.readString(1, true);
		content_text = jceinputstream.readString(2, true);
		photo_url = jceinputstream.readString(3, false);
	}

	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(group_id, "group_id");
		jcedisplayer.display(topic_id, "topic_id");
		jcedisplayer.display(content_text, "content_text");
		jcedisplayer.display(photo_url, "photo_url");
	}
}
