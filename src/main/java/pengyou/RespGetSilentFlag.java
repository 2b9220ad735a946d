/*
 * Holds a silent-flag reply made of a header at JCE tag 0 and an int setType at tag 1. Both tags
 * are required when read, and equals, clone and display cover the same two fields in tag order.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespGetSilentFlag extends JceStruct
  implements Cloneable
{
  /**
   * Created once and shared by all instances so readFrom can tell which struct type to decode at
   * tag 0.
   */
  static RespHeader cache_stHeader;
  public RespHeader stHeader = null;
  public int setType = 0;

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    RespGetSilentFlag that = (RespGetSilentFlag)other;
    return (JceUtil.equals(this.stHeader, that.stHeader)) && (JceUtil.equals(this.setType, that.setType));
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

  public final Object clone()
  {
    Object cloned = null;
    try
    {
      // The clone shares the same RespHeader as the original because the copy is shallow.
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return cloned;
  }

  public final void writeTo(JceOutputStream out)
  {
    out.write(this.stHeader, 0);
    out.write(this.setType, 1);
  }

  public final void readFrom(JceInputStream in)
  {
    if (cache_stHeader == null)
      cache_stHeader = new RespHeader();
    // The header is read before setType because the reader moves forward through ascending tags.
    this.stHeader = in.read(cache_stHeader, 0, true);
    this.setType = in.read(this.setType, 1, true);
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.stHeader, "stHeader");
    displayer.display(this.setType, "setType");
  }
}
