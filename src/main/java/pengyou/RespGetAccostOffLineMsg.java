/*
 * Carries a response header and two int counters as a JCE struct on tags 0, 1 and 2. All three are
 * written unconditionally and read as required. readFrom passes each counter's current value to
 * the stream to pick the int overload. It also builds a shared header prototype on its first call.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespGetAccostOffLineMsg
  extends JceStruct
  implements Cloneable
{
  static RespHeader cache_stHeader;
  public RespHeader stHeader = null;
  /**
   * Both counters start at 0, so a fresh instance encodes tags 1 and 2 with value 0.
   */
  public int iMsgNum = 0;
  public int iLeftMsgNum = 0;
  
  public final boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      RespGetAccostOffLineMsg msg = (RespGetAccostOffLineMsg)o;
      if ((JceUtil.equals(this.stHeader, msg.stHeader)) && (JceUtil.equals(this.iMsgNum, msg.iMsgNum)) && (JceUtil.equals(this.iLeftMsgNum, msg.iLeftMsgNum))) {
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
    // For example, with iMsgNum 3 and iLeftMsgNum 5 this writes 3 under tag 1 and 5 under tag 2,
    // and readFrom restores the same values from those tags.
    stream.write(this.iMsgNum, 1);
    stream.write(this.iLeftMsgNum, 2);
  }
  
  public final void readFrom(JceInputStream stream)
  {
    if (cache_stHeader == null) {
      cache_stHeader = new RespHeader();
    }
    this.stHeader = stream.read(cache_stHeader, 0, true);
    this.iMsgNum = stream.read(this.iMsgNum, 1, true);
    this.iLeftMsgNum = stream.read(this.iLeftMsgNum, 2, true);
  }
  
  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.stHeader, "stHeader");
    displayer.display(this.iMsgNum, "iMsgNum");
    displayer.display(this.iLeftMsgNum, "iLeftMsgNum");
  }
}
