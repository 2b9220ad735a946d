/*
 * Requests a page of photos for a topic within a group and encodes it in the JCE tagged format.
 * writeTo emits topic_id, photo_url, pagenum, pagesize and group_id under tags 0 to 4, and
 * readFrom reads the same tags back in the same order.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FetchPhotoListRequest extends JceStruct
  implements Cloneable
{
  public int group_id = 0;
  public int pagenum = 0;
  public int pagesize = 0;
  public String photo_url = "";
  public String topic_id = "";

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    FetchPhotoListRequest request = (FetchPhotoListRequest)other;
    return JceUtil.equals(this.topic_id, request.topic_id)
        && JceUtil.equals(this.photo_url, request.photo_url)
        && JceUtil.equals(this.pagenum, request.pagenum)
        && JceUtil.equals(this.pagesize, request.pagesize)
        && JceUtil.equals(this.group_id, request.group_id);
  }

  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.topic_id, "topic_id");
    displayer.display(this.photo_url, "photo_url");
    displayer.display(this.pagenum, "pagenum");
    displayer.display(this.pagesize, "pagesize");
    displayer.display(this.group_id, "group_id");
  }

  public final Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
      return null;
    }
  }

  public final void writeTo(JceOutputStream stream)
  {
    stream.write(this.topic_id, 0);
    // photo_url is the one field written conditionally. When it is null, tag 1 is left out, which
    // readFrom accepts because it reads that tag as optional.
    if (this.photo_url != null)
      stream.write(this.photo_url, 1);
    stream.write(this.pagenum, 2);
    stream.write(this.pagesize, 3);
    stream.write(this.group_id, 4);
  }

  public final void readFrom(JceInputStream stream)
  {
    this.topic_id = stream.readString(0, true);
    this.photo_url = stream.readString(1, false);
    // Only tags 1 and 2 are optional on read. For pagenum, an absent tag leaves the current value,
    // which is 0 on a fresh instance. topic_id, pagesize and group_id must be present.
    this.pagenum = stream.read(this.pagenum, 2, false);
    this.pagesize = stream.read(this.pagesize, 3, true);
    this.group_id = stream.read(this.group_id, 4, true);
  }
}
