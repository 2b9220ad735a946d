/*
 * Holds a map from integer keys to stGroupInfo records and a list of stRecommendGroupInfo records,
 * encoded with JCE at tags 0 and 1 and both required when decoding. readFrom first makes sure each
 * shared template exists, then reads the map and the list in tag order.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FetchGroupInfoResponse extends JceStruct implements Cloneable
{
    /**
     * Templates shared by every instance: one Integer-to-stGroupInfo entry for the map and one
     * stRecommendGroupInfo for the list. They tell the reader the key, value and element types.
     */
    static Map cache_group_list;
    static ArrayList cache_recommend_list;

    public FetchGroupInfoResponse()
    {
        group_list = null;
        recommend_list = null;
    }

    public boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
        {
            flag = false;
        } else
        {
            FetchGroupInfoResponse fetchgroupinforesponse = (FetchGroupInfoResponse)obj;
            // Both the map and the list must match for two responses to be equal.
            flag = JceUtil.equals(group_list, fetchgroupinforesponse.group_list) && JceUtil.equals(recommend_list, fetchgroupinforesponse.recommend_list);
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
        jceoutputstream.write(group_list, 0);
        jceoutputstream.write(recommend_list, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        if(cache_group_list == null)
        {
            cache_group_list = new HashMap();
            Integer integer = Integer.valueOf(0);
            // A fresh stGroupInfo with its own defaults serves only as the value-type sample.
            stGroupInfo stgroupinfo = new stGroupInfo();
            cache_group_list.put(integer, stgroupinfo);
        }
        group_list = jceinputstream.read(cache_group_list, 0, true);
        if(cache_recommend_list == null)
        {
            cache_recommend_list = new ArrayList();
            stRecommendGroupInfo strecommendgroupinfo = new stRecommendGroupInfo();
            cache_recommend_list.add(strecommendgroupinfo);
        }
        // If tag 1 is missing, decoding fails after group_list has already been replaced.
        recommend_list = jceinputstream.read(cache_recommend_list, 1, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(group_list, "group_list");
        jcedisplayer.display(recommend_list, "recommend_list");
    }

    public Map group_list;
    public ArrayList recommend_list;
}
