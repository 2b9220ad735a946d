/*
 * Holds a recent-friends reply: uin, sequence, result code, a list of RecentInfo entries and a
 * trailing header. The first four fields use JCE tags 0 to 3 and are required, while the header at
 * tag 4 is optional in both directions. writeTo skips it when it is null, and readFrom reads it
 * with the required flag set to false.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RespGetRecentFriends extends JceStruct
  implements Cloneable
{
  /**
   * Seeded on first use with one RecentInfo so the reader can decode the list at tag 3.
   */
  static ArrayList cache_vecRecInfo;
  static RespHeader cache_stHeader;
  public long lUin = 0L;
  public int iSeq = 0;
  public int result = 0;
  public ArrayList vecRecInfo = null;
  public RespHeader stHeader = null;

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    RespGetRecentFriends that = (RespGetRecentFriends)other;
    return (JceUtil.equals(this.lUin, that.lUin)) && (JceUtil.equals(this.iSeq, that.iSeq)) && (JceUtil.equals(this.result, that.result)) && (JceUtil.equals(this.vecRecInfo, that.vecRecInfo)) && (JceUtil.equals(this.stHeader, that.stHeader));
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
      // The copy is shallow, so the vecRecInfo list and the header stay shared with the original.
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
    out.write(this.lUin, 0);
    out.write(this.iSeq, 1);
    out.write(this.result, 2);
    out.write(this.vecRecInfo, 3);
    // Leaving out a null header keeps tag 4 absent, which the reader accepts because it reads that
    // tag as optional.
    if (this.stHeader != null)
      out.write(this.stHeader, 4);
  }

  public final void readFrom(JceInputStream in)
  {
    this.lUin = in.read(this.lUin, 0, true);
    this.iSeq = in.read(this.iSeq, 1, true);
    this.result = in.read(this.result, 2, true);
    if (cache_vecRecInfo == null)
    {
      cache_vecRecInfo = new ArrayList();
      RecentInfo info = new RecentInfo();
      cache_vecRecInfo.add(info);
    }
    this.vecRecInfo = in.read(cache_vecRecInfo, 3, true);
    if (cache_stHeader == null)
      cache_stHeader = new RespHeader();
    // Passing false lets data without a header at tag 4 decode without failing.
    this.stHeader = in.read(cache_stHeader, 4, false);
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.lUin, "lUin");
    displayer.display(this.iSeq, "iSeq");
    displayer.display(this.result, "result");
    displayer.display(this.vecRecInfo, "vecRecInfo");
    displayer.display(this.stHeader, "stHeader");
  }
}
