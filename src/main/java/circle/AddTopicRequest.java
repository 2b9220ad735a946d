/*
 * Carries a text, a group number and an optional nested stTopicLBSData as one JCE record. writeTo
 * encodes them under tags 0, 1 and 2, and readFrom decodes the same tags, so the two methods must
 * keep matching tag numbers and types. display prints the same three fields by name.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AddTopicRequest extends JceStruct implements Cloneable
{
    /**
     * Shared template that tells the reader which struct type to decode for tag 2. It is created
     * on the first readFrom call and reused by every instance after that.
     */
    static stTopicLBSData cache_lbs;

    public AddTopicRequest()
    {
        content_text = "";
        group_id = 0;
        lbs = null;
    }

    public boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
        {
            flag = false;
        } else
        {
            // A non-null argument of another class makes this cast throw ClassCastException.
            // Otherwise all three fields are compared through JceUtil.equals.
            AddTopicRequest addtopicrequest = (AddTopicRequest)obj;
            flag = JceUtil.equals(content_text, addtopicrequest.content_text) && JceUtil.equals(group_id, addtopicrequest.group_id) && JceUtil.equals(lbs, addtopicrequest.lbs);
        }
        return flag;
    }

    public int hashCode()
    {
        try
        {
            // Every call prints a stack trace and returns 0, so all instances get the same hash.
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
        jceoutputstream.write(content_text, 0);
        jceoutputstream.write(group_id, 1);
        // Tag 2 is optional: it is left out of the stream when lbs is null, and readFrom reads it
        // with required set to false.
        if(lbs != null)
            jceoutputstream.write(lbs, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        content_text = jceinputstream.readString(0, true);
        group_id = jceinputstream.read(group_id, 1, true);
        if(cache_lbs == null)
            cache_lbs = new stTopicLBSData();
        lbs = jceinputstream.read(cache_lbs, 2, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(content_text, "content_text");
        jcedisplayer.display(group_id, "group_id");
        jcedisplayer.display(lbs, "lbs");
    }

    public String content_text;
    public int group_id;
    public stTopicLBSData lbs;
}
