/*
 * Holds a group number and a string id and moves them through the JCE tagged encoding, with
 * group_id at tag 0 and id at tag 1, both required when reading. equals compares the two fields,
 * and display lists them under their names.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeleteGroupInviteRequest extends JceStruct implements Cloneable
{

    public DeleteGroupInviteRequest()
    {
        group_id = 0;
        id = "";
    }

    public boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
        {
            flag = false;
        } else
        {
            DeleteGroupInviteRequest deletegroupinviterequest = (DeleteGroupInviteRequest)obj;
            flag = JceUtil.equals(group_id, deletegroupinviterequest.group_id) && JceUtil.equals(id, deletegroupinviterequest.id);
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
        // The tag order here must match readFrom, which reads tag 0 as an int and tag 1 as a
        // string. Changing either side breaks decoding on the other.
        jceoutputstream.write(group_id, 0);
        jceoutputstream.write(id, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        group_id = jceinputstream.read(group_id, 0, true);
        // Required read: a stream without tag 1 makes decoding fail instead of leaving id as the
        // empty string.
        id = jceinputstream.readString(1, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(group_id, "group_id");
        jcedisplayer.display(id, "id");
    }

    public int group_id;
    public String id;
}
