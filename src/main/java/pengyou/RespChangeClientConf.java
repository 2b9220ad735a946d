/*
 * Serializes a lone response header as a JCE struct at tag 0, with matching writeTo and readFrom.
 * The header is read as required.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespChangeClientConf
  extends JceStruct
  implements Cloneable
{
  /**
   * A shared, lazily made prototype that names the type to decode; it is never written out.
   */
  static RespHeader cache_stHeader;
  public RespHeader stHeader = null;
  
  public final boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      RespChangeClientConf conf = (RespChangeClientConf)o;
      // A null argument gives false; otherwise the result depends only on the headers.
      if (JceUtil.equals(this.stHeader, conf.stHeader)) {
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
      // Shallow copy: the header object is shared with the clone.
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
    // Tag 0 here must equal the tag used in readFrom.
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
    new JceDisplayer(builder, level).display(this.stHeader, "stHeader");
  }
}
