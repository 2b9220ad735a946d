/*
 * Holds an offline-message reply made of a header and two int counters, and serializes it as JCE
 * tags 0, 1 and 2. readFrom requires all three tags, and equals, clone and display work over the
 * same fields in tag order.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespGetOffLineMsg extends JceStruct
  implements Cloneable
{
  /**
   * Shared by all instances and created on the first readFrom. It only tells the reader which
   * struct type to decode at tag 0.
   */
  static RespHeader cache_stHeader;
  public RespHeader stHeader = null;
  public int iMsgNum = 0;
  public int iLeftMsgNum = 0;

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    RespGetOffLineMsg that = (RespGetOffLineMsg)other;
    return (JceUtil.equals(this.stHeader, that.stHeader)) && (JceUtil.equals(this.iMsgNum, that.iMsgNum)) && (JceUtil.equals(this.iLeftMsgNum, that.iLeftMsgNum));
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
      // Only a shallow copy is made, so the clone and the original point at the same RespHeader.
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
    out.write(this.iMsgNum, 1);
    out.write(this.iLeftMsgNum, 2);
  }

  public final void readFrom(JceInputStream in)
  {
    if (cache_stHeader == null)
      cache_stHeader = new RespHeader();
    // All reads pass true for "required", so every tag from 0 to 2 must appear in the incoming
    // data.
    this.stHeader = in.read(cache_stHeader, 0, true);
    this.iMsgNum = in.read(this.iMsgNum, 1, true);
    this.iLeftMsgNum = in.read(this.iLeftMsgNum, 2, true);
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.stHeader, "stHeader");
    displayer.display(this.iMsgNum, "iMsgNum");
    displayer.display(this.iLeftMsgNum, "iLeftMsgNum");
  }
}
