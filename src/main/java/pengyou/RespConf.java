/*
 * Carries a response header, a list of configuration stamps, a group configuration and a file
 * server configuration as a JCE struct on tags 0 to 3. The header and the stamp list are written
 * unconditionally and read as required. The two configurations are written only when non-null and
 * read as optional. readFrom relies on four static prototypes, created on the first call and
 * shared by all instances, to tell the stream which types to decode.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RespConf
  extends JceStruct
  implements Cloneable
{
  /**
   * Static prototypes used only as type hints for readFrom; their contents are never serialized.
   */
  static FileSvrConf cache_fileSvrConf;
  static GrpConf cache_grpConf;
  static RespHeader cache_stHeader;
  static ArrayList cache_vecConfStamp;
  public RespHeader stHeader = null;
  public ArrayList vecConfStamp = null;
  public GrpConf grpConf = null;
  public FileSvrConf fileSvrConf = null;
  
  public final boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      RespConf conf = (RespConf)o;
      if ((JceUtil.equals(this.stHeader, conf.stHeader)) && (JceUtil.equals(this.vecConfStamp, conf.vecConfStamp)) && (JceUtil.equals(this.grpConf, conf.grpConf)) && (JceUtil.equals(this.fileSvrConf, conf.fileSvrConf))) {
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
      // Object.clone gives a shallow copy, so the list and configuration objects are shared with
      // the clone.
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
    stream.write(this.vecConfStamp, 1);
    // Null configurations are left out of the stream. readFrom accepts this because tags 2 and 3
    // are optional.
    if (this.grpConf != null) {
      stream.write(this.grpConf, 2);
    }
    if (this.fileSvrConf != null) {
      stream.write(this.fileSvrConf, 3);
    }
  }
  
  public final void readFrom(JceInputStream stream)
  {
    if (cache_stHeader == null) {
      cache_stHeader = new RespHeader();
    }
    this.stHeader = stream.read(cache_stHeader, 0, true);
    if (cache_vecConfStamp == null)
    {
      // sample element tells the reader the list's element type
      cache_vecConfStamp = new ArrayList();
      ConfStamp stamp = new ConfStamp();
      cache_vecConfStamp.add(stamp);
    }
    this.vecConfStamp = stream.read(cache_vecConfStamp, 1, true);
    // Tags 2 and 3 follow the same pattern: build the prototype once, then read with the required
    // flag off.
    if (cache_grpConf == null) {
      cache_grpConf = new GrpConf();
    }
    this.grpConf = stream.read(cache_grpConf, 2, false);
    if (cache_fileSvrConf == null) {
      cache_fileSvrConf = new FileSvrConf();
    }
    this.fileSvrConf = stream.read(cache_fileSvrConf, 3, false);
  }
  
  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.stHeader, "stHeader");
    displayer.display(this.vecConfStamp, "vecConfStamp");
    displayer.display(this.grpConf, "grpConf");
    displayer.display(this.fileSvrConf, "fileSvrConf");
  }
}
