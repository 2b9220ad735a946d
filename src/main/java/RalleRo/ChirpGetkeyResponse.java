/*
 * Holds the reply to a key request as a JCE struct: chirp_key, start and end times, source_id and
 * type on tags 0 to 4. This is a different tag order from the request's fields of the same names.
 * Every field is optional on read, and only source_id is null-checked on write. There is only the
 * default constructor, so callers fill the public fields directly.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChirpGetkeyResponse extends JceStruct
  implements Cloneable
{
  public long chirp_key = 0L;

  public long start_time = 0L;

  public long end_time = 0L;

  public String source_id = "";

  public int type = 0;

  public final boolean equals(Object other) {
    boolean bool;
    if (other == null) {
      bool = false;
    }
    else {
      ChirpGetkeyResponse response = (ChirpGetkeyResponse)other;
      bool = (JceUtil.equals(this.chirp_key, response.chirp_key)) && (JceUtil.equals(this.start_time, response.start_time)) && (JceUtil.equals(this.end_time, response.end_time)) && (JceUtil.equals(this.source_id, response.source_id)) && (JceUtil.equals(this.type, response.type));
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
    out.write(this.chirp_key, 0);
    out.write(this.start_time, 1);
    out.write(this.end_time, 2);
    // A null source_id is skipped here, so the reader sees tag 3 as absent.
    if (this.source_id != null) {
      out.write(this.source_id, 3);
    }
    out.write(this.type, 4);
  }

  public final void readFrom(JceInputStream in) {
    // Each numeric read keeps the field's current value if its tag is absent; source_id becomes
    // null when tag 3 is missing, because readString has no fallback value.
    this.chirp_key = in.read(this.chirp_key, 0, false);

    this.start_time = in.read(this.start_time, 1, false);

    this.end_time = in.read(this.end_time, 2, false);

    this.source_id = in.readString(3, false);

    this.type = in.read(this.type, 4, false);
  }

  public final void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.chirp_key, "chirp_key");
    displayer.display(this.start_time, "start_time");
    displayer.display(this.end_time, "end_time");
    displayer.display(this.source_id, "source_id");
    displayer.display(this.type, "type");
  }
}
