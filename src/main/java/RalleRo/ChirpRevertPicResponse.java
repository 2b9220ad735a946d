/*
 * Wraps a single string, surl, as a one-field JCE struct on tag 0; writeTo writes it without a
 * guard and readFrom treats it as required.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChirpRevertPicResponse extends JceStruct
  implements Cloneable
{
  public String surl = "";

  public final boolean equals(Object other) { boolean bool;
    if (other == null) {
      bool = false;
    }
    else {
      ChirpRevertPicResponse response = (ChirpRevertPicResponse)other;
      bool = JceUtil.equals(this.surl, response.surl);
    }
    return bool;
  }
  /**
   * Gives 0 for every instance, after printing the stack trace of an exception it raises and
   * catches itself.
   */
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
    out.write(this.surl, 0);
  }

  public final void readFrom(JceInputStream in) {
    // A missing tag 0 makes the stream raise an error and leaves surl unchanged.
    this.surl = in.readString(0, true);
  }

  public final void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.surl, "surl");
  }
}
