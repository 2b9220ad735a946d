/*
 * Describes a photo upload to a group. The group id and photo content are mandatory; the topic,
 * title, description, text, a base64 flag and an optional location struct are not. Fields map to
 * JCE tags 1 to 8, and writeTo skips null strings and a null lbs, matching the optional reads.
 * readFrom decodes tag 8 through a static stTopicLBSData template that is created on first use and
 * shared by every instance.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AddPhotoRequest extends JceStruct implements Cloneable {

	public AddPhotoRequest() {
		lbs = null;
	}

	public int group_id = 0;

	public String content_photo = "";

	public String topic_id = "";

	public String title = "";

	public String desc = "";

	public String content_text = "";

	/**
	 * Defaults to true and is always written at tag 7, since a primitive boolean cannot be null.
	 */
	public boolean content_photo_is_base64 = true;

	public stTopicLBSData lbs = null;

	public final boolean equals(Object obj) {
		
		boolean flag;
		// A null argument yields false; otherwise all eight fields must match, including the
		// nested lbs struct compared through JceUtil.
		if(obj == null) {
			flag = false;
		} else {
			AddPhotoRequest addphotorequest = (AddPhotoRequest)obj;
			flag = JceUtil.equals(group_id, addphotorequest.group_id) &&
						JceUtil.equals(content_photo, addphotorequest.content_photo) &&
							JceUtil.equals(topic_id, addphotorequest.topic_id) &&
								JceUtil.equals(title, addphotorequest.title) &&
									JceUtil.equals(desc, addphotorequest.desc) &&
										JceUtil.equals(content_text, addphotorequest.content_text) &&
											JceUtil.equals(content_photo_is_base64, addphotorequest.content_photo_is_base64) &&
												JceUtil.equals(lbs, addphotorequest.lbs);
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
	
	public final void writeTo(JceOutputStream jceoutputstream) {
		// Tags start at 1; group_id and content_photo are written unconditionally because readFrom
		// requires them.
		jceoutputstream.write(group_id, 1);
		jceoutputstream.write(content_photo, 2);
		if(topic_id != null)
			jceoutputstream.write(topic_id, 3);
		if(title != null)
			jceoutputstream.write(title, 4);
		if(desc != null)
			jceoutputstream.write(desc, 5);
		if(content_text != null)
			jceoutputstream.write(content_text, 6);
		jceoutputstream.write(content_photo_is_base64, 7);
		if(lbs != null)
			jceoutputstream.write(lbs, 8);
	}
	
	public final void readFrom(JceInputStream jceinputstream) {
		group_id = jceinputstream.read(group_id, 1, true);
		content_photo = jceinputstream.readString(2, true);
		// Tags 3 to 8 are optional, matching the null checks in writeTo.
		topic_id = jceinputstream.readString(3, false);
		title = jceinputstream.readString(4, false);
		desc = jceinputstream.readString(5, false);
		content_text = jceinputstream.readString(6, false);
		content_photo_is_base64 = jceinputstream.read(content_photo_is_base64, 7, false);
		// The template only tells the stream which struct type to build for tag 8.
		if(cache_lbs == null)
			cache_lbs = new stTopicLBSData();
		lbs = jceinputstream.read(cache_lbs, 8, false);
	}

	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(group_id, "group_id");
		jcedisplayer.display(content_photo, "content_photo");
		jcedisplayer.display(topic_id, "topic_id");
		jcedisplayer.display(title, "title");
		jcedisplayer.display(desc, "desc");
		jcedisplayer.display(content_text, "content_text");
		jcedisplayer.display(content_photo_is_base64, "content_photo_is_base64");
		jcedisplayer.display(lbs, "lbs");
	}

	/**
	 * Shared decoding template for lbs, set on the first readFrom call.
	 */
	static stTopicLBSData cache_lbs;
}
