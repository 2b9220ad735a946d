/*
 * Holds two integer-to-integer maps and two integers, encoded with JCE as map, int, map, int under
 * tags 0 to 3, all required on reading. readFrom builds each map template once and shares it, then
 * reads the tags in order. writeTo emits all four fields without conditions. equals requires all
 * four fields to match, and display prints them by name.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class FetchGroupCountResponse extends JceStruct implements Cloneable
{
    /**
     * Templates for the two maps. Each holds one 0-to-0 entry whose Integer key and value tell the
     * reader how to decode the map's entries.
     */
    static Map cache_unread_count;
    static Map cache_passive_feed_count;

    public FetchGroupCountResponse()
    {
        unread_count = null;
        // The maps start as null and the counts as 0 until readFrom or the caller fills them.
        unread_quantity = 0;
        passive_feed_count = null;
        passive_feed_quantity = 0;
    }

    public boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
        {
            flag = false;
        } else
        {
            FetchGroupCountResponse fetchgroupcountresponse = (FetchGroupCountResponse)obj;
            flag = JceUtil.equals(unread_count, fetchgroupcountresponse.unread_count) && JceUtil.equals(unread_quantity, fetchgroupcountresponse.unread_quantity) && JceUtil.equals(passive_feed_count, fetchgroupcountresponse.passive_feed_count) && JceUtil.equals(passive_feed_quantity, fetchgroupcountresponse.passive_feed_quantity);
        }
        return flag;
    }

    public int hashCode()
    {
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

    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return null;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(unread_count, 0);
        jceoutputstream.write(unread_quantity, 1);
        jceoutputstream.write(passive_feed_count, 2);
        jceoutputstream.write(passive_feed_quantity, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        if(cache_unread_count == null)
        {
            cache_unread_count = new HashMap();
            // Separate Integer objects are made for the key and the value, though both are 0. Only
            // their type matters to the reader.
            Integer integer = Integer.valueOf(0);
            Integer integer1 = Integer.valueOf(0);
            cache_unread_count.put(integer, integer1);
        }
        // Required read: decoding fails if any of tags 0 to 3 is missing, and a failure after this
        // line leaves unread_count already replaced.
        unread_count = jceinputstream.read(cache_unread_count, 0, true);
        unread_quantity = jceinputstream.read(unread_quantity, 1, true);
        if(cache_passive_feed_count == null)
        {
            cache_passive_feed_count = new HashMap();
            Integer integer2 = Integer.valueOf(0);
            Integer integer3 = Integer.valueOf(0);
            cache_passive_feed_count.put(integer2, integer3);
        }
        passive_feed_count = jceinputstream.read(cache_passive_feed_count, 2, true);
        // unread_quantity and passive_feed_quantity are read as plain ints, apart from the maps.
        // Nothing here checks them against the map contents.
        passive_feed_quantity = jceinputstream.read(passive_feed_quantity, 3, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(unread_count, "unread_count");
        jcedisplayer.display(unread_quantity, "unread_quantity");
        jcedisplayer.display(passive_feed_count, "passive_feed_count");
        jcedisplayer.display(passive_feed_quantity, "passive_feed_quantity");
    }

    public Map passive_feed_count;
    public int passive_feed_quantity;
    public Map unread_count;
    public int unread_quantity;
}
