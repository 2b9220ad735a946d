/*
 * Names a topic, a list of photo URLs and a group id, and encodes them in the JCE tagged format
 * under tags 0, 1 and 2. The URL list is optional: writeTo skips it when null and readFrom reads
 * tag 1 as not required. topic_id and group_id are required.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FetchPhotoUGCRequest extends JceStruct
  implements Cloneable
{
  static ArrayList cache_photo_url_list;
  public int group_id = 0;
  public ArrayList photo_url_list = null;
  public String topic_id = "";

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    FetchPhotoUGCRequest request = (FetchPhotoUGCRequest)other;
    return JceUtil.equals(this.topic_id, request.topic_id)
        && JceUtil.equals(this.photo_url_list, request.photo_url_list)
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
    displayer.display(this.photo_url_list, "photo_url_list");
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
    if (this.photo_url_list != null)
      stream.write(this.photo_url_list, 1);
    stream.write(this.group_id, 2);
  }

  public final void readFrom(JceInputStream stream)
  {
    // topic_id is read first from tag 0, matching the order writeTo uses.
    this.topic_id = stream.readString(0, true);
    // The static prototype holds one String element, which tells the reader to decode the list as
    // strings; it is built once and shared by all instances.
    if (cache_photo_url_list == null)
    {
      cache_photo_url_list = new ArrayList();
      cache_photo_url_list.add("");
    }
    this.photo_url_list = stream.read(cache_photo_url_list, 1, false);
    this.group_id = stream.read(this.group_id, 2, true);
  }
}
