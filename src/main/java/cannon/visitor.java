/*
 * Describes one visitor entry (a time, hash, split time, optional name and picture strings, and a
 * new-visitor flag) and maps it to JCE tags 1 to 7. Tags 1 to 3 are mandatory on read, while 4 to
 * 7 are optional. writeTo skips the three optional strings when they are null. VistorMyFeed uses
 * an instance of this class as the element template for its list.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class visitor extends JceStruct {
	public int time = 0;
	
	public String hash = "";
	
	public String split_time = "";
	
	public String name = "";
	
	public String pic = "";
	
	public String pic_ex = "";
	
	public int is_new_visitor = 0;

	public visitor() {
	}
	
	public final boolean equals(Object o) {
		// The argument is cast without a type check; all seven fields must be equal.
		visitor visitor1 = (visitor) o;
		return JceUtil.equals(time, visitor1.time)
				&& JceUtil.equals(hash, visitor1.hash)
				&& JceUtil.equals(split_time, visitor1.split_time)
				&& JceUtil.equals(name, visitor1.name)
				&& JceUtil.equals(pic, visitor1.pic)
				&& JceUtil.equals(pic_ex, visitor1.pic_ex)
				&& JceUtil.equals(is_new_visitor, visitor1.is_new_visitor);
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
		jceoutputstream.write(time, 1);
		jceoutputstream.write(hash, 2);
		jceoutputstream.write(split_time, 3);
		// Null optional strings are omitted instead of written, matching the false flags on tags 4
		// to 6 in readFrom.
		if (name != null) {
			jceoutputstream.write(name, 4);
		}
		if (pic != null) {
			jceoutputstream.write(pic, 5);
		}
		if (pic_ex != null) {
			jceoutputstream.write(pic_ex, 6);
		}
		jceoutputstream.write(is_new_visitor, 7);
	}
	
	public final void readFrom(JceInputStream jceinputstream) {
		time = jceinputstream.read(time, 1, true);
		hash = jceinputstream.readString(2, true);
		split_time = jceinputstream.readString(3, true);
		name = jceinputstream.readString(4, false);
		pic = jceinputstream.readString(5, false);
		pic_ex = jceinputstream.readString(6, false);
		// Unlike time at tag 1, is_new_visitor is read as optional.
		is_new_visitor = jceinputstream.read(is_new_visitor, 7, false);
	}

	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(time, "time");
		jcedisplayer.display(hash, "hash");
		jcedisplayer.display(split_time, "split_time");
		jcedisplayer.display(name, "name");
		jcedisplayer.display(pic, "pic");
		jcedisplayer.display(pic_ex, "pic_ex");
		jcedisplayer.display(is_new_visitor, "is_new_visitor");
	}

}
