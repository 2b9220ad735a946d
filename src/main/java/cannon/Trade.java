/*
 * Pairs an integer trade id with its name as a Jce struct encoded under tags 1 and 2, so writeTo
 * and readFrom must keep the same tag for each field.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Trade extends JceStruct {
	public int tradeid;
	public String tradename;

	public Trade() {
		tradeid = 0;
		tradename = "";
	}

	public boolean equals(Object o) {
		Trade trade = (Trade) o;
		return JceUtil.equals(tradeid, trade.tradeid)
				&& JceUtil.equals(tradename, trade.tradename);
	}

	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return obj;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(tradeid, 1);
		jceoutputstream.write(tradename, 2);
	}

	/**
	 * Both tags are required, so a stream missing either one fails the decode. The id's current
	 * value is passed in only as the read's default.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		tradeid = jceinputstream.read(tradeid, 1, true);
		tradename = jceinputstream.readString(2, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(tradeid, "tradeid");
		jcedisplayer.display(tradename, "tradename");
	}
}
