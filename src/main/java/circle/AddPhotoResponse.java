/*
 * Carries the result of a photo upload, a topic id and three photo URL strings, all sent as
 * mandatory JCE tags 0 to 3. The constructor starts all four strings empty. equals compares all
 * four strings, and hashCode returns a constant.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AddPhotoResponse extends JceStruct implements Cloneable {

	public AddPhotoResponse()
	{
		topic_id = "";
		photo_url = "";
		photo_url_big_show = "";
		photo_url_small_show = "";
	}

	public String topic_id = "";

	public String photo_url = "";
	public String photo_url_big_show = "";
	public String photo_url_small_show = "";

	public final boolean equals(Object obj) {
		boolean flag;
		// A null argument yields false; any other is cast unchecked and must match on all four
		// strings.
		if(obj == null) {
			flag = false;
		} else {
			AddPhotoResponse addphotoresponse = (AddPhotoResponse)obj;
			flag = JceUtil.equals(topic_id, addphotoresponse.topic_id) &&
						JceUtil.equals(photo_url, addphotoresponse.photo_url) &&
							JceUtil.equals(photo_url_big_show, addphotoresponse.photo_url_big_show) &&
								JceUtil.equals(photo_url_small_show, addphotoresponse.photo_url_small_show);
		}
		return flag;
	}

	/**
	 * Returns 0 for every instance after printing a stack trace, so equal responses hash alike.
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
	 * If cloning is not supported, the assertion fires only when assertions are enabled; otherwise
	 * null is returned.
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
	
	public final void writeTo(JceOutputStream jceoutputstream) {
		// Strings are written with no null check; the constructor starts them empty.
		jceoutputstream.write(topic_id, 0);
		jceoutputstream.write(photo_url, 1);
		jceoutputstream.write(photo_url_big_show, 2);
		jceoutputstream.write(photo_url_small_show, 3);
	}
	
	public final void readFrom(JceInputStream jceinputstream) {
		// Every tag is required, so a response lacking any of the four strings fails to decode.
		topic_id = jceinputstream.readString(0, true);
		photo_url = jceinputstream.readString(1, true);
		photo_url_big_show = jceinputstream.readString(2, true);
		photo_url_small_show = jceinputstream.readString(3, true);
	}

	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(topic_id, "topic_id");
		jcedisplayer.display(photo_url, "photo_url");
		jcedisplayer.display(photo_url_big_show, "photo_url_big_show");
		jcedisplayer.display(photo_url_small_show, "photo_url_small_show");
	}
}
