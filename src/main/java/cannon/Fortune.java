/*
 * Holds a fortune reading of twelve fields and serialises it with JCE tags 1 through 12, leaving
 * tag 0 unused. Unlike the optional-field structs beside it, every field is written without a null
 * check and read with the required flag set to true, so the stream expects all twelve tags.
 * display prints the same fields under their names.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Fortune extends JceStruct
{
	/**
	 * Strings start empty and counters at zero, so writeTo has a value for each of its twelve
	 * unconditional writes.
	 */
	public Fortune()
	{
		fName = "";
		fsCount = 0;
		fortuneStatus = 0;
		expOfSynthesize = 0;
		expOfLove = 0;
		expOfWork = 0;
		expOfFortune = 0;
		expOfHealth = 0;
		luckColor = "";
		luckNum = 0;
		speed = "";
		desc = "";
	}

	/**
	 * Checks all twelve fields with JceUtil.equals after casting the argument to Fortune.
	 */
	public boolean equals(Object obj)
	{
		Fortune fortune = (Fortune)obj;
		return JceUtil.equals(fName, fortune.fName) && JceUtil.equals(fsCount, fortune.fsCount) && JceUtil.equals(fortuneStatus, fortune.fortuneStatus) && JceUtil.equals(expOfSynthesize, fortune.expOfSynthesize) && JceUtil.equals(expOfLove, fortune.expOfLove) && JceUtil.equals(expOfWork, fortune.expOfWork) && JceUtil.equals(expOfFortune, fortune.expOfFortune) && JceUtil.equals(expOfHealth, fortune.expOfHealth) && JceUtil.equals(luckColor, fortune.luckColor) && JceUtil.equals(luckNum, fortune.luckNum) && JceUtil.equals(speed, fortune.speed) && JceUtil.equals(desc, fortune.desc);
	}

	/**
	 * Shallow copy; null comes back if Object.clone refuses and assertions are disabled.
	 */
	public Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		} catch(CloneNotSupportedException cloneexception)
		{
			assert false;
		}
		return obj;
	}

	/**
	 * Tags run from 1: fName is tag 1 and desc is tag 12, and readFrom uses the same numbers.
	 */
	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(fName, 1);
		jceoutputstream.write(fsCount, 2);
		jceoutputstream.write(fortuneStatus, 3);
		jceoutputstream.write(expOfSynthesize, 4);
		jceoutputstream.write(expOfLove, 5);
		jceoutputstream.write(expOfWork, 6);
		jceoutputstream.write(expOfFortune, 7);
		jceoutputstream.write(expOfHealth, 8);
		jceoutputstream.write(luckColor, 9);
		jceoutputstream.write(luckNum, 10);
		jceoutputstream.write(speed, 11);
		jceoutputstream.write(desc, 12);
	}

	/**
	 * Each read passes true as the required flag; the int reads still pass the current field as
	 * their default argument.
	 */
	public void readFrom(JceInputStream jceinputstream)
	{
		fName = jceinputstream.readString(1, true);
		fsCount = jceinputstream.read(fsCount, 2, true);
		fortuneStatus = jceinputstream.read(fortuneStatus, 3, true);
		expOfSynthesize = jceinputstream.read(expOfSynthesize, 4, true);
		expOfLove = jceinputstream.read(expOfLove, 5, true);
		expOfWork = jceinputstream.read(expOfWork, 6, true);
		expOfFortune = jceinputstream.read(expOfFortune, 7, true);
		expOfHealth = jceinputstream.read(expOfHealth, 8, true);
		luckColor = jceinputstream.readString(9, true);
		luckNum = jceinputstream.read(luckNum, 10, true);
		speed = jceinputstream.readString(11, true);
		desc = jceinputstream.readString(12, true);
	}

	/**
	 * Appends each field with its label to the builder at indent level i.
	 */
	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(fName, "fName");
		jcedisplayer.display(fsCount, "fsCount");
		jcedisplayer.display(fortuneStatus, "fortuneStatus");
		jcedisplayer.display(expOfSynthesize, "expOfSynthesize");
		jcedisplayer.display(expOfLove, "expOfLove");
		jcedisplayer.display(expOfWork, "expOfWork");
		jcedisplayer.display(expOfFortune, "expOfFortune");
		jcedisplayer.display(expOfHealth, "expOfHealth");
		jcedisplayer.display(luckColor, "luckColor");
		jcedisplayer.display(luckNum, "luckNum");
		jcedisplayer.display(speed, "speed");
		jcedisplayer.display(desc, "desc");
	}

	public String fName;
	public int fsCount;
	public int fortuneStatus;
	public int expOfSynthesize;
	public int expOfLove;
	public int expOfWork;
	public int expOfFortune;
	public int expOfHealth;
	public String luckColor;
	public int luckNum;
	public String speed;
	public String desc;

}
