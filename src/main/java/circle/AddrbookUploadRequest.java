/*
 * Pairs a string record with an integer and converts them to and from the JCE tagged format, with
 * the string at tag 0 and the integer at tag 1. Both are always written, but on reading only tag 0
 * is required.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AddrbookUploadRequest extends JceStruct implements Cloneable
{

    public AddrbookUploadRequest()
    {
        abrecord = "";
        new_add = 0;
    }

    public boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
        {
            flag = false;
        } else
        {
            AddrbookUploadRequest addrbookuploadrequest = (AddrbookUploadRequest)obj;
            flag = JceUtil.equals(abrecord, addrbookuploadrequest.abrecord) && JceUtil.equals(new_add, addrbookuploadrequest.new_add);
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
            // Delegates to the superclass. The null return is reached only if that call throws
            // CloneNotSupportedException, and then only after the assert when assertions are
            // enabled.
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
        jceoutputstream.write(abrecord, 0);
        jceoutputstream.write(new_add, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        abrecord = jceinputstream.readString(0, true);
        // Optional read: if tag 1 is absent, the reader hands back the value passed in, so new_add
        // keeps what it held before, which is 0 on a fresh object.
        new_add = jceinputstream.read(new_add, 1, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(abrecord, "abrecord");
        jcedisplayer.display(new_add, "new_add");
    }

    public String abrecord;
    public int new_add;
}
