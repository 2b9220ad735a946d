/*
 * Holds a request header and a group message as a JCE tagged struct. writeTo emits the header
 * under tag 0 and the message under tag 1. readFrom decodes the same tags, both read as required,
 * and uses static prototype instances to name the types to decode. equals and display cover both
 * fields.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqUpGrpMsg
  extends JceStruct
  implements Cloneable
{
  static ReqHeader cache_stHeader;
  static GrpMsg cache_stMsg;
  public ReqHeader stHeader = null;
  public GrpMsg stMsg = null;
  
  public final boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      ReqUpGrpMsg msg = (ReqUpGrpMsg)o;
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
      // Object.clone copies field references, so the copy shares its header and message with this
      // object.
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
    // These tags must match readFrom and the peer's schema, or the two sides decode fields under
    // the wrong tag.
    stream.write(this.stHeader, 0);
    stream.write(this.stMsg, 1);
  }
  
  public final void readFrom(JceInputStream stream)
  {
    // The prototype is built on the first read and then shared by every instance of the class.
    if (cache_stHeader == null) {
      cache_stHeader = new ReqHeader();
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
