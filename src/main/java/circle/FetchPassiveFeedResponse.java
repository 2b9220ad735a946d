/*
 * Returns one batch of passive feed entries along with a more-data flag and a quantity, encoded in
 * the JCE tagged format. writeTo emits morefeed, data and quantity under tags 0, 1 and 2, and
 * readFrom reads the same tags back, all as required.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FetchPassiveFeedResponse extends JceStruct
  implements Cloneable
{
  /**
   * Static prototype list with a single stPassiveFeed, created on the first readFrom and shared by
   * all instances. It fixes the element type the reader decodes into data.
   */
  static ArrayList cache_data;
  public ArrayList data = null;
  /**
   * Starts true on a new instance; readFrom overwrites it because tag 0 is required.
   */
  public boolean morefeed = true;
  public int quantity = 0;

  /**
   * Returns the field itself, so callers share the same list and its elements.
   */
  public final ArrayList getData()
  {
    return this.data;
  }

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    FetchPassiveFeedResponse response = (FetchPassiveFeedResponse)other;
    return JceUtil.equals(this.morefeed, response.morefeed)
        && JceUtil.equals(this.data, response.data)
        && JceUtil.equals(this.quantity, response.quantity);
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
    displayer.display(this.morefeed, "morefeed");
    displayer.display(this.data, "data");
    displayer.display(this.quantity, "quantity");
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
    stream.write(this.morefeed, 0);
    stream.write(this.data, 1);
    stream.write(this.quantity, 2);
  }

  public final void readFrom(JceInputStream stream)
  {
    this.morefeed = stream.read(this.morefeed, 0, true);
    if (cache_data == null)
    {
      cache_data = new ArrayList();
      stPassiveFeed feed = new stPassiveFeed();
      cache_data.add(feed);
    }
    this.data = stream.read(cache_data, 1, true);
    this.quantity = stream.read(this.quantity, 2, true);
  }
}
