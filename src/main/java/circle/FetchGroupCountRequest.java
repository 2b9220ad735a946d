/*
 * Wraps a single optional list of integers for JCE encoding at tag 0. writeTo omits the tag when
 * the list is null, and readFrom accepts a stream without it. Decoding uses a shared template list
 * whose Integer element tells the reader the element type.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FetchGroupCountRequest extends JceStruct implements Cloneable
{
    /**
     * Template list created on the first readFrom and shared by all instances. Its single 0 is a
     * type marker, not data.
     */
    static ArrayList cache_group_id_list;

    public FetchGroupCountRequest()
    {
        group_id_list = null;
    }

    public boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
        {
            flag = false;
        } else
        {
            FetchGroupCountRequest fetchgroupcountrequest = (FetchGroupCountRequest)obj;
            flag = JceUtil.equals(group_id_list, fetchgroupcountrequest.group_id_list);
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
        // With a null list nothing at all is written, so the encoded struct has no fields.
        if(group_id_list != null)
            jceoutputstream.write(group_id_list, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        if(cache_group_id_list == null)
        {
            cache_group_id_list = new ArrayList();
            // Only the Integer type of this element matters to the reader, not its value of 0.
            Integer integer = Integer.valueOf(0);
            cache_group_id_list.add(integer);
        }
        group_id_list = jceinputstream.read(cache_group_id_list, 0, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(group_id_list, "group_id_list");
    }

    public ArrayList group_id_list;
}
