/*
 * Defines the common header embedded in the reply structs: a version, a sequence, an id, a reply
 * code and a result text. writeTo and readFrom map these fields to JCE tags 0 to 4. Tags 0 to 3
 * are required, while strResult at tag 4 is optional on both sides.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespHeader extends JceStruct
  implements Cloneable
{
  /**
   * Tag 0, written and read as a short, so values outside the short range cannot be stored here.
   */
  public short shVersion = 0;
  public int iSeq = 0;
  public long lMID = 0L;
  public int iReplyCode = 0;
  public String strResult = "";

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    RespHeader that = (RespHeader)other;
    return (JceUtil.equals(this.shVersion, that.shVersion)) && (JceUtil.equals(this.iSeq, that.iSeq)) && (JceUtil.equals(this.lMID, that.lMID)) && (JceUtil.equals(this.iReplyCode, that.iReplyCode)) && (JceUtil.equals(this.strResult, that.strResult));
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
      // A shallow field copy, so the strResult reference is shared with the original.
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
    out.write(this.shVersion, 0);
    out.write(this.iSeq, 1);
    out.write(this.lMID, 2);
    out.write(this.iReplyCode, 3);
    // A null result string is left out, so tag 4 is absent in the output.
    if (this.strResult != null)
      out.write(this.strResult, 4);
  }

  public final void readFrom(JceInputStream in)
  {
    this.shVersion = in.read(this.shVersion, 0, true);
    this.iSeq = in.read(this.iSeq, 1, true);
    this.lMID = in.read(this.lMID, 2, true);
    this.iReplyCode = in.read(this.iReplyCode, 3, true);
    // The false flag lets a header without tag 4 decode, matching writeTo, which skips a null
    // strResult.
    this.strResult = in.readString(4, false);
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.shVersion, "shVersion");
    displayer.display(this.iSeq, "iSeq");
    displayer.display(this.lMID, "lMID");
    displayer.display(this.iReplyCode, "iReplyCode");
    displayer.display(this.strResult, "strResult");
  }
}
