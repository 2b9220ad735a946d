/*
 * Carries a response header and a message as a JCE tagged struct, with the header at tag 0 and the
 * message at tag 1. writeTo and readFrom must use the same tags. Both fields are read with the
 * required flag set.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespAccostClientMsg
  extends JceStruct
  implements Cloneable
{
  /**
   * Static prototypes created on the first readFrom and reused by every later call on any
   * instance. They tell the stream which struct type to decode.
   */
  static RespHeader cache_stHeader;
  static Msg cache_stMsg;
  public RespHeader stHeader = null;
  public Msg stMsg = null;
  
  public final boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      RespAccostClientMsg msg = (RespAccostClientMsg)o;
      // A null argument gives false; otherwise both fields must match under JceUtil.equals.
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
      cache_stMsg = new Msg();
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
