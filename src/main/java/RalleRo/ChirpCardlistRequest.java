/*
 * Request struct for a page of cards: a hash string, a key_list map from long keys to long values,
 * and ints for the page number and page_size. Every tag is optional: writeTo omits hash and
 * key_list when they are null, and readFrom reads all four tags with required set to false. The
 * map is decoded through a static prototype map that is built on first use and shared across
 * instances.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class ChirpCardlistRequest extends JceStruct implements Cloneable
{
	public String hash;

	public Map key_list;

	public int page;

	public int page_size;

	public ChirpCardlistRequest()
	{
		hash = "";
		key_list = null;
		page = 0;
		page_size = 0;
	}

	/**
	 * Defaults are set before the arguments are copied in; keyList is stored by reference, so
	 * later changes to the caller's map appear in the next writeTo.
	 */
	public ChirpCardlistRequest(String hashValue, Map keyList, int pageNumber, int pageSize)
	{
		hash = "";
		key_list = null;
		page = 0;
		page_size = 0;
		hash = hashValue;
		key_list = keyList;
		page = pageNumber;
		page_size = pageSize;
	}

	public boolean equals(Object obj)
	{
		boolean flag;
		if (obj == null)
		{
			flag = false;
		}
		else
		{
			ChirpCardlistRequest chirpcardlistrequest = (ChirpCardlistRequest)obj;
			flag = JceUtil.equals(hash, chirpcardlistrequest.hash) && JceUtil.equals(key_list, chirpcardlistrequest.key_list) && JceUtil.equals(page, chirpcardlistrequest.page) && JceUtil.equals(page_size, chirpcardlistrequest.page_size);
		}
		return flag;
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
		if (hash != null)
		{
			jceoutputstream.write(hash, 0);
		}
		// A null map is left out of the stream entirely rather than written as an empty map.
		if (key_list != null)
		{
			jceoutputstream.write(key_list, 1);
		}
		jceoutputstream.write(page, 2);
		jceoutputstream.write(page_size, 3);
	}

	static Map cache_key_list;

	public void readFrom(JceInputStream jceinputstream)
	{
		hash = jceinputstream.readString(0, false);
		if (cache_key_list == null)
		{
			// prototype entry tells the decoder the key and value types
			cache_key_list = new HashMap();
			// Boxing 0L makes both the prototype key and value Long, so the decoder treats entries
			// as long to long.
			Object defaultKey = 0L;
			Object defaultValue = 0L;
			cache_key_list.put(defaultKey, defaultValue);
		}
		key_list = jceinputstream.read(cache_key_list, 1, false);
		// page and page_size pass their current values as the fallback argument of the optional
		// read.
		page = jceinputstream.read(page, 2, false);
		page_size = jceinputstream.read(page_size, 3, false);
	}

	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(hash, "hash");
		jcedisplayer.display(key_list, "key_list");
		jcedisplayer.display(page, "page");
		jcedisplayer.display(page_size, "page_size");
	}
}
