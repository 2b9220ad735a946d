/*
 * Holds a group prefetch reply (header, group id, a list of GrpMsg entries, a remaining count and
 * a seek value) and converts it to and from the JCE tagged binary format. writeTo emits the five
 * fields under tags 0 to 4 and readFrom reads those same tags back, so the two methods must keep
 * identical tag numbers. The static cache fields are shared by all instances and serve readFrom
 * only as type templates.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RespGetGrpPrefetchMsg extends JceStruct
  implements Cloneable
{
  static RespHeader cache_stHeader;
  /**
   * Built on the first readFrom with one GrpMsg inside, so the stream reader knows which element
   * type to create for the list at tag 2.
   */
  static ArrayList cache_GrpMsgs;
  public RespHeader stHeader = null;
  public long GrpId = 0L;
  public ArrayList GrpMsgs = null;
  public int LeftMsg = 0;
  public long GrpMsgSeek = 0L;

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    RespGetGrpPrefetchMsg that = (RespGetGrpPrefetchMsg)other;
    return (JceUtil.equals(this.stHeader, that.stHeader)) && (JceUtil.equals(this.GrpId, that.GrpId)) && (JceUtil.equals(this.GrpMsgs, that.GrpMsgs)) && (JceUtil.equals(this.LeftMsg, that.LeftMsg)) && (JceUtil.equals(this.GrpMsgSeek, that.GrpMsgSeek));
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
      // Object.clone copies fields shallowly, so the copy shares the header and the GrpMsgs list
      // with this instance.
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
    out.write(this.GrpId, 1);
    out.write(this.GrpMsgs, 2);
    out.write(this.LeftMsg, 3);
    out.write(this.GrpMsgSeek, 4);
  }

  public final void readFrom(JceInputStream in)
  {
    // The stream is read forward, so fields are read in ascending tag order, matching the order
    // writeTo emits them.
    if (cache_stHeader == null)
      cache_stHeader = new RespHeader();
    this.stHeader = in.read(cache_stHeader, 0, true);
    this.GrpId = in.read(this.GrpId, 1, true);
    if (cache_GrpMsgs == null)
    {
      cache_GrpMsgs = new ArrayList();
      GrpMsg msg = new GrpMsg();
      cache_GrpMsgs.add(msg);
    }
    this.GrpMsgs = in.read(cache_GrpMsgs, 2, true);
    this.LeftMsg = in.read(this.LeftMsg, 3, true);
    this.GrpMsgSeek = in.read(this.GrpMsgSeek, 4, true);
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.stHeader, "stHeader");
    displayer.display(this.GrpId, "GrpId");
    displayer.display(this.GrpMsgs, "GrpMsgs");
    displayer.display(this.LeftMsg, "LeftMsg");
    displayer.display(this.GrpMsgSeek, "GrpMsgSeek");
  }
}
