/*
 * Returns a list of stPhotoURLandUGCCount entries together with a total photo count, encoded in
 * the JCE tagged format. writeTo emits the list at tag 0 and the total at tag 1, and readFrom
 * reads both back as required.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FetchPhotoListResponse extends JceStruct
  implements Cloneable
{
  /**
   * Static prototype list holding one stPhotoURLandUGCCount, built on the first readFrom and
   * shared by all instances, so the reader knows how to decode each element of photo_list.
   */
  static ArrayList cache_photo_list;
  public ArrayList photo_list = null;
  public int photo_quantity_total = 0;

  /**
   * Hands back the field itself, so it is null until readFrom runs or the field is set.
   */
  public final ArrayList getPhotoList()
  {
    return this.photo_list;
  }

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    FetchPhotoListResponse response = (FetchPhotoListResponse)other;
    return JceUtil.equals(this.photo_list, response.photo_list)
        && JceUtil.equals(this.photo_quantity_total, response.photo_quantity_total);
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
    displayer.display(this.photo_list, "photo_list");
    displayer.display(this.photo_quantity_total, "photo_quantity_total");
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
    stream.write(this.photo_list, 0);
    stream.write(this.photo_quantity_total, 1);
  }

  public final void readFrom(JceInputStream stream)
  {
    if (cache_photo_list == null)
    {
      cache_photo_list = new ArrayList();
      stPhotoURLandUGCCount count = new stPhotoURLandUGCCount();
      cache_photo_list.add(count);
    }
    this.photo_list = stream.read(cache_photo_list, 0, true);
    this.photo_quantity_total = stream.read(this.photo_quantity_total, 1, true);
  }
}
