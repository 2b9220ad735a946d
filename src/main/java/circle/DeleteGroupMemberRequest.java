/*
 * Sends a group number together with a list of strings, encoded with JCE as an int at tag 0 and a
 * list at tag 1. readFrom needs both tags present and uses a shared one-element template list to
 * learn that the list holds strings.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DeleteGroupMemberRequest extends JceStruct implements Cloneable
{
    /**
     * Template for the tag-1 list. Its single empty-string element only marks the element type for
     * the reader.
     */
    static ArrayList cache_member_list;

    public DeleteGroupMemberRequest()
    {
        group_id = 0;
        member_list = null;
    }

    public boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
        {
            flag = false;
        } else
        {
            DeleteGroupMemberRequest deletegroupmemberrequest = (DeleteGroupMemberRequest)obj;
            flag = JceUtil.equals(group_id, deletegroupmemberrequest.group_id) && JceUtil.equals(member_list, deletegroupmemberrequest.member_list);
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
        jceoutputstream.write(group_id, 0);
        jceoutputstream.write(member_list, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        group_id = jceinputstream.read(group_id, 0, true);
        // The template is built once, on the first readFrom of any instance, and is then shared.
        if(cache_member_list == null)
        {
            cache_member_list = new ArrayList();
            cache_member_list.add("");
        }
        // Required read: if tag 1 is missing, decoding fails after group_id has already been
        // overwritten.
        member_list = jceinputstream.read(cache_member_list, 1, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(group_id, "group_id");
        jcedisplayer.display(member_list, "member_list");
    }

    public int group_id;
    public ArrayList member_list;
}
