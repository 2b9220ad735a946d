/*
 * Carries three optional strings, mobile, introduce and email, as a JCE struct on tags 0 to 2.
 * writeTo leaves out any that is null and readFrom reads each as optional, so a message can carry
 * any subset of the three.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChirpSetcardRequest extends JceStruct
  implements Cloneable
{
  public String mobile = "";

  public String introduce = "";

  public String email = "";

  public final boolean equals(Object other) { boolean bool;
    if (other == null) {
      bool = false;
    }
    else {
      ChirpSetcardRequest request = (ChirpSetcardRequest)other;
      // Compares the three strings in tag order and stops at the first one that differs.
      bool = (JceUtil.equals(this.mobile, request.mobile)) && (JceUtil.equals(this.introduce, request.introduce)) && (JceUtil.equals(this.email, request.email));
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
    if (this.mobile != null) {
      out.write(this.mobile, 0);
    }
    if (this.introduce != null) {
      out.write(this.introduce, 1);
    }
    if (this.email != null)
      out.write(this.email, 2);
  }

  public final void readFrom(JceInputStream in)
  {
    // readString has no fallback value, so each absent tag sets its field to null rather than the
    // empty-string default; for example, a stream with only tag 2 leaves mobile and introduce null
    // and sets email.
    this.mobile = in.readString(0, false);

    this.introduce = in.readString(1, false);

    this.email = in.readString(2, false);
  }

  public final void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.mobile, "mobile");
    displayer.display(this.introduce, "introduce");
    displayer.display(this.email, "email");
  }
}
