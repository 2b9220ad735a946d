/*
 * Response struct for one page of the card list: card_list of CardlistItem entries, the page
 * number, total_count, a more int and an optional invalid_key_list of longs. readFrom gives the
 * stream one-element static template lists so it knows each list's element type. The templates are
 * built lazily and shared by all instances. Tags 0 to 3 are required and tag 4 is optional;
 * writeTo omits invalid_key_list when it is null.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ChirpCardlistResponse extends JceStruct implements Cloneable
{
	public ArrayList card_list;

	public int page;

	public int total_count;

	public int more;

	public ArrayList invalid_key_list;

	/**
	 * Both lists start null, so a fresh response holds no card entries until readFrom assigns
	 * them.
	 */
	public ChirpCardlistResponse()
	{
		card_list = null;
		page = 0;
		total_count = 0;
		more = 0;
		invalid_key_list = null;
	}

	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		else
		{
			ChirpCardlistResponse chirpcardlistresponse = (ChirpCardlistResponse)obj;
			return JceUtil.equals(card_list, chirpcardlistresponse.card_list) && JceUtil.equals(page, chirpcardlistresponse.page) && JceUtil.equals(total_count, chirpcardlistresponse.total_count) && JceUtil.equals(more, chirpcardlistresponse.more) && JceUtil.equals(invalid_key_list, chirpcardlistresponse.invalid_key_list);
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
		jceoutputstream.write(card_list, 0);
		jceoutputstream.write(page, 1);
		jceoutputstream.write(total_count, 2);
		jceoutputstream.write(more, 3);
		if (invalid_key_list != null)
		{
			jceoutputstream.write(invalid_key_list, 4);
		}
	}

	/**
	 * Templates for tags 0 and 4, each holding one sample element; here they serve only as read
	 * templates and are not assigned to the instance fields.
	 */
	static ArrayList cache_card_list;
	static ArrayList cache_invalid_key_list;

	public void readFrom(JceInputStream jceinputstream)
	{
		if (cache_card_list == null)
		{
			cache_card_list = new ArrayList();
			// The blank CardlistItem marks tag 0 as a list of that struct type.
			CardlistItem cardlistitem = new CardlistItem();
			cache_card_list.add(cardlistitem);
		}
		card_list = jceinputstream.read(cache_card_list, 0, true);
		page = jceinputstream.read(page, 1, true);
		total_count = jceinputstream.read(total_count, 2, true);
		more = jceinputstream.read(more, 3, true);
		if (cache_invalid_key_list == null)
		{
			cache_invalid_key_list = new ArrayList();
			// A boxed 0L marks tag 4 as a list of longs.
			Object defaultElement = 0L;
			cache_invalid_key_list.add(defaultElement);
		}
		// Read as optional, unlike the four tags before it.
		invalid_key_list = jceinputstream.read(cache_invalid_key_list, 4, false);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(card_list, "card_list");
		jcedisplayer.display(page, "page");
		jcedisplayer.display(total_count, "total_count");
		jcedisplayer.display(more, "more");
		jcedisplayer.display(invalid_key_list, "invalid_key_list");
	}
}
