/*
 * Holds the second form of the recent-friends reply: the same uin, sequence, result and RecentInfo
 * list as tags 0 to 3, plus an EndSeq int at tag 4 and an optional header moved to tag 5. Because
 * tag 4 holds an int here but a header struct in RespGetRecentFriends, data written by one class
 * cannot be read by the other.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RespGetRecentFriendsV2 extends JceStruct
  implements Cloneable
{
  /**
   * A one-element RecentInfo list used only as a type template for decoding tag 3.
   */
  static ArrayList cache_vecRecInfo;
  static RespHeader cache_stHeader;
  public long lUin = 0L;
  public int iSeq = 0;
  public int result = 0;
  public ArrayList vecRecInfo = null;
  public int EndSeq = 0;
  public RespHeader stHeader = null;

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    RespGetRecentFriendsV2 that = (RespGetRecentFriendsV2)other;
    return (JceUtil.equals(this.lUin, that.lUin)) && (JceUtil.equals(this.iSeq, that.iSeq)) && (JceUtil.equals(this.result, that.result)) && (JceUtil.equals(this.vecRecInfo, that.vecRecInfo)) && (JceUtil.equals(this.EndSeq, that.EndSeq)) && (JceUtil.equals(this.stHeader, that.stHeader));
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
      // Shallow copy: the list and header references are shared, and the primitive fields are
      // copied by value.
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
    // EndSeq is always written and always required on read, unlike the header after it.
    out.write(this.EndSeq, 4);
    // A null header is left out so tag 5 stays absent. readFrom accepts that because it reads tag
    // 5 as optional.
    if (this.stHeader != null)
      out.write(this.stHeader, 5);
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
    this.EndSeq = in.read(this.EndSeq, 4, true);
    if (cache_stHeader == null)
      cache_stHeader = new RespHeader();
    this.stHeader = in.read(cache_stHeader, 5, false);
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.lUin, "lUin");
    displayer.display(this.iSeq, "iSeq");
    displayer.display(this.result, "result");
    displayer.display(this.vecRecInfo, "vecRecInfo");
    displayer.display(this.EndSeq, "EndSeq");
    displayer.display(this.stHeader, "stHeader");
  }
}
