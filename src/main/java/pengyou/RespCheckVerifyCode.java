/*
 * Encodes a response header, a result byte, optional code bytes and an optional prompt string as a
 * JCE struct on tags 0 to 3. Tags 0 and 1 are always written and read as required. Tags 2 and 3
 * are written only when non-null and read as optional, so a null field simply leaves its tag out.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespCheckVerifyCode
  extends JceStruct
  implements Cloneable
{
  static RespHeader cache_stHeader;
  static byte[] cache_vVerifyCode;
  public RespHeader stHeader = null;
  public byte bResult = 0;
  public byte[] vVerifyCode = null;
  /**
   * Defaults to the empty string, so a fresh instance still writes tag 3.
   */
  public String strPrompt = "";
  
  public final boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      RespCheckVerifyCode code = (RespCheckVerifyCode)o;
      if ((JceUtil.equals(this.stHeader, code.stHeader)) && (JceUtil.equals(this.bResult, code.bResult)) && (JceUtil.equals(this.vVerifyCode, code.vVerifyCode)) && (JceUtil.equals(this.strPrompt, code.strPrompt))) {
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
    stream.write(this.bResult, 1);
    // Skipping null here matches the optional read of tag 2 in readFrom.
    if (this.vVerifyCode != null) {
      stream.write(this.vVerifyCode, 2);
    }
    if (this.strPrompt != null) {
      stream.write(this.strPrompt, 3);
    }
  }
  
  public final void readFrom(JceInputStream stream)
  {
    if (cache_stHeader == null) {
      cache_stHeader = new RespHeader();
    }
    this.stHeader = stream.read(cache_stHeader, 0, true);
    // Passing the current byte value selects the byte overload of read.
    this.bResult = stream.read(this.bResult, 1, true);
    if (cache_vVerifyCode == null)
    {
      // A one-byte sample array whose only job is to tell the stream to decode a byte array at tag
      // 2.
      cache_vVerifyCode = new byte[1];
      cache_vVerifyCode[0] = 0;
    }
    this.vVerifyCode = stream.read(cache_vVerifyCode, 2, false);
    this.strPrompt = stream.readString(3, false);
  }
  
  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.stHeader, "stHeader");
    displayer.display(this.bResult, "bResult");
    displayer.display(this.vVerifyCode, "vVerifyCode");
    displayer.display(this.strPrompt, "strPrompt");
  }
}
