/*
 * Response struct that bundles a CardInfo at tag 0, a CardRemark at tag 1, and chirp_key and the
 * start and end times as longs at tags 2 to 4. readFrom decodes the nested structs through static
 * template instances. These templates are created on first use and shared by every response.
 * getCardinfo is the only accessor; the other fields are public and used directly.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChirpCardinfoResponse extends JceStruct implements Cloneable
{
	public CardInfo cardinfo;

	public CardRemark remark;

	public long chirp_key;

	public long start_time;

	public long end_time;

	/**
	 * The nested structs start null, so a fresh instance carries no card or remark until readFrom
	 * fills them.
	 */
	public ChirpCardinfoResponse()
	{
		cardinfo = null;
		remark = null;
		chirp_key = 0L;
		start_time = 0L;
		end_time = 0L;
	}

	public CardInfo getCardinfo()
	{
		return cardinfo;
	}

	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		else
		{
			ChirpCardinfoResponse chirpcardinforesponse = (ChirpCardinfoResponse)obj;
			// JceUtil.equals also compares the nested cardinfo and remark, which rely on their own
			// equals methods.
			return JceUtil.equals(cardinfo, chirpcardinforesponse.cardinfo) && JceUtil.equals(remark, chirpcardinforesponse.remark) && JceUtil.equals(chirp_key, chirpcardinforesponse.chirp_key) && JceUtil.equals(start_time, chirpcardinforesponse.start_time) && JceUtil.equals(end_time, chirpcardinforesponse.end_time);
		}
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		}
		catch (CloneNotSupportedException clonenotsupportedexception)
		{
			assert false;
		}
		return obj;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(cardinfo, 0);
		jceoutputstream.write(remark, 1);
		jceoutputstream.write(chirp_key, 2);
		jceoutputstream.write(start_time, 3);
		jceoutputstream.write(end_time, 4);
	}

	/**
	 * Static templates handed to the stream for tags 0 and 1; they are shared by all instances and
	 * created lazily in readFrom.
	 */
	static CardInfo cache_cardinfo;
	static CardRemark cache_remark;

	public void readFrom(JceInputStream jceinputstream)
	{
		// The template must exist before the read, because it tells the stream which struct type
		// tag 0 holds; cache_remark serves the same role for tag 1.
		if(cache_cardinfo == null) cache_cardinfo = new CardInfo();
		cardinfo =  jceinputstream.read(cache_cardinfo, 0, true);
		if(cache_remark == null) cache_remark = new CardRemark();
		remark = jceinputstream.read(cache_remark, 1, true);
		// The remaining three longs are required, and each passes its current value as the default
		// argument.
		chirp_key = jceinputstream.read(chirp_key, 2, true);
		start_time = jceinputstream.read(start_time, 3, true);
		end_time = jceinputstream.read(end_time, 4, true);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(cardinfo, "cardinfo");
		jcedisplayer.display(remark, "remark");
		jcedisplayer.display(chirp_key, "chirp_key");
		jcedisplayer.display(start_time, "start_time");
		jcedisplayer.display(end_time, "end_time");
	}
}
