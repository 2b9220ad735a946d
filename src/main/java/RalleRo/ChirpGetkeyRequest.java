/*
 * Describes a key request as a JCE struct of seven fields on tags 0 to 6: type, source_id,
 * chirp_key, a start time and an end time, lurl and optype. Only type and source_id are required
 * when reading, and the other five fall back to defaults if absent. writeTo skips lurl when it is
 * null but writes source_id with no null check.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChirpGetkeyRequest extends JceStruct implements Cloneable
{
  public int type = 0;

  public String source_id = "";

  public long chirp_key = 0L;

  public long start_time = 0L;

  public long end_time = 0L;

  public String lurl = "";

  public int optype = 0;

  public ChirpGetkeyRequest()
  {
  }
  /**
   * Copies each argument into its field as given; a null lurl passed here is later left out of the
   * stream by writeTo.
   */
  public ChirpGetkeyRequest(int type, String source_id, long chirp_key, long start_time, long end_time, String lurl, int optype) {
    this.type = type;
    this.source_id = source_id;
    this.chirp_key = chirp_key;
    this.start_time = start_time;
    this.end_time = end_time;
    this.lurl = lurl;
    this.optype = optype;
  }

  public final boolean equals(Object other) { boolean bool;
    if (other == null) {
      bool = false;
    }
    else {
      ChirpGetkeyRequest request = (ChirpGetkeyRequest)other;
      // Compares all seven fields in tag order through JceUtil.equals and stops at the first
      // mismatch.
      bool = (JceUtil.equals(this.type, request.type)) && (JceUtil.equals(this.source_id, request.source_id)) && (JceUtil.equals(this.chirp_key, request.chirp_key)) && (JceUtil.equals(this.start_time, request.start_time)) && (JceUtil.equals(this.end_time, request.end_time)) && (JceUtil.equals(this.lurl, request.lurl)) && (JceUtil.equals(this.optype, request.optype));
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
    out.write(this.type, 0);
    out.write(this.source_id, 1);
    out.write(this.chirp_key, 2);
    out.write(this.start_time, 3);
    out.write(this.end_time, 4);
    if (this.lurl != null) {
      out.write(this.lurl, 5);
    }
    out.write(this.optype, 6);
  }

  public final void readFrom(JceInputStream in) {
    this.type = in.read(this.type, 0, true);

    this.source_id = in.readString(1, true);

    // Optional numeric reads pass the current value as the default; for example, a stream carrying
    // only tags 0 and 1 leaves chirp_key, start_time and end_time at 0 on a fresh instance.
    this.chirp_key = in.read(this.chirp_key, 2, false);

    this.start_time = in.read(this.start_time, 3, false);

    this.end_time = in.read(this.end_time, 4, false);

    // Unlike the numeric reads, readString takes no fallback value, so a missing tag 5 leaves lurl
    // null rather than at its empty-string default.
    this.lurl = in.readString(5, false);

    this.optype = in.read(this.optype, 6, false);
  }

  public final void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.type, "type");
    displayer.display(this.source_id, "source_id");
    displayer.display(this.chirp_key, "chirp_key");
    displayer.display(this.start_time, "start_time");
    displayer.display(this.end_time, "end_time");
    displayer.display(this.lurl, "lurl");
    displayer.display(this.optype, "optype");
  }
}
