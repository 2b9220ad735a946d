/*
 * Describes a paged fetch: a group number, a string key, a page number, a page size and an
 * optional URL, serialized with JCE under tags 0 to 4. Only tags 0 and 1 are required when
 * decoding. Tags 2 to 4 may be missing, and tag 4 is skipped on writing when photo_url is null.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FetchCommentRequest extends JceStruct implements Cloneable
{

    public FetchCommentRequest()
    {
        group_id = 0;
        topic_id = "";
        pagenum = 0;
        pagesize = 0;
        photo_url = "";
    }

    public boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
        {
            flag = false;
        } else
        {
            FetchCommentRequest fetchcommentrequest = (FetchCommentRequest)obj;
            // All five fields must match for two requests to be equal.
            flag = JceUtil.equals(group_id, fetchcommentrequest.group_id) && JceUtil.equals(topic_id, fetchcommentrequest.topic_id) && JceUtil.equals(pagenum, fetchcommentrequest.pagenum) && JceUtil.equals(pagesize, fetchcommentrequest.pagesize) && JceUtil.equals(photo_url, fetchcommentrequest.photo_url);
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
        jceoutputstream.write(topic_id, 1);
        jceoutputstream.write(pagenum, 2);
        jceoutputstream.write(pagesize, 3);
        // photo_url is the only field guarded against null here, and readFrom reads tag 4 as
        // optional to match.
        if(photo_url != null)
            jceoutputstream.write(photo_url, 4);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        group_id = jceinputstream.read(group_id, 0, true);
        topic_id = jceinputstream.readString(1, true);
        // For the optional ints, the value passed in is the fallback. An absent pagenum or
        // pagesize therefore keeps its current value, which is 0 on a new object.
        pagenum = jceinputstream.read(pagenum, 2, false);
        pagesize = jceinputstream.read(pagesize, 3, false);
        photo_url = jceinputstream.readString(4, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(group_id, "group_id");
        jcedisplayer.display(topic_id, "topic_id");
        jcedisplayer.display(pagenum, "pagenum");
        jcedisplayer.display(pagesize, "pagesize");
        jcedisplayer.display(photo_url, "photo_url");
    }

    /**
     * Fields are declared in a different order from their tags. The wire order comes from writeTo,
     * not from this list.
     */
    public int group_id;
    public String photo_url;
    public int pagenum;
    public int pagesize;
    public String topic_id;
}
