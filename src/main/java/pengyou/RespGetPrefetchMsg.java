/*
 * Holds a one-to-one prefetch reply (header, a string id, a list of Msg entries, a remaining count
 * and a seek value) and converts it to and from JCE tags 0 to 4. readFrom marks every tag
 * required, and the static caches act only as type templates for the header and the list.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RespGetPrefetchMsg extends JceStruct
  implements Cloneable
{
  static RespHeader cache_stHeader;
  /**
   * Seeded once with a single Msg so the list read at tag 2 knows which element type to build.
   */
  static ArrayList cache_C2CMsg;
  public RespHeader stHeader = null;
  public String Mid = "";
  public ArrayList C2CMsg = null;
  public int LeftMsg = 0;
  public long MsgSeek = 0L;

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    RespGetPrefetchMsg that = (RespGetPrefetchMsg)other;
    return (JceUtil.equals(this.stHeader, that.stHeader)) && (JceUtil.equals(this.Mid, that.Mid)) && (JceUtil.equals(this.C2CMsg, that.C2CMsg)) && (JceUtil.equals(this.LeftMsg, that.LeftMsg)) && (JceUtil.equals(this.MsgSeek, that.MsgSeek));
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
      // The copy is shallow, so the Mid string, the header and the C2CMsg list are shared with
      // this instance.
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
    out.write(this.Mid, 1);
    out.write(this.C2CMsg, 2);
    out.write(this.LeftMsg, 3);
    out.write(this.MsgSeek, 4);
  }

  public final void readFrom(JceInputStream in)
  {
    if (cache_stHeader == null)
      cache_stHeader = new RespHeader();
    this.stHeader = in.read(cache_stHeader, 0, true);
    // Strings are read through readString rather than the typed read overloads, with the tag and
    // the required flag passed the same way.
    this.Mid = in.readString(1, true);
    if (cache_C2CMsg == null)
    {
      cache_C2CMsg = new ArrayList();
      Msg msg = new Msg();
      cache_C2CMsg.add(msg);
    }
    this.C2CMsg = in.read(cache_C2CMsg, 2, true);
    this.LeftMsg = in.read(this.LeftMsg, 3, true);
    this.MsgSeek = in.read(this.MsgSeek, 4, true);
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.stHeader, "stHeader");
    displayer.display(this.Mid, "Mid");
    displayer.display(this.C2CMsg, "C2CMsg");
    displayer.display(this.LeftMsg, "LeftMsg");
    displayer.display(this.MsgSeek, "MsgSeek");
  }
}
