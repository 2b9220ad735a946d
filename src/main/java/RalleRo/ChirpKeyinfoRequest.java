/*
 * Asks about one key by pairing chirp_key with recv_time, encoded on JCE tags 0 and 1. Both tags
 * are required on read, and writeTo writes both unconditionally.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChirpKeyinfoRequest extends JceStruct
  implements Cloneable
{
  public long chirp_key = 0L;

  public long recv_time = 0L;

  public ChirpKeyinfoRequest()
  {
  }
  public ChirpKeyinfoRequest(long chirp_key, long recv_time) {
    this.chirp_key = chirp_key;
    this.recv_time = recv_time;
  }

  public final boolean equals(Object other) { boolean bool;
    if (other == null) {
      bool = false;
    }
    else {
      ChirpKeyinfoRequest request = (ChirpKeyinfoRequest)other;
      bool = (JceUtil.equals(this.chirp_key, request.chirp_key)) && (JceUtil.equals(this.recv_time, request.recv_time));
    }
    return bool;
  }
  /**
   * Returns 0 for every instance, after printing the stack trace of an exception thrown and caught
   * inside.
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
    out.write(this.chirp_key, 0);
    out.write(this.recv_time, 1);
  }

  public final void readFrom(JceInputStream in) {
    // Both reads are required, so a stream missing tag 0 or tag 1 makes the stream raise an error
    // instead of keeping the current value.
    this.chirp_key = in.read(this.chirp_key, 0, true);

    this.recv_time = in.read(this.recv_time, 1, true);
  }

  public final void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.chirp_key, "chirp_key");
    displayer.display(this.recv_time, "recv_time");
  }
}
