/*
 * Wraps a response header and a list of status entries as a JCE tagged struct, with the header at
 * tag 0 and the list at tag 1. readFrom decodes both as required. It seeds a static sample list
 * with one StatusInfo so the stream knows the element type. writeTo writes the same two tags. The
 * list field is a raw ArrayList, so its elements are not type-checked at compile time.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RespBatchGetUserStatus
  extends JceStruct
  implements Cloneable
{
  static RespHeader cache_stHeader;
  /**
   * A sample list built on the first read and shared by all instances. Only its element's type
   * matters, not its contents.
   */
  static ArrayList cache_vStatusInfo;
  public RespHeader stHeader = null;
  public ArrayList vStatusInfo = null;
  
  public final boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      RespBatchGetUserStatus status = (RespBatchGetUserStatus)o;
      if ((JceUtil.equals(this.stHeader, status.stHeader)) && (JceUtil.equals(this.vStatusInfo, status.vStatusInfo))) {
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
    // Keep this tag in step with readFrom, which expects the list at tag 1.
    stream.write(this.vStatusInfo, 1);
  }
  
  public final void readFrom(JceInputStream stream)
  {
    if (cache_stHeader == null) {
      cache_stHeader = new RespHeader();
    }
    this.stHeader = stream.read(cache_stHeader, 0, true);
    if (cache_vStatusInfo == null)
    {
      // sample element tells the reader the list's element type
      cache_vStatusInfo = new ArrayList();
      StatusInfo info = new StatusInfo();
      cache_vStatusInfo.add(info);
    }
    this.vStatusInfo = stream.read(cache_vStatusInfo, 1, true);
  }
  
  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.stHeader, "stHeader");
    displayer.display(this.vStatusInfo, "vStatusInfo");
  }
}
