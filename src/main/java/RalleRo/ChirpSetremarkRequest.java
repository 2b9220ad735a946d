/*
 * Carries a remark as a JCE struct: a required hash on tag 0, then optional incident text, a time
 * value and loc on tags 1 to 3. hash is written without a guard and must be present on read; the
 * two other strings are skipped on write when null.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChirpSetremarkRequest extends JceStruct
  implements Cloneable
{
  public String hash = "";

  public String incident = "";

  public long time = 0L;

  public String loc = "";

  public final boolean equals(Object other) { boolean bool;
    if (other == null) {
      bool = false;
    }
    else {
      ChirpSetremarkRequest request = (ChirpSetremarkRequest)other;
      bool = (JceUtil.equals(this.hash, request.hash)) && (JceUtil.equals(this.incident, request.incident)) && (JceUtil.equals(this.time, request.time)) && (JceUtil.equals(this.loc, request.loc));
    }
    return bool;
  }
  public final int hashCode() {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace();
    }return 0;
  }
  public final Object clone() {
    Object copy = null;
    try {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e) {
      assert (false);
    }
    return copy;
  }

  public final void writeTo(JceOutputStream out) {
    out.write(this.hash, 0);
    if (this.incident != null) {
      out.write(this.incident, 1);
    }
    // time is a primitive long and is always written, as 0 when it has never been set.
    out.write(this.time, 2);
    if (this.loc != null)
      out.write(this.loc, 3);
  }

  public final void readFrom(JceInputStream in)
  {
    this.hash = in.readString(0, true);

    // Optional strings become null when their tag is absent, while time keeps its current value;
    // for example, a stream carrying only tag 0 yields null incident and loc and a time of 0 on a
    // fresh instance.
    this.incident = in.readString(1, false);

    this.time = in.read(this.time, 2, false);

    this.loc = in.readString(3, false);
  }

  public final void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.hash, "hash");
    displayer.display(this.incident, "incident");
    displayer.display(this.time, "time");
    displayer.display(this.loc, "loc");
  }
}
