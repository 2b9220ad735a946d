/*
 * Holds a group roaming-message reply (header, group id, a seek value and a list of RoamGrpMsg
 * entries) and moves it to and from JCE tagged binary form. writeTo and readFrom use tags 0 to 3
 * in the same order, and every field is required when reading.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RespGetGrpRoamMsg extends JceStruct
  implements Cloneable
{
  static RespHeader cache_stHeader;
  /**
   * Created lazily in readFrom with a single RoamGrpMsg so the reader can tell which element type
   * to decode for tag 3. It is shared by all instances.
   */
  static ArrayList cache_vRoamGrpMsg;
  public RespHeader stHeader = null;
  public long GrpId = 0L;
  public long MsgSeek = 0L;
  public ArrayList vRoamGrpMsg = null;

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    RespGetGrpRoamMsg that = (RespGetGrpRoamMsg)other;
    return (JceUtil.equals(this.stHeader, that.stHeader)) && (JceUtil.equals(this.GrpId, that.GrpId)) && (JceUtil.equals(this.MsgSeek, that.MsgSeek)) && (JceUtil.equals(this.vRoamGrpMsg, that.vRoamGrpMsg));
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
      // A shallow copy, so the header and the vRoamGrpMsg list are shared with the original.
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
    out.write(this.MsgSeek, 2);
    out.write(this.vRoamGrpMsg, 3);
  }

  public final void readFrom(JceInputStream in)
  {
    if (cache_stHeader == null)
      cache_stHeader = new RespHeader();
    this.stHeader = in.read(cache_stHeader, 0, true);
    this.GrpId = in.read(this.GrpId, 1, true);
    this.MsgSeek = in.read(this.MsgSeek, 2, true);
    // This step sits between tags 2 and 3 so the template exists before the list is read.
    if (cache_vRoamGrpMsg == null)
    {
      cache_vRoamGrpMsg = new ArrayList();
      RoamGrpMsg msg = new RoamGrpMsg();
      cache_vRoamGrpMsg.add(msg);
    }
    this.vRoamGrpMsg = in.read(cache_vRoamGrpMsg, 3, true);
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.stHeader, "stHeader");
    displayer.display(this.GrpId, "GrpId");
    displayer.display(this.MsgSeek, "MsgSeek");
    displayer.display(this.vRoamGrpMsg, "vRoamGrpMsg");
  }
}
