/*
 * Wraps one integer group number for the JCE tagged encoding at tag 0, required when reading.
 * equals compares that number and display prints it. hashCode prints a stack trace and returns 0.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FetchGroupInviteListRequest extends JceStruct implements Cloneable
{

    public FetchGroupInviteListRequest()
    {
        group_id = 0;
    }

    public boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
        {
            flag = false;
        } else
        {
            FetchGroupInviteListRequest fetchgroupinvitelistrequest = (FetchGroupInviteListRequest)obj;
            flag = JceUtil.equals(group_id, fetchgroupinvitelistrequest.group_id);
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
        // Must stay at tag 0 to match readFrom.
        jceoutputstream.write(group_id, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The current group_id is passed as the default, but because the field is required, a
        // missing tag 0 makes the read fail rather than return that default.
        group_id = jceinputstream.read(group_id, 0, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        (new JceDisplayer(stringbuilder, i)).display(group_id, "group_id");
    }

    public int group_id;
}
