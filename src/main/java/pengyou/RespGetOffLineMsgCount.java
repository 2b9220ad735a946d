/*
 * Holds an offline-message count reply: a header plus a message count and a group-message count
 * under JCE tags 0, 1 and 2. writeTo and readFrom must list the same tags in the same order,
 * because the reader scans the stream forward.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespGetOffLineMsgCount extends JceStruct
  implements Cloneable
{
  /**
   * A static template that readFrom fills in once and then reuses to decode the tag-0 header on
   * every later call.
   */
  static RespHeader cache_stHeader;
  public RespHeader stHeader = null;
  public int MsgCount = 0;
  public int GrpMsgCount = 0;

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    RespGetOffLineMsgCount that = (RespGetOffLineMsgCount)other;
    return (JceUtil.equals(this.stHeader, that.stHeader)) && (JceUtil.equals(this.MsgCount, that.MsgCount)) && (JceUtil.equals(this.GrpMsgCount, that.GrpMsgCount));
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
      // Only a field-by-field shallow copy is made, so the RespHeader reference is shared.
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
    // The tag numbers here are the wire contract: renumbering them breaks decoding of data written
    // with the old numbers.
    out.write(this.stHeader, 0);
    out.write(this.MsgCount, 1);
    out.write(this.GrpMsgCount, 2);
  }

  public final void readFrom(JceInputStream in)
  {
    if (cache_stHeader == null)
      cache_stHeader = new RespHeader();
    this.stHeader = in.read(cache_stHeader, 0, true);
    this.MsgCount = in.read(this.MsgCount, 1, true);
    this.GrpMsgCount = in.read(this.GrpMsgCount, 2, true);
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.stHeader, "stHeader");
    displayer.display(this.MsgCount, "MsgCount");
    displayer.display(this.GrpMsgCount, "GrpMsgCount");
  }
}
