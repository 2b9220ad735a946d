/*
 * Holds a feed summary of new and total counts plus a list of visitor entries, and converts it to
 * and from the JCE tagged binary form. writeTo and readFrom must agree on tags 0 to 2. readFrom
 * reads all three tags as optional. It decodes the list through one static template list that
 * every instance shares and that tells the stream which element type to build.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VistorMyFeed extends JceStruct {
	public int new_count = 0;

	public int total_count = 0;

	public ArrayList visit_list = null;

	public VistorMyFeed() {
	}

	public final boolean equals(Object o) {
		// The argument is cast without a type check, so it must be a VistorMyFeed; both counts and
		// the list must match.
		VistorMyFeed vistormyfeed = (VistorMyFeed) o;
		return JceUtil.equals(new_count, vistormyfeed.new_count)
				&& JceUtil.equals(total_count, vistormyfeed.total_count)
				&& JceUtil.equals(visit_list, vistormyfeed.visit_list);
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
		jceoutputstream.write(new_count, 0);
		jceoutputstream.write(total_count, 1);
		// Tag 2 is left out when the list is null, which readFrom accepts because it reads that
		// tag as optional.
		if (visit_list != null) {
			jceoutputstream.write(visit_list, 2);
		}
	}

	static ArrayList cache_visit_list;

	public final void readFrom(JceInputStream jceinputstream) {
		new_count = jceinputstream.read(new_count, 0, false);
		total_count = jceinputstream.read(total_count, 1, false);
		// Built on the first decode and then reused; its single visitor element only serves as the
		// type template for tag 2.
		if (cache_visit_list == null) {
			cache_visit_list = new ArrayList();
			visitor templateVisitor = new visitor();
			cache_visit_list.add(templateVisitor);
		}
		visit_list = jceinputstream
				.read(cache_visit_list, 2, false);
	}

	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(new_count, "new_count");
		jcedisplayer.display(total_count, "total_count");
		jcedisplayer.display(visit_list, "visit_list");
	}

}
