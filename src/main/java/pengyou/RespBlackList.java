/*
 * Carries only a response header, encoded as a JCE struct under tag 0. writeTo and readFrom handle
 * that single field, which is read as required, and equals compares it through JceUtil.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespBlackList
  extends JceStruct
  implements Cloneable
{
  /**
   * A prototype built lazily on the first readFrom and shared by every instance. It tells the
   * stream which type sits at tag 0.
   */
  static RespHeader cache_stHeader;
  public RespHeader stHeader = null;
  
  public final boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      RespBlackList list = (RespBlackList)o;
      if (JceUtil.equals(this.stHeader, list.stHeader)) {
        result = true;
      }
    }
    return result;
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
    Object result = null;
    try
    {
      // Object.clone copies the reference, so the clone shares the same header object.
      Object cloned = super.clone();
      result = cloned;
      return result;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return result;
  }
  
  public final void writeTo(JceOutputStream stream)
  {
    stream.write(this.stHeader, 0);
  }
  
  public final void readFrom(JceInputStream stream)
  {
    if (cache_stHeader == null) {
      cache_stHeader = new RespHeader();
    }
    this.stHeader = stream.read(cache_stHeader, 0, true);
  }
  
  public final void display(StringBuilder builder, int level)
  {
    // Renders the header under its field name at the given depth.
    new JceDisplayer(builder, level).display(this.stHeader, "stHeader");
  }
}
