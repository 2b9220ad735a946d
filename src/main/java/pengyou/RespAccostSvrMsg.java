/*
 * Holds a response header plus a message in JCE tagged form, with tag 0 for the header and tag 1
 * for the message. readFrom fills both public fields from a stream, reading them as required, and
 * writeTo emits them under the same tags.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespAccostSvrMsg
  extends JceStruct
  implements Cloneable
{
  static RespHeader cache_stHeader;
  static Msg cache_stMsg;
  public RespHeader stHeader = null;
  public Msg stMsg = null;
  
  public final boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      RespAccostSvrMsg msg = (RespAccostSvrMsg)o;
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
      // Object.clone makes a shallow copy, so the clone points at the same header and message
      // objects.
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
    // A lazily built prototype, shared across all instances of this class. It is used only so the
    // stream knows to decode a response header.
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
    // Appends each field under its label at the given indent level.
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.stHeader, "stHeader");
    displayer.display(this.stMsg, "stMsg");
  }
}
