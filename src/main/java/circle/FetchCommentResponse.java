/*
 * Decodes and encodes a reply holding an integer count and a list of stComment records, at JCE
 * tags 0 and 1, both required on reading. readFrom lazily builds a shared template list so the
 * reader knows the element type.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FetchCommentResponse extends JceStruct implements Cloneable
{
    /**
     * One-element template holding a default stComment. The reader uses that element to decode
     * each entry of tag 1.
     */
    static ArrayList cache_data;

    public FetchCommentResponse()
    {
        // total_quantity is stored as read and is not computed from data.
        total_quantity = 0;
        data = null;
    }

    public boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
        {
            flag = false;
        } else
        {
            FetchCommentResponse fetchcommentresponse = (FetchCommentResponse)obj;
            flag = JceUtil.equals(total_quantity, fetchcommentresponse.total_quantity) && JceUtil.equals(data, fetchcommentresponse.data);
        }
        return flag;
    }

    public int hashCode()
    {
        try
        {
            // Every call logs a stack trace and yields 0, whatever the field values are.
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
        jceoutputstream.write(total_quantity, 0);
        jceoutputstream.write(data, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        total_quantity = jceinputstream.read(total_quantity, 0, true);
        if(cache_data == null)
        {
            cache_data = new ArrayList();
            stComment stcomment = new stComment();
            cache_data.add(stcomment);
        }
        // Required read: a stream missing tag 1 fails here, after total_quantity has already been
        // set.
        data = jceinputstream.read(cache_data, 1, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(total_quantity, "total_quantity");
        jcedisplayer.display(data, "data");
    }

    public ArrayList data;
    public int total_quantity;
}
