/*
 * Carries one forecast entry, a date and eight string fields, and serializes them as JCE tags 1 to
 * 9 in a fixed order. readFrom marks every tag as required, so a message lacking any of them fails
 * to decode. display prints the same fields in the same order for debugging.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WeatherForecast extends JceStruct {
	public int date = 0;

	public String bwea = "";

	public String ewea = "";

	public String bwd = "";

	public String ewd = "";

	public String bws = "";

	public String ews = "";

	public String tmax = "";

	public String tmin = "";

	public WeatherForecast() {
	}

	public final boolean equals(Object o) {
		// The argument is cast without a type check, so it must be a WeatherForecast; all nine
		// fields must match.
		WeatherForecast weatherforecast = (WeatherForecast) o;
		return JceUtil.equals(date, weatherforecast.date)
				&& JceUtil.equals(bwea, weatherforecast.bwea)
				&& JceUtil.equals(ewea, weatherforecast.ewea)
				&& JceUtil.equals(bwd, weatherforecast.bwd)
				&& JceUtil.equals(ewd, weatherforecast.ewd)
				&& JceUtil.equals(bws, weatherforecast.bws)
				&& JceUtil.equals(ews, weatherforecast.ews)
				&& JceUtil.equals(tmax, weatherforecast.tmax)
				&& JceUtil.equals(tmin, weatherforecast.tmin);
	}

	public final Object clone() {
		Object obj = null;
		try {
			// If the superclass refuses to clone, the assertion fires only when assertions are
			// enabled; otherwise null is returned.
			obj = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return obj;
	}

	public final void writeTo(JceOutputStream jceoutputstream) {
		// Numbering starts at tag 1, not 0; readFrom uses the same numbers, so both methods must
		// change together.
		jceoutputstream.write(date, 1);
		jceoutputstream.write(bwea, 2);
		jceoutputstream.write(ewea, 3);
		jceoutputstream.write(bwd, 4);
		jceoutputstream.write(ewd, 5);
		jceoutputstream.write(bws, 6);
		jceoutputstream.write(ews, 7);
		jceoutputstream.write(tmax, 8);
		jceoutputstream.write(tmin, 9);
	}

	public final void readFrom(JceInputStream jceinputstream) {
		// Passing date selects the int overload; the true flag makes tag 1 mandatory.
		date = jceinputstream.read(date, 1, true);
		bwea = jceinputstream.readString(2, true);
		ewea = jceinputstream.readString(3, true);
		bwd = jceinputstream.readString(4, true);
		ewd = jceinputstream.readString(5, true);
		bws = jceinputstream.readString(6, true);
		ews = jceinputstream.readString(7, true);
		tmax = jceinputstream.readString(8, true);
		tmin = jceinputstream.readString(9, true);
	}

	public final void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(date, "date");
		jcedisplayer.display(bwea, "bwea");
		jcedisplayer.display(ewea, "ewea");
		jcedisplayer.display(bwd, "bwd");
		jcedisplayer.display(ewd, "ewd");
		jcedisplayer.display(bws, "bws");
		jcedisplayer.display(ews, "ews");
		jcedisplayer.display(tmax, "tmax");
		jcedisplayer.display(tmin, "tmin");
	}

}
