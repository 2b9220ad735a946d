/*
 * Pairs a response header with a group message in a JCE tagged struct, with the header at tag 0
 * and the message at tag 1. writeTo emits both, and readFrom decodes both as required, using
 * static prototypes to name the types.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespDownGrpMsg
  extends JceStruct
  implements Cloneable
{
  /**
   * Prototypes built on the first readFrom and reused by all instances afterwards.
   */
  static RespHeader cache_stHeader;
  static GrpMsg cache_stMsg;
  public RespHeader stHeader = null;
  public GrpMsg stMsg = null;
  
  public final boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      RespDownGrpMsg msg = (RespDownGrpMsg)o;
      // Equal only when both the header and the message compare equal under JceUtil; a null
      // argument gives false.
      if ((JceUtil.equals(this.stHeader, msg.stHeader)) && (JceUtil.equals(this.stMsg, msg.stMsg))) {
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
    // Order and tags must agree with readFrom, with the header first at tag 0.
    stream.write(this.stHeader, 0);
    stream.write(this.stMsg, 1);
  }
  
  public final void readFrom(JceInputStream stream)
  {
    if (cache_stHeader == null) {
      cache_stHeader = new RespHeader();
    }
    this.stHeader = stream.read(cache_stHeader, 0, true);
    if (cache_stMsg == null) {
      cache_stMsg = new GrpMsg();
    }
    this.stMsg = stream.read(cache_stMsg, 1, true);
  }
  
  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.stHeader, "stHeader");
    displayer.display(this.stMsg, "stMsg");
  }
}
