/*
 * Carries one client statistic, a cmd string and a count, encoded as JCE tags 0 and 1.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ClientStat extends JceStruct
{

    @Override
    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
      JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
      localJceDisplayer.display(this.cmd, "cmd");
      localJceDisplayer.display(this.count, "count");
    }

    @Override
    public boolean equals(Object paramObject)
    {
      ClientStat localClientStat = (ClientStat)paramObject;
      if (!JceUtil.equals(this.cmd, localClientStat.cmd))
        return false;
      if (!JceUtil.equals(this.count, localClientStat.count))
        return false;
      return true;
    }

    public Object clone()
    {
      // Null is returned if cloning is refused while assertions are disabled.
      Object localObject = null;
      try
      {
        localObject = super.clone();
      }
      catch (CloneNotSupportedException localCloneNotSupportedException)
      {
        assert false;
      }
      return localObject;
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
      // Both tags are required, so decoding throws on a stream that lacks either one instead of
      // keeping the defaults.
      this.cmd = paramJceInputStream.readString(0, true);
      this.count = paramJceInputStream.read(this.count, 1, true);
    }

    public void writeTo(JceOutputStream paramJceOutputStream)
    {
      // Both fields are written with no null check, as the counterpart of the required reads; cmd
      // defaults to an empty string.
      paramJceOutputStream.write(this.cmd, 0);
      paramJceOutputStream.write(this.count, 1);
    }

    public ClientStat()
    {
    }

    public String cmd = "";
    public int count = 0;
}
